/*
 * Scrollable grid of word tiles that wraps adapter views into centred horizontal rows about 80% of
 * the screen wide. setAdapter measures each item's text plus padding and packs items left to right
 * into the current row. A new row starts when the next item would reach the row width, and each
 * row is added to a vertical container as it closes. Callers reuse the view by calling
 * clearContainer and clearRows before setAdapter again. getItemView maps a flat adapter index back
 * to its tile across rows.
 */
package com.learn.language.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.AppUtils;
import app.res.LayoutIds;

public class StaggeredTextGridView extends ScrollView {

    private final Context context;
    private LinearLayout container;
    /**
     * Row width in pixels; one eighth of it also sets the row height and the minimum tile width.
     */
    private int rowWidth;
    private LinearLayout currentRow;
    /**
     * Pixels already taken in currentRow, including a 7 pixel margin per tile; reset to zero when
     * a row closes.
     */
    private int usedWidth;
    private BaseAdapter adapter;

    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupContainer();
    }

    private void setupContainer() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(context);
        // On a 1080 pixel wide screen, rows are 864 pixels wide and 108 pixels high.
        rowWidth = (int) (displayMetrics.widthPixels*0.8);

        setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);
        addView(container);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        layoutItems();
    }

    private void layoutItems() {
        // Every item gets a view built with no convert view and kept in a row. With an empty
        // adapter, no row is created or added.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter must return TextViews and String items, or these casts fail.
            TextView item = (TextView) adapter.getView(i, null, this);

            int padding = item.getPaddingEnd() + item.getPaddingStart();
            float textWidth = item.getPaint().measureText((String) adapter.getItem(i));

            int itemWidth = (int) (textWidth + padding);
            // Short words get a minimum width of one eighth of the row, e.g. 108 pixels when rows
            // are 864.
            if(itemWidth < rowWidth/8) itemWidth = rowWidth/8;

            if (i == 0) {
                currentRow = getRow();
            } else if (usedWidth + itemWidth >= rowWidth) {
                // fixRowWidths also resets usedWidth, so the new row starts counting from zero.
                fixRowWidths();
                container.addView(currentRow);
                currentRow = getRow();
            }

            addToRow(item, itemWidth);

            // The last row is added after its final item, since no later item exists to close it.
            if (i == adapter.getCount() - 1) {
                container.addView(currentRow);
            }
        }
    }

    /**
     * Once layout has run, each tile of the closing row has its measured width pinned as a fixed
     * width.
     */
    private void fixRowWidths() {
        for (int i = 0; i < currentRow.getChildCount(); i++) {
            TextView item = (TextView) currentRow.getChildAt(i);
            fixWidthOnLayout(item);
        }
        usedWidth = 0;
    }

    private void fixWidthOnLayout(TextView item) {
        final ViewTreeObserver vto = item.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                int width = item.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.width = width;
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = 7;
                item.setLayoutParams(layoutParams);
                item.setMaxLines(1);
                // The listener removes itself, so each tile's width is pinned only once.
                item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @SuppressLint("InflateParams")
    private LinearLayout getRow() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the explicit params below supply the size, centring and 7
        // pixel top gap.
        LinearLayout layoutRow = (LinearLayout) inflater.inflate(LayoutIds.staggeredRow, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                rowWidth, rowWidth/8);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = 7;
        layoutRow.setLayoutParams(layoutParams);
        layoutRow.setOrientation(LinearLayout.HORIZONTAL);
        return layoutRow;
    }

    private void addToRow(TextView item, int itemWidth) {
        currentRow.addView(item);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = 7;
        item.setLayoutParams(layoutParams);
        item.setMaxLines(1);
        addRowWidth(itemWidth);
    }

    private void addRowWidth(int itemWidth) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
        // The extra 7 matches the right margin given to each tile.
        usedWidth +=  itemWidth+7;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        currentRow.setLayoutParams(layoutParams);
    }

    /**
     * Resets only the packing state; clearContainer must also be called to remove the old rows.
     */
    public void clearRows() {
        usedWidth = 0;
        currentRow = null;
    }

    public TextView getItemView(int index) {
        // Walks the rows in order, subtracting each row's child count. For example, index 5 with
        // rows of 3 and 4 tiles returns the third tile of the second row; an index past the last
        // tile returns null.
        for(int i=0; i <container.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(i);
            if(index < linearLayout.getChildCount()) {
                return (TextView) linearLayout.getChildAt(index);
            }
            else {
                index -= linearLayout.getChildCount();
            }
        }
        return null;
    }

    public void clearContainer() {
        container.removeAllViews();
    }
}
