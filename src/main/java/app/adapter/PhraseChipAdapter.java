/*
 * Shows phrase strings as chips in an adapter view; tapping a chip empties it and reports its text
 * and position to a PhraseSelectionListener. select and selectAndHighlight later record a value
 * and position and rerun getView on that chip's view. getView refills the chip from items and,
 * when both value and position match, makes it clickable again and can animate it once. The
 * adapter reads its own items list rather than the one held by ArrayAdapter, so setItems changes
 * what getCount, getItem and getView see.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.AppUtils;

import java.util.List;

public class PhraseChipAdapter extends ArrayAdapter<String>
{
	private List items;
	/**
	 * -1 means no pending selection. selectedPosition and selectedValue together name the chip to
	 * restore on its next getView.
	 */
	private int selectedPosition = -1;
	private String selectedValue;
	private PhraseSelectionListener listener;
	private boolean highlight;

	public interface PhraseSelectionListener
	{
		void onSelected(String value, int position);
	}

	public PhraseChipAdapter(Context context, List<String> items)
	{
		super(context, 0, items);
		this.items = items;
	}

	private static class PhraseChipHolder
	{
		private TextView label;
	}

	private void onItemClick(int position, View view)
	{
		TextView textView = (TextView) view;
		String chipText = textView.getText().toString();
		// The chip is left as an empty, non-clickable slot. Its text is read before it is cleared
		// so the listener still receives it.
		Drawable emptyBackground = ContextCompat.getDrawable(getContext(), DrawableIds.chipEmpty);
		setChipStyle(textView, emptyBackground, false);
		textView.setText("");

		if(listener != null)
		{
			listener.onSelected(chipText, position);
		}
	}

	private void setChipStyle(TextView textView, Drawable background, boolean isClickable)
	{
		textView.setBackground(background);
		textView.setClickable(isClickable);
	}

	@Override
	public String getItem(int position)
	{
		try
		{
			return (String) this.items.get(position);
		}
		catch(Exception error)
		{
		}

		// Returned when the lookup fails, for example for an index past the end of items.
		return "Sample";
	}

	public void select(String value, int position, TextView view)
	{
		this.selectedValue = value;
		this.selectedPosition = position;
		ViewGroup viewGroup = (ViewGroup) view.getParent();
	    getView(position, view, viewGroup);
	}

	public void selectAndHighlight(String value, int position, TextView view, boolean highlight)
	{
		this.selectedValue = value;
		this.selectedPosition = position;
		this.highlight = highlight;
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		getView(position, view, viewGroup);
	}

	public void setItems(List<String> items)
	{
		this.items = items;
	}

	public void setListener(PhraseSelectionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PhraseChipHolder holder;

		if(convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.itemWordChip, parent, false);

			holder = new PhraseChipHolder();
			holder.label = convertView.findViewById(ViewIds.wordChip);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PhraseChipHolder) convertView.getTag();
		}

		Drawable backgroundWordChip = ContextCompat.getDrawable(getContext(), DrawableIds.chipBackground);
		holder.label.setBackground(backgroundWordChip);
		
		try
		{
			String text = (String) this.items.get(position);
			holder.label.setText(text);
			// For example, text "hello" at position 2 gives "hello_2", which keeps descriptions
			// distinct when texts repeat.
			holder.label.setContentDescription(text + "_" + position);

			// A match takes effect only once: clearing selectedValue stops a later redraw of the
			// same chip from repeating the restore or the animation.
			if(text.equals(selectedValue) && position == selectedPosition)
			{
				selectedValue = null;
				setChipStyle(holder.label, backgroundWordChip, true);

				if(this.highlight)
				{
					this.highlight = false;
					AppUtils.animateView(holder.label, 16.0F);
				}
			}

			holder.label.setOnClickListener(view -> onItemClick(position, view));
		}
		catch(Exception error)
		{
			error.printStackTrace();
		}
			
		return convertView;
	}
}
