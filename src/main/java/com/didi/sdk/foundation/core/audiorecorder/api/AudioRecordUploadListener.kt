package com.didi.sdk.foundation.core.audiorecorder.api

/** Told of recorded files' uploads. */
interface AudioRecordUploadListener
