/*
 * Wraps the imsi and seid of the carrier element, with the tags on the getters as in the request
 * beans.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

@XmlRootTag(tag = "carrier")
public class Carrier {
	private String imsi;
	private String seid;

	@XmlTag(tag = "imsi")
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	@XmlTag(tag = "seid")
	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

}
