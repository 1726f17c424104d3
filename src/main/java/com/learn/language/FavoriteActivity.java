/*
 * Lists the favorite words. onCreate reads an optional wordId, inflates the list layout, binds the
 * inherited views and asks AppUtils.loadData for data set 4, whose results come back through
 * onResults. onResults appends them to the inherited details list, attaches a new WordListAdapter
 * and, when a target word id was passed, highlights it and scrolls to it once. The options menu
 * launches a word test or a quiz over the favorites.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;

import app.adapter.WordListAdapter;

import java.util.ArrayList;

import app.core.AppUtils;
import app.core.ResultListener;

public class FavoriteActivity extends BaseActivity implements ResultListener {

	/**
	 * Word to highlight after loading. 0 means none, and it is reset after the first results so
	 * later loads do not scroll again.
	 */
	private int targetWordId = 0;

	private void startTestActivity(Class activityClass) {
		// A test opens only when at least four words are loaded; otherwise a short toast is shown.
		if (details == null || details.size() < 4) {
			Toast.makeText(this, getString(StringIds.not_enough_questions), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Marks the launched test as running over favorites, with the screen title as its category
		// name.
		intent.putExtra("favId", "1");
		intent.putExtra("cateName", title);
		startActivity(intent);
	}

	@Override
	public void onResults(ArrayList result) {
		if (result != null && result.size() > 0) {
			details.addAll(result);
			adapter = new WordListAdapter(this, details);
			listView.setAdapter(adapter);

			// Highlighting and scrolling happen only when the word is found; the id is cleared
			// either way.
			if (targetWordId != 0) {
				int position = AppUtils.indexOfWord(details, targetWordId);
				if (position != -1) {
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();
					listView.smoothScrollToPosition(position);
				}
				targetWordId = 0;
			}
		} else {
			// An empty or null result shows the no-data text in the title view.
			titleView.setText(StringIds.no_data);
			titleView.setVisibility(View.VISIBLE);
		}
		rootLayout.setVisibility(View.GONE);
	}

	public void setupScreen() {
		setupToolbar(getString(StringIds.favorites));
		bindAdContainer();
		bindViews();
		bindRootLayout();
	}

	public void loadFavorites() {
		AppUtils.loadData(this, 4, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Bundle mBundle = getIntent().getExtras();
			if (mBundle != null) {
				targetWordId = mBundle.getInt("wordId");
			}
			setContentView(LayoutIds.activity_word_list);
			setupScreen();
			loadFavorites();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.global, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == ViewIds.mnu_lesson) {
			startTestActivity(WordTestActivity.class);
		} else if (itemId == ViewIds.mnu_quiz) {
			startTestActivity(QuizActivity1.class);
		}
		return super.onOptionsItemSelected(item);
	}
}
