/*
 * Tests the alphabet screen in its two forms. Run as it is, the screen shows a single grid of 33
 * letters, and a tap plays that letter's raw sound. The subclass KoreanHangulActivity makes the
 * learned-language string read "korean", so the screen builds consonant and vowel tabs instead.
 * Both tests run idleMainLooper so the adapters are filled before they are counted.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.res.StringIds;
import app.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HangulActivityTest {
    /** The same screen in an app whose learned-language string is "korean". */
    public static class KoreanHangulActivity extends HangulActivity {
        /**
         * The wrapper is built on the first call and then reused, so every later getResources call
         * returns the same object.
         */
        private Resources korean;

        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            if (korean == null) {
                // Wraps the real assets, display metrics and configuration and changes only
                // string_S; every other lookup falls through to the normal resources.
                korean = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == StringIds.string_S ? "korean" : super.getString(id);
                    }
                };
            }
            return korean;
        }
    }

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void russianShowsTheCyrillicGridAndATapPlaysTheLetter() {
        HangulActivity activity = Robolectric.buildActivity(HangulActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HangulActivity.class)).setup().get();
        RecyclerView grid = activity.findViewById(ViewIds.alphabet_items);
        ShadowLooper.idleMainLooper();
        assertEquals(33, grid.getAdapter().getItemCount());
        // Position 1 is the second letter, whose sound resource is named b.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Screens.raw(activity, "b"), Screens.playing(activity));
    }

    @Test
    public void koreanShowsConsonantAndVowelTabs() {
        HangulActivity activity = Robolectric.buildActivity(KoreanHangulActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = activity.findViewById(ViewIds.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Vowels", tabs.getTabAt(1).getText().toString());
        RecyclerView consonants = activity.findViewById(ViewIds.recyclerView);
        // The consonant list in recyclerView holds 14 items.
        assertEquals(14, consonants.getAdapter().getItemCount());
    }
}
