/*
 * Static pass-through methods over Android framework, Material component, ICU, NIO, java.time and
 * stream calls. Each method forwards its arguments to exactly one platform or library call, cast
 * or constant read, and returns that result unchanged. There are no fields and no shared state, so
 * callers may invoke any method in any order and see only the wrapped call's own behaviour and
 * exceptions. Some pairs are meant to be combined, for example a type check with its cast, or a
 * flags factory with the lookup that takes the flags. Internal.toNanosSaturated relies on toNanos
 * throwing on overflow and on isNegative to choose the clamp direction.
 */
package com.google.common.base;

import android.animation.AnimatorSet;
import android.app.Application;
import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.loader.AssetsProvider;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.UserManager;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewStructure;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityManager;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.Toolbar;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.AclEntryFlag;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Declares no fields and only static methods, so every call is independent of earlier calls; a
 * failure comes straight from the wrapped API.
 */
public final class ApiModelHelper {
	public static void reverse(AnimatorSet animatorSet) {
		animatorSet.reverse();
	}

	public static long getTotalDuration(AnimatorSet animatorSet) {
		return animatorSet.getTotalDuration();
	}

	/**
	 * The long version code packs the major version into the upper 32 bits and the plain version
	 * code into the lower 32, so major 1 with code 5 yields 4294967301.
	 */
	public static long getLongVersionCode(PackageInfo packageInfo) {
		return packageInfo.getLongVersionCode();
	}

