/*
 * Creates a Retrofit implementation of QuestionsAPI from RetrofitClient.getClient() on each call.
 */
package com.dalrovan.versusbattle.Utils;

import com.dalrovan.versusbattle.API.QuestionsAPI;

public class QuestionApiUtils
{
    public static QuestionsAPI getQuestionApi()
    {
        return RetrofitClient.getClient().create(QuestionsAPI.class);
    }
}
