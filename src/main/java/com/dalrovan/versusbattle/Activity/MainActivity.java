/*
 * Main screen that swaps a categories fragment and a question fragment into the main_content
 * container and forwards pause and resume to a MainPresenterRealm. It also keeps a rewarded video
 * ad loaded: each callback that may leave no ad ready asks for a new one, and a granted reward
 * adds coins through the presenter. Pressing back from a question returns to categories by posting
 * an EventBus event; pressing it anywhere else ends the process.
 */
package com.dalrovan.versusbattle.Activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrovan.versusbattle.Enums.Protocol;
import com.dalrovan.versusbattle.Events.ShowCategoriesEvent;
import com.dalrovan.versusbattle.Fragments.CategoriesFragment;
import com.dalrovan.versusbattle.Fragments.QuestionsFragment;
import com.dalrovan.versusbattle.Interfaces.MainPresenter;
import com.dalrovan.versusbattle.Interfaces.MainView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Presenters.MainPresenterRealm;
import com.dalrovan.versusbattle.R;

import de.greenrobot.event.EventBus;

public class MainActivity extends AppCompatActivity implements MainView, RewardedVideoAdListener {
    public static final String PROTOCOL = Protocol.HTTP.toString();
    /**
     * Built by putting the host after the string returned by Protocol.HTTP's toString.
     */
    public static final String API_LINK = PROTOCOL + "quiz-api.example";
    private MainPresenter mainPresenter;
    /**
     * True only after a question fragment has been shown, until back is pressed once.
     */
    private boolean isBackPressed = false;
    private RewardedVideoAd mAd;

    private void initPresenter(){
        mainPresenter = new MainPresenterRealm(this, this);
    }

    private void initAd(){
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initAd must run before loadAD, because loadAD calls a method on mAd.
        initAd();
        initPresenter();
        loadAD();
    }

    @Override
    public void onBackPressed(){
        // From a question, back posts ShowCategoriesEvent for a subscriber to handle and stays in
        // the app. Otherwise System.exit(0) ends the whole process instead of the usual activity
        // finish.
        if (isBackPressed){
            EventBus.getDefault().post(new ShowCategoriesEvent());
            isBackPressed = false;
        }
        else {
            System.exit(0);
        }
    }

    public void onPause(){
        super.onPause();
        mainPresenter.onPause();
    }

    public void onResume(){
        super.onResume();
        mainPresenter.onResume(this);
    }

    @Override
    public void showCategoriesFragment(Boolean backButton) {
        // Asks for a garbage collection before the swap; replace removes whatever fragment
        // currently fills main_content.
        Runtime.getRuntime().gc();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_content, CategoriesFragment.newInstance(backButton))
                .commit();
    }

    @Override
    public void showQuestionFragment(QuestionRealm question, CategoryRealm category, Integer current, Integer amount) {
        Runtime.getRuntime().gc();
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_content, QuestionsFragment.newInstance(question, category, current, amount))
                .commit();
        isBackPressed = true;
    }

    @Override
    public void showAD() {
        // Shows the ad only if one is ready. A new load is requested either way, so a missed show
        // still prepares the next ad.
        if (mAd.isLoaded())
            mAd.show();
        loadAD();
    }

    @Override
    public void loadAD() {
        mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (!mAd.isLoaded())
            loadAD();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (!mAd.isLoaded())
            loadAD();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // On each reward the reload is requested first, and then coins are added.
        if (!mAd.isLoaded())
            loadAD();
        mainPresenter.addCoinsForAD();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (!mAd.isLoaded())
            loadAD();
    }
}
