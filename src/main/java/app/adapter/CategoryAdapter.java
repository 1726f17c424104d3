/*
 * Shows a list of CategoryDTO rows in a RecyclerView, each with a localized title and an icon on a
 * colored circle, and reports taps together with the icon used. onCreateViewHolder inflates a row
 * and hands it the listener current at that moment. onBindViewHolder stores the category in the
 * holder and sets the title, background color and icon from the position. A tap recolors the title
 * and calls the listener, if any, with the stored category and icon id. setListener must run
 * before rows are created, since holders copy the listener once; setLanguage must run before
 * binding, since binding reads the language each time.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.CategoryDTO;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.AppUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter
{
	private ArrayList items;
	private String language;
	private CategoryClickListener listener;
	/**
	 * Holds one icon per row and is indexed directly by adapter position, without wrapping. With
	 * 39 entries, positions 0 through 38 have an icon, so the category list may hold at most 39
	 * items. The chosen id is also what the click listener receives.
	 */
	private final int[] iconResIds = {
		DrawableIds.categoryIcon0, DrawableIds.categoryIcon1, DrawableIds.categoryIcon2, DrawableIds.categoryIcon3,
		DrawableIds.categoryIcon4, DrawableIds.categoryIcon5, DrawableIds.categoryIcon6, DrawableIds.categoryIcon7,
		DrawableIds.categoryIcon8, DrawableIds.categoryIcon9, DrawableIds.categoryIcon10, DrawableIds.categoryIcon11,
		DrawableIds.categoryIcon12, DrawableIds.categoryIcon13, DrawableIds.categoryIcon14, DrawableIds.categoryIcon15,
		DrawableIds.categoryIcon16, DrawableIds.categoryIcon17, DrawableIds.categoryIcon18, DrawableIds.categoryIcon19,
		DrawableIds.categoryIcon20, DrawableIds.categoryIcon1, DrawableIds.categoryIcon22, DrawableIds.categoryIcon23,
		DrawableIds.categoryIcon24, DrawableIds.categoryIcon22, DrawableIds.categoryIcon11, DrawableIds.categoryIcon16,
		DrawableIds.categoryIcon13, DrawableIds.categoryIcon2, DrawableIds.categoryIcon30, DrawableIds.categoryIcon31,
		DrawableIds.categoryIcon16, DrawableIds.categoryIcon33, DrawableIds.categoryIcon34, DrawableIds.categoryIcon13,
		DrawableIds.categoryIcon36, DrawableIds.categoryIcon34, DrawableIds.categoryIcon38
	};
	/**
	 * Circle colors are reused in a cycle: position 10 takes colors[10 % 9], which is the second
	 * entry.
	 */
	private final int[] colors =
	{
		0xFF0EB5E2, 0xFFFE326D, 0xFFFBA800, 0xFF81C910,
		0xFF01AD94, 0xFF745133, 0xFFAD31CA, 0xFF3F7695,
		0xFF285268
	};

	public interface CategoryClickListener
	{
		void onCategoryClick(CategoryDTO categoryDTO, int drawableId);
	}

	public CategoryAdapter(ArrayList<CategoryDTO> categories)
	{
		this.items = categories;
	}

	public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private final TextView title;
		private final ImageView icon;
		/**
		 * Set during binding so that a click reports the same icon the row shows.
		 */
		private int iconResId;
		private final CategoryClickListener listener;
		private CategoryDTO category;

		private CategoryViewHolder(View view, CategoryClickListener listener)
		{
			super(view);
			this.listener = listener;
			this.title = view.findViewById(ViewIds.title);
			this.icon = view.findViewById(ViewIds.icon);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			// Marks the row as visited. Binding never resets the text color, and because each
			// position has its own view type, this holder only ever shows this same row again.
			this.title.setTextColor(AppUtils.getColor(itemView.getContext(), ColorIds.clickedText));

			if(this.listener != null)
			{
				this.listener.onCategoryClick(this.category, this.iconResId);
			}
		}
	}

	private void bindCategory(CategoryViewHolder holder, CategoryDTO category, int position)
	{
		holder.category = category;
		holder.title.setText(AppUtils.getWordText(this.language, category, true));
		bindColorAndIcon(holder, position);
	}

	private void bindColorAndIcon(CategoryViewHolder holder, int position)
	{
		// The icon view's background in the row layout must be a GradientDrawable shape, or this
		// cast fails.
		GradientDrawable backgroundShape = (GradientDrawable) holder.icon.getBackground();
		backgroundShape.setColor(this.colors[position % this.colors.length]);
		holder.iconResId = this.iconResIds[position];
		Drawable iconDrawable = AppUtils.loadDrawable(holder.icon.getContext(), holder.iconResId);
		holder.icon.setImageDrawable(iconDrawable);
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setListener(CategoryClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Giving each position its own view type means RecyclerView only recycles a holder for the
		// position it was created for.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		CategoryDTO category = (CategoryDTO) this.items.get(position);
		bindCategory((CategoryViewHolder) holder, category, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemCategory, parent, false);
		return new CategoryViewHolder(view, listener);
	}
}
