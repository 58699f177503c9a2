/*
 * Fetches all categories from the API and posts them on EventBus as a ListCategoryEvents. The call
 * is enqueued from onStartCommand, so Retrofit runs it in the background and answers through the
 * callback, while onHandleIntent does nothing.
 */
package com.dalrovan.versusbattle.Service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dalrovan.versusbattle.Events.ListCategoryEvents;
import com.dalrovan.versusbattle.Model.Category;
import com.dalrovan.versusbattle.Utils.CategoriesApiUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryService extends IntentService
{
    public CategoryService()
    {
        super("CategoryService");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        CategoriesApiUtils.getCategoriesApi().getAllCategories().enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response)
            {
                // Starts empty so that a null body, which Retrofit gives for non-2xx responses,
                // still posts an empty list rather than null.
                ArrayList<Category> listOfCategories = new ArrayList<>();
                if (response.body() != null)
                {
                    listOfCategories.addAll(response.body());
                }
                EventBus.getDefault().post(new ListCategoryEvents(listOfCategories));
            }
            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t)
            {
                // A network or parsing failure also posts an empty list, so subscribers cannot
                // tell a failure from zero categories.
                EventBus.getDefault().post(new ListCategoryEvents(new ArrayList<Category>()));
            }
        });
        // Delegating lets IntentService queue the intent and stop itself after the empty
        // onHandleIntent returns.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
    }
}
