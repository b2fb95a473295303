/*
 * Provides the HTTPS transport under WebConnection. getHttps opens a connection with a TLS context
 * built from MyTrustManager, an allow-list hostname check, input and output enabled, and long
 * timeouts; the get and post methods drive it. The caller owns the returned stream, and only the
 * string variant reads it fully and closes it. Subclasses supply the bean-level post methods.
 */
package chinatelecom.mwallet.open.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public abstract class WebServiceImpl implements WebService {

	/**
	 * Connect timeout is 180000 ms; the read timeout below is ten times that, 1800000 ms, so a
	 * stalled response can block its thread for up to half an hour.
	 */
	private static final int REQUEST_TIME_OUT = 3 * 60 * 1000; // 3分钟
	private static final int READ_TIME_OUT = 30 * 60 * 1000; // 30分钟

	@Override
	public InputStream executeHttpsGet(String host)
			throws NoSuchAlgorithmException, KeyManagementException, Exception {

		HttpsURLConnection conn = getHttps(host);
		
		conn.setRequestMethod("GET");
		InputStream inputStream = conn.getInputStream();
		return inputStream;
	}

	public HttpsURLConnection getHttps(String host)
			throws NoSuchAlgorithmException, KeyManagementException, IOException {
		// 生成SSLContext对象，并使用指定的信任管理器初始化
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers and a null random source select the provider defaults, so only the
		// trust side is replaced.
		context.init(null, new TrustManager[] { new MyTrustManager() }, null);

		URL url = new URL(host);
		HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		// 根据指定SSL上下文对象设置SSLSocketFactory对象
		conn.setSSLSocketFactory(context.getSocketFactory());
		conn.setHostnameVerifier(new HostnameVerifier() {

			// Matches are exact and case-sensitive; a name not in this array is refused before any
			// certificate check.
			private String[] allowAcces = {"203.0.113.10","nfc.wallet.example","tsm.provider.example","203.0.113.20"};

			@Override
			public boolean verify(String hostname, SSLSession session) {
				boolean allowed = false;
				for(String host:allowAcces){
					if(host.equals(hostname)){
						allowed = true;
						break;
					}
				}
				// A listed host must still present a certificate issued for its name.
				return allowed && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}

		});
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setConnectTimeout(REQUEST_TIME_OUT);
		conn.setReadTimeout(READ_TIME_OUT);
		return conn;
	}

	@Override
	public InputStream executeHttpsPost(String host, String params)
			throws NoSuchAlgorithmException, KeyManagementException,
			IOException {
		// Only params is checked for empty; an empty host reaches new URL and fails there with
		// MalformedURLException.
		if (params == null || host == null || "".equals(params)) {
			throw new RuntimeException("null params");
		}

		HttpsURLConnection conn = getHttps(host);
		conn.setRequestMethod("POST");
		OutputStream outStream = conn.getOutputStream();
		// getBytes uses the platform default charset, so non-ASCII parameters are encoded however
		// the device is configured.
		outStream.write(params.getBytes());
		outStream.flush();
		outStream.close();
		// getInputStream sends the request and waits for the status; an error status surfaces here
		// as an IOException.
		InputStream inStream = conn.getInputStream();
		return inStream;
	}

	public abstract <Result, Param> Result executePost(Param param,
			Class<Result> clazz);

	public abstract <Result, Param,Inside> Result exectePost(Param param,
			Class<Result> outSideClazz, Class<Inside> inSideClazz) throws Exception;

	@Override
	public String executeHttpsPost(String host, String params,
			boolean isGetString) throws KeyManagementException,
			NoSuchAlgorithmException, IOException {
		// The flag must be true, and false throws, so it serves only to tell this overload from
		// the stream-returning one.
		if (!isGetString) {
			throw new RuntimeException("isGetString==true");
		}
		String result = null;
		InputStream inStream = executeHttpsPost(host, params);

		byte[] buf = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int len = 0;
		// Each read returns at most 1024 bytes, so a 2500-byte body needs at least three reads,
		// for example 1024, 1024 and 452.
		while ((len = inStream.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		// toString decodes with the platform default charset, the same charset the request was
		// encoded with.
		result = baos.toString();
		baos.close();
		inStream.close();
		return result;
	}
}
