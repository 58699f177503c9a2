/*
 * Shows one two-choice question: the user taps one of two images, sees the chosen answer with a
 * percentage, then moves on. newInstance packs the question, category, position and total into the
 * arguments, and onCreate unpacks them. onCreateView inflates and binds the view once and builds a
 * QuestionPresenterRealm over this fragment; when online it also fills the progress bar and asks
 * the presenter to fill the rest. The presenter then drives the screen through the QuestionView
 * callbacks, and taps go back to it through chooseFirst, chooseSecond and nextQuestion. Category
 * navigation is requested by posting ShowCategoriesEvent on the default EventBus.
 */
package com.dalrovan.versusbattle.Fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalrovan.versusbattle.Broadcasts.NetworkChangeReceiver;
import com.dalrovan.versusbattle.Events.ShowCategoriesEvent;
import com.dalrovan.versusbattle.Interfaces.QuestionPresenter;
import com.dalrovan.versusbattle.Interfaces.QuestionView;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Presenters.QuestionPresenterRealm;
import com.dalrovan.versusbattle.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * View side of the question screen; all its state comes from the arguments bundle and from
 * presenter callbacks.
 */
public class QuestionsFragment extends Fragment implements QuestionView {

    /**
     * The bound fields are package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.question_name)
    TextView questionName;
    @BindView(R.id.coins_icon)
    ImageView coinsIcon;
    @BindView(R.id.first_text)
    TextView firstText;
    @BindView(R.id.second_text)
    TextView secondText;
    @BindView(R.id.first_image)
    RoundedImageView firstImage;
    @BindView(R.id.second_image)
    RoundedImageView secondImage;
    @BindView(R.id.coins_count)
    TextView coins;
    @BindView(R.id.category_name)
    TextView categoryName;
    @BindView(R.id.question_linear)
    LinearLayout questionLinear;
    @BindView(R.id.result_question)
    LinearLayout resultLinear;
    @BindView(R.id.resulted_image)
    RoundedImageView resultedImage;
    @BindView(R.id.next_question)
    ImageView nextQuestion;
    @BindView(R.id.resulted_desc)
    TextView resultedDesc;
    @BindView(R.id.resultedText)
    TextView resultedText;
    @BindView(R.id.progress)
    RoundCornerProgressBar progressQuestions;
    @BindView(R.id.container_buttons)
    FrameLayout container;
    @BindView(R.id.category_menu)
    ImageView burgerButton;
    @BindView(R.id.next_anim)
    FrameLayout nextAnim;
    @BindView(R.id.passedCategoryLayout) FrameLayout passedCategoryLayout;
    @BindView(R.id.networkDeniedLayout) FrameLayout networkDeniedLayout;

    /**
     * Kept across view recreation, so inflation, binding and presenter creation happen only once
     * per fragment instance.
     */
    private View mainView;
    private QuestionRealm questionRealm;
    private CategoryRealm categoryRealm;
    /**
     * current and quantityQuestions become the progress bar value and maximum; they stay null when
     * there is no arguments bundle, and initViews needs them set.
     */
    private Integer current;
    private Integer quantityQuestions;

