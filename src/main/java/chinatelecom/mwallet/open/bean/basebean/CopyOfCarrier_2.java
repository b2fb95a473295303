/*
 * Carries the imsi and seid values under the root tag carrier, with each getter tagged by
 * OtherXmlInject. It implements Serializable, so it can travel as a serialized object.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.OtherXmlInject;
import chinatelecom.mwallet.open.annotation.OtherXmlRootTag;

import java.io.Serializable;

@OtherXmlRootTag(tag="carrier")
public class CopyOfCarrier_2 implements Serializable {

	private String imsi;
	private String seid;

	@OtherXmlInject(tag = "imsi")
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@OtherXmlInject(tag = "seid")
	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}
}
