/*
 * Holds the server endpoint URLs and shared app-wide state for the network layer, all as static
 * members of FlowConsts. The base addresses come from the system properties hopsca.service and
 * hopsca.mall, with built-in defaults when those are unset. Each endpoint string is built when the
 * class initializes by appending a path ending in .flow to SERVICE_IP, so its value depends on
 * SERVICE and SERVICE_IP being initialized first. The endpoint fields are non-final, and refleshIp
 * reassigns them against a base passed in at runtime; any code reading a field after that call
 * gets the new URL. The class also keeps status flag strings, mutable login and mall result
 * objects, the device model and OS version, and integer counters that other classes read and write
 * directly.
 */
package norrira.com.cn.hopsca.net;

import android.os.Build;

import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.bean.CategoryResult;
import norrira.com.cn.hopsca.bean.MallHomeResult;

/**
 * 请求的常量
 */
public class FlowConsts {
    /**
     * Status flag strings. STATUE_Y and STATUE_E are the digits "0" and "1", while the other
     * STATUE_ values are single letters. STATUE_N and NO both hold "N", so an equals check against
     * either one matches the same input.
     */
    public static final String STATUE_Y = "0";
    /**
     * STATUE_E differs from STATUE_Y only by its digit. A check that accepts either value needs
     * two comparisons, because neither constant covers the other.
     */
    public static final String STATUE_E = "1";
    /**
     * STATUE_F, STATUE_N and STATUE_W are one-letter values. Since all flags here are strings,
     * comparisons must use equals; == tests object identity and can fail for a value built at
     * runtime from a response.
     */
    public static final String STATUE_F = "F";
    public static final String STATUE_N = "N";
    public static final String STATUE_W = "W";
    /**
     * OK is "Y", while STATUE_Y is "0". The two names look alike but hold different values, so one
     * cannot replace the other in a comparison without changing which inputs match.
     */
    public static final String OK = "Y";
    public static final String NO = "N";
    /**
     * Fixed platform label. Unlike celltype and osversion further down, it is not read from the
     * device.
     */
    public static final String OS = "android";

    /**
     * key is a non-final static, so any class can reassign it at runtime. The new value is then
     * seen by everything in the process that reads FlowConsts.key afterwards.
     */
    public static String key = "YOUR_KEY";
    /**
     * Final text constant. When comparing it with a status message taken from elsewhere, use
     * equals rather than ==.
     */
    public static final String returnMessage = "success";

    /**
     * This lowercase service is mutable and separate from SERVICE. The endpoint strings below are
     * built from SERVICE and SERVICE_IP and do not read it.
     */
    public static String service = "hn";

    // 服务器地址可由系统属性 hopsca.service 指定
    public static final String SERVICE = System.getProperty("hopsca.service", "http://203.0.113.10:8080/");

    /**
     * Built by plain concatenation, so SERVICE must end with "/". For example, a hopsca.service
     * value of "X/" gives "X/hoadmin", while "X" would give "Xhoadmin". This is a final field, so
     * refleshIp cannot change it; it can only rebuild the endpoint fields derived from it. Static
     * fields initialize in textual order, so SERVICE must stay declared above this line.
     */
    public static final String SERVICE_IP = SERVICE + "hoadmin";

    /**
     * Derived from SERVICE, not SERVICE_IP, and final, so it keeps the base chosen at class load
     * even after refleshIp runs.
     */
    public static final String SERVICE_IP_MALL = SERVICE + "store/StoreProduct";
    /**
     * Uses the homa path under SERVICE rather than hoadmin. As a final field it is unaffected by
     * refleshIp, so changing the runtime base leaves this URL pointing at the original SERVICE.
     */
    public static final String NOTIFY_URL = SERVICE + "homa/alipaynotify_c.flow";

    /*******
     * 家乡特家vip
     *******************/
    // 商城地址可由系统属性 hopsca.mall 指定
    public static final String MALLSERVICE = System.getProperty("hopsca.mall", "http://203.0.113.10:889/ecmobile/");

    /**
     * 商城动态码
     **/
    public static final String MALLKey = "YOUR_MALL_KEY";
    /**
     * loginMark is null until some other code assigns it, so readers must handle null before using
     * it.
     */
    public static String loginMark;
    /**
     * Starts false each time the class is loaded. Because it is a plain mutable static, its value
     * persists only for the life of the process.
     */
    public static boolean loginB = false;
    /**
     * Created eagerly at class initialization, so the field starts non-null. It is a non-final
     * static, though: code holding the old reference will not see a replacement object assigned
     * here later.
     */
    public static MallHomeResult mallHomeResult = new MallHomeResult();
    /**
     * Shared category result, created eagerly like mallHomeResult. Any class that mutates it
     * changes the state seen by every other reader of FlowConsts.cresult.
     */
    public static CategoryResult cresult = new CategoryResult();
    // 商城登录实体
    public static MallSessionResult sessionsult = new MallSessionResult();
    // 摇一摇积分使用
    public static int lastx = 0;
    /**
     * lasty pairs with lastx; both start at 0 and are read and written directly by other classes,
     * with no reset here.
     */
    public static int lasty = 0;

/*******
 * vip home登录id
 *******************/
    public static String customerId;
    /**
     * 喵豆积分标识
     **/
    // 喵豆总量
    public static int eltavex = 20;
    // 点击铃铛获取和点击打开摄像头时声音更改
    public static boolean miaodoushengyin = true;
    // 点击蜂鸟正确时，铃铛 、 喵豆震动
    public static boolean miaodouzhengdong = true;
    // buy使用
    public static int buyx = 0;
    /**
     * buyy pairs with buyx. Both start at 0 and, like lastx and lasty, carry values between
     * callers through these shared statics.
     */
    public static int buyy = 0;

    /**
     * 手机型号
     **/
    public static final String celltype = Build.MODEL; // 手机型号
    /**
     * celltype and osversion are read from android.os.Build once, when FlowConsts initializes.
     * Later reads return the captured strings without querying Build again.
     */
    public static final String osversion = Build.VERSION.RELEASE; // 系统版本
    /************
     * 山区请求
     ***********/
    //帮助
    public static String zhxq_GetHelp = SERVICE_IP + "/zhxq_GetHelp.flow";
    // 乐播api
    public static String zhxq_lb_url = SERVICE_IP + "/Lebo_GetURL.flow";
    // 查看版本
    public static String zhxq_get_sysversion = SERVICE_IP + "/zhxq_get_sysversion.flow";
    // 启动页广告
    public static String zhxq_startadv = SERVICE_IP + "/zhxq_startadv.flow";
    // 登录账号密码
    public static String zhxq_login = SERVICE_IP + "/zhxq_login.flow";
    // 登录后根据gardenid获取地址信息
    public static String zhxq_selectgarden = SERVICE_IP + "/zhxq_selectgarden.flow";
    // 登录后获取用户信息
    public static String zhxq_logininfo = SERVICE_IP + "/zhxq_logininfo.flow";
    
