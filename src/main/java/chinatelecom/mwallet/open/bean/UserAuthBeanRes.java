/*
 * Response bean for a user authentication query, holding the result description, trace number,
 * finish flag and certification status. XmlTag sits on the setters and names the XML tag tied to
 * each.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class UserAuthBeanRes extends BaseBeanRes {
	//业务处理结果描述
	private String resultDes;
	//请求单号（交易ID）
	private String traceNo;
	//完成标志
	private String finishFlag;
	//认证状态
	private String certificationStatus;
	
	public String getResultDes() {
		return resultDes;
	}

	@XmlTag(tag="resultDes")
	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}

	/**
	 * getTraceNo and setTraceNo both override the base class and keep the value in this class's
	 * own field. If only one were overridden, reads and writes would use different storage.
	 */
	@Override
	public String getTraceNo() {
		return traceNo;
	}
	
	@XmlTag(tag="traceNo")
	@Override
	public void setTraceNo(String tradeId) {
		this.traceNo = tradeId;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	@XmlTag(tag="finishFlag")
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getCertificationStatus() {
		return certificationStatus;
	}

	@XmlTag(tag="certificationStatus")
	public void setCertificationStatus(String certificationStatus) {
		this.certificationStatus = certificationStatus;
	}
	
	@Override
    public String toString() {
        return "UserAuthBeanRes{" + "resultDes='" + resultDes + '\'' + ", traceNo='" + traceNo + '\'' + ", finishFlag='" + finishFlag + '\'' + ", certificationStatus='" + certificationStatus + '\'' + '}';
    }
}
