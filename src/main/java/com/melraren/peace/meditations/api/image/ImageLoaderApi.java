/*
 * Loads images into an ImageView by resource name or drawable id, with optional effects, and
 * clears the image cache.
 */
package com.melraren.peace.meditations.api.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public interface ImageLoaderApi {

  void refresh(Context context);

  void loadImage(ImageView imageView, String name, BaseEffect... baseEffects);

  void loadImage(ImageView imageView, @DrawableRes int drawableResId, BaseEffect... effects);


  /**
   * Marker type letting Effect constants and SquareSize share one varargs parameter.
   */
  interface BaseEffect {
  }

  enum Effect implements BaseEffect {
    FADE,
    CROSS_FADE,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
  }

  record SquareSize(int size) implements BaseEffect { }
}
