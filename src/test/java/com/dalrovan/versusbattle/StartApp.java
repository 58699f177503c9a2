package com.dalrovan.versusbattle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.versusbattle.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches LoadingActivity under Robolectric against the stub quiz server and prints the categories screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(() -> host.current instanceof MainActivity && categories(host) != null && categories(host).getChildCount() > 0);
        host.idle(1000);
        RecyclerView categories = categories(host);
        System.out.println("Versus Battle, categories screen");
        System.out.println("Coins: " + text(host.current.findViewById(R.id.coins_count)));
        for (int i = 0; i < categories.getChildCount(); i++) {
            View card = categories.getChildAt(i);
            System.out.println("  " + text(card.findViewById(R.id.category_name)) + " - price " + text(card.findViewById(R.id.category_price)));
        }
        host.stop();
    }

    private static RecyclerView categories(AppHost host) {
        return host.current.findViewById(R.id.recycler_view);
    }

    private static CharSequence text(View view) {
        return ((TextView) view).getText();
    }
}
