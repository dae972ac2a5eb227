// Stand-in for Firebase Authentication's result type, not the Firebase SDK: see FirebaseAuth.
package com.google.firebase.auth;

/**
 * What a successful sign-up or sign-in carries. The app reads none of it.
 */
public class AuthResult {
}
