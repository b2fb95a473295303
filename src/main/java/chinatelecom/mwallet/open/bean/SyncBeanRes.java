/*
 * Sync response that declares nothing, so all of its content comes from CardBeanRes.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.bean.basebean.CardBeanRes;

public class SyncBeanRes extends CardBeanRes{
	
	

}
