/*
 * Phone-number lookup response holding the number, result code, result description and finish
 * flag, with XmlTag on each setter.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class UserTelNumRes extends BaseBeanRes {

	//用户电话号码
	private String userMsdn;
	//操作结果
	private String operationResult;
	//操作结果描述
	private String resultDes;
	//完成标志
	private String finishFlag;
	
	public String getUserMsdn() {
		return userMsdn;
	}

	@XmlTag(tag="userMsdn")
	public void setUserMsdn(String userMsdn) {
		this.userMsdn = userMsdn;
	}

	/**
	 * The operationResult accessors override the base class and store into this class's own field.
	 * getOperationResult therefore returns only what was set through this override.
	 */
	@Override
	public String getOperationResult() {
		return operationResult;
	}

	
	@XmlTag(tag="operationResult")
	@Override
	public void setOperationResult(String result) {
		this.operationResult = result;
	}

	public String getResultDes() {
		return resultDes;
	}

	@XmlTag(tag="resultDes")
	public void setResultDes(String operationDes) {
		this.resultDes = operationDes;
	}

	public String getFinishFlag() {
		return finishFlag;
	}
	
	@XmlTag(tag="finishFlag")
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}
	
}
