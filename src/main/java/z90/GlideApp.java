/*
 * Gives static entry points that pass each call unchanged to Glide's static methods. Each with
 * overload gets a RequestManager from Glide for a Context, Activity, Fragment, FragmentActivity or
 * View. It then narrows that manager to GlideRequests, so request chains keep the GlideRequest
 * return types. The other methods pass straight through to Glide. They get the shared instance,
 * set it up or tear it down in tests, turn on hardware bitmaps and find cache directories.
 */
package z90;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that delegate to {@link Glide} and return {@link GlideRequests}.
 *
 * @see Glide
 */
public final class GlideApp {

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast works only when Glide hands back a GlideRequests instance. Any other RequestManager
    // type makes it throw ClassCastException. The same holds for every with overload below.
    return (GlideRequests) Glide.with(context);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    // Hands a ready-built instance to Glide.init. Pair it with tearDown so that one test's
    // instance is not seen by the next test.
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    Glide.tearDown();
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Unlike init(Glide), this lets Glide build its own instance from the given builder and
    // context.
    Glide.init(context, builder);
  }

  /**
   * Returns Glide's cache directory with the given subdirectory name, or {@code null}.
   *
   * @see Glide#getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    // The result can be null, so callers must check it before they use the directory.
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * Returns Glide's default cache directory, or {@code null}.
   *
   * @see Glide#getPhotoCacheDir(Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }
}
