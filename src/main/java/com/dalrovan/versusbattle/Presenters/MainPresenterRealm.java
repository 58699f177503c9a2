/*
 * Runs a quiz round over one category stored in Realm. It loads that category's questions, shows
 * them one by one through the main view and tracks progress. On finishing, it marks the category
 * passed, reports the answers to the server and adds 50 coins. Control arrives mostly as EventBus
 * events such as SelectCategoryEvent, NextQuestionEvents, SettingsForNextQuestionEvent and
 * ShowCategoriesEvent. The presenter registers only in onResume and unregisters in onPause, so
 * events are handled only between those calls. numberQuestion indexes listOfQuestions, while
 * countPassed and quantityQuestions are the position and total passed to the view; they differ
 * when a category is resumed partway. It also caches both images of each question of a bought
 * category into Realm.
 */
package com.dalrovan.versusbattle.Presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalrovan.versusbattle.API.QuestionsAPI;
import com.dalrovan.versusbattle.Events.CacheQuestionImageEvent;
import com.dalrovan.versusbattle.Events.CategoryPassedEvent;
import com.dalrovan.versusbattle.Events.NetworkChangeEvent;
import com.dalrovan.versusbattle.Events.NextQuestionEvents;
import com.dalrovan.versusbattle.Events.SelectCategoryEvent;
import com.dalrovan.versusbattle.Events.SettingsForNextQuestionEvent;
import com.dalrovan.versusbattle.Events.ShowADEvent;
import com.dalrovan.versusbattle.Events.ShowCategoriesEvent;
import com.dalrovan.versusbattle.Events.ShowQuestionEvent;
import com.dalrovan.versusbattle.Events.UpdateCoinsEvent;
import com.dalrovan.versusbattle.Interfaces.MainPresenter;
import com.dalrovan.versusbattle.Interfaces.MainView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.PassedQuestion;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Utils.QuestionApiUtils;
import com.dalrovan.versusbattle.Utils.RealmConfig;
import com.dalrovan.versusbattle.Utils.StaticFields;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * Presenter Realm
 */

public class MainPresenterRealm implements MainPresenter {
    private Realm realm;
    private CategoryRealm selectedCategory;
    private RealmResults<QuestionRealm> listOfQuestions;
    private MainView mainView;
    private Context context;
    private String selectedCategoryForCheck;
    private SharedPreferences mainSharedPref;
    private RealmConfiguration config;
    /**
     * Total number of questions in the selected category, set in onEvent(SelectCategoryEvent).
     */
    private int quantityQuestions = 1;
    /**
     * Zero-based index into listOfQuestions of the question to show next.
     */
    private Integer numberQuestion = 0;
    /**
     * One-based question number shown to the user, counted across the whole category.
     */
    Integer countPassed = 1;


    public MainPresenterRealm(MainView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        initComponent();
        // selectedCategory is always null here, so construction always asks the view for the
        // categories fragment with false.
        checkCategorySelect();


    }

    /**
     * Initialization Components
     */

    private void initComponent() {
        mainSharedPref = context.getSharedPreferences(StaticFields.VERSUS_PREF, Context.MODE_PRIVATE);
        config = RealmConfig.GET_REALM_CONFIG();
        realm = Realm.getInstance(config);

    }


    /**
     * Check select category, In case == null show {@link CategoriesFragment}
     */
    @Override
    public void checkCategorySelect() {
        if (selectedCategory == null) {
            mainView.showCategoriesFragment(false);
        }


    }

    /**
     * Setting variable for show next question, marks the category passed after its last question
     */
    private void nextSettingsForQuestion() {
        // Both counters move together. When the index reaches the list size the last question has
        // been answered, so the category is flagged passed in a Realm transaction.
        numberQuestion++;
        countPassed++;
        if (numberQuestion == listOfQuestions.size()) {
            realm.beginTransaction();
            selectedCategory.setPassed(true);
            realm.commitTransaction();

        }
    }


