/*
 * Holds the reply to a login request and takes its sessionID from the reply XML. parserXmlPackage
 * uses the same pull-parser walk as the access-information reply. tsm header values and business
 * results go to inherited setters, and sessionID is the one child kept in this class. Errors are
 * printed and the partly filled bean is kept.
 */
package chinatelecom.mwallet.open.bean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录接口返回实体
 * 
 */
public class ResUserLoginBean extends ResBaseBean {
    /**
     * Set only from a sessionID element inside business; stays null when the reply lacks it or
     * parsing fails first.
     */
    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public void parserXmlPackage(String xmlPackage) {

        ByteArrayInputStream is = null;
        try {

            is = new ByteArrayInputStream(xmlPackage.getBytes("UTF-8"));
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xParser = factory.newPullParser();

            // Decoding uses the same charset that encoded the string above, so non-ASCII
            // characters come back unchanged.
            xParser.setInput(is, "UTF-8");// 设置输入流并指明编码方式

            int eventType = xParser.getEventType();// 获得事件类型

            while (eventType != XmlPullParser.END_DOCUMENT) {// 直到文档的结尾
                String nodeName = xParser.getName();
                if (nodeName == null || nodeName.equals("")) {
                    eventType = xParser.next();
                    continue;
                }
                if ("tsm".equals(nodeName)
                        && eventType == XmlPullParser.START_TAG) {
                    // The empty namespace argument reads version without namespace matching; a
                    // missing attribute yields null.
                    this.setVersion(xParser.getAttributeValue("", "version"));
                } else if ("keyVersion".equals(nodeName)) {
                    this.setKeyVersion(xParser.nextText());
                } else if ("keyIndex".equals(nodeName)) {
                    this.setKeyIndex(xParser.nextText());
                } else if ("clientType".equals(nodeName)) {
                    this.setClientType(xParser.nextText());
                } else if ("business".equals(nodeName)
                        && eventType == XmlPullParser.START_TAG) {
                    this.setBusinessType(xParser.getAttributeValue("",
                            "type"));
                    eventType = xParser.next();
                    while (eventType != XmlPullParser.END_TAG) {
                        nodeName = xParser.getName();
                        if ("traceNo".equals(nodeName)) {
                            // traceNo feeds the inherited setTradeId and resultDes feeds
                            // setResDes, so the base-class names differ from the XML tags.
                            this.setTradeId(xParser.nextText());
                        } else if ("operationResult"
                                .equals(nodeName)) {
                            this.setOperationResult(xParser.nextText());
                        } else if ("resultDes".equals(nodeName)) {
                            this.setResDes(xParser.nextText());
                        } else if ("finishFlag".equals(nodeName)) {
                            this.setFinishFlag(xParser.nextText());
                        } else if ("sessionID".equals(nodeName)) {
                            this.setSessionID(xParser.nextText());
                        } else if (eventType == XmlPullParser.START_TAG) {
                            // Skips the text of unknown children. Only START_TAG events may call
                            // nextText, so whitespace between children falls through to next().
                            xParser.nextText();
                        }
                        eventType = xParser.next();
                    }
                } else if ("mac".equals(nodeName)) {
                    this.setMac(xParser.nextText());
                } else if ("tsm".equals(nodeName)
                        && eventType == XmlPullParser.END_TAG) {// 标签结束
                } else {// 其他标签
                    // Catch-all for other named events. The empty tsm END_TAG branch above keeps
                    // nextText from being called on the closing root tag, where it would throw.
                    xParser.nextText();
                }
                eventType = xParser.next();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and caught errors. is is null only when getBytes failed
            // before the stream was made.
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
