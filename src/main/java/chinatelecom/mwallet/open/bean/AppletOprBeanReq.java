/*
 * Request bean that writes its business list as a business element whose type attribute is
 * Constant.BaseTagValue.APPLET_OPR. Only the getter is tagged, so the bean is used for output
 * only.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class AppletOprBeanReq extends BaseBeanReq {
	private List<?> business;

	@XmlTag(attrs = {"type", Constant.BaseTagValue.APPLET_OPR}, tag = "business")
	public List<?> getBusiness() {
		return business;
	}

	public void setBusiness(List<?> business) {
		this.business = business;
	}
}
