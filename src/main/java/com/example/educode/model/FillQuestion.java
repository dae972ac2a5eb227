/*
 * A fill-in question that mirrors the fillQuestion table columns: image, correct answer, level and
 * question text. All values are set once in the constructor and there are no setters.
 */
package com.example.educode.model;

public class FillQuestion extends Question {
    private int id;
    private String imagen;
    private String correct;
    private String level;
    private String questionText;

    public FillQuestion(int id, String imagen, String correct, String level, String questionText) {
        this.id = id;
        this.imagen = imagen;
        this.correct = correct;
        this.level = level;
        this.questionText = questionText;
    }

    public int getId() {
        return id;
    }

    public String getImagen() {
        return imagen;
    }

    public String getCorrect() {
        return correct;
    }

    public String getLevel() {
        return level;
    }

    public String getQuestionText() {
        return questionText;
    }


}
