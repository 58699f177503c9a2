/*
 * Plain serializable form of a question with two sides, each with a description, an image string
 * and an answers string, plus the question text and a category id. Unlike QuestionRealm, it does
 * not extend RealmObject, and it holds no image bytes, no selected value and no rating. Every
 * field starts null until its setter is called.
 */
package com.dalrovan.versusbattle.Model;

import java.io.Serializable;

public class Question implements Serializable {
    private Integer id;
    private String description_first;
    private String img_first;
    private String img_second;
    /**
     * category_id is a String here but an Integer in QuestionRealm, so copying between the two
     * needs a conversion, and a non-numeric value cannot be carried over.
     */
    private String category_id;
    /**
     * The answer values are Strings, not numbers, so any arithmetic on them needs parsing first.
     */
    private String answers_first;
    private String answers_second;
    private String description_second;
    private String question;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription_first() {
        return description_first;
    }

    public void setDescription_first(String description_first) {
        this.description_first = description_first;
    }

    public String getImg_first() {
        return img_first;
    }

    public void setImg_first(String img_first) {
        this.img_first = img_first;
    }

    public String getImg_second() {
        return img_second;
    }

    public void setImg_second(String img_second) {
        this.img_second = img_second;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getAnswers_first() {
        return answers_first;
    }

    public void setAnswers_first(String answers_first) {
        this.answers_first = answers_first;
    }

    public String getAnswers_second() {
        return answers_second;
    }

    public void setAnswers_second(String answers_second) {
        this.answers_second = answers_second;
    }

    public String getDescription_second() {
        return description_second;
    }

    public void setDescription_second(String description_second) {
        this.description_second = description_second;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


}
