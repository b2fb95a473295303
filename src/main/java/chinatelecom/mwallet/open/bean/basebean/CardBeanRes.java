/*
 * Card command response that adds three things to BaseBeanRes: a task index, a finish flag and the
 * command APDUs parsed from CAPDUList into APDUInfo items. As in the base class, the tags sit on
 * the setters. toString prints its own fields first and then appends the base class output.
 */
package chinatelecom.mwallet.open.bean.basebean;

import chinatelecom.mwallet.open.annotation.XmlTag;

import java.util.List;

/*********************
 * 
 * 卡片指令接收类
 * 
 *********************/
public class CardBeanRes extends BaseBeanRes {
	private String taskIndex;
	private String finishFlag;
	private List<APDUInfo> apdus;

	public String getFinishFlag() {
		return finishFlag;
	}

	@XmlTag(tag = "finishFlag")
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public List<APDUInfo> getApdus() {
		return apdus;
	}

	@XmlTag(tag = "CAPDUList")
	public void setApdus(List<APDUInfo> apdus) {
		this.apdus = apdus;
	}

	public String getTaskIndex() {
		return taskIndex;
	}

	@XmlTag(tag = "TaskIndex")
	public void setTaskIndex(String taskIndex) {
		this.taskIndex = taskIndex;
	}

	@Override
	public String toString() {
		return "CardBeanRes [apdus=" + apdus + ", taskIndex=" + taskIndex
				+ ", finishFlag=" + finishFlag + "]" + super.toString();
	}

}
