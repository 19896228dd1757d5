/*
 * Service contract for requesting permission from an Activity, FragmentActivity or Fragment,
 * checking whether it is held, and receiving request results.
 */
package a6;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import d6.PermissionRequester;

import service.ServiceInterface;

@ServiceInterface
public interface PermissionHandler {

     void requestPermission(Activity context);

     void requestPermissionFromFragment(Fragment context);

     boolean hasPermission(FragmentActivity context);

     void onRequestPermissionsResult(PermissionRequester permissionRequester, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

     /**
      * When the argument's static type is FragmentActivity, Java overload resolution picks this
      * method over the Activity version.
      */
     void requestPermission(FragmentActivity activity);

}
