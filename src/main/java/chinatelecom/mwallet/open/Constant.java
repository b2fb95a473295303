package chinatelecom.mwallet.open;

/**
 * Result and operation codes, kept as strings. Two-character codes ("00", "01", "02") give a plain
 * outcome. Four-character codes put a business group in the first two characters and the outcome
 * in the last two, as the (0x.., 0x..) notes show: "0400" is group 0x04 with outcome 0x00. Values
 * are not unique across names. "00" and "01" each back several constants, and FAIL_LOGIN and
 * FAIL_APK_AUTH both hold "0502", so read a code together with the call that returned it.
 */
public final class Constant {

	/** 云端服务的URL */
	public static final String YUN_URL = "https://wallet-tsm.example/apkp/TSMServer/applicationBusiness.action";

	/** 成功 */
	public static final String SUC = "00";
	/** 失败 */
	public static final String FALI = "01";
	/** 处理中 */
	public static final String WORKING = "02";

	/** 异常 */
	public static final String EXCETION = "03";
	/** 卡或手机错误 */
	public static final String CARD_OR_PHONE_ERROR = "04";

	/**
	 * <p>
	 * <b>成功操作代码</b>
	 * </p>
	 */
	/** (0x10, 0x00) 初始化成功 */
	public static final String SUC_INIT = "1000";
	/** (0x10, 0x00) 初始化成功 */
	public static final String SUC_INIT_DES = "初始化成功";
	/** (0x11, 0x00) 预制安全域成功,ac表成功 */
	public static final String SUC_AC = "1100";
	/** (0x12, 0x00) 应用(GPAC)操作成功 */
	public static final String SUC_APPLET = "1200";
	/** (0x13, 0x00) 安全域 SSD 成功 */
	public static final String SUC_SSD = "1300";
	/** (0x14, 0x00) 获取应用列表成功 */
	public static final String SUC_STORE = "1400";
	/** (0x14, 0x00) 获取应用列表成功 */
	public static final String SUC_STORE_DES = "获取应用列表成功";
	/** (0x15, 0x00) 获取手机号成功 */
	public static final String SUC_GETTELNUM = "1500";
	/** (0x16, 0x00) 上送GPAC成功 */
	public static final String SUC_SEND_GPAC = "1600";
	/** (0x16, 0x00) 上送GPAC成功 */
	public static final String SUC_SEND_GPAC_DES = "上送GPAC成功";

	/**
	 * <p>
	 * <b>非成功处理代码</b>
	 * </p>
	 */

