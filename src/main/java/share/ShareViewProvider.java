/*
 * Declares a factory that builds a ShareListView for a given Activity.
 */
package share;

import android.app.Activity;

import com.didi.onekeyshare.view.ShareListView;

public interface ShareViewProvider {
    ShareListView createShareView(Activity activity);

}
