package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;

/**
 * The report items the remote settings let the report pop-ups show.
 */
public class ItemShowInfo implements Serializable {

    /** One report item of a pop-up list. */
    public static class EventItemInfo implements Serializable {
    }
}
