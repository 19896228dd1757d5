/*
 * Declares the lifecycle callbacks for a guide page, along with access to its BusinessManager and
 * its page name.
 */
package guide;

import com.didi.safety.onesdk.business.BusinessManager;

public interface GuidePage {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();

    BusinessManager getBusinessManager();

    String getPageName();

}
