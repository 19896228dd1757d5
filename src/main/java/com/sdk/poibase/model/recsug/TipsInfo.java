/*
 * Holds only the tip's text, with no colours or styling.
 */
package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** A tip the address server sends with a recommendation, shown above the departure. */
public class TipsInfo implements Serializable {
    public String content;
}
