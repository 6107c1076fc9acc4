/*
 * Static helpers for the app's Android screens. They build drawables (rounded shapes, layered
 * progress bars, a numbered challenge icon), format durations, dates, reminder data and purchase
 * labels into strings, read screen width, theme attributes and night mode, and restyle or animate
 * views, dialogs and the soft keyboard. No state is shared between calls. Several overloads only
 * resolve colours or resources and then delegate to one implementation, as the roundRect,
 * updateProgressBar and styleRefresh families do. The nested BackedToggles holds the two toggle
 * arrays that createToggles builds.
 */
package com.melraren.peace.meditations.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.home.model.SessionEntity;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.view.bar.SeekBarBackgroundDrawable;
import com.melraren.peace.meditations.view.bar.SeekBarProgressDrawable;
import com.melraren.peace.meditations.view.challenge.ChallengeDrawable;
import com.melraren.peace.meditations.view.common.RoundShape;
import com.melraren.peace.meditations.view.toggle.ToggleItem;
import com.melraren.peace.meditations.view.toggle.ToggleType;
import com.melraren.peace.meditations.view.weekday.WeekDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class UiUtils {

    /**
     * Reads the pixel width of the activity's default display, so the result follows the current
     * orientation.
     */
    public static int screenWidth(@NonNull FragmentActivity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Skips views without a drawable; otherwise the tint is applied through the drawable overload.
     */
    public static void correctColor(ImageView v, int color) {
        if (v.getDrawable() != null) correctColor(v.getDrawable(), color);
    }

    public static void correctColor(Drawable tintedDrawable, int color) {
        if (tintedDrawable == null) return;
        DrawableCompat.setTint(tintedDrawable, color);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Parses the fill from a colour string first, so a malformed string throws from
     * Color.parseColor before any shape is built.
     */
    public static Drawable fillRect(String fillColor, int strokeColor, int radius) {
        return new RoundShape(parseColor(fillColor), strokeColor, -1, radius);
    }

    public static Drawable fillRect(int fillColor, int strokeColor, int radius) {
        return new RoundShape(fillColor, strokeColor, -1, radius);
    }

    /**
     * The fill always comes from the white_background resource; only the stroke colour comes from
     * the string.
     */
    public static Drawable roundRect(@NonNull Context context, String strokeColor, int strokeSize, int radius) {
        int fillColor = ContextCompat.getColor(context, R.color.white_background);
        return roundRect(parseColor(strokeColor), fillColor, strokeSize, radius);
    }

    public static Drawable roundRect(@NonNull Context context, int strokeColor, int strokeSize, int radius) {
        int fillColor = ContextCompat.getColor(context, R.color.white_background);
        return roundRect(strokeColor, fillColor, strokeSize, radius);
    }

    /**
     * Wraps the single shape in a LayerDrawable so it can be inset by half the stroke size on each
     * side, e.g. strokeSize 6 gives an inset of 3 and strokeSize 5 gives 2 by integer division.
     */
    public static Drawable roundRect(int strokeColor, final int fillColor, final int strokeSize, int cornerRadius) {
        Drawable[] layers = new Drawable[1];
        layers[0] = new RoundShape(strokeColor, fillColor, strokeSize, cornerRadius);
        LayerDrawable drawable = new LayerDrawable(layers);
        int strikeSupp = strokeSize / 2;
        drawable.setLayerInset(0, strikeSupp, strikeSupp, strikeSupp, strikeSupp);
        return drawable;
    }

    /**
     * fillColor is a colour resource id, resolved here; the same colour is passed as both colour
     * arguments, with zero stroke, zero inset and the button corner radius.
     */
    public static Drawable roundFillRect(@NonNull Context context, int fillColor) {
        int fill = ContextCompat.getColor(context, fillColor);
        int strokeSize = 0;
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.btn_corners_radius);
        Drawable[] layers = new Drawable[1];
        layers[0] = new RoundShape(fill, fill, strokeSize, cornerRadius);
        LayerDrawable drawable = new LayerDrawable(layers);
        int inset = 0;
        drawable.setLayerInset(0, inset, inset, inset, inset);
        return drawable;
    }

    public static String prepareComplete(@NonNull Master master) {
        // Gives completed over total with no padding, e.g. 3 and 10 become "3/10".
        return String.format(Locale.ENGLISH, "%1$01d/%2$01d", master.getMasterCompletedSessions(), master.getMasterTotalSessions());
    }

    /**
     * Takes a screen fraction minus one and a half image sizes, e.g. width 1080, divider 2 and a
     * 100 px dimension give 540 - 150 = 390.
     */
    public static int fixPackSize(FragmentActivity activity, float divider, int imageSize) {
        int size = activity.getResources().getDimensionPixelSize(imageSize);
        int screenWidth = screenWidth(activity);
        int layoutWidth = (int) (screenWidth / divider);
        return layoutWidth - (int) (size * 1.5);
    }

    public static void fixWidthParams(FragmentActivity activity, ViewGroup.LayoutParams params, int height) {
        // Makes a square from a fraction of the screen width and adds the extra height below it,
        // e.g. a 1080 px phone gives 918 wide and 918 + height tall.
        float heightMul = isTablet(activity) ? .45f : .85f;
        int size = Math.round(UiUtils.screenWidth(activity) * heightMul);
        params.width = size;
        params.height = size + height;
    }

    public static String formatTime(int progress, int duration) {
        String left = secondsToString(progress);
        String right = secondsToString(duration);
        // The 1 and 2 are minimum widths, not argument indexes; both strings are already longer,
        // so 125 and 600 give "02:05 - 10:00".
        return String.format(Locale.ENGLISH, "%1s - %2s", left, right);
    }

    /**
     * Splits seconds into parts and drops the hour field when it is zero, e.g. 3725 gives
     * "01:02:05" and 125 gives "02:05".
     */
    public static String secondsToString(int pTime) {
        int hours = pTime / 3600;
        int minutes = (pTime % 3600) / 60;
        int seconds = (pTime % 60);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Builds a two-layer drawable: a background in the undo colour and a progress layer filled
     * with the progress colour.
     */
    public static void updateProgressBar(ProgressBar bar, int progress, int undo) {
        SeekBarBackgroundDrawable background = new SeekBarBackgroundDrawable(bar.getContext(), undo);
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(progress);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        SeekBarProgressDrawable progressDrawable = new SeekBarProgressDrawable(gradient, Gravity.START,
                1, bar.getContext());
        Drawable[] progressDrawables = {background, progressDrawable};
        LayerDrawable drawable = new LayerDrawable(progressDrawables);
        // The standard background and progress ids let ProgressBar find which layer to clip by its
        // current level.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        bar.setProgressDrawable(drawable);
    }

    public static void updateProgressBar(ProgressBar bar, int progressColor) {
        int undoBack = ContextCompat.getColor(bar.getContext(), R.color.progress_background);
        updateProgressBar(bar, progressColor, undoBack);
    }

    public static Drawable drawChallengeIcon(@NonNull Context ctx, int text) {
        int fill = ContextCompat.getColor(ctx, R.color.textColor);
        int stroke = ContextCompat.getColor(ctx, R.color.white_background);
        int ts = ctx.getResources().getDimensionPixelSize(R.dimen.challenge_ts);
        return new ChallengeDrawable(String.valueOf(text),
                ts
                , FontManager.getFont(ctx, FontManager.Manrope.BOLD.getCode()),
                stroke, fill);
    }

    /**
     * Teens 11 to 13 take "th" even though they end in 1 to 3, e.g. 11 gives "th " but 21 gives
     * "st " and 22 gives "nd "; the result keeps a trailing space.
     */
    private static String getDayOfMonthSuffix(final int n) {
        if (n >= 11 && n <= 13) return "th ";
        return switch (n % 10) {
            case 1 -> "st ";
            case 2 -> "nd ";
            case 3 -> "rd ";
            default -> "th ";

        };
    }

    /**
     * Completed items show the day with an English suffix followed by the locale's short month and
     * year, e.g. day 22 gives "22nd " plus that text, inserted into the completed_format string;
     * other items show the incomplete string.
     */
    public static String completeDate(@NonNull Context ctx, @NonNull Locale locale, @NonNull ChallengeItem item) {
        if (item.isCompleted()) {
            SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", locale);
            SimpleDateFormat formatDay = new SimpleDateFormat("d", locale);
            Date date = new Date(item.getDate());
            String dayOfMonth = formatDay.format(date);
            // The day is formatted to text and parsed back to an int only to choose its suffix.
            String suffix = getDayOfMonthSuffix(Integer.parseInt(dayOfMonth));
            String textDate = dayOfMonth + suffix + format.format(date);
            return String.format(ctx.getString(R.string.completed_format), textDate);
        }
        return ctx.getString(R.string.incomplete);
    }

    /**
     * Assumes the rating bar's progress drawable is a LayerDrawable with at least three layers and
     * tints only the one at index 2.
     */
    public static void configureBar(@NonNull RatingBar ratingBar, int color) {
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Each field is the remainder after the larger unit, and hours are not wrapped at 24, e.g.
     * 3725000 ms gives "01:02:05".
     */
    public static String formatTime(long timeMillis) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis)),
                TimeUnit.MILLISECONDS.toSeconds(timeMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMillis)));
    }

    /**
     * Formats with a 24-hour clock in the default time zone.
     */
    public static String formatReminderTime(long timeMillis, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", locale);
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    /**
     * An empty array makes nextInt throw IllegalArgumentException.
     */
    public static String randomText(String[] texts) {
        Random random = new Random();
        int index = random.nextInt(texts.length);
        return texts[index];
    }

    /**
     * A null context counts as a phone; otherwise the answer comes from the isTablet boolean
     * resource.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void hideKeyboard(@Nullable Activity activity) {
        if (activity == null) return;
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        View v = activity.getCurrentFocus();
        // Without a focused view, a new unattached view is created so the hide call has a view to
        // take a window token from.
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(@Nullable Activity activity) {
        if (activity == null) return;
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;
        inputManager.toggleSoftInput(2, 0);
    }

    /**
     * Applies the accent and white_background colours directly and then again through the overload
     * with the same values.
     */
    public static void styleRefresh(final SwipeRefreshLayout refreshLayout) {
        Context context = refreshLayout.getContext();
        int color = ContextCompat.getColor(context, R.color.accent);
        refreshLayout.setColorSchemeColors(color);
        int background = ContextCompat.getColor(context, R.color.white_background);
        refreshLayout.setProgressBackgroundColorSchemeColor(background);
        styleRefresh(refreshLayout,
                ContextCompat.getColor(context, R.color.accent),
                ContextCompat.getColor(context, R.color.white_background));
    }

    public static void styleRefresh(@NonNull SwipeRefreshLayout refreshLayout, int color, int background) {
        refreshLayout.setColorSchemeColors(color);
        refreshLayout.setProgressBackgroundColorSchemeColor(background);
    }

    /**
     * Parses the HTML, replaces every URL span with a span that forwards to the given handler, and
     * installs LinkMovementMethod so taps on spans reach onClick.
     */
    public static void setTextViewHTML(TextView resultText, String text, ClickableSpan span) {
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        // Every link shares the one handler, and the handler receives only the tapped view, not
        // the link's URL.
        for (URLSpan urlSpan : urls) {
            Logger.i(urlSpan.toString());
            makeLinkClickable(strBuilder, urlSpan, span);
        }
        resultText.setText(strBuilder);
        resultText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The range and flags are read before removal, because a removed span no longer has a start or
     * end in the builder.
     */
    private static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, ClickableSpan newSpan) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                newSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                newSpan.updateDrawState(ds);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Buttons exist only once the dialog is shown, so the letter spacing is reset in an
     * OnShowListener; this replaces any earlier show listener and must run before show().
     */
    public static AlertDialog styleAlertDialog(AlertDialog dialog) {
        dialog.setOnShowListener(dialog1 -> {
            Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (btn != null) btn.setLetterSpacing(0f);
            btn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (btn != null) btn.setLetterSpacing(0f);
        });
        return dialog;
    }


    /**
     * Scales only the alpha channel, e.g. alpha 255 with factor 0.4 becomes 102, while red, green
     * and blue stay unchanged.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Unlike configureBar, this tints all three layers in one colour, so empty, partial and full
     * stars all match.
     */
    public static void styleRatingBar(RatingBar bar, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(bar.getContext(), colorRes);
        LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Resolves actionBarSize from the context's theme and returns 0 if it is missing; the finally
     * block recycles the array on every path.
     */
    public static int getAppBarHeight(Context context) {
        int appBarHeight = 0;
        TypedArray styledAttributes = null;
        try {
            styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            appBarHeight = (int) styledAttributes.getDimension(0, 0);
        } finally {
            if (styledAttributes != null) {
                styledAttributes.recycle();
            }
        }
        return appBarHeight;
    }

    public static void handleNewsletterError(@NonNull Context context, @NonNull NewsletterError newsletterError) {
        // Each of the four listed errors maps to a short toast; any value not listed shows
        // nothing.
        switch (newsletterError) {
            case DUPLICATE_ERROR -> Toast.makeText(context, R.string.already_subscribed, Toast.LENGTH_SHORT).show();
            case EMAIL -> Toast.makeText(context, R.string.invalid_address, Toast.LENGTH_SHORT).show();
            case REQUEST -> Toast.makeText(context, R.string.subscribe_failed, Toast.LENGTH_SHORT).show();
            case NETWORK -> Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns 0 when the array entry at the index is not a resource; the typed array is recycled
     * even after returning.
     */
    public static int loadIconAt(Resources resources, int iconsReference, int currentIconIndex) {
        TypedArray res = resources.obtainTypedArray(iconsReference);
        try {
            return res.getResourceId(currentIconIndex, 0);
        } finally {
            res.recycle();
        }
    }

    /**
     * Expects at least seven comma-separated flags in WeekDay index order, e.g. "1,0,1,0,0,0,0"
     * joins the titles for indexes 0 and 2 with ", ".
     */
    public static String formatReminderWeekdays(Context context, String weekdaysBits) {
        List<String> days = new LinkedList<>();
        String[] weekdays = weekdaysBits.split(",");
        for (int i = 0; i < 7; i++) {
            WeekDay day = WeekDay.byIndex(i);
            // Only an exact "1" counts, so " 1" with a space is excluded, extra entries past seven
            // are ignored, and fewer than seven entries throw ArrayIndexOutOfBoundsException.
            boolean isIncluded = weekdays[i].equalsIgnoreCase("1");
            if (!isIncluded) continue;
            days.add(context.getString(day.getTitle()));
        }
        return TextUtils.join(", ", days);
    }

    /**
     * Reads the hour (0 to 23) and minute in the device's default time zone.
     */
    public static Pair<Integer, Integer> parseReminderTime(long reminderTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminderTime);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        return new Pair<>(hours, minutes);
    }

    /**
     * Builds day, English suffix, short month and year with a trailing space, e.g. day 1 gives
     * "1st " followed by the month and year.
     */
    public static String formatStreakRange(Calendar cal, Locale defLocale) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String suffix = getDayNumberSuffix(day);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", defLocale);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", defLocale);
        String month = monthFormat.format(cal.getTime());
        String year = yearFormat.format(cal.getTime());
        return String.format(defLocale, "%d%s %s %s ", day, suffix, month, year);
    }

    /**
     * Same rule as getDayOfMonthSuffix, but without the trailing space.
     */
    private static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) return "th";
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    @NonNull
    public static String customStatusColor(@NonNull Context context) {
        // Passes the "Custom" key and the current night-mode flag to DatabaseUtils.detectColor.
        return DatabaseUtils.detectColor("Custom", isNightMode(context));
    }

    @ColorInt
    public static int parseColorSafe(@NonNull Context context, String color) {
        int defColor = ContextCompat.getColor(context, R.color.accent);
        // Only the seven-character "#RRGGBB" form is parsed; null, empty or "#AARRGGBB" strings
        // fall back to accent, and a seven-character string with non-hex digits still throws from
        // Color.parseColor.
        if (!TextUtils.isEmpty(color) && color.startsWith("#") && color.length() == 7) {
            return Color.parseColor(color);
        }
        return defColor;
    }

    @ColorInt
    public static int getEntityColor(@NonNull Context context, @NonNull SessionEntity entity) {
        if (entity.isCustom()) {
            return parseColorSafe(context, customStatusColor(context));
        }
        if (entity.session() != null) {
            return parseColorSafe(context, entity.session().getStatusColor());
        }

        return ContextCompat.getColor(context, R.color.accent);
    }

    /**
     * The periods array becomes BackedToggles.subscriptions and the earnings array becomes
     * purchases, following the constructor's parameter order.
     */
    public static BackedToggles createToggles() {
        ToggleItem[] periods = {new ToggleItem(R.string.six_month_period, ToggleType.SIX_MONTH),
                new ToggleItem(R.string.monthly_, ToggleType.MONTHLY)};
        ToggleItem[] earnings = {new ToggleItem(R.string.subscription, ToggleType.SUBSCRIPTIONS),
                new ToggleItem(R.string.pay_ahead, ToggleType.UPFRONT)};
        return new BackedToggles(periods, earnings);
    }

    /**
     * Returns "-" without a purchase type; upfront plans show the formatted years title, four
     * spaces and the price, and other plans show "price / period".
     */
    public static String getButtonTitle(Context context, PurchaseInfo info) {
        PurchaseType purchaseType = info.purchaseType();

        if (purchaseType == null) return "-";

        if (purchaseType.isUpfront()) {
            String rawTitle = context.getString(R.string.upfront_years, purchaseType.getUpfrontYears());
            rawTitle += "    ";
            return rawTitle + info.price();
        }

        String period = context.getString(purchaseType.getPeriod());

        return info.price() + " / " + period;
    }

    /**
     * Non-button views fade to full or 0.4 alpha with the default animation duration; buttons are
     * only enabled or disabled and keep their alpha.
     */
    public static void changeViewState(boolean isActive, View... views) {
        float finalAlpha = isActive ? 1.f : .4f;
        for (View btn : views) {
            if (!(btn instanceof Button))
                btn.animate().alpha(finalAlpha).start();
            btn.setEnabled(isActive);
        }
    }

    public static void appear(long duration, @NonNull View... views) {
        for (View btn : views) {
            // Alpha is reset to 0 first, so the fade starts from invisible even if the view was
            // already showing.
            btn.setAlpha(0);
            btn.animate().setDuration(duration).alpha(1).start();
        }
    }

    /**
     * Masks uiMode to its night bits, and an undefined night mode counts as day.
     */
    public static boolean isNightMode(@NonNull Context context) {
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            default:
                return false;
        }
    }

    /**
     * Shows minutes and seconds for under 100 minutes, e.g. 5000 gives "83m 20s"; up to 99 hours
     * it shows hours and minutes, e.g. 7200 gives "2h 0m".
     */
    public static String formatProgressTime(int progress) {
        long minutes = TimeUnit.SECONDS.toMinutes(progress);
        long hours = TimeUnit.SECONDS.toHours(progress);
        long days = TimeUnit.SECONDS.toDays(progress);
        String message = null;
        if (days == 0 && (hours == 0 || minutes <= 99)) {
            message = String.format(Locale.ENGLISH, "%dm %ds",
                    minutes,
                    progress - TimeUnit.MINUTES.toSeconds(minutes));
        } else if (hours > 99) {
            message = String.format(Locale.ENGLISH, "%dd %dh",
                    days,
                    hours - TimeUnit.DAYS.toHours(days));
        } else {
            message = String.format(Locale.ENGLISH, "%dh %dm",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours));
        }

        return message;
    }

    /**
     * Holds the two toggle arrays with record-style accessors, equals, hashCode and toString; the
     * accessors return the stored arrays themselves.
     */
    public static final class BackedToggles {
        private final ToggleItem purchases[];
        private final ToggleItem subscriptions[];

        public BackedToggles(ToggleItem subscriptions[], ToggleItem purchases[]) {
            this.subscriptions = subscriptions;
            this.purchases = purchases;
        }

        @Override
        public final boolean equals(Object o) {
            // Objects.equals on arrays compares references, so two instances built from separate
            // arrays with equal contents are unequal.
            return recordEquals(o);
        }

        @Override
        public final int hashCode() {
            // Hashes the arrays by identity, which keeps it consistent with equals.
            return Objects.hash(subscriptions, purchases);
        }

        public ToggleItem[] purchases() {
            return purchases;
        }

        public ToggleItem[] subscriptions() {
            return subscriptions;
        }

        @Override
        public final String toString() {
            // The Object array is spread as varargs, filling both %s slots.
            return String.format("BackedToggles[subscriptions=%s, purchases=%s]", recordFieldsAsObjects());
        }

        private boolean recordEquals(Object o) {
            if (o instanceof BackedToggles) {
                BackedToggles toggles = (BackedToggles) o;
                if (Objects.equals(subscriptions, toggles.subscriptions) && Objects.equals(purchases, toggles.purchases)) {
                    return true;
                }
            }
            return false;
        }

        private Object[] recordFieldsAsObjects() {
            return new Object[]{subscriptions, purchases};
        }

    }
}
