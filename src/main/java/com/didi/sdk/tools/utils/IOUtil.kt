/*
 * Static I/O helpers for Android: they open and resolve content URIs, write bytes or streams to
 * files, delete files by modification time, copy streams and read text files. The nested File
 * companion sends its stream writes through the outer copyStream. readTextFile reads through the
 * private readAndClose and readAll pair. Several helpers report failure as null or false instead
 * of throwing, while copyStream lets IOException through.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

class IOUtil {
    class Streams {
        companion object {
            @JvmStatic
            fun toCloseable(s: Closeable?): Closeable? {
                return Closeables.wrap(s)
            }

            @JvmStatic
            fun openStream(context: Context, uri: Uri): InputStream? {
                try {
                    // Only FileNotFoundException becomes null; other exceptions reach the caller,
                    // who must close the returned stream.
                    return context.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                    return null//ignore
                }
            }
        }
    }

    class File {
        companion object {
            @JvmStatic
            fun writeBytesToUri(uri: Uri, data: ByteArray?): Boolean {
                try {
                    // Opens uri.path as a plain filesystem path, so the URI's path must name a
                    // file; use closes the stream even when the write throws.
                    BufferedOutputStream(FileOutputStream(uri.path)).use {
                        it.write(data)
                        it.flush()
                    }
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            }

            @JvmStatic
            fun writeBytesToFile(bytes: ByteArray?, fileName: String?): Boolean {
                // Wraps the bytes in a stream so both writers share one copy path.
                return writeStreamToFile(ByteArrayInputStream(bytes), fileName)
            }

            @JvmStatic
            fun writeStreamToFile(`in`: InputStream?, fileName: String?): Boolean {
                // Null input returns false before any file is created; the input stream is never
                // closed here.
                if (`in` == null || fileName == null) return false
                // Reports success once the copy finished, even if closing the file fails afterwards
                var success = false
                // runCatching swallows every failure, including a failure to open the file, and
                // success then stays false.
                runCatching {
                    FileOutputStream(fileName).use { out ->
                        copyStream(`in`, out)
                        success = true
                    }
                }
                return success
            }

            @JvmStatic
            fun deleteFilesWhere(file: java.io.File?, acceptAction: (Long) -> Boolean) {
                if (file == null || !file.exists()) {
                    return
                }
                if (file.isDirectory) {
                    val files = file.listFiles()
                    // listFiles gives null for an unreadable directory, which is then skipped.
                    files?.forEach { deleteFilesWhere(it, acceptAction) }
                } else {
                    deleteIfMatches(file, acceptAction)
                }
            }

            @JvmStatic
            private fun deleteIfMatches(file: java.io.File, acceptAction: (Long) -> Boolean) {
                if (file.exists() && acceptAction(file.lastModified())) {
                    file.delete()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getUriPath(context: Context, uri: Uri): String? {
            // A file URI returns its path directly without querying a provider.
            if ("file" == uri.scheme) {
                return uri.path
            }
            val contentResolver = context.contentResolver
            var cursor: Cursor? = null
            try {
                // A null projection asks the provider for all of its columns.
                cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // Reads the data column of the first row, if the provider has one; a second
                    // or later row is never looked at.
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0) {
                        return cursor.getString(index)
                    }
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(`in`: InputStream, out: OutputStream): Int {
            var size = 0
            try {
                val buf = ByteArray(8 * 1024)
                var n: Int
                // read may return fewer bytes than the buffer holds, e.g. a 20000-byte stream
                // might arrive as 8192, 8192 and 3616, and the method returns 20000.
                while ((`in`.read(buf).also { n = it }) != -1) {
                    size += n
                    out.write(buf, 0, n)
                }
            } finally {
                // Flushes even when read or write throws, but closes neither stream.
                out.flush()
            }
            return size
        }

        @JvmStatic
        fun readTextFile(path: String): String? {
            return runCatching {
                // Surrounding whitespace is trimmed; any failure, such as a missing file, yields
                // null.
                FileReader(path).readAndClose().trim()
            }.getOrNull()
        }

        @Throws(IOException::class)
        private fun readAll(reader: Reader): String {
            val buf = CharArray(1024)
            val writer = StringWriter()
            var n: Int
            while ((reader.read(buf).also { n = it }) != -1) {
                writer.write(buf, 0, n)
            }
            return writer.toString()
        }

        @Throws(IOException::class)
        private fun Reader.readAndClose(): String {
            // use closes the reader after reading, even if readAll throws.
            return use {
                readAll(this)
            }
        }
    }
}
