/*
 * Collects every server address the app uses as string constants, so request code names an
 * endpoint instead of repeating a literal. Nearly every entry is the same scheme, host and
 * /parkapp/ap/app/ prefix followed by one Fs-prefixed action name, so moving the server means
 * editing each string. ILLEGALQUERY is the exception on a separate host, while ABOUTUE, AGREEMENT,
 * GETHELPINFO and FORUM address pages rather than actions. Interface fields are implicitly public
 * static final, so a class that implements this interface can use the names unqualified.
 */
package com.solreren.didipark.constant;

public interface UrlConstant {
    
    /**
     * The server action name must match exactly, including its case, so a new endpoint should copy
     * this prefix and change only the final segment.
     */
    public static final String LOGINRES ="https://www.parkservice.example/parkapp/ap/app/FsRegist"; //注册登录
	
	public static final String RESVALIDCODE = "https://www.parkservice.example/parkapp/ap/app/FsGetValidCode"; //发送验证码
	
	public static final String GETUINFO = "https://www.parkservice.example/parkapp/ap/app/FsGetCustomerInfo"; //获取个人信息
	
	public static final String UPDATEINFO = "https://www.parkservice.example/parkapp/ap/app/FsUpdateCustomerInfo"; //修改个人信息
	
	public static final String ADDCAR = "https://www.parkservice.example/parkapp/ap/app/FsAddCar"; //添加车牌
	
	public static final String REMOVECAR = "https://www.parkservice.example/parkapp/ap/app/FsRemoveCar"; //删除车牌
	
	public static final String GETPARKINGINFO = "https://www.parkservice.example/parkapp/ap/app/FsGetParkingInfo";//获取停车信息 
	
	public static final String PARKINFO = "https://www.parkservice.example/parkapp/ap/app/FsGetParkInfo"; //获取停车场信息
	
	public static final String PARKLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetParkInfoList";//获取停车场信息列表
	
	public static final String GETPARKLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetParkList"; //获取停车场列表
			
	public static final String GETTARGETPARKING ="https://www.parkservice.example/parkapp/ap/app/FsGetTargetParking"; //查询目标停车场

	public static final String GETNEARPARKING ="https://www.parkservice.example/parkapp/ap/app/FsGetNearParking"; //获取附近停车场

	public static final String GETPARKLISTBYSELLER ="https://www.parkservice.example/parkapp/ap/app/FsGetParkListBySeller"; //查询车主发布的停车场(首页)

	public static final String GETPARKLISTBYUSER ="https://www.parkservice.example/parkapp/ap/app/FsGetParkListByUser"; //获取用户(非本人)发布的停车场(首页)

	public static final String FSGETUSERORDER ="https://www.parkservice.example/parkapp/ap/app/FsGetUserOrder"; //获取用户订单
	
	public static final String ADDPARKBYSELLER ="https://www.parkservice.example/parkapp/ap/app/FsAddParkBySeller"; //新增车主停车场(非首页)


	public static final String UPDATEPARKBYUSER ="https://www.parkservice.example/parkapp/ap/app/FsUpdateParkByUser"; //修改用户停车场信息(首页)
	
	public static final String ADDPARKBYUSER ="https://www.parkservice.example/parkapp/ap/app/FsAddParkByUser"; //新增用户停车场信息(首页)

	public static final String GETPARKBYUSER ="https://www.parkservice.example/parkapp/ap/app/FsGetParkByUser"; //获取停车场信息(附近停车场)
	
	public static final String GETPARKBYSELLER ="https://www.parkservice.example/parkapp/ap/app/FsGetParkBySeller"; //获取停车场信息(车主)

	public static final String ADDFEEDBACK ="https://www.parkservice.example/parkapp/ap/app/FsAddFeedback";//意见反馈
	
	public static final String GETWEATHER ="https://www.parkservice.example/parkapp/ap/app/FsGetWeather";   //获取城市天气
	
