/*
 * Shows Realm categories in a RecyclerView, with a coin counter, an optional back button and two
 * overlays: a network error and an ad offer. onCreateView inflates and binds the layout once and
 * creates a CategoriesPresenter, then checks connectivity. If online, it wires the widgets and
 * asks the presenter for data; if offline, it shows the error overlay and skips that setup until
 * networkAccess runs. Both overlays share one dimming background, animated between transparent and
 * translucent black. User choices leave the fragment as ShowQuestionEvent or ShowADEvent on the
 * default EventBus.
 */
package com.dalrovan.versusbattle.Fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrovan.versusbattle.Adapters.CategoryAdapter;
import com.dalrovan.versusbattle.Broadcasts.NetworkChangeReceiver;
import com.dalrovan.versusbattle.Events.ShowADEvent;
import com.dalrovan.versusbattle.Events.ShowQuestionEvent;
import com.dalrovan.versusbattle.Interfaces.CategoriesFragmentView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Presenters.CategoriesPresenter;
import com.dalrovan.versusbattle.R;

import de.greenrobot.event.EventBus;

import io.realm.RealmResults;

public class CategoriesFragment extends Fragment implements CategoriesFragmentView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.coins_count)
    TextView coinsCount;
    @BindView(R.id.back_to_question)
    ImageView backButtonImg;
    @BindView(R.id.container_buttons)
    FrameLayout container;
    @BindView(R.id.networkDeniedLayout)
    FrameLayout networkDeniedLayout;
    @BindView(R.id.coinsBuy)
    FrameLayout coinsBuy;
    @BindView(R.id.adLayout)
    FrameLayout adLayout;
    @BindView(R.id.coins_icon)
    ImageView coinsIcon;
    /**
     * Root view kept across onCreateView calls; it is inflated and bound only while null, so the
     * views, bindings and presenter are built once per instance.
     */
    private View mainView;
    private CategoriesPresenter categoriesPresenter;
    /**
     * Set by initRecyclerCategories, which must run before updateRecyclerCategories.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Read in onCreate from the "showBackButton" argument that newInstance supplies; it stays null
     * when the fragment has no arguments bundle.
     */
    private Boolean backButton;

    /**
     * Puts the flag in the arguments Bundle, so it survives fragment re-creation; onCreate reads
     * it back under the same key.
     */
    public static Fragment newInstance(final Boolean backButton) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("showBackButton", backButton);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Runs from onCreateView when online and again at the end of networkAccess, so it can run more
     * than once. Each run replaces the layout manager and the coin-button listener instead of
     * adding new ones, and a true flag reveals the back button.
     */
    private void initComponents() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext()));
        if (backButton)
            showBackButton();
        coinsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertAD();
            }
        });
    }
    /**
     * Plays coins_true on the ad panel and, when the animation starts, reveals the panel and fades
     * in the dimming background over 500 ms. alertAD replaces the empty negative-button listener
     * right after this returns.
     */
    public void buyCoinsOpenAnimate() {
        adLayout.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.coins_true);
        adLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                adLayout.setVisibility(View.VISIBLE);
                int colorFrom = Color.parseColor("#00000000");
                int colorTo = Color.parseColor("#99000000");
                int duration = 500;
                final FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                bg.setVisibility(View.VISIBLE);
                // An empty click listener makes the background clickable, so it absorbs taps
                // instead of passing them to the list beneath.
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // ArgbEvaluator interpolates the alpha and each color channel separately, so the
                // background darkens smoothly from fully transparent to alpha 0x99 black.
                ObjectAnimator.ofObject(bg, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reverses buyCoinsOpenAnimate: plays coins_false on the ad panel, fades the background back
     * to transparent, and hides both only when the animation ends.
     */
    public void cancelBuyCoinsOpenAnimate() {
        final FrameLayout view = (FrameLayout) mainView.findViewById(R.id.adLayout);
        Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.coins_false);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                int colorFrom = Color.parseColor("#99000000");
                int colorTo = Color.parseColor("#00000000");
                int duration = 500;
                final FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                ObjectAnimator.ofObject(bg, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits until the end so the exit animation stays visible; once GONE, the
                // background no longer catches taps.
                view.setVisibility(View.GONE);
                FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                bg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initPresenter() {
        categoriesPresenter = new CategoriesPresenter(this, mainView.getContext());
    }

    /**
     * Reads the back-button flag before onCreateView, which uses it through initComponents; false
     * applies only when the key is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            backButton = bundle.getBoolean("showBackButton",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view avoids inflating, binding and creating a presenter again when
        // the view is requested a second time, such as after returning from the back stack.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.categories_layout, container, false);
            ButterKnife.bind(this, mainView);
            initPresenter();
        }
        // Connectivity is checked on every onCreateView call, not only the first, so either the
        // error overlay or the data load follows the current state.
        if (NetworkChangeReceiver.checkInternet(mainView.getContext())) {
            initComponents();
            categoriesPresenter.getDataForShowCategory();
        } else {
            networkDenied();
        }
        return mainView;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        categoriesPresenter.detachView();
    }
    /**
     * Replays the coin_add animation on every call, makes the buy button and counter visible, and
     * shows the coin text exactly as received.
     */
    @Override
    public void updateCoinsCount(final String coins) {
        coinsIcon.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(), R.anim.coin_add));
        coinsBuy.setVisibility(View.VISIBLE);
        coinsCount.setVisibility(View.VISIBLE);
        coinsCount.setText(coins);
    }

    /**
     * Builds a new adapter around the presenter and the Realm results; later refreshes go through
     * updateRecyclerCategories on this adapter.
     */
    @Override
    public void initRecyclerCategories(CategoriesPresenter categoriesPresenter, RealmResults<CategoryRealm> categoryRealms) {
        categoryAdapter = new CategoryAdapter(categoriesPresenter,categoryRealms);
        recyclerView.setAdapter(categoryAdapter);
    }
    @Override
    public void updateRecyclerCategories(RealmResults<CategoryRealm> categoryRealms) {
        categoryAdapter.updateCategories(categoryRealms);
    }

    /**
     * Reveals the back arrow and its container; a tap hides only the arrow and posts
     * ShowQuestionEvent, so the container stays visible and clickable.
     */
    @Override
    public void showBackButton() {
        container.setVisibility(View.VISIBLE);
        backButtonImg.setVisibility(View.VISIBLE);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonImg.setVisibility(View.GONE);
                EventBus.getDefault().post(new ShowQuestionEvent());
            }
        });
    }

    /**
     * Shows the network error with load_network_true and a 2000 ms background fade. The visibility
     * check makes repeated calls do nothing while the message is already shown, so the animation
     * does not restart. The ad panel is hidden at once, without animation, so an open ad offer
     * does not stay over the error.
     */
    @Override
    public void networkDenied() {
        final TextView view = (TextView) mainView.findViewById(R.id.network_error);
        if (view.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.load_network_true);
            view.startAnimation(anim);
            final FrameLayout adLayout = (FrameLayout) mainView.findViewById(R.id.adLayout);
            adLayout.setVisibility(View.GONE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                    int colorFrom = Color.parseColor("#00000000");
                    int colorTo = Color.parseColor("#99000000");
                    int duration = 2000;
                    final FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                    bg.setVisibility(View.VISIBLE);
                    bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    ObjectAnimator.ofObject(bg, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Acts only when the error message is not already GONE. When load_network_false ends, it hides
     * the message and background, then runs initComponents and requests data. Example: if the
     * fragment is offline at creation, onCreateView shows the error and skips setup; a later call
     * here fades the overlay out over 2000 ms, then performs the skipped setup.
     */
    @Override
    public void networkAccess() {
        final TextView view = (TextView) mainView.findViewById(R.id.network_error);
        if (view.getVisibility() != View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.load_network_false);
            view.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    int colorFrom = Color.parseColor("#99000000");
                    int colorTo = Color.parseColor("#00000000");
                    int duration = 2000;
                    final FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                    ObjectAnimator.ofObject(bg, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    FrameLayout bg = (FrameLayout) mainView.findViewById(R.id.load_errrrrror_bg);
                    bg.setVisibility(View.GONE);
                    initComponents();
                    categoriesPresenter.getDataForShowCategory();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Shows the ad panel and starts its opening animation, then binds both buttons: each closes
     * the panel, and the positive one also posts ShowADEvent. Binding after buyCoinsOpenAnimate
     * matters, because that method first sets an empty listener on the negative button.
     */
    @Override
    public void alertAD() {
        adLayout.setVisibility(View.VISIBLE);
        buyCoinsOpenAnimate();
        adLayout.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBuyCoinsOpenAnimate();
            }
        });
        adLayout.findViewById(R.id.possitive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBuyCoinsOpenAnimate();
                EventBus.getDefault().post(new ShowADEvent());
            }
        });
    }

}
