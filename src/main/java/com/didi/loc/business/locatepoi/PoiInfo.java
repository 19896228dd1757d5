package com.didi.loc.business.locatepoi;

/** A place the locate-POI module found for a fix. */
public class PoiInfo {
}
