/*
 * Loads the question list from the API and posts it on EventBus as a ListQuestionEvents. The work
 * starts in onStartCommand, where the call is enqueued so Retrofit runs it off the calling thread
 * and reports back through the callback; onHandleIntent is left empty.
 */
package com.dalrovan.versusbattle.Service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dalrovan.versusbattle.Events.ListQuestionEvents;
import com.dalrovan.versusbattle.Model.Question;
import com.dalrovan.versusbattle.Utils.QuestionApiUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionService extends IntentService
{
    public QuestionService()
    {
        super("QuestionService");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        QuestionApiUtils.getQuestionApi().getQuestions().enqueue(new Callback<ArrayList<Question>>() {
            @Override
            public void onResponse(Call<ArrayList<Question>> call, Response<ArrayList<Question>> response)
            {
                // A fresh list keeps the event non-null: a missing body, such as on an error
                // status, leaves it empty.
                ArrayList<Question> listOfQuestions = new ArrayList<>();
                if (response.body() != null)
                {
                    listOfQuestions.addAll(response.body());
                }
                EventBus.getDefault().post(new ListQuestionEvents(listOfQuestions));
            }
            @Override
            public void onFailure(Call<ArrayList<Question>> call, Throwable t)
            {
                // On failure, subscribers get the same empty list they would get for an answer
                // with no questions.
                EventBus.getDefault().post(new ListQuestionEvents(new ArrayList<Question>()));
            }
        });
        // Calling super lets IntentService queue the intent on its worker thread and stop itself
        // once the empty onHandleIntent returns.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
    }
}
