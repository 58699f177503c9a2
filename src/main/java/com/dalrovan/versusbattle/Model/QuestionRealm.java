/*
 * Realm-persisted question comparing two options, each with a description, an image string and an
 * answers string, plus the question text. Beyond the fields of Question, it stores raw image bytes
 * for each side, a selected value and a rating. It keeps category_id as an Integer, the same type
 * as CategoryRealm's id. Extending RealmObject lets Realm store and query it. It also declares
 * Serializable and Parcelable, and describeContents returns 0.
 */
package com.dalrovan.versusbattle.Model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.io.Serializable;

public class QuestionRealm extends RealmObject implements Serializable, Parcelable {
    private Integer id;
    private String description_first;
    private String img_first;
    private String img_second;
    /**
     * Integer here, while Question holds category_id as a String.
     */
    private Integer category_id;
    private String answers_first;
    private String answers_second;
    private String description_second;
    private String question;
    /**
     * Each side keeps both its img string and its raw byte array, so the two can be set
     * independently and may not match.
     */
    private byte[] imageBytesFirst;
    private byte[] imageBytesSecond;
    /**
     * selected has no default and reads null until setSelected is called.
     */
    private String selected;
    /**
     * rating defaults to 1, whereas PassedQuestion's rating defaults to -1.
     */
    private Integer rating = 1;

    /**
     * Both byte arrays are set to null explicitly, so a new instance holds no image bytes until
     * the setters are called.
     */
    public QuestionRealm() {
        this.imageBytesFirst = null;
        this.imageBytesSecond = null;
    }

    public byte[] getImageBytesSecond() {
        return imageBytesSecond;
    }

    public void setImageBytesSecond(byte[] imageBytesSecond) {
        this.imageBytesSecond = imageBytesSecond;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public byte[] getImageBytesFirst() {
        return imageBytesFirst;
    }

    public void setImageBytesFirst(byte[] imageBytesFirst) {
        this.imageBytesFirst = imageBytesFirst;
    }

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

    public String getDescription_second() {
        return description_second;
    }

    public void setDescription_second(String description_second) {
        this.description_second = description_second;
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

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    /**
     * Returning 0 means the parcel contains no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Required to satisfy Parcelable interface
    }
}