    /**
     * Showing next question, or finishing the category when all questions are shown
     */
    @Override
    public void showNextQuestion() {
        // While the index is inside the list, the current question is shown. Past the end the
        // category is finished, but an empty list does nothing, so no coins are given for a
        // category without questions.
        if (numberQuestion < listOfQuestions.size()) {

            mainView.showQuestionFragment(listOfQuestions.get(numberQuestion), selectedCategory, countPassed, quantityQuestions);
        } else {
            if (listOfQuestions.size() > 0) {
                realm.beginTransaction();
                selectedCategory.setPassed(true);
                realm.commitTransaction();
                // The order is: mark passed, report answers, add 50 coins (which sets passed
                // again), then post CategoryPassedEvent.
                sendPassedQuestions();

                addCoinsForPassedCategory();
                EventBus.getDefault().post(new CategoryPassedEvent());
            }

        }


    }

    /**
     * Sending passed category
     */
    private void sendPassedQuestions() {
        ArrayList<PassedQuestion> listOfPassedQuestion = new ArrayList<>();
        // Builds one PassedQuestion per loaded question from its id, rating and selection. When
        // the category was resumed, only the remaining questions are in the list.
        for (QuestionRealm questionRealm : listOfQuestions) {
            PassedQuestion passedQuestion = new PassedQuestion(questionRealm.getId(), questionRealm.getRating(), questionRealm.getSelected());
            listOfPassedQuestion.add(passedQuestion);
        }
        QuestionsAPI questionsAPI = QuestionApiUtils.getQuestionApi();
        // Sent asynchronously with Retrofit. Both callbacks are empty, so the outcome does not
        // affect the game.
        questionsAPI.sendPassedCategory(listOfPassedQuestion).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * Adding coins to user if its pass category
     */
    private void addCoinsForPassedCategory() {
        // Example: 100 stored coins become 150. 0 is the starting value when nothing is stored.
        int coins = mainSharedPref.getInt(StaticFields.COINS_USER, 0);
        SharedPreferences.Editor ed = mainSharedPref.edit();
        ed.putInt(StaticFields.COINS_USER, coins + 50);
        ed.commit();
        realm.beginTransaction();
        selectedCategory.setPassed(true);
        realm.commitTransaction();
    }

    /**
     * Recall {@link MainView#showQuestionFragment(QuestionRealm, CategoryRealm, Integer, Integer)}
     */
    @Override
    public void showSelectedQuestion() {
        // Re-shows the current question without moving on. It needs a selected category and
        // numberQuestion below the list size.
        mainView.showQuestionFragment(listOfQuestions.get(numberQuestion), selectedCategory, countPassed, quantityQuestions);
    }

    /**
     * Unregister listener on pause
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        mainView = null;
    }

    @Override
    public void onResume(MainView mainView) {
        this.mainView = mainView;
        EventBus.getDefault().register(this);
    }

    /**
     * Adding coins to user for AD
     */
    @Override
    public void addCoinsForAD() {

        int coins = mainSharedPref.getInt(StaticFields.COINS_USER, 0);
        SharedPreferences.Editor ed = mainSharedPref.edit();
        // The += also updates the local coins, so the event carries the new balance: 100 stored
        // becomes 150 and "150" is posted.
        ed.putInt(StaticFields.COINS_USER, coins += 50);
        ed.commit();
        EventBus.getDefault().post(new UpdateCoinsEvent(String.valueOf(coins)));

    }


    /**
     * Getting list of questions if return question of category. Or load only question nexts from last passed.
     */
    private void getListOfQuestions() {
        if (selectedCategory.getLastQuestionId() != null) {
            // When the category has a saved last question id, only questions with a larger id are
            // loaded and countPassed becomes the number of the first of them. Example: 10
            // questions in all with 4 left gives countPassed = 10 - 4 + 1 = 7.
            listOfQuestions = realm.where(QuestionRealm.class).beginGroup().equalTo("category_id", selectedCategory.getId()).greaterThan("id", selectedCategory.getLastQuestionId()).endGroup().findAll();
            countPassed = (quantityQuestions - listOfQuestions.size()) + 1;
        } else {
            listOfQuestions = realm.where(QuestionRealm.class).equalTo("category_id", selectedCategory.getId()).findAll();
        }
    }

    /**
     * Resets progress and starts the questions of the selected category
     *
     * @param event
     */
    public void onEvent(SelectCategoryEvent event) {
        // Counters are reset before the query so a new category starts at question 1.
        // quantityQuestions counts every question of the category even when only the remainder is
        // loaded.
        numberQuestion = 0;
        countPassed = 1;
        quantityQuestions = realm.where(QuestionRealm.class).equalTo("category_id", event.getSelectedCategory().getId()).findAll().size();
        selectedCategory = event.getSelectedCategory();
        getListOfQuestions();
        showNextQuestion();
    }

    /**
     *  Cache question images of the category in {@link QuestionRealm}
     * @param categoryRealm
     */

    private synchronized void startCacheQuestionImage(CategoryRealm categoryRealm) {
        try {

            // Both images are requested for each question. Each finished load is compressed to PNG
            // and stored on the question in its own Realm transaction, and failed loads leave the
            // bytes unchanged.
            final RealmResults<QuestionRealm> listQuestionsForCacheImage = realm.where(QuestionRealm.class).equalTo("category_id", categoryRealm.getId()).findAll();
            for (int indexI = 0; indexI < listQuestionsForCacheImage.size(); indexI++) {
                final QuestionRealm question = listQuestionsForCacheImage.get(indexI);

                Picasso.with(context.getApplicationContext())
                        .load(question.getImg_first())
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                byte[] bitmapdata = stream.toByteArray();
                                realm.beginTransaction();
                                question.setImageBytesFirst(bitmapdata);
                                realm.commitTransaction();

                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                Picasso.with(context.getApplicationContext())
                        .load(question.getImg_second())
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                byte[] bitmapdata = stream.toByteArray();
                                realm.beginTransaction();
                                question.setImageBytesSecond(bitmapdata);
                                realm.commitTransaction();

                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });


            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }


    /**
     * On {@link NextQuestionEvents} call {@link MainPresenterRealm#showNextQuestion()}
     * @param event
     */

    public void onEvent(NextQuestionEvents event) {
        showNextQuestion();

    }

    /**
     * @param event {@link ShowCategoriesEvent}
     *              IF numberQuestion < listOfQuestions.size() showCategoriesFragment with true
     *              ELSE {@link MainView#showAD()} showCategoriesFragment with false
     */
    public void onEvent(ShowCategoriesEvent event) {
        // If the round is unfinished, the categories fragment is shown with true. Once all
        // questions are done, the ad is shown first and then the fragment with false.
        if (numberQuestion < listOfQuestions.size()) {
            mainView.showCategoriesFragment(true);
        } else {
            mainView.showAD();
            mainView.showCategoriesFragment(false);
        }
    }

    /**
     * Event Show Selected Question
     * @param event {@link ShowQuestionEvent}
     */
    public void onEvent(ShowQuestionEvent event) {

        showSelectedQuestion();
    }

    /**
     * Setting for next question
     * @param event {@link SettingsForNextQuestionEvent}
     */
    public void onEvent(SettingsForNextQuestionEvent event) {
        nextSettingsForQuestion();
    }

    /**
     * Cache Launch
     * @param event {@link CacheQuestionImageEvent}
     */
    public void onEvent(CacheQuestionImageEvent event) {

        // Posted by CategoriesPresenter.buyCategory after a purchase.
        startCacheQuestionImage(event.getCategoryRealm());
    }

    /**
     * Show AD for adding coins
     * @param event {@link ShowADEvent}
     */
    public void onEvent(ShowADEvent event) {
        mainView.showAD();
    }

    /**
     * Event Network Change
     * @param event {@link NetworkChangeEvent}
     */

    public void onEvent(NetworkChangeEvent event) {
        if (event.getNetworkAccess()) {
            // Only a regained connection triggers an ad load; losing it does nothing here.
            mainView.loadAD();
        }
    }
}
