/*
 * Lists the words of one subject. setupScreen reads the subject id, a word to highlight and the
 * title from the intent extras. loadLesson then requests data set 6 for that subject, and
 * onResults fills the inherited list, highlighting the target word and scrolling to it once. The
 * options menu opens practice or a quiz for the subject when it has enough words.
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

public class LessonActivity extends BaseActivity implements ResultListener {
	/**
	 * Used unchanged when the intent has no extras, because setupScreen then returns before
	 * reading it and loadLesson still runs.
	 */
	private int subjectId = 1;
	private int targetWordId = 0;

	private void startNextActivity(Class activityClass) {
		// Fewer than four loaded words blocks the launch with a toast.
		if (details == null || details.size() < 4) {
			Toast.makeText(this, getString(StringIds.not_enough_questions), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(this, activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("subId", subjectId);
		intent.putExtra("cateName", title);
		startActivity(intent);
	}

	@Override
	public void onResults(ArrayList result) {
		// Exceptions while filling the list are printed and swallowed.
		try {
			if (result != null && result.size() > 0) {
				details.addAll(result);
				adapter = new WordListAdapter(LessonActivity.this, details);
				listView.setAdapter(adapter);

				// The target is cleared after the first results, so it is highlighted only once.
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
				titleView.setText(StringIds.no_data);
				titleView.setVisibility(View.VISIBLE);
			}
			rootLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setupScreen() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		subjectId = bundle.getInt("subId");
		targetWordId = bundle.getInt("wordId");
		title = bundle.getString("title");
		setupToolbar(title);
		bindAdContainer();
		bindViews();
		bindRootLayout();
	}

	public void loadLesson() {
		AppUtils.loadData(this, 6, subjectId);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.activity_word_list);
		setupScreen();
		loadLesson();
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
			startNextActivity(PracticeActivity.class);
		} else if (itemId == ViewIds.mnu_quiz) {
			startNextActivity(QuizActivity1.class);
		}
		return super.onOptionsItemSelected(item);
	}
}
