/*
 * Empty abstract base for question types such as FillQuestion; it declares no shared members.
 */
package com.example.educode.model;

public abstract class Question {
}
