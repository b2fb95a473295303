/*
 * Request bean whose one field, buiness, is exposed through its getter under the tag business,
 * with a type attribute from Constant.BaseTagValue.REQ_USERAUTHSTATUS_TYPE.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.Constant;
import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class UserAuthBeanReq extends BaseBeanReq {
    private List<?> buiness;

    @XmlTag(attrs = {"type", Constant.BaseTagValue.REQ_USERAUTHSTATUS_TYPE}, tag = "business")
    public List<?> getBuiness() {
        return buiness;
    }

    public void setBuiness(List<?> buiness) {
        this.buiness = buiness;
    }
}
