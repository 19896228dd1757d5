/*
 * Computes MD5 digests of a file or a string and renders them as uppercase hex, two characters per
 * byte. If MD5 is unavailable the result is null, and file read errors propagate as IOException.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	private static final char[] HEXDIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	public static String fileMd5(File file) throws IOException {
		FileInputStream is = null;
		DigestInputStream dis = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");

			is = new FileInputStream(file);

			dis = new DigestInputStream(is, digest);

			// Each read updates the digest as a side effect, so the loop only drains the file in
			// 100 KB chunks until read returns -1 at end of file.
			byte[] buffer = new byte[1024*100];
			int numRead = dis.read(buffer);

			while (numRead > 0) {
				numRead = dis.read(buffer);
			}

			digest = dis.getMessageDigest();
			return toHex(digest.digest());

		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			IoUtils.closeQuietly(dis);
			IoUtils.closeQuietly(is);
		}
	}

	public static final String stringMd5(String arg) {
		try {
			// Uses the platform default charset and returns null on any error, including null
			// input.
			byte[] strTemp = arg.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			return toHex(mdTemp.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toHex(byte[] bytes) {

		char[] result = new char[bytes.length * 2];
		int index = 0;

		for (byte b : bytes) {
			result[index++] = HEXDIGITS[b >>> 4 & 0xf];
			result[index++] = HEXDIGITS[b & 0xf];
		}

		return new String(result);
	}
}
