/*
 * Implemented by views that take a presenter and show its integer status.
 */
package com.didi.map.sdk.assistant.orange;

/** A view that shows the floating assistant's status. */
public interface OrangeStatusView {
    void attachPresenter(OrangePresenter presenter);

    void setStatus(int status);
}
