/*
 * Routes recording-permission checks, requests and releases to whatever VoicePermissionService the
 * PluginSpiLoader singleton supplies. Every method looks the service up again on each call instead
 * of caching it, and does nothing when none is available. Only hasPermission is static; the other
 * methods need an instance, although the class holds no state.
 */
package d6;

import a6.PluginSpiLoader;
import a6.VoicePermissionService;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class VoicePermissionHelper {



    /**
     * 判断是否拥有录音权限
     */
    public static boolean hasPermission(FragmentActivity activity){
        VoicePermissionService presenter = PluginSpiLoader.getInstance().getPermissionService();
        if (presenter != null ) {
            return presenter.hasPermission(activity);
        }
        // With no service loaded, the permission counts as not granted instead of raising an
        // error.
        return false;
    }

    /**
     * 请求动态录音权限
     */
    public void requestPermission(FragmentActivity activity){
        VoicePermissionService presenter = PluginSpiLoader.getInstance().getPermissionService();
        if (presenter != null ) {
            presenter.requestPermission(activity);
        }
    }

    /**
     * 请求释放录音权限
     */
    public void releasePermission(Activity activity){
        VoicePermissionService presenter = PluginSpiLoader.getInstance().getPermissionService();
        if (presenter != null ) {
            presenter.releasePermission(activity);
        }
    }

    /**
     * Fragment variant of requestPermission, so the request can be started from a Fragment instead
     * of from its host activity.
     */
    public void requestPermissionFromFragment(Fragment fragment) {
        VoicePermissionService presenter = PluginSpiLoader.getInstance().getPermissionService();
        if (presenter != null) {
            presenter.requestPermissionFromFragment(fragment);
        }
    }
}
