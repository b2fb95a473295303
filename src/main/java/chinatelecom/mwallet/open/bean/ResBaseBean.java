/*
 * Reads the common result fields of a tsm XML response into this bean, which holds no APDU list.
 * parserXmlPackage pulls through the document once and takes the header elements and mac from the
 * top level. Inside business it keeps only traceNo, operationResult, resultDes and finishFlag,
 * storing them as tradeId, operationResult, resDes and finishFlag. Unknown top-level elements are
 * passed over event by event, while unknown children of business are skipped with nextText.
 */
package chinatelecom.mwallet.open.bean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 响应报文基础信息
 * @ClassName: ResBaseBean
 */
public class ResBaseBean {
	private String version;
	private String keyVersion;
	private String keyIndex;
	private String clientType;
	private String businessType;
	/**
	 * Holds the traceNo element's text; the XML name and the field name differ.
	 */
	private String tradeId;
	private String operationResult;
	/**
	 * Holds the resultDes element's text.
	 */
	private String resDes;
	private String finishFlag;
	private String mac;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	public String getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getOperationResult() {
		return operationResult;
	}

	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	public String getResDes() {
		return resDes;
	}

	public void setResDes(String resDes) {
		this.resDes = resDes;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * 解析报文
	 * @Title: parserXmlPackage
	 * @param xmlPackage
	 */
	public void parserXmlPackage(String xmlPackage) {
		ByteArrayInputStream is=null;
		try {
			// A null package makes getBytes throw NullPointerException out of the method. Parse
			// errors are only printed, so fields already set stay in place and the rest are
			// unchanged from before the call.
			is=new ByteArrayInputStream(xmlPackage.getBytes("UTF-8"));
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				if (tag != null && !tag.equals("")) {
					// Fields are overwritten only when their element appears, so a bean reused
					// across messages keeps an earlier message's values for any element that is
					// absent.
					if ("tsm".equals(tag) && eventType == XmlPullParser.START_TAG) {
						this.setVersion(parser.getAttributeValue("",
								"version"));
					} else if ("keyVersion".equals(tag)) {
						this.setKeyVersion(parser.nextText());
					} else if ("keyIndex".equals(tag)) {
						this.setKeyIndex(parser.nextText());
					} else if ("clientType".equals(tag)) {
						this.setClientType(parser.nextText());
					} else if ("business".equals(tag) && eventType == XmlPullParser.START_TAG) {
						this.setBusinessType(parser.getAttributeValue(
								"", "type"));
						eventType = parser.next();
						// Stops at the first END_TAG, which is the end of business itself, because
						// nextText consumes each child through its end tag.
						while (eventType != XmlPullParser.END_TAG) {
							tag = parser.getName();
							if ("traceNo".equals(tag)) {
								this.setTradeId(parser.nextText());
							} else if ("operationResult".equals(tag)) {
								this.setOperationResult(parser.nextText());
							} else if ("resultDes".equals(tag)) {
								this.setResDes(parser.nextText());
							} else if ("finishFlag".equals(tag)) {
								this.setFinishFlag(parser.nextText());
							} else if (eventType == XmlPullParser.START_TAG) {
								//the information which looks else is we not care
								parser.nextText();
							}
							eventType = parser.next();
						}
					} else if ("mac".equals(tag)) {
						this.setMac(parser.nextText());
					} else if ("tsm".equals(tag)
							&& eventType == XmlPullParser.END_TAG) {
						//这里不做任何事情
					} else{
						//the information which looks else is we not care
					}
				}
				// Unknown top-level tags such as clientVersion fall through the branches above:
				// the parser moves on to their text and then their end tag, and neither matches
				// any branch.
				eventType = parser.next();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
