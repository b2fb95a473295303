/*
 * Holds one business message's fields as strings. Each getter is tagged with XmlTag to name its
 * XML element, and setters are untagged. Values go in through the setters and come out through the
 * tagged getters. getSessionID and getTaskIndex derive their output instead of returning the value
 * as set. Tag names such as password, RAPDUList, SHA-1, ssdAID and Result differ from the Java
 * names, so a rename in Java keeps the old tag.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.utils.CommonMethods;

import java.util.List;

public class CopyOfBusinessLowerTag_nfc {
	
	/**
	 * Overwritten with WalletApplication.mSessionID each time getSessionID runs, so a value from
	 * setSessionID lasts only until the next read.
	 */
	private String sessionID;
	/**
	 * Distinct from sessionID: the two differ only in letter case and map to the tags sessionID
	 * and sessionId.
	 */
	private String sessionId;
	/**
	 * Stored as a short, while getTaskIndex exposes it as a String built from its bytes.
	 */
	private short TaskIndex;
	private String traceNo;
	private String appAID;
	private String currentVersion;
	private String osType;
	private String appletVersion;
	private String Phone;
	private String Sysversion;
	private String transactionType;
	private String transactionFlow;
	private String transactionData;
	private String pwd;
	private String operType;
	private String appVersion;
	private String noticeType;
	private String referralCode;
	private String operAuthCodes;
	private List<APDUInfo> apduinfos;
	private String result;
	private String ssdId;
	private String applyData;
	
	
	@XmlTag(tag="referralCode")
	public String getReferralCode() {
		return referralCode;
	}
	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}
	
	@XmlTag(tag="noticeType")
	public String getNoticeType() {
		return noticeType;
	}
	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}
	
	@XmlTag(tag="applyData")
	public String getApplyData() {
		return applyData;
	}
	public void setApplyData(String applyData) {
		this.applyData = applyData;
	}
	
	/**
	 * Copies the application-wide session ID into the field before returning it. The result
	 * therefore never reflects setSessionID, and after each call the field matches the global.
	 */
	@XmlTag(tag="sessionID")
	public String getSessionID() {
		sessionID = WalletApplication.mSessionID;
		return sessionID;
	}
	
	@XmlTag(tag="appVersion")
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	@XmlTag(tag="transactionType")
	public String getTransactionType() {
		return transactionType;
	}
	
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	
	@XmlTag(tag="transactionFlow")
	public String getTransactionFlow() {
		return transactionFlow;
	}
	
	public void setTransactionFlow(String transactionFlow) {
		this.transactionFlow = transactionFlow;
	}
	
	@XmlTag(tag="transactionData")
	public String getTransactionData() {
		return transactionData;
	}
	public void setTransactionData(String transactionData) {
		this.transactionData = transactionData;
	}
	
	@XmlTag(tag="password")
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	/**
	 * Boxes TaskIndex, converts it to bytes with short2OctBytes and renders them with
	 * bytesToHexString; the tag carries that string, not the short.
	 */
	@XmlTag(tag="TaskIndex")
	public String getTaskIndex() {
		return CommonMethods.bytesToHexString(CommonMethods.short2OctBytes(Short.valueOf(TaskIndex)));
	}

	public void setTaskIndex(short taskIndex) {
		TaskIndex = taskIndex;
	}
	
	@XmlTag(tag="appAID")
	public String getAppAID() {
		return appAID;
	}
	public void setAppAID(String appAID) {
		this.appAID = appAID;
	}
	
	@XmlTag(tag="appletVersion")
	public String getAppletVersion() {
		return appletVersion;
	}
	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}
	
	@XmlTag(tag="operType")
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	
	@XmlTag(tag="osType")
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	
	@XmlTag(tag="currentVersion")
	public String getCurrentVersion() {
		return currentVersion;
	}
	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	
	@XmlTag(tag="Sysversion")
	public String getSysversion() {
		return Sysversion;
	}
	public void setSysversion(String sysversion) {
		Sysversion = sysversion;
	}
	
	@XmlTag(tag="Phone")
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	@XmlTag(tag="sessionId")
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	@XmlTag(tag="traceNo")
	public String getTraceNo() {
		return traceNo;
	}
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes through it are seen here. It is
	 * null until setApduinfos runs.
	 */
	@XmlTag(tag="RAPDUList")
	public List<APDUInfo> getApduinfos() {
		return apduinfos;
	}
	public void setApduinfos(List<APDUInfo> apduinfos) {
		this.apduinfos = apduinfos;
	}
	
	@XmlTag(tag="Result")
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@XmlTag(tag="operAuthCodes")
	public String getOperAuthCodes() {
		return operAuthCodes;
	}
	public void setOperAuthCodes(String operAuthCodes) {
		this.operAuthCodes = operAuthCodes;
	}
	/**
	 * Declared among the methods, but it is an ordinary private field exposed under the SHA-1 tag.
	 */
	private String sha1;

	@XmlTag(tag="SHA-1")
	public String getSha1() {
		return sha1;
	}
	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}
	
	/**
	 * The tag ssdAID differs from the Java name ssdId.
	 */
	@XmlTag(tag="ssdAID")
	public String getSsdId() {
		return ssdId;
	}

	public void setSsdId(String ssdId) {
		this.ssdId = ssdId;
	}
	
}
