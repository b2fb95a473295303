/*
 * Base request under the root element tsm, whose version attribute comes from
 * Constant.BaseTagValue.VERSION_PACKAGE. It holds device identifiers, key data, a MAC and an
 * open-typed list of nested items written under access. Here the tags sit on getters. Several
 * getters supply values of their own: isDemo is recomputed from WalletApplication on every call,
 * and clientType and clientVersion fall back to defaults the first time they are read while null.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.WalletApplication;
import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

import java.util.List;

/*********************
 * 
 * tsm 的基类 请求信息
 * 
 *********************/
@XmlRootTag(tag = "tsm", attrs = { "version", Constant.BaseTagValue.VERSION_PACKAGE })
public class BaseBeanReq {
	// The accessors for imsi, seid, imei, businessType, version and tradeId carry no XmlTag in
	// this class.
	private String imsi;
	private String seid;
	private String imei;
	private String businessType;
	private String version;
	private String tradeId;
	private String isDemoType;
	private String keyIndex;
	private String keyVersion;
	private String clientType;
	private String mac;
	private String clientVersion;
	private List<?> bean;

	// The list stored by setBean is exposed as getAccessBean under the access tag; its element
	// type is left open, so the caller chooses the item class.
	@XmlTag(tag = "access")
	public List<?> getAccessBean() {
		return bean;
	}

	public void setBean(List<?> bean) {
		this.bean = bean;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@XmlTag(tag = "isDemo")
	public String getIsDemoType() {
		// Discards any value from setIsDemoType on every call: 02 when
		// WalletApplication.isNotNFCDevices is true, otherwise 01.
		isDemoType = WalletApplication.isNotNFCDevices ? "02" : "01";
		return isDemoType;
	}
	
	public void setIsDemoType(String isDemoType) {
		this.isDemoType = isDemoType;
	}

	@XmlTag(tag = "keyVersion")
	public String getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	@XmlTag(tag = "keyIndex")
	public String getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	@XmlTag(tag = "clientType")
	public String getClientType() {
		// Lazy default: a null clientType becomes Constant.BaseTagValue.CLIENT_TYPE and is stored,
		// and a later setClientType still replaces it.
		if (clientType == null) {
			clientType = Constant.BaseTagValue.CLIENT_TYPE;
		}
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	@XmlTag(tag = "clientVersion")
	public String getClientVersion() {
		// Same lazy default from WalletApplication.mClientVersion; if that is still null at the
		// first read, the field stays null and the fallback is tried again on the next call.
		if (clientVersion == null)
			clientVersion = WalletApplication.mClientVersion;
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@XmlTag(tag = "mac")
	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String toString() {
		// Prints only the key, client and MAC fields. clientType and clientVersion show as stored,
		// so they read null until their getters have filled them.
		return "BaseBeanReq [keyVersion=" + keyVersion + ", keyIndex="
				+ keyIndex + ", clientType=" + clientType + ", clientVersion="
				+ clientVersion + ", mac=" + mac + "]";
	}
}