	public static final String HOTSEARCH ="https://www.parkservice.example/parkapp/ap/app/FsGetSearchHistory";//获取热门停车点
	
	public static final String ADDSEARCHHISTORY ="https://www.parkservice.example/parkapp/ap/app/FsAddSearchHistory";//新增热搜
	
	/**
	 * Pairs by path with UPDATESETTING below: FsGetSetting reads and FsUpdateSetting writes.
	 */
	public static final String GETSETTING = "https://www.parkservice.example/parkapp/ap/app/FsGetSetting"; 	
	
	public static final String UPDATESETTING = "https://www.parkservice.example/parkapp/ap/app/FsUpdateSetting"; 
	
	/**
	 * FsGetMsgList and FsGetMsgInfo follow the same List/Info pairing as the near-help actions
	 * further down, and sit beside DELMESSAGE and READMESSAGE.
	 */
	public static final String GETMSGLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetMsgList";
	
	public static final String GETMSGINFO = "https://www.parkservice.example/parkapp/ap/app/FsGetMsgInfo";
	
	public static final String DELMESSAGE = "https://www.parkservice.example/parkapp/ap/app/FsDelMessage";  //删除消息
	
	public static final String READMESSAGE = "https://www.parkservice.example/parkapp/ap/app/FsReadMessage";  //消息已读
	
	/**
	 * Unlike its neighbours, this is the root of a different host rather than an action under the
	 * shared prefix, so changing the park server host leaves it untouched.
	 */
	public static final String ILLEGALQUERY = "https://www.dalianjiaojing.com/";  //违章查询
	
	/**
	 * The bare base path with no action segment; every action URL here is this string plus
	 * /ap/app/ and a name.
	 */
	public static final String ABOUTUE = "https://www.parkservice.example/parkapp"; //关于我们
	
	/**
	 * Uses an explicit port 90 and already carries a full query string, so any extra parameter
	 * must be appended with & rather than ?.
	 */
	public static final String FORUM = "https://www.parkservice.example:90/forum.php?mod=forumdisplay&fid=2&mobile=2";
	
	public static final String WITHDRAWCASH = "https://www.parkservice.example/parkapp/ap/app/FsWithdrawCash"; //提现接口
	
	public static final String GETROLLLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetRollList"; //获取优惠接口
	
	public static final String GETMANAGERINCOME = "https://www.parkservice.example/parkapp/ap/app/FsGetManagerIncome"; //获取车主收益接口
	
	public static final String GETMANAGEPARK = "https://www.parkservice.example/parkapp/ap/app/FsGetManagePark"; //获取车主已添加车场接口
	
	public static final String GETUSERACCOUNT = "https://www.parkservice.example/parkapp/ap/app/FsGetUserAccount"; //获取用户账户信息接口
	
	public static final String REMOVEPARKMANAGER ="https://www.parkservice.example/parkapp/ap/app/FsRemoveParkFromManager"; //取消收藏接口

	public static final String ADDPARKTOMANAGER ="https://www.parkservice.example/parkapp/ap/app/FsAddParkToManager"; //添加收藏接口
	
	public static final String UPDATEPARKSURPLUS ="https://www.parkservice.example/parkapp/ap/app/FsUpdateParkSurplus"; //更新停车场剩余车位
	
	public static final String GET3RDBINDINGLIST ="https://www.parkservice.example/parkapp/ap/app/FsGet3rdBindingList"; //获取第三方账号绑定列表
	
	public static final String DOWECHATBINDING ="https://www.parkservice.example/parkapp/ap/app/FsDoWechatBinding"; //微信账号绑定接口
	
	public static final String DOALIPAYBINDING ="https://www.parkservice.example/parkapp/ap/app/FsDoAlipayBinding"; //支付宝账号绑定

	public static final String CANCEL3RDBINDING ="https://www.parkservice.example/parkapp/ap/app/FsCancel3rdBinding"; //解绑第三方账号
	
