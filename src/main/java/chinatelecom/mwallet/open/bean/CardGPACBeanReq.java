/*
 * Request bean that writes its business list under a business element whose type attribute is
 * Constant.BaseTagValue.SEND_GPAC. The getter holds the tag, so the list is only written.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class CardGPACBeanReq extends BaseBeanReq {
	private List<?> business;

	@XmlTag(attrs = {"type", Constant.BaseTagValue.SEND_GPAC}, tag = "business")
	public List<?> getBuiness() {
		return business;
	}

	public void setBuiness(List<?> business) {
		this.business = business;
	}
}
