/*
 * Holds one question with four options and its answer, each given to the constructor at once;
 * nothing in the class changes them afterwards, and only the getters read them.
 */
package com.example.educode.model;

/**
 * A question answered by choosing one of four options. Its fields mirror the radioQuestion
 * table's columns.
 */
public class RadioQuestion extends Question {
    private int id;
    private String imagen;
    private String a;
    private String b;
    private String c;
    private String d;
    /**
     * The answer is held as text, not as a letter: the tests click the option whose shown label
     * equals it, and the bank check requires it to equal one of a, b, c or d.
     */
    private String correct;
    private String level;
    private String questionText;

    public RadioQuestion(int id, String imagen, String a, String b, String c, String d, String correct, String level, String questionText) {
        this.id = id;
        this.imagen = imagen;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.correct = correct;
        this.level = level;
        this.questionText = questionText;
    }

    public String getImagen() {
        return imagen;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getCorrect() {
        return correct;
    }

    public String getQuestionText() {
        return questionText;
    }


}
