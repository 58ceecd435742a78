/*
 * Supplies the server base address and builds every endpoint URL the app requests from it. While
 * the class initializes, getMainUrl resolves MAIN_URL once from RELASE. Each endpoint string is
 * then MAIN_URL joined with a path, so all of them stay fixed for the life of the process.
 * Settings such as the room key and invite flag sit alongside as shared static state. getToken and
 * getTime both build on the value Utils.toUnixSeconds(Utils.getCurrentTime_Today()) yields, the
 * token being that value's digits, behind a salt, passed through MD5Encoder.encode.
 */
package sellebex.sellebex.utils;

/**
 * Most endpoint constants end with "?", so callers append a query string directly, for example
 * LOGIN + "name=value&...". TESTSHARE instead ends with "qstId=" and expects an id appended.
 * REGISTERED, ABOUT and SETSHARESDK hold the same address, FEEDBACK equals MAIN_URL itself, and
 * UPLOADING and SENDCRASHHANDLER sit under /image rather than /webapp.
 */
public class Constants {
	
	/**
	 * ip地址
	 */
	public static final String Main_URL="https://www.edu-site.example";
	/**
	 * Main_URL and Test_URL are static final Strings initialized from literals, so they are
	 * compile-time constants, inlined where used and already available when getMainUrl runs during
	 * class initialization.
	 */
	public static final String Test_URL="http://172.18.0.183:1011";

	/**
	 * TOPMARK through RELASE are public, static and not final, so any code can reassign them at
	 * runtime and readers see the latest value; ROOMKEY and SOCKET start empty and INVITE starts
	 * as "OFF".
	 */
	public static String TOPMARK = "示例教育";
	//微信key
	public static String APPID = "YOUR_WECHAT_APP_ID";
	//房间key,默认为空
	public static String ROOMKEY = "";
	//直播邀请码、默认是OFF
    public static String INVITE = "OFF";
	//直播SOCKET路径
    public static String SOCKET = "";
	//发布版本，false 为测试版
	public static boolean RELASE = true;
	/**
	 * Static fields initialize in textual order: RELASE above is already true when getMainUrl
	 * runs, and every endpoint below concatenates the finished value. Moving this line below an
	 * endpoint would make that endpoint begin with "null", because concatenating a null reference
	 * yields "null". As MAIN_URL is computed once, later changes to RELASE, to the system property
	 * or to MAIN_URL itself leave every endpoint string unchanged.
	 */
	public static String MAIN_URL = getMainUrl();

	/**
	 * Starts at 0 and, like the settings above, can be reassigned by any code.
	 */
	public static int ID = 0;

