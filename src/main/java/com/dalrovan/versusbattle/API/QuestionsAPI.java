/*
 * Retrofit service for question data. Question lists are fetched all at once, from a question_id
 * query parameter, or by categoryID. Passed questions are posted as the request body.
 */
package com.dalrovan.versusbattle.API;

import com.dalrovan.versusbattle.Model.PassedQuestion;
import com.dalrovan.versusbattle.Model.Question;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionsAPI {
    @POST("/api/getQuestions")
    Call<ArrayList<Question>> getQuestions();

    @POST("/api/getQuestionsFrom")
    Call<ArrayList<Question>> getQuestionsFrom(@Query("question_id") Integer question_id);

    @POST("/api/sendPassedQuestions")
    Call<String> sendPassedCategory(@Body ArrayList<PassedQuestion> passedQuestions);

    /**
     * Calls the getQuestionsByCategory endpoint, with categoryID as a query parameter.
     */
    @POST("/api/getQuestionsByCategory")
    Call<ArrayList<Question>> getPopular(@Query("categoryID") Integer categoryID);
}
