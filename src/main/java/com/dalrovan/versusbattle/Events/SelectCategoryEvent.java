/*
 * Event that carries the chosen CategoryRealm in a final field, which is set once by the
 * constructor and read through its getter.
 */
package com.dalrovan.versusbattle.Events;

import com.dalrovan.versusbattle.Model.CategoryRealm;

public class SelectCategoryEvent {
    private final CategoryRealm selectedCategory;

    public SelectCategoryEvent(CategoryRealm selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public CategoryRealm getSelectedCategory() {
        return selectedCategory;
    }
}
