/*
 * Two static helpers: a part-by-part comparison of dotted numeric versions, and a reader that
 * opens an APK as a verifying jar and returns an entry's first signer certificate as hex.
 */
package chinatelecom.mwallet.open.utils;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class AndroidUtils {

	/**
	 * 比较版本号
	 * 
	 * @return 服务器的版本（如1.0.8）比当前版本新时为true
	 */
	public static boolean compareVersion(String nowVersion, String serverVersion) {
		String[] now = nowVersion.split("\\.");
		String[] server = serverVersion.split("\\.");
		for (int i = 0; i < Math.max(now.length, server.length); i++) {
			// A missing part counts as 0, so 1.0 equals 1.0.0, and a non-numeric part throws. For
			// 1.0.8 against 1.1, index 1 compares 0 with 1 and returns true.
			int n = i < now.length ? Integer.parseInt(now[i]) : 0;
			int s = i < server.length ? Integer.parseInt(server[i]) : 0;
			if (n != s) {
				return s > n;
			}
		}
		return false;
	}

	/**
	 * 获取apk的签名证书（v1签名的apk即签名的jar）
	 * 
	 * @return 签名证书的十六进制串，未签名或无法读取时为null
	 */
	public static String getApkSignInfo(String apkPath) {
		Certificate[] certs = null;
		byte[] buf = new byte[8192];
		try (JarFile jar = new JarFile(apkPath, true)) {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				// 证书只有在读完条目后才可得到
				try (InputStream in = jar.getInputStream(entry)) {
					while (in.read(buf) != -1) {
					}
				}
				// One unsigned entry makes the whole result null.
				if (entry.getCertificates() == null) {
					return null;
				}
				certs = entry.getCertificates();
			}
			// The certificates of the last entry read are the ones used. With no entries outside
			// META-INF, certs stays null and so does the result.
			return certs == null ? null : CommonMethods.bytesToHexString(certs[0].getEncoded());
		} catch (Exception e) {
			NFCLog.print("getApkSignInfo exp: " + e.getMessage());
			return null;
		}
	}
}
