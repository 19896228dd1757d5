/*
 * Maps a zip entry to its name, unchanged, so it can be passed as a function.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry

object EntryNameMapper : (ZipEntry) -> String {
    override fun invoke(entry: ZipEntry): String {
        return entry.name
    }

}
