/*
 * Response bean for a client update reply, with four string fields, each read through a tagged
 * setter. Every value stays as raw text: the download address is not decoded and the force flag is
 * not parsed here, so callers compare or decode them themselves.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class ClientUpdateRes extends BaseBeanRes {
	// 平台上的客户端版本
	private String appVersion;
	// 下载地址（base64）
	private String downloadURL;
	/**
	 * Read as given, with no length or format check.
	 */
	private String updateContent;
	// 1强制升级
	private String forceUpdateFlag;

	public String getAppVersion() {
		return appVersion;
	}

	@XmlTag(tag = "appVersion")
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	@XmlTag(tag = "downloadURL")
	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	@XmlTag(tag = "updateContent")
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getForceUpdateFlag() {
		return forceUpdateFlag;
	}

	@XmlTag(tag = "forceUpdateFlag")
	public void setForceUpdateFlag(String forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}
}
