package com.didi.sdk.business.core.locationreport.api;

// Marker parameter type for the service's singleton constructor.
public final class PrivateConstructorToken {}
