/*
 * Builds four equal-width text options in code, one per label, and keeps the chosen index in
 * order, which starts at 0. A click on a different option stores its index, restyles every option
 * through update and only then tells the listener, so the listener already sees the new styling
 * and getOrder value. The constructor ends with update so option 0 is styled as selected from the
 * start. update and getOptionView assume the children are exactly these options in label order, so
 * adding other child views would break both the casts and the indices.
 */
package com.cyrotix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of order options 默认 / 销量 / 价格 / 最新 (orders 0..3); one is selected. */
public class GoodsListOrderByView extends LinearLayout {
    private static final String[] LABELS = {"默认", "销量", "价格", "最新"};
    private static final int COLOR_SELECTED = 0xFFFF4A4A;
    private static final int COLOR_NORMAL = 0xFF333333;

    public interface OnOrderChangeListener {
        void onOrderChanged(int order);
    }

    private int order;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 10dp to pixels for the top and bottom padding; the cast truncates, e.g. density
        // 2.75 gives 27.5 and then 27.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            TextView option = new TextView(context);
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, pad, 0, pad);
            // The listener needs a final copy of i; clicking the option that is already selected
            // changes nothing and sends no callback.
            final int value = i;
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (value != order) {
                        order = value;
                        update();
                        if (listener != null) {
                            listener.onOrderChanged(value);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width evenly among the four options.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        update();
    }

    private void update() {
        for (int i = 0; i < LABELS.length; i++) {
            TextView option = getOptionView(i);
            option.setSelected(i == order);
            option.setTextColor(i == order ? COLOR_SELECTED : COLOR_NORMAL);
            option.setTypeface(i == order ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener l) {
        listener = l;
    }

    public int getOrder() {
        return order;
    }

    public TextView getOptionView(int index) {
        return (TextView) getChildAt(index);
    }
}
