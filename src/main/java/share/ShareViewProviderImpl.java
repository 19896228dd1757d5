/*
 * Default ShareViewProvider that builds a new ShareListView for the given activity on each call.
 */
package share;

import android.app.Activity;

import com.didi.onekeyshare.view.ShareListView;

public class ShareViewProviderImpl implements ShareViewProvider {

    @Override
    public ShareListView createShareView(Activity activity){
        return new ShareListView(activity);
    }

}
