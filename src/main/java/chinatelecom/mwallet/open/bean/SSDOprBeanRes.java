/*
 * Security-domain operation response; all of its fields and behaviour come from CardBeanRes.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.bean.basebean.CardBeanRes;

public class SSDOprBeanRes extends CardBeanRes{

}
