/*
 * Shows progress statistics. onCreate binds the toolbar and a vertical RecyclerView,
 * loadStatistics requests mode 10 from AppUtils.loadData, and onResults turns the first StaDTO
 * into a total score and a list of StaDataDTO goals for a StatAdapter. Each goal's current amount
 * comes from the matching stat field, and goals that reach their target are marked complete. The
 * total also appears in a menu action view, and both onResults and onCreateOptionsMenu write it,
 * so it is shown whichever of the two runs first.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.StaDTO;
import com.learn.language.dto.StaDataDTO;

import app.adapter.StatAdapter;
import app.core.AppUtils;
import app.core.ResultListener;
import app.core.StatsDataProvider;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StatisticActivity
extends ToolbarActivity
implements ResultListener {
    private RecyclerView recyclerView;
    /**
     * Rows for the adapter, replaced by a fresh list in onResults just before populateItems fills
     * it.
     */
    private List items;
    /**
     * Sum of the four skill counts from the last result, kept so that a menu built after the
     * results arrive can still show it.
     */
    private int totalScore;
    private TextView scoreView;

    /**
     * Copies the stats into each goal template from StatsDataProvider. A goal is complete when
     * curAmount reaches amount; for example, a listening goal of 50 is complete when
     * stats.listening is 60.
     */
    private void populateItems(StaDTO stats) {
        List data = new StatsDataProvider().buildStatsList(this);
        int completedCount = 0;
        // The completed goals come back as one comma-separated string, which is also saved to
        // config. Its piece count (3 for "a,b,c") is the current amount for every goal type
        // outside 1 to 6.
        String completedGoals = AppUtils.getCompletedGoals(this, true);
        if (completedGoals != null) {
            this.config.setGoalComplete(completedGoals);
            completedCount = completedGoals.split(",").length;
        }
        // Completed goals are placed ahead of the open ones
        int completedIndex = 0;
        int index = 0;
        while (index < data.size()) {
            StaDataDTO item = (StaDataDTO)data.get(index);
            if (item.type == 1) {
                item.curAmount = stats.listening;
            } else if (item.type == 2) {
                item.curAmount = stats.speaking;
            } else if (item.type == 3) {
                item.curAmount = stats.reading;
            } else if (item.type == 4) {
                item.curAmount = stats.writing;
            } else if (item.type == 5) {
                item.curAmount = stats.mistake;
            } else if (item.type == 6) {
                item.curAmount = stats.percent;
            } else {
                item.curAmount = completedCount;
            }
            if (item.curAmount >= item.amount) {
                item.isComplete = true;
                // Inserting at completedIndex keeps completed goals in their original relative
                // order: templates A open, B done and C done end up as B, C, A.
                this.items.add(completedIndex, item);
                ++completedIndex;
            } else {
                this.items.add(item);
            }
            ++index;
        }
    }

    public void initViews() {
        this.setupToolbar(this.getString(StringIds.title_statistic));
        this.bindAdContainer();
        this.bindRootLayout();
        this.recyclerView = this.findViewById(ViewIds.recycler_statistic);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void loadStatistics() {
        this.items = new StatsDataProvider().buildStatsList(this);
        AppUtils.loadData(this, 10, -1);
    }

    @Override
    public void onResults(ArrayList arrayList) {
        // Only the first element is read. With no result no adapter is set, and only the loading
        // layout is hidden.
        if (arrayList != null && arrayList.size() > 0) {
            StaDTO stats = (StaDTO)arrayList.get(0);
            // For example, 10 + 4 + 6 + 0 gives 20; mistake and percent do not count toward the
            // total.
            this.totalScore = stats.listening + stats.speaking + stats.reading + stats.writing;
            // scoreView is null until the menu is built, and onCreateOptionsMenu then shows the
            // stored total.
            if (this.scoreView != null) {
                this.scoreView.setText(String.valueOf(this.totalScore));
            }
            this.items = new ArrayList();
            this.populateItems(stats);
            StatAdapter adapter = new StatAdapter(this.items);
            this.recyclerView.setAdapter(adapter);
        }
        this.rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(LayoutIds.activity_statistic);
            this.initViews();
            this.loadStatistics();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.menu_statistic, menu);
        // The score sits in a custom action view and is reached through its text_counter child.
        View scoreActionView = menu.findItem(ViewIds.action_score).getActionView();
        this.scoreView = scoreActionView.findViewById(ViewIds.text_counter);
        this.scoreView.setText(String.valueOf(this.totalScore));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
