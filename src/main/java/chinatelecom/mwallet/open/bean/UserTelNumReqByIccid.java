/*
 * Phone-number request variant whose only own field is the business list, tagged business with the
 * literal type "64". Its other content comes from BaseBeanReq.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class UserTelNumReqByIccid extends BaseBeanReq {
    private List<?> business;

    @XmlTag(attrs = {"type", "64"}, tag = "business")
    public List<?> getBuiness() {
        return business;
    }

    public void setBuiness(List<?> business) {
        this.business = business;
    }

    // 设置固定的mac值
    private void calMac() {
        this.setMac("12121212");
    }
}
