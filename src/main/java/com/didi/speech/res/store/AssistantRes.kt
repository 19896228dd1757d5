package com.didi.speech.res.store

/** An assistant resource (wakeup or recognition model) and the file it is kept in. */
data class AssistantRes(val type: String, val path: String)
