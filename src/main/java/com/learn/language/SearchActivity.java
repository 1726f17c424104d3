/*
 * Shows a searchable list of word entries. onCreate builds the screen and asks AppUtils.loadData
 * for mode 3, and onResults copies the returned entries into the allDetails set and the shown
 * details list and attaches a WordListAdapter. Each change of the toolbar search text then
 * re-filters that list. allDetails keeps the full set for the life of the screen, while details,
 * adapter and listView (from BaseActivity) hold what is on screen, so filtering has an effect only
 * once onResults has filled allDetails.
 */
package com.learn.language;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.learn.language.dto.DetailDTO;

import app.core.AppUtils;
import app.core.ResultListener;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.adapter.WordListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SearchActivity
extends BaseActivity
implements View.OnClickListener,
ResultListener {
    /**
     * Full set that every filter starts from: created in initUi, filled in onResults, and cleared
     * and set to null in onDestroy. As a HashSet it keeps no order and drops any entry equal to
     * one it already holds.
     */
    private Set allDetails;
    private SearchView searchView;

    /**
     * Rebuilds details from allDetails for a query the caller has already lowercased, and restores
     * every entry when the query is null or empty. An entry matches when the query is a substring
     * of its lowercased meaning text or word text, or of its pinyin when romanization is shown;
     * for example "ca" matches a word shown as "Cat". Does nothing before data loads or after
     * onDestroy.
     */
    private void filterList(String query) {
        if (this.allDetails != null && this.allDetails.size() > 0) {
            this.details.clear();
            if (query != null && query.length() != 0) {
                for (DetailDTO cur : (Set<DetailDTO>) this.allDetails) {
                    String meaningText = AppUtils.getWordText(this.config.getLangueList(), cur, false).toLowerCase();
                    String wordText = AppUtils.getWordText(this.getString(StringIds.string_S), cur, false).toLowerCase();
                    if (this.config.isShowRomanization()) {
                        if (!meaningText.contains(query) && !wordText.contains(query) && !cur.pinyin.toLowerCase().contains(query)) continue;
                        this.details.add(cur);
                        continue;
                    }
                    if (!meaningText.contains(query) && !wordText.contains(query)) continue;
                    this.details.add(cur);
                }
            } else {
                this.details.addAll(this.allDetails);
            }
            this.adapter.setQuery(query != null ? query.toLowerCase() : "");
            this.adapter.setItems(this.details);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResults(ArrayList arrayList) {
        try {
            if (arrayList != null && arrayList.size() > 0) {
                this.allDetails.addAll(arrayList);
                this.details.addAll(this.allDetails);
                this.adapter = new WordListAdapter(this, this.details);
                this.listView.setAdapter(this.adapter);
            } else {
                this.titleView.setText(StringIds.no_data);
                this.titleView.setVisibility(View.VISIBLE);
            }
            this.rootLayout.setVisibility(View.GONE);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * allDetails must exist after this method because onResults adds to it without a null check.
     */
    public void initUi() {
        this.setupToolbar(this.getString(StringIds.title_search));
        this.bindAdContainer();
        this.bindViews();
        if (this.allDetails == null) {
            this.allDetails = new HashSet();
        }
        this.bindRootLayout();
    }

    /**
     * The loading layout stays visible until onResults hides it.
     */
    public void loadDetails() {
        AppUtils.loadData(this, 3, -1);
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            this.setContentView(LayoutIds.activity_search);
            this.initUi();
            this.loadDetails();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.menu_search, menu);
        // The search field lives in the menu, so searchView stays null until the menu has been
        // created.
        this.searchView = (SearchView)menu.findItem(ViewIds.action_search).getActionView();
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        this.searchView.setQueryHint(this.getString(StringIds.search_hint));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextChange(String query) {
                if (TextUtils.isEmpty(query)) {
                    SearchActivity.this.filterList("");
                } else {
                    SearchActivity.this.filterList(query.toLowerCase());
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happened while typing.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (this.allDetails != null) {
            this.allDetails.clear();
            this.allDetails = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Needs the menu to exist, because searchView is assigned in onCreateOptionsMenu.
        this.searchView.clearFocus();
        return super.onOptionsItemSelected(menuItem);
    }

}
