/*
 * Holds the reply to an access-information request and fills itself from the reply's XML.
 * parserXmlPackage walks the text with an XmlPullParser. Header values under the tsm root go to
 * inherited setters. Children of the business element go either to inherited result fields or to
 * the four fields declared here. Parse errors are printed and swallowed, so a caller gets a bean
 * filled only up to the point of failure.
 */
package chinatelecom.mwallet.open.bean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 通用获取接入信息接口返回实体
 * 
 */
public class ResServiceInfoBean extends ResBaseBean {

	/**
	 * Each of these four fields is set only from the matching child inside business, so a reply
	 * without that child leaves the field null.
	 */
	private String smsno;

	private String url;

	private String key;

	private String kcv;

	public String getSmsno() {
		return smsno;
	}

	public void setSmsno(String smsno) {
		this.smsno = smsno;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKcv() {
		return kcv;
	}

	public void setKcv(String kcv) {
		this.kcv = kcv;
	}

    /**
     * Reads a whole reply document into this bean. A null xmlPackage makes getBytes throw
     * NullPointerException out of the method, because only encoding, XML and IO exceptions are
     * caught.
     */
    @Override
    public void parserXmlPackage(String xmlPackage) {
        
        ByteArrayInputStream is = null;
        try {
            // 将字符串放入输入流中
            is = new ByteArrayInputStream(xmlPackage.getBytes("UTF-8"));
            // 构建XmlPullParserFactory
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // 获取XmlPullParser的实例
            XmlPullParser xParser = factory.newPullParser();
            
            xParser.setInput(is, "UTF-8");//设置输入流 并指明编码方式
            
            int eventType = xParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {// 直到文档的结尾
                String nodeName = xParser.getName();
                // Text, whitespace and document-start events have no name, so they are stepped
                // over without touching any field.
                if (nodeName == null || nodeName.equals("")) {
                	eventType = xParser.next();
					continue;
				}
                if ("tsm".equals(nodeName) && eventType == XmlPullParser.START_TAG) {
                    this.setVersion(xParser.getAttributeValue("", "version"));
                }else if("keyVersion".equals(nodeName)){
                    // nextText needs the parser on a START_TAG and leaves it on that element's
                    // END_TAG. Each simple element is therefore read and closed in one step, and
                    // the outer next() then moves past it.
                    this.setKeyVersion(xParser.nextText());
                }else if("keyIndex".equals(nodeName)){
                    this.setKeyIndex(xParser.nextText());
                }else if("clientType".equals(nodeName)){
                    this.setClientType(xParser.nextText());
                }else if("business".equals(nodeName) && eventType == XmlPullParser.START_TAG){
                    this.setBusinessType(xParser.getAttributeValue("", "type"));
                    // Steps into the business body. The inner loop stops at the first END_TAG it
                    // meets, which is </business> only because nextText has already consumed every
                    // child's own end tag. A child holding nested elements makes nextText throw,
                    // which ends the whole parse.
                    eventType = xParser.next();
                    while (eventType != XmlPullParser.END_TAG) {
                        nodeName = xParser.getName();
                        if("traceNo".equals(nodeName)){
                            this.setTradeId(xParser.nextText());
                        }else if("operationResult".equals(nodeName)){
                            this.setOperationResult(xParser.nextText());
                        }else if("resultDes".equals(nodeName)){
                            this.setResDes(xParser.nextText());
                        }else if("finishFlag".equals(nodeName)){
                            this.setFinishFlag(xParser.nextText());
                        }else if("smsno".equals(nodeName)){
                        	this.setSmsno(xParser.nextText());
                        }else if("url".equals(nodeName)){
                        	this.setUrl(xParser.nextText());
                        }else if("key".equals(nodeName)){
                        	this.setKey(xParser.nextText());
                        }else if("kcv".equals(nodeName)){
                        	this.setKcv(xParser.nextText());
                        }else if(eventType == XmlPullParser.START_TAG){
                            // Unknown children are read and dropped. The START_TAG test keeps
                            // nextText off whitespace text events, where it would throw.
                            xParser.nextText();
                        }
                        eventType = xParser.next();
                    }
                }else if("mac".equals(nodeName)){
                    this.setMac(xParser.nextText());
                }else if("tsm".equals(nodeName) && eventType == XmlPullParser.END_TAG){// 标签结束
                }else{// 其他标签
                    xParser.nextText();
                }
                eventType = xParser.next();
            }
        } catch (UnsupportedEncodingException e) {
            // Each failure is only printed, and the method returns normally with whatever fields
            // were set before the error.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
