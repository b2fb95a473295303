/*
 * Holds one APDU entry (index, APDU and status word) under the root tag GAPDUInfomation, with
 * getters and setters both tagged. The SW tag sits on sw and swList alike. setSw appends instead
 * of replacing, so clearSw must run before an instance is reused.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

import java.util.List;

@XmlRootTag(tag = "GAPDUInfomation")
public class RAPDUInfo {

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

	// Successive status words are joined with "-"
	@XmlTag(tag = "SW")
	public void setSw(String sw) {
		// For example, setSw("9000") followed by setSw("6A82") leaves sw as 9000-6A82.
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
		// Labels itself APDUInfo and leaves swList out.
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
