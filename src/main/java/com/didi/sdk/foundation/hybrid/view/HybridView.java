package com.didi.sdk.foundation.hybrid.view;

/** A page that shows web content. */
public interface HybridView {
    /** The page became the one shown. */
    void onShow();
}
