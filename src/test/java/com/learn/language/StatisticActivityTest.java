/*
 * Seeds the database with two progress rows and a goal-complete preference before any activity
 * exists, so StatisticActivity reads them on its first load. It reaches that screen the way a user
 * does, through MainActivity's statistics menu item and the intent that item starts. It waits
 * until the loading view is GONE, then checks the toolbar total and the order and content of the
 * goal list.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TestState;
import app.core.AppPrefs;
import app.data.DatabaseHelper;
import app.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no bound view holder.
     * A row off screen would therefore throw NullPointerException here, so only laid-out positions
     * can be checked.
     */
    private static String row(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedTotalsWithTheCompletedGoalsFirst() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDatabase();
        db.saveProgress("listening", 5, 1, 1);
        // The toolbar total of 7 checked below equals 5 + 2, the first numbers of these two
        // saveProgress calls.
        db.saveProgress("writing", 2, 3, -1);
        db.closeDatabase();
        // Three comma-separated entries, one of them repeated.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setGoalComplete("20260101,20260102,20260101");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(ViewIds.item_statistics);
        // The menu click only records the start request, so the activity is built by hand from the
        // recorded intent.
        Intent route = shadowOf(main).getNextStartedActivity();
        StatisticActivity stats = Robolectric.buildActivity(StatisticActivity.class, route).setup().get();
        TestState.waitFor(() -> stats.findViewById(ViewIds.layout_loading).getVisibility() == View.GONE);

        Toolbar toolbar = stats.findViewById(ViewIds.toolbar);
        View score = toolbar.getMenu().findItem(ViewIds.action_score).getActionView();
        assertEquals("7", ((TextView) score.findViewById(ViewIds.text_counter)).getText().toString());

        RecyclerView list = stats.findViewById(ViewIds.recycler_statistic);
        // The list holds every goal, reached or not.
        assertEquals(44, list.getAdapter().getItemCount());
        // Positions 0 and 1 hold goals the seeded data reaches, which is what puts them ahead of
        // the others. Row 0 also shows the complete icon.
        assertEquals("Earn 5 listening points", row(list, 0, ViewIds.title));
        assertEquals("Reach the daily goal on 1 days", row(list, 1, ViewIds.title));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.completeIcon).getVisibility());
        // Row 4 shows progress as a count out of its target rather than as a completed goal.
        assertEquals("2/5", row(list, 4, ViewIds.count));
    }
}
