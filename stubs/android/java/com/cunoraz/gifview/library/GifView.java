// Stand-in for GifView (com.cunoraz:gifview), written for this project: plays a GIF resource with android.graphics.Movie.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    private long start;

    public GifView(Context context) {
        super(context);
    }

    /**
     * The attrs only reach View. The library's GifView reads a gif resource from the layout's gif
     * attribute, but this stub shows nothing until setGifResource is called.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        try {
            InputStream in = getResources().openRawResource(resId);
            movie = Movie.decodeStream(in);
            in.close();
        } catch (Exception e) {
            movie = null;
        }
        start = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - start) % duration));
        movie.draw(canvas, 0, 0);
        postInvalidateDelayed(40); // next frame while playing
    }
}
