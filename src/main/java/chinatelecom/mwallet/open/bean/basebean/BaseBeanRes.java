/*
 * Base response for tsm replies, holding key version and index, client type, business type, a MAC
 * digest, an operation trace number and a result code, all strings. The tags sit on the setters,
 * the side that takes values in. CardBeanRes extends this class with card command fields and
 * appends this class's toString to its own.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlTag;

/**
 * 
 * **************** tsm 的基类 返回信息
 * 
 * ***************
 */
public class BaseBeanRes {
	private String keyVersion;
	private String keyIndex;
	private String clientType;
	private String businessType;
	private String mac;// 摘要
	private String traceNo;// 操作流水号
	private String operationResult;// 操作结果码

	public String getOperationResult() {
		return operationResult;
	}

	@XmlTag(tag = "operationResult")
	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}

	public String getTraceNo() {
		return traceNo;
	}

	@XmlTag(tag = "traceNo")
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getKeyVersion() {
		return keyVersion;
	}

	@XmlTag(tag = "keyVersion")
	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	public String getKeyIndex() {
		return keyIndex;
	}

	@XmlTag(tag = "keyIndex")
	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	public String getClientType() {
		return clientType;
	}

	@XmlTag(tag = "clientType")
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getBusinessType() {
		return businessType;
	}

	/**
	 * Declared with attrs = "type" on the business tag, so the business type comes from that
	 * element's type attribute.
	 */
	@XmlTag(tag = "business", attrs = "type")
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getMac() {
		return mac;
	}

	@XmlTag(tag = "mac")
	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String toString() {
		// Prints all seven fields, which lets the operation result and trace number be seen in
		// logs next to the subclass fields.
		return "BaseBeanRes [keyVersion=" + keyVersion + ", keyIndex="
				+ keyIndex + ", clientType=" + clientType + ", businessType="
				+ businessType + ", mac=" + mac + ", traceNo=" + traceNo
				+ ", operationResult=" + operationResult + "]";
	}
}
