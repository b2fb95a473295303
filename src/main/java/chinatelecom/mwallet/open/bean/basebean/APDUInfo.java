/*
 * Holds one command APDU under the root tag CAPDUInfomation: its index, APDU text and status word.
 * setSw accumulates instead of replacing, so repeated calls build a dash-joined string until
 * clearSw sets it back to null. swList is a separate list whose getter and setter also carry the
 * SW tag.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

import java.util.List;

@XmlRootTag(tag = "CAPDUInfomation")
public class APDUInfo {
	private String index;
	private String apdu;
	private String sw;
	private List<String> swList;
	
	@XmlTag(tag = "index")
	public String getIndex() {
		return index;
	}

	@XmlTag(tag = "index")
	public void setIndex(String index) {
		this.index = index;
	}

	@XmlTag(tag = "APDU")
	public String getApdu() {
		return apdu;
	}

	@XmlTag(tag = "APDU")
	public void setApdu(String apdu) {
		this.apdu = apdu;
	}

	@XmlTag(tag = "SW")
	public String getSw() {
		return sw;
	}

	@XmlTag(tag = "SW")
	public void setSw(String sw) {
		// Appends when a value is already held, e.g. setSw("9000") then setSw("6A82") leaves sw as
		// "9000-6A82".
		if (this.sw != null) {
			this.sw += "-" + sw;
		} else {
			this.sw = sw;
		}

	}

	public void clearSw() {
		this.sw = null;
	}

	@Override
	public String toString() {
		return "APDUInfo [index=" + index + ", apdu=" + apdu + ", sw=" + sw
				+ "]";
	}

	@XmlTag(tag = "SW")
	public List<String> getSwList() {
		return swList;
	}

	@XmlTag(tag = "SW")
	public void setSwList(List<String> swList) {
		this.swList = swList;
	}
}
