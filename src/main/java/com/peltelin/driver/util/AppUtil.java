/*
 * Static helpers for an Android driver app: they build text reports (device, memory, crash),
 * launch the app or bring it to the front, persist a channel value to a file, check packages, and
 * show a customer-service dialog that can open the dialer. Several volatile static fields cache
 * values on first use, and an empty or null value counts as "not cached yet". The channel flows
 * from getCachedChannel through saveChannelToFile into a file in the config directory, and
 * readChannelFile reads it back into cachedChannelFile. buildCrashReport combines buildDeviceInfo
 * with formatThrowable, which is applied once per throwable in the cause chain.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.BusinessConfigProvider;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.UserInfoProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.SizeFormatter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.launcher.LauncherActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public final class AppUtil {

    /**
     * Upper bound on the bytes readChannelFile reads from the channel file in its single read
     * call; longer content is cut off at 20 bytes.
     */
    public static final int CHANNEL_READ_LENGTH = 20;
    /**
     * Multiplier that converts the kB figures reported by Debug.MemoryInfo into bytes before they
     * are passed to SizeFormatter.
     */
    public static final int KB_SIZE = 1024;
    /**
     * The 36 characters randomString picks from, each with equal chance.
     */
    public static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Holds the channel text last read from the channel file; readChannelFile returns it without
     * touching the disk once it is non-empty.
     */
    public static volatile String cachedChannelFile;
    public static final String CHANNEL_FILE_NAME = "LOCALCHANNEL";

	/**
	 * Notified by showCustomerServiceDialog when the user taps any dialog button, before any dial
	 * action.
	 */
	public interface ResultCallback {
		void onDone();
	}

    public static void showCustomerServiceDialog(Context context) {
        showCustomerServiceDialog(context, null);
    }

	/**
	 * A negative length is rejected up front, and length 0 gives an empty string; each position is
	 * filled independently, so characters may repeat.
	 */
	public static String randomString(int length) {
		if (length < 0) {
			throw new IllegalArgumentException("length < 0");
		}
		Random random = new Random();
		char[] chars = new char[length];
		for (int i = 0; i < length; ++i) {
			chars[i] = ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length()));
		}
		return new String(chars);
	}

    /**
     * The result lies in the closed range [min, max]; note that max comes first. For example,
     * randomInt(5, 3) calls nextInt(3), which gives 0..2, and adding 3 gives 3..5. If min is
     * greater than max, the bound is not positive and nextInt throws.
     */
    public static int randomInt(int max, int min) {
        return new Random().nextInt(max - min + 1) + min;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageSignature(Context ctx, String pkgName) {
        String hashed;
        PackageManager pm = ctx.getPackageManager();
        int flags = PackageManager.GET_SIGNATURES;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, flags);
            if (pkgInfo != null) {
                // Only the first signature is hashed; its hex char form is passed to DigestUtil.
                Signature sig = pkgInfo.signatures[0];

                hashed = DigestUtil.digest(sig.toCharsString());
                return hashed;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    /**
     * The phone number goes into the report only in digested form; the MCC is appended directly
     * after the IMEI value with no separator.
     */
    public static String buildDeviceInfo(final Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("device: ").append(Build.MANUFACTURER)
                .append(" ").append(DeviceUtil.getSerialNumber()).append("(").append(Build.VERSION.RELEASE).append(")")
                .append("\nphone: ")
                .append(DigestUtil.digest(
                		UserInfoProvider.getInstance().getPhone()));
        String imei = DeviceUtil.getImei(context);
        sb.append("\n")
                .append("imei").append(": ").append(imei)
                .append("" + getMcc(context));
        return sb.toString();
    }


    /**
     * Returns this process's total PSS in kB, as Debug.MemoryInfo reports it.
     */
    public static long getTotalPss() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);
        return mi.getTotalPss();
    }


    /**
     * Reports background unless some process with foreground importance lists this app's package
     * name; a null process list is also treated as background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        }
        boolean isBackground = true;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : appProcess.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isBackground = false;
                    }
                }
            }
        }
        return isBackground;
    }


    /**
     * The context argument is unused, because the answer comes from the application object, which
     * is why bringAppToFrontIfBackground can pass null.
     */
    public static boolean isAppForeground(final Context context) {
        return HHDriverApplication.getInstance().isRunningInForeground();
    }



    /**
     * Reverses the array in place and returns the same array. For length 5, times is 2, so it
     * swaps 0 with 4 and 1 with 3, and the middle byte stays where it is.
     */
    public static byte[] reverseBytes(byte[] values) {
        final int length = values.length;
        final int times = length >> 1;
        for (int i = 0; i < times; i++) {
            byte b = values[i];
            values[i] = values[length - i - 1];
            values[length - i - 1] = b;
        }
        return values;
    }



    /**
     * Lazily filled channel value, shared by getCachedChannel and saveChannelToFile.
     */
    public static volatile String cachedChannel;

    /**
     * Double-checked locking on AppUtil.class, so concurrent first callers run the lookup only
     * once; the volatile field makes the value visible to them. An empty result is not treated as
     * cached, so the lookup runs again on the next call.
     */
    public static String getCachedChannel() {
    	if (StringUtil.isEmpty(cachedChannel)) {
    		synchronized (AppUtil.class) {
    			if (StringUtil.isEmpty(cachedChannel)) {
		            cachedChannel = ChannelHelper.ChannelStore.getChannel(HHDriverApplication.getInstance(), "");
    			}
    		}
    	}
        return cachedChannel;
    }




    /**
     * A null context gives an empty string; otherwise the text lists system-wide memory figures
     * first, then this process's dirty and PSS totals converted from kB to bytes.
     */
    public static String buildMemoryInfo(final Context context) {
        if (context == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        sb.append("").append(mi.lowMemory ? "yes" : "").append("\n")
                .append("totalMem: ").append(SizeFormatter.format(mi.totalMem)).append("\n")
                .append("availMem: ").append(SizeFormatter.format(mi.availMem)).append("\n")
                .append("threshold: ").append(SizeFormatter.format(mi.threshold)).append("\n")
                .append("appMaxHeap: ").append(am.getMemoryClass() + "").append("\n");

        Debug.MemoryInfo memInfo = null;
        final Debug.MemoryInfo result[] = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (result != null && result.length > 0) {
            memInfo = result[0];
        }
        if (memInfo != null) {
            sb.append("totalPrivateDirty: ").append(SizeFormatter.format(memInfo.getTotalPrivateDirty() * KB_SIZE)).append("\n")
                    .append("totalPss: ").append(SizeFormatter.format(memInfo.getTotalPss() * KB_SIZE)).append("\n")
                    .append("totalSharedDirty: ").append(SizeFormatter.format(memInfo.getTotalSharedDirty() * KB_SIZE)).append("\n");
        }

        return sb.toString();
    }




    /**
     * Moves the task of the tracked top activity to the front, with the home screen behind it;
     * with no tracked activity it only logs, and failures from moveTaskToFront are logged, not
     * thrown.
     */
    public static void bringActivityToFront() {
        Context context = HHDriverApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Activity baseRawAty = BaseRawActivity.getTopActivity();
        if (baseRawAty == null) {
            Logger2.getInstance().error("bringActivityToFront fail");
            return;
        }

        try {
            am.moveTaskToFront(baseRawAty.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            Logger2.getInstance().d("moveTaskToFront!");
        } catch (Exception e) {
            Logger2.getInstance().logException("", e);
        }

    }


    /**
     * Starts LauncherActivity as a launcher intent. FLAG_ACTIVITY_NEW_TASK allows a non-activity
     * context to start it, and RESET_TASK_IF_NEEDED brings back the existing task instead of
     * stacking a new one. The start is attempted only when the intent resolves.
     */
    public static void launchApp(final Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                context.startActivity(intent);

            } catch (Exception e) {
                Logger2.getInstance().error("bringActivityToFront Exception: " + e.toString());
            }
        }
    }

    public static void launchAppIfBackground(final Context context) {
        if (!isAppForeground(context)) {
            launchApp(context);
        }
    }


    /**
     * Returns the system-wide available memory in bytes, or 0 when the ActivityManager service is
     * missing.
     */
    public static long getAvailMemory() {
        Context context = HHDriverApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Returns the device's total memory in bytes, or 0 when the ActivityManager service is
     * missing.
     */
    public static long getTotalMemory() {
        Context context = HHDriverApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * Returns this process's total PSS in kB, or 0 when the service or the per-process memory info
     * is missing.
     */
    public static long getProcessTotalPss() {
        Context context = HHDriverApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        am.getMemoryInfo(new ActivityManager.MemoryInfo());
        Debug.MemoryInfo memInfo = null;
        final Debug.MemoryInfo result[] = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (result != null && result.length > 0) {
            memInfo = result[0];
        }
        if (memInfo == null) {
            return 0;
        }
        return memInfo.getTotalPss();
    }



    /**
     * Runs on a Schedulers worker so the file I/O stays off the caller's thread; the channel is
     * written only when reading the file gave nothing.
     */
    public static void scheduleChannelSave() {
        com.didi.sdk.tools.utils.Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                String channelFromFile = readChannelFile();
                if (StringUtil.isEmpty(channelFromFile)) {
                    saveChannel();
                }
            }
        });
    }

    /**
     * Compared with launchAppIfBackground, this reorders the existing task and starts no launcher
     * activity.
     */
    public static void bringAppToFrontIfBackground() {
        if (!isAppForeground(null)) {
            bringActivityToFront();
        }
    }

    /**
     * True for preinstalled system apps and for system apps that have been updated.
     */
    public static boolean isSystemApp(ApplicationInfo appInfo) {
        return (appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }


	public static void saveChannel() {
		saveChannelToFile();
	}

    // Accepts a comma-separated list of package names.
    public static boolean isAnyPackageInstalled(String packages) {
        // Names are split on commas without trimming, so spaces around commas become part of the
        // looked-up name; the method returns true at the first installed one.
        if (StringUtil.isEmpty(packages)) {
            return false;
        }
        try {
            String[] pkgNames = packages.split(",");
            PackageManager pm = HHDriverApplication.getInstance().getPackageManager();
            if (pkgNames != null) {
                for (int i = 0; i < pkgNames.length; i++) {
                    try {
                        if (pm.getPackageInfo(pkgNames[i], PackageManager.GET_ACTIVITIES) != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed, try the next one
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Each setting is written in its own try, so failing to set auto_time (for example with a
     * SecurityException) still lets auto_time_zone be attempted.
     */
    public static void enableAutoTime(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), "auto_time", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static volatile PackageInfo packageInfo;

	public static PackageInfo getPackageInfo(final Context context) {
	    if (packageInfo == null) {
			// This lock is DeviceUtil.class, not the AppUtil.class lock used by getCachedChannel.
			// A failed lookup leaves the field null, so a later call tries again.
			synchronized (DeviceUtil.class) {
				if (packageInfo == null) {
					try {
						// The package name passed to the lookup comes from getImei.
						packageInfo = context.getPackageManager().getPackageInfo(getImei(context), PackageManager.GET_CONFIGURATIONS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return packageInfo;
	}

	/**
	 * NEW_TASK together with CLEAR_TASK finishes the activities already in the task, so
	 * LauncherActivity starts from a clean stack.
	 */
	public static void restartApp(final Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setPackage(DeviceInfo.DeviceInfoProvider.getPackageNameFor(context));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, LauncherActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}


	public static volatile String cachedImei;

	/**
	 * Not synchronized, so concurrent first calls may each run the provider lookup; an empty or
	 * null value makes it run again.
	 */
	public static String getImei(final Context context) {
    	if (TextUtils.isEmpty(cachedImei)) {
    		cachedImei = DeviceInfo.DeviceInfoProvider.getPackageName();
		}
		return cachedImei;
	}

    public ResultCallback callback;


    /**
     * Heap limit per app in megabytes, taken straight from ActivityManager.
     */
    public static int getMemoryClass2(final Context context) {
        return ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }


    /**
     * Formats one throwable with no cause. Its header is "Class: message", prefixed with "Caused
     * by: " when it is not the root, and each stack frame follows on its own line as
     * class.method(file:line), for example "com.x.Foo.bar(Foo.java:42)".
     */
    public static final String formatThrowable(final Throwable throwable, boolean isRootCause) {
        if (throwable == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(isRootCause ? "" : "Caused by: ")
                .append(throwable.getClass().getName())
                .append(": ")
                .append(throwable.getLocalizedMessage())
                .append("\n");
        StackTraceElement[] trace = throwable.getStackTrace();
        if (trace != null && trace.length > 0) {
            for (StackTraceElement aTrace : trace) {
                sb
                        .append("")
                        .append(aTrace.getClassName())
                        .append(".")
                        .append(aTrace.getMethodName())
                        .append("(")
                        .append(aTrace.getFileName())
                        .append(":")
                        .append(aTrace.getLineNumber())
                        .append(")")
                        .append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The phone number comes from the business config, with a string resource as fallback. Button
     * type 2 is cancel and type 1 is the primary confirm button.
     */
    public static void showCustomerServiceDialog(Context context, final ResultCallback callback) {
        String phone = BusinessConfigProvider.getInstance().getConfig().getServicePhone();
        if (TextUtils.isEmpty(phone)) {
            phone = HHDriverApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
        }
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_more_pop_connect_us))					// title
                .setContent(phone)                 // content
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(context.getString(R.string.cancel)).build())         // button 1
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setPrimary(true).setText(context.getString(R.string.confirm)).build()) // button 2
                .build();
        DialogServiceProvider provider = DialogServiceManager.getProvider();
        // The dialog is attached to the activity tracked as current at the time of this call.
        provider.showDialog(BaseRawActivity.getCurrentActivity(), dialogInfo, new DialogServiceProvider.OnDialogClickListener() {
            @Override
            public void onClick(int buttonType, int schemeType, @Nullable String key) {
                // The callback runs for every button, including cancel, and before the dialer is
                // opened.
                if (callback != null) {
                    callback.onDone();
                }

                try {
                    if (buttonType == 1 && BaseRawActivity.getCurrentActivity() != null) {
                        // buildDialIntent reads the phone number again instead of reusing the
                        // value shown in the dialog; ACTION_DIAL only opens the dialer and places
                        // no call.
                        BaseRawActivity.getCurrentActivity().startActivity(AppUtil.buildDialIntent());
                    }
                } catch (ActivityNotFoundException e) {
                    Logger2.getInstance().error(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * An empty number returns without doing anything; a device with no dialer is logged instead of
     * crashing.
     */
    public static void dialPhone(final Context context, final String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.getInstance().error(Log.getStackTraceString(e));
        }
    }


	/**
	 * Uses the same config-then-resource fallback as showCustomerServiceDialog, so both pick the
	 * same number while the config is unchanged.
	 */
	public static Intent buildDialIntent() {
		String phone = BusinessConfigProvider.getInstance().getConfig().getServicePhone();
		if (TextUtils.isEmpty(phone)) {
			phone = HHDriverApplication.getInstance().getBaseContext().getResources().getString(R.string.hh_main_customer_service_phone);
		}
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}


    /**
     * Asks for only the most recent task; since Android 5.0, getRunningTasks returns only the
     * caller's own tasks. Returns null when the list is empty.
     */
    public static ComponentName getTopActivityComponent(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (taskInfoList != null && taskInfoList.size() >= 1) {
            return taskInfoList.get(0).topActivity;
        }
        return null;
    }

    /**
     * Like getTopActivityComponent, but every missing step gives an empty string instead of null.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (taskInfoList != null && taskInfoList.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
            if (taskInfo != null) {
                ComponentName topActivity = taskInfo.topActivity;
                if (topActivity != null) {
                    return topActivity.getClassName();
                }
            }
        }
        return "";
    }

    public static volatile String cachedMcc;
    public static volatile int cachedVersionCode;

    /**
     * The MCC is cached on the first non-empty result; the context is not used.
     */
    public static String getMcc(final Context context) {
        if (TextUtils.isEmpty(cachedMcc)) {
            cachedMcc = DeviceInfo.DeviceInfoProvider.getMccDefault();
        }
        return cachedMcc;
    }

    /**
     * A value of 0 counts as not cached, so the provider is asked again until it returns something
     * else.
     */
    public static int getVersionCode(final Context context) {
        if (cachedVersionCode == 0) {
            cachedVersionCode = DeviceInfo.DeviceInfoProvider.getScreenStateDefault();
        }
        return cachedVersionCode;
    }

    /**
     * The report starts with the device block, the channel and the crash time, then adds the
     * throwable chain root first. For a RuntimeException caused by an IOException, the output has
     * two formatThrowable blocks, and the second starts with "Caused by: ".
     */
    public static String buildCrashReport(final Context context, final Throwable e) {
        if (e == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(buildDeviceInfo(context))
                .append("\n")
                .append("channel: ").append(AppConfig.getInstance().getChannel())
                .append("\n")
                .append("crashtime: ").append(ClockUtils.formatCurrentTime(""))
                .append("\n")
                .append("crashlog:").append("\n");
        boolean isRootCause = true;
        sb.append(formatThrowable(e, isRootCause));
        Throwable cause = e.getCause();
        isRootCause = false;
        while (cause != null) {
            sb.append(formatThrowable(cause, isRootCause));
            cause = cause.getCause();
        }
        return sb.toString();
    }

	public static String readChannelFile() {
	    // Returns the cached value without touching the disk once a read has succeeded.
	    if (!StringUtil.isEmpty(cachedChannelFile)) return cachedChannelFile;

		final String configDir = storage.StorageDirs.getConfigDir().getAbsolutePath();
		InputStream in = null;
	    try {
	    	File file = new File(configDir, CHANNEL_FILE_NAME);
			in = new FileInputStream(file);
			byte[] buffer = new byte[CHANNEL_READ_LENGTH];
			// A single read of at most 20 bytes. An empty file returns -1, the String constructor
			// then throws, and the catch leaves the cache unchanged; a missing file ends the same
			// way through FileNotFoundException.
			int readCount = in.read(buffer);
			cachedChannelFile = new String(buffer, 0, readCount, StandardCharsets.UTF_8);
			checkSavedChannel();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					// The stream is closed in finally, so it is released even when the read or
					// decode fails.
					in.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return cachedChannelFile;
	}

    public static void checkSavedChannel() {
        StringUtil.isEmpty(cachedChannelFile);
    }

	/**
	 * Overwrites the channel file with the cached channel, encoded as UTF-8. A null channel makes
	 * write throw, which is caught and printed.
	 */
	public static void saveChannelToFile() {
		String channel = getCachedChannel();
		final String configDir = storage.StorageDirs.getConfigDir().getAbsolutePath();
	    OutputStream out = null;
	    try {
 	    	File file = new File(configDir, CHANNEL_FILE_NAME);
			out = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(out, StandardCharsets.UTF_8);
			osw.write(channel);
			osw.flush();
			// Closing the writer closes the underlying stream too; the later close in finally then
			// has no effect.
			osw.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    if (null != out) {
		    	try {
					out.close();
				} catch (Exception e) {
					// ignore
				}
		    }
		}
	}

}
