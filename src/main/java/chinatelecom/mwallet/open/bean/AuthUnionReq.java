/*
 * Request bean whose business element carries no type attribute, because its tag sets no attrs,
 * unlike the typed request beans.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class AuthUnionReq extends BaseBeanReq {
	private List<?> business;

	@XmlTag(tag = "business")
	public List<?> getBusiness() {
		return business;
	}

	public void setBusiness(List<?> business) {
		this.business = business;
	}
}
