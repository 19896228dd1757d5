package com.didi.sdk.business.api;

/** What a host puts in front of the permission service; the service only keeps it for its users. */
public interface PermissionDelegate {
}