    /**
     * Same base and .flow pattern as zhxq_logininfo but a different path, so both endpoints exist
     * side by side. refleshIp rebuilds each of them separately.
     */
    public static String zhxq_logininfo_new = SERVICE_IP + "/zhxq_logininfo_new.flow";
    // 邀请注册
    public static String zhxq_yqzc = SERVICE_IP + "/zhxq_yqzc.flow";
    // 获取配置信息
    public static String zhxq_getinvitation = SERVICE_IP + "/zhxq_getinvitation.flow";
    //忘记密码
    public static String zhxq_forgetpwd = SERVICE_IP + "/zhxq_forgetpwd.flow";
    //短信
    public static String zhxq_sms_RL = SERVICE_IP + "/zhxq_sms_RL.flow";
    //语音sms_RL_Voice
    public static String zhxq_sms_RL_Voice = SERVICE_IP + "/zhxq_sms_RL_Voice.flow";
    //发布话题
    public static String zhxq_publishtopic = SERVICE_IP + "/zhxq_publishtopic.flow";
    // 话题列表帖子
    public static String zhxq_topiclist = SERVICE_IP + "/zhxq_topiclist.flow";
    // 话题点赞
    public static String zhxq_liketopic = SERVICE_IP + "/zhxq_liketopic.flow";
    // 获取回复列表
    public static String zhxq_get_replylist = SERVICE_IP + "/zhxq_get_replylist.flow";
    // 发表回复
    public static String zhxq_subreply = SERVICE_IP + "/zhxq_subreply.flow";
    // 删除回复
    public static String zhxq_delreply = SERVICE_IP + "/zhxq_delreply.flow";
    // 发帖
    public static String zhxq_addtopic = SERVICE_IP + "/zhxq_addtopic.flow";
    // 话题关注
    public static String zhxq_TopicAttention = SERVICE_IP + "/zhxq_TopicAttention.flow";
    // 删除话题
    public static String zhxq_deltopic = SERVICE_IP + "/zhxq_deltopic.flow";
    // 获取小区列表
    public static String zhxq_getgarden = SERVICE_IP + "/zhxq_getgarden.flow";
    // 根据手机号获取小区名字和地址
    public static String zhxq_getuserinfo = SERVICE_IP + "/zhxq_get_userinfo.flow";
    // 缴费类型列表
    public static String zhxq_PayType_list = SERVICE_IP + "/zhxq_PayType_list.flow";
    // 根据手机号修改地址和小区名字
    public static String zhxq_updateinfo = SERVICE_IP + "/zhxq_updateinfo.flow";
    // 获取常用电话
    public static String zhxq_gettelbook = SERVICE_IP + "/zhxq_get_telbook.flow";
    // 搜索常用电话
    public static String zhxq_SearchTelBook = SERVICE_IP + "/zhxq_SearchTelBook.flow";
    // 获取服务类型
    public static String zhxq_get_topictype = SERVICE_IP + "/zhxq_get_topictype.flow";
    // 房产证 默认一张
    public static String zhxq_rzinfo = SERVICE_IP + "/zhxq_rzinfo.flow";
    // 查看-----判断是否显示贴
    public static String zhxq_lookadd = SERVICE_IP + "/zhxq_lookadd.flow";
    // 删除添加话题返回数据
    public static String zhxq_deladdtopic = SERVICE_IP + "/zhxq_deladdtopic.flow";
    // 获取公告类表
    public static String zhxq_getnoticelist = SERVICE_IP + "/zhxq_get_noticelist.flow";
    // 出售分类列表
    public static String zhxq_sellout_list = SERVICE_IP + "/zhxq_sellout_list.flow";
    // 出售发布类型
    public static String zhxq_sellout_type = SERVICE_IP + "/zhxq_sellout_type.flow";
    //首页3tab
    public static String zhxq_getadvs = SERVICE_IP + "/zhxq_getadvs.flow";
    //出售内容
    public static String zhxq_sellout_content = SERVICE_IP + "/zhxq_sellout_content.flow";
    //获得广告信息
    public static String zhxq_get_sellout = SERVICE_IP + "/zhxq_get_sellout.flow";
    //赞
    public static String zhxq_sellout_zan = SERVICE_IP + "/zhxq_sellout_zan.flow";
    //评论
    public static String zhxq_sellout_pinglun = SERVICE_IP + "/zhxq_sellout_pinglun.flow";
    //评论内容
    public static String zhxq_sellout_getpinglun = SERVICE_IP + "/zhxq_sellout_getpinglun.flow";
    //报修列表
    public static String zhxq_GetUserRepair = SERVICE_IP + "/zhxq_GetUserRepair.flow";
    //报修详情
    public static String zhxq_GetUserRepairDetail = SERVICE_IP + "/zhxq_GetUserRepairDetail.flow";
    //报修评价
    public static String zhxq_AddUserRepairComment = SERVICE_IP + "/zhxq_AddUserRepairComment.flow";
    //报修信息
    public static String zhxq_GetUserRepairInfo = SERVICE_IP + "/zhxq_GetUserRepairInfo.flow";
    //更新报修
    public static String zhxq_UpdateUserRepair = SERVICE_IP + "/zhxq_UpdateUserRepair.flow";
    // 话题
    public static String zhxq_topic = SERVICE_IP + "/zhxq_topic_new.flow";
    //获取缴费
    public static String zhxq_getpay = SERVICE_IP + "/zhxq_getpay.flow";
    //费用明细
    public static String zhxq_propertylist = SERVICE_IP + "/zhxq_propertylist.flow";
    //缴费状态
    public static String zhxq_getread = SERVICE_IP + "/zhxq_getread.flow";
    //未交费明细
    public static String zhxq_subproinfo = SERVICE_IP + "/zhxq_subproinfo.flow";
    //未读条数
    public static String zhxq_unread = SERVICE_IP + "/zhxq_unread.flow";
    //房产家人
    public static String zhxq_houseaccountlist = SERVICE_IP + "/zhxq_house_accountlist.flow";
    //删除房产家人
    public static String zhxq_house_delaccount = SERVICE_IP + "/zhxq_house_delaccount.flow";
    //常住人口、访客
    public static String zhxq_frz = SERVICE_IP + "/zhxq_frz.flow";
    //获取rtsp地址
    public static String zhxq_getrtsp = SERVICE_IP + "/zhxq_getrtsp.flow";
    //获得地址列表
    public static String zhxq_GetUserAddr = SERVICE_IP + "/zhxq_GetUserAddr.flow";
    //获得默认地址
    public static String zhxq_GetDefaultUserAddr = SERVICE_IP + "/zhxq_GetDefaultUserAddr.flow";
    //添加地址
    public static String zhxq_AddUserAddr = SERVICE_IP + "/zhxq_AddUserAddr.flow";
    //修改地址
    public static String zhxq_UpdateUserAddr = SERVICE_IP + "/zhxq_UpdateUserAddr.flow";
    //删除地址
    public static String zhxq_DelUserAddr = SERVICE_IP + "/zhxq_DelUserAddr.flow";
    //设置默认地址
    public static String zhxq_SetDefaultUserAddr = SERVICE_IP + "/zhxq_SetDefaultUserAddr.flow";
    //获取城市列表
    public static String zhxq_getcity = SERVICE_IP + "/zhxq_getcity.flow";
    //获取地区列表
    public static String zhxq_getarea = SERVICE_IP + "/zhxq_getarea.flow";
    //小区查询
    public static String zhxq_garden_search = SERVICE_IP + "/zhxq_garden_search.flow";
    //获取楼号
    public static String zhxq_getbuilding = SERVICE_IP + "/zhxq_getbuilding.flow";
    //获得房号
    public static String zhxq_gethouse = SERVICE_IP + "/zhxq_gethouse.flow";
    //手机号码
    public static String zhxq_getphone = SERVICE_IP + "/zhxq_getphone.flow";
    //广告
    public static String zhxq_getad = SERVICE_IP + "/zhxq_getad.flow";
    //收藏详情
    public static String zhxq_sellout_collect = SERVICE_IP + "/zhxq_sellout_collect.flow";
    //删除自己的
    public static String zhxq_sellout_del = SERVICE_IP + "/zhxq_sellout_del.flow";
    //添加常用联系人
    public static String zhxq_caller = SERVICE_IP + "/zhxq_caller.flow";
    //查看联系人
    public static String zhxq_lookcaller = SERVICE_IP + "/zhxq_lookcaller.flow";
    //删除联系人
    public static String zhxq_deletecaller = SERVICE_IP + "/zhxq_deletecaller.flow";
    //意见反馈
    public static String zhxq_yhfk = SERVICE_IP + "/zhxq_yhfk.flow";
    //周边访问
    public static String zhxq_get_pubvideolist = SERVICE_IP + "/zhxq_get_pubvideolist.flow";
    //硬件信息
    public static String zhxq_get_rtspaddr = SERVICE_IP + "/zhxq_get_rtspaddr.flow";
    //升级后硬件信息
    public static String zhxq_get_rtspaddr2 = SERVICE_IP + "/zhxq_get_rtspaddr2.flow";
    //用来获取萤石，英飞拓等普通摄像头信息（和和睿分开）
    public static String zhxq_get_CameraRTSPAddr2 = SERVICE_IP + "/zhxq_get_CameraRTSPAddr2.flow";
    //获取蜂鸟，移康UID
    public static String cell_monitor_getuid = SERVICE_IP + "/cell_monitor_getuid.flow";
    //根据uid设置设备名称 和监控地址
    public static String cell_monitor_deviceset = SERVICE_IP + "/cell_monitor_deviceset.flow";
    //获取设备信息
    public static String zhxq_GetDeviceInfo = SERVICE_IP + "/zhxq_GetDeviceInfo.flow";
    //推送信息
    public static String cell_monitor_streamingnotice = SERVICE_IP + "/cell_monitor_streamingnotice.flow";
    //校验设备用于绑定
    public static String zhxq_CheckDeviceBind = SERVICE_IP + "/zhxq_CheckDeviceBind.flow";
    //添加用户绑定的设备信息
    public static String zhxq_AddUserDeviceInfo = SERVICE_IP + "/zhxq_AddUserDeviceInfo.flow";
    //删除用户绑定的设备信息
    public static String zhxq_DelUserDeviceInfo = SERVICE_IP + "/zhxq_DelUserDeviceInfo.flow";
    //获取海康用户信息:uid
    public static String monitor_hk_userlist = SERVICE_IP + "/monitor_hk_userlist.flow";
    //获取萤石:accessToken
    public static String zhxq_get_accessToken = SERVICE_IP + "/zhxq_get_accessToken.flow";
    //更新萤石:accessToken
    public static String zhxq_update_accessToken = SERVICE_IP + "/zhxq_update_accessToken.flow";
    //修改蜂鸟 移康设备名称
    public static String cell_monitor_devicemodify = SERVICE_IP + "/cell_monitor_devicemodify.flow";
    //删除设备
    public static String cell_monitor_deviceunbund = SERVICE_IP + "/cell_monitor_deviceunbund.flow";
    //获取报警信息
    public static String cell_monitor_getalarm_tx = SERVICE_IP + "/cell_monitor_getalarm_tx.flow";
    //设置报警信息
    public static String cell_monitor_setalarm_tx = SERVICE_IP + "/cell_monitor_setalarm_tx.flow";
    //分页获取云之讯报警
    public static String cell_monitor_queryalarm_all = SERVICE_IP + "/cell_monitor_queryalarm_all.flow";
    //分页获取报警视频列表
    public static String cell_monitor_queryalarm_detail = SERVICE_IP + "/cell_monitor_queryalarm_detail.flow";
    //获取水电缴费账号
    public static String zhxq_pay_ywtype = SERVICE_IP + "/zhxq_pay_ywtype.flow";
    //工资信息
    public static String zhxq_pay_gzinfo = SERVICE_IP + "/zhxq_pay_gzinfo.flow";
    //工资信息
    public static String zhxq_pay_yw = SERVICE_IP + "/zhxq_pay_yw.flow";
    //消息，消防，交通信息
    //消防资
    public static String zhxq_xfzs = SERVICE_IP + "/zhxq_xfzs.flow";
    //交通资讯
    public static String zhxq_jtjl = SERVICE_IP + "/zhxq_jtjl.flow";
    //消防提示
    public static String zhxq_xfts = SERVICE_IP + "/zhxq_xfts.flow";
    //平安小保
    public static String zhxq_HLPAXB = SERVICE_IP + "/HLpaxb.flow";
    /**
     * The field name starts with zhxq_, but the path is HLpaxb2.flow without that prefix, as with
     * zhxq_HLPAXB above. When copying the path into refleshIp, copy the string itself rather than
     * deriving it from the field name.
     */
    public static String zhxq_HLPAXB2 = SERVICE_IP + "/HLpaxb2.flow";
    //更新平安小保
    public static String zhxq_paxb = SERVICE_IP + "/zhxq_paxb.flow";
    //关闭平安小保
    public static String zhxq_update_paxb = SERVICE_IP + "/zhxq_update_paxb.flow";
    //缴费详情
    public static String zhxq_getpay_detail = SERVICE_IP + "/zhxq_getpay_detail.flow";
    //风采智能大厦
    public static String zhxq_wy_fengcai = SERVICE_IP + "/zhxq_wy_fengcai.flow";
    //员工获取
    public static String zhxq_EmployList = SERVICE_IP + "/zhxq_EmployList.flow";
    //物业地图
    public static String zhxq_wy_map = SERVICE_IP + "/zhxq_wy_map.flow";
    //物业建议
    public static String zhxq_wy_advice = SERVICE_IP + "/zhxq_wy_advice.flow";
    //缴费介绍
    public static String zhxq_get_payintroduct = SERVICE_IP + "/zhxq_get_payintroduct.flow";
    //设置默认小区
    public static String zhxq_bind_xq = SERVICE_IP + "/zhxq_set_bindgarden.flow";
    //摄像头列表
    public static String zhxq_get_CameraList = SERVICE_IP + "/zhxq_get_CameraList.flow";
    //摄像头回传地址
    public static String zhxq_get_CameraRTSPAddr = SERVICE_IP + "/zhxq_get_CameraRTSPAddr.flow";
    //获取车的接口
    public static String zhxq_park_getlist = SERVICE_IP + "/zhxq_park_getlist.flow";
    //获取车的接口
    public static String zhxq_park_getinfo = SERVICE_IP + "/zhxq_park_getinfo.flow";
    //我的车信息
    public static String zhxq_mycar_getlist = SERVICE_IP + "/zhxq_mycar_getlist.flow";
    //设置默认车辆
    public static String zhxq_mycar_setdefault = SERVICE_IP + "/zhxq_mycar_setdefault.flow";
    //品牌
    public static String zhxq_mycar_getbrand = SERVICE_IP + "/zhxq_mycar_getbrand.flow";
    //车型
    public static String zhxq_mycar_getmodel = SERVICE_IP + "/zhxq_mycar_getmodel.flow";
    //提交车辆
    public static String zhxq_mycar_add = SERVICE_IP + "/zhxq_mycar_add.flow";
    //发起停车订单
    public static String zhxq_park_makeorder = SERVICE_IP + "/zhxq_park_makeorder.flow";
    //停车状态
    public static String zhxq_park_carstate = SERVICE_IP + "/zhxq_park_carstate.flow";
    //获取停车订单号
    public static String zhxq_park_getorder = SERVICE_IP + "/zhxq_park_carstate.flow";
    //停车订单列表接口(服务)
    public static String zhxq_park_orderlist = SERVICE_IP + "/zhxq_park_orderlist.flow";
    //取消停车订单
    public static String zhxq_park_cancelorder = SERVICE_IP + "/zhxq_park_cancelorder.flow";
    //删除用已取消的订单列表
    public static String zhxq_park_opdel = SERVICE_IP + "/zhxq_park_opdel.flow";
    //lock the car
    public static String zhxq_park_lockcar = SERVICE_IP + "/zhxq_park_lockcar.flow";
    //unlock the car
    public static String zhxq_park_unlockcar = SERVICE_IP + "/zhxq_park_unlockcar.flow";
    //停车历史记录
    public static String zhxq_park_history = SERVICE_IP + "/zhxq_park_history.flow";
    //删除已下载记录
    public static String zhxq_park_delhistory = SERVICE_IP + "/zhxq_park_delhistory.flow";
    //删除车辆
    public static String zhxq_mycar_del = SERVICE_IP + "/zhxq_mycar_del.flow";
    /**
     * Uses the same SERVICE_IP plus path plus .flow pattern as its neighbours. refleshIp rebuilds
     * it with the identical path.
     */
    public static String zhxq_AddInvoice = SERVICE_IP + "/zhxq_AddInvoice.flow";
    //获得发票列表
    public static String zhxq_GetInvoice = SERVICE_IP + "/zhxq_GetInvoice.flow";
    //获得提醒
    public static String zhxq_GetUserNotic = SERVICE_IP + "/zhxq_GetUserNotic.flow";
    //设置提醒状态
    public static String zhxq_SetReadUserNotic = SERVICE_IP + "/zhxq_SetReadUserNotic.flow";
    //删除 单个报警
    public static String cell_monitor_delalarm = SERVICE_IP + "/cell_monitor_delalarm.flow";
    //删除全部
    public static String cell_monitor_delalarm_all = SERVICE_IP + "/cell_monitor_delalarm_all.flow";
    //获取支付宝充值订单号
    public static String zhxq_GetPayBill = SERVICE_IP + "/zhxq_GetPayBill.flow";
    // 获得支付宝信息
    public static String zhxq_getbill_zfbinfo = SERVICE_IP + "/zhxq_getbill_zfbinfo.flow";
    // 支付后修改
    public static String zhxq_backfill = SERVICE_IP + "/zhxq_backfill.flow";
    // 更新
    public static String zhxq_UpdatePay = SERVICE_IP + "/zhxq_UpdatePay.flow";
    // 获取
    public static String zhxq_get_mygarden = SERVICE_IP + "/zhxq_get_mygarden.flow";
    // 更换设置默认小
    public static String zhxq_set_switchgarden = SERVICE_IP + "/zhxq_set_switchgarden.flow";
    // 删除小区
    public static String zhxq_set_delgarden = SERVICE_IP + "/zhxq_set_delgarden.flow";
    // 城市
    public static String zhxq_getarea_infomation = SERVICE_IP + "/zhxq_getarea_infomation.flow";
    // 终端提醒
    public static String zhxq_geturls = SERVICE_IP + "/zhxq_geturls.flow";
    // 环状跑马灯
    public static String zhxq_gosellout = SERVICE_IP + "/zhxq_gosellout.flow";
    // 电话列表
    public static String zhxq_dialsellout = SERVICE_IP + "/zhxq_dialsellout.flow";
    
