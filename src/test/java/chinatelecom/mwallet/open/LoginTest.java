/*
 * Binds a fresh client in setUp with one callback and checks the JSON resultCode of init,
 * doUserLogin and the SMS registration calls across card and platform states. It also covers the
 * HTTPS host check, the DES-CBC round trip and callback registration. Registration calls run on
 * their own thread inside Phone.runAndWait, which idles the main looper and hands the last sent
 * SMS to TsmServer until that thread ends.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chinatelecom.mwallet.open.controller.MyTrustManager;
import chinatelecom.mwallet.open.controller.WebConnection;
import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.utils.CommonMethods;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsm.TsmServer;

/** init, doUserLogin and the registration by SMS, from a bound client against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Phone.Callback callback = new Phone.Callback();
	private INFCOpenAbility abi;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		abi = Phone.bind();
		abi.registCallback(callback);
	}

	/**
	 * Throws JSONException when the text is not a JSON object or lacks resultCode.
	 */
	private static String code(String json) throws Exception {
		return new JSONObject(json).getString("resultCode");
	}

	@Test
	public void initReadsTheSeidAndLogsIn() throws Exception {
		assertEquals("1000", code(abi.init("SP01", Phone.CALLER)));
		assertEquals("SP01", WalletApplication.SP_ID);
		assertEquals(Phone.CALLER, WalletApplication.PAC_NAME);
		assertEquals(Phone.SEID, WalletApplication.mSeID);
		assertTrue(WalletApplication.mSessionID != null);
	}

	@Test
	public void initWithoutSeidOrUnregisteredCard() throws Exception {
		// Without init there is no session, which gives 1001. Removing the select entry leaves
		// init without a SEID, which also gives 1001.
		assertEquals("1001", code(abi.doUserLogin()));
		Phone.card("select.A0000001510000=");
		assertEquals("1001", code(abi.init("SP01", Phone.CALLER)));
		assertEquals("1001", code(abi.doUserLogin()));
		Phone.reset();
		Phone.card(Phone.NEW_CARD);
		abi = Phone.bind();
		// The SEID in NEW_CARD is unknown to the platform, so init and doUserLogin both give 0501.
		assertEquals("0501", code(abi.init("SP01", Phone.CALLER)));
		assertEquals("0501", code(abi.doUserLogin()));
	}

	@Test
	public void doUserLoginAnswersFromTheLoginState() throws Exception {
		abi.init("SP01", Phone.CALLER);
		assertEquals("0500", code(abi.doUserLogin()));
		Phone.reset();
		// With pin 9999, init still gives 1000 but doUserLogin gives 0502. Setting 1234 on the
		// same binding gives 0500 without another init.
		TsmServer.set("pin", "9999");
		abi = Phone.bind();
		assertEquals("1000", code(abi.init("SP01", Phone.CALLER)));
		assertEquals("0502", code(abi.doUserLogin()));
		TsmServer.set("pin", "1234");
		assertEquals("0500", code(abi.doUserLogin()));
	}

	@Test
	public void registerSendsTheSmsAndLogsIn() throws Exception {
		Phone.card(Phone.NEW_CARD);
		abi.init("SP01", Phone.CALLER);
		boolean[] registered = new boolean[1];
		// The new thread gets the default name Thread-N, which runAndWait waits for while
		// delivering the SMS that register sends.
		Phone.runAndWait(() -> new Thread(() -> {
			try {
				registered[0] = abi.register("1234");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start());
		assertTrue(registered[0]);
		assertEquals("0400", code(abi.regist()));
		// The text went to the number the app keeps in mSmsNo.
		assertEquals(WalletApplication.mSmsNo, org.robolectric.Shadows.shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void registerAndLoginNotifiesTheCallback() throws Exception {
		Phone.card(Phone.NEW_CARD);
		// An empty SP id still lets registerAndLogin end with 0500.
		abi.init("", Phone.CALLER);
		Phone.runAndWait(() -> new Thread(() -> {
			try {
				abi.registerAndLogin();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start());
		assertEquals("[0500]", callback.notified.toString());
	}

	@Test
	public void registFailsWhenTheSmsNeverArrives() throws Exception {
		Phone.card(Phone.NEW_CARD);
		// With the network off, deliverSms never hands the text over, so regist gives 0401.
		Phone.smsNetwork = false;
		abi.init("SP01", Phone.CALLER);
		assertEquals("0401", code(abi.regist()));
	}

	@Test
	public void aListedHostMustPresentACertificateForItsName() throws Exception {
		HttpsURLConnection conn = new WebConnection(null).getHttps("https://tsm.example/");
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new MyTrustManager() }, null);
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", 443)) {
			// The verifier is asked about a name other than the requested host and must refuse it.
			assertFalse(conn.getHostnameVerifier().verify("tsm.provider.example", socket.getSession()));
		}
	}

	@Test
	public void desCbcDecryptsWhatItEncrypts() {
		String data = "0123456789ABCDEF";
		// Mode 0 encrypts and mode 1 decrypts with mKey, so the 16 hex characters must come back
		// unchanged.
		assertEquals(data, CommonMethods.descbc(WalletApplication.mKey, CommonMethods.descbc(WalletApplication.mKey, data, 0), 1));
	}

	@Test
	public void onlyRegisteredCallbacksHearTheService() throws Exception {
		Phone.Callback other = new Phone.Callback();
		// Only other hears the 1001 that syncApplet reports before init.
		abi.unRegistCallback(callback);
		abi.registCallback(other);
		abi.syncApplet("9156000014010001");
		assertEquals("[]", callback.notified.toString());
		assertEquals("[1001]", other.notified.toString());
	}
}
