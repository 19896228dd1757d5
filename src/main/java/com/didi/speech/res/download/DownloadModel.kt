package com.didi.speech.res.download

/** One speech resource to download: its type, where from, and the MD5 the file must have (none when empty). */
data class DownloadModel(val type: String = "", val url: String = "", val md5: String = "")