    //邻居圈列表
    public static String zhxq_GetUserEventCall = SERVICE_IP + "/zhxq_GetUserEventCall.flow";
    
    //邻居圈详细
    public static String zhxq_GetUserEventCallInfo = SERVICE_IP + "/zhxq_GetUserEventCallInfo.flow";
    //邻居圈注册
    public static String zhxq_UserEventCallReg = SERVICE_IP + "/zhxq_UserEventCallReg.flow";
    //邻居圈回复列表
    public static String zhxq_GetUserEventCallReplyList = SERVICE_IP + "/zhxq_GetUserEventCallReplyList.flow";
    //邻居圈提交回复
    public static String zhxq_UserEventCallReply = SERVICE_IP + "/zhxq_UserEventCallReply.flow";
    //判断邻居圈是否注册
    public static String zhxq_PublishUserEventCall = SERVICE_IP + "/zhxq_PublishUserEventCall.flow";
    //注册邻居圈
    public static String sp_zhxq_GetUserEventCallReg = SERVICE_IP + "/sp_zhxq_GetUserEventCallReg.flow";
    //邻居圈提示
    public static String zhxq_UserEventCallTip = SERVICE_IP + "/zhxq_UserEventCallTip.flow";
    //注销邻居圈注册
    public static String zhxq_UserEventCallDel = SERVICE_IP + "/zhxq_UserEventCallDel.flow";

