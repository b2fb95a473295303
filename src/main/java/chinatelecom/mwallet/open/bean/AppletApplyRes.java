/*
 * Response bean whose single field, result, is read from the result element through the tagged
 * setter. toString appends the base response text after this bean's field.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class AppletApplyRes extends BaseBeanRes {
	// 申请结果 01成功
	private String result;

	public String getResult() {
		return result;
	}

	@XmlTag(tag = "result")
	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "AppletApplyRes [result=" + result + "]" + super.toString();
	}
}
