package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

/**
 * The "te" element: the phone's IMEI and model. Tags sit on the getters, as in Carrier.
 */
@XmlRootTag(tag = "te")
public class PhoneDetail {
	private String imei;
	private String phone;

	@XmlTag(tag = "imei")
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	@XmlTag(tag = "phone")
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
