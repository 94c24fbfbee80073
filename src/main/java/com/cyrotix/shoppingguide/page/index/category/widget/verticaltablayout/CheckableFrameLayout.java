/*
 * An abstract FrameLayout that declares the Checkable contract but leaves isChecked, setChecked
 * and toggle to concrete subclasses.
 */
package com.cyrotix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {
    public CheckableFrameLayout(Context context) {
        super(context);
    }
}
