/*
 * Turns a set of class names into sorted, newline-joined UTF-8 bytes, and gzips bytes; callers run
 * serialize and then compress.
 */
package tx

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * Wire form of the coverage data: class names sorted, one a line, UTF-8, then gzip.
 */
object CoverageCodec {
    @JvmStatic
    fun serialize(classes: Set<String>): ByteArray = classes.sorted().joinToString("\n").toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun compress(data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        // use closes the gzip stream, which writes its trailer; reading out before that would give
        // truncated data.
        GZIPOutputStream(out).use { it.write(data) }
        return out.toByteArray()
    }
}
