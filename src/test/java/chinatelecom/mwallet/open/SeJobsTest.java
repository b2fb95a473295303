/*
 * Tests the calls that talk only to the SE: the SEID read, checkDevice, the default applet's AID,
 * setAppletPPse, transmitApdu and busReader. Each test changes the stub card through Phone.card
 * entries in the card file's form (apdu.<command prefix>=<answer>, select.<AID>=<answer>,
 * reader=<name>). Each test then checks what the bound INFCOpenAbility returns. One test also
 * round-trips the SeServiceHandler through a Parcel and points WalletApplication.date at a missing
 * folder.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import chinatelecom.mwallet.open.service.INFCOpenAbility;
import chinatelecom.mwallet.open.service.SeServiceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calls that talk only to the SE, through a bound SeOprService and the card files. */
@RunWith(RobolectricTestRunner.class)
public class SeJobsTest {
	private INFCOpenAbility abi;

	@Before
	public void setUp() throws Exception {
		Phone.reset();
		abi = Phone.bind();
	}

	@Test
	public void getSeidReadsTheSwappedIdBeforeTheStatusWord() throws Exception {
		// With the default card, the SEID equals Phone.SEID.
		assertEquals(Phone.SEID, abi.getSeid());
	}

	@Test
	public void getSeidIsEmptyForAShortOrFailedAnswerOrNoReader() throws Exception {
		// Three card setups give an empty SEID: a shorter answer to 80CA00110C ending 9000, an
		// answer ending 6A88 instead of 9000, and an empty reader value.
		Phone.card("apdu.80CA00110C=2143658709214365879000");
		assertEquals("", abi.getSeid());
		Phone.card("apdu.80CA00110C=110A214365870921436587096A88");
		assertEquals("", abi.getSeid());
		Phone.card("reader=");
		assertEquals("", abi.getSeid());
	}

	@Test
	public void checkDeviceAnswersWhetherTheSeIsUsable() throws Exception {
		assertTrue(abi.checkDevice());
		// The select answer for A0000001510000 is made empty. The test calls getSeid on that card
		// before checkDevice, and checkDevice then turns false.
		Phone.card("select.A0000001510000=");
		abi.getSeid();
		assertFalse(abi.checkDevice());
	}

	@Test
	public void getPPSeidFindsTheDefaultApplet() throws Exception {
		assertEquals("A000000333010101", abi.getPPSeid());
	}

	@Test
	public void getPPSeidFetchesGetResponseAndTheContinuedList() throws Exception {
		// The first list answer ends 6310. The second, for the command whose fourth byte is 01
		// instead of 00, ends 9000. The expected AID appears only in the second answer, so
		// getPPSeid has to send both commands.
		Phone.card("select.A00000015143525300=6102", "apdu.01C0000002=9000",
				"apdu.81F24000094F07A0000003330101=610F4F08A0000003330101019F700207006310",
				"apdu.81F24001094F07A0000003330101=610F4F08A0000003330101029F700207019000");
		assertEquals("A000000333010102", abi.getPPSeid());
	}

	@Test
	public void theDefaultAppletIsFoundWhenItsAidHolds61() throws Exception {
		// The first listed AID holds the bytes 61 in its data. The expected result is that AID, so
		// the 61 inside the data must not be taken for a status word.
		Phone.card("apdu.81F24000094F07A0000003330101=610F4F08A0000003336101019F70020701610F4F08A0000003330101029F700207009000");
		assertEquals("A000000333610101", abi.getPPSeid());
		assertTrue(abi.setAppletPPse("A000000333010102"));
	}

	@Test
	public void theConnectedHandlerParcelsAndAnUnwritableLogIsNoCrash() throws Exception {
		SeServiceHandler handler = SeServiceHandler.getSeHandler();
		handler.initService(RuntimeEnvironment.getApplication());
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(handler, 0);
		parcel.setDataPosition(0);
		// Writing the handler to a Parcel and reading it back gives the very same instance, not a
		// copy.
		assertSame(handler, parcel.readParcelable(SeServiceHandler.class.getClassLoader()));
		handler.close();
		String date = WalletApplication.date;
		// The static is changed for the test and put back in the finally block, so later tests in
		// the same JVM see the old value even if the assertion fails.
		WalletApplication.date = "no/such/folder";
		try {
			assertEquals(Phone.SEID, abi.getSeid());
		} finally {
			WalletApplication.date = date;
		}
	}

	@Test
	public void setAppletPPseIsTrueOnlyWhenTheCardSetsTheDefault() throws Exception {
		assertTrue(abi.setAppletPPse("A000000333010102"));
		// When the card answers 6A80 to 81F00101, setAppletPPse returns false.
		Phone.card("apdu.81F00101=6A80");
		assertFalse(abi.setAppletPPse("A000000333010102"));
	}

	@Test
	public void transmitApduSelectsThenPassesCommandsThrough() throws Exception {
		// 80CA9F7F00 has no card entry, so it gets the stub's default 6D00. A null command gives
		// an empty string.
		assertEquals("9000", abi.transmitApdu("00A40400089156000014010001"));
		assertEquals("000003E89000", abi.transmitApdu("805C000204"));
		assertEquals("6D00", abi.transmitApdu("80CA9F7F00"));
		assertEquals("", abi.transmitApdu(null));
	}

	@Test
	public void busReaderReadsTheBalance() throws Exception {
		// busReader gives the same answer as the 805C000204 command sent through transmitApdu.
		assertEquals("000003E89000", abi.busReader(MainActivity.bAid));
	}
}
