/*
 * Loads images into ImageViews with Glide after checking that the view and its Activity are still
 * usable. Both loadImage overloads build a request, turn each effect into a transition or option
 * through attachEffect, and start it into the view. loadImageDrawableRound instead loads into a
 * custom target that runs its cross-fade itself.
 */
package com.melraren.peace.meditations.utils.image;

import static com.bumptech.glide.request.RequestOptions.centerCropTransform;
import static com.bumptech.glide.request.RequestOptions.centerInsideTransform;
import static com.bumptech.glide.request.RequestOptions.fitCenterTransform;
import static com.bumptech.glide.request.RequestOptions.overrideOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

public class ImageLoaderImpl implements ImageLoaderApi {
    /**
     * Cross-fade duration in milliseconds, used by FADE, CROSS_FADE and loadImageDrawableRound.
     */
    private static final int DEFAULT_IMAGE_FADE = 600;

    @Override
    public void loadImage(final ImageView imageView, final String path, final BaseEffect... effects) {
        // When isValidContextForGlide fails, no request is made at all, so a null view or a
        // destroyed or finishing Activity is left alone.
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        Logger.i("Load path: %s", path);
        // Any exception from building or starting the request is printed and swallowed, and the
        // view is left unchanged; the resource overload below has no such guard, so its exceptions
        // reach the caller.
        try {
            RequestBuilder request = Glide.with(imageView).load(AppUtils.buildAssetUri(path));
            request = attachEffect(request, effects);
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadImage(final ImageView imageView, @DrawableRes final int resource, final BaseEffect... effects) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        RequestBuilder request = Glide.with(imageView).load(resource);
        request = attachEffect(request, effects);
        request.into(imageView);
    }

    @Override
    public void loadImageDrawableRound(final ImageView imageView, final int resource) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        // The request is built from the view's context rather than the view itself, with a fixed
        // 600 ms cross-fade and no effects argument.
        Glide.with(imageView.getContext())
                .asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_IMAGE_FADE))
                .load(resource)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Glide's transition animates the change through an adapter over
                        // imageView; when there is no transition, or it returns false because it
                        // did not apply, the drawable is set directly so the image still appears.
                        if (transition == null || !transition.transition(drawable, new Transition.ViewAdapter() {
                            @Override
                            public View getView() {
                                return imageView;
                            }

                            @Override
                            public Drawable getCurrentDrawable() {
                                return imageView.getDrawable();
                            }

                            @Override
                            public void setDrawable(Drawable current) {
                                imageView.setImageDrawable(current);
                            }
                        })) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }

    /**
     * Effects are applied in array order and the updated builder is returned; an empty array
     * returns the request unchanged, and null entries match neither instanceof check, so they are
     * skipped.
     */
    private RequestBuilder attachEffect(RequestBuilder request, final BaseEffect... effects) {
        for (BaseEffect it : effects) {
            if (it instanceof Effect) {
                switch ((Effect) it) {
                    case FADE:
                        // FADE uses Glide's default cross-fade factory, where cross-fading is off,
                        // so the new image fades in over the old one; CROSS_FADE turns it on so
                        // the old image also fades out. A later transition effect replaces an
                        // earlier one.
                        request = request.transition(DrawableTransitionOptions.withCrossFade(DEFAULT_IMAGE_FADE));
                        break;
                    case CROSS_FADE:
                        request = request.transition(DrawableTransitionOptions
                                .withCrossFade(new DrawableCrossFadeFactory.Builder(DEFAULT_IMAGE_FADE)
                                        .setCrossFadeEnabled(true)));
                        break;
                    case CENTER_INSIDE:
                        request = request.apply(centerInsideTransform());
                        break;
                    case FIT_CENTER:
                        request = request.apply(fitCenterTransform());
                        break;
                    case CENTER_CROP:
                        request = request.apply(centerCropTransform());
                        break;
                }
            }
            if (it instanceof SquareSize) {
                // overrideOf uses the size for both width and height, so SquareSize(200) asks
                // Glide for a 200 by 200 image.
                request = request.apply(overrideOf(((SquareSize) it).getSize()));
            }
        }
        return request;
    }

    /**
     * Checks if it's legal to use glide
     * @param imageView source for request
     * @return true if the view's context is still usable
     */
    public static boolean isValidContextForGlide(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        final Context context = imageView.getContext();
        if (context == null) {
            return false;
        }
        // Only an Activity context is checked further, and any other context type returns true.
        // isDestroyed needs API 17, so on older versions only isFinishing is consulted.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
            return !activity.isFinishing();
        }
        return true;
    }
}
