/*
 * Loads Manrope font files from the app assets and applies them to TextViews. applyFont reads a
 * font code from the view's XML attributes, or takes the given default when there are none.
 * getFont then turns that code into a Typeface by indexing the enum.
 */
package com.melraren.peace.meditations.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melraren.peace.meditations.R;

public final class FontManager {

    private FontManager() {}

    /**
     * Each code equals the constant's ordinal, which getFont(Context, int) relies on when it
     * indexes values().
     */
    public enum Manrope {
        EXTRA_BOLD(0, "Manrope-ExtraBold.ttf"),
        BOLD(1, "Manrope-Bold.ttf"),
        SEMI_BOLD(2, "Manrope-SemiBold.ttf"),
        MEDIUM(3, "Manrope-Medium.ttf"),
        REGULAR(4, "Manrope-Regular.ttf"),
        LIGHT(5, "Manrope-Light.ttf"),
        EXTRA_LIGHT(6, "Manrope-ExtraLight.ttf"),
        ;

        private final int code;

        private final String path;

        Manrope(int code, String path) {
            this.code = code;
            this.path = path;
        }

        public int getCode() {
            return code;
        }

        /**
         * Paths are relative to the assets root, e.g. MEDIUM gives fonts/Manrope-Medium.ttf.
         */
        public String getPath() {
            return DEF_PATH + path;
        }
    }

    private static final String DEF_PATH = "fonts/";

    public static void applyFont(AttributeSet attrs, TextView target, Manrope typeface) {
        target.setTypeface(getFont(target.getContext(), parseTypeface(target.getContext(), attrs, typeface)));
    }

    private static int parseTypeface(Context context, AttributeSet attrs, Manrope def) {

        if (attrs == null) {
            return def.getCode();
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledView);
        // When attributes exist but set no font, REGULAR (code 4) is used rather than def.
        int code = a.getInt(R.styleable.StyledView_app_font, Manrope.REGULAR.getCode());
        a.recycle();
        return code;
    }

    public static Typeface getFont(Context context, Manrope manrope) {
        return Typeface.createFromAsset(context.getAssets(), manrope.getPath());
    }

    public static Typeface getFont(Context context, int code) {
        // A code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return Typeface.createFromAsset(context.getAssets(), Manrope.values()[code].getPath());
    }
}