	public static final String UPLOADHDPIC ="https://www.parkservice.example/parkapp/ap/app/FsUploadHdpic"; //上传高清图片
	
	/**
	 * Targets FsGetRollListReg, a different action from GETROLLLIST's FsGetRollList; DOUSERROLL
	 * uses the matching Reg-suffixed path.
	 */
	public static final String GETLUCKPAN = "https://www.parkservice.example/parkapp/ap/app/FsGetRollListReg"; //获取幸运大转盘信息
	
	public static final String FSPAYMENTPARKING =  "https://www.parkservice.example/parkapp/ap/app/FsPayMentParking";

	/**
	 * Has no inline note; the path ends in FsDoUserLog, using the same FsDo verb form as the sign,
	 * roll and binding actions.
	 */
	public static final String DOUSERLOG = "https://www.parkservice.example/parkapp/ap/app/FsDoUserLog";

	/**
	 * The only action ending in a slash, so a value concatenated onto it becomes a further path
	 * segment; for example, appending 12 gives .../FsGetParkInfoCharges/12. This is a separate
	 * action from FSGETPARKCHARGES below.
	 */
	public static final String FsGetParkInfoCharges =  "https://www.parkservice.example/parkapp/ap/app/FsGetParkInfoCharges/";

	/**
	 * AGREEMENT and GETHELPINFO point at static .html pages under /parkapp, not at /ap/app
	 * actions.
	 */
	public static final String AGREEMENT = "https://www.parkservice.example/parkapp/authorization.html";
	
	public static final String GETHELPINFO = "https://www.parkservice.example/parkapp/help.html";
	
	 //签到
	public static final String DOUSERSIGN = "https://www.parkservice.example/parkapp/ap/app/FsDoUserSign";
	
	//获取版本信息
	public static final String UPGRADE = "https://www.parkservice.example/parkapp/ap/app/FsGetAppVersion";
	
	/**
	 * Shares the Reg suffix with GETLUCKPAN's FsGetRollListReg rather than with GETROLLLIST's
	 * path.
	 */
	public static final String DOUSERROLL = "https://www.parkservice.example/parkapp/ap/app/FsDoUserRollReg";
		
	 //获取抵用劵
	public static final String GETUSERCOUPONS = "https://www.parkservice.example/parkapp/ap/app/FsGetUserCoupons";
	
	//获取抵用劵信息
	public static final String GETUSERCOUPONSLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetUserCouponsList";

	//获取用户搜索历史
	public static final String GETUSERSEARCHHISTORY = "https://www.parkservice.example/parkapp/ap/app/FsGetUserSearchHistory";


	//获取签到信息
	public static final String GETUSERSIGNLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetUserSignList";
	
	/**
	 * The three near-help actions form a group: FsGetNearHelpList, FsGetNearHelpInfo and
	 * FsGetHelpNearParking.
	 */
	public static final String GETNEARHELPLIST = "https://www.parkservice.example/parkapp/ap/app/FsGetNearHelpList";
	
	public static final String GETNEARHELPINFO = "https://www.parkservice.example/parkapp/ap/app/FsGetNearHelpInfo";
	
	public static final String GETHELPNEARPARKING = "https://www.parkservice.example/parkapp/ap/app/FsGetHelpNearParking";
	
	/**
	 * FsGetParkCharges has no trailing slash, unlike FsGetParkInfoCharges above.
	 */
	public static final String FSGETPARKCHARGES = "https://www.parkservice.example/parkapp/ap/app/FsGetParkCharges";
	
	/**
	 * The path keeps the Panter spelling because the string must match the server action exactly;
	 * correcting it here would change the requested URL.
	 */
	public static final String FSGETPANTERPARKFORNAME = "https://www.parkservice.example/parkapp/ap/app/FsGetPanterParkForName";
	
}
