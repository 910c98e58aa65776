/*
 * Checks the bottom tab bar on its own, built in a plain activity with no attribute set: setState
 * selects a tab's icon, and a click on a tab reports its state to the listener once and leaves
 * only that tab's icon selected.
 */
package com.lanvitor.apps.motorshow.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvitor.apps.motorshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabViewTest {

    @Test
    public void tabClickSelectsOnlyItsIconAndTellsTheListener() {
        HomeTabView tabs = new HomeTabView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        // TAB_USER is selected first, so the loop below also proves that the click cleared an icon
        // that was already selected.
        tabs.setState(HomeTabView.State.TAB_USER);
        assertTrue(tabs.findViewById(R.id.iv_user).isSelected());

        final List<HomeTabView.State> clicked = new ArrayList<>();
        tabs.setOnClickStateListener(new HomeTabView.OnClickStateListener() {
            @Override
            public void onStateClick(HomeTabView.State state) {
                clicked.add(state);
            }
        });
        tabs.findViewById(R.id.ll_car).performClick();

        assertEquals(1, clicked.size());
        assertEquals(HomeTabView.State.TAB_CAR, clicked.get(0));
        assertTrue(tabs.findViewById(R.id.iv_car).isSelected());
        // Every icon except the clicked tab's must be unselected.
        for (int id : new int[]{R.id.iv_home, R.id.iv_location, R.id.iv_mask, R.id.iv_user}) {
            View icon = tabs.findViewById(id);
            assertFalse(icon.isSelected());
        }
    }
}
