/*
 * Request bean for a security-domain operation that exposes its authorisation codes and a business
 * list through XmlTag-annotated getters.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class SSDOprBeanReq extends BaseBeanReq {
    // 安全域操作授权码
    private String operAuthCodes;

    /**
     * Typed as List<?>, so any element type is accepted. getBusiness tags it business, with type
     * taken from Constant.BaseTagValue.SSD_OPR.
     */
    private List<?> business;

    /**
     * 操作授权参数集合
     */
    @XmlTag(attrs = {"type", Constant.BaseTagValue.SSD_OPR}, tag = "business")
    public List<?> getBusiness() {
        return business;
    }

    public void setBusiness(List<?> business) {
        this.business = business;
    }

    @XmlTag(tag = "operAuthCodes")
    public String getOperAuthCodes() {
        return operAuthCodes;
    }

    public void setOperAuthCodes(String operAuthCodes) {
        this.operAuthCodes = operAuthCodes;
    }
}
