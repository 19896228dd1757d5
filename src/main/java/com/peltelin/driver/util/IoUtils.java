/*
 * Static helpers that read a byte or character stream to its end, copy one stream into another,
 * discard what remains of a stream, and close resources. The read and copy helpers leave their
 * arguments open, except the AndClose variants, which close in a finally block so the stream is
 * closed even when reading throws.
 */
package com.peltelin.driver.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

public abstract class IoUtils {

	public static byte[] readAllBytes(final InputStream in) throws IOException {
		byte[] buf = new byte[1024];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		int count = -1;
		while ((count = in.read(buf)) != -1) {
			bout.write(buf, 0, count);
		}

		return bout.toByteArray();
	}

	/**
	 * skip may stop early without reaching the end, so each pass skips as far as it can and then
	 * reads one byte. Only a read of -1 proves the stream is exhausted.
	 */
	public static void drain(final InputStream in) throws IOException{
		while(true) {
			in.skip(Long.MAX_VALUE);
			if(in.read() == -1)
				break;
		}
	}

	/**
	 * Returns the number of bytes copied. Neither stream is flushed or closed.
	 */
	public static int copy(final InputStream in, final OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int total = 0;
		while (true) {
			int count = in.read(buf);
			if (count == -1) {
				break;
			}
			total += count;
			out.write(buf, 0, count);
		}
		return total;
	}

	public static byte[] readAllBytesAndClose(final InputStream in)
			throws IOException {
		try{
			return readAllBytes(in);
		} finally {
			in.close();
		}
	}

	public static void closeQuietly(final Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ex) {
			//ignore
		}
	}

	public static String readAndClose(final Reader reader)
			throws IOException {
		try {
			return readString(reader);
		} finally {
			reader.close();
		}
	}

	public static String readString(final Reader reader) throws IOException {
		char[] buffer = new char[1024];
		StringWriter sw = new StringWriter();
		int count = -1;
		while ((count = reader.read(buffer)) != -1) {
			sw.write(buffer, 0, count);
		}
		return sw.toString();
	}
}
