/*
 * Retrofit service whose two POST calls return lists of categories: all of them, or the ones
 * selected by a category_id query parameter.
 */
package com.dalrovan.versusbattle.API;

import com.dalrovan.versusbattle.Model.Category;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CategoriesAPI {
    @POST("/api/getCategories")
    Call<ArrayList<Category>> getAllCategories();

    @POST("/api/getCategoriesFrom")
    Call<ArrayList<Category>> getCategoriesFrom(@Query("category_id") Integer category_id);
}
