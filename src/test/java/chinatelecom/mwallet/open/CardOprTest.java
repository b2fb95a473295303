/*
 * Exercises the service's card operations from a client bound and initialised as SP01. Scripts
 * served by TsmServer run against a card whose answers come from property entries, and each test
 * reads back the progress descriptions and result codes that the shared callback collected. Tests
 * change the platform with TsmServer.set and the card with Phone.card before calling. Checks of
 * uploaded access rules search the opennfc log for the GpacData element.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import chinatelecom.mwallet.open.service.INFCOpenAbility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tsm.TsmServer;

/** The card operations: the platform's scripts run on the SE, reported through the callback. */
@RunWith(RobolectricTestRunner.class)
public class CardOprTest {
	private static final String AID = "9156000014010001";
	/**
	 * Both lists fill in call order across every operation of a test, so one assertion can cover
	 * several calls.
	 */
	private final Phone.Callback callback = new Phone.Callback();
	private INFCOpenAbility abi;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		abi = Phone.init("SP01", callback);
	}

	/**
	 * True if any opennfc log message contains the GpacData element with exactly this content.
	 */
	private static boolean uploaded(String gpacData) {
		return ShadowLog.getLogsForTag("opennfc").stream().anyMatch(l -> l.msg.contains("<GpacData>" + gpacData + "</GpacData>"));
	}

	@Test
	public void syncAppletRunsTheSyncScript() throws Exception {
		abi.syncApplet(AID);
		assertEquals("[02, 02]", callback.progress.toString());
		assertEquals("[0900]", callback.notified.toString());
	}

	@Test
	public void appletOprDownloadsAndDeletes() throws Exception {
		abi.appletOpr("01", AID);
		abi.appletOpr("04", AID);
		assertEquals("[1200, 1200]", callback.notified.toString());
		assertEquals("[02, 02, 02, 02, 02, 02]", callback.progress.toString());
	}

	@Test
	public void appletOprAppliesWhenTheUserIsNotAuthorisedAndFailsWhenRefused() throws Exception {
		// The first AID gets 0700 before its 1200, and the second ends with 0701.
		abi.appletOpr("04", "A00000063201010648424A534A544232");
		abi.appletOpr("01", "A0000000999999");
		assertEquals("[0700, 1200, 0701]", callback.notified.toString());
	}

	@Test
	public void aScriptWhoseStatusWordDiffersFails() throws Exception {
		// Each item pairs a command with the status word expected after the colon. The card's
		// answer to the second command differs, so progress ends with 01 and the result is 1201.
		TsmServer.set("script.32.01", "00A4040007A0000001510000:9000,80E602001008915600001401000100000000:6A80");
		abi.appletOpr("01", AID);
		assertEquals("[02, 01]", callback.progress.toString());
		assertEquals("[1201]", callback.notified.toString());
	}

	@Test
	public void anExchangeThatThrowsOrAnUnusableSeOrNoLogin() throws Exception {
		TsmServer.set("script.36", "00A4040005A000000099:9000");
		abi.syncApplet(AID);
		WalletApplication.isNotNFCDevices = true;
		abi.syncApplet(AID);
		assertEquals("03", callback.notified.get(0));
		assertEquals("04", callback.notified.get(1));
		// Reset clears isNotNFCDevices. The callback list keeps growing, so the unregistered
		// card's code is the third entry.
		Phone.reset();
		Phone.card(Phone.NEW_CARD);
		Phone.init("SP01", callback).syncApplet(AID);
		assertEquals("0502", callback.notified.get(2));
	}

	@Test
	public void accessRuleCallsRunTheRulesScript() throws Exception {
		abi.gpacUpdateOpr("01", AID);
		// updateAC both returns true and notifies, which gives the second 1100.
		assertTrue(abi.updateAC("01", AID, Phone.CALLER));
		abi.cityLinkgpacOpr("01", AID, "0001");
		assertEquals("[1100, 1100, 1100]", callback.notified.toString());
	}

	@Test
	public void securityDomainCallsRunTheDomainScript() throws Exception {
		abi.supSecurityDomainOpr("01", "A000000151535041");
		abi.cityLinkssdOpr("02", AID, "A000000151535041", "0001");
		assertEquals("[1300, 1300]", callback.notified.toString());
	}

	@Test
	public void sendCardGPACMsgUploadsTheAraMRules() throws Exception {
		abi.sendCardGPACMsg();
		assertEquals("[1600]", callback.notified.toString());
		assertTrue(uploaded("FF400DE20BE1044F00C100E303D00101"));
	}

	@Test
	public void araMRulesInSeveralPartsWithLongLengths() throws Exception {
		String short1 = "FF408112E210E1064F04A0000001C100";
		// The rules come in two answers. The upload joins both with the trailing 9000 of each
		// dropped, so here it is short1 followed by E304D0020101.
		Phone.card("apdu.80CAFF4000=" + short1 + "9000", "apdu.80CAFF6000=E304D00201019000");
		abi.sendCardGPACMsg();
		assertTrue(uploaded(short1 + "E304D0020101"));
		String long1 = "FF40820012E210E1064F04A0000001C100E304D002";
		Phone.card("apdu.80CAFF4000=" + long1 + "9000", "apdu.80CAFF6000=01019000");
		abi.sendCardGPACMsg();
		assertTrue(uploaded(long1 + "0101"));
		assertEquals("[1600, 1600]", callback.notified.toString());
	}

	@Test
	public void withoutAraMTheAlfFilesAreUploaded() throws Exception {
		// These entries answer the reads of files 5031 and 4400. The upload maps each file id to
		// its content without the status word.
		Phone.card("select.A00000015141434C00=6A82", "apdu.00A4000C025031=9000", "apdu.00B0000010=30109000",
				"apdu.00A4000C024400=9000", "apdu.00B00000A0=A0069000");
		abi.sendCardGPACMsg();
		assertTrue(uploaded("{\"5031\":\"3010\",\"4400\":\"A006\"}"));
		assertEquals("[1600]", callback.notified.toString());
	}

	@Test
	public void araMRulesReadAgainWithTheLengthTheCardAsksFor() throws Exception {
		String part1 = "FF408112E210E1064F04A0000001C100";
		// Each read's first answer carries no rules. The entry whose last byte is changed holds
		// them, and the upload joins both parts.
		Phone.card("apdu.80CAFF4000=6C10", "apdu.80CAFF4010=" + part1 + "9000", "apdu.80CAFF6000=6C06",
				"apdu.80CAFF6006=E304D00201019000");
		abi.sendCardGPACMsg();
		assertTrue(uploaded(part1 + "E304D0020101"));
		assertEquals("[1600]", callback.notified.toString());
	}

	@Test
	public void aCardWithoutRulesFailsTheUpload() throws Exception {
		// With no answer for the read, the callback hears 03 and then 1601.
		Phone.card("apdu.80CAFF4000=");
		abi.sendCardGPACMsg();
		assertEquals("[03, 1601]", callback.notified.toString());
	}

	@Test
	public void anUnusableSeStopsAccessRuleAndAppletOperations() throws Exception {
		// Both calls stop with 04 once the SE is marked unusable.
		WalletApplication.isNotNFCDevices = true;
		abi.gpacUpdateOpr("01", AID);
		abi.appletOpr("01", AID);
		assertEquals("[04, 04]", callback.notified.toString());
	}

	@Test
	public void appletOprFailsWhenThePlatformIsGone() throws Exception {
		// The server is restarted before the assertion, so it runs again even if the check fails.
		TsmServer.stop();
		abi.appletOpr("01", AID);
		TsmServer.start();
		assertEquals("[0701]", callback.notified.toString());
	}
}
