/*
 * Declares the callbacks a categories screen implements: building and refreshing a category list
 * from Realm query results, showing the coin count and a back button, raising an ad alert and
 * reporting network state.
 */
package com.dalrovan.versusbattle.Interfaces;

import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Presenters.CategoriesPresenter;

import io.realm.RealmResults;

public interface CategoriesFragmentView {
    void initRecyclerCategories(CategoriesPresenter categoriesPresenter, RealmResults<CategoryRealm> categories);
    void updateCoinsCount(String coins);
    void showBackButton();
    void updateRecyclerCategories(RealmResults<CategoryRealm> categories);

    void alertAD();

    void networkAccess();
    void networkDenied();
}
