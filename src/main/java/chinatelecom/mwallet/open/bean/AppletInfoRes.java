/*
 * Response bean whose list element is read into Applet items. The tag sits on the setter, so the
 * list is filled from replies and not written out.
 */
package chinatelecom.mwallet.open.bean;

import chinatelecom.mwallet.open.annotation.XmlTag;
import chinatelecom.mwallet.open.bean.basebean.Applet;
import chinatelecom.mwallet.open.bean.basebean.BaseBeanRes;

import java.util.List;

public class AppletInfoRes extends BaseBeanRes {
	private List<Applet> list;

	public List<Applet> getList() {
		return list;
	}

	@XmlTag(tag = "list")
	public void setList(List<Applet> list) {
		this.list = list;
	}
}