	/**
	 * token用来验证请求是否有效，生成规则：盐值和当前时间（后跟3个0）拼接，使用md5加密后得到
	 */
	public static String getToken() {
		// Stays null if encoding throws, so callers receive null rather than an exception.
		String token = null;
		try {
			// The hashed text is the salt followed by the Utils time value and "000", the same
			// digits getTime() returns when both calls get the same Utils value; a different value
			// yields a different token.
			token = MD5Encoder.encode(new StringBuffer()
					.append("YOUR_TOKEN_SALT").append(Utils.toUnixSeconds(Utils.getCurrentTime_Today())).append("000").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
	/**
	 * 欢迎页面点添加
	 */
	public static final String WELCOME = MAIN_URL+"/webapp/websiteImages?typeId=28";

	/**
	 * 欢迎页面点添加（第二页）
	 */
	public static final String WELCOME_30 =MAIN_URL+"/webapp/websiteImages?typeId=30";
	
	/**
	 * 查看欢迎页面是否显示
	 */
	public static final String SHOWWELCOME=MAIN_URL+"/webapp/websiteProfile/info?type=appConfig";
	
	/**
	 * 首页轮换图片
	 */
	public static final String HOME_SHUFFING = MAIN_URL+"/webapp/websiteImages?typeId=27";
	
	/**
	 * 首页免费课程
	 */
	public static final String HOME_FREE = MAIN_URL+"/webapp/front/freeCourse?";
	
	/**
	 * 首页精品课程
	 */
	public static final String HOME_GOOD = MAIN_URL+"/webapp/front/newCourse?";
	
	/**
	 * 首页热点课程
	 */
	public static final String HOME_HOT = MAIN_URL+"/webapp/front/topCourse?";
	/**
	 * 课程
	 */
	public static final String COURSE = MAIN_URL+"/webapp/cou/list?";
	
	/**
	 * 课程详情
	 */
	public static final String DETAILS = MAIN_URL+"/webapp/front/couinfo?";
	/**
	 * 课程评价
	 */
	public static final String COURSE_COMMENT = MAIN_URL+"/webapp/app/queryCommon?";
	/**
	 * 发布评论
	 */
	public static final String COURSE_COMMENT_RELEASE = "" + MAIN_URL + "/webapp/app/addcomment?";
	/**
	 * 课程详情目录
	 */
	public static final String DIRECTORY =MAIN_URL+"/webapp/front/kpoint?";
	
	/**
	 * 点播地址
	 */
	public static final String KPOINTDOWN =MAIN_URL+"/webapp/course/kpointDown?";
	
	/**
	 * 点播视频
	 */
	public static final String ON_DEMAND = MAIN_URL+"/webapp/video/url?";
	
	/**
	 * 直播列表
	 */
	public static final String LIVE = MAIN_URL+"/webapp/front/showLivelist?";
	
	/**
	 * 我的课程
	 */
	public static final String MECOURSE = MAIN_URL+"/webapp/myCourse?";
	
	/**
	 * 点击登录
	 */
	public static final String LOGIN = MAIN_URL+"/webapp/login?";
	
	/**
	 * 点击立即注册
	 */
	public static final String REGISTERED = MAIN_URL+"/webapp/websiteProfile/info?";

	/**
	 * 提交注册
	 */
	public static final String REGISTERED_SEND = MAIN_URL+"/webapp/createuser?";
	
	/**
	 * 点击老账号绑定
	 */
	public static final String OLDACCOUNT = MAIN_URL+"/webapp/user/bundingOld?";
	
	/**
	 * 点击提交绑定
	 */
	public static final String NEWACCOUNT = MAIN_URL+"/webapp/user/bundingNew?";
	
	/**
	 * 点击头像隐藏图片
	 */
	public static final String HIDEIMG = MAIN_URL+"/webapp/queryUserById?";
	
	/**
	 * 点击课程激活密钥卡
	 */
	public static final String COURSECARD = MAIN_URL+"/webapp/course/activationcard?";
	
	/**
	 * 点击我的消息
	 */
	public static final String MEMESSAGE = MAIN_URL+"/webapp/letter?";
	
	/**
	 * 删除信息
	 */
	public static final String REMOVEMESSAGE = MAIN_URL+"/webapp/delLetterInbox?";
	
	/**
	 * 点击优惠券
	 */
	public static final String COUPONS = MAIN_URL+"/webapp/myCouPon?";
	
	/**
	 * 点击该课程的优惠券
	 */
	public static final String COUPON = MAIN_URL+"/webapp/coupon/queryByCourse?";
	
	/**
	 * 使用优惠券
	 */
	public static final String USECOUPON = MAIN_URL+"/webapp/coupon/check?";
	
	/**
	 * 点击我的收藏
	 */
	public static final String COLLECTION = MAIN_URL+"/webapp/user/myFavorites?";
	
	/**
	 * 客户会员
	 */
	public static final String ASSOCIATOR = MAIN_URL+"/webapp/user/associator?";
	
	/**
	 * 购买会员
	 */
	public static final String BUY_ASSOCIATOR = MAIN_URL+"/webapp/user/payassociator?";
	
	/**
	 * 会员使用记录
	 */
	public static final String RECORDASSOCIATOR = MAIN_URL+"/webapp/user/associatorRecord?";
	
	/**
	 * 添加收藏
	 */
	public static final String CREATEFAVORITES = MAIN_URL+"/webapp/user/createfavorites?";
	
	/**
	 * 删除收藏
	 */
	public static final String DELETEFAVEORITE = MAIN_URL+"/webapp/user/deleteFaveorite?";
	
	/**
	 * 简介
	 */
	public static final String ABOUT = MAIN_URL+"/webapp/websiteProfile/info?";
	
	/**
	 * 个人信息修改
	 */
	public static final String PERSONALMODIFY = MAIN_URL+"/webapp/updateUser?";
	
	/**
	 * 发送验证码
	 */
	public static final String SENDVALIDATION = MAIN_URL+"/webapp/sendPhoneRegister?";
	
	/**
	 * 未读信息
	 */
	public static final String MESSAGE = MAIN_URL+"/webapp/queryUnReadLetter?";
	
	/**
	 * 修改密码
	 */
	public static final String MODIFYPWD = MAIN_URL+"/webapp/updatePwd?";
	
	/**
	 * 我的账户
	 */
	public static final String MYACCOUNT = MAIN_URL+"/webapp/myAccount?";
	
	/**
	 * 我的订单
	 */
	public static final String ORDERALL = MAIN_URL+"/webapp/myOrderList?";
	
	/**
	 * 取消订单
	 */
	public static final String ORDERALL_CANCEL = MAIN_URL+"/webapp/cancleoder?";
	
	
	/**
	 * 点击立即付款
	 */
	public static final String ANEW = MAIN_URL+"/webapp/order/repayInfo?";
	
	/**
	 * 立即付款成功后
	 */
	public static final String ANEWTWO = MAIN_URL+"/webapp/order/repay?";
	
	/**
	 * 提交订单
	 */
	public static final String SUBMITORDER = MAIN_URL+"/webapp/addOrder?";
	
	/**
	 * 支付状态
	 */
	public static final String REQUESTDATA = MAIN_URL+"/webapp/order/payStatus?";
	
	/**
	 * 发送验证码
	 */
	public static final String SENDCHECK = MAIN_URL+"/webapp/user/findPassCheck?";
	
	/**
	 * 发送验证码
	 */
	public static final String SENDEMAIL = MAIN_URL + "/webapp/user/sendEmailCode?";
	
	/**
	 * 忘记密码提交
	 */
	public static final String SENDTOKEN = MAIN_URL+"/webapp/user/changePwd?";
	
	/**
	 * 图片上传
	 */
	public static final String UPLOADING = MAIN_URL+"/image/appupload?";

	/**
	 * 更新头像图片
	 */
	public static final String UPLOADINGHIDE = MAIN_URL+"/webapp/user/updateImg?";

	/**
	 * 登录提交
	 */
	public static final String SUBMITLOGIN =MAIN_URL+ "/webapp/thirdLogin/return?";

	/**
	 * 发送崩溃信息
	 */
	public static final String SENDCRASHHANDLER =MAIN_URL+ "/image/uploadfile?";

	/*
	SharesDK分享
	 */
	public static final String SETSHARESDK = MAIN_URL + "/webapp/websiteProfile/info?";
	/*
	分销
	 */
	public static final String DISTRIBUTION = MAIN_URL + "/webapp/uc/myInvite?";

	/*
	搜索推荐课程
	 */
	public static final String SEARCH_RECOMMEND_COURCE = MAIN_URL + "/webapp/front/searchRecommend?";

	/*
	搜索推荐考试
	 */
	public static final String SEARCH_RECOMMEND_TEST = MAIN_URL + "/webapp/exam/searchRecommendWords?";

	/*
	发现
	 */
	public static final String FIND = MAIN_URL + "/webapp/front/discoverRecommend?";

	/**
	 * 砍价搜索
	 */
	public static final String SEARCHBARGAINING = MAIN_URL + "/webapp/app/getBargainPublish?";

	/**
	 * 砍价发布
	 */
	public static final String BARGAINING = MAIN_URL + "/webapp/app/bargainPublishAdd?";

	/**
	 * 考试列表
	 */
	public static final String TESTLIST = MAIN_URL + "/webapp/exam/list?";

	/**
	 *我的考试
	 */
	public static final String QUERYMYEXAM = MAIN_URL + "/webapp/exam/queryMyExam?";

	/**
	 * 考试首页
	 */
	public static final String TESTHOME = MAIN_URL + "/webapp/exam/index?";

	/**
	 * 考试详情
	 */
	public static final String TESTINFO = MAIN_URL + "/webapp/exam/info?";

	/**
	 * 考试收藏
	 */
	public static final String TESTCOLLENTION = MAIN_URL + "/webapp/exam/collectPaper?";

	/**
	 * 考试取消收藏
	 */
	public static final String TESTCANCELCOLLENTION = MAIN_URL + "/webapp/exam/cancelCollectPaper?";

	/**
	 * 考试分享
	 */
	public static final String TESTSHARE = MAIN_URL + "/exam/examInfo?qstId=";

	/**
	 * 考试资讯列表
	 */
	public static final String INFORMATION_LIST = MAIN_URL + "/webapp/exam/informationList?";

	/**
	 * 考试资讯详情
	 */
	public static final String INFORMATION_DETAIL = MAIN_URL + "/webapp/exam/informationDetail?";

	/**
	 * 考试结果
	 */
	public static final String TEST_ANSWER = MAIN_URL + "/webapp/exam/paperAnswer?";

	/**
	 * 设置收藏
	 */
	public static final String QUESTION_TO_FAVORITE = MAIN_URL + "/webapp/exam/toFavorite?";

	/**
	 * 取消收藏
	 */
	public static final String QUESTION_NOT_FAVORITE = MAIN_URL + "/webapp/exam/notFavorite?";

	/**
	 *查询试题解析
	 */
	public static final String QUESTION_ANALYSIS = MAIN_URL + "/webapp/exam/queryQuestionAnalysis?";

	/**
	 *添加和修改笔记
	 */
	public static final String ADD_NOTE = MAIN_URL + "/webapp/exam/addOrUpdNote?";

	/**
	 * 考试错题
	 */
	public static final String UC_EXAM_ERROR = MAIN_URL + "/webapp/exam/ucExamError?";

	/**
	 * 闯关
	 */
	public static final String PASSTHROUGH = MAIN_URL + "/webapp/exam/passThrough?";

	/**
	 * 考试试卷提交
	 */
	public static final String PAPERRECORD = MAIN_URL + "/webapp/exam/addPaperRecord?";

	/**
	 * 考试试卷信息
	 */
	public static final String QUESTIONINFO = MAIN_URL + "/webapp/exam/questionInfo?";


	/**
	 * 考试试卷提交后
	 */
	public static final String PAPERREPORT = MAIN_URL + "/webapp/exam/paperReport?";

	/**
	 * 删除错题
	 */
	public static final String DELETE_ERRO_RQST = MAIN_URL + "/webapp/exam/deleteErrorQst?";


	/**
	 * 练习
	 */
	public static final String PRACTICE = MAIN_URL + "/webapp/exam/practiceQuestion?";

	/**
	 * 获取定制题
	 */
	public static final String GET_ORDER_QUESTION = MAIN_URL + "/webapp/app/getOrderQuestion?";

	/**
	 * 定制题试题详情
	 */
	public static final String ORDERPROBLEM = MAIN_URL + "/webapp/practiceQuestion/orderProblem?";

	/**
	 * 正确错误提交
	 */
	public static final String ADDQUESTERRORCHECK = MAIN_URL + "/webapp/exam/addQuestErrorCheck?";

	/**
	 * 练习记录
	 */
	public static final String SUBMITRECORD = MAIN_URL + "/webapp/orderProblom/submitRecord?";
	/**
	 * 再做一次
	 */
	public static final String RESETQUESTION = MAIN_URL + "/webapp/resetQuestion?";

	/**
	 * 考试记录
	 */
	public static final String EXAMHISTORY = MAIN_URL + "/webapp/exam/ucExamHistory?";
	/**
	 * 主资讯
	 */
	public static final String MAININFORMATION = MAIN_URL + "/webapp/showlist?";
	/**
	 * 资讯详情
	 */
	public static final String INFORMATIONDETAIL = MAIN_URL + "/webapp/articleinfo?";
	/**
	 * 资讯统计
	 */
	public static final String ADDPRAISECOUNT = MAIN_URL + "/webapp/article/addPraiseCount?";
	/**
	 * 意见反馈
	 */
	public static final String FEEDBACK = MAIN_URL + "";

	/**
	 * Chooses the base address; class initialization calls it once to set MAIN_URL, and any later
	 * direct call reads RELASE and the property again.
	 */
	public static String getMainUrl() {
		if (RELASE) {
			// A value for the system property "sellebex.mainUrl" overrides Main_URL, but it only
			// reaches the endpoint strings if set before Constants is first initialized.
			return System.getProperty("sellebex.mainUrl", Main_URL);
		} else {
			// The test address is returned without consulting the system property.
			return Test_URL;
		}
	}

	/**
	 * 时间
	 */
	public static String getTime() {
		// Appends "000" to the Utils time value, so a value of 1234 gives "1234000"; getToken
		// hashes the same digits after its salt.
		return Utils.toUnixSeconds(Utils.getCurrentTime_Today()) + "000";
	}
}
