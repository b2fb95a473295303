package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class SSDOprBeanReq extends BaseBeanReq {
    // 安全域操作授权码
    private String operAuthCodes;

    /**
     * The getter is named getBusiness while the field is businessType. The tag and its type 51
     * attribute come from the annotation.
     */
    private List<?> businessType;

    /**
     * 操作授权参数集合
     */
    @XmlTag(attrs = {"type", Constant.BaseTagValue.SSD_OPR}, tag = "business")
    public List<?> getBusiness() {
        return businessType;
    }

    public void setBusiness(List<?> businessType) {
        this.businessType = businessType;
    }

    @XmlTag(tag = "operAuthCodes")
    public String getOperAuthCodes() {
        return operAuthCodes;
    }

    public void setOperAuthCodes(String operAuthCodes) {
        this.operAuthCodes = operAuthCodes;
    }
}
