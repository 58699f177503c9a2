/*
 * Drives one question screen. It fills a QuestionView from a stored question and its category,
 * records which of the two options the player picks, and awards coins when the pick matches the
 * option with more answers. The constructor opens a Realm and registers with the default EventBus,
 * and detachView is what releases both. A pick writes the choice to Realm, then posts
 * SettingsForNextQuestionEvent, then updates coins and starts the view's animation. Network and
 * category-passed events that arrive on the bus are passed on to the view.
 */
package com.dalrovan.versusbattle.Presenters;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrovan.versusbattle.Events.CategoryPassedEvent;
import com.dalrovan.versusbattle.Events.NetworkChangeEvent;
import com.dalrovan.versusbattle.Events.NextQuestionEvents;
import com.dalrovan.versusbattle.Events.SettingsForNextQuestionEvent;
import com.dalrovan.versusbattle.Interfaces.QuestionPresenter;
import com.dalrovan.versusbattle.Interfaces.QuestionView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Utils.RealmConfig;
import com.dalrovan.versusbattle.Utils.StaticFields;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class QuestionPresenterRealm implements QuestionPresenter
{
    private QuestionView questionView;
    private Context context;
    private Realm realm;
    private RealmConfiguration config;
    /**
     * Preferences file holding the coin balance, which is read with a default of 100 when no
     * balance is stored yet.
     */
    private SharedPreferences mainSharedPref;
    private QuestionRealm questionRealm;
    private CategoryRealm categoryRealm;

    public QuestionPresenterRealm(QuestionView questionView, Context context, QuestionRealm questionRealm, CategoryRealm categoryRealm)
    {
        this.questionView = questionView;
        this.context = context;
        this.questionRealm = questionRealm;
        this.categoryRealm = categoryRealm;
        initComponents();
    }
    private void initComponents()
    {
        mainSharedPref = context.getSharedPreferences(StaticFields.VERSUS_PREF,Context.MODE_PRIVATE);
        config = RealmConfig.GET_REALM_CONFIG();
        realm = Realm.getInstance(config);

        // Registering lets the onEvent methods below receive NetworkChangeEvent and
        // CategoryPassedEvent until detachView unregisters.
        EventBus.getDefault().register(this);
    }
    @Override
    public void chooseFirst()
    {
        // The category's last question id and the choice "0" are set inside one write transaction
        // on this presenter's Realm, so they commit together.
        realm.beginTransaction();
        categoryRealm.setLastQuestionId(questionRealm.getId());
        questionRealm.setSelected("0");
        realm.commitTransaction();
        EventBus.getDefault().post(new SettingsForNextQuestionEvent());
        // Answer counts are strings and must parse as integers, or Integer.valueOf throws. Coins
        // rise only when the first option strictly leads: with "12" against "8", a balance of 100
        // becomes 110, and a tie gives nothing.
        if (Integer.valueOf(questionRealm.getAnswers_first()) > Integer.valueOf(questionRealm.getAnswers_second()))
        {
            int myCoins = mainSharedPref.getInt(StaticFields.COINS_USER,100);
            SharedPreferences.Editor ed = mainSharedPref.edit();
            // myCoins is incremented inside the call, so the stored value and the value shown by
            // updateCoinsValue are the same number.
            ed.putInt(StaticFields.COINS_USER,myCoins+=10);
            ed.commit();
            questionView.updateCoinsValue(String.valueOf(myCoins));
        }
        questionView.showAnimationFirst(questionRealm.getAnswers_first());
    }

    @Override
    public void chooseSecond()
    {
        realm.beginTransaction();
        categoryRealm.setLastQuestionId(questionRealm.getId());
        questionRealm.setSelected("1");
        realm.commitTransaction();
        EventBus.getDefault().post(new SettingsForNextQuestionEvent());
        // Mirror of chooseFirst: here the second option must strictly lead, so a tie again earns
        // no coins.
        if (Integer.valueOf(questionRealm.getAnswers_first()) < Integer.valueOf(questionRealm.getAnswers_second()))
        {
            int myCoins = mainSharedPref.getInt(StaticFields.COINS_USER,100);
            SharedPreferences.Editor ed = mainSharedPref.edit();
            ed.putInt(StaticFields.COINS_USER,myCoins+=10);
            ed.commit();
            questionView.updateCoinsValue(String.valueOf(myCoins));
        }
        questionView.showAnimationSecond(questionRealm.getAnswers_second());
    }

    @Override
    public void nextQuestion()
    {
        EventBus.getDefault().post(new NextQuestionEvents());
    }

    @Override
    public void initViews()
    {
        questionView.setCoins(String.valueOf(mainSharedPref.getInt(StaticFields.COINS_USER,100)));
        questionView.setCategoryName(categoryRealm.getName());
        questionView.setDescriptionFirst(questionRealm.getDescription_first());
        questionView.setDescriptionQuestion(questionRealm.getQuestion());
        questionView.setDescriptionSecond(questionRealm.getDescription_second());
        questionView.setImageFirst(questionRealm);
        questionView.setImageSecond(questionRealm);
        questionView.showBurgerButton();
    }

    @Override
    public void detachView()
    {
        // Pairs with initComponents: the bus registration and the Realm opened there are both
        // released here, and the presenter should not be used afterwards.
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    public void onEvent(NetworkChangeEvent networkChangeEvent)
    {
        // A true flag means access is available. Each change reaches the view as exactly one of
        // two calls.
        if (networkChangeEvent.getNetworkAccess())
        {
            questionView.networkAccess();
        }
        else
        {
            questionView.networkDenied();
        }
    }

    public void onEvent(CategoryPassedEvent categoryPassedEvent)
    {
        questionView.showCategoryPassedAlert();
    }
}
