/*
 * Sync request bean whose only own content is the business list, tagged business with a type
 * attribute from Constant.BaseTagValue.SYNC.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class SyncBeanReq extends BaseBeanReq{
	
	private List<?> business;

	@XmlTag(attrs = {"type", Constant.BaseTagValue.SYNC}, tag = "business")
	public List<?> getBusiness() {
		return business;
	}

	public void setBusiness(List<?> business) {
		this.business = business;
	}
	
	
}
