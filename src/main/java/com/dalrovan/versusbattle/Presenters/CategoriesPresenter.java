/*
 * Runs the category shop: it reads the user's coin balance from shared preferences and every
 * CategoryRealm from Realm, hands both to the fragment view, and lets the user buy a category with
 * coins. The constructor registers on EventBus, opens its own Realm instance and pushes the first
 * data to the view, so detachView must be called to unregister, drop the view and close that
 * Realm. A purchase flags the category as bought, stores the lowered balance and posts
 * CacheQuestionImageEvent, while choosing a category posts SelectCategoryEvent. Network and coin
 * events refresh the view.
 */
package com.dalrovan.versusbattle.Presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrovan.versusbattle.Broadcasts.NetworkChangeReceiver;
import com.dalrovan.versusbattle.Events.CacheQuestionImageEvent;
import com.dalrovan.versusbattle.Events.NetworkChangeEvent;
import com.dalrovan.versusbattle.Events.SelectCategoryEvent;
import com.dalrovan.versusbattle.Events.UpdateCoinsEvent;
import com.dalrovan.versusbattle.Fragments.CategoriesFragment;
import com.dalrovan.versusbattle.Interfaces.CategoriesFragmentView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Utils.RealmConfig;
import com.dalrovan.versusbattle.Utils.StaticFields;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class CategoriesPresenter {

    private CategoriesFragmentView categoriesFragmentView;
    private RealmResults<CategoryRealm> listOfCategory;
    private Realm realm;
    private Integer coins;
    private SharedPreferences mainSharedPref;
    private Context context;
    RealmResults<QuestionRealm> listOfQuestions;

    public CategoriesPresenter(CategoriesFragment categoriesFragmentView, Context context) {
        this.categoriesFragmentView = categoriesFragmentView;
        this.context = context;
        EventBus.getDefault().register(this);
        initComponents();
        getDataForShowCategory();

    }

    private void initComponents() {
        RealmConfiguration config = RealmConfig.GET_REALM_CONFIG();
        this.realm = Realm.getInstance(config);
        mainSharedPref = context.getSharedPreferences(StaticFields.VERSUS_PREF, Context.MODE_PRIVATE);

    }

    public void getDataForShowCategory() {
        getCoins();
        getListOfCategory();
        // coins and listOfCategory are only filled by the two calls above, so they must run before
        // the view is updated.
        categoriesFragmentView.updateCoinsCount(coins.toString());
        categoriesFragmentView.initRecyclerCategories(this, listOfCategory);
    }


    private void getCoins() {
        // 100 is used only when no balance has been stored yet. The value is reread on each call,
        // so balances saved by other presenters are seen.
        coins = mainSharedPref.getInt(StaticFields.COINS_USER, 100);
    }

    private void getListOfCategory() {
        listOfCategory = realm.where(CategoryRealm.class).findAll();

    }


    public boolean canForBuy(CategoryRealm categoryRealm) {
        getCoins();
        // A balance equal to the price is allowed. With 100 coins, a price of 100 gives 0 and
        // returns true, and a price of 120 gives -20 and returns false.
        return coins - categoryRealm.getPrice() >= 0;
    }


    public void showAlertAD() {
        categoriesFragmentView.alertAD();
    }

    public boolean buyCategory(CategoryRealm categoryRealm) {
        // Returns true only when the purchase went through. With no network the view is told and
        // false is returned, and a low balance or a thrown exception also give false.
        if (NetworkChangeReceiver.checkInternet(context)) {
            try {
                getCoins();
                if (coins - categoryRealm.getPrice() >= 0) {
                    // The bought flag is set inside a Realm transaction because managed objects
                    // can only be changed inside one.
                    realm.beginTransaction();
                    categoryRealm.setBought(true);
                    realm.commitTransaction();

                    SharedPreferences.Editor ed = mainSharedPref.edit();
                    // Example: 100 coins and a price of 60 store 40.
                    coins -= categoryRealm.getPrice();
                    ed.putInt(StaticFields.COINS_USER, coins);
                    ed.commit();

                    // The list is queried again so the view gets the changed bought flag. The
                    // event asks MainPresenterRealm, while it is registered, to cache this
                    // category's question images.
                    getListOfCategory();
                    EventBus.getDefault().post(new CacheQuestionImageEvent(categoryRealm));
                    categoriesFragmentView.updateCoinsCount(coins.toString());
                    categoriesFragmentView.updateRecyclerCategories(listOfCategory);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            categoriesFragmentView.networkDenied();
        }

        return false;

    }

    public void onEvent(NetworkChangeEvent event) {
        if (event.getNetworkAccess()){
            categoriesFragmentView.networkAccess();
        }else {
            categoriesFragmentView.networkDenied();
        }
    }

    /**
     * The event's own value is ignored and the balance is reread from preferences.
     */
    public void onEvent(UpdateCoinsEvent event) {
        getCoins();
        categoriesFragmentView.updateCoinsCount(coins.toString());
    }

    public void detachView() {
        categoriesFragmentView = null;
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    public void getQuestionsByCategory(CategoryRealm categoryRealm) {

        EventBus.getDefault().post(new SelectCategoryEvent(categoryRealm));
    }
}
