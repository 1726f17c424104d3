/*
 * Fills a list view with DetailDTO words. Each row shows the word in the learned language, an
 * optional romanization line and a translation in the language picked in AppPrefs, with the search
 * query highlighted in each. In normal mode a row offers a favorite toggle, which is saved to the
 * database at once, and a button that opens ExampleActivity. In select mode these are replaced by
 * a copy-to-clipboard button. The query, select mode, selected position and list are set from
 * outside and take effect only when getView next runs.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.learn.language.ExampleActivity;
import com.learn.language.dto.DetailDTO;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.core.AppPrefs;
import app.core.AppUtils;

import app.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.Locale;

public class WordListAdapter extends ArrayAdapter<DetailDTO>
{
	private final LayoutInflater inflater;
	private final AppPrefs settings;
	private String query;
	private ArrayList<DetailDTO> items;
	private boolean selectMode;
	/**
	 * -1 means that no row gets the selected background.
	 */
	private int selectedPosition = -1;

	public WordListAdapter(Context context, ArrayList<DetailDTO> items)
	{
		super(context, 0, items);
		this.query = null;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.settings = AppPrefs.getInstance(context);
	}

	private void copyToClipboard(String phrase)
	{
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		    
		ClipData clip = ClipData.newPlainText("phrase", phrase);
		 
		if(clipboard != null)
		{
			clipboard.setPrimaryClip(clip);
		}
		    
		Toast.makeText(getContext(), getContext().getString(StringIds.copied), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Bolds and reddens the first case-insensitive occurrence of query, lowercasing both strings
	 * with Locale.US: the query "ca" in "Cat" gives start 0 and end 2, so "Ca" is styled. With no
	 * query, no match, or a failing setSpan, the plain text is shown.
	 */
	private void setHighlightedText(TextView textView, String textToDisplay, DetailDTO detail, boolean matchWithoutAccents)
	{
		if(query == null || query.isEmpty())
		{
			textView.setText(textToDisplay);
			return;
		}
		
		// The match is searched in the accent-free text when requested, but the span is applied to the displayed text
		String searchText = textToDisplay;

		if(matchWithoutAccents)
		{
			searchText = AppUtils.getWordText(this.settings.getLangueList(), detail, false);
		}
		
		// Offsets found in searchText are applied to textToDisplay, so the two must line up
		// position by position. If setSpan rejects the offsets, the catch below leaves the plain
		// text.
		int startPos = searchText.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
		int endPos = startPos + query.length();

		if(startPos != -1) 
		{
			try
			{
				Spannable spannable = new SpannableString(textToDisplay);
				ColorStateList highlightColor = new ColorStateList(new int[][] { new int[0] }, new int[] { Color.RED });
				spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spannable);
				return;
			}
			catch (Exception e)
			{

			}
		}
		
		textView.setText(textToDisplay);
	}

	private void openExample(String wordId, String title)
	{
		Intent intent = new Intent(getContext(), ExampleActivity.class);
		// The flag lets startActivity run from the adapter's own context, which need not be an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wordId", wordId);
		intent.putExtra("title", title);

		getContext().startActivity(intent);
	}

	/**
	 * Persists the flag set by the click handler. The icon and detail.favorite have already
	 * changed when this runs, and a failure here is only logged.
	 */
	private void updateFavorite(int favorite, int wordId)
	{
		DatabaseHelper db = new DatabaseHelper(getContext());

		try
		{
			// The helper is prepared and opened before each update, and the finally block closes
			// it again even if a step throws.
			db.createDatabase();
			db.openDatabase();
			db.updateFavorite(favorite, wordId);
			db.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				db.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WordViewHolder holder;

		if(convertView == null)
		{
			convertView = this.inflater.inflate(LayoutIds.itemWord, parent, false);

			holder = new WordViewHolder();
			holder.word = convertView.findViewById(ViewIds.title);
			holder.pinyin = convertView.findViewById(ViewIds.pinyin);
			holder.meaning = convertView.findViewById(ViewIds.meaning);
			holder.favoriteIcon = convertView.findViewById(ViewIds.favoriteButton);
			holder.exampleButton = convertView.findViewById(ViewIds.exampleButton);
			holder.copyButton = convertView.findViewById(ViewIds.copyButton);
			holder.readIcon = convertView.findViewById(ViewIds.readIcon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WordViewHolder) convertView.getTag();
		}

		DetailDTO detail = this.getItem(position);
		// Set on every bind because convert views are reused across positions.
		convertView.setBackgroundColor(position == selectedPosition ? AppUtils.getColor(getContext(), ColorIds.selectedBackground) : Color.TRANSPARENT);

		// INVISIBLE rather than GONE keeps the row layout the same whether or not the word has
		// been read.
		int readVisibility = detail.isRead == 1 ? View.VISIBLE : View.INVISIBLE;
		holder.readIcon.setVisibility(readVisibility);

		// translation is the text in the user's list language. learnedText uses the string_S
		// resource as its language and drives copying, the word highlight and the content
		// descriptions.
		String translation = AppUtils.getWordText(this.settings.getLangueList(), detail, true);
		String learnedText = AppUtils.getWordText((getContext().getString(StringIds.string_S)), detail, true);

		// Listeners are reattached on every bind so that they act on this row's detail rather than
		// on a recycled row's.
		if(this.selectMode)
		{
			holder.favoriteIcon.setVisibility(View.GONE);
			holder.exampleButton.setVisibility(View.GONE);
			holder.copyButton.setVisibility(View.VISIBLE);
			holder.copyButton.setOnClickListener(view -> copyToClipboard(learnedText));
		}
		else
		{
			holder.favoriteIcon.setVisibility(View.VISIBLE);
			holder.exampleButton.setVisibility(View.VISIBLE);
			holder.copyButton.setVisibility(View.GONE);
			int imageId = detail.favorite == 1 ? DrawableIds.favoriteOn : DrawableIds.favoriteOff;
			holder.favoriteIcon.setImageResource(imageId);
			holder.favoriteIcon.setOnClickListener(view -> {
				// Flips the flag between 0 and 1 in memory and on screen first, then writes the
				// new value.
				if(detail.favorite == 0)
				{
					detail.favorite = 1;
					((ImageView) view).setImageResource(DrawableIds.favoriteOn);
				}
				else
				{
					detail.favorite = 0;
					((ImageView) view).setImageResource(DrawableIds.favoriteOff);
				}

				updateFavorite(detail.favorite, detail.id);
			});

			holder.exampleButton.setOnClickListener(view -> openExample(String.valueOf(detail.id), translation));
		}

		// Text size and both text colors are read from AppPrefs on each bind, so changed settings
		// appear on the next redraw.
		holder.word.setTextSize(this.settings.getTextSize());
		setHighlightedText(holder.word, learnedText, detail, false);
		holder.meaning.setTextColor(Color.parseColor(this.settings.getNativeColor()));
		holder.pinyin.setTextColor(Color.parseColor(this.settings.getRomanizationColor()));
		// The position is appended so each row's buttons have distinct accessibility descriptions.
		holder.copyButton.setContentDescription("Copy " + learnedText + " " + position);
		holder.exampleButton.setContentDescription(learnedText + " " + "Example " + position);
		holder.favoriteIcon.setContentDescription("Favorite " + learnedText);
		
		if(AppUtils.shouldShowPinyin(this.settings.isShowRomanization(), detail.pinyin))
		{
			holder.pinyin.setVisibility(View.VISIBLE);
			setHighlightedText(holder.pinyin, detail.pinyin, detail, false);
		}
		else
		{
			holder.pinyin.setVisibility(View.GONE);
		}
		
		// Hides the meaning when the chosen language is the source language, and shows it otherwise.
		if(getContext().getString(StringIds.string_S).equals(this.settings.getLangueList()))
		{
			holder.meaning.setVisibility(View.GONE);
		}
		else
		{
			holder.meaning.setVisibility(View.VISIBLE);
		}

		// The query match for the meaning is searched in the accent-free text.
		setHighlightedText(holder.meaning, translation, detail, true);
			
		return convertView;
	}
	 
	@Override
	public DetailDTO getItem(int position)
	{
		// Reads this adapter's own list, so setItems changes the rows without touching the list
		// ArrayAdapter was built with; setItems itself does not redraw anything.
		return this.items.get(position);
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}
	public void setSelectMode(boolean selectMode)
	{
		this.selectMode = selectMode;
	}
	
	public boolean getSelectMode()
	{
		return this.selectMode;
	}
	
	public void setQuery(String query)
	{
		this.query = query;
	}

	public void setItems(ArrayList<DetailDTO> items)
	{
		this.items = items;
	}

	public void setSelectedPosition(int position)
	{
		this.selectedPosition = position;
	}

	private static class WordViewHolder
	{
		private ImageView readIcon;
		private ImageView favoriteIcon;
		private ImageView exampleButton;
		private ImageView copyButton;
		private TextView word;
		private TextView meaning;
		private TextView pinyin;
	}
}
