/*
 * Holds the business-level fields of a request, each written under the XmlTag on its getter: app
 * hashes, card and security-domain identifiers, response APDUs, transaction and authorization
 * data, and version, OS and phone details. Most getters return the field exactly as set. Two
 * compute their value: getSessionID always reads WalletApplication.mSessionID, and getTaskIndex
 * renders the short counter as hex text.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.utils.CommonMethods;

import java.util.List;

public class BusinessLowerTag {
	private String hash; // 应用hash效验
	private String sha1; // 应用sha1效验
	private String ssdId;
	private String iccid;
	private String result;
	/**
	 * Response APDUs written under RAPDUList, the direction opposite to the CAPDUList that
	 * CardBeanRes receives.
	 */
	private List<RAPDUInfo> apduinfos;
	private String operAuthCodes;
	private String referralCode;
	private String noticeType;
	private String applyData;
	private String sessionID;
	private String appVersion;
	private String packageId;
	private String transactionType;
	private String transactionFlow;
	private String transactionData;
	/**
	 * Written under the tag password, not pwd.
	 */
	private String pwd;
	/**
	 * The only non-string field; as a short it defaults to 0 when setTaskIndex has not been
	 * called.
	 */
	private short TaskIndex;
	private String appletVersion;
	private String appAID;
	private String currentVersion;
	private String operType;
	private String osType;
	private String Sysversion; // 操作系统版本
	private String Phone; // 手机号码
	private String traceNo; // 操作流水号
	private String readType;
	private String GpacData;

	
	/**
	 * The tag is PackageID with capital ID, while the field it reads is packageId.
	 */
	@XmlTag(tag = "PackageID")
	public String getPackageID() {
		return this.packageId;
	}

	public void setPackageID(String packageID) {
		this.packageId = packageID;
	}

	@XmlTag(tag = "HASH")
	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	@XmlTag(tag = "ICCID")
	public String getICCID() {
		return iccid;
	}

	public void setICCID(String ICCID) {
		this.iccid = ICCID;
	}

	/**
	 * The tag is SHA-1 with a hyphen, which cannot be a Java field name, so it is named explicitly
	 * here.
	 */
	@XmlTag(tag = "SHA-1")
	public String getSha1() {
		return sha1;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	@XmlTag(tag = "operAuthCodes")
	public String getOperAuthCodes() {
		return operAuthCodes;
	}

	public void setOperAuthCodes(String operAuthCodes) {
		this.operAuthCodes = operAuthCodes;
	}

	/**
	 * ssdId is written under the tag ssdAID.
	 */
	@XmlTag(tag = "ssdAID")
	public String getSsdId() {
		return ssdId;
	}

	public void setSsdId(String ssdId) {

		this.ssdId = ssdId;
	}

	@XmlTag(tag = "Result")
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@XmlTag(tag = "RAPDUList")
	public List<RAPDUInfo> getApduinfos() {
		return apduinfos;
	}

	public void setApduinfos(List<RAPDUInfo> apduinfos) {
		this.apduinfos = apduinfos;
	}

	@XmlTag(tag = "referralCode")
	public String getReferralCode() {
		return referralCode;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	@XmlTag(tag = "noticeType")
	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	@XmlTag(tag = "applyData")
	public String getApplyData() {
		return applyData;
	}

	public void setApplyData(String applyData) {
		this.applyData = applyData;
	}

	@XmlTag(tag = "sessionID")
	public String getSessionID() {
		// Overwrites the field with the application-wide session id on every read, so a value
		// passed to setSessionID is replaced at the next getSessionID call.
		sessionID =WalletApplication.mSessionID;
		return this.sessionID;
	}

	@XmlTag(tag = "appVersion")
	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * Takes effect only until getSessionID is next called, because that getter reloads the field
	 * from WalletApplication.mSessionID.
	 */
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@XmlTag(tag = "transactionType")
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	@XmlTag(tag = "transactionFlow")
	public String getTransactionFlow() {
		return transactionFlow;
	}

	public void setTransactionFlow(String transactionFlow) {
		this.transactionFlow = transactionFlow;
	}

	@XmlTag(tag = "transactionData")
	public String getTransactionData() {
		return transactionData;
	}

	public void setTransactionData(String transactionData) {
		this.transactionData = transactionData;
	}

	@XmlTag(tag = "password")
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@XmlTag(tag = "TaskIndex")
	public String getTaskIndex() {

		// CommonMethods.short2OctBytes converts the short to bytes and bytesToHexString turns
		// those into hex text, so the tag carries hex rather than a decimal number.
		return CommonMethods.bytesToHexString(CommonMethods.short2OctBytes(TaskIndex));
	}

	/**
	 * Takes a short while the getter returns a String; CardBeanRes, by contrast, stores TaskIndex
	 * as a plain String.
	 */
	public void setTaskIndex(short taskIndex) {
		TaskIndex = taskIndex;
	}

	@XmlTag(tag = "appAID")
	public String getAppAID() {
		return this.appAID;
	}

	public void setAppAID(String appAID) {
		this.appAID = appAID;
	}

	@XmlTag(tag = "appletVersion")
	public String getAppletVersion() {
		return this.appletVersion;
	}

	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}

	@XmlTag(tag = "operType")
	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	@XmlTag(tag = "osType")
	public String getOsType() {
		return this.osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	@XmlTag(tag = "currentVersion")
	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 * The tag keeps the capital S of the field name, Sysversion.
	 */
	@XmlTag(tag = "Sysversion")
	public String getSysversion() {
		return Sysversion;
	}

	public void setSysversion(String sysversion) {
		Sysversion = sysversion;
	}

	@XmlTag(tag = "Phone")
	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
	@XmlTag(tag = "traceNo")
	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	
	@XmlTag(tag = "readType")
	public String getReadType() {
		return readType;
	}

	public void setReadType(String readType) {
		this.readType = readType;
	}
	
	/**
	 * Written under GpacData, matching the field name exactly, including its capital G.
	 */
	@XmlTag(tag="GpacData")
	public String getGpacData() {
		return GpacData;
	}

	public void setGpacData(String gpacData) {
		GpacData = gpacData;
	}
}
