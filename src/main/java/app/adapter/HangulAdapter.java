/*
 * Lists HangulDTO entries in a RecyclerView, each row showing the Korean text and its English
 * meaning, and forwards a tap on a row to a HangulClickListener. Holders take the listener when
 * they are created, so setListener has to be called before the RecyclerView creates rows. Binding
 * only stores the entry and sets the two texts.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learn.language.dto.HangulDTO;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.core.AppUtils;

import java.util.ArrayList;

public class HangulAdapter extends RecyclerView.Adapter
{
    private ArrayList items;
    private HangulClickListener listener ;

    public interface HangulClickListener
    {
        void onHangulClick(HangulDTO hangulDTO);
    }

    public HangulAdapter(ArrayList<HangulDTO> hanguls)
    {
        this.items = hanguls;
    }

    public static class HangulViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final TextView korean;
        private final TextView english;
        private final HangulClickListener listener ;
        private HangulDTO hangul;

        private HangulViewHolder(View view, HangulClickListener listener)
        {
            super(view);
            this.listener = listener;
            this.korean = view.findViewById(ViewIds.hangulText);
            this.english = view.findViewById(ViewIds.meaning);
            // Text size follows the screen width: a width of 1080 gives 1080 × 0.03 = 32.4, which
            // TextView.setTextSize reads as scaled pixels.
            this.korean.setTextSize((float) (AppUtils.getScreenWidth(view.getContext()) * 0.03));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Shades the tapped row; binding does not clear this background afterwards.
            view.setBackgroundColor(AppUtils.getColor(view.getContext(), ColorIds.pressedBackground));

            if(listener != null)
            {
                listener.onHangulClick(hangul);
            }
        }
    }

    private void bindHangul(HangulViewHolder holder, HangulDTO hangul)
    {
        // Kept so that onClick can hand the bound entry to the listener.
        holder.hangul = hangul;
        holder.korean.setText(hangul.korean);
        holder.english.setText(hangul.english);
    }

    public void setListener(HangulClickListener listener)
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
        // One view type per position, so a holder is recycled only for its own position and keeps
        // its pressed shading there.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HangulDTO hangul = (HangulDTO) this.items.get(position);
        bindHangul((HangulViewHolder) holder, hangul);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemHangul, parent, false);
        return new HangulViewHolder(view, listener);
    }
}
