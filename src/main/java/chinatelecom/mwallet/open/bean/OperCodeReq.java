/*
 * Request bean with four string fields. Each getter is tagged with the field's own upper-case
 * name, so every value is written as a same-named element under the inherited root. The setters
 * are untagged, so the caller must fill all four before conversion; any field left unset stays
 * null.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

/**
 * Request for an operation code (the screen's hidden button).
 */
public class OperCodeReq extends BaseBeanReq {
	/**
	 * The tag text matches the field name exactly, including upper case, so renaming a field
	 * without changing its tag leaves the written element unchanged.
	 */
	private String ICCID;
	private String MSISDN;
	private String OPER_TYPE;
	private String VENDOR_CODE;

	@XmlTag(tag = "ICCID")
	public String getICCID() {
		return ICCID;
	}

	public void setICCID(String ICCID) {
		this.ICCID = ICCID;
	}

	@XmlTag(tag = "MSISDN")
	public String getMSISDN() {
		return MSISDN;
	}

	public void setMSISDN(String MSISDN) {
		this.MSISDN = MSISDN;
	}

	@XmlTag(tag = "OPER_TYPE")
	public String getOPER_TYPE() {
		return OPER_TYPE;
	}

	public void setOPER_TYPE(String OPER_TYPE) {
		this.OPER_TYPE = OPER_TYPE;
	}

	@XmlTag(tag = "VENDOR_CODE")
	public String getVENDOR_CODE() {
		return VENDOR_CODE;
	}

	public void setVENDOR_CODE(String VENDOR_CODE) {
		this.VENDOR_CODE = VENDOR_CODE;
	}
}
