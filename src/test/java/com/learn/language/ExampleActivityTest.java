/*
 * Robolectric tests of the example-sentence screen, which is opened with a comma-separated list of
 * word ids and a title. One test checks the listed rows, the copy of a row to the clipboard, and
 * the menu item that starts the sentence-building test with the same ids. The other test checks
 * which buttons a recycled row shows after select mode is turned off. Each test calls
 * Screens.reset() before it runs.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void examplesOfTheWordsAreListedCopiedAndTested() {
        // Three ids yield three rows in the list checked below.
        Intent intent = new Intent(context, ExampleActivity.class).putExtra("wordId", "1,2,3").putExtra("title", "Examples");
        ExampleActivity activity = Screens.open(ExampleActivity.class, intent).get();
        assertEquals(3, activity.listView.getCount());
        assertEquals(View.GONE, activity.findViewById(ViewIds.view_l).getVisibility());

        // Row 2 belongs to the third id, so its copy button puts that row's sentence on the system
        // clipboard, which is read back below.
        activity.adapter.getView(2, null, activity.listView).findViewById(ViewIds.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Доброе утро, мама!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Menu menu = Screens.toolbar(activity).getMenu();
        // view_a is hidden on this screen, while view_b starts the test screen and passes the ids
        // on unchanged.
        assertFalse(menu.findItem(ViewIds.view_a).isVisible());
        activity.onOptionsItemSelected(menu.findItem(ViewIds.view_b));
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExampleTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("1,2,3", test.getStringExtra("wordId"));
    }

    @Test
    public void aRowRecycledOutOfSelectModeShowsItsFavouriteAndExampleButtons() {
        Intent intent = new Intent(context, ExampleActivity.class).putExtra("wordId", "1,2").putExtra("title", "Examples");
        ExampleActivity activity = Screens.open(ExampleActivity.class, intent).get();
        // The row is built first; select mode is then turned off and the same view is passed back
        // as convertView for row 1. The assertions therefore check that recycling shows the
        // favourite and example buttons again and hides the copy button.
        View row = activity.adapter.getView(0, null, activity.listView);
        activity.adapter.setSelectMode(false);
        activity.adapter.getView(1, row, activity.listView);
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.favoriteButton).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.exampleButton).getVisibility());
        assertEquals(View.GONE, row.findViewById(ViewIds.copyButton).getVisibility());
    }
}
