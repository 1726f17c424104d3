/*
 * Shows an alphabet screen whose form depends on the learned-language string. For korean it is a
 * two-tab pager of fragment lists; for any other value it is a four-column grid of the Cyrillic
 * alphabet. Both paths end in playAudio, reached from a fragment through onHangulPicked or from
 * the grid adapter's listener. playAudio looks up a raw sound resource by the item's audio name.
 */
package com.learn.language;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.learn.language.dto.HangulDTO;

import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StringIds;

import app.adapter.HangulAdapter;
import app.language.alphabet.CyrillicAlphabet;
import app.ui.HangulListFragment;

import java.util.ArrayList;

public class HangulActivity extends BaseActivityAll implements HangulListFragment.HangulListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout chosen here must contain the views that setupViews looks up for the same
		// language branch.
		setContentView(getString(StringIds.string_S).equals("korean") ? LayoutIds.activity_hangul : LayoutIds.activity_hangul_vn);
		setupViews();
		onPostSetup();
	}

	private void playAudio(HangulDTO item) {
		// getIdentifier returns 0 when no raw resource has that name, and then nothing plays.
		int audioResId = getResources().getIdentifier(item.audio, "raw", getPackageName());
		if (audioResId != 0) {
			playRawResource(audioResId, this);
		}
	}

	public void setupViews() {
		setupToolbar(getString(StringIds.hangul));
		bindAdContainer();
		if ("korean".equals(getString(StringIds.string_S))) {
			final ViewPager2 viewPager = findViewById(ViewIds.pager);
			final String[] tabTitles = new String[] { "Consonants", "Vowels" };
			TabLayout tabLayout = findViewById(ViewIds.tabs);
			PagerAdapter adapter = new PagerAdapter(this);
			viewPager.setAdapter(adapter);
			// With only two pages, a limit of 2 keeps both pages alive when switching tabs.
			viewPager.setOffscreenPageLimit(2);
			// Tab position 0 is titled Consonants and position 1 Vowels, matching the positions
			// given to the fragments.
			new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(tabTitles, tab, position)).attach();
		} else {
			RecyclerView recyclerView = findViewById(ViewIds.alphabet_items);
			recyclerView.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
			ArrayList<HangulDTO> items = new CyrillicAlphabet().getAlphabet(0);
			HangulAdapter cyrillicAdapter = new HangulAdapter(items);
			cyrillicAdapter.setListener(this::playAudio);
			recyclerView.setAdapter(cyrillicAdapter);
		}
	}

	@Override
	public void onHangulPicked(HangulDTO dto) {
		playAudio(dto);
	}

	public void onPostSetup() {
	}

	private static void bindTabTitle(final String[] tabTitles, final TabLayout.Tab tab, int position) {
		tab.setText(tabTitles[position]);
	}

	class PagerAdapter extends FragmentStateAdapter {
		public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
			super(fragmentActivity);
		}

		@NonNull
		@Override
		public Fragment createFragment(int position) {
			// Fragments restored by the pager take the activity as listener in onAttach instead.
			HangulListFragment fragment = HangulListFragment.newInstance(position);
			fragment.setListener(HangulActivity.this);
			return fragment;
		}

		@Override
		public int getItemCount() {
			// Two pages, one for each tab title.
			return 2;
		}
	}
}
