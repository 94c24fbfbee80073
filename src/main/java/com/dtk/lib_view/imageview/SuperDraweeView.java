/*
 * setImageUrl hands the URL to Glide with this view as the target, so Glide loads the image off
 * the main thread, sets it here, and ties the request to this view's context.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/** An ImageView that shows an image URL through Glide. */
public class SuperDraweeView extends AppCompatImageView {
    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
