package com.melraren.peace.meditations.view.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.melraren.peace.meditations.R;

/**
 * The progress of a progress bar: the given drawable as a rounded bar, as thick as
 * {@code R.dimen.progress_size} and centred across, whose length is the drawable's level out of
 * 10000, as a {@link ClipDrawable}'s is.
 */
public class SeekBarProgressDrawable extends Drawable {

    private final Drawable drawable;
    private final int gravity;
    private final int orientation;
    private final int thickness;
    private final Rect bar = new Rect();

    /**
     * @param gravity     where the bar starts, such as {@link Gravity#START}
     * @param orientation {@link ClipDrawable#HORIZONTAL} or {@link ClipDrawable#VERTICAL}
     */
    public SeekBarProgressDrawable(Drawable drawable, int gravity, int orientation, Context context) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.orientation = orientation;
        thickness = context.getResources().getDimensionPixelSize(R.dimen.progress_size);
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(thickness / 2f);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int level = getLevel();
        if (orientation == ClipDrawable.HORIZONTAL) {
            Gravity.apply(gravity | Gravity.CENTER_VERTICAL, bounds.width() * level / 10000,
                    Math.min(thickness, bounds.height()), bounds, bar, getLayoutDirection());
        } else {
            Gravity.apply(gravity | Gravity.CENTER_HORIZONTAL, Math.min(thickness, bounds.width()),
                    bounds.height() * level / 10000, bounds, bar, getLayoutDirection());
        }
        if (bar.isEmpty()) {
            return;
        }
        drawable.setBounds(bar);
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
