/*
 * Event that carries a list of categories; the constructor keeps the given list itself, so the
 * sender and subscribers share one ArrayList.
 */
package com.dalrovan.versusbattle.Events;

import com.dalrovan.versusbattle.Model.Category;

import java.util.ArrayList;

public class ImageCacheEvent {
    private final ArrayList<Category> listOfCategory;

    public ImageCacheEvent(ArrayList<Category> listOfCategory) {
        this.listOfCategory = listOfCategory;
    }

    public ArrayList<Category> getListOfCategory() {
        return listOfCategory;
    }
}