	/** (0x00, 0x01) 获取手机号失败 */
	public static final String FAIL_GET_PHONE_NO = "01";
	/** (0x00, 0x00) 获取手机号成功 */
	public static final String SUC_GET_PHONE_NO = "00";
	/** (0x00, 0x01) 获取应用版本号失败 */
	public static final String FAIL_APP_INFO = "01";
	/** (0x00, 0x01) 获取应用版本号失败中文标识 */
	public static final String FAIL_APP_INFO_DES = "获取应用版本号失败";
	/** (0x00, 0x00) 获取应用版本号成功 */
	public static final String SUC_APP_INFO = "00";
	/** (0x00, 0x00) 获取应用版本号成功中文标识 */
	public static final String SUC_APP_INFO_DES = "获取应用版本号成功";
	/** (0x03, 0x00) 需要升级，否则会导致功能不可用 */
	public static final String NEED_FROCE_UPDATE = "0300";
	/** (0x03, 0x00) 需要升级，否则会导致功能不可用 */
	public static final String NEED_FROCE_UPDATE_DES = "需要升级，否则会导致功能不可用";
	/** (0x03, 0x01) 升级 */
	public static final String UPDATE = "0301";
	/** (0x03, 0x01) 升级 */
	public static final String UPDATE_DES = "升级";
	/** (0x03, 0x02) 取消升级 */
	public static final String UPDATE_CANCEL = "0302";
	/** (0x03, 0x02) 取消升级 */
	public static final String UPDATE_CANCEL_DES = "取消升级";
	/**
	 * <p>
	 * <b>业务处理代码(0x4,)</b>
	 * </p>
	 */
	/** (0x04, 0x01) 注册失败 */
	public static final String FAIL_REGIST = "0401";
	/** (0x04, 0x01) 注册失败 */
	public static final String FAIL_REGIST_DES = "注册失败";
	/** (0x04, 0x02) 注册失败 */
	public static final String FAIL_3REGIST = "0402";
	/** (0x04, 0x00) 注册成功 */
	public static final String SUC_REGIST = "0400";
	/** (0x04, 0x00) 注册成功 */
	public static final String SUC_REGIST_DES = "注册成功";
	/**
	 * <p>
	 * <b>业务处理代码(0x5,)</b>
	 * </p>
	 */
	/** (0x05, 0x00) 登录成功 */
	public static final String SUC_LOGIN = "0500";
	/** (0x05, 0x00) 登录成功 */
	public static final String SUC_LOGIN_DES = "登陆成功";
	/** (0x05, 0x02) 登录失败 */
	public static final String FAIL_LOGIN = "0502";
	/** (0x05, 0x02) 登录失败 */
	public static final String FAIL_LOGIN_DES = "登陆失败";
	/**
	 * <p>
	 * <b>业务处理代码(0x6,)</b>
	 * </p>
	 */
	/** (0x06, 0x00) 认证成功 */
	public static final String SUC_AUTH = "0600";
	/** (0x06, 0x00) 认证成功 */
	public static final String SUC_AUTH_DES = "认证成功";
	/** (0x06, 0x01) 认证失败 */
	public static final String FAIL_AUTH = "0601";
	/** (0x06, 0x01) 认证失败 */
	public static final String FAIL_AUTH_DES = "认证失败";
	/**
	 * <p>
	 * <b>业务处理代码(0x5,)</b>
	 * </p>
	 */
	/** (0x05, 0x01) 插件需要注册 */
	public static final String NEED_REGIST = "0501";
	/** (0x05, 0x01) 插件需要注册 */
	public static final String NEED_REGIST_DES = "需要发送注册短信，注册该用户";
	/** (0x05, 0x02) 插件认证失败 */
	public static final String FAIL_APK_AUTH = "0502";
	/** (0x05, 0x02) 插件认证失败 */
	public static final String FAIL_APK_AUTH_DES = "插件认证失败";
	/**
	 * <p>
	 * <b>业务处理代码(0x7,)</b>
	 * </p>
	 */
	/** (0x07, 0x01) 应用申请失败 */
	public static final String FAIL_APPLY = "0701";
	/** (0x07, 0x01) 应用申请失败 */
	public static final String FAIL_APPLY_DES = "应用申请失败";
	/** (0x07, 0x00) 应用申请成功 */
	public static final String SUC_APPLY = "0700";
	/** (0x07, 0x00) 应用申请成功 */
	public static final String SUC_APPLY_DES = "应用申请成功";
	/** (0x08, 0x01) 服务端返回数据为空或者不全 */
	public static final String FAIL_DATA = "0801";
	/** (0x08, 0x01) 服务端返回数据为空或者不全 */
	public static final String FAIL_DATA_DES = "数据为空或不全";
	/**
	 * <p>
	 * <b>业务处理代码(0x9,)</b>
	 * </p>
	 */
	/** (0x09, 0x01) 同步失败 */
	public static final String FAIL_SYN = "0901";
	/** (0x09, 0x01) 同步失败 */
	public static final String FAIL_SYN_DES = "应用同步失败";
	/** (0x09, 0x00) 同步成功 */
	public static final String SUC_SYN = "0900";
	/** (0x09, 0x00) 同步成功 */
	public static final String SUC_SYN_DES = "应用同步成功";

	/**
	 * <p>
	 * <b>云端交互操作描述 </b>
	 * </p>
	 */

	/** 信息同步 */
	public static final String OPR_SYNC = "信息同步";
	/** 处理AC规则 */
	public static final String OPR_AC = "AC规则创建";
	/** 处理应用 */
	public static final String OPR_APPLET = "应用操作";

