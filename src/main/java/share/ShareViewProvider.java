package share;

import android.app.Activity;

import com.didi.onekeyshare.view.hundredfortythreelmoqjru_2;

/**
 * Supplies the share view for an activity so callers need not construct it directly.
 */
public interface ShareViewProvider {
    hundredfortythreelmoqjru_2 createShareView(Activity activity);

}
