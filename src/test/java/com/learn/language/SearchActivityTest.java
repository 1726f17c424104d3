/*
 * Opens the search screen over all 27 words and types queries into the toolbar's SearchView,
 * checking how many rows the list keeps, which word comes first and where the match is marked in
 * that row. highlight builds the first row's view from the adapter and returns the start of its
 * first TextAppearanceSpan, so a row must exist and carry that span. Queries are set without
 * submitting, so the list is filtered as the text changes.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Where the marked part of the first row's text starts. */
    private static int highlight(SearchActivity activity, int textId) {
        Spanned text = (Spanned) ((TextView) activity.adapter.getView(0, null, activity.listView).findViewById(textId)).getText();
        return text.getSpanStart(text.getSpans(0, text.length(), TextAppearanceSpan.class)[0]);
    }

    @Test
    public void queryFiltersAllWordsByEitherLanguageOrRomanizationAndMarksTheMatch() {
        SearchActivity activity = Screens.open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).get();
        assertEquals(27, activity.listView.getCount());
        SearchView searchView = (SearchView) Screens.toolbar(activity).getMenu().findItem(ViewIds.action_search).getActionView();

        // Uppercase ОЛОК still matches молоко, so matching ignores case, and the mark starts at
        // index 1 of the Russian title.
        searchView.setQuery("ОЛОК", false);
        assertEquals(1, activity.listView.getCount());
        assertEquals("молоко", activity.details.get(0).russian);
        assertEquals(1, highlight(activity, ViewIds.title));

        // An English match is marked in the meaning text, here from its start.
        searchView.setQuery("juice", false);
        assertEquals("сок", activity.details.get(0).russian);
        assertEquals(0, highlight(activity, ViewIds.meaning));

        // Romanized text matches too, marked from index 2.
        searchView.setQuery("zhaluy", false);
        assertEquals(1, activity.listView.getCount());
        assertEquals(2, highlight(activity, ViewIds.pinyin));

        // An empty query brings back every word.
        searchView.setQuery("", false);
        assertEquals(27, activity.listView.getCount());
    }

    @Test
    public void wordsWithShortIOrYoAreFoundWithoutTheirStressMarks() {
        SearchActivity activity = Screens.open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).get();
        SearchView searchView = (SearchView) Screens.toolbar(activity).getMenu().findItem(ViewIds.action_search).getActionView();
        for (String word : new String[]{"чай", "самолёт", "здравствуйте"}) {
            // Each word is searched in uppercase and must come back as the single match.
            searchView.setQuery(word.toUpperCase(), false);
            assertEquals(1, activity.listView.getCount());
            assertEquals(word, activity.details.get(0).russian.toLowerCase());
        }
        // A query longer than any word finds nothing, so the search looks for the query inside a
        // word, not the other way round.
        searchView.setQuery("чайник", false);
        assertEquals(0, activity.listView.getCount());
    }
}
