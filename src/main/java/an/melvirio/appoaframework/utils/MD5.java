/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, zero-padded by
 * %032x. Any failure becomes an IllegalStateException.
 */
package an.melvirio.appoaframework.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {

	public static String GetMD5Code(String str) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
