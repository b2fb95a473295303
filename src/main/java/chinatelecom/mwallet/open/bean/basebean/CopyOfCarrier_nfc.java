/*
 * Carries imsi and seid under the root tag carrier using XmlRootTag and XmlTag. Only the getters
 * are tagged, and unlike the OtherXmlInject variant it is not Serializable.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

@XmlRootTag(tag = "carrier")
public class CopyOfCarrier_nfc {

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
