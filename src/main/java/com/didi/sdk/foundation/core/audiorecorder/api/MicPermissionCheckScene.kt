package com.didi.sdk.foundation.core.audiorecorder.api

/** The scene a mic permission check is asked from: 0 default, 1 before going online, 2 listening, 3 serving, 4 trip end, 5 H5, 6 AI assistant. */
annotation class MicPermissionCheckScene
