/*
 * Launches the app under AppHost against the stub quiz server. It waits for the categories screen,
 * idles one more second, then prints the coin count and the name and price of each category card
 * laid out in the list.
 */
package com.dalrovan.versusbattle;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches LoadingActivity under Robolectric against the stub quiz server and prints the categories screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        host.start();
        host.idle(1000);
        System.out.println("Versus Battle, categories screen");
        System.out.println("Coins: " + host.text(R.id.coins_count));
        for (int i = 0; i < host.categories().getChildCount(); i++) {
            View card = host.categories().getChildAt(i);
            System.out.println("  " + AppHost.text(card, R.id.category_name) + " - price " + AppHost.text(card, R.id.category_price));
        }
    }
}