    QuestionPresenter questionPresenter;
    /**
     * Shared by every MediaPlayer this fragment creates, so each player is released once its sound
     * finishes instead of staying allocated.
     */
    private final MediaPlayer.OnCompletionListener releasePlayer = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * The Integer parameters are unboxed by putInt, so passing null throws NullPointerException
     * here; the two models must be Serializable to travel in the bundle.
     */
    public static Fragment newInstance(QuestionRealm questionRealm, CategoryRealm categoryRealm,Integer currentNumber, Integer questionsSize){
        QuestionsFragment fragment = new QuestionsFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("questionModel", questionRealm);
        arg.putSerializable("categoryModel", categoryRealm);
        arg.putInt("current",currentNumber);
        arg.putInt("questionSize",questionsSize);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            questionRealm = (QuestionRealm) bundle.getSerializable("questionModel");
            categoryRealm = (CategoryRealm) bundle.getSerializable("categoryModel");
            // The fallbacks 100 and 10 apply only when a key is missing; newInstance always writes
            // both keys, so they never apply to fragments built through it.
            current = bundle.getInt("current",100);
            quantityQuestions = bundle.getInt("questionSize",10);
        }
    }

    /**
     * Reads the context from mainView, so it may run only after inflation.
     */
    private void initPresenter(){
        questionPresenter = new QuestionPresenterRealm(this,mainView.getContext(),questionRealm,categoryRealm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the cached view is returned without rebinding, but the network check
        // below still runs, so content is refilled each time the view is attached while online.
        if(mainView==null){
            mainView =  inflater.inflate(R.layout.question_layout,container,false);
            ButterKnife.bind(this,mainView);
            initPresenter();
        }
        // When offline, the progress bar and presenter content are skipped; networkAccess fills
        // them later once its animation ends.
        if (NetworkChangeReceiver.checkInternet(mainView.getContext())) {
            initViews();
            questionPresenter.initViews();
        } else {
            networkDenied();
        }
        return mainView;
    }

    private void initViews(){
        progressQuestions.setMax(quantityQuestions);
        progressQuestions.setProgress(current);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mainView!=null){
            // A view that still has a parent cannot be added to another one, so detaching the
            // cached view here lets onCreateView return it again.
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Needs questionPresenter, which exists only after onCreateView has run at least once.
        questionPresenter.detachView();
    }

    @Override
    public void showAnimationFirst(String quantity) {
        questionChoiseAnim(firstImage,firstText.getText().toString(),quantity);
        resultLinear.setBackgroundResource(R.drawable.question_bg_first);
    }

    @Override
    public void showAnimationSecond(String quantityProc) {
        questionChoiseAnim(secondImage,secondText.getText().toString(),quantityProc);
        resultLinear.setBackgroundResource(R.drawable.question_bg_second);
    }

    @Override
    public void setCoins(String coinsCount) {
        coins.setText(coinsCount);
    }

    @Override
    public void showBuyCoinsPopup() {

    }

    @Override
    public void setDescriptionQuestion(String description) {
       questionName.setText(description);
    }

    @Override
    public void setDescriptionFirst(String description) {
        firstText.setText(description);
    }

    @Override
    public void setDescriptionSecond(String description) {
       secondText.setText(description);
    }

    @Override
    public void setImageFirst(QuestionRealm questionRealm) {
        if(questionRealm.getImageBytesFirst()!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(questionRealm.getImageBytesFirst(), 0, questionRealm.getImageBytesFirst().length);
            firstImage.setImageBitmap(bitmap);
        }
        else{
            Picasso.with(mainView.getContext()).load(questionRealm.getImg_first()).into(firstImage);
        }
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap the listener replaces itself with one that does nothing, so a
                // question can be answered only once; later taps are consumed and ignored.
                firstImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                questionPresenter.chooseFirst();
            }
        });
    }

    @Override
    public void setImageSecond(QuestionRealm questionRealm) {
        if(questionRealm.getImageBytesSecond()!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(questionRealm.getImageBytesSecond(), 0, questionRealm.getImageBytesSecond().length);
            secondImage.setImageBitmap(bitmap);
        }
        else{
            Picasso.with(mainView.getContext()).load(questionRealm.getImg_second()).into(secondImage);
        }
        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-shot pattern as the first image: the second tap and any after it reach
                // an empty listener.
                secondImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                questionPresenter.chooseSecond();
            }
        });
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName.setVisibility(View.VISIBLE);
        this.categoryName.setText(categoryName);
    }

    @Override
    public void showBurgerButton() {
        burgerButton.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                burgerButton.setVisibility(View.GONE);
                EventBus.getDefault().post(new ShowCategoriesEvent());
            }
        });
    }

    @Override
    public void showCategoryPassedAlert() {
        passedCategoryLayout.setVisibility(View.VISIBLE);
        // An empty listener makes the overlay consume taps, so the question views underneath
        // cannot be pressed while it is shown.
        passedCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        passedCategoryLayout.findViewById(R.id.nextCategoryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowCategoriesEvent());
            }
        });

        passedCategoryLayout.findViewById(R.id.repostCategory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message embeds the text currently in the category label, so it names a
                // category only if setCategoryName ran earlier.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Я прошел категорию " + categoryName.getText() + "\n в приложении Versus Battle,  пройди и ты"
                        + " \nhttps://play.google.com/store/apps/details?id=com.dalrovan.versusbattle ");
                sendIntent.setType("text/plain");
                // resolveActivity returns null when no app can handle ACTION_SEND; in that case
                // the tap does nothing at all, including posting the event.
                if (sendIntent.resolveActivity(mainView.getContext().getPackageManager()) != null) {
                    EventBus.getDefault().post(new ShowCategoriesEvent());
                    startActivity(sendIntent);
                }
            }
        });

        passedCategoryLayout.findViewById(R.id.nextCategoryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowCategoriesEvent());
            }
        });
    }

    @Override
    public void networkDenied() {
        TextView view = (TextView) mainView.findViewById(R.id.network_error);
        // Skipping when the message is already visible keeps repeated offline notices from
        // replaying the animation and fade.
        if(view.getVisibility()!=View.VISIBLE) {
            final Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.load_network_true);
                view.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is set when the animation starts, not before, so the message
                    // appears together with its entry animation.
                    view.setVisibility(View.VISIBLE);
                    int colorFrom = Color.parseColor("#00000000");
                    int colorTo = Color.parseColor("#99000000");
                    int duration = 2000;
                    // Empty listener so the dimmed layout swallows taps meant for the question
                    // underneath while offline.
                    networkDeniedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    // Animates the layout background from fully transparent to translucent black
                    // over 2000 ms, interpolating each ARGB channel.
                    ObjectAnimator.ofObject(networkDeniedLayout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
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

    @Override
    public void networkAccess() {
        TextView view = (TextView) mainView.findViewById(R.id.network_error);
        // Runs only while the message is shown, so a restored connection with nothing on screen
        // does not reload the content.
        if(view.getVisibility()!=View.GONE) {
            final Animation anim = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.load_network_false);
                view.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    int colorFrom = Color.parseColor("#99000000");
                    int colorTo = Color.parseColor("#00000000");
                    int duration = 2000;
                    networkDeniedLayout.setVisibility(View.GONE);
                    ObjectAnimator.ofObject(networkDeniedLayout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration).start();
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The question content is filled only after the exit animation ends, matching
                    // what onCreateView skipped while offline.
                    view.setVisibility(View.GONE);
                    initViews();
                    questionPresenter.initViews();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void updateCoinsValue(String coins) {
        // Animates the coin icon and updates the count at once; setCoins changes the count without
        // the animation.
        coinsIcon.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(),R.anim.coin_add));
        this.coins.setText(coins);
    }

    /**
     * Plays the choice feedback: a ripple on the tapped image and a sound while the question block
     * animates out. Once the result animation starts, the result block is filled with the chosen
     * image, label and sentence; once it ends, the two blocks swap visibility. For example,
     * quantityProc "42" with label "Cats" gives a sentence that starts with "42%" and ends with
     * "Cats".
     */
    public void questionChoiseAnim(final ImageView question, final String selectedText, final String quantityProc){
        question.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(),R.anim.ripple));
        final Animation anim = AnimationUtils.loadAnimation(mainView.getContext(),R.anim.result);
        // A new player per choice; releasePlayer frees it once the sound completes.
        final MediaPlayer mp = MediaPlayer.create(mainView.getContext(), R.raw.first);
        mp.start();
        mp.setOnCompletionListener(releasePlayer);
        questionLinear.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // Reuses the drawable already shown by the tapped image, so no second decode or
                // network load happens.
                resultedImage.setImageDrawable(question.getDrawable());
                // Both the result image and the next button lead to nextQuestion with the same
                // sound, so either tap advances.
                resultedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionPresenter.nextQuestion();
                        MediaPlayer mp = MediaPlayer.create(mainView.getContext(), R.raw.third);
                        mp.start();
                        mp.setOnCompletionListener(releasePlayer);
                    }
                });
                resultedDesc.setText(selectedText);
                resultedText.setText(quantityProc+"% пользователей так же как и вы выбрали "+selectedText);
                nextQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        questionPresenter.nextQuestion();
                        MediaPlayer mp = MediaPlayer.create(mainView.getContext(), R.raw.third);
                        mp.start();
                        mp.setOnCompletionListener(releasePlayer);
                    }
                });

            }
            @Override
            public void onAnimationRepeat(Animation arg0) { }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The blocks swap only when the animation ends, so the question stays visible for
                // the whole exit animation.
                questionLinear.setVisibility(View.GONE);
                resultLinear.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Two-stage transition on the nextAnim overlay: next_1 plays first, and when it ends the
     * question block returns and the result block hides. Then next_2 plays, and the overlay,
     * hidden in between, becomes visible again as that second animation starts.
     */
    public void nextQuestionAnim(){
        nextQuestion.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(),R.anim.ripple));
        final Animation anim1 = AnimationUtils.loadAnimation(mainView.getContext(),R.anim.next_1);
        final Animation anim2 = AnimationUtils.loadAnimation(mainView.getContext(),R.anim.next_2);
        nextAnim.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                questionLinear.setVisibility(View.VISIBLE);
                resultLinear.setVisibility(View.GONE);
                // Hidden between the two stages so it does not linger in its end state before
                // next_2 starts.
                nextAnim.setVisibility(View.GONE);

                nextAnim.startAnimation(anim2);
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        nextAnim.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
