package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's answer for the stations (pick-up points) around a located place. */
public class ReverseStationsInfo extends HttpResultBase {
}
