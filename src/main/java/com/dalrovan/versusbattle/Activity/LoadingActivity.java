/*
 * Splash screen that spins a gear while the first data load or an update is started, and then
 * hands off to MainActivity. On creation it builds a LoadingPresenterAPI and starts the animation.
 * With a connection it either fetches categories and questions on a first run or starts the update
 * service on later runs; without one it shows a network error banner. networkAccess runs that same
 * branch once the banner has slid away. openMainView checks the pause state: a request that
 * arrives while paused is stored in needOpenMain and replayed from onResume.
 */
package com.dalrovan.versusbattle.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.versusbattle.Broadcasts.NetworkChangeReceiver;
import com.dalrovan.versusbattle.Interfaces.LoadingPresenter;
import com.dalrovan.versusbattle.Interfaces.LoadingView;
import com.dalrovan.versusbattle.Presenters.LoadingPresenterAPI;
import com.dalrovan.versusbattle.R;

public class LoadingActivity extends Activity implements LoadingView {
    // set when the main screen is asked for while paused, so it is opened once the activity resumes
    private boolean needOpenMain = false;
    /**
     * True between onPause and onResume; openMainView reads it so that starting MainActivity is
     * put off while the activity is in the background.
     */
    private boolean paused = false;

    LoadingPresenter loadingPresenter;

    private void initComponents() {
        loadingPresenter = new LoadingPresenterAPI(this, this);
        showAnimation();
        // The last else pairs with the internet check. With a connection, a first run loads both
        // lists and later runs start the update service.
        if (NetworkChangeReceiver.checkInternet(this))
            if (loadingPresenter.isFirstRun()) {
                loadingPresenter.getCategories();
                loadingPresenter.getQuestions();
            } else loadingPresenter.startUpdateService();
        else networkDenied();
    }

    @Override
    protected void onCreate(Bundle onSavedInstanse) {
        super.onCreate(onSavedInstanse);

        setContentView(R.layout.loading_layout);
        initComponents();
    }

    public void showAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ImageView gear = (ImageView) findViewById(R.id.load_gear);
                // The pivot sits at half the view's width and height, so the gear turns about its
                // own centre. The linear interpolator and INFINITE repeats give a constant speed
                // of one full turn per 10000 ms.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(10000);
                gear.startAnimation(rotateAnimation);
            }
        });
    }

    public void openMainView(){
        // While paused the intent is not started; the flag makes onResume call this method again.
        if (!paused) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else needOpenMain = true;
    }

    public void onResume(){
        super.onResume();
        paused = false;
        // The flag is cleared before the call. Because paused is already false at this point, the
        // call starts MainActivity and finishes this activity.
        if(needOpenMain) {
            needOpenMain = false;
            openMainView();
        }
    }

    public void onPause(){
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the one caused by finish() in openMainView, so the
        // presenter is always told the view is gone.
        loadingPresenter.detachView();
    }

    @Override
    public void networkDenied() {
        // Work is posted to the UI thread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TextView connected = (TextView) LoadingActivity.this.findViewById(R.id.network_error);
                // Skipped when the banner is already visible, so repeated denials do not replay
                // the slide-in.
                if(connected.getVisibility() != View.VISIBLE){
                    Animation translition = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.load_network_true);
                    connected.startAnimation(translition);
                    translition.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            connected.setVisibility(View.VISIBLE);
                            // While the banner appears, the overlay fades from fully transparent
                            // to alpha 0x99 (153 of 255, about 60% black) over 2000 ms.
                            int colorFrom = Color.parseColor("#00000000");
                            int colorTo = Color.parseColor("#99000000");
                            int duration = 2000;
                            FrameLayout grey = (FrameLayout) findViewById(R.id.load_errror_bg);
                            ObjectAnimator.ofObject(grey, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo)
                                    .setDuration(duration).start();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void networkAccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TextView connected = (TextView) LoadingActivity.this.findViewById(R.id.network_error);
                // Runs only while the banner is not GONE; if it is already gone there is nothing
                // to hide and no reload is triggered here.
                if(connected.getVisibility() != View.GONE){
                    Animation translition = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.load_network_false);
                    connected.startAnimation(translition);
                    translition.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Reverses the denial fade: alpha goes from 0x99 back to 0 over 2000
                            // ms.
                            int colorFrom = Color.parseColor("#99000000");
                            int colorTo = Color.parseColor("#00000000");
                            int duration = 2000;
                            FrameLayout grey = (FrameLayout) findViewById(R.id.load_errror_bg);
                            ObjectAnimator.ofObject(grey, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo)
                                    .setDuration(duration).start();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The banner is hidden and loading restarts only once the slide-out
                            // ends, using the same first-run branch as initComponents.
                            connected.setVisibility(View.GONE);
                            if (loadingPresenter.isFirstRun()) {
                                loadingPresenter.getCategories();
                                loadingPresenter.getQuestions();
                            } else loadingPresenter.startUpdateService();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
            }
        });
    }
}
