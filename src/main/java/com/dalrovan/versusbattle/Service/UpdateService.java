/*
 * Asks the server for categories and questions starting from ids passed in the starting Intent,
 * and broadcasts the results on the default EventBus. Work begins in onStartCommand rather than
 * onHandleIntent. Both Retrofit calls are enqueued, so their callbacks run asynchronously and may
 * arrive in either order. Each callback posts its list as ListCategoryEvents or
 * ListQuestionEvents. The flags questionNull and categoriesNull let whichever callback sees a null
 * body second post HaveNoUpdateEvent.
 */
package com.dalrovan.versusbattle.Service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dalrovan.versusbattle.API.CategoriesAPI;
import com.dalrovan.versusbattle.API.QuestionsAPI;
import com.dalrovan.versusbattle.Events.HaveNoUpdateEvent;
import com.dalrovan.versusbattle.Events.ListCategoryEvents;
import com.dalrovan.versusbattle.Events.ListQuestionEvents;
import com.dalrovan.versusbattle.Model.Category;
import com.dalrovan.versusbattle.Model.Question;
import com.dalrovan.versusbattle.Utils.CategoriesApiUtils;
import com.dalrovan.versusbattle.Utils.QuestionApiUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateService extends IntentService
{
    private Integer questionId;
    private Integer categoryId;
    private CategoriesAPI categoriesApi;
    private QuestionsAPI questionsAPI;
    private ArrayList<Category> listOfCategories;
    private ArrayList<Question> listOfQuestions;
    /**
     * Set when the question response has a null body and read by the category callback; together
     * with categoriesNull it decides whether HaveNoUpdateEvent is posted.
     */
    private boolean questionNull = false;
    private boolean categoriesNull = false;
    public UpdateService()
    {
        super("UpdateService");
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The extras bundle must be present. If a key is missing, getInt gives 0, and the server
        // is then asked from id 0.
        categoryId = intent.getExtras().getInt("categoryId");
        questionId = intent.getExtras().getInt("questionId");
        initComponents();
        checkCategoriesUpdate();
        checkQuestionUpdate();
        // The intent still goes to IntentService, whose onHandleIntent here is empty; the real
        // work is the two requests enqueued above.
        return super.onStartCommand(intent, flags, startId);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
    }
    private void initComponents()
    {
        categoriesApi = CategoriesApiUtils.getCategoriesApi();
        questionsAPI = QuestionApiUtils.getQuestionApi();
    }
    private void checkCategoriesUpdate()
    {
        categoriesApi.getCategoriesFrom(categoryId).enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response)
            {
                // A new list is made for each response, so a null or empty body posts an empty
                // list.
                listOfCategories = new ArrayList<>();
                try
                {
                    if (response.body() != null)
                    {
                        // An empty list still counts as a non-null body: it clears categoriesNull
                        // and never leads to HaveNoUpdateEvent.
                        if (response.body().size() > 0)
                        {
                            listOfCategories.addAll(response.body());
                        }
                        categoriesNull = false;
                    }
                    else
                    {
                        categoriesNull = true;
                        // Only the later of two null-body callbacks finds the other flag already
                        // set, so when both bodies are null HaveNoUpdateEvent is posted by exactly
                        // one of them.
                        if (questionNull)
                        {
                            EventBus.getDefault().post(new HaveNoUpdateEvent());
                        }
                    }
                }
                catch (Exception ex)
                {
                }
                finally
                {
                    // Placed in finally, so the list is posted even when reading the body throws.
                    sendCategoriesToPresenter();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t)
            {
                // On a failed request, the field is posted as it currently stands and
                // HaveNoUpdateEvent is not considered.
                sendCategoriesToPresenter();
            }
        });
    }
    private void checkQuestionUpdate()
    {
        // Set before enqueueing, so onFailure, which creates no list of its own, posts an empty
        // one.
        listOfQuestions = new ArrayList<>();
        questionsAPI.getQuestionsFrom(questionId).enqueue(new Callback<ArrayList<Question>>() {
            @Override
            public void onResponse(Call<ArrayList<Question>> call, Response<ArrayList<Question>> response)
            {
                listOfQuestions = new ArrayList<>();
                try
                {
                    if (response.body() != null)
                    {
                        if (response.body().size() > 0)
                        {
                            listOfQuestions.addAll(response.body());
                        }
                        questionNull = false;
                    }
                    else
                    {
                        // Mirror of the category side: a null body sets this flag and posts
                        // HaveNoUpdateEvent only if categories already came back null.
                        questionNull = true;
                        if (categoriesNull)
                        {
                            EventBus.getDefault().post(new HaveNoUpdateEvent());
                        }
                    }
                }
                catch (Exception ex)
                {

                }
                finally
                {
                    sendQuestionsToPresenter();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Question>> call, Throwable t)
            {
                sendQuestionsToPresenter();
            }
        });
    }
    private void sendQuestionsToPresenter()
    {
        EventBus.getDefault().post(new ListQuestionEvents(listOfQuestions));
    }
    private void sendCategoriesToPresenter()
    {
        EventBus.getDefault().post(new ListCategoryEvents(listOfCategories));
    }
}
