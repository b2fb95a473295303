/*
 * Holds one business message's fields as strings. Each getter carries an OtherXmlInject tag naming
 * its XML element, and setters carry none. Values go in through the setters and come out through
 * the tagged getters, but getSessionID and getTaskIndex derive their output instead of returning
 * what was set. Several tags differ from the Java names, such as password, RAPDUList, SHA-1 and
 * ssdAID, so renaming a field or method leaves its tag as it was.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.OtherXmlInject;
import chinatelecom.mwallet.open.utils.CommonMethods;

import java.util.List;

public class CopyOfBusinessLowerTag_2 {

	/**
	 * Written by setSessionID but not returned by any getter here, because getSessionID reads
	 * WalletApplication.mSessionID instead.
	 */
	private String sessionID;
	/**
	 * A separate field from sessionID, differing only in letter case, with its own sessionId tag
	 * and its own accessors.
	 */
	private String sessionId;
	/**
	 * Kept as a short but exposed by getTaskIndex as a String, so the setter and getter types
	 * differ.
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
	/**
	 * operAuthCodes, result, ssdId and sha1 have package access, unlike the private fields, so
	 * code in this package can read or write them without the accessors.
	 */
	String operAuthCodes;
	private List<APDUInfo> apduinfos;
	String result;
	String ssdId;
	private String applyData;
	
	
	@OtherXmlInject(tag="referralCode")
	public String getReferralCode() {
		return referralCode;
	}
	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}
	
	@OtherXmlInject(tag="noticeType")
	public String getNoticeType() {
		return noticeType;
	}
	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}
	
	@OtherXmlInject(tag="applyData")
	public String getApplyData() {
		return applyData;
	}
	public void setApplyData(String applyData) {
		this.applyData = applyData;
	}
	
	/**
	 * Ignores the sessionID field and returns the application-wide WalletApplication.mSessionID,
	 * so at any moment every instance reports the same value, whatever setSessionID was given.
	 */
	@OtherXmlInject(tag="sessionID")
	public String getSessionID() {
		return WalletApplication.mSessionID;
	}
	
	@OtherXmlInject(tag="appVersion")
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	@OtherXmlInject(tag="transactionType")
	public String getTransactionType() {
		return transactionType;
	}
	
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	
	@OtherXmlInject(tag="transactionFlow")
	public String getTransactionFlow() {
		return transactionFlow;
	}
	
	public void setTransactionFlow(String transactionFlow) {
		this.transactionFlow = transactionFlow;
	}
	
	@OtherXmlInject(tag="transactionData")
	public String getTransactionData() {
		return transactionData;
	}
	public void setTransactionData(String transactionData) {
		this.transactionData = transactionData;
	}
	
	@OtherXmlInject(tag="password")
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	/**
	 * Boxes TaskIndex, turns it into bytes with CommonMethods.short2OctBytes and renders those
	 * bytes as text with bytesToHexString; the tag carries that text, not the short.
	 */
	@OtherXmlInject(tag="TaskIndex")
	public String getTaskIndex() {
		return CommonMethods.bytesToHexString(CommonMethods.short2OctBytes(Short.valueOf(TaskIndex)));
	}

	public void setTaskIndex(short taskIndex) {
		TaskIndex = taskIndex;
	}
	
	@OtherXmlInject(tag="appAID")
	public String getAppAID() {
		return appAID;
	}
	public void setAppAID(String appAID) {
		this.appAID = appAID;
	}
	
	@OtherXmlInject(tag="appletVersion")
	public String getAppletVersion() {
		return appletVersion;
	}
	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}
	
	@OtherXmlInject(tag="operType")
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	
	@OtherXmlInject(tag="osType")
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	
	@OtherXmlInject(tag="currentVersion")
	public String getCurrentVersion() {
		return currentVersion;
	}
	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	
	@OtherXmlInject(tag="Sysversion")
	public String getSysversion() {
		return Sysversion;
	}
	public void setSysversion(String sysversion) {
		Sysversion = sysversion;
	}
	
	@OtherXmlInject(tag="Phone")
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	@OtherXmlInject(tag="sessionId")
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	@OtherXmlInject(tag="traceNo")
	public String getTraceNo() {
		return traceNo;
	}
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	/**
	 * Hands out the stored list itself, so a caller's changes to it show up here. It stays null
	 * until setApduinfos is called.
	 */
	@OtherXmlInject(tag="RAPDUList")
	public List<APDUInfo> getApduinfos() {
		return apduinfos;
	}
	public void setApduinfos(List<APDUInfo> apduinfos) {
		this.apduinfos = apduinfos;
	}
	
	@OtherXmlInject(tag="Result")
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@OtherXmlInject(tag="operAuthCodes")
	public String getOperAuthCodes() {
		return operAuthCodes;
	}
	public void setOperAuthCodes(String operAuthCodes) {
		this.operAuthCodes = operAuthCodes;
	}
	/**
	 * Declared among the methods, but it is an ordinary instance field exposed under the SHA-1
	 * tag.
	 */
	String sha1;

	@OtherXmlInject(tag="SHA-1")
	public String getSha1() {
		return sha1;
	}
	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}
	
	@OtherXmlInject(tag="ssdAID")
	public String getSsdId() {
		return ssdId;
	}

	public void setSsdId(String ssdId) {
		this.ssdId = ssdId;
	}

	
}
