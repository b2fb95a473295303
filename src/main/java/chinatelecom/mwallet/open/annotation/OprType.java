/*
 * Ties each platform card operation to its success code, its failure code and a short description
 * from Constant. The description getters either append a fixed suffix to that description or, for
 * SYNC_OPR only, return fixed texts from Constant instead.
 */
package chinatelecom.mwallet.open.annotation;

import chinatelecom.mwallet.open.Constant;

/**
 * The card operations run through the platform, with the result codes and descriptions that
 * TaskManager notifies.
 */
public enum OprType {
	SSD_OPR(Constant.SUC_SSD, Constant.FAIL_SSD, Constant.OPR_SSD),
	AC_OPR(Constant.SUC_AC, Constant.FAIL_AC, Constant.OPR_AC),
	APPLET_OPR(Constant.SUC_APPLET, Constant.FAIL_APPLET, Constant.OPR_APPLET),
	SYNC_OPR(Constant.SUC_SYN, Constant.FAIL_SYN, Constant.OPR_SYNC);

	private final String sucCode;
	private final String failCode;
	private final String oprDes;

	OprType(String sucCode, String failCode, String oprDes) {
		this.sucCode = sucCode;
		this.failCode = failCode;
		this.oprDes = oprDes;
	}

	public String getSucCode() {
		return sucCode;
	}

	public String getSucDes() {
		// For SYNC_OPR, Constant.SUC_SYN_DES is returned as is; for each other type, the success
		// suffix is appended to oprDes.
		return this == SYNC_OPR ? Constant.SUC_SYN_DES : oprDes + "成功";
	}

	public String getFailCode() {
		return failCode;
	}

	public String getFailDes() {
		return this == SYNC_OPR ? Constant.FAIL_SYN_DES : oprDes + "失败";
	}

	/**
	 * If e.getMessage() is null, string concatenation inserts the literal text "null" after the
	 * colon.
	 */
	public String onError(Exception e) {
		return oprDes + "异常:" + e.getMessage();
	}
}
