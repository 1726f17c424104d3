/*
 * Lists example sentences for the comma-separated word ids passed in the intent extras, reusing
 * BaseActivity's list and playback with its examples button hidden. onCreate sets the layout,
 * binds views and starts an AppUtils.loadData request, and onResults later fills details and the
 * adapter. The adapter is put in select mode, so reading progress from this screen is logged as
 * "example". A menu entry opens ExampleTestActivity for the same ids, but only once examples have
 * loaded.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.adapter.WordListAdapter;
import app.core.AppUtils;
import app.core.ResultListener;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import java.util.ArrayList;

public class ExampleActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    private String wordIds;
    private String exampleTitle;

    @Override
    public void onResults(ArrayList results) {
        if (results != null && results.size() > 0) {
            // The untyped results list is appended to details and shown through a new adapter.
            // When there are no results, titleView is shown instead.
            details.addAll(results);
            adapter = new WordListAdapter(this, details);
            adapter.setSelectMode(true);
            listView.setAdapter(adapter);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // Hidden whether or not results arrived.
        rootLayout.setVisibility(View.GONE);
    }

    public void setupScreen() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, wordIds and exampleTitle stay null.
            wordIds = bundle.getString("wordId");
            exampleTitle = bundle.getString("title");
        }

        setupToolbar(exampleTitle);
        bindAdContainer();
        bindViews();
        // Hidden because this screen already shows examples.
        examplesButton.setVisibility(View.GONE);
        bindRootLayout();
    }

    public void fetchExamples() {
        // Passes 8 as the request code; the results come back through onResults.
        AppUtils.loadData(this, 8, wordIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupScreen looks up any views.
        setContentView(LayoutIds.layout_h);
        setupScreen();
        fetchExamples();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.a, menu);
        // Hides the view_a entry of the shared menu on this screen.
        menu.findItem(ViewIds.view_a).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.view_b) {
            // Opens the test only when examples are loaded; otherwise it shows a toast.
            if (details != null && details.size() > 0) {
                Intent intent = new Intent(this, ExampleTestActivity.class);
                intent.putExtra("wordId", wordIds);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(StringIds.string_x), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