	/**
	 * Throws NameNotFoundException when no package with that name is visible; build the flags
	 * argument with applicationInfoFlagsOf.
	 */
	public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String packageName, PackageManager.ApplicationInfoFlags flags) throws PackageManager.NameNotFoundException {
		return packageManager.getApplicationInfo(packageName, flags);
	}

	public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(packageName, flags);
	}

	/**
	 * Wraps a raw long bit mask in the typed flags object that getApplicationInfo expects;
	 * packageInfoFlagsOf below does the same for getPackageInfo.
	 */
	public static PackageManager.ApplicationInfoFlags applicationInfoFlagsOf(long flags) {
		return PackageManager.ApplicationInfoFlags.of(flags);
	}

	public static PackageManager.PackageInfoFlags packageInfoFlagsOf(long flags) {
		return PackageManager.PackageInfoFlags.of(flags);
	}

	/**
	 * One way these combine is to load a provider with loadResourcesProvider, attach it to a
	 * loader from newResourcesLoader via addProvider, then hand the loader array to this method.
	 */
	public static void addLoaders(Resources resources, ResourcesLoader[] ldrs) {
		resources.addLoaders(ldrs);
	}

	public static ResourcesLoader newResourcesLoader() {
		return new ResourcesLoader();
	}

	public static void addProvider(ResourcesLoader resourcesLoader, ResourcesProvider provider) {
		resourcesLoader.addProvider(provider);
	}

	/**
	 * Reads a compiled resource table from the given descriptor and throws IOException if it
	 * cannot be parsed.
	 */
	public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor dir, AssetsProvider assetsProvider) throws IOException {
		return ResourcesProvider.loadFromTable(dir, assetsProvider);
	}

	public static void setPath(Outline outline, android.graphics.Path path) {
		outline.setPath(path);
	}

	/**
	 * Reads a public field directly instead of calling a getter.
	 */
	public static int getFontWeightAdjustment(Configuration config) {
		return config.fontWeightAdjustment;
	}

	public static Rect getBounds(WindowMetrics windowMetrics) {
		return windowMetrics.getBounds();
	}

	public static int getWeight(Typeface typeface) {
		return typeface.getWeight();
	}

	/**
	 * Weight must lie between 1 and 1000, or Typeface.create throws IllegalArgumentException; 400
	 * is regular and 700 is bold.
	 */
	public static Typeface createTypeface(Typeface family, int weight, boolean italic) {
		return Typeface.create(family, weight, italic);
	}

	/**
	 * An unchecked cast that throws ClassCastException for any other drawable type, so guard the
	 * call with isColorStateListDrawable.
	 */
	public static ColorStateListDrawable toColorStateListDrawable(Object drawable) {
		return (ColorStateListDrawable) drawable;
	}

	public static Drawable getTextCursorDrawable(EditText editText) {
		return editText.getTextCursorDrawable();
	}

	/**
	 * The skeleton lists fields without order or punctuation, for example "yMMMd", and ICU picks
	 * the locale's own layout for them.
	 */
	public static DateFormat getDateFormatForSkeleton(String skeleton, Locale locale) {
		return DateFormat.getInstanceForSkeleton(skeleton, locale);
	}

	/**
	 * Pass the result to setContext so that a formatted date is capitalized as it would be when
	 * shown on its own.
	 */
	public static DisplayContext capitalizationForStandalone() {
		return DisplayContext.CAPITALIZATION_FOR_STANDALONE;
	}

	public static TimeZone getTimeZone(String zoneId) {
		return TimeZone.getTimeZone(zoneId);
	}

	public static void setIsHandwritingDelegate(EditText editText, boolean isDelegate) {
		editText.setIsHandwritingDelegate(isDelegate);
	}

	public static void setImeHintLocales(EditText editText, LocaleList hintLocales) {
		editText.setImeHintLocales(hintLocales);
	}

	public static void noOp1() {
	}

	public static void noOp2() {
	}

	public static void noOp3() {
	}

	/**
	 * The binary operator merges values whose keys collide: keys "a" and "a" with values 1 and 2
	 * under (x, y) -> x + y leave "a" mapped to 3. The supplier chooses the map type.
	 */
	public static Collector toMap(java.util.function.Function function, java.util.function.Function function2, BinaryOperator binaryOperator, java.util.function.Supplier supplier) {
		return Collectors.toMap(function, function2, binaryOperator, supplier);
	}

	/**
	 * This overload applies the finisher after accumulation and merging; the overload below it has
	 * none, and Collector.of marks that collector IDENTITY_FINISH.
	 */
	public static Collector collectorOf(java.util.function.Supplier supplier, BiConsumer biConsumer, BinaryOperator binaryOperator, java.util.function.Function function, Collector.Characteristics[] characteristicsArr) {
		return Collector.of(supplier, biConsumer, binaryOperator, function, characteristicsArr);
	}

	public static Collector collectorOf(java.util.function.Supplier supplier, BiConsumer biConsumer, BinaryOperator binaryOperator, Collector.Characteristics[] characteristicsArr) {
		return Collector.of(supplier, biConsumer, binaryOperator, characteristicsArr);
	}

	public static Collector collectingAndThen(Collector collector, java.util.function.Function function) {
		return Collectors.collectingAndThen(collector, function);
	}

	/**
	 * Extracts a key from each element and orders elements by comparing those keys with the given
	 * comparator.
	 */
	public static Comparator comparing(java.util.function.Function function, Comparator comparator) {
		return Comparator.comparing(function, comparator);
	}

	/**
	 * An unchecked cast that throws ClassCastException when the object is not a Stream.
	 */
	public static Stream toStream(Object obj) {
		return (Stream) obj;
	}

	/**
	 * Peek is lazy: the consumer runs only when a terminal operation, such as forEachOrdered,
	 * pulls elements through.
	 */
	public static Stream peek(Stream stream, Consumer consumer) {
		return stream.peek(consumer);
	}

	/**
	 * Keeps the stream's encounter order even for a parallel stream.
	 */
	public static void forEachOrdered(Stream stream, Consumer consumer) {
		stream.forEachOrdered(consumer);
	}

	public static Collector.Characteristics unorderedCharacteristic() {
		return Collector.Characteristics.UNORDERED;
	}

	/**
	 * A null argument gives an empty Optional instead of an exception.
	 */
	public static java.util.Optional optionalOfNullable(Object obj) {
		return java.util.Optional.ofNullable(obj);
	}

	/**
	 * The head of the queue is the least element under the comparator; passing reversed(c) makes
	 * it the greatest, so values 3, 1, 2 poll as 3, 2, 1.
	 */
	public static PriorityQueue newPriorityQueue(Comparator comparator) {
		return new PriorityQueue(comparator);
	}

	public static Object applyOperator(BinaryOperator binaryOperator, Object obj, Object obj2) {
		return binaryOperator.apply(obj, obj2);
	}

	public static Object apply(java.util.function.Function function, Object obj) {
		return function.apply(obj);
	}

	public static int applyAsInt(ToIntFunction toIntFunction, Object obj) {
		return toIntFunction.applyAsInt(obj);
	}

	public static java.util.function.Function identityFunction() {
		return java.util.function.Function.identity();
	}

	public static Comparator reversed(Comparator comparator) {
		return comparator.reversed();
	}

	/**
	 * removeContrastChangeListener must receive the same listener instance to unregister it.
	 */
	public static void addContrastChangeListener (UiModeManager uiModeManager, Executor executor, UiModeManager.ContrastChangeListener listener) {
		uiModeManager.addContrastChangeListener(executor, listener);
	}

	/**
	 * Contrast ranges from -1 to 1, where 0 is the default.
	 */
	public static float getContrast(UiModeManager uiModeManager) {
		return uiModeManager.getContrast();
	}

	public static void removeContrastChangeListener(UiModeManager uiModeManager, UiModeManager.ContrastChangeListener listener) {
		uiModeManager.removeContrastChangeListener(listener);
	}

	/**
	 * Typed lookup: gives null when the key is absent or the stored value is not of the given
	 * class.
	 */
	public static Object getParcelable(Bundle bundle, String key, Class clazz) {
		return bundle.getParcelable(key, clazz);
	}

	public static Class getAutofillManagerClass() {
		return AutofillManager.class;
	}

	public static AutofillManager toAutofillManager(Object obj) {
		return (AutofillManager) obj;
	}

	public static boolean isInstantApp(PackageManager packageManager) {
		return packageManager.isInstantApp();
	}

	/**
	 * Checks the named package instead of the calling one.
	 */
	public static boolean isInstantApp(PackageManager packageManager, String packageName) {
		return packageManager.isInstantApp(packageName);
	}

	/**
	 * Creates an anonymous in-memory file; a failing system call surfaces as ErrnoException
	 * carrying its errno.
	 */
	public static FileDescriptor memfdCreate(String name, int flags) throws ErrnoException {
		return Os.memfd_create(name, flags);
	}

	/**
	 * Searches its own dex path before delegating to the parent, the reverse of the usual
	 * parent-first order.
	 */
	public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
		return new DelegateLastClassLoader(dexPath, parent);
	}

	/**
	 * Throws UnsupportedOperationException when the path does not belong to the default file
	 * system.
	 */
	public static File toFile(Path path) {
		return path.toFile();
	}

	public static ColorStateList getColorStateList(ColorStateListDrawable colorStateListDrawable) {
		return colorStateListDrawable.getColorStateList();
	}

	public static boolean isColorStateListDrawable(Object drawable) {
		return drawable instanceof ColorStateListDrawable;
	}

	public static WindowMetrics getCurrentWindowMetrics(WindowManager windowManager) {
		return windowManager.getCurrentWindowMetrics();
	}

	public static OnBackInvokedDispatcher findOnBackInvokedDispatcher(View view) {
		return view.findOnBackInvokedDispatcher();
	}

	public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
		return view.getAccessibilityDelegate();
	}

	public static void setDefaultFocusHighlightEnabled(NavigationBarItemView view, boolean enabled) {
		view.setDefaultFocusHighlightEnabled(enabled);
	}

	/**
	 * Returns the name of the current process.
	 */
	public static String getProcessName() {
		return Application.getProcessName();
	}

	public static FileSystem getDefaultFileSystem() {
		return FileSystems.getDefault();
	}

	/**
	 * Internal.toNanosSaturated calls this only after toNanos has overflowed, to choose
	 * Long.MIN_VALUE or Long.MAX_VALUE.
	 */
	public static boolean isNegative(Duration duration) {
		return duration.isNegative();
	}

	public static boolean isZero(Duration duration) {
		return duration.isZero();
	}

	public static void setImportantForAutofill(TextInputLayout view, int mode) {
		view.setImportantForAutofill(mode);
	}

	public static void onProvideAutofillStructure(TextInputLayout view, ViewStructure structure, int flags) {
		view.onProvideAutofillStructure(structure, flags);
	}

	public static void onProvideAutofillVirtualStructure(TextInputLayout view, ViewStructure structure, int flags) {
		view.onProvideAutofillVirtualStructure(structure, flags);
	}

	public static AutofillId getAutofillId(TextInputLayout view) {
		return view.getAutofillId();
	}

	public static boolean isUserUnlocked(UserManager userManager) {
		return userManager.isUserUnlocked();
	}

	/**
	 * Joins the parts with the file system separator, so "a" with {"b", "c"} gives "a/b/c" on
	 * Unix-like systems.
	 */
	public static Path pathsGet(String first, String[] more) {
		return Paths.get(first, more);
	}

	public static String formatDate(DateFormat dateFormat, Date obj) {
		return dateFormat.format(obj);
	}

	public static PointerIcon getSystemPointerIcon(Context context, int type) {
		return PointerIcon.getSystemIcon(context, type);
	}

	public static int getRecommendedTimeoutMillis(AccessibilityManager accessibilityManager, int originalTimeout, int uiContentFlags) {
		return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags);
	}

	public static void setHandwritingDelegatorCallback(SearchBar view, Runnable runnable) {
		view.setHandwritingDelegatorCallback(runnable);
	}

	public static void setHandwritingBoundsOffsets(SearchBar view, float l, float t, float r, float b) {
		view.setHandwritingBoundsOffsets(l, t, r, b);
	}

	public static boolean contains(SparseArray sparseArray, int key) {
		return sparseArray.contains(key);
	}

	public static boolean setFontVariationSettings(TextPaint paint, String fontVariationSettings) {
		return paint.setFontVariationSettings(fontVariationSettings);
	}

	public static void setStateDescription(MaterialButton view, CharSequence stateDescription) {
		view.setStateDescription(stateDescription);
	}

	/**
	 * Removes the rectangle from the clip and returns whether any clip area remains.
	 */
	public static boolean clipOutRect(Canvas canvas, RectF rect) {
		return canvas.clipOutRect(rect);
	}

	public static void setOutlineSpotShadowColor(BottomAppBar view, int outlineSpotShadowColor) {
		view.setOutlineSpotShadowColor(outlineSpotShadowColor);
	}

	public static void setOutlineAmbientShadowColor(BottomAppBar view, int outlineAmbientShadowColor) {
		view.setOutlineAmbientShadowColor(outlineAmbientShadowColor);
	}

	public static void setAutofillId(ViewStructure viewStructure, AutofillId autofillId) {
		viewStructure.setAutofillId(autofillId);
	}

	public static void dispatchProvideAutofillStructure(View view, ViewStructure viewStructure, int flags) {
		view.dispatchProvideAutofillStructure(viewStructure, flags);
	}

	public static void notifyValueChanged(AutofillManager autofillManager, View view) {
		autofillManager.notifyValueChanged(view);
	}

	public static void setKeyboardNavigationCluster(AppBarLayout view, boolean isCluster) {
		view.setKeyboardNavigationCluster(isCluster);
	}

	/**
	 * Throws ArithmeticException when the value exceeds a signed long of nanoseconds, roughly 292
	 * years; Duration.ofDays(200000) overflows, so Internal.toNanosSaturated returns
	 * Long.MAX_VALUE for it.
	 */
	public static long toNanos(Duration duration) {
		return duration.toNanos();
	}

	/**
	 * The function runs only when the key is absent, and a null result stores nothing; on an
	 * existing key the stored value is returned untouched.
	 */
	public static Object computeIfAbsent(ConcurrentMap concurrentMap, Object obj, java.util.function.Function function) {
		return concurrentMap.computeIfAbsent(obj, function);
	}

	public static AclEntryFlag directoryInherit() {
		return AclEntryFlag.DIRECTORY_INHERIT;
	}

	/**
	 * Expects exactly nine characters such as "rw-r-----" and throws IllegalArgumentException
	 * otherwise.
	 */
	public static Set fromPosixString(String permissions) {
		return PosixFilePermissions.fromString(permissions);
	}

	/**
	 * Typical names include "basic" and "posix"; check for "posix" before building POSIX
	 * permission attributes for createTempFile.
	 */
	public static Set supportedFileAttributeViews(FileSystem fileSystem) {
		return fileSystem.supportedFileAttributeViews();
	}

	/**
	 * Attributes are set as the file is created; one that cannot be set that way causes
	 * UnsupportedOperationException.
	 */
	public static Path createTempFile(Path dir, String prefix, String suffix, FileAttribute[] attrs) throws IOException {
		return Files.createTempFile(dir, prefix, suffix, attrs);
	}

	/**
	 * Sizes the spliterator from the collection's current size and adds SIZED and SUBSIZED to the
	 * given characteristics.
	 */
	public static Spliterator spliterator(Collection collection, int characteristics) {
		return Spliterators.spliterator(collection, characteristics);
	}

	public static Locale.Category formatCategory() {
		return Locale.Category.FORMAT;
	}

	public static void setContext(DateFormat dateFormat, DisplayContext context) {
		dateFormat.setContext(context);
	}

	/**
	 * Returns null when no job with that id is pending.
	 */
	public static JobInfo getPendingJob(JobScheduler jobScheduler, int jobId) {
		return jobScheduler.getPendingJob(jobId);
	}

	/**
	 * Returns the builder so further policy settings can be chained.
	 */
	public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
		return builder.permitUnsafeIntentLaunch();
	}

	public static int getTitleMarginStart(Toolbar toolbar) {
		return toolbar.getTitleMarginStart();
	}

	public static int getTitleMarginEnd(Toolbar toolbar) {
		return toolbar.getTitleMarginEnd();
	}

	public static int getTitleMarginTop(Toolbar toolbar) {
		return toolbar.getTitleMarginTop();
	}

	public static int getTitleMarginBottom(Toolbar toolbar) {
		return toolbar.getTitleMarginBottom();
	}

	/**
	 * Affects formatDate calls made after it; a DateFormat without it uses the zone it was created
	 * with.
	 */
	public static void setTimeZone(DateFormat dateFormat, TimeZone tz) {
		dateFormat.setTimeZone(tz);
	}
}
