package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;

import chinatelecom.mwallet.open.service.INFCOpenAbility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsm.TsmServer;

/** The platform queries of a bound, logged-in client. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
	/**
	 * Applet AIDs used as query targets; BUS is also the single applet that the store keyword
	 * "Bus" finds.
	 */
	private static final String AID = "9156000014010001";
	private static final String BUS = "A00000063201010648424A534A544232";
	private INFCOpenAbility abi;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test gets a freshly bound abi after Phone.reset.
		Phone.reset();
		abi = Phone.bind();
	}

	/**
	 * A reply that is not JSON makes this throw, which fails the test.
	 */
	private static JSONObject json(String s) throws Exception {
		return new JSONObject(s);
	}

	@Test
	public void userAuthByAuthOrApply() throws Exception {
		// Before init the same call answers 1001, so init has to come first.
		assertEquals("1001", json(abi.userAuth(AID, "01", "")).getString("resultCode"));
		abi.init("SP01", Phone.CALLER);
		assertEquals("0700", json(abi.userAuth(AID, "01", "")).getString("resultCode"));
		// For BUS the answer depends on the ICCID argument: 0701 with an empty one and 0700 with
		// the phone's. An AID outside both cases stays 0701 even with the ICCID.
		assertEquals("0701", json(abi.userAuth(BUS, "01", "")).getString("resultCode"));
		assertEquals("0700", json(abi.userAuth(BUS, "01", TestWalletApplication.ICCID)).getString("resultCode"));
		assertEquals("0701", json(abi.userAuth("A0000000999999", "01", TestWalletApplication.ICCID)).getString("resultCode"));
	}

	@Test
	public void userAuthBeforeLogin() throws Exception {
		// With the card set to Phone.NEW_CARD before init, userAuth answers 0502 instead of 0700.
		Phone.card(Phone.NEW_CARD);
		abi.init("SP01", Phone.CALLER);
		assertEquals("0502", json(abi.userAuth(AID, "01", "")).getString("resultCode"));
	}

	@Test
	public void getAppletInfoGivesTheVersion() throws Exception {
		abi.init("SP01", Phone.CALLER);
		JSONObject info = json(abi.getAppletInfo(AID));
		assertEquals("00", info.getString("resultCode"));
		assertEquals("0102", info.getString("appletVersion"));
		// An AID the platform does not list gives an empty appletVersion, not an error.
		assertEquals("", json(abi.getAppletInfo("A0000000999999")).getString("appletVersion"));
		// With the server stopped, the same query answers 01.
		TsmServer.stop();
		assertEquals("01", json(abi.getAppletInfo(AID)).getString("resultCode"));
	}

	@Test
	public void appletStoreListsThePlatformsPage() throws Exception {
		// Before init the code is a top-level resultCode. After init it sits inside resultStatus.
		assertEquals("1001", json(abi.appletStore("01", "", "1")).getString("resultCode"));
		abi.init("SP01", Phone.CALLER);
		JSONObject store = json(abi.appletStore("01", "Bus", "1"));
		assertEquals("1400", store.getJSONObject("resultStatus").getString("resultCode"));
		JSONArray applets = store.getJSONArray("applets");
		assertEquals(1, applets.length());
		assertEquals(BUS, applets.getJSONObject(0).getString("appletAID"));
		assertEquals("https://tsm.example/apk/bus.apk", applets.getJSONObject(0).getString("apkUrl"));
		assertEquals("https://tsm.example/icon/bus.png", applets.getJSONObject(0).getString("iconUrl"));
		// An empty keyword lists three applets on page 1 and none on page 2, so all three fit on
		// the first page.
		assertEquals(3, json(abi.appletStore("01", "", "1")).getJSONArray("applets").length());
		assertEquals(0, json(abi.appletStore("01", "", "2")).getJSONArray("applets").length());
	}

	@Test
	public void getUserTelNumberByIccid() throws Exception {
		abi.init("SP01", Phone.CALLER);
		JSONObject found = json(abi.getUserTelNumberByIccid(TestWalletApplication.ICCID, Phone.CALLER));
		assertEquals("1500", found.getString("resultCode"));
		assertEquals("13300000000", found.getString("userNo"));
		// A null value removes the number stored for this ICCID, so the lookup answers 1501.
		TsmServer.set("iccid." + TestWalletApplication.ICCID, null);
		assertEquals("1501", json(abi.getUserTelNumberByIccid(TestWalletApplication.ICCID, Phone.CALLER)).getString("resultCode"));
	}
}
