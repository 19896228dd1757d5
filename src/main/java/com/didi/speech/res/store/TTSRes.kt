package com.didi.speech.res.store

/** A speech synthesis resource (voice model) and the file it is kept in. */
data class TTSRes(val type: String, val path: String)
