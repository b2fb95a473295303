/*
 * Request bean for a user's phone number, carrying user type, third-party platform ID and user
 * data. It also holds a business list tagged business with the literal type "59". XmlTag sits on
 * the getters, as in the other request beans here.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanReq;

import java.util.List;

public class UserTelNumReq extends BaseBeanReq {
    // 用户类型
    private String userType;
    // 第三方平台ID
    private String spId;
    // 用户数据
    private String userData;
    private List<?> business;

    /**
     * The type value "59" is written literally here; the ByIccid request variant uses "64"
     * instead.
     */
    @XmlTag(attrs = {"type", "59"}, tag = "business")
    public List<?> getBuiness() {
        return business;
    }

    public void setBuiness(List<?> business) {
        this.business = business;
    }

    @XmlTag(tag = "userType")
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @XmlTag(tag = "spId")
    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    @XmlTag(tag = "userData")
    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    // 设置固定的mac值
    private void calMac() {
        this.setMac("12121212");
    }

}
