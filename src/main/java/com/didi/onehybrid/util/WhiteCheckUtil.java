/*
 * Runs a script in the page and marks it blank when the body is missing or holds no text and no
 * elements. The verdict is logged together with the scene that asked for it.
 */
package com.didi.onehybrid.util;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import sa.IWebView;

/**
 * Checks whether a loaded page shows anything (a blank "white" page): it asks the page for the
 * text and element count of its body and records the answer in the container's runtime info.
 */
public class WhiteCheckUtil {
    /**
     * Adds the trimmed body text length to the number of elements in the body. For a body with the
     * text "Hi" in one element, that is 2 + 1 = 3. With no body the result is 0.
     */
    static final String SCRIPT = "(function(){var b=document.body;"
            + "return b?(b.innerText||'').trim().length+b.getElementsByTagName('*').length:0;})()";

    public enum CheckScene {
        ON_PROGRESS_CHANGED,
        DOM_CONTENT_LOADED
    }

    public void check(IWebView view, CheckScene scene, String url, FusionRuntimeInfo info) {
        if (view == null) {
            return;
        }
        view.evaluateJavascript(SCRIPT, value -> {
            // The value arrives as text. A null value, "0" or "null" counts as blank, and any
            // other value, such as "3", does not.
            boolean blank = value == null || "0".equals(value) || "null".equals(value);
            cc.HybridLog.d("WhiteCheckUtil", scene + " " + url + " blank " + blank);
            if (info != null) {
                info.recordBlankCheck(url, blank);
            }
        });
    }
}
