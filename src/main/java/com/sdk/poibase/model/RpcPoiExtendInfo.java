/*
 * Groups the drop-off bubble and card and the start tag, all built from ContentAndColor.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;

/** What the address service adds to a place: the bubble over it and the card below as a drop-off. */
public class RpcPoiExtendInfo implements Serializable {
    public StartBubbleInfo dropOffBubbleInfo;
    public StartBottomCardInfo dropOffCardInfo;
    /**
     * Defaults to false when the answer leaves it out.
     */
    public boolean enableEnterConfirmDropOffPage;
    /** The tag under a recommended start point. */
    public ContentAndColor startTagRecommendInfo;
}
