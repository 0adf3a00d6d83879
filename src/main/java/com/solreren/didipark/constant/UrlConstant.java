package com.solreren.didipark.constant;

public interface UrlConstant {
    
    public static final String LOGINRES ="http://www.parkservice.example/parkapp/ap/app/FsRegist"; //注册登录
	
	public static final String RESVALIDCODE = "http://www.parkservice.example/parkapp/ap/app/FsGetValidCode"; //发送验证码
	
	public static final String GETUINFO = "http://www.parkservice.example/parkapp/ap/app/FsGetCustomerInfo"; //获取个人信息
	
	public static final String UPDATEINFO = "http://www.parkservice.example/parkapp/ap/app/FsUpdateCustomerInfo"; //修改个人信息
	
	public static final String ADDCAR = "http://www.parkservice.example/parkapp/ap/app/FsAddCar"; //添加车牌
	
	public static final String REMOVECAR = "http://www.parkservice.example/parkapp/ap/app/FsRemoveCar"; //删除车牌
	
	public static final String GETPARKINGINFO = "http://www.parkservice.example/parkapp/ap/app/FsGetParkingInfo";//获取停车信息 
	
	public static final String PARKINFO = "http://www.parkservice.example/parkapp/ap/app/FsGetParkInfo"; //获取停车场信息
	
	public static final String PARKLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetParkInfoList";//获取停车场信息列表
	
	public static final String GETPARKLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetParkList"; //获取停车场列表
			
	public static final String GETTARGETPARKING ="http://www.parkservice.example/parkapp/ap/app/FsGetTargetParking"; //查询目标停车场

	public static final String GETNEARPARKING ="http://www.parkservice.example/parkapp/ap/app/FsGetNearParking"; //获取附近停车场

	public static final String GETPARKLISTBYSELLER ="http://www.parkservice.example/parkapp/ap/app/FsGetParkListBySeller"; //查询车主发布的停车场(首页)

	public static final String GETPARKLISTBYUSER ="http://www.parkservice.example/parkapp/ap/app/FsGetParkListByUser"; //获取用户(非本人)发布的停车场(首页)

	public static final String FSGETUSERORDER ="http://www.parkservice.example/parkapp/ap/app/FsGetUserOrder"; //获取用户订单
	
	public static final String ADDPARKBYSELLER ="http://www.parkservice.example/parkapp/ap/app/FsAddParkBySeller"; //新增车主停车场(非首页)


	public static final String UPDATEPARKBYUSER ="http://www.parkservice.example/parkapp/ap/app/FsUpdateParkByUser"; //修改用户停车场信息(首页)
	
	public static final String ADDPARKBYUSER ="http://www.parkservice.example/parkapp/ap/app/FsAddParkByUser"; //新增用户停车场信息(首页)

	public static final String GETPARKBYUSER ="http://www.parkservice.example/parkapp/ap/app/FsGetParkByUser"; //获取停车场信息(附近停车场)
	
	public static final String GETPARKBYSELLER ="http://www.parkservice.example/parkapp/ap/app/FsGetParkBySeller"; //获取停车场信息(车主)

	public static final String ADDFEEDBACK ="http://www.parkservice.example/parkapp/ap/app/FsAddFeedback";//意见反馈
	
	public static final String GETWEATHER ="http://www.parkservice.example/parkapp/ap/app/FsGetWeather";   //获取城市天气
	
	public static final String HOTSEARCH ="http://www.parkservice.example/parkapp/ap/app/FsGetSearchHistory";//获取热门停车点
	
	public static final String ADDSEARCHHISTORY ="http://www.parkservice.example/parkapp/ap/app/FsAddSearchHistory";//新增热搜
	
	public static final String GETSETTING = "http://www.parkservice.example/parkapp/ap/app/FsGetSetting"; 	
	
	public static final String UPDATESETTING = "http://www.parkservice.example/parkapp/ap/app/FsUpdateSetting"; 
	
	public static final String GETMSGLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetMsgList";
	
	public static final String GETMSGINFO = "http://www.parkservice.example/parkapp/ap/app/FsGetMsgInfo";
	
	public static final String DELMESSAGE = "http://www.parkservice.example/parkapp/ap/app/FsDelMessage";  //删除消息
	
	public static final String READMESSAGE = "http://www.parkservice.example/parkapp/ap/app/FsReadMessage";  //消息已读
	
	public static final String ILLEGALQUERY = "http://www.dalianjiaojing.com/";  //违章查询
	
	public static final String ABOUTUE = "http://www.parkservice.example/parkapp"; //关于我们
	
