/*
 * Holds parameters for tracking a pin bubble; OmegaParam carries only a page id.
 */
package com.didi.sdk.map.common.base.bubble;

/** Tracking of a pin's bubble. */
public class BubbleOmega {
    /** The page a bubble's events are tracked under. */
    public static class OmegaParam {
        public String pageId;
    }
}
