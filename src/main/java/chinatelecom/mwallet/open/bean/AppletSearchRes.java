/*
 * Response bean whose list element is read into AppletSearchResInfo items through the tagged
 * setter, so each item also gets the inherited Applet fields.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

import java.util.List;

public class AppletSearchRes extends BaseBeanRes {
	private List<AppletSearchResInfo> list;

	public List<AppletSearchResInfo> getList() {
		return list;
	}

	@XmlTag(tag = "list")
	public void setList(List<AppletSearchResInfo> list) {
		this.list = list;
	}
}
