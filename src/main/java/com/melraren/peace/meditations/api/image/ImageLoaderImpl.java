/*
 * Implements the image loader on Glide. Both loadImage methods first check that the view's context
 * can still host a request, build a Glide request, pass it through attachEffect for transforms,
 * transitions and a size override, and load it into the view. The name variant first turns the
 * name into a drawable id, clears the view when none exists and logs load failures. refresh wipes
 * Glide's disk cache.
 */
package com.melraren.peace.meditations.api.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

public class ImageLoaderImpl implements ImageLoaderApi {

  public static final int IMAGE_CACHE_VERSION = 10;
  /**
   * Cross-fade duration in milliseconds for FADE and CROSS_FADE.
   */
  private static final int DEFAULT_IMAGE_FADE = 600;

  @Override
  public void loadImage(ImageView imageView,
      String drawableName, BaseEffect... baseEffects) {

    if (!isValidContextForGlide(imageView) || null == drawableName) {
      return;
    }

    // strip the file extension, if any
    var suffix = drawableName;
    // For example, "Sunset.JPG" becomes "Sunset" and then "sunset"; a name without a dot stays
    // whole.
    var dot = drawableName.lastIndexOf('.');
    if (drawableName.contains(".") && dot >= 0) {
      suffix = drawableName.substring(0, dot);
    }
    suffix = suffix.toLowerCase();

    var imageResId = AppUtils.defineImageID(imageView.getContext(), suffix);
    // A result of 0 means no matching drawable.
    if (0 == imageResId) {
      Logger.e("Image is not available: %s", suffix);
      // Clears the view so a previously loaded image does not stay visible.
      imageView.setImageDrawable(null);
      return;
    }
    try {
      attachEffect(Glide.with(imageView)
          .load(ContextCompat.getDrawable(imageView.getContext(), imageResId)), baseEffects)
          .into(imageView);
    } catch (Exception e) {
      Logger.logEx(e, "Failed to load image: %s", suffix);
      e.printStackTrace();
    }
  }

  @Override
  public void loadImage(ImageView imageView,
      @DrawableRes int drawableResId, BaseEffect... baseEffects) {
    if (!isValidContextForGlide(imageView)) {
      return;
    }
    attachEffect(Glide.with(imageView).load(drawableResId), baseEffects).into(imageView);
  }

  @Override
  public void refresh(Context context) {
    // Glide requires this call off the main thread, so refresh must be called from a background
    // thread.
    Glide.get(context).clearDiskCache();
    Logger.i("Disk cache cleaned.");
  }

  /**
   * Applies effects in the given order; a later transition replaces an earlier one, and BaseEffect
   * types other than Effect and SquareSize are ignored.
   */
  private RequestBuilder<?> attachEffect(RequestBuilder<Drawable> builder, BaseEffect... baseEffects) {
    for (var effect : baseEffects) {
      if (effect instanceof Effect) {
        switch ((Effect) effect) {
          case CENTER_CROP ->
              builder = builder.apply(RequestOptions.centerCropTransform());
          case CENTER_INSIDE ->
              builder = builder.apply(RequestOptions.centerInsideTransform());
          case FADE ->
              builder = builder.transition(DrawableTransitionOptions.withCrossFade(DEFAULT_IMAGE_FADE));
          case CROSS_FADE ->
              builder = builder.transition(DrawableTransitionOptions
                  .withCrossFade(new DrawableCrossFadeFactory.Builder(DEFAULT_IMAGE_FADE)
                      .setCrossFadeEnabled(true)));
          case FIT_CENTER ->
              builder = builder.apply(RequestOptions.fitCenterTransform());
        }
      }
      if (effect instanceof SquareSize) {
        int squareSize = ((SquareSize) effect).size();
        // Sets width and height alike, so SquareSize(200) requests a 200 by 200 pixel image.
        builder = builder.apply(RequestOptions.overrideOf(squareSize));
      }
    }
    return builder;
  }

  /**
   * Glide throws when started for a destroyed Activity, so such views are rejected before any
   * request is made.
   */
  public static boolean isValidContextForGlide(ImageView imageView) {
    if (null == imageView) {
      return false;
    }
    var context = imageView.getContext();
    if (null == context) {
      return false;
    }
    // Contexts that are not an Activity, such as the application context, are accepted as they
    // are.
    if (!(context instanceof Activity activity)) {
      return true;
    }
    return !activity.isDestroyed() && !activity.isFinishing();
  }
}
