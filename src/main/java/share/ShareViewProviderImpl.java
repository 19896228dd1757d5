package share;

import android.app.Activity;

import com.didi.onekeyshare.view.hundredfortythreelmoqjru_2;

/**
 * Builds a new share view each call; no instance is cached or reused.
 */
public class ShareViewProviderImpl implements ShareViewProvider {

    @Override
    public hundredfortythreelmoqjru_2 createShareView(Activity activity){
        return new hundredfortythreelmoqjru_2(activity);
    }

}
