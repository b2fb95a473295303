/*
 * Carries the access fields of a request: SP number, access type, app hash check and the version
 * used to ask for updates, all strings. The getter and the setter of each field carry the same
 * XmlTag element name, so the field reads and writes under one tag.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlTag;

public class AccessBean {
	private String spId;// SP 编号
	private String accessType;// 接入方式
	private String appHash;// Hash 校验
	private String currentVersion; // 获取更新版本标识

	@XmlTag(tag = "spId")
	public String getSpId() {
		return spId;
	}

	@XmlTag(tag = "spId")
	public void setSpId(String spId) {
		this.spId = spId;
	}

	@XmlTag(tag = "accessType")
	public String getAccessType() {
		return accessType;
	}

	@XmlTag(tag = "accessType")
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	@XmlTag(tag = "appHash")
	public String getAppHash() {
		return appHash;
	}

	@XmlTag(tag = "appHash")
	public void setAppHash(String appHash) {
		this.appHash = appHash;
	}

	@XmlTag(tag = "currentVersion")
	public String getCurrentVersion() {
		return currentVersion;
	}

	@XmlTag(tag = "currentVersion")
	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
}
