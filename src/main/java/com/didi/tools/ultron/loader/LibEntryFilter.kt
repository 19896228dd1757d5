/*
 * Keeps only zip entries whose name starts with lib followed by the platform's file separator.
 */
package com.didi.tools.ultron.loader

import java.io.File
import java.util.zip.ZipEntry

object LibEntryFilter : (ZipEntry) -> Boolean {
    override fun invoke(e: ZipEntry): Boolean = e.name.startsWith("lib${File.separatorChar}")

}
