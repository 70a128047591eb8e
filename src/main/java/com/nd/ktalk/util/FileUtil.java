/*
 * Path and checksum helpers. getParentPath cuts a path at its last slash. getFileMd5 feeds a file
 * through an MD5 digest in 8192-byte blocks and returns the hash as 32 uppercase hex characters,
 * or null on any error.
 */
package com.nd.ktalk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtil {

	public static String getParentPath(String child){
		// "/a/b.txt" gives "/a"; a path without '/' makes lastIndexOf return -1 and substring
		// throw.
		return child.substring(0, child.lastIndexOf('/'));
	}

	public final static String getFileMd5(String localfile){
		FileInputStream fis = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(new File(localfile));
			byte buf[] = new byte[8192]; 
			int len;
			while ((len = fis.read(buf)) > 0) {
				md5.update(buf, 0, len);
			}
			fis.close();
			byte digest[] = md5.digest();

			char hexchars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			StringBuilder sb = new StringBuilder(2 * digest.length);
			for (int i = 0; i < digest.length; i++) {
				// Each byte becomes two hex digits, high nibble first, so 0x3C gives "3C". The
				// masks drop the sign extension of negative bytes, so 0xF0 yields "F0" and never a
				// negative index.
				sb.append(hexchars[(digest[i] & 0xf0) >>> 4]);
				sb.append(hexchars[digest[i] & 0xf]);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
			}
		}
	}
}