	/** ----> FAIL_INIT 未初始化或者初始化失败 */
	public static final String FAIL_INIT = "1001";
	/** ----> FAIL_INIT 未初始化或者初始化失败 */
	public static final String FAIL_INIT_DES = "未初始化或初始化失败";
	/** (0x11, 0x01) 预制安全域或者ac表失败 */
	public static final String FAIL_AC = "1101";
	/** (0x12, 0x01) 应用(GPAC)操作失败 */
	public static final String FAIL_APPLET = "1201";
	/** (0x13, 0x01) 安全域 SSD 创建失败 */
	public static final String FAIL_SSD = "1301";
	/** (0x14, 0x01) 获取应用列表失败 */
	public static final String FAIL_STORE = "1401";
	/** (0x14, 0x01) 获取应用列表失败 */
	public static final String FAIL_STORE_DES = "获取应用列表失败";
	/** (0x15, 0x01) 获取手机号失败 */
	public static final String FAIL_GETTELNUM = "1501";
	/** (0x16, 0x01) 上送GPAC失败 */
	public static final String FAIL_SEND_GPAC = "1601";
	/** (0x16, 0x01) 上送GPAC失败 */
	public static final String FAIL_SEND_GPAC_DES = "上送GPAC失败";

	/** 创建安全域 */
	public static final String OPR_SSD = "创建安全域";

	/** 服务端返回---操作成功 */
	public static final String OPR_RESULT_SUCCESS = "00";
	/** 服务端返回---正在处理中 */
	public static final String OPR_RESULT_WORKING = "02";
	/** 服务端返回---操作失败 */
	public static final String OPR_RESULT_FAILD = "01";

	/**
	 * <p>
	 * <b>云端交互公共参数值 </b>
	 * </p>
	 */
	public static final class BaseTagValue {

		/** 客户端类型 */
		public static final String CLIENT_TYPE = "02";

		/**
		 * 注册操作方式
		 */
		public static final String REQ_USERREGISTER_TYPE = "21";
		/**
		 * 认证操作方式
		 */
		public static final String REQ_USERAUTHSTATUS_TYPE = "44";

		/**
		 * VERSION_PACKAGE, KEY_INDEX and KEY_VERSION are all "01". testAppletApply sends the last
		 * two as the request's key index and key version. The operation-type values here are
		 * mostly two characters, but GET_APPLET_INFO is three ("282"), so parsers must not assume
		 * a fixed width. REGIST and REQ_USERREGISTER_TYPE share "21".
		 */
		public static final String VERSION_PACKAGE = "01";

		public static final String KEY_INDEX = "01";
		/** 密钥版本 公有密钥 */
		public static final String KEY_VERSION = "01";

		/** 注册操作方式 */
		public static final String REGIST = "21";
		/** GPAC操作方式 */
		public static final String GPAC_OPR = "58";
		/** 获取应用列表操作方式 */
		public static final String GET_APPLET_INFO = "282";
		/** 上送GPAC */
		public static final String SEND_GPAC = "23";
		/** 应用同步 */
		public static final String SYNC = "36";
		/** 应用操作 */
		public static final String APPLET_OPR = "32";
		/** SSD操作 */
		public static final String SSD_OPR = "51";

		/**
		 * This is separate from BuildConfig.VERSION_NAME ("1.0.7") and does not follow the build
		 * version.
		 */
		public static final String mClientVersion = "1.0";

		/** 操作系统类型 android=01 */
		public static final String OS_TYPE = "01";

		/**
		 * 流水号，固定值
		 */
		public static final String TRANSNO = "00000000000000000000";

		/**
		 * 使用可信服务管理平台应用升级接口 
		 */
		public static final String UPDATE_CLIENT = "39";
	}

	/**
	 * Network-layer outcomes as ints, kept apart from the string codes above. 0 is the only
	 * success value.
	 */
	public static final class ResponseCode{
	    /**
	     * 联网框架代码
	     *
	     */
	    public final static int CONNECT_SUCCESS = 0;
	    /**
	     * 1, 2 and 3 tell apart a server-side error, a failed connection and a timeout, so each
	     * can be reported differently.
	     */
	    public final static int EXCEPTION_SERVER_ERROR = 1;
	    public final static int EXCEPTION_CONNECT_FAILED = 2;
	    public final static int EXCEPTION_TIME_OUT = 3;
	}
}
