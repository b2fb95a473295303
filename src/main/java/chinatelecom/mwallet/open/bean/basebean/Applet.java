/*
 * Describes one application entry under the root element AppInformation: applet identity, type,
 * rank, version and size, the companion app's package, version, size, status, download URL and
 * signature, and several flags and result codes. Every value is kept as a plain string, including
 * counts, sizes and yes/no flags, so callers parse them themselves. XmlTag annotations sit only on
 * setters; the getters are untagged, and a few setters carry no tag at all.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

@XmlRootTag(tag = "AppInformation")
public class Applet {
	/**
	 * The applet fields below map to app-prefixed tags rather than their field names, e.g.
	 * appletAID is bound to appAID and appletName to appName.
	 */
	private String appletAID;
	private String appletName;
	private String appletType;
	private String appletIcon;
	private String appletRank;
	private String appletDownloadCount;
	private String appletVersion;
	private String isDownload;

	/**
	 * The applet's own size under tag appletSize, kept apart from appSize, which is filled from
	 * the element applicationSize.
	 */
	private String appletSize;
	private String appletProvider;
	private String isIncludeApp;
	private String appVersion;
	private String isPresetApp;
	private String isNeedDomain;//是否需要锁定SE域
	private String isNeedLock;//是否锁定其他SE域
	private String Authresult;//返回结果码
	private String appSize;
	private String appPacketName;
	private String appStatus;
	private String appDownloadURL; // 下载路径
	private String appSignature;

	private String GpacResult; //下载返回结果码
	private String isNeedDelete;
	private String channelType; //通道类型代码

	public String getChannelType() {
		return channelType;
	}

	@XmlTag(tag = "channelType")
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getIsNeedDelete() {
		return isNeedDelete;
	}

	@XmlTag(tag = "isNeedDelete")
	public void setIsNeedDelete(String isNeedDelete) {
		this.isNeedDelete = isNeedDelete;
	}

	public String getAppletAID() {
		return appletAID;
	}

	/**
	 * The element is appAID, not appletAID, so the tag string, not the field name, decides which
	 * element fills this field.
	 */
	@XmlTag(tag = "appAID")
	public void setAppletAID(String appletAID) {
		this.appletAID = appletAID;
	}

	public String getAppletName() {
		return appletName;
	}

	@XmlTag(tag = "appName")
	public void setAppletName(String appletName) {
		this.appletName = appletName;
	}

	public String getAppletType() {
		return appletType;
	}

	@XmlTag(tag = "appType")
	public void setAppletType(String appletType) {
		this.appletType = appletType;
	}

	public String getAppletIcon() {
		return appletIcon;
	}

	@XmlTag(tag = "appIcon")
	public void setAppletIcon(String appletIcon) {
		this.appletIcon = appletIcon;
	}

	public String getAppletRank() {
		return appletRank;
	}

	@XmlTag(tag = "appRank")
	public void setAppletRank(String appletRank) {
		this.appletRank = appletRank;
	}

	public String getAppletDownloadCount() {
		return appletDownloadCount;
	}

	@XmlTag(tag = "appDownloadCount")
	public void setAppletDownloadCount(String appletDownloadCount) {
		this.appletDownloadCount = appletDownloadCount;
	}

	public String getAppletVersion() {
		return appletVersion;
	}

	@XmlTag(tag = "appletVersion")
	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}

	public String getAppletSize() {
		return appletSize;
	}

	@XmlTag(tag = "appletSize")
	public void setAppletSize(String appletSize) {
		this.appletSize = appletSize;
	}

	public String getAppletProvider() {
		return appletProvider;
	}

	/**
	 * The tag keeps the spelling appProvidor, which differs from the field name appletProvider.
	 */
	@XmlTag(tag = "appProvidor")
	public void setAppletProvider(String appletProvider) {
		this.appletProvider = appletProvider;
	}

	public String getIsIncludeApp() {  //是否本地要下载的APP
		return isIncludeApp;
	}

	@XmlTag(tag = "isIncludeApp")
	public void setIsIncludeApp(String isIncludeApp) {
		this.isIncludeApp = isIncludeApp;
	}

	public String getAppVersion() {
		return appVersion;
	}

	@XmlTag(tag = "appVersion")
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getIsPresetApp() {
		return isPresetApp;
	}

	@XmlTag(tag = "isPresetApp")
	public void setIsPresetApp(String isPresetApp) {
		this.isPresetApp = isPresetApp;
	}

	public String getIsNeedLock() {
		return isNeedLock;
	}

	@XmlTag(tag = "isNeedLock")
	public void setIsNeedLock(String isNeedLock) {
		this.isNeedLock = isNeedLock;
	}

	public String getAppSize() {
		return appSize;
	}

	/**
	 * The element applicationSize fills appSize, the app's size, as opposed to appletSize above.
	 */
	@XmlTag(tag = "applicationSize")
	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppPacketName() {
		return appPacketName;
	}

	/**
	 * The element appPackage fills appPacketName.
	 */
	@XmlTag(tag = "appPackage")
	public void setAppPacketName(String appPacketName) {
		this.appPacketName = appPacketName;
	}

	public String getAppDownloadURL() {
		return appDownloadURL;
	}

	@XmlTag(tag = "appDownloadURL")
	public void setAppDownloadURL(String appDownloadURL) {
		this.appDownloadURL = appDownloadURL;
	}

	public String getAppStatus() {
		return appStatus;
	}

	@XmlTag(tag = "appStatus")
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getAppSignature() {
		return appSignature;
	}

	/**
	 * Unlike most setters here, this one has no XmlTag, so this class binds no element name to
	 * appSignature.
	 */
	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public String getIsDownload() {
		return isDownload;
	}

	/**
	 * The tag is all lower-case isdownload and differs in case from the field isDownload.
	 */
	@XmlTag(tag = "isdownload")
	public void setIsDownload(String isDownload) {
		this.isDownload = isDownload;
	}

	public String getIsNeedDomain() {
		return isNeedDomain;
	}

	@XmlTag(tag = "isNeedDomain")
	public void setIsNeedDomain(String isNeedDomain) {
		this.isNeedDomain = isNeedDomain;
	}

	public String getAuthresult() {
		return Authresult;
	}

	/**
	 * The field keeps its capital A (Authresult), and the tag matches that spelling exactly.
	 */
	@XmlTag(tag = "Authresult")
	public void setAuthresult(String authresult) {
		this.Authresult = authresult;
	}

	public String getGpacResult() {
		return GpacResult;
	}

	/**
	 * Like setAppSignature, this setter carries no XmlTag, so no element name is bound to
	 * GpacResult in this class.
	 */
	public void setGpacResult(String gpacResult) {
		GpacResult = gpacResult;
	}

	/**
	 * Lists every field in declaration order, so a new field needs adding here too if it should
	 * show in logs.
	 */
	@Override
	public String toString() {
		return "Applet [appletAID=" + appletAID + ", appletName=" + appletName
				+ ", appletType=" + appletType + ", appletIcon=" + appletIcon
				+ ", appletRank=" + appletRank + ", appletDownloadCount="
				+ appletDownloadCount + ", appletVersion=" + appletVersion
				+ ", isDownload=" + isDownload + ", appletSize=" + appletSize
				+ ", appletProvider=" + appletProvider + ", isIncludeApp="
				+ isIncludeApp + ", appVersion=" + appVersion + ", isPresetApp="
				+ isPresetApp + ", isNeedDomain=" + isNeedDomain
				+ ", isNeedLock=" + isNeedLock + ", Authresult=" + Authresult
				+ ", appSize=" + appSize + ", appPacketName=" + appPacketName
				+ ", appStatus=" + appStatus + ", appDownloadURL="
				+ appDownloadURL + ", appSignature=" + appSignature
				+ ", GpacResult=" + GpacResult + ", isNeedDelete="
				+ isNeedDelete + ", channelType=" + channelType + "]";
	}
}