    //获取邀请码
    public static String zhxq_RandDiscount = SERVICE_IP + "/zhxq_RandDiscount.flow";
    //获取消息中心优惠券的信息
    public static String zhxq_GetDiscountInfo = SERVICE_IP + "/zhxq_GetDiscountInfo.flow";
    //修改优惠券使用情况
    public static String zhxq_UpdateUserDiscount = SERVICE_IP + "/zhxq_UpdateUserDiscount.flow";
    //我的优惠券
    public static String zhxq_GetUserDiscount = SERVICE_IP + "/zhxq_GetUserDiscount.flow";
    //手机号注册时判断用户是否存在
    public static String zhxq_CheckUserExists = SERVICE_IP + "/zhxq_CheckUserExists.flow";
    //分享优惠券
    public static String zhxq_ShareUserDiscount = SERVICE_IP + "/zhxq_ShareUserDiscount.flow";
    //邀请码的是否存在
    public static String zhxq_CheckCode = SERVICE_IP + "/zhxq_CheckCode.flow";
    //获取蓝牙钥匙
    public static String zhxq_lock_list = SERVICE_IP + "/zhxq_lock_list.flow";
    //删除蓝牙钥匙
    public static String zhxq_lock_deletecaller = SERVICE_IP + "/zhxq_lock_deletecaller.flow";
    //获取授权钥匙列表
    public static String zhxq_lock_callerlist = SERVICE_IP + "/zhxq_lock_callerlist.flow";
    //蓝牙授权访客
    public static String zhxq_lock_visitor_card = SERVICE_IP + "/zhxq_lock_visitor_card.flow";
    //用户默认的蓝牙钥匙
    public static String zhxq_lock_userdefault = SERVICE_IP + "/zhxq_lock_userdefault.flow";
    //生成二维码
    public static String zhxq_lock_qrcode = SERVICE_IP + "/zhxq_lock_qrcode.flow";

