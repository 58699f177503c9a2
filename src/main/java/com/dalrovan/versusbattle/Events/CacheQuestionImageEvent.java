/*
 * Event that carries one CategoryRealm, stored by the constructor and returned unchanged by the
 * getter.
 */
package com.dalrovan.versusbattle.Events;

import com.dalrovan.versusbattle.Model.CategoryRealm;

public class CacheQuestionImageEvent {
    private CategoryRealm categoryRealm;

    public CacheQuestionImageEvent(CategoryRealm categoryRealm) {
        this.categoryRealm = categoryRealm;
    }

    public CategoryRealm getCategoryRealm(){
        return categoryRealm;
    }
}
