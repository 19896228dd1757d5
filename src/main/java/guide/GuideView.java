/*
 * Declares what a guide screen supplies: its layout resource, view colors taken from
 * GuideResponseResult, a guide style, and handling of configuration changes.
 */
package guide;

import android.content.res.Configuration;

import androidx.annotation.LayoutRes;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public interface GuideView{

    /**
     * 提供布局
     */
    @LayoutRes
    int getLayout();

    /**
     * 设置界面颜色
     */
    void setViewColor(GuideResponseResult.ViewColor viewColor);

    int getGuideStyle();

    void onConfigurationChanged(Configuration newConfig);
}
