/*
 * Event that carries an ArrayList of Category; the list reference is stored and returned as
 * passed, without copying.
 */
package com.dalrovan.versusbattle.Events;

import com.dalrovan.versusbattle.Model.Category;

import java.util.ArrayList;

public class ListCategoryEvents {
    private final ArrayList<Category> categories;


    public ListCategoryEvents(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public ArrayList<Category> getCategory(){
        return categories;
    }

}
