/*
 * Fills a response bean from a tsm XML message that carries a batch of command APDUs.
 * parserXmlPackage walks the document with a pull parser: header elements and mac go to inherited
 * setters, and the business element's result fields go to the fields here. Each CAPDUInfomation
 * inside CAPDUList becomes one APDUInfo, appended to resApduInfoList in document order. Each
 * nested loop stops at the first end tag it meets, which works because every leaf element is
 * consumed whole by nextText.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.bean.basebean.APDUInfo;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 响应
 * @ClassName: ResAppletApduChatBean
 */
public class ResAppletApduChatBean extends BaseBeanRes {
	/**
	 * 保存解析到的报文信息
	 */
	private String traceNo;
	private String operationResult;
	private String resultDes;
	private String finishFlag;
	private String version;
	private String taskIndex;
	/**
	 * Replaced with a new empty list at the start of each parse, so it holds only the APDUs of the
	 * latest message.
	 */
	private List<APDUInfo> resApduInfoList;

	@Override
	public String getTraceNo() {
		return traceNo;
	}

	@Override
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	@Override
	public String getOperationResult() {
		return operationResult;
	}

	@Override
	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	public String getResultDes() {
		return resultDes;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<APDUInfo> getResApduInfoList() {
		return resApduInfoList;
	}

	public void setResApduInfoList(List<APDUInfo> resApduInfoList) {
		this.resApduInfoList = resApduInfoList;
	}
	
	public String getTaskIndex() {
		return taskIndex;
	}

	public void setTaskIndex(String taskIndex) {
		this.taskIndex = taskIndex;
	}

	/**
	 * 解析报文
	 * @Title: parserXmlPackage
	 * @param xmlPackage
	 */
	public void parserXmlPackage(String xmlPackage) {
		resApduInfoList=new ArrayList<APDUInfo>();
		ByteArrayInputStream is=null;
		try {
			// The string is encoded to UTF-8 bytes and parsed back with the same charset; a null
			// package throws NullPointerException here, since it is not among the caught
			// exceptions.
			is=new ByteArrayInputStream(xmlPackage.getBytes("UTF-8"));
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				if (tag != null && !tag.equals("")) {
					// Only the start tag of tsm carries the version attribute; its end tag falls
					// to the empty branch below.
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
						// nextText leaves the parser on each child's end tag and the loop's next()
						// steps past it, so the first END_TAG seen here is the end of business
						// itself. For example, with business containing only traceNo holding 7,
						// traceNo is set to 7, next() yields the end tag of business, and the loop
						// ends.
						while (eventType != XmlPullParser.END_TAG) {
							tag = parser.getName();
							if ("traceNo".equals(tag)) {
								this.setTraceNo(parser.nextText());
							} else if ("operationResult".equals(tag)) {
								this.setOperationResult(parser.nextText());
							} else if ("resultDes".equals(tag)) {
								this.setResultDes(parser.nextText());
							} else if ("finishFlag".equals(tag)) {
								this.setFinishFlag(parser.nextText());
							} else if ("CAPDUList".equals(tag)
									&& eventType == XmlPullParser.START_TAG) {
								eventType = parser.next();
								// Each CAPDUInfomation start tag builds a fresh APDUInfo;
								// whitespace text between entries has no name and just advances
								// the parser.
								while (eventType != XmlPullParser.END_TAG) {
									tag = parser.getName();
									if ("CAPDUInfomation".equals(tag)
											&& eventType == XmlPullParser.START_TAG) {
										APDUInfo info=new APDUInfo();
										List<String> swList=new ArrayList<String>();
										eventType = parser.next();
										while (eventType != XmlPullParser.END_TAG) {
											tag = parser.getName();
											if ("index".equals(tag)) {
												info.setIndex(parser.nextText());
											} else if ("APDU".equals(tag)) {
												info.setApdu(parser.nextText());
											} else if ("SW".equals(tag)) {
												// SW may repeat, and every value is kept in order,
												// whereas a repeated index or APDU keeps only the
												// last one.
												swList.add(parser.nextText());
											} else if (eventType == XmlPullParser.START_TAG) {
												parser.nextText();
											}
											eventType = parser.next();
										}
										info.setSwList(swList);
										resApduInfoList.add(info);
									}
									eventType = parser.next();
								}
							} else if ("TaskIndex".equals(tag)) {
								this.setTaskIndex(parser.nextText());
							} else if (eventType == XmlPullParser.START_TAG) {
								parser.nextText();
							}
							eventType = parser.next();
						}
					} else if ("mac".equals(tag)) {
						this.setMac(parser.nextText());
					} else if ("tsm".equals(tag)
							&& eventType == XmlPullParser.END_TAG) {
						
					} else {
						// Any other named top-level element, such as clientVersion, is skipped by
						// reading its text, so the loop resumes after its end tag.
						parser.nextText();
					}
				}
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
