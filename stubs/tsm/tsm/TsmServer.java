/*
 * Stand-in for the TSM platform: a small HTTPS server on 127.0.0.1:443 (the hosts file in stubs/
 * points the app's platform names here). It answers each business type of the app's requests from
 * the request, its own state (registered SEIDs, sessions, authorised applets) and its data file stubs/tsm/tsm.properties
 * (system property tsm.data picks another). The SMS network's part: receiveSms(text).
 */
package tsm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jdk.security.jarsigner.JarSigner;

public final class TsmServer {

	public static final String DIR = "stubs/tsm/";
	private static final char[] PASSWORD = "tsmstand".toCharArray();

	private static HttpsServer server;
	private static final Properties data = new Properties();
	private static final Set<String> registered = new HashSet<>();
	private static final Set<String> sessions = new HashSet<>();
	private static final Set<String> authorised = new HashSet<>();
	private static byte[] signedApk;
	private static byte[] unsignedApk;

	private TsmServer() {
	}

	/** Starts the server once per JVM and sets its data and state back to the data file's. */
	public static synchronized void start() throws Exception {
		if (server == null) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(DIR + "tsm.p12")) {
				keyStore.load(in, PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, PASSWORD);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			buildApks((KeyStore.PrivateKeyEntry) keyStore.getEntry("tsm", new KeyStore.PasswordProtection(PASSWORD)));
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.setExecutor(Executors.newCachedThreadPool());
			server.createContext("/apkp/TSMServer/applicationBusiness.action", TsmServer::business);
			server.createContext("/apk/", TsmServer::apk);
			server.start();
		}
		reset();
	}

	public static synchronized void reset() throws IOException {
		data.clear();
		try (InputStreamReader in = new InputStreamReader(
				new FileInputStream(System.getProperty("tsm.data", DIR + "tsm.properties")), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		registered.clear();
		registered.addAll(Arrays.asList(data.getProperty("registered").split(",")));
		authorised.clear();
		authorised.addAll(Arrays.asList(data.getProperty("authorised").split(",")));
		sessions.clear();
	}

	/** Changes one value of the data, such as update.version; null removes it. */
	public static synchronized void set(String key, String value) {
		if (value == null) {
			data.remove(key);
		} else {
			data.setProperty(key, value);
		}
	}

	/** Stops the server, as when the platform cannot be reached; start() starts it again. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/**
	 * The registration SMS ("zc:" + hex of the 3DES-CBC encrypted record): "A" + version, ICCID (20),
	 * SEID (20), IMSI length + IMSI, password hash length + SHA-1 of the PIN, 0xFF padding.
	 * Registers the SEID when the hash is the PIN's.
	 */
	public static synchronized boolean receiveSms(String text) throws Exception {
		if (text == null || !text.startsWith("zc:")) {
			return false;
		}
		String key = data.getProperty("key");
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(key + key.substring(0, 16)), "DESede"),
				new IvParameterSpec(new byte[8]));
		String record = hex(cipher.doFinal(hex(text.substring(3))));
		String seid = record.substring(24, 44);
		int pos = 44 + 2 + 2 * Integer.parseInt(record.substring(44, 46), 16);
		int pwdLen = 2 * Integer.parseInt(record.substring(pos, pos + 2), 16);
		String pwd = record.substring(pos + 2, pos + 2 + pwdLen);
		if (!pinHash().equals(pwd)) {
			return false;
		}
		registered.add(seid);
		return true;
	}

	private static String pinHash() {
		try {
			return hex(MessageDigest.getInstance("SHA-1").digest(data.getProperty("pin").getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void business(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply;
		synchronized (TsmServer.class) {
			reply = answer(body.substring(body.indexOf('=') + 1));
		}
		send(exchange, reply.getBytes(StandardCharsets.UTF_8));
	}

	private static String answer(String xml) {
		Matcher typeMatcher = Pattern.compile("<business type=\"(\\w+)\"").matcher(xml);
		String type = typeMatcher.find() ? typeMatcher.group(1) : "";
		String session = element(xml, "sessionID");
		boolean known = session != null && sessions.contains(session);
		String aid = element(xml, "appAID");
		StringBuilder out = new StringBuilder();
		switch (type) {
		case "22": {
			String seid = element(xml, "seid");
			if (seid == null || seid.isEmpty()) {
				result(out, "1", "no SEID");
			} else if (!pinHash().equals(element(xml, "password"))) {
				result(out, "1054013", "wrong password");
			} else if (registered.contains(seid)) {
				String id = UUID.randomUUID().toString().replace("-", "");
				sessions.add(id);
				result(out, "0", "login ok");
				out.append(tag("sessionID", id));
			} else {
				result(out, "1054012", "not registered");
			}
			break;
		}
		case "44":
			result(out, "0", "auth");
			out.append(tag("certificationStatus", known && authorised.contains(aid) ? "01" : "00"));
			break;
		case "35": {
			boolean granted = known && inCatalog(aid);
			if (granted) {
				authorised.add(aid);
			}
			result(out, "0", "apply");
			out.append(tag("result", granted ? "01" : "00"));
			break;
		}
		case "282":
			result(out, "0", "applets");
			out.append("<list>");
			if (xml.contains("<pageSize>")) {
				appletPage(out, element(xml, "keyword"), element(xml, "pageNumber"), element(xml, "pageSize"));
			} else if (inCatalog(aid)) {
				applet(out, aid, false);
			}
			out.append("</list>");
			break;
		case "36":
		case "32":
		case "58":
		case "51":
			cardOperation(out, xml, type, known);
			break;
		case "23": {
			String gpac = element(xml, "GpacData");
			boolean ok = gpac != null && !gpac.isEmpty();
			result(out, ok ? "0" : "1", ok ? "rules received" : "no rules");
			break;
		}
		case "39":
			result(out, "0", "update");
			out.append(tag("appVersion", data.getProperty("update.version")));
			out.append(tag("downloadURL", base64(data.getProperty("update.url"))));
			out.append(tag("updateContent", data.getProperty("update.content")));
			out.append(tag("forceUpdateFlag", data.getProperty("update.force")));
			break;
		case "64": {
			String number = data.getProperty("iccid." + element(xml, "ICCID"));
			out.append(tag("operationResult", number != null ? "01" : "00"));
			out.append(tag("resultDes", number != null ? "number found" : "unknown ICCID"));
			if (number != null) {
				out.append(tag("userMsdn", number));
			}
			break;
		}
		default:
			result(out, "1", "unsupported business");
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tsm version=\"01\"><business type=\"" + type + "\">" + out
				+ "</business></tsm>";
	}

	/**
	 * Step 0001 sends the script of the data file for the type and operType; the next step reads the
	 * app's Result: 0 succeeds, anything else fails.
	 */
	private static void cardOperation(StringBuilder out, String xml, String type, boolean known) {
		if (!known) {
			result(out, "1054014", "unknown session");
			out.append(tag("finishFlag", "00"));
			return;
		}
		if ("0001".equals(element(xml, "TaskIndex"))) {
			String operType = element(xml, "operType");
			String script = data.getProperty("script." + type + (operType == null ? "" : "." + operType));
			if (script == null) {
				result(out, "1", "no script");
				out.append(tag("finishFlag", "00"));
				return;
			}
			result(out, "0", "script");
			out.append(tag("TaskIndex", "0001")).append(tag("finishFlag", "01")).append("<CAPDUList>");
			String[] commands = script.split(",");
			for (int i = 0; i < commands.length; i++) {
				String[] apduAndSw = commands[i].split(":");
				out.append("<CAPDUInfomation>").append(tag("index", String.valueOf(i + 1)))
						.append(tag("APDU", apduAndSw[0])).append(tag("SW", apduAndSw[1])).append("</CAPDUInfomation>");
			}
			out.append("</CAPDUList>");
		} else {
			boolean ok = "0".equals(element(xml, "Result"));
			result(out, ok ? "0" : "1", ok ? "done" : "card answered otherwise");
			out.append(tag("finishFlag", "00"));
		}
	}

	private static boolean inCatalog(String aid) {
		return aid != null && data.getProperty("applet." + aid) != null;
	}

	private static void appletPage(StringBuilder out, String keyword, String pageNumber, String pageSize) {
		List<String> found = new ArrayList<>();
		for (String aid : data.getProperty("applets").split(",")) {
			if (keyword == null || data.getProperty("applet." + aid).split("\\|")[0].contains(keyword)) {
				found.add(aid);
			}
		}
		int size = Integer.parseInt(pageSize);
		int first = (Math.max(1, Integer.parseInt(pageNumber)) - 1) * size;
		for (int i = first; i < Math.min(found.size(), first + size); i++) {
			applet(out, found.get(i), true);
		}
	}

	/** name|appletVersion|provider|apk URL|icon URL; the list item has only elements of the app's tagged setters. */
	private static void applet(StringBuilder out, String aid, boolean storeItem) {
		String[] f = data.getProperty("applet." + aid).split("\\|");
		out.append("<AppInformation>").append(tag("appAID", aid)).append(tag("appName", f[0]))
				.append(tag("appletVersion", f[1])).append(tag("appProvidor", f[2]))
				.append(tag("appDownloadURL", base64(f[3]))).append(tag("appIcon", base64(f[4])));
		if (storeItem) {
			out.append(tag("isAllDownload", "0")).append(tag("msgStatus", "0"));
		}
		out.append("</AppInformation>");
	}

	private static void apk(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("-unsigned.apk")) {
			send(exchange, unsignedApk);
		} else if (path.endsWith(".apk")) {
			send(exchange, signedApk);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	/** The APK that the update serves: a jar with a manifest entry, signed v1 with the server's key. */
	private static void buildApks(KeyStore.PrivateKeyEntry key) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes)) {
			jar.putNextEntry(new JarEntry("AndroidManifest.xml"));
			jar.write("<manifest package=\"chinatelecom.mwallet.open\"/>".getBytes(StandardCharsets.UTF_8));
			jar.closeEntry();
		}
		unsignedApk = bytes.toByteArray();
		File unsigned = File.createTempFile("tsm", ".apk");
		Files.write(unsigned.toPath(), unsignedApk);
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		try (JarFile jar = new JarFile(unsigned)) {
			new JarSigner.Builder(key).build().sign(jar, signed);
		}
		unsigned.delete();
		signedApk = signed.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void result(StringBuilder out, String code, String des) {
		out.append(tag("operationResult", code)).append(tag("resultDes", des));
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + Pattern.quote(name) + ">([^<]*)</" + Pattern.quote(name) + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
	}

	private static String base64(String s) {
		return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02X", x));
		}
		return s.toString();
	}
}
