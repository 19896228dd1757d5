package com.megvii.liveness;

/** The uploader of a detection that syncs its data through the app. */
public interface SyncListener extends DataSyncListener {
}