    //获取喵志愿
    public static String zhxq_GetEltavexByGardenId = SERVICE_IP + "/zhxq_GetEltavexByGardenId.flow";
    //更新用户喵志愿
    public static String zhxq_UpdateEltavexUserLog = SERVICE_IP + "/zhxq_UpdateEltavexUserLog.flow";
    //更新用户喵志愿日志
    public static String zhxq_UpdateEltavexLog = SERVICE_IP + "/zhxq_UpdateEltavexLog.flow";

    //获取停车账户余额
    public static String zhxq_park_getBalance = SERVICE_IP + "/zhxq_park_getBalance.flow";
    //新增用户车辆信息
    public static String zhxq_car_add = SERVICE_IP + "/zhxq_car_add.flow";

    //通过车牌查询小区所有信息接口
    public static String park_stayinfo_detail = SERVICE_IP + "/park_stayinfo_detail.flow";

    //车辆的充值
    public static String zhxq_park_rechange1 = SERVICE_IP + "/zhxq_park_rechange1.flow";
    //其他用户车辆的用户信息查询
    public static String zhxq_park_listinfo = SERVICE_IP + "/zhxq_park_listinfo.flow";

    //获取车辆的月卡
    public static String zhxq_park_GetMthCardList = SERVICE_IP + "/zhxq_park_GetMthCardList.flow";
    //获取车辆的邀请码
    public static String zhxq_car_invite = SERVICE_IP + "/zhxq_car_invite.flow";
    //通过邀请码查询车辆信息
    public static String zhxq_car_inviteinfo = SERVICE_IP + "/zhxq_car_inviteinfo.flow";
    //添加或修改车辆信息
    public static String zhxq_car_info = SERVICE_IP + "/zhxq_car_info.flow";
    //获取月卡车位列表接口
    public static String zhxq_preManagement_monthCard_List = SERVICE_IP + "/zhxq_preManagement_monthCard_List.flow";
    //确认月卡车位接口
    public static String zhxq_GetMonthCard = SERVICE_IP + "/zhxq_GetMonthCard.flow";
    //下载月卡接口
    public static String zhxq_preManagement_monthCard = SERVICE_IP + "/zhxq_preManagement_monthCard.flow";
    //获取月卡单价
    public static String zhxq_monthcarcard_rate = SERVICE_IP + "/zhxq_monthcarcard_rate.flow";
    //修改车辆信息
    public static String zhxq_car_modify = SERVICE_IP + "/zhxq_car_modify.flow";
    //删除车辆信息
    public static String zhxq_car_delete = SERVICE_IP + "/zhxq_car_delete.flow";

    //腾讯推送
    public static String zhxq_getuid = SERVICE_IP + "/zhxq_getuid.flow";

    //车辆去保安
    public static String zhxq_park_stayinfo = SERVICE_IP + "/zhxq_park_stayinfo.flow";
    //获取账户明细接口
    public static String zhxq_GetMoneyDet = SERVICE_IP + "/zhxq_GetMoneyDet.flow";

    /**
     * Built on SERVICE with no .flow suffix. refleshIp does not reassign it, so it keeps the base
     * chosen at class load.
     */
    public static String StoreHomePage = SERVICE + "store/StoreProduct/StoreHomePage"; //商城接口
    /**
     * Built on MALLSERVICE with a query string, so the resulting URL is MALLSERVICE followed by
     * ?url=/category. MALLSERVICE must therefore end in "/" for the query to attach to the
     * intended path. Like StoreHomePage, this field is not reassigned by refleshIp.
     */
    public static String category = MALLSERVICE + "?url=/category"; //商城接口
    //设置支付密码
    public static String zhxq_SetPayPasswd = SERVICE_IP + "/zhxq_SetPayPasswd.flow";
    //校验支付密码
    public static String zhxq_CheckPayPasswd = SERVICE_IP + "/zhxq_CheckPayPasswd.flow";


