/*
 * Copies bytes from an InputStream to an OutputStream through a fixed-size array, and builds on
 * that to read a whole stream into bytes or a decoded String. readBytes and readStringWithCharset
 * size an ExposedByteArrayOutputStream from a hint, fill it via copy, then read its internal
 * buffer to avoid a copy when they can.
 */
package x20

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.math.max

object StreamUtils {

    const val DEFAULT_BUFFER_SIZE = 1024 * 8
    val EMPTY_BYTES = byteArrayOf()

    @JvmOverloads
    @Throws(IOException::class)
    fun copy(
        input: InputStream,
        output: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE
    ) {
        // A negative bufferSize throws NegativeArraySizeException here; neither stream is closed
        // by this loop.
        val buffer = ByteArray(bufferSize)
        while (true) {
            val bytesRead = input.read(buffer)
            if (bytesRead == -1) break
            output.write(buffer, 0, bytesRead)
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readBytes(
        input: InputStream,
        estimatedSize: Int = input.available()
    ): ByteArray {
        // max clamps a negative hint to 0, and the stream grows as copy writes past it.
        val bos = ExposedByteArrayOutputStream(max(0, estimatedSize))
        copy(input, bos)
        return bos.toByteArray()
    }

    @Throws(IOException::class)
    fun copyWithBuffer(
        input: InputStream,
        output: OutputStream,
        buffer: ByteArray?
    ) {
        // A null buffer falls back to copy with a DEFAULT_BUFFER_SIZE array.
        if (buffer != null) {
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead == -1) break
                output.write(buffer, 0, bytesRead)
            }
        } else {
            copy(input, output)
        }
    }

    /**
     * Any Exception from close, unchecked ones included, is discarded; null does nothing.
     */
    fun closeQuietly(c: Closeable?) {
        if (c != null) {
            try {
                c.close()
            } catch (ignored: Exception) {
            }
        }
    }

    fun flushAndClose(outStream: OutputStream?) {
        if (outStream != null) {
            try {
                outStream.flush()
            } catch (ignored: IOException) {
            }

            // Close has its own try, so a failed flush still leads to a close attempt.
            try {
                outStream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readStringWithCharset(
        input: InputStream,
        approxStringLength: Int = input.available(),
        charsetName: String = "UTF-8"
    ): String {
        val bos = ExposedByteArrayOutputStream(max(0, approxStringLength))
        // With no usable hint, such as available() returning 0, the stream starts empty and reads
        // go in 8192-byte chunks; a hint of 500 gives 500-byte chunks.
        copy(
            input,
            bos,
            if (approxStringLength > 0) approxStringLength else DEFAULT_BUFFER_SIZE
        )

        // Decode straight from the internal buffer to avoid an extra copy
        val data = bos.rawBuffer()
        val size = bos.size()
        // The raw buffer can be longer than the data written, so only the first size bytes are
        // decoded.
        return String(data, 0, size, Charset.forName(charsetName))
    }

    class ExposedByteArrayOutputStream(initialSize: Int) :
        ByteArrayOutputStream(initialSize) {

        fun rawBuffer(): ByteArray = buf

        // Returns the internal buffer itself when it is exactly full
        @Synchronized
        override fun toByteArray(): ByteArray {
            // Otherwise the parent returns a copy trimmed to count bytes.
            return if (count == buf.size) buf else super.toByteArray()
        }
    }
}
