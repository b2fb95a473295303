/*
 * Response bean that adds no fields of its own; only the inherited base response is read.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

public class OperCodeRes extends BaseBeanRes {
}
