package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** The tips bar the address server sends with a suggestion. */
public class TipsBarInfo implements Serializable {
    public String content;
}
