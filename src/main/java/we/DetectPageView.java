/*
 * Page view contract adding progress visibility and a detect view listener.
 */
package we;

import ue.BaseView;

public interface DetectPageView extends BaseView {
    void setProgressVisible(boolean progressVisible);

    void setListener(DetectView listener);
}
