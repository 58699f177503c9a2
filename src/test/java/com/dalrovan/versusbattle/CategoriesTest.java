/*
 * Tests the categories screen end to end through AppHost. Each test starts the app from
 * LoadingActivity against the stub quiz server and waits until MainActivity lists categories. It
 * then clicks views and checks the screen, the coins kept in shared preferences and the Realm
 * store. Every AppHost.click idles the main looper for 1.5 seconds, so the assertions after it see
 * the app's reaction. The expected values come from a fresh first start: three categories and 150
 * coins.
 */
package com.dalrovan.versusbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void showsTheStoredCategoriesWithPriceIconAndCoins() throws Exception {
        // start only waits until at least one card is laid out, so the count of three below also
        // checks that every card is there by then.
        host.start();

        assertEquals("150", host.text(R.id.coins_count));
        assertEquals(3, host.categories().getChildCount());
        // Index 1 is the second card in list order. The drawable check needs the category icon to
        // have been set on the ImageView.
        View card = host.categories().getChildAt(1);
        assertEquals("Movies", AppHost.text(card, R.id.category_name));
        assertEquals("100", AppHost.text(card, R.id.category_price));
        assertNotNull(((ImageView) card.findViewById(R.id.image_category)).getDrawable());
    }

    @Test
    public void buyingTakesThePriceMarksItBoughtAndCachesItsQuestionPictures() throws Exception {
        host.start();
        // The buy button inside the card is clicked, not the card. The coins fall from 150 to 100,
        // so Food costs 50.
        host.click(host.card("Food").findViewById(R.id.buy_category));

        assertEquals(100, host.coins());
        assertEquals("100", host.text(R.id.coins_count));
        assertEquals(View.VISIBLE, host.card("Food").findViewById(R.id.bought_category).getVisibility());
        assertEquals(View.GONE, host.card("Food").findViewById(R.id.coins_linear).getVisibility());
        // Food has id 1 in the store, and the test opens its own Realm to read what the app wrote.
        assertTrue(host.realm().where(CategoryRealm.class).equalTo("id", 1).findAll().get(0).isBought());
        // The question pictures are cached in the background, so this polls with runUntil, which
        // also runs the services the app starts. It stops once every stored question of category 1
        // has both image byte arrays; a category with no stored questions counts as done at once.
        host.runUntil(() -> {
            for (QuestionRealm question : host.realm().where(QuestionRealm.class).equalTo("category_id", 1).findAll()) {
                if (question.getImageBytesFirst() == null || question.getImageBytesSecond() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void withTooFewCoinsTheAdAlertOpensAndNothingIsTaken() throws Exception {
        host.start();
        // adLayout is looked up before the click and kept, so every later check reads that same
        // view.
        View adLayout = host.view(R.id.adLayout);
        host.click(host.card("Travel").findViewById(R.id.buy_category));

        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(150, host.coins());
        assertFalse(host.realm().where(CategoryRealm.class).equalTo("id", 3).findAll().get(0).isBought());
        host.click(adLayout.findViewById(R.id.negative));
        assertEquals(View.GONE, adLayout.getVisibility());

        // Clicking the card itself, not its buy button, must open the same alert and still take no
        // coins.
        host.click(host.card("Travel"));
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(150, host.coins());
    }

    @Test
    public void aWatchedRewardedAdGivesFiftyCoinsShownAtOnce() throws Exception {
        host.start();
        // Under the ad SDK stub, show() rewards at once, so the coins arrive within the click's
        // idle: 150 + 50 = 200.
        host.click(host.view(R.id.coinsBuy));
        host.click(host.view(R.id.possitive));

        assertEquals(200, host.coins());
        assertEquals("200", host.text(R.id.coins_count));
    }

    @Test
    public void networkLostAndBackShowsThenHidesTheBannerAndReloads() throws Exception {
        host.start();
        // The adapter and row counts from before the outage are kept. The test can then show that
        // reconnecting builds a new adapter but stores no second copy of any category or question.
        Object adapter = host.categories().getAdapter();
        int categories = host.realm().where(CategoryRealm.class).findAll().size();
        int questions = host.realm().where(QuestionRealm.class).findAll().size();
        host.network(false);
        assertEquals(View.VISIBLE, host.view(R.id.network_error).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.load_errrrrror_bg).getVisibility());

        host.network(true);
        assertEquals(View.GONE, host.view(R.id.network_error).getVisibility());
        assertEquals(View.GONE, host.view(R.id.load_errrrrror_bg).getVisibility());
        assertNotSame(adapter, host.categories().getAdapter());
        assertEquals(categories, host.realm().where(CategoryRealm.class).findAll().size());
        assertEquals(questions, host.realm().where(QuestionRealm.class).findAll().size());
    }
}
