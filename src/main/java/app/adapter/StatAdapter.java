/*
 * Renders a list of StaDataDTO progress entries in a RecyclerView. Each row shows a title and a
 * colored badge. An unfinished entry also shows a current/total count and a progress bar. A
 * finished entry shows a check icon instead and uses the complete text color. The list is taken as
 * a raw List, and each element is cast to StaDataDTO when it is bound.
 */
package app.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.learn.language.dto.StaDataDTO;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.AppUtils;

import java.util.List;

public class StatAdapter extends RecyclerView.Adapter
{
	private List items;
	/**
	 * Badge colors cycle through six entries: position 7 uses colors[7 % 6], which is the second
	 * entry.
	 */
	private final int[] colors =
	{
		0xFF0EB5E2, 0xFFFE326D, 0xFFFBA800,
		0xFF81C910, 0xFF01AD94, 0xFFAD31CA
	};

	public StatAdapter(List items)
	{
		this.items = items;
	}

	public static class StatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private final TextView title;
		private final TextView countText;
		private final ImageView badge;
		private final LinearProgressIndicator progressBar;
		private final ImageView checkIcon;

		private StatViewHolder(View view)
		{
			super(view);
			this.title = view.findViewById(ViewIds.title);
			this.countText = view.findViewById(ViewIds.count);
			this.badge = view.findViewById(ViewIds.badge);
			this.progressBar = view.findViewById(ViewIds.progressIndicator);
			this.checkIcon = view.findViewById(ViewIds.completeIcon);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{

		}
	}

	private void bindStat(StatViewHolder holder, StaDataDTO stat, int position)
	{
		holder.title.setText(stat.title);

		int themeColor = AppUtils.getColor(holder.itemView.getContext(), stat.isComplete ? ColorIds.completeText : ColorIds.incompleteText);
		holder.title.setTextColor(themeColor);
		holder.countText.setTextColor(themeColor);

		// The check icon and the progress pair are shown in turn, never together; GONE removes the
		// hidden views from the layout.
		holder.checkIcon.setVisibility(stat.isComplete ? View.VISIBLE : View.GONE);
		holder.progressBar.setVisibility(stat.isComplete ? View.GONE : View.VISIBLE);
		holder.countText.setVisibility(stat.isComplete ? View.GONE : View.VISIBLE);

		// For example, curAmount 3 and amount 10 give "3/10" and a bar filled to 3 of 10. The text
		// and bar are set even while hidden.
		holder.countText.setText(String.format("%s/%s", stat.curAmount, stat.amount));
		holder.progressBar.setMax(stat.amount);
		holder.progressBar.setProgress(stat.curAmount);

		bindColor(holder.badge, position);
	}

	private void bindColor(ImageView view, int position)
	{
		// The badge's background in the row layout must be a GradientDrawable shape for this cast
		// to succeed.
		GradientDrawable shapeBackground = (GradientDrawable) view.getBackground();
		shapeBackground.setColor(this.colors[position % this.colors.length]);
	}

	@Override
	public int getItemCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		StaDataDTO stat = (StaDataDTO) this.items.get(position);
		bindStat((StatViewHolder) holder, stat, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemStat, parent, false);
		return new StatViewHolder(itemView);
	}
}
