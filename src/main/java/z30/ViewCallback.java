/*
 * Adds one method to BaseView, which shows or hides the progress indicator.
 */
package z30;

import ue.BaseView;

/** A page presenter's view callbacks: the page view's calls and its progress indicator. */
public interface ViewCallback extends BaseView {
    void setProgressVisible(boolean visible);
}
