/*
 * Shows SubCategoryDTO entries in a RecyclerView as tiles, each with a localized title and a
 * colored circle holding the read percentage, and reports a tap through a
 * SubCategoryClickListener. Each holder sizes its tile and circle from the screen width once, when
 * created, and keeps the listener passed in at that point, so setListener should run before rows
 * are created. Binding stores the entry, sets the title for the language given to setLanguage,
 * fills in the percentage and picks the circle color by position.
 */
package app.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.SubCategoryDTO;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.AppUtils;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter
{
	private List items;
	private SubCategoryClickListener listener;
	private final int[] colors =
	{
		0xFF0EB5E2, 0xFFFE326D, 0xFFFBA800, 0xFF81C910,
		0xFF01AD94, 0xFF745133, 0xFFAD31CA, 0xFF3F7695,
		0xFF285268
	};
	private String language;

	public interface SubCategoryClickListener
	{
		void onSubCategoryClick(SubCategoryDTO subCategoryDTO);
	}

	public SubCategoryAdapter(List subCategories)
	{
		this.items = subCategories;
	}

	public static class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private final TextView title;
		private final TextView percent;
		private final SubCategoryClickListener listener;
		private SubCategoryDTO subCategory;

		private SubCategoryViewHolder(View view, SubCategoryClickListener listener)
		{
			super(view);
			this.listener = listener;
			this.title = view.findViewById(ViewIds.title);
			// The percentage label is the view with the icon id in the row layout.
			this.percent = view.findViewById(ViewIds.icon);
			int screenWidth = AppUtils.getScreenWidth(view.getContext());
			// The tile is a third of the screen wide and as high as its content. On a 1080 px
			// screen this gives width 360, bottom margin 86, and a 270×270 circle.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
			int percentSize = screenWidth / 4;
			itemParams.bottomMargin = (int) (screenWidth * 0.08);
			view.setLayoutParams(itemParams);
			LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(percentSize, percentSize);
			percentParams.gravity = Gravity.CENTER;
			this.percent.setLayoutParams(percentParams);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			// Marks the tile as visited; binding never restores the title color.
			this.title.setTextColor(AppUtils.getColor(v.getContext(), ColorIds.clickedText));

			if(this.listener != null)
			{
				this.listener.onSubCategoryClick(this.subCategory);
			}
		}
	}

	/**
	 * Computes the integer percentage of read items, rounded down: readCount 7 of total 20 gives
	 * 700 / 20 = 35%, and 1 of 3 gives 33%. A total of 0 is replaced by 100 to avoid dividing by
	 * zero, so the result then equals readCount.
	 */
	private String percentText(SubCategoryDTO subCategoryDTO)
	{
		StringBuilder text = new StringBuilder();
		int whole = 100;
		int total = subCategoryDTO.total == 0 ? 100 : subCategoryDTO.total;
		int percent = (subCategoryDTO.readCount * whole) / total;
		text.append(percent).append("%");
		return text.toString();
	}

	private void bindSubCategory(SubCategoryViewHolder holder, SubCategoryDTO subCategory, int position)
	{
		holder.subCategory = subCategory;
		holder.title.setText(AppUtils.getWordText(this.language, subCategory, true));
		holder.percent.setText(percentText(subCategory));
		((ViewGroup) holder.title.getParent()).setContentDescription(subCategory.english);
		bindColor(holder.percent, position);
	}

	private void bindColor(TextView view, int position)
	{
		GradientDrawable backgroundShape = (GradientDrawable) view.getBackground();
		// Colors cycle through the nine entries: position 12 takes colors[3].
		backgroundShape.setColor(this.colors[position % this.colors.length]);
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setListener(SubCategoryClickListener listener)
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
		// One view type per position, so a holder is recycled only for its own position.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SubCategoryDTO subCategory = (SubCategoryDTO) this.items.get(position);
		bindSubCategory((SubCategoryViewHolder) holder, subCategory, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemSubCategory, parent, false);
		return new SubCategoryViewHolder(itemView, listener);
	}
}
