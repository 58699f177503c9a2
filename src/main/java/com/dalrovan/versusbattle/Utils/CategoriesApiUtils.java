/*
 * Creates a Retrofit implementation of CategoriesAPI from RetrofitClient.getClient() on each call.
 */
package com.dalrovan.versusbattle.Utils;

import com.dalrovan.versusbattle.API.CategoriesAPI;

public class CategoriesApiUtils
{
    public static CategoriesAPI getCategoriesApi()
    {
        return RetrofitClient.getClient().create(CategoriesAPI.class);
    }
}
