/*
 * Loads categories and questions through background services, caches each category icon as PNG
 * bytes, writes everything into Realm and then sends the loading view on to the main screen.
 * getCategories and getQuestions start CategoryService and QuestionService. Their results arrive
 * as ListCategoryEvents and ListQuestionEvents in either order, and whichever comes second starts
 * the icon caching. Icons are fetched one at a time with Picasso, with possitionForCache walking
 * the category list, and once it runs past the end both lists are saved. The constructor registers
 * on EventBus, opens Realm and seeds the coin balance, and detachView undoes this and cancels
 * pending image loads.
 */
package com.dalrovan.versusbattle.Presenters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalrovan.versusbattle.Events.HaveNoUpdateEvent;
import com.dalrovan.versusbattle.Events.ImageCacheEvent;
import com.dalrovan.versusbattle.Events.ListCategoryEvents;
import com.dalrovan.versusbattle.Events.ListQuestionEvents;
import com.dalrovan.versusbattle.Events.NetworkChangeEvent;
import com.dalrovan.versusbattle.Interfaces.LoadingPresenter;
import com.dalrovan.versusbattle.Interfaces.LoadingView;
import com.dalrovan.versusbattle.Model.Category;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.Question;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Service.CategoryService;
import com.dalrovan.versusbattle.Service.QuestionService;
import com.dalrovan.versusbattle.Service.UpdateService;
import com.dalrovan.versusbattle.Utils.RealmConfig;
import com.dalrovan.versusbattle.Utils.StaticFields;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible to loading json from API and saved in Realm database
 */
public class LoadingPresenterAPI implements LoadingPresenter {
    private Context context;
    private LoadingView loadingView;
    private ArrayList<Category> categories;
    private ArrayList<Question> questions;
    private Realm realm;
    private SharedPreferences mainSharedPref;
    private RealmConfiguration config;
    private boolean firstRun;
    /**
     * Picasso keeps only a weak reference to a Target, so each pending one is held here until its
     * callback removes it. detachView cancels any still listed.
     */
    final List<Target> targets = new ArrayList<>();
    /**
     * Index of the category whose icon is being loaded. It only grows, including on failed loads.
     */
    private int possitionForCache = 0;
    private Intent updateService;


    public LoadingPresenterAPI(LoadingView loadingView, Context context) {
        this.loadingView = loadingView;
        this.context = context;
        EventBus.getDefault().register(this);
        initComponents();
    }

    /**
     * Loading a  questions from API
     */
    @Override
    public void getQuestions() {
        Intent questionService = new Intent(context, QuestionService.class);
        context.startService(questionService);
    }

    /**
     * Loading a  categories from API
     */
    @Override
    public void getCategories() {
        Intent categoryService = new Intent(context, CategoryService.class);
        context.startService(categoryService);
    }

    /**
     * Destroy view
     */
    @Override
    public void detachView() {
        loadingView = null;
        EventBus.getDefault().unregister(this);
        for (Target target : targets) Picasso.with(context).cancelRequest(target);
        realm.close();
    }

    /**
     * Check first application launch
     * @return boolean true if first run application
     */
    @Override
    public boolean isFirstRun() {
        // A missing key counts as a first launch. The method returns true until updateFirstRun
        // stores false.
        firstRun = mainSharedPref.getBoolean(StaticFields.FIRST_RUN, true);
        return firstRun;
    }

