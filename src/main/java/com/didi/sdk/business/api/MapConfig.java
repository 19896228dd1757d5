package com.didi.sdk.business.api;

/** The settings the app hands to the map service (MapServiceProvider.setMapConfig). */
public class MapConfig {
}
