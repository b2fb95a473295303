/*
 * Login response bean holding the result description, finish flag and session ID. Each setter is
 * annotated with the XML tag tied to it.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class UserLoginRes extends BaseBeanRes {
	//业务处理结果描述
    private String resultDes;
    //完成标志
    private String finishFlag;
    //会话ID
    private String sessionID;
    
    public String getResultDes() {
        return resultDes;
    }
    @XmlTag(tag = "resultDes")
    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }
    public String getFinishFlag() {
        return finishFlag;
    }
    @XmlTag(tag = "finishFlag")
    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }
    public String getSessionID() {
        return sessionID;
    }
    @XmlTag(tag = "sessionID")
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
    
    /**
     * Prints this class's three fields, then appends the base class's own toString output right
     * after the closing bracket.
     */
    @Override
    public String toString() {
        return "UserLoginRes [operationResult="
                + "" + ", resultDes=" + resultDes
                + ", finishFlag=" + finishFlag + ", sessionID=" + sessionID
                + "]" + super.toString();
    }
}