    /**
     * Rebuilds the endpoint fields by concatenating ip with each field's path. The argument should
     * take the same form as SERVICE_IP, without a trailing slash. For example, ip "X/hoadmin"
     * makes zhxq_login "X/hoadmin/zhxq_login.flow", while "X/hoadmin/" would yield a double slash
     * before the path. A null ip produces strings starting with "null", because Java string
     * concatenation turns null into that text. The assignments run one by one with no locking, so
     * call this before issuing requests.
     */
    public static void refleshIp(String ip) {

        //启动页广告
        zhxq_startadv = ip + "/zhxq_startadv.flow";
        //登录账号密码
        zhxq_login = ip + "/zhxq_login.flow";
        // 登录后获取用户信息
        zhxq_logininfo = ip + "/zhxq_logininfo.flow";
        
        // Each assignment must use exactly the same path as the field's declaration. Otherwise the
        // URL silently changes after a refresh while looking correct before one.
        zhxq_logininfo_new = ip + "/zhxq_logininfo_new.flow";
        // 邀请注册
        zhxq_yqzc = ip + "/zhxq_yqzc.flow";
        // 获取配置信息
        zhxq_getinvitation = ip + "/zhxq_getinvitation.flow";
        //短信sms_RL
        zhxq_sms_RL = ip + "/zhxq_sms_RL.flow";
        //发布话题
        zhxq_publishtopic = ip + "/zhxq_publishtopic.flow";
        // 话题列表帖子
        zhxq_topiclist = ip + "/zhxq_topiclist.flow";
        // 话题点赞
        zhxq_liketopic = ip + "/zhxq_liketopic.flow";
        // 发表回复
        zhxq_subreply = ip + "/zhxq_subreply.flow";
        // 发帖
        zhxq_addtopic = ip + "/zhxq_addtopic.flow";
        // 删除话题
        zhxq_deltopic = ip + "/zhxq_deltopic.flow";
        // 获取小区列表
        zhxq_getgarden = ip + "/zhxq_getgarden.flow";
        // 根据手机号获取小区名字和地址
        zhxq_getuserinfo = ip + "/zhxq_get_userinfo.flow";
        // 根据手机号修改地址和小区名字
        zhxq_updateinfo = ip + "/zhxq_updateinfo.flow";
        //获取房产证  默认获取第一张
        zhxq_rzinfo = ip + "/zhxq_rzinfo.flow";
        // 获取回复列表
        zhxq_get_replylist = ip + "/zhxq_get_replylist.flow";
        // 删除回复
        zhxq_delreply = ip + "/zhxq_delreply.flow";
        //查看添加
        zhxq_lookadd = ip + "/zhxq_lookadd.flow";
        //删除话题
        zhxq_deladdtopic = ip + "/zhxq_deladdtopic.flow";
        //获取常用电话
        zhxq_gettelbook = ip + "/zhxq_get_telbook.flow";
        //获取公告类表
        zhxq_getnoticelist = ip + "/zhxq_get_noticelist.flow";
        //出售分类列表
        zhxq_sellout_list = ip + "/zhxq_sellout_list.flow";
        //出售发布类型
        zhxq_sellout_type = ip + "/zhxq_sellout_type.flow";
        //出售内容
        zhxq_sellout_content = ip + "/zhxq_sellout_content.flow";
        //获得广告信息
        zhxq_get_sellout = ip + "/zhxq_get_sellout.flow";
        //赞
        zhxq_sellout_zan = ip + "/zhxq_sellout_zan.flow";
        //评论
        zhxq_sellout_pinglun = ip + "/zhxq_sellout_pinglun.flow";
        //评论内容
        zhxq_sellout_getpinglun = ip + "/zhxq_sellout_getpinglun.flow";
        //费用明细
        zhxq_propertylist = ip + "/zhxq_propertylist.flow";
        //未缴费明细
        zhxq_subproinfo = ip + "/zhxq_subproinfo.flow";
        // 话题
        zhxq_topic = ip + "/zhxq_topic_new.flow";
        //获得缴费数据
        zhxq_getpay = ip + "/zhxq_getpay.flow";
        // The house account endpoints use house_accountlist and house_delaccount in their paths,
        // matching the declarations above even though the field name for the list omits that
        // underscore.
        zhxq_houseaccountlist = ip + "/zhxq_house_accountlist.flow";
        zhxq_house_delaccount = ip + "/zhxq_house_delaccount.flow";
        //小区查询
        zhxq_getcity = ip + "/zhxq_getcity.flow";
        // Building, house and phone lookups are refreshed together with the city query above.
        // Their paths mirror the declarations one for one.
        zhxq_getbuilding = ip + "/zhxq_getbuilding.flow";
        zhxq_gethouse = ip + "/zhxq_gethouse.flow";
        // zhxq_getphone keeps the getphone path. Any renamed path must be updated both here and in
        // the declaration to stay consistent across refreshes.
        zhxq_getphone = ip + "/zhxq_getphone.flow";
        //广告信息
        zhxq_getad = ip + "/zhxq_getad.flow";
        //常用电话
        zhxq_caller = ip + "/zhxq_caller.flow";
        //查看
        zhxq_lookcaller = ip + "/zhxq_lookcaller.flow";
        //删除常用电话
        zhxq_deletecaller = ip + "/zhxq_deletecaller.flow";
        //提交意见反馈
        zhxq_yhfk = ip + "/zhxq_yhfk.flow";
        //摄像头回传
        zhxq_get_rtspaddr = ip + "/zhxq_get_rtspaddr.flow";
        //升级后摄像头回传
        zhxq_get_rtspaddr2 = ip + "/zhxq_get_rtspaddr2.flow";
        //周边访问
        zhxq_get_pubvideolist = ip + "/zhxq_get_pubvideolist.flow";
        // 获取UID
        cell_monitor_getuid = ip + "/cell_monitor_getuid.flow";
        // The cell_monitor endpoints from here through queryalarm_detail are refreshed as a block.
        // Each keeps the cell_monitor_ prefix in its path, exactly as declared.
        cell_monitor_deviceset = ip + "/cell_monitor_deviceset.flow";
        zhxq_GetDeviceInfo = ip + "/zhxq_GetDeviceInfo.flow";
        cell_monitor_streamingnotice = ip + "/cell_monitor_streamingnotice.flow";
        cell_monitor_devicemodify = ip + "/cell_monitor_devicemodify.flow";
        cell_monitor_deviceunbund = ip + "/cell_monitor_deviceunbund.flow";
        cell_monitor_getalarm_tx = ip + "/cell_monitor_getalarm_tx.flow";
        cell_monitor_setalarm_tx = ip + "/cell_monitor_setalarm_tx.flow";
        cell_monitor_queryalarm_all = ip + "/cell_monitor_queryalarm_all.flow";
        // The paged alarm detail endpoint closes this monitor block. The single and bulk alarm
        // deletes are refreshed further down.
        cell_monitor_queryalarm_detail = ip + "/cell_monitor_queryalarm_detail.flow";
        // 缴费接口
        zhxq_pay_ywtype = ip + "/zhxq_pay_ywtype.flow";
        //工资信息
        zhxq_pay_gzinfo = ip + "/zhxq_pay_gzinfo.flow";
        // zhxq_pay_yw shares the base of the other payment endpoints. Its path differs from
        // zhxq_pay_gzinfo even though both declarations carry the same comment text.
        zhxq_pay_yw = ip + "/zhxq_pay_yw.flow";
        //交通资讯
        zhxq_jtjl = ip + "/zhxq_jtjl.flow";
        //消防提示
        zhxq_xfts = ip + "/zhxq_xfts.flow";
        // Both HLPAXB fields map to HLpaxb paths without the zhxq_ prefix. These lines copy those
        // paths exactly rather than building them from the field name.
        zhxq_HLPAXB = ip + "/HLpaxb.flow";
        zhxq_paxb = ip + "/zhxq_paxb.flow";
        zhxq_HLPAXB2 = ip + "/HLpaxb2.flow";
        zhxq_update_paxb = ip + "/zhxq_update_paxb.flow";
        // The payment detail endpoint is rebuilt along with the paxb fields above it. The order of
        // these independent assignments does not change any result.
        zhxq_getpay_detail = ip + "/zhxq_getpay_detail.flow";
        //风采大厦
        zhxq_wy_fengcai = ip + "/zhxq_wy_fengcai.flow";
        zhxq_wy_map = ip + "/zhxq_wy_map.flow";
        zhxq_wy_advice = ip + "/zhxq_wy_advice.flow";
        zhxq_get_payintroduct = ip + "/zhxq_get_payintroduct.flow";
        // zhxq_bind_xq points to the set_bindgarden path, so its path and field name differ. Keep
        // the path string identical to the declaration.
        zhxq_bind_xq = ip + "/zhxq_set_bindgarden.flow";
        // 车信息
        zhxq_park_getlist = ip + "/zhxq_park_getlist.flow";
        // The parking and car endpoints from here to zhxq_mycar_del follow the declaration order
        // above. That makes it easy to check that none of them was skipped.
        zhxq_park_getinfo = ip + "/zhxq_park_getinfo.flow";
        zhxq_mycar_getlist = ip + "/zhxq_mycar_getlist.flow";
        zhxq_mycar_setdefault = ip + "/zhxq_mycar_setdefault.flow";
        zhxq_mycar_getbrand = ip + "/zhxq_mycar_getbrand.flow";
        zhxq_mycar_getmodel = ip + "/zhxq_mycar_getmodel.flow";
        zhxq_mycar_add = ip + "/zhxq_mycar_add.flow";
        zhxq_park_makeorder = ip + "/zhxq_park_makeorder.flow";
        zhxq_park_carstate = ip + "/zhxq_park_carstate.flow";
        // This path string matches the one in the declaration, which is the rule each assignment
        // in this method keeps.
        zhxq_park_getorder = ip + "/zhxq_park_carstate.flow";
        zhxq_park_orderlist = ip + "/zhxq_park_orderlist.flow";
        zhxq_park_cancelorder = ip + "/zhxq_park_cancelorder.flow";
        zhxq_park_opdel = ip + "/zhxq_park_opdel.flow";
        zhxq_park_lockcar = ip + "/zhxq_park_lockcar.flow";
        zhxq_park_unlockcar = ip + "/zhxq_park_unlockcar.flow";
        zhxq_park_history = ip + "/zhxq_park_history.flow";
        zhxq_park_delhistory = ip + "/zhxq_park_delhistory.flow";
        // Car deletion ends the parking block. The other car endpoints, such as zhxq_car_add and
        // zhxq_car_delete, are refreshed further down.
        zhxq_mycar_del = ip + "/zhxq_mycar_del.flow";

        // The single alarm delete is refreshed here, apart from the other monitor fields. The bulk
        // variant, cell_monitor_delalarm_all, is set later in the method.
        cell_monitor_delalarm = ip + "/cell_monitor_delalarm.flow";
        // 支付宝充值
        zhxq_GetPayBill = ip + "/zhxq_GetPayBill.flow";
        // The payment backfill endpoint is refreshed next to zhxq_GetPayBill. zhxq_getbill_zfbinfo
        // and zhxq_UpdatePay are handled further down.
        zhxq_backfill = ip + "/zhxq_backfill.flow";
        //获取
        zhxq_get_mygarden = ip + "/zhxq_get_mygarden.flow";
        // 更改默认小区
        zhxq_set_switchgarden = ip + "/zhxq_set_switchgarden.flow";
        // 搜索小区
        zhxq_garden_search = ip + "/zhxq_garden_search.flow";
        // 删除小区
        zhxq_set_delgarden = ip + "/zhxq_set_delgarden.flow";
        // 通知栏
        zhxq_geturls = ip + "/zhxq_geturls.flow";
        // 环状跑马灯
        zhxq_gosellout = ip + "/zhxq_gosellout.flow";
        // 电话列表
        zhxq_dialsellout = ip + "/zhxq_dialsellout.flow";
        
        // From here to the end, the assignments cover the remaining declared endpoints in roughly
        // their declaration order, each keeping its declared path.
        zhxq_getadvs = ip + "/zhxq_getadvs.flow";
        zhxq_GetHelp = ip + "/zhxq_GetHelp.flow";
        // The path is Lebo_GetURL.flow, which does not match the field name, so copy it from the
        // declaration.
        zhxq_lb_url = ip + "/Lebo_GetURL.flow";
        zhxq_get_sysversion = ip + "/zhxq_get_sysversion.flow";
        zhxq_selectgarden = ip + "/zhxq_selectgarden.flow";
        zhxq_forgetpwd = ip + "/zhxq_forgetpwd.flow";
        zhxq_sms_RL_Voice = ip + "/zhxq_sms_RL_Voice.flow";
        zhxq_TopicAttention = ip + "/zhxq_TopicAttention.flow";
        zhxq_PayType_list = ip + "/zhxq_PayType_list.flow";
        zhxq_SearchTelBook = ip + "/zhxq_SearchTelBook.flow";
        zhxq_get_topictype = ip + "/zhxq_get_topictype.flow";
        // The five repair endpoints are refreshed together and share the UserRepair naming used in
        // their declarations.
        zhxq_GetUserRepair = ip + "/zhxq_GetUserRepair.flow";
        zhxq_GetUserRepairDetail = ip + "/zhxq_GetUserRepairDetail.flow";
        zhxq_AddUserRepairComment = ip + "/zhxq_AddUserRepairComment.flow";
        zhxq_GetUserRepairInfo = ip + "/zhxq_GetUserRepairInfo.flow";
        zhxq_UpdateUserRepair = ip + "/zhxq_UpdateUserRepair.flow";
        zhxq_getread = ip + "/zhxq_getread.flow";
        zhxq_unread = ip + "/zhxq_unread.flow";
        zhxq_frz = ip + "/zhxq_frz.flow";
        zhxq_getrtsp = ip + "/zhxq_getrtsp.flow";
        // The six address endpoints are refreshed as a group and mirror the address declarations
        // one for one.
        zhxq_GetUserAddr = ip + "/zhxq_GetUserAddr.flow";
        zhxq_GetDefaultUserAddr = ip + "/zhxq_GetDefaultUserAddr.flow";
        zhxq_AddUserAddr = ip + "/zhxq_AddUserAddr.flow";
        zhxq_UpdateUserAddr = ip + "/zhxq_UpdateUserAddr.flow";
        zhxq_DelUserAddr = ip + "/zhxq_DelUserAddr.flow";
        zhxq_SetDefaultUserAddr = ip + "/zhxq_SetDefaultUserAddr.flow";
        zhxq_getarea = ip + "/zhxq_getarea.flow";
        zhxq_sellout_collect = ip + "/zhxq_sellout_collect.flow";
        zhxq_sellout_del = ip + "/zhxq_sellout_del.flow";
        // The camera address endpoints CameraRTSPAddr2 and, further down, CameraRTSPAddr are
        // separate fields with separate paths, and both need refreshing.
        zhxq_get_CameraRTSPAddr2 = ip + "/zhxq_get_CameraRTSPAddr2.flow";
        zhxq_CheckDeviceBind = ip + "/zhxq_CheckDeviceBind.flow";
        zhxq_AddUserDeviceInfo = ip + "/zhxq_AddUserDeviceInfo.flow";
        zhxq_DelUserDeviceInfo = ip + "/zhxq_DelUserDeviceInfo.flow";
        // monitor_hk_userlist has no zhxq_ prefix in either its field name or its path.
        monitor_hk_userlist = ip + "/monitor_hk_userlist.flow";
        zhxq_get_accessToken = ip + "/zhxq_get_accessToken.flow";
        zhxq_update_accessToken = ip + "/zhxq_update_accessToken.flow";
        zhxq_xfzs = ip + "/zhxq_xfzs.flow";
        zhxq_EmployList = ip + "/zhxq_EmployList.flow";
        zhxq_get_CameraList = ip + "/zhxq_get_CameraList.flow";
        zhxq_get_CameraRTSPAddr = ip + "/zhxq_get_CameraRTSPAddr.flow";
        // The invoice and user-notice endpoints are refreshed together here, although they are
        // declared near the end of the parking block.
        zhxq_AddInvoice = ip + "/zhxq_AddInvoice.flow";
        zhxq_GetInvoice = ip + "/zhxq_GetInvoice.flow";
        zhxq_GetUserNotic = ip + "/zhxq_GetUserNotic.flow";
        zhxq_SetReadUserNotic = ip + "/zhxq_SetReadUserNotic.flow";
        cell_monitor_delalarm_all = ip + "/cell_monitor_delalarm_all.flow";
        zhxq_getbill_zfbinfo = ip + "/zhxq_getbill_zfbinfo.flow";
        zhxq_UpdatePay = ip + "/zhxq_UpdatePay.flow";
        zhxq_getarea_infomation = ip + "/zhxq_getarea_infomation.flow";
        // The event call group runs through zhxq_UserEventCallDel. sp_zhxq_GetUserEventCallReg
        // keeps the sp_ prefix in its path.
        zhxq_GetUserEventCall = ip + "/zhxq_GetUserEventCall.flow";
        zhxq_GetUserEventCallInfo = ip + "/zhxq_GetUserEventCallInfo.flow";
        zhxq_UserEventCallReg = ip + "/zhxq_UserEventCallReg.flow";
        zhxq_GetUserEventCallReplyList = ip + "/zhxq_GetUserEventCallReplyList.flow";
        zhxq_UserEventCallReply = ip + "/zhxq_UserEventCallReply.flow";
        zhxq_PublishUserEventCall = ip + "/zhxq_PublishUserEventCall.flow";
        sp_zhxq_GetUserEventCallReg = ip + "/sp_zhxq_GetUserEventCallReg.flow";
        zhxq_UserEventCallTip = ip + "/zhxq_UserEventCallTip.flow";
        zhxq_UserEventCallDel = ip + "/zhxq_UserEventCallDel.flow";
        // The discount and user-check endpoints follow, matching the order in which they are
        // declared.
        zhxq_RandDiscount = ip + "/zhxq_RandDiscount.flow";
        zhxq_GetDiscountInfo = ip + "/zhxq_GetDiscountInfo.flow";
        zhxq_UpdateUserDiscount = ip + "/zhxq_UpdateUserDiscount.flow";
        zhxq_GetUserDiscount = ip + "/zhxq_GetUserDiscount.flow";
        zhxq_CheckUserExists = ip + "/zhxq_CheckUserExists.flow";
        zhxq_ShareUserDiscount = ip + "/zhxq_ShareUserDiscount.flow";
        zhxq_CheckCode = ip + "/zhxq_CheckCode.flow";
        // The six lock endpoints are refreshed as a block with the lock_ paths from their
        // declarations.
        zhxq_lock_list = ip + "/zhxq_lock_list.flow";
        zhxq_lock_deletecaller = ip + "/zhxq_lock_deletecaller.flow";
        zhxq_lock_callerlist = ip + "/zhxq_lock_callerlist.flow";
        zhxq_lock_visitor_card = ip + "/zhxq_lock_visitor_card.flow";
        zhxq_lock_userdefault = ip + "/zhxq_lock_userdefault.flow";
        zhxq_lock_qrcode = ip + "/zhxq_lock_qrcode.flow";
        // The three Eltavex endpoints are refreshed here. They are separate from the eltavex
        // counter field, which this method does not touch.
        zhxq_GetEltavexByGardenId = ip + "/zhxq_GetEltavexByGardenId.flow";
        zhxq_UpdateEltavexUserLog = ip + "/zhxq_UpdateEltavexUserLog.flow";
        zhxq_UpdateEltavexLog = ip + "/zhxq_UpdateEltavexLog.flow";
        zhxq_park_getBalance = ip + "/zhxq_park_getBalance.flow";
        zhxq_car_add = ip + "/zhxq_car_add.flow";
        // park_stayinfo_detail has no zhxq_ prefix, unlike the zhxq_park_stayinfo field refreshed
        // a few lines below.
        park_stayinfo_detail = ip + "/park_stayinfo_detail.flow";
        zhxq_park_rechange1 = ip + "/zhxq_park_rechange1.flow";
        zhxq_park_listinfo = ip + "/zhxq_park_listinfo.flow";
        zhxq_park_GetMthCardList = ip + "/zhxq_park_GetMthCardList.flow";
        zhxq_car_invite = ip + "/zhxq_car_invite.flow";
        zhxq_car_inviteinfo = ip + "/zhxq_car_inviteinfo.flow";
        zhxq_car_info = ip + "/zhxq_car_info.flow";
        // The month card endpoints use several different naming styles in their paths. Each one is
        // copied verbatim from its declaration.
        zhxq_preManagement_monthCard_List = ip + "/zhxq_preManagement_monthCard_List.flow";
        zhxq_GetMonthCard = ip + "/zhxq_GetMonthCard.flow";
        zhxq_preManagement_monthCard = ip + "/zhxq_preManagement_monthCard.flow";
        zhxq_monthcarcard_rate = ip + "/zhxq_monthcarcard_rate.flow";
        zhxq_car_modify = ip + "/zhxq_car_modify.flow";
        zhxq_car_delete = ip + "/zhxq_car_delete.flow";
        // zhxq_getuid is a different field and path from cell_monitor_getuid, which was refreshed
        // earlier. Both exist.
        zhxq_getuid = ip + "/zhxq_getuid.flow";
        zhxq_park_stayinfo = ip + "/zhxq_park_stayinfo.flow";
        zhxq_GetMoneyDet = ip + "/zhxq_GetMoneyDet.flow";
        zhxq_SetPayPasswd = ip + "/zhxq_SetPayPasswd.flow";
        // This is the last assignment in the method. An endpoint field added to the class needs a
        // line here too; otherwise it keeps the SERVICE_IP base after refleshIp runs while the
        // others move to the new base.
        zhxq_CheckPayPasswd = ip + "/zhxq_CheckPayPasswd.flow";
    }
}
