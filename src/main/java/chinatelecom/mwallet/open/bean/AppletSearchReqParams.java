/*
 * Holds eight applet-list search terms as plain strings. Every getter is tagged, so each term is
 * written as its own child element, named after its field, inside the business element. The
 * setters are untagged, so the caller fills them before conversion and they are not read back from
 * replies.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;

/**
 * Search terms of the applet list, written inside the business element.
 */
public class AppletSearchReqParams {
	private String appType;
	private String channelType;
	private String keyword;
	private String listOrder;
	private String osType;
	/**
	 * pageNumber and pageSize are kept as text, so this class does no number parsing or range
	 * checking on them; whatever string the caller sets is the string that goes out.
	 */
	private String pageNumber;
	private String pageSize;
	/**
	 * appVersion shares its tag name with ClientUpdateRes, but here it is written from the getter
	 * rather than read into a setter.
	 */
	private String appVersion;

	@XmlTag(tag = "appType")
	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	@XmlTag(tag = "channelType")
	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	@XmlTag(tag = "keyword")
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@XmlTag(tag = "listOrder")
	public String getListOrder() {
		return listOrder;
	}

	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}

	@XmlTag(tag = "osType")
	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	@XmlTag(tag = "pageNumber")
	public String getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	@XmlTag(tag = "pageSize")
	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	@XmlTag(tag = "appVersion")
	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
