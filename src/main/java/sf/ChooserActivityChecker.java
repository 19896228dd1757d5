/*
 * Builds a chooser intent that wraps an image-pick request, asks the package manager which
 * activity would handle it, and reports whether that activity's class name contains
 * "ChooserActivityForCts". The answer is worked out on the first call and kept in a static field,
 * so later calls return it without querying the package manager again. Any exception along the way
 * is stored as false.
 */
package sf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

/**
 * ChooserActivityChecker - 检测系统选择器Activity的工具类
 * 用于识别CTS专门创建的ChooserActivityForCts
 */
public class ChooserActivityChecker {
    
    // 缓存的检测结果
    public static volatile Boolean cachedResult = null;
    
    /**
     * 检查系统选择器是否解析为CTS专门的ChooserActivityForCts
     * 
     * @param activity 用于获取PackageManager的Activity
     * @return true 如果是CTS选择器Activity，false 否则
     */
    public static boolean isCtsChooserActivity(Activity activity) {
        if (cachedResult == null) {
            // No lock guards this block, so two threads arriving together can both run the
            // resolution; volatile makes whichever write lands last visible to later callers.
            try {
                // 构造一个选择图片的选择器Intent
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                Intent targetIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_INTENT, targetIntent);
                intent.putExtra(Intent.EXTRA_TITLE, "");

                // 解析哪个Activity应该处理这个Intent
                final PackageManager packageManager = activity.getPackageManager();
                // With flags 0, resolution returns null when nothing can handle the intent, and
                // that case falls to the else branch.
                final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                
                // activityInfo is null when the match is not an activity, for example a service or
                // provider entry, so that also counts as false.
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    final String activityName = resolveInfo.activityInfo.name;
                    // 检查Activity名称是否包含"ChooserActivityForCts"标识
                    cachedResult = activityName != null && activityName.contains("ChooserActivityForCts");
                } else {
                    cachedResult = false;
                }
            } catch (Throwable e) {
                // 如果检测过程中出现异常，默认返回false
                cachedResult = false;
            }
        }
        return cachedResult;
    }
}
