/*
 * Holds a title that getTitle replaces with a string resource when null or empty, storing that
 * default in the public field for later reads.
 */
package yv;

import android.text.TextUtils;

import com.didi.security.diface.R;

import uz.ResourceHelper;

public class TitleHolder {


    public String title;

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = ResourceHelper.getString(R.string.safety_jalnovel_df_appeal_cancel_default_title);
        }
        return title;
    }


    public TitleHolder(String title) {
        this.title = title;
    }

    public TitleHolder() {
    }
}
