/*
 * Store list entry that reuses every Applet field and adds three list-only string flags. Their
 * tags sit on the setters, matching the response-reading direction, so these flags are only read
 * from replies and never written out.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.Applet;

/**
 * An applet of the store list: the Applet fields plus the list's own flags.
 */
public class AppletSearchResInfo extends Applet {
	/**
	 * Held as raw text from the reply; no value is checked or converted here.
	 */
	private String isAllDownload;
	private String msgContent;
	private String msgStatus;

	public String getIsAllDownload() {
		return isAllDownload;
	}

	@XmlTag(tag = "isAllDownload")
	public void setIsAllDownload(String isAllDownload) {
		this.isAllDownload = isAllDownload;
	}

	public String getMsgContent() {
		return msgContent;
	}

	@XmlTag(tag = "msgContent")
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgStatus() {
		return msgStatus;
	}

	@XmlTag(tag = "msgStatus")
	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}
}
