/*
 * Declares image loading into an ImageView from a path string or drawable resource, with optional
 * effects; enum values and SquareSize both implement the empty BaseEffect marker so they can be
 * mixed in one varargs list.
 */
package com.melraren.peace.meditations.utils.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public interface ImageLoaderApi {
    void loadImage(ImageView imageView, String path, BaseEffect... effects);

    void loadImage(ImageView imageView, @DrawableRes int resource, BaseEffect... effects);

    void loadImageDrawableRound(ImageView imageView, @DrawableRes int resource);

    enum Effect implements BaseEffect {
        FADE,
        CROSS_FADE,
        CENTER_CROP,
        CENTER_INSIDE,
        FIT_CENTER
    }


    interface BaseEffect {
    }

    class SquareSize implements BaseEffect {
        private int size;

        public SquareSize(final int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
