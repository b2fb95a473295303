/*
 * Response bean that adds no fields; only the BaseBeanRes content is read.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class CardGPACBeanRes extends BaseBeanRes {
}
