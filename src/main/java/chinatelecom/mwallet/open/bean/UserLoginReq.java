/*
 * Login request bean whose buiness list is tagged business with the literal type value "22" rather
 * than a Constant entry.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class UserLoginReq extends BaseBeanReq {
    
    private List<?> buiness;

    @XmlTag(attrs = {"type", "22"}, tag = "business")
    public List<?> getBuiness() {
        return buiness;
    }

    public void setBuiness(List<?> buiness) {
        this.buiness = buiness;
    }

}
