/*
 * Consumes a finger lifted over the right-hand compound drawable and empties the field; presses,
 * moves and touches elsewhere still reach the normal EditText handling, so cursor placement and
 * selection keep working.
 */
package com.cyrotix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** An EditText whose right (clear) drawable, when set, clears the text on a tap. */
public class CleanableEditText extends AppCompatEditText {
    public CleanableEditText(Context context) {
        super(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit zone starts the drawable's intrinsic width inside the right padding, e.g. width
        // 300, right padding 10 and a 24px drawable accept any x of 266 or more.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