    @Override
    public boolean viewIsReady() {
        // False once detachView has cleared the view.
        if (loadingView != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * After launching the application start {@link UpdateService}
     */
    @Override
    public void startUpdateService() {
        updateService = new Intent(context, UpdateService.class);
        // The extras carry the id of the last CategoryRealm and the last QuestionRealm found in
        // Realm, so findAll().last() needs at least one stored row of each.
        updateService.putExtra("categoryId", realm.where(CategoryRealm.class).findAll().last().getId());
        updateService.putExtra("questionId", realm.where(QuestionRealm.class).findAll().last().getId());
        context.startService(updateService);
    }

    /**
     * Save coins of user, with a default of 150 when none are stored yet
     */
    private void saveCoins() {
        // Writes the stored balance back, or 150 when the key is missing, so the key exists from
        // the first launch on. Later calls leave the value unchanged.
        int coins = mainSharedPref.getInt(StaticFields.COINS_USER, 150);
        SharedPreferences.Editor ed = mainSharedPref.edit();
        ed.putInt(StaticFields.COINS_USER, coins);
        ed.commit();
    }

    /**
     * Initialization components
     */
    private void initComponents() {
        config = RealmConfig.GET_REALM_CONFIG();
        realm = Realm.getInstance(config);
        mainSharedPref = context.getSharedPreferences(StaticFields.VERSUS_PREF, Context.MODE_PRIVATE);
        // Must follow the preferences lookup, since saveCoins reads mainSharedPref.
        saveCoins();

    }


    /**
     * Cache image category one by one, then save categories and questions
     */

    private void startCacheImage() {
        if (updateService != null){
            // Stops the update service only if this presenter started it through
            // startUpdateService.
            context.stopService(updateService);
        }
        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so compress ignores the quality argument 0.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    byte[] bitmapdata = stream.toByteArray();
                    // The index is still the one just loaded, so it is below the size unless
                    // categories changed in the meantime. In that case the else branch saves both
                    // lists.
                    if (possitionForCache < categories.size()) {
                        categories.get(possitionForCache).setCategoryImage(bitmapdata);
                        possitionForCache++;
                        // The recursion moves to the next icon. Example with 3 categories: loads
                        // run for indexes 0, 1 and 2. After the third the index is 3,
                        // categories.get(3) throws below and the catch block saves both lists.
                        startCacheImage();
                        targets.remove(this);
                    } else {
                        saveCategoriesToDatabase(categories);
                        saveQuestionsToDatabase(questions);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A failed icon leaves that category without image bytes but still advances
                    // the index, so one bad link does not stall the chain.
                    possitionForCache++;
                    startCacheImage();
                    targets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            targets.add(target);
            // With an empty category list this throws at once, so both lists are saved with no
            // icons.
            Picasso.with(context)
                    .load(categories.get(possitionForCache).getIcon())
                    .into(target);
        } catch (Exception e) {
            // Reached when the index passes the end of categories, or on any other error. This is
            // how the caching chain finishes.
            saveCategoriesToDatabase(categories);
            saveQuestionsToDatabase(questions);
        }
    }

    /**
     * Setting category to realm  array and save to data base
     * @param categories {@link ArrayList<Category>} - list category
     */
    private void saveCategoriesToDatabase(ArrayList<Category> categories) {

        // Each category gets its own transaction and a new CategoryRealm object, including the
        // cached icon bytes, which are null when that icon's load failed.
        for (Category category : categories) {
            realm.beginTransaction();
            CategoryRealm categoryRealm = realm.createObject(CategoryRealm.class);
            categoryRealm.setId(category.getId());
            categoryRealm.setName(category.getName());
            categoryRealm.setPrice(category.getPrice());
            categoryRealm.setIcon(category.getIcon());
            categoryRealm.setImageBytes(category.getCategoryImage());
            realm.commitTransaction();
        }

    }

    /**
     * Setting question to realm array and save to data base
     * @param questions {@link ArrayList<Question>} - list questions
     */

    private void saveQuestionsToDatabase(ArrayList<Question> questions) {

        for (Question question : questions) {
            realm.beginTransaction();
            QuestionRealm questionRealm = realm.createObject(QuestionRealm.class);
            questionRealm.setId(question.getId());
            questionRealm.setImg_first(question.getImg_first());
            questionRealm.setImg_second(question.getImg_second());
            questionRealm.setQuestion(question.getQuestion());
            questionRealm.setAnswers_first(question.getAnswers_first());
            questionRealm.setAnswers_second(question.getAnswers_second());
            questionRealm.setCategory_id(Integer.valueOf(question.getCategory_id()));
            questionRealm.setDescription_first(question.getDescription_first());
            questionRealm.setDescription_second(question.getDescription_second());
            realm.commitTransaction();
        }
        // Both branches end on the main view. On first launch it opens directly after the flag is
        // cleared; otherwise it opens through HaveNoUpdateEvent, which this presenter's own
        // handler receives while registered.
        if (isFirstRun()) {
            updateFirstRun();
            loadingView.openMainView();
        } else {
            EventBus.getDefault().post(new HaveNoUpdateEvent());
        }


    }

    /**
     * Update application launch
     */
    private void updateFirstRun() {

        SharedPreferences.Editor ed = mainSharedPref.edit();
        ed.putBoolean(StaticFields.FIRST_RUN, false);
        ed.commit();

    }

    /**
     * Updating image of category in realm data base
     * @param listOfCategory {@link ArrayList<Category>} - response of cache image list {@link ImageCacheEvent}
     */
    private void updateImageToCategory(ArrayList<Category> listOfCategory) {
        // Replaces the in-memory list with the event's categories and writes each of them to Realm
        // as new objects.
        categories.clear();
        categories.addAll(listOfCategory);
        saveCategoriesToDatabase(listOfCategory);
    }
    /**
     * Loading list of categories from {@link CategoryService} after start cache category icon
     * @param event
     * @see ListCategoryEvents
     */
    public void onEvent(ListCategoryEvents event) {
        // A null list from the service becomes an empty list, so caching still starts and saves.
        // Caching waits until questions have also arrived.
        categories = new ArrayList<>();
        if (event.getCategory() != null) {
            categories.addAll(event.getCategory());
        }
        if (questions != null){
            startCacheImage();
        }
    }

    /**
     * Loading list of questions from {@link QuestionService} after start cache category icon
     * @param event
     * @see ListQuestionEvents
     */
    public void onEvent(ListQuestionEvents event) {
        // A null list becomes an empty one. Caching waits until categories have also arrived.
        questions = new ArrayList<>();
        if (event.getQuetions() != null) {
            questions.addAll(event.getQuetions());
        }
        if (categories != null ){
            startCacheImage();
        }
        }


    public void onEvent(NetworkChangeEvent event) {
        if (event.getNetworkAccess()) {
            loadingView.networkAccess();
        } else {
            loadingView.networkDenied();
        }
    }


    public void onEvent(HaveNoUpdateEvent event) {
        // On later launches saveQuestionsToDatabase posts this event once the data is stored.
        loadingView.openMainView();
    }
    /**
     * Update image of category in {@link LoadingPresenterAPI#updateImageToCategory(ArrayList<Category>)}
     * @param event
     * @see ImageCacheEvent
     */
    public void onEvent(ImageCacheEvent event) {
        updateImageToCategory(event.getListOfCategory());
    }


}
