/*
 * Serializes the request fields inherited from BaseBeanReq into a tsm XML message whose mac
 * element carries a fixed literal rather than a computed value. buildPackage first sets that value
 * through calMac, then writes the elements in one fixed nesting and order and returns the text
 * collected in a StringWriter, so callers must set the other fields before calling it.
 */
package chinatelecom.mwallet.open.bean;

import android.util.Xml;

import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ReqServiceInfoBean extends BaseBeanReq {
	/**
	 * 构建请求报文
	 */
	public String buildPackage() {
		// Must run before serialization so that getMac below returns the fixed value instead of
		// whatever was set earlier.
		calMac();
		XmlSerializer xSerializer = Xml.newSerializer();
		StringWriter xmlWriter = new StringWriter();
		try {
			xSerializer.setOutput(xmlWriter);
			// Declares UTF-8 with standalone set to true; the result stays a Java String, so the
			// encoding appears only in the declaration.
			xSerializer.startDocument("UTF-8", true);
			xSerializer.startTag("", "tsm");
				xSerializer.attribute("", "version", this.getVersion());
				
				xSerializer.startTag("", "keyVersion");
					xSerializer.text(this.getKeyVersion());
				xSerializer.endTag("", "keyVersion");
				
				xSerializer.startTag("", "keyIndex");
					xSerializer.text(this.getKeyIndex());
				xSerializer.endTag("", "keyIndex");
				
				xSerializer.startTag("", "clientType");
					xSerializer.text(this.getClientType());
				xSerializer.endTag("", "clientType");
				
				xSerializer.startTag("", "clientVersion");
					xSerializer.text(this.getClientVersion());
				xSerializer.endTag("", "clientVersion");
				
				xSerializer.startTag("", "business");
					// The business element groups the per-request data: traceNo is filled from
					// tradeId, carrier holds imsi and seid, and te holds imei.
					xSerializer.attribute("", "type", this.getBusinessType());
					xSerializer.startTag("", "traceNo");
						xSerializer.text(this.getTradeId());
					xSerializer.endTag("", "traceNo");
					
					xSerializer.startTag("", "carrier");
						xSerializer.startTag("", "imsi");
							xSerializer.text(this.getImsi());
						xSerializer.endTag("", "imsi");
						xSerializer.startTag("", "seid");
							xSerializer.text(this.getSeid());
						xSerializer.endTag("", "seid");
					xSerializer.endTag("", "carrier");
					
					xSerializer.startTag("", "te");
						xSerializer.startTag("", "imei");
							xSerializer.text(this.getImei());
						xSerializer.endTag("", "imei");
					xSerializer.endTag("", "te");
				xSerializer.endTag("", "business");
				
				xSerializer.startTag("", "mac");
					xSerializer.text(this.getMac());
				xSerializer.endTag("", "mac");
			xSerializer.endTag("", "tsm");
			xSerializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If serialization throws, the stack trace is printed and the partial text written so far
		// is returned instead of an exception.
		return xmlWriter.toString();
	}
	private void calMac(){
		//使用固定的MAC值
		this.setMac("04040404");
	}
}
