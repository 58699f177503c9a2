/*
 * Plays through a category's questions in the app under AppHost. It covers answering, the coins
 * won, the result and passed screens, sharing, menu and back navigation, and a network outage.
 * Most tests begin with play, which buys a category, opens it and waits until both answer pictures
 * are shown. Answers, progress and coins are read back from the views, the Realm store and shared
 * preferences. Vote totals are fetched from the stub quiz server through the app's own
 * QuestionsAPI.
 */
package com.dalrovan.versusbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dalrovan.versusbattle.API.QuestionsAPI;
import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.Question;
import com.dalrovan.versusbattle.Model.QuestionRealm;
import com.dalrovan.versusbattle.Utils.Helper;
import com.dalrovan.versusbattle.Utils.QuestionApiUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    @Rule
    public AppHost host = new AppHost();

    /** Starts the app, buys the category and opens its questions. */
    private void play(String category) throws Exception {
        host.start();
        // The card is clicked twice: first its buy button to buy the category, then the card
        // itself to open its questions. The pictures load asynchronously, hence the polling after.
        host.click(host.card(category).findViewById(R.id.buy_category));
        host.click(host.card(category));
        host.runUntil(() -> ((ImageView) host.view(R.id.first_image)).getDrawable() != null
                && ((ImageView) host.view(R.id.second_image)).getDrawable() != null);
    }

    /**
     * The progress bar holds the 1-based position of the shown question as its progress and the
     * question count as its max; Food has two questions.
     */
    private void assertQuestion(String question, int current, int total) {
        assertEquals(question, host.text(R.id.question_name));
        RoundCornerProgressBar progress = (RoundCornerProgressBar) host.view(R.id.progress);
        assertEquals(current, (int) progress.getProgress());
        assertEquals(total, (int) progress.getMax());
    }

    /**
     * get(0) throws if no row has that id, failing the test.
     */
    private QuestionRealm stored(int id) {
        return host.realm().where(QuestionRealm.class).equalTo("id", id).findAll().get(0);
    }

    private CategoryRealm storedCategory(int id) {
        return host.realm().where(CategoryRealm.class).equalTo("id", id).findAll().get(0);
    }

    @Test
    public void aBoughtCategoryOpensItsFirstQuestion() throws Exception {
        play("Food");

        assertEquals("Food", host.text(R.id.category_name));
        assertQuestion("Which is tastier?", 1, 2);
        assertEquals("Pizza", host.text(R.id.first_text));
        assertEquals("Sushi", host.text(R.id.second_text));
        // Food costs 50, so the 150 starting coins are 100 before any answer.
        assertEquals("100", host.text(R.id.coins_count));
    }

    @Test
    public void theMajorityPickStoresTheChoiceGivesTenCoinsAndShowsTheResult() throws Exception {
        play("Food");
        ImageView first = (ImageView) host.view(R.id.first_image);
        host.click(first);

        // The choice is stored as a string index: "0" for the first picture, "1" for the second.
        assertEquals("0", stored(1).getSelected());
        assertEquals(Integer.valueOf(1), storedCategory(1).getLastQuestionId());
        // A majority pick adds 10 coins: 100 + 10 = 110.
        assertEquals(110, host.coins());
        assertEquals("110", host.text(R.id.coins_count));
        assertEquals(View.VISIBLE, host.view(R.id.result_question).getVisibility());
        assertEquals("75% пользователей так же как и вы выбрали Pizza", host.text(R.id.resultedText));
        // The result view must show the same drawable as the picture that was picked.
        assertEquals(first.getDrawable(), ((ImageView) host.view(R.id.resulted_image)).getDrawable());
    }

    @Test
    public void onlyTheMajorityPickGivesCoins() throws Exception {
        play("Food");
        // On the first question the second picture is the 25% minority, so no coins are added. On
        // the next question the second picture earns 10, so it is the majority there.
        host.click(host.view(R.id.second_image));
        assertEquals("1", stored(1).getSelected());
        assertEquals(100, host.coins());
        assertEquals("25% пользователей так же как и вы выбрали Sushi", host.text(R.id.resultedText));

        host.click(host.view(R.id.next_question));
        host.click(host.view(R.id.second_image));
        assertEquals(110, host.coins());
    }

    @Test
    public void nextShowsTheNextQuestion() throws Exception {
        play("Food");
        host.click(host.view(R.id.first_image));
        // The question fragment's presenter is taken by reflection before moving on. This lets the
        // test check that leaving the question unregisters it from the default EventBus, which
        // AppHost.before resets for each test.
        Object firstPresenter = ReflectionHelpers.getField(host.current.getFragmentManager().findFragmentById(R.id.main_content), "questionPresenter");
        host.click(host.view(R.id.next_question));
        assertQuestion("What for breakfast?", 2, 2);
        assertFalse("the left question still listens", EventBus.getDefault().isRegistered(firstPresenter));

        host.click(host.view(R.id.first_image));
        // On the last question, clicking the result picture leads to the passed-category layout.
        host.click(host.view(R.id.resulted_image));
        assertEquals(View.VISIBLE, host.view(R.id.passedCategoryLayout).getVisibility());
    }

    @Test
    public void theLastAnswerPassesTheCategorySendsTheVotesAndOffersTheNext() throws Exception {
        play("Food");
        host.click(host.view(R.id.first_image));
        host.click(host.view(R.id.next_question));
        host.click(host.view(R.id.second_image));
        host.click(host.view(R.id.next_question));

        assertTrue(storedCategory(1).isPassed());
        // Trace: two majority picks give 10 each, and passing the category adds 50, for 170 in
        // all.
        assertEquals(100 + 10 + 10 + 50, host.coins());
        assertEquals(View.VISIBLE, host.view(R.id.passedCategoryLayout).getVisibility());
        QuestionsAPI api = QuestionApiUtils.getQuestionApi();
        // The votes are sent in the background, so the test polls the server until the first
        // question's first count is "80" and the second question's second count is "83".
        host.runUntil(() -> {
            try {
                ArrayList<Question> votes = api.getPopular(1).execute().body();
                return votes.get(0).getAnswers_first().equals("80") && votes.get(1).getAnswers_second().equals("83");
            } catch (java.io.IOException e) {
                // BooleanSupplier cannot throw a checked exception, so an IOException is rethrown
                // as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });

        host.click(host.view(R.id.nextCategoryBtn));
        ImageView check = host.card("Food").findViewById(R.id.bought_category);
        assertEquals(View.VISIBLE, check.getVisibility());
        // The passed category's card shows the check mark with a color filter set on it.
        assertNotNull(check.getColorFilter());
    }

    @Test
    public void aPassedCategoryCanBeShared() throws Exception {
        play("Food");
        for (int i = 0; i < 2; i++) {
            host.click(host.view(R.id.first_image));
            host.click(host.view(R.id.next_question));
        }
        // Registers an activity for ACTION_SEND with text/plain, so the share intent has something
        // to resolve to.
        ComponentName sharer = new ComponentName("com.example.share", "Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, filter);
        // performClick is called directly, not through host.click, so no idle runs. The share
        // intent is then taken straight from the queue, without runUntil opening it.
        assertTrue(host.view(R.id.repostCategory).performClick());

        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Я прошел категорию Food"));
    }

    @Test
    public void theMenuAndBackLeadToTheCategoriesAndBackToTheSameQuestion() throws Exception {
        play("Food");
        // container_buttons toggles views. The first click shows the categories with a
        // back_to_question control; the second click returns to the same question.
        host.click(host.view(R.id.container_buttons));
        assertEquals(View.VISIBLE, host.view(R.id.back_to_question).getVisibility());
        host.click(host.view(R.id.container_buttons));
        assertQuestion("Which is tastier?", 1, 2);

        // The system back key must also lead to the categories, from which the same question is
        // reached again.
        host.current.onBackPressed();
        host.idle(1000);
        assertEquals(View.VISIBLE, host.view(R.id.back_to_question).getVisibility());
        host.click(host.view(R.id.container_buttons));
        assertQuestion("Which is tastier?", 1, 2);
    }

    @Test
    public void aCategoryLeftHalfWayContinuesAfterItsLastAnsweredQuestion() throws Exception {
        host.start();
        // Watching the ad first gives 150 + 50 = 200 coins. Movies costs 100, so it can be bought.
        host.click(host.view(R.id.coinsBuy));
        host.click(host.view(R.id.possitive));
        host.click(host.card("Movies").findViewById(R.id.buy_category));
        host.click(host.card("Movies"));
        host.click(host.view(R.id.first_image));
        host.click(host.view(R.id.container_buttons));

        // After one answer and a visit to the menu, reopening Movies resumes at question 2 of 3.
        host.click(host.card("Movies"));
        assertQuestion("Where to watch?", 2, 3);
    }

    @Test
    public void networkLostAndBackOnAQuestionShowsThenHidesTheBannerAndReloads() throws Exception {
        play("Food");
        host.network(false);
        assertEquals(View.VISIBLE, host.view(R.id.network_error).getVisibility());
        assertEquals(0x99000000, ((ColorDrawable) host.view(R.id.networkDeniedLayout).getBackground()).getColor());

        // category_name is hidden by hand, so its visibility after reconnecting shows that the
        // question screen was rebuilt.
        host.view(R.id.category_name).setVisibility(View.GONE);
        host.network(true);
        assertEquals(View.GONE, host.view(R.id.network_error).getVisibility());
        assertEquals(View.GONE, host.view(R.id.networkDeniedLayout).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.category_name).getVisibility());
    }

    @Test
    public void publicCallsAnswer() throws Exception {
        // Calls the server API and Helper directly, without launching any activity.
        ArrayList<Question> popular = QuestionApiUtils.getQuestionApi().getPopular(2).execute().body();
        assertEquals(3, popular.size());
        assertEquals("Where to watch?", popular.get(1).getQuestion());

        // Under Robolectric, the app's own package counts as running and any other package does
        // not.
        assertTrue(Helper.isAppRunning(RuntimeEnvironment.getApplication(), "com.dalrovan.versusbattle"));
        assertFalse(Helper.isAppRunning(RuntimeEnvironment.getApplication(), "com.example.other"));
    }
}