	public static final String FORUM = "http://www.parkservice.example:90/forum.php?mod=forumdisplay&fid=2&mobile=2";
	
	public static final String WITHDRAWCASH = "http://www.parkservice.example/parkapp/ap/app/FsWithdrawCash"; //提现接口
	
	public static final String GETROLLLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetRollList"; //获取优惠接口
	
	public static final String GETMANAGERINCOME = "http://www.parkservice.example/parkapp/ap/app/FsGetManagerIncome"; //获取车主收益接口
	
	public static final String GETMANAGEPARK = "http://www.parkservice.example/parkapp/ap/app/FsGetManagePark"; //获取车主已添加车场接口
	
	public static final String GETUSERACCOUNT = "http://www.parkservice.example/parkapp/ap/app/FsGetUserAccount"; //获取用户账户信息接口
	
	public static final String REMOVEPARKMANAGER ="http://www.parkservice.example/parkapp/ap/app/FsRemoveParkFromManager"; //取消收藏接口

	public static final String ADDPARKTOMANAGER ="http://www.parkservice.example/parkapp/ap/app/FsAddParkToManager"; //添加收藏接口
	
	public static final String UPDATEPARKSURPLUS ="http://www.parkservice.example/parkapp/ap/app/FsUpdateParkSurplus"; //更新停车场剩余车位
	
	public static final String GET3RDBINDINGLIST ="http://www.parkservice.example/parkapp/ap/app/FsGet3rdBindingList"; //获取第三方账号绑定列表
	
	public static final String DOWECHATBINDING ="http://www.parkservice.example/parkapp/ap/app/FsDoWechatBinding"; //微信账号绑定接口
	
	public static final String DOALIPAYBINDING ="http://www.parkservice.example/parkapp/ap/app/FsDoAlipayBinding"; //支付宝账号绑定

	public static final String CANCEL3RDBINDING ="http://www.parkservice.example/parkapp/ap/app/FsCancel3rdBinding"; //解绑第三方账号
	
	public static final String UPLOADHDPIC ="http://www.parkservice.example/parkapp/ap/app/FsUploadHdpic"; //上传高清图片
	
	public static final String GETLUCKPAN = "http://www.parkservice.example/parkapp/ap/app/FsGetRollListReg"; //获取幸运大转盘信息
	
	public static final String FSPAYMENTPARKING =  "http://www.parkservice.example/parkapp/ap/app/FsPayMentParking";

	public static final String DOUSERLOG = "http://www.parkservice.example/parkapp/ap/app/FsDoUserLog";

	public static final String FsGetParkInfoCharges =  "http://www.parkservice.example/parkapp/ap/app/FsGetParkInfoCharges/";

	public static final String AGREEMENT = "http://www.parkservice.example/parkapp/authorization.html";
	
	public static final String GETHELPINFO = "http://www.parkservice.example/parkapp/help.html";
	
	 //签到
	public static final String DOUSERSIGN = "http://www.parkservice.example/parkapp/ap/app/FsDoUserSign";
	
	//获取版本信息
	public static final String UPGRADE = "http://www.parkservice.example/parkapp/ap/app/FsGetAppVersion";
	
	public static final String DOUSERROLL = "http://www.parkservice.example/parkapp/ap/app/FsDoUserRollReg";
		
	 //获取抵用劵
	public static final String GETUSERCOUPONS = "http://www.parkservice.example/parkapp/ap/app/FsGetUserCoupons";
	
	//获取抵用劵信息
	public static final String GETUSERCOUPONSLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetUserCouponsList";

	//获取用户搜索历史
	public static final String GETUSERSEARCHHISTORY = "http://www.parkservice.example/parkapp/ap/app/FsGetUserSearchHistory";


	//获取签到信息
	public static final String GETUSERSIGNLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetUserSignList";
	
	public static final String GETNEARHELPLIST = "http://www.parkservice.example/parkapp/ap/app/FsGetNearHelpList";
	
	public static final String GETNEARHELPINFO = "http://www.parkservice.example/parkapp/ap/app/FsGetNearHelpInfo";
	
	public static final String GETHELPNEARPARKING = "http://www.parkservice.example/parkapp/ap/app/FsGetHelpNearParking";
	
	public static final String FSGETPARKCHARGES = "http://www.parkservice.example/parkapp/ap/app/FsGetParkCharges";
	
	public static final String FSGETPANTERPARKFORNAME = "http://www.parkservice.example/parkapp/ap/app/FsGetPanterParkForName";
	
}
