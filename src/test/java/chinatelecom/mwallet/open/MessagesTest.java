/*
 * Feeds platform XML into response beans and checks the parsed values, including line breaks
 * between elements and elements the beans do not know. It also checks that
 * Converter.convertBean2Str writes each bean field under its own element name.
 */
package chinatelecom.mwallet.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chinatelecom.mwallet.open.bean.ResAppletApduChatBean;
import chinatelecom.mwallet.open.bean.ResBaseBean;
import chinatelecom.mwallet.open.bean.ResServiceInfoBean;
import chinatelecom.mwallet.open.bean.ResUserLoginBean;
import chinatelecom.mwallet.open.bean.basebean.CopyOfBusinessLowerTag_nfc;
import chinatelecom.mwallet.open.utils.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's XML as the response beans read it and Converter writes it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void responsesWithLineBreaksBetweenElementsAreRead() {
		ResUserLoginBean login = new ResUserLoginBean();
		// Newlines between elements must not hide sessionID from the parser.
		login.parserXmlPackage("<tsm version=\"01\">\n<business type=\"22\">\n<traceNo>1</traceNo>\n"
				+ "<operationResult>0</operationResult>\n<sessionID>S1</sessionID>\n</business>\n</tsm>");
		assertEquals("S1", login.getSessionID());
		ResServiceInfoBean info = new ResServiceInfoBean();
		info.parserXmlPackage("<tsm>\n<business type=\"1\">\n<smsno>10659</smsno>\n</business>\n</tsm>");
		assertEquals("10659", info.getSmsno());
		ResAppletApduChatBean chat = new ResAppletApduChatBean();
		// Apdu items sit two levels below business and are read in document order. finishFlag,
		// which comes after the list, is still read.
		chat.parserXmlPackage("<tsm>\n<business type=\"32\">\n<CAPDUList>\n<CAPDUInfomation>\n<index>1</index>\n"
				+ "<APDU>00A4</APDU>\n<SW>9000</SW>\n</CAPDUInfomation>\n</CAPDUList>\n<finishFlag>01</finishFlag>\n"
				+ "</business>\n</tsm>");
		assertEquals("00A4", chat.getResApduInfoList().get(0).getApdu());
		assertEquals("01", chat.getFinishFlag());
	}

	@Test
	public void anUnknownBusinessElementIsPassedOver() {
		ResBaseBean res = new ResBaseBean();
		// The unknown extra element comes first, yet both later fields are read.
		res.parserXmlPackage("<tsm><business type=\"1\"><extra>x</extra><operationResult>0</operationResult>"
				+ "<finishFlag>00</finishFlag></business></tsm>");
		assertEquals("0", res.getOperationResult());
		assertEquals("00", res.getFinishFlag());
	}

	@Test
	public void aBeanWithoutRootTagKeepsItsAidApartFromTheSessionId() throws Exception {
		CopyOfBusinessLowerTag_nfc tag = new CopyOfBusinessLowerTag_nfc();
		tag.setAppAID("A1");
		tag.setSessionId("S1");
		// The bean has no root tag. Each field must keep its own value rather than the session id
		// landing in appAID.
		String xml = Converter.convertBean2Str(tag);
		assertTrue(xml.contains("<appAID>A1</appAID>"));
		assertTrue(xml.contains("<sessionId>S1</sessionId>"));
		assertFalse(xml.contains("<appAID>S1</appAID>"));
	}
}
