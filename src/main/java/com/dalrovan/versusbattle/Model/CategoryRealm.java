/*
 * Realm-persisted record of one category: its name, price, stored image bytes and icon, the id of
 * the last question reached, and flags for answered, passed, category passed and bought. Extending
 * RealmObject lets Realm store and query it, and the public no-argument constructor is the one
 * Realm uses to create instances. It also declares Serializable and Parcelable, and
 * describeContents returns 0, meaning the parcel holds no special objects such as file
 * descriptors.
 */
package com.dalrovan.versusbattle.Model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.io.Serializable;

public class CategoryRealm extends RealmObject implements Serializable, Parcelable {
    private Integer id;
    private String name;
    private Integer price;
    /**
     * answered is a boxed Boolean that starts as false rather than null, but setAnswered can still
     * store null.
     */
    private Boolean answered = false;
    /**
     * isPassed and categoryPassed are two separate flags with separate accessors; setting one
     * never changes the other.
     */
    private boolean isPassed = false;
    private byte[] imageBytes;
    /**
     * lastQuestionId has no default, so it reads null until setLastQuestionId is called.
     */
    private Integer lastQuestionId;
    private String icon;
    private boolean categoryPassed = false;
    private boolean isBought = false;

    /**
     * Leaves id, name, price, imageBytes, lastQuestionId and icon null; only the flags start as
     * false.
     */
    public CategoryRealm() {

    }

    /**
     * Sets only name and price, so id stays null until setId is called.
     */
    public CategoryRealm(String name, Integer price) {
        this.name = name;
        this.price = price;
    }

    /**
     * Reads the isPassed field, whereas isCategoryPassed reads categoryPassed.
     */
    public boolean isPassed() {
        return isPassed;
    }

    public void setPassed(boolean passed) {
        isPassed = passed;
    }

    public byte[] getImageBytes() {
        return this.imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public boolean isCategoryPassed() {
        return categoryPassed;
    }

    public void setCategoryPassed(boolean categoryPassed) {
        this.categoryPassed = categoryPassed;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Boolean getAnswered() {
        return answered;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAnswered(Boolean answered) {
        this.answered = answered;
    }

    public Integer getLastQuestionId() {
        return lastQuestionId;
    }

    public void setLastQuestionId(Integer lastQuestionId) {
        this.lastQuestionId = lastQuestionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
