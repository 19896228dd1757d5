/*
 * Declares the microphone permission calls the voice plugin offers: a check and a request from a
 * FragmentActivity, a request from a Fragment, and a release that takes any Activity.
 */
package a6;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import service.ServiceInterface;

/** The voice plugin's microphone permission service, found through the lookup. */
@ServiceInterface
public interface VoicePermissionService {

    boolean hasPermission(FragmentActivity activity);

    void requestPermission(FragmentActivity activity);

    void releasePermission(Activity activity);

    void requestPermissionFromFragment(Fragment fragment);
}
