/*
 * Builds and runs the home screen: an auto-rotating ad carousel with page dots, a weather panel
 * fed by the device location, service tiles, a mall goods strip, cart and unread-notice badges,
 * and a door-key fragment. Login and community state are read from SharepreferenceUtil's "hoadmin"
 * store (uid, gid, xq_name, xq_status, tzzx_num) to pick titles, badges and which requests to
 * send. Raw mall HTTP calls run on worker threads and report to handler1 by message code, while
 * HttpHelper calls answer through NetCallBack objects. The community-change broadcast and
 * onActivityResult re-read the stored state and refresh ads and door keys.
 */
package norrira.com.cn.hopsca.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.CxzsActivity;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.activity.mall.HTTP;
import norrira.com.cn.hopsca.activity.mall.MallActivity;
import norrira.com.cn.hopsca.activity.mall.MallBuyActivity;
import norrira.com.cn.hopsca.activity.mall.MallInfoActivity;
import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.activity.mall.MallSpBuyListResult;
import norrira.com.cn.hopsca.activity.shjf.Shjf3Activity;
import norrira.com.cn.hopsca.activity.tzzx.TzzxActivity;
import norrira.com.cn.hopsca.activity.wybx.WxsbActivity;
import norrira.com.cn.hopsca.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.activity.zbfw.Zbfw2Activity;
import norrira.com.cn.hopsca.activity.zntc.TccListActivity;
import norrira.com.cn.hopsca.avtc.P2PConnect;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.AdInfo;
import norrira.com.cn.hopsca.bean.AdInfoResult;
import norrira.com.cn.hopsca.bean.CategoryHomeGoods1;
import norrira.com.cn.hopsca.bean.CategoryListResult;
import norrira.com.cn.hopsca.bean.LoginInfoResult;
import norrira.com.cn.hopsca.bean.EltavexByGardenIdListResult;
import norrira.com.cn.hopsca.bean.EltavexResult;
import norrira.com.cn.hopsca.bean.SelectCityListResult;
import norrira.com.cn.hopsca.bean.SelectCityResult;
import norrira.com.cn.hopsca.bean.SplashPicInfoResult;
import norrira.com.cn.hopsca.bean.TzzxNumInfo;
import norrira.com.cn.hopsca.bean.TzzxNumInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.MD5;
import norrira.com.cn.hopsca.login.SelectAddressActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.appshortcut.AppShortCutUtil;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.hopsca.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import com.baidu.android.pushservice.PushManager;
import com.hzblzx.eltavex.sdk.EltavexKeyAgent;
import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;
import com.eltavex.sdk.demo.OpenDoorFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnActionSheetSelected lets AlertDialogPopupWindow.showSheet report the chosen
 * action back to onClick(int). This class shows sheets with codes 3 (login prompt) and 2
 * (join-community prompt), and onClick(int) also handles code 1.
 */
public class MainActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
    private RelativeLayout container;
    private ImageView iv_weather;
    private TextView tv_week, tv_date, tv_sswd, tv_city, tv_wd, tv_kq,
            tx_message, tv_name;
    private JazzyViewPager mJazzy;
    private ImageView iv_wytz, iv_wybx, iv_shjf, iv_zntc, iv_zbfw, iv_wsgw,
            iv_csjt, iv_grzx, iv_kmgm;
    private LinearLayout ll_right_operation, ll_sxt, ll_sb, ll_sp, ll_message;
    private Button btn_notice_count, btn_buy_count;
    private TextView tv_wytz, tv_wybx, tv_shjf, tv_zntc, tv_zbfw, tv_wsgw,
            tv_csjt, tv_kmgm;
    private FrameLayout fl_ad;
    /**
     * Captions for the built-in banners. Index i here goes with adimgs[i], and both are read by
     * position in initJazzViewPager and onPageSelected when adinfolist is empty, so the two arrays
     * must keep the same length and order.
     */
    private String[] titles = new String[]{"邻里友谊，家和兴业，欢迎体验豪管家小区",
            "青园小区", "水云间小区"};
    private List<View> view_img;
    private List<View> dots;
    /**
     * Three local banner drawables shown when the server returned no ads; page position i shows
     * adimgs[i] with caption titles[i].
     */
    private int[] adimgs = {R.drawable.zhxq_banner1,
            R.drawable.zhxq_banner2, R.drawable.zhxq_banner3};
    private LinearLayout dots_ll;
    /**
     * Ads from the server. getAdInfo replaces this reference on success; an empty list makes
     * initJazzViewPager fall back to the built-in banners, and a non-empty one decides both page
     * count and captions.
     */
    private List<AdInfo> adinfolist = new ArrayList<AdInfo>();
    private FinalBitmap finalBitmap;
    private FinalDb db;
    /**
     * Cart result. It is written on a worker thread in getinfo(uid, sid) before MESSAGETYPE_15 is
     * posted, and read only when handler1 handles that code, so the handler sees the value set for
     * that request.
     */
    private MallSpBuyListResult mallBuyResult;
    /**
     * Goods search result. It is written by the worker thread in getinfo() and then read by mall()
     * after message code 3 reaches handler1.
     */
    private CategoryListResult mallListResult;


    /**
     * Shared layout params for every carousel dot: 8dp square with 1.5dp left and right margins.
     * They are built in initView, so initView must run before initJazzViewPager adds any dot.
     */
    private LinearLayout.LayoutParams ll = null;

    /**
     * Page index for auto-rotation. ViewpagerTask advances it on the executor thread inside
     * synchronized(mJazzy); onPageSelected sets it to the page the user lands on, so rotation
     * continues from a manual swipe.
     */
    private int currentItem = 0;
    /**
     * Created lazily by the first initJazzViewPager call and reused by later calls, so repeated ad
     * refreshes do not start extra rotation timers; onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutor;
    String shareContent = "";
    /**
     * Rolling message titles shown by messhandler; getMessage replaces the list with four fixed
     * entries before starting the timer.
     */
    List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    Timer timer = new Timer();
    /**
     * Index of the next title in list for messhandler. getMessage resets it to 0 before each timer
     * start.
     */
    private int timernum = 0;
    /**
     * Door-open fragment. It is created in initView inside the try block, added to R.id.fl_ad1 by
     * eltavexMethod, and has its sensor turned off before KmgmActivity opens and back on in
     * onActivityResult.
     */
    private OpenDoorFragment mFragment;
    /**
     * Codes handled by handler1. Code 3 is posted by getinfo() as the literal 3 and makes mall()
     * draw the goods strip; code 2 hides the loading dialog; code 1 does nothing.
     */
    private static final int MESSAGETYPE_01 = 1;
    private static final int MESSAGETYPE_02 = 2;
    private static final int MESSAGETYPE_03 = 3;
    /**
     * Request code 3 for the community-selection screens (SelectXqActivity,
     * SelectAddressActivity). A RESULT_OK under it shows a success message and re-registers push
     * tags. It shares the value 3 with MESSAGETYPE_03, but the two are used on separate channels.
     */
    private final int REGISTER_CODE = 0X3;
    /**
     * Holds sid and uid parsed by the synlogin worker thread until handler1 copies them into
     * FlowConsts.sessionsult on the main thread under code 18.
     */
    private MallSessionResult sess = new MallSessionResult();

    /**
     * Codes 18 to 21 for handler1. 18 means a mall session was obtained, 19 comes from a synlogin
     * reply with error_code 6 and starts registration, 20 follows registration, and 21 means cart
     * data is ready for the badge.
     */
    private static final int MESSAGETYPE_12 = 18;
    private static final int MESSAGETYPE_13 = 19;
    private static final int MESSAGETYPE_14 = 20;
    private static final int MESSAGETYPE_15 = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.main);
        AppendTitleBody18();
        // Title choice. A stored uid with a community name shows that name; a uid without a name
        // shows R.string.weixq; no uid shows R.string.weidenglu. SetTopBarListener is attached
        // only in the two fallback cases.
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
            if (!SharepreferenceUtil.getDate(this, "xq_name", "hoadmin")
                    .equals("")) {
                SetTopBarTitle(SharepreferenceUtil.getDate(this, "xq_name",
                        "hoadmin"));
            } else {
                SetTopBarTitle(getResources().getString(R.string.weixq));
                SetTopBarListener();
            }
        } else {
            SetTopBarTitle(getResources().getString(R.string.weidenglu));
            SetTopBarListener();
        }
        System.out.println("手机型号：" + FlowConsts.celltype + "系统版本："
                + FlowConsts.osversion + "分辨率：" + ContextUtil.getWidth(this)
                + "x" + ContextUtil.getHeith(this));
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must come before initData and initJazzViewPager, because those use fl_ad,
        // dots_ll, ll, finalBitmap and mJazzy, which initView assigns.
        createShortCut();
        receiverBrodCast();
        initView();
        initData();
        initJazzViewPager();

        // getLogin may start a background login or fetch ads. locationCurrentPoint leads to the
        // weather request once a position arrives, and getinfo() starts the goods fetch whose
        // result comes back through handler1.
        getLogin();
        locationCurrentPoint();
        getinfo();
        initListener();
        // The unread-notice count is requested only when a uid is stored, because the request
        // sends that uid.
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
            getTzzxNumInfo(SharepreferenceUtil.getDate(this, "uid", "hoadmin"));
        }
        // A gid that is empty or the literal "null" counts as not bound to a community; only a
        // bound user gets push tags registered.
        if (!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim()
                .equals("")
                && !SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim()
                .equals("null")) {
            setTag();
        }

    }

    private void getLogin() {
        // FlowConsts.loginB false means no login has succeeded yet in this process. With
        // remember_pwd "Y" and both a stored account and password, a background login starts. With
        // remember_pwd not "Y", stored session keys are wiped and push tags removed. Once logged
        // in, only the ads are refreshed.
        if (!FlowConsts.loginB) {
            if (SharepreferenceUtil.getDate(this, "remember_pwd", "hoadmin") != null
                    && SharepreferenceUtil.getDate(this, "remember_pwd",
                    "hoadmin").equals("Y")) {
                // If remember_pwd is "Y" but either the account or password is empty, nothing
                // happens here, and the stored session keys stay as they are.
                if (!TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                        "remember_account", "hoadmin"))
                        && !TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                        "remember_password", "hoadmin"))) {
                    final String username = SharepreferenceUtil.getDate(this,
                            "remember_account", "hoadmin");
                    final String pwd = SharepreferenceUtil.getDate(this,
                            "remember_password", "hoadmin");
                    try {
                        login(username, pwd);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Clears seven keys so the screen treats the user as logged out. remember_pwd and
                // remember_password are not touched here.
                SharepreferenceUtil.saveData(this, new String[][]{
                        {"uid", ""}, {"gid", ""}, {"usertype", ""},
                        {"tzzx_num", ""}, {"account", ""},
                        {"remember_account", ""}, {"xq_name", ""}}, "hoadmin");
                // Removes, from the push service, the tags held by ContextUtil, so a logged-out
                // device stops receiving tagged pushes.
                delTag();

            }

        } else {
            getAdInfo();

        }
    }

    /**
     * 创建快捷方式，显示未读数量
     */
    private void createShortCut() {
        // 创建快捷方式，显示未读数量
        if (!SharepreferenceUtil.getDate(this, "infoCount", "hoadmin").equals(
                "")
                || !SharepreferenceUtil
                .getDate(this, "infoCount", "hoadmin")
                .equals("0")) {
            // Stores "0" as the unread count and redraws the launcher shortcut badge with "0".
            SharepreferenceUtil.saveData(this,
                    new String[][]{{"infoCount", "0"}}, "hoadmin");
            AppShortCutUtil.addNumShortCut(this, MainActivity.class, true, "0",
                    false);
        }
    }

    private void initData() {
        // Sets the ad frame height by screen height in pixels: up to 480 gives 90dp, up to 900
        // gives 110dp, up to 1280 gives 160dp, and larger gives 180dp. For example, a height of
        // 854 falls in the 900 tier, so the frame is 110dp. The cast requires fl_ad's parent to be
        // a RelativeLayout.
        if (ContextUtil.getHeith(this) <= 480) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
                    .getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 90);
            fl_ad.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 800) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
                    .getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 110);
            fl_ad.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 900) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
                    .getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 110);
            fl_ad.setLayoutParams(linearParams);
        } else if (ContextUtil.getHeith(this) <= 1280) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
                    .getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 160);
            fl_ad.setLayoutParams(linearParams);
        } else {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fl_ad
                    .getLayoutParams();
            linearParams.height = ContextUtil.dip2px(this, 180);
            fl_ad.setLayoutParams(linearParams);
        }
    }

    /**
     * Unregisters any earlier receiver before creating a new one, so calling this twice does not
     * leave two receivers handling the same broadcast; onDestroy unregisters the last one.
     */
    private void receiverBrodCast() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new ChangeXqReceiverBrodcast();
        registerReceiver(receiver, new IntentFilter(
                "norrira.com.cn.hopsca.activity.changexq.action"));
    }

    /**
     * 切换小区后刷新接收器
     */
    private ChangeXqReceiverBrodcast receiver = null;

    /**
     * Reacts to the community-change broadcast by reapplying the same title rules as onCreate,
     * then showing or hiding the notice badge, then fetching ads again for the new gid.
     */
    class ChangeXqReceiverBrodcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "norrira.com.cn.hopsca.activity.changexq.action")) {
                System.out.println("切换小区后刷新小区信息");

                if (!SharepreferenceUtil.getDate(MainActivity.this, "uid",
                        "hoadmin").equals("")) {
                    if (!SharepreferenceUtil.getDate(MainActivity.this,
                            "xq_name", "hoadmin").equals("")) {
                        SetTopBarTitle(SharepreferenceUtil.getDate(
                                MainActivity.this, "xq_name", "hoadmin"));
                    } else {
                        SetTopBarTitle(getResources()
                                .getString(R.string.weixq));
                        SetTopBarListener();
                    }
                } else {
                    SetTopBarTitle(getResources().getString(R.string.weidenglu));
                    SetTopBarListener();
                }
                // The notice badge is shown only when the trimmed xq_status is "Y"; its text is
                // not changed here and keeps the last count set by getTzzxNumInfo or onResume.
                if (!SharepreferenceUtil
                        .getDate(MainActivity.this, "xq_status", "hoadmin")
                        .trim()
                        .equals("Y")) {
                    btn_notice_count.setVisibility(View.GONE);
                } else {
                    btn_notice_count.setVisibility(View.VISIBLE);
                }
                // getAdInfo sends the currently stored uid and gid, so it must run after the
                // broadcaster has saved the new community.
                getAdInfo();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a mall session exists (sid non-null and uid not empty), the cart count is refreshed
        // each time the screen returns to the foreground.
        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getUid())) {
            getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
        }
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
            // With a stored uid, a stored count that is empty or "0" hides the badge at once; any
            // other value is shown after 500 ms, and the badge is visible only if xq_status is
            // "Y".
            if (SharepreferenceUtil.getDate(this, "tzzx_num", "hoadmin").equals("")
                    || SharepreferenceUtil.getDate(this, "tzzx_num", "hoadmin").trim().equals("0")) {
                btn_notice_count.setVisibility(View.GONE);
            } else {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        btn_notice_count.setText(SharepreferenceUtil.getDate(
                                MainActivity.this, "tzzx_num", "hoadmin"));
                        if (!SharepreferenceUtil
                                .getDate(MainActivity.this, "xq_status",
                                        "hoadmin").trim().equals("Y")) {
                            btn_notice_count.setVisibility(View.GONE);
                        } else {
                            btn_notice_count.setVisibility(View.VISIBLE);

                        }

                    }
                }, 500);
            }
        }

    }

    //获取最新商品
    public void getinfo() {
        // Runs the mall search on a worker thread, because HTTP.PostURLConnection blocks. The
        // result is parsed into mallListResult, and code 3 is posted so mall() builds the views on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The filter asks for category_id "72", page "1" and up to "100" items, with no
                // keyword, price, brand or sort.
                String param = "json={\"filter\":{\"keywords\":\"\",\"category_id\":\"72\",\"price_range\":\"\",\"brand_id\":\"\",\"sort_by\":\"\"},\"pagination\":{\"page\":\"1\",\"count\":\"100\"}}";
                String str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/search", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/search" + param);
                System.out.println(str);
                // If the reply does not parse, mallListResult can end up null; mall() checks for
                // null before drawing anything.
                NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
                mallListResult = ar.read(CategoryListResult.class,
                        NorriRaAjaxResult.ParseType.GSON);
                Message msg_listData = new Message();
                msg_listData.what = 3;
                handler1.sendMessage(msg_listData);
            }
        }).start();

    }

    private void getMessage() {
        // Replaces any earlier titles with four fixed entries, so messhandler cycles through
        // indexes 0 to 3.
        list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title",
                "[消息]豪管家大减价!!![消息]豪管家大减价!!![消息]豪管家大减价!!![消息]豪管家大减价!!!");
        list.add(map);
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("title", "[消息]京东大促销!!!");
        list.add(map1);
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("title",
                "[消息]买手机到国美!!![消息]买手机到国美!!![消息]买手机到国美!!![消息]买手机到国美!!!");
        list.add(map2);
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("title", "[消息]上天猫就够了!!!");
        list.add(map3);
        if (list.size() > 0) {
            // Timer(true) creates a daemon timer thread that fires task after 1 s and then every 5
            // s. task is a single TimerTask field, and java.util.Timer accepts a given task only
            // once, so a second schedule call with it throws IllegalStateException.
            timer = new Timer(true);
            timernum = 0;
            timer.schedule(task, 1000, 5000);
        }
    }

    private void initView() {
        // The share text joins the app name with the share URL stored under "shareurl"; the
        // ll_right_operation click passes it to ShareUrlActivity.
        shareContent = "加入"
                + getResources().getString(R.string.app_name)
                + "，享受“白金式”物业服务！下载请点击："
                + SharepreferenceUtil.getDate(this, "shareurl", "hoadmin");
        db = DbHelp.getInstance(this);
        finalBitmap = FinalBitmap.create(this);
        // The key agent setup runs inside a try block. mFragment is assigned only if the three
        // agent calls before it succeed, and the later calls on mFragment expect it to exist.
        try {
            EltavexKeyAgent.init(this);
            EltavexKeyAgent.registerBluetooth(this);
            EltavexKeyAgent.setNeedSensor(false);
            mFragment = new OpenDoorFragment();
            mFragment.setNeedSensor(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container = (RelativeLayout) findViewById(R.id.container);

        ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
        iv_weather = (ImageView) findViewById(R.id.iv_weather);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_sswd = (TextView) findViewById(R.id.tv_sswd);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_wd = (TextView) findViewById(R.id.tv_wd);
        tv_kq = (TextView) findViewById(R.id.tv_kq);
        tx_message = (TextView) findViewById(R.id.tx_message);
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
        mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);

        tv_wytz = (TextView) findViewById(R.id.tv_wytz);
        tv_wybx = (TextView) findViewById(R.id.tv_wybx);
        tv_shjf = (TextView) findViewById(R.id.tv_shjf);
        tv_zntc = (TextView) findViewById(R.id.tv_zntc);
        tv_zbfw = (TextView) findViewById(R.id.tv_zbfw);
        tv_wsgw = (TextView) findViewById(R.id.tv_wsgw);

        tv_csjt = (TextView) findViewById(R.id.tv_csjt);
        tv_kmgm = (TextView) findViewById(R.id.tv_kmgm);

        ll_sxt = (LinearLayout) findViewById(R.id.ll_sxt);
        ll_sb = (LinearLayout) findViewById(R.id.ll_sb);
        ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);

        // Screens narrower than 720 px get 12 sp labels on all eight tiles; others get 14 sp.
        if (ContextUtil.getWidth(this) < 720) {
            tv_wytz.setTextSize(12);
            tv_wybx.setTextSize(12);
            tv_shjf.setTextSize(12);
            tv_zntc.setTextSize(12);
            tv_zbfw.setTextSize(12);
            tv_wsgw.setTextSize(12);
            tv_kmgm.setTextSize(12);
            tv_csjt.setTextSize(12);
        } else {
            tv_wytz.setTextSize(14);
            tv_wybx.setTextSize(14);
            tv_shjf.setTextSize(14);
            tv_zntc.setTextSize(14);
            tv_zbfw.setTextSize(14);
            tv_wsgw.setTextSize(14);
            tv_kmgm.setTextSize(14);
            tv_csjt.setTextSize(14);
        }
        iv_shjf = (ImageView) findViewById(R.id.iv_shjf);
        iv_zbfw = (ImageView) findViewById(R.id.iv_zbfw);
        iv_wsgw = (ImageView) findViewById(R.id.iv_wsgw);
        iv_csjt = (ImageView) findViewById(R.id.iv_csjt);
        iv_wytz = (ImageView) findViewById(R.id.iv_wytz);
        iv_wybx = (ImageView) findViewById(R.id.iv_wybx);
        iv_zntc = (ImageView) findViewById(R.id.iv_zntc);
        iv_grzx = (ImageView) findViewById(R.id.iv_grzx);
        iv_kmgm = (ImageView) findViewById(R.id.iv_kmgm);
        btn_notice_count = (Button) findViewById(R.id.btn_notice_count1);
        btn_buy_count = (Button) findViewById(R.id.btn_buy_count);
        tv_name = (TextView) findViewById(R.id.tv_ad_title);
        dots_ll = (LinearLayout) findViewById(R.id.ll_dot);
        // Dot size and spacing in dp are turned into pixels here, once for all dots.
        ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8f),
                ContextUtil.dip2px(this, 8f));
        ll.setMargins(ContextUtil.dip2px(this, 1.5f), 0,
                ContextUtil.dip2px(this, 1.5f), 0);
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);

        // Today's date is formatted as yyyy-MM-dd so getWeekOfDate can split it on '-' and return
        // the weekday name.
        tv_week.setText(getWeekOfDate(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date())));
        tv_date.setText(new SimpleDateFormat("MM/dd").format(new Date()));

    }

    private void initListener() {
        // Opens the cart with request code 1 and then finishes this activity right away, so this
        // instance is gone while the cart screen is showing.
        btn_buy_count.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                OpenActivityForResult(MallBuyActivity.class, 1);
                finish();

            }
        });
        ll_right_operation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        ShareUrlActivity.class);
                intent.putExtra("shareContent", shareContent);
                startActivity(intent);
            }
        });
        // 智能停车
        iv_zntc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivityForResult(TccListActivity.class, 1);
            }
        });
        // The fragment's sensor is turned off before KmgmActivity opens with request code 10009;
        // onActivityResult turns it back on whatever the request code.
        iv_kmgm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mFragment.setNeedSensor(false);
                OpenActivityForResult(KmgmActivity.class, 10009);


            }
        });
        // 物业报修
        iv_wybx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivityForResult(WxsbActivity.class, 1);
            }
        });
        // 水电缴费
        iv_shjf.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivityForResult(Shjf3Activity.class, 1);
            }
        });
        // 物业通知
        iv_wytz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks the login gates in order: no uid shows sheet 3 (login), an unbound gid
                // ("" or "null") shows sheet 2 (join), and otherwise TzzxActivity opens. The sheet
                // answer arrives in onClick(int).
                if (SharepreferenceUtil.getDate(MainActivity.this, "uid",
                        "hoadmin").equals("")) {
                    AlertDialogPopupWindow.showSheet(MainActivity.this,
                            MainActivity.this, "您还没有登录，是否现在登录", 3);
                } else if (SharepreferenceUtil
                        .getDate(MainActivity.this, "gid", "hoadmin").trim()
                        .equals("")
                        || SharepreferenceUtil
                        .getDate(MainActivity.this, "gid", "hoadmin").trim()
                        .equals("null")) {
                    AlertDialogPopupWindow
                            .showSheet(MainActivity.this, MainActivity.this,
                                    "您现在还没有加入您所在的小区，是否现在加入", 2);
                } else {
                    OpenActivityForResult(TzzxActivity.class, 1);

                }
            }
        });
        // 周边服务
        iv_zbfw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivityForResult(Zbfw2Activity.class, 1);
            }
        });
        // 商城
        iv_wsgw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivity(MallActivity.class);

            }
        });
        // 出行助手
        iv_csjt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenActivityForResult(CxzsActivity.class, 1);
            }
        });

        // 摄像头
        ll_sxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        MyWebViewActivity.class);
                // Both product tiles open a fixed item page under FlowConsts.SERVICE in
                // MyWebViewActivity.
                String url = FlowConsts.SERVICE + "item.htm?spm=686.1000925.0.0.QOcU39&id=41840198629";
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        ll_sb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        MyWebViewActivity.class);
                String url = FlowConsts.SERVICE + "item.htm?spm=686.1000925.0.0.QOcU39&id=41924920330";
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        dhinitView();
        setbg(1);
        wdjOnclick(1, false);
        kmgmOnclick(1, false);
        buyOnclick(1, false);
        grzxOnclick(1, false);
    }

    /**
     * Runs on the Timer thread, so it only posts code 1 to messhandler, which changes the text
     * view on the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            messhandler.sendMessage(message);
        }
    };
    /**
     * Each tick shows list[timernum] and advances the index. When the index reaches the list size,
     * that tick only resets it to 0 and the old text stays. With four titles, ticks show 0, 1, 2,
     * 3, then one tick resets, then 0 again.
     */
    private Handler messhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ll_message.setVisibility(View.VISIBLE);
                    if (timernum < list.size()) {
                        tx_message.setText(list.get(timernum).get("title"));
                        timernum++;
                    } else {
                        timernum = 0;
                    }
                    break;
            }
        }

    };

    private void initJazzViewPager() {
        // Clears the old dots first, because this method runs again after every ad fetch and would
        // otherwise add duplicates.
        if (dots_ll != null)
            dots_ll.removeAllViews();
        // New lists each call. view_img[i] and dots[i] match page position i, and onPageSelected
        // indexes both by that position.
        view_img = new ArrayList<View>();
        dots = new ArrayList<View>();
        // Server ads are used if any exist; otherwise three local banners with the titles captions
        // are built.
        if (adinfolist.size() > 0) {
            for (int i = 0; i < adinfolist.size(); i++) {

                View view = getLayoutInflater().inflate(
                        R.layout.main_ad_item, null);
                // The URL is captured per page. A click opens it in MyWebViewActivity only if it
                // is non-null and contains "http"; other values make the click do nothing.
                final String url = adinfolist.get(i).getUrl();
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setAdjustViewBounds(true);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                finalBitmap.display(img, adinfolist.get(i).getPicurl());
                img.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (url != null && url.contains("http")) {
                            Intent intent = new Intent(MainActivity.this,
                                    MyWebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                });
                view_img.add(view);
                // Position 0 starts with the focused dot and its caption, which matches
                // MyJazzyViewPager's starting oldPosition of 0.
                if (i == 0) {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setBackgroundResource(R.drawable.app_dot_focused);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
                            ContextUtil.dip2px(this, 1.5f), 0);
                    dots_ll.addView(dot);
                    dots.add(dot);
                    tv_name.setText(adinfolist.get(i).getContent());
                } else {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
                            ContextUtil.dip2px(this, 1.5f), 0);
                    dot.setBackgroundResource(R.drawable.app_dot_normal);
                    dots_ll.addView(dot);
                    dots.add(dot);
                }
            }
        } else {
            // Fallback pages use local drawables as backgrounds, and their click listeners do
            // nothing.
            for (int i = 0; i < adimgs.length; i++) {
                View view = getLayoutInflater().inflate(
                        R.layout.main_ad_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setBackgroundResource(adimgs[i]);
                img.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                view_img.add(view);
                if (i == 0) {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setBackgroundResource(R.drawable.app_dot_focused);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
                            ContextUtil.dip2px(this, 1.5f), 0);
                    dots_ll.addView(dot);
                    dots.add(dot);
                    tv_name.setText(titles[i]);
                } else {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
                            ContextUtil.dip2px(this, 1.5f), 0);
                    dot.setBackgroundResource(R.drawable.app_dot_normal);
                    dots_ll.addView(dot);
                    dots.add(dot);
                }
            }
        }
        // The adapter is replaced and the pager jumps to page 0 only when pages were built.
        if (view_img.size() > 0) {
            mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
            mJazzy.setCurrentItem(0);
        }
        // A new listener is installed on each rebuild, so its oldPosition starts again at 0, in
        // step with the reset dots.
        mJazzy.setOnPageChangeListener(new MyJazzyViewPager());
        // 自动轮播
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
                    TimeUnit.SECONDS);
        }
    }

    private void getWeatherInfo() {
        // Each call runs a new AsyncTask instance, because an AsyncTask can execute only once.
        new MyAsyncTask().execute();
    }

    LocationCurrentPoint currentPoint;

    private void locationCurrentPoint() {
        // The location callback's refresh() triggers the weather request. currentPoint is kept so
        // onDestroy can release it.
        currentPoint = new LocationCurrentPoint(this);
        currentPoint.initParam();
        currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {

            @Override
            public void refresh() {
                getWeatherInfo();
            }
        });
    }

    /**
     * Fetches the weather text off the main thread in doInBackground and hands it to doingData on
     * the main thread in onPostExecute.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        // 后台请求天气接口
        @Override
        protected String doInBackground(String... params) {
            // A default city is URL-encoded first. If LocationCurrentPoint.city has been set, the
            // located city replaces it and is encoded as UTF-8 percent escapes for the query
            // string.
            String city_str = "长沙";
            try {
                city_str = URLEncoder.encode(city_str, "UTF-8");
                if (LocationCurrentPoint.city != null) {
                    city_str = LocationCurrentPoint.city;
                    city_str = URLEncoder.encode(city_str, "UTF-8");
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // getJsonContent returns "" on any failure. In that case doingData's new
            // JSONObject("") throws, and the user sees the failure toast.
            String path = FlowConsts.SERVICE + "telematics/v3/weather?location="
                    + city_str + "&output=json&ak=YOUR_BAIDU_AK";
            String jsonString = getJsonContent(path);
            return jsonString;
        }

        // 在主线程中用返回结果刷新界面
        @Override
        protected void onPostExecute(String result) {
            doingData(result);
        }
    }

    /**
     * 请求地址并返回内容
     *
     * @param url_path
     * @return
     */
    public String getJsonContent(String url_path) {
        try {
            // Opens a GET with a 3 s connect timeout. Only HTTP 200 returns a body; any other
            // status or any exception gives "".
            URL url = new URL(url_path);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            if (connection.getResponseCode() == 200) {
                return changeInputStream(connection.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes all bytes at once
     * with the platform default charset. An IOException returns "" because jsonString is set only
     * after the loop ends.
     */
    private static String changeInputStream(InputStream inputStream) {
        String jsonString = "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            jsonString = new String(outputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 解析天气json数据
     *
     * @param data
     */
    public void doingData(String data) {
        // Expects an object with an int "error", "results"[0] holding "currentCity" and
        // "weather_data"[0] holding "date", "temperature" and "weather". A non-zero error leaves
        // the panel unchanged and shows no toast.
        System.out.println("百度天气接口数据在这" + data);
        JSONObject json = null;
        try {
            json = new JSONObject(data);
            int returnResult = json.getInt("error");
            if (returnResult == 0) {// 正常返回
                // The value is not kept, but getString still throws JSONException if "date" is
                // missing, which leads to the toast.
                json.getString("date");

                JSONArray posts = json.getJSONArray("results");
                JSONObject tempObj = (JSONObject) posts.get(0);
                // 定位城市
                tv_city.setText(tempObj.getString("currentCity"));
                JSONArray tempArr = tempObj.getJSONArray("weather_data");
                JSONObject tempWeatherData = (JSONObject) tempArr.get(0);
                String sswd = tempWeatherData.getString("date").toString();
                // 当前温度

                String wd = tempWeatherData.getString("temperature");
                tv_wd.setText(wd);
                // With a live reading, the text after the full-width colon is used, up to three
                // characters, cut at ")". For example, "周一 (实时：8℃)" gives "8℃)" and then "8℃". The
                // length check keeps substring within bounds.
                if (sswd != null && sswd.contains("实时：")) {
                    if (sswd.indexOf("：") + 4 <= sswd.length()) {
                        String wdstr = sswd.substring(sswd.indexOf("：") + 1,
                                sswd.indexOf("：") + 4).trim();
                        if (wdstr.contains(")")) {
                            wdstr = wdstr.substring(0, wdstr.indexOf(")"));
                        }
                        tv_sswd.setText(wdstr);
                    }
                } else if (wd != null && wd.contains("~")) {
                    if (wd.substring(0, wd.indexOf("~")).trim().contains("°C")) {
                        tv_sswd.setText(wd.substring(0, wd.indexOf("~")).trim());
                    } else {
                        tv_sswd.setText(wd.substring(0, wd.indexOf("~")).trim()
                                + "°C");
                    }
                } else {
                    tv_sswd.setText(wd);
                }
                tv_kq.setText(tempWeatherData.getString("weather"));

                String tempWeatherType = tempWeatherData.getString("weather");

                // Splits a "转" forecast into a day part and a night part. For example, "多云转小雨"
                // gives day "多云" and night "小雨". A "转" at index 0 is treated as no split, because
                // the test needs changeType > 0.
                int changeType = tempWeatherType.indexOf("转");
                String dayWeatherType = null, nightWeatherType = null;
                if (changeType > 0) {
                    dayWeatherType = tempWeatherType.substring(0, changeType);
                    nightWeatherType = tempWeatherType.substring(
                            changeType + 1, tempWeatherType.length());
                } else {
                    dayWeatherType = tempWeatherType;
                    nightWeatherType = tempWeatherType;
                }
                // ContextUtil.isNight picks the night part and the night icon set (time 1);
                // otherwise the day part with set 0 is used.
                if (!ContextUtil.isNight()) {
                    iv_weather.setImageResource(parseIcon(0, dayWeatherType));
                } else {
                    iv_weather.setImageResource(parseIcon(1, nightWeatherType));
                }
            }
        } catch (JSONException e) {
            // Any JSON failure shows the toast; views set before the failing lookup keep their new
            // values.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "网络不给力，天气更新失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Runs on the scheduled executor thread. It advances the page modulo the page count, so 3
     * pages go 0→1→2→0, and lets the main-thread handler move the pager.
     */
    class ViewpagerTask implements Runnable {

        @Override
        public void run() {
            synchronized (mJazzy) {
                currentItem = (currentItem + 1) % view_img.size();
                handler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * Created on the main thread, so setCurrentItem runs there; the pager then calls
     * onPageSelected, which updates the caption and dots.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mJazzy.setCurrentItem(currentItem);
        }

    };

    /**
     * Keeps the caption, the dots and currentItem in step with the page shown, whether it was
     * reached by swipe or by auto-rotation.
     */
    public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {

        /**
         * The previously selected position, whose dot is set back to normal on the next selection.
         */
        private int oldPosition = 0;

        public MyJazzyViewPager() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("路口图片位置------>" + position);
            mJazzy.setCurrentItem(position);
            // Storing the selected position means the next auto-rotation tick goes on from the
            // page the user chose.
            currentItem = position;
            // Captions come from the same source that built the pages, so positions match as long
            // as adinfolist is not changed between a rebuild and a selection.
            if (adinfolist.size() > 0) {
                tv_name.setText(adinfolist.get(position).getContent());

            } else {
                tv_name.setText(titles[position]);

            }

            // Only two dots are repainted per selection: the old one back to normal and the new
            // one to focused.
            dots.get(oldPosition).setBackgroundResource(
                    R.drawable.app_dot_normal);
            dots.get(position).setBackgroundResource(
                    R.drawable.app_dot_focused);
            oldPosition = position;
        }

    }

    /**
     * 解析Week
     *
     * @param datestr
     * @return
     */
    public static String getWeekOfDate(String datestr) {
        // Expects "yyyy-MM-dd". Fewer than three parts throw ArrayIndexOutOfBoundsException, and
        // non-numeric parts throw NumberFormatException. A month of 0 is clamped to January.
        String[] time = datestr.split("-");
        String[] weekDays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        Calendar cal = Calendar.getInstance();
        // 月份是从0开始算的
        if (Integer.parseInt(time[1]) - 1 < 0) {
            cal.set(Integer.parseInt(time[0]), 0, Integer.parseInt(time[2]));
        } else {
            cal.set(Integer.parseInt(time[0]),
                    Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
        }

        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; subtracting 1 gives indexes 0
        // to 6 into weekDays, which starts on Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * Returns the current time as a 24-hour "HH:mm" string.
     */
    public String getCurTime() {
        Calendar c = Calendar.getInstance();// 获取当前时间
        c.setTime(new Date());
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");

        return f.format(c.getTime());
    }

    /**
     * 图标匹配
     */
    private int parseIcon(int time, String strIcon) {
        // The default icon is wether_ico00, and a null name gives -1. Day names (time 0) must
        // match exactly; unmatched names keep the default. Night lookups test indexOf > 0, so the
        // character must come after the first position, in the order 晴, 云, 雨, 雪, 雷, 冰. For
        // example, "多云" has 云 at 1 and gives ico33, "雷阵雨" has 雨 at 2 and gives ico34, and "晴" has
        // index 0 and falls to the final ico32.
        int id = R.drawable.wether_ico00;
        if (strIcon == null)
            id = -1;
        else if (time == 0) {
            // The compound "转" names in this chain only match when the caller passes an unsplit
            // string; doingData splits at "转" before calling, so it sends single names.
            if ("晴".equals(strIcon))
                id = R.drawable.wether_ico00;
            else if ("多云".equals(strIcon))
                id = R.drawable.wether_ico01;
            else if ("阴".equals(strIcon))
                id = R.drawable.wether_ico02;
            else if ("阵雨".equals(strIcon))
                id = R.drawable.wether_ico03;
            else if ("雷阵雨".equals(strIcon))
                id = R.drawable.wether_ico04;
            else if ("雷阵雨伴有冰雹".equals(strIcon))
                id = R.drawable.wether_ico05;
            else if ("雨夹雪".equals(strIcon))
                id = R.drawable.wether_ico06;
            else if ("小雨".equals(strIcon))
                id = R.drawable.wether_ico07;
            else if ("中雨".equals(strIcon))
                id = R.drawable.wether_ico08;
            else if ("大雨".equals(strIcon))
                id = R.drawable.wether_ico09;
            else if ("暴雨".equals(strIcon))
                id = R.drawable.wether_ico10;
            else if ("大暴雨".equals(strIcon))
                id = R.drawable.wether_ico11;
            else if ("特大暴雨".equals(strIcon))
                id = R.drawable.wether_ico12;
            else if ("阵雪".equals(strIcon))
                id = R.drawable.wether_ico13;
            else if ("小雪".equals(strIcon))
                id = R.drawable.wether_ico14;
            else if ("中雪".equals(strIcon))
                id = R.drawable.wether_ico15;
            else if ("大雪".equals(strIcon))
                id = R.drawable.wether_ico16;
            else if ("暴雪".equals(strIcon))
                id = R.drawable.wether_ico17;
            else if ("雾".equals(strIcon))
                id = R.drawable.wether_ico18;
            else if ("冻雨".equals(strIcon))
                id = R.drawable.wether_ico19;
            else if ("沙尘暴".equals(strIcon))
                id = R.drawable.wether_ico20;
            else if ("小雨转中雨".equals(strIcon))
                id = R.drawable.wether_ico21;
            else if ("中雨转大雨".equals(strIcon))
                id = R.drawable.wether_ico22;
            else if ("大雨转暴雨".equals(strIcon))
                id = R.drawable.wether_ico23;
            else if ("暴雨转大暴雨".equals(strIcon))
                id = R.drawable.wether_ico24;
            else if ("大暴雨转特大暴雨".equals(strIcon))
                id = R.drawable.wether_ico25;
            else if ("小雪转中雪".equals(strIcon))
                id = R.drawable.wether_ico26;
            else if ("中雪转大雪".equals(strIcon))
                id = R.drawable.wether_ico27;
            else if ("大雪转暴雪".equals(strIcon))
                id = R.drawable.wether_ico28;
            else if ("浮尘".equals(strIcon))
                id = R.drawable.wether_ico29;
            else if ("扬沙".equals(strIcon) || "霾".equals(strIcon))
                id = R.drawable.wether_ico30;
            else if ("强沙尘暴".equals(strIcon))
                id = R.drawable.wether_ico31;

        } else if (strIcon.indexOf("晴") > 0)
            id = R.drawable.wether_ico32;
        else if (strIcon.indexOf("云") > 0)
            id = R.drawable.wether_ico33;
        else if (strIcon.indexOf("雨") > 0)
            id = R.drawable.wether_ico34;
        else if (strIcon.indexOf("雪") > 0)
            id = R.drawable.wether_ico35;
        else if (strIcon.indexOf("雷") > 0)
            id = R.drawable.wether_ico36;
        else if (strIcon.indexOf("冰") > 0)
            id = R.drawable.wether_ico37;
        else
            id = R.drawable.wether_ico32;
        return id;
    }

    /**
     * 获取广告信息
     */
    private void getAdInfo() {

        // Posts the stored uid and gid, either of which may be empty. Every outcome (failure,
        // error state, success) rebuilds the carousel, so pages and dots always reflect the
        // current adinfolist.
        HttpHelper.getInstances(this).send(
                FlowConsts.zhxq_getad,
                HttpHelper.initParams(
                        this,
                        new String[][]{
                                {"uid", SharepreferenceUtil.getDate(this, "uid",
                                "hoadmin")},
                                {"gid", SharepreferenceUtil.getDate(this, "gid",
                                "hoadmin")}}),
                NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        initJazzViewPager();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        AdInfoResult adinforesult = ajaxResult.read(
                                AdInfoResult.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        // State "0" means success: the server list replaces adinfolist. Any other
                        // state shows the server message and rebuilds with the list already held.
                        if ("0".equals(adinforesult.getState())) {// 数据正常
                            // clear() empties the old list object before the reference is replaced
                            // by the server's list.
                            adinfolist.clear();
                            adinfolist = adinforesult.getInfo();
                            initJazzViewPager();
                        } else {
                            showCrouton(adinforesult.getMsg());
                            initJazzViewPager();
                        }
                    }
                });

    }

    /**
     * 获取物业通知未读信息
     *
     * @param uid
     */
    private void getTzzxNumInfo(String uid) {
        // Posts the uid and turns the unread private and public notice counts into the badge text
        // and the stored tzzx_num, which onResume shows later.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
                MainActivity.this, new String[][]{{"uid", uid}});
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread,
                norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
                new NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {

                        // Fallback message, used when the reply is null, has no state, has an
                        // error state without a message, or has no info entry.
                        String msg = "获取未读通知数失败！";

                        TzzxNumInfoResult result = ajaxResult.read(
                                TzzxNumInfoResult.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        if (result == null) {
                            showCrouton(msg);
                        } else {
                            String state = result.getState();
                            if (TextUtils.isEmpty(state)) {
                                showCrouton(msg);
                            } else {
                                // Any state other than "0" (compared without case) is an error;
                                // the server message is shown when present.
                                if (!state.equalsIgnoreCase("0")) {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        msg = result.getMsg();
                                    }
                                    showCrouton(msg);

                                } else {// 处理成功
                                    // Only the first info entry is read. Blank counts become 0,
                                    // and a non-numeric count throws NumberFormatException, which
                                    // nothing here catches.
                                    List<TzzxNumInfo> infos = result.getInfo();

                                    if (infos != null && infos.size() > 0
                                            && infos.get(0) != null) {
                                        String pri_notice = infos.get(0)
                                                .getPrinotice();
                                        String pub_notice = infos.get(0)
                                                .getPubnotice();
                                        int pri_notice_num = 0, pub_notice_num = 0;
                                        if (pri_notice == null
                                                || TextUtils
                                                .isEmpty(pri_notice.trim())) {
                                            pri_notice_num = 0;
                                        } else {
                                            pri_notice_num = Integer
                                                    .parseInt(pri_notice
                                                            .trim());
                                        }
                                        if (pub_notice == null
                                                || TextUtils
                                                .isEmpty(pub_notice.trim())) {
                                            pub_notice_num = 0;
                                        } else {
                                            pub_notice_num = Integer
                                                    .parseInt(pub_notice
                                                            .trim());
                                        }

                                        // A positive total shows the badge only when xq_status is
                                        // "Y"; a total of 0 hides it.
                                        if (pub_notice_num + pri_notice_num > 0) {
                                            if (!SharepreferenceUtil
                                                    .getDate(MainActivity.this,
                                                            "xq_status",
                                                            "hoadmin")
                                                    .trim()
                                                    .equals("Y")) {
                                                btn_notice_count
                                                        .setVisibility(View.GONE);
                                            } else {
                                                btn_notice_count
                                                        .setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            btn_notice_count
                                                    .setVisibility(View.GONE);
                                        }
                                        // The text and the stored value are the sum. For example,
                                        // pri "2" and pub " 3 " give "5", which is saved under
                                        // tzzx_num.
                                        btn_notice_count.setText(pub_notice_num
                                                + pri_notice_num + "");

                                        SharepreferenceUtil
                                                .saveData(
                                                        MainActivity.this,
                                                        new String[][]{
                                                                {"tzzx_num",
                                                                        pub_notice_num
                                                                                + pri_notice_num
                                                                                + ""}},
                                                        "hoadmin");

                                    } else {
                                        showCrouton(msg);
                                    }

                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                    }

                });

    }

    @Override
    protected void onDestroy() {
        // Releases everything this screen started: the broadcast receiver, the rotation executor,
        // MonitorManager's state, the location helper and the key agent registration.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
        }
        MonitorManager.getInstance().clear();
        if (currentPoint != null) {
            currentPoint.onDestroy();
        }
        EltavexKeyAgent.unregisterEltavexAgent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this screen. It starts the launcher with ACTION_MAIN and
        // CATEGORY_HOME in a new task, which leaves this activity running in the background, and
        // returns true so the key is consumed. Other keys go to the default handling.
        boolean isOver = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {// 是否触发按键为back键
            Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_HOME);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(setIntent);
            isOver = true;
        } else {// 如果不是back键正常响应
            isOver = super.onKeyDown(keyCode, event);
        }
        return isOver;
    }

    @Override
    public void onClick(int whichButton) {
        // Sheet 1: the monitor thread flag and the P2P close run on a background thread, while
        // Mapplication's exit runs on the main thread straight away without waiting for them.
        if (whichButton == 1) {
            new Thread(new Runnable() {
                public void run() {
                    Monitor.exitThread = true;
                    P2PConnect.closeIOTCAndAVAPI();
                }
            }).start();
            Mapplication.getInstance().exit();

        } else if (whichButton == 2) {
            // Sheet 2 opens community selection with fixed city and district ids and names, under
            // REGISTER_CODE, so a successful bind comes back to this activity's onActivityResult.
            Intent intent = new Intent(MainActivity.this,
                    SelectXqActivity.class);
            intent.putExtra("cid", "1");
            intent.putExtra("cname", "长沙市");
            intent.putExtra("aid", "1");
            intent.putExtra("aname", "天心区");
            startActivityForResult(intent, REGISTER_CODE);
        } else if (whichButton == 3) {
            // Sheet 3 opens the login screen with request code -1.
            OpenActivityForResult(LoginActivity.class, -1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and re-enables the door sensor that the kmgm tile turned
        // off; it expects mFragment to be non-null.
        mFragment.setNeedSensor(true);
        // Same title rules as onCreate. A logged-in user reloads ads and keys only when bound to a
        // community. A logged-out user reloads ads, and eltavex then does nothing because it
        // checks for a uid.
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
            if (!SharepreferenceUtil.getDate(this, "xq_name", "hoadmin")
                    .equals("")) {
                SetTopBarTitle(SharepreferenceUtil.getDate(this, "xq_name",
                        "hoadmin"));
            } else {
                SetTopBarTitle(getResources().getString(R.string.weixq));
                SetTopBarListener();
            }
            if (!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("")
                    && !SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("null")) {
                getAdInfo();
                eltavex();

            }
        } else {
            SetTopBarTitle(getResources().getString(R.string.weidenglu));
            SetTopBarListener();
            getAdInfo();
            eltavex();
        }
        // RESULT_OK with request 1 (the tiles, the cart and the goods pages) sends the user to the
        // login screen and closes this one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                OpenActivityForResult(LoginActivity.class, -1);
                finish();
            } else if (requestCode == 2) {
                if (data != null) {
                    if (data.getStringExtra("flag").equals("exit")) {
                        OpenActivityForResult(LoginActivity.class, -1);
                        finish();
                    } else
                        showCrouton("尊敬的住户，在您提交报修申请后的三小时内（工作日9：00-17：00），我们会有工作人员与您联系，如有疑问，可直接拨打“服务电话”中的物业联系电话。");

                } else
                    showCrouton("尊敬的住户，在您提交报修申请后的三小时内（工作日9：00-17：00），我们会有工作人员与您联系，如有疑问，可直接拨打“服务电话”中的物业联系电话。");

            } else if (requestCode == REGISTER_CODE) {
                // A successful community bind re-registers push tags for the stored account.
                showCrouton("绑定小区成功！");
                setTag();
            }

        }
    }

    private void setTag() {
        // The push tag is the stored account. If it differs from the saved tag (ignoring case),
        // the old tags are removed from the push service before the new tag is saved and all saved
        // tags are sent again.
        String account = SharepreferenceUtil.getDate(this, "remember_account",
                "hoadmin");
        SharepreferenceUtil.getDate(this, "gid", "hoadmin");
        String tag = account;
        if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
            delTag();
        }
        ContextUtil.saveTag(this, tag);
        List<String> tags = ContextUtil.getTags(this);
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
            PushManager.setTags(getApplicationContext(),
                    ContextUtil.getTags(this));
        }

    }

    private void delTag() {
        // Removes the saved tags from the push service when there are any; the local list in
        // ContextUtil stays, and setTag later overwrites it.
        List<String> tags = ContextUtil.getTags(this);
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
            PushManager.delTags(getApplicationContext(),
                    ContextUtil.getTags(this));
        }
    }

    private void getSplashPic() {
        // Sends the stored splash version, or "0" when none is stored, and downloads new splash
        // images only when the server reports a higher version.
        HttpHelper
                .getInstances(this)
                .send(FlowConsts.zhxq_startadv,
                        HttpHelper
                                .initParams(
                                        this,
                                        new String[][]{{
                                                "startversion",
                                                SharepreferenceUtil.getDate(
                                                        this,
                                                        "zhxq_splash_version",
                                                        "hoadmin").equals("") ? "0"
                                                        : SharepreferenceUtil
                                                        .getDate(this,
                                                                "zhxq_splash_version",
                                                                "hoadmin")}}),
                        NorriRaAjaxHttp.HttpWayMode.GET,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                Toast.makeText(getApplicationContext(), "网络不给力",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                // The raw reply must contain both "state" and "msg" before it is
                                // parsed; otherwise a network toast is shown.
                                if (ajaxResult.getResult().toString().contains("state")
                                        && ajaxResult.getResult().toString()
                                        .contains("msg")) {
                                    SplashPicInfoResult splashPicInfoResult = ajaxResult
                                            .read(SplashPicInfoResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    if ("0".equals(splashPicInfoResult.getState())) {
                                        // Versions are compared as numbers, with an empty stored
                                        // value read as "0". For example, stored "1.2" against
                                        // nowversion "1.3" starts the download. A non-numeric
                                        // value throws NumberFormatException.
                                        if (Double.parseDouble(SharepreferenceUtil
                                                .getDate(MainActivity.this,
                                                        "zhxq_splash_version",
                                                        "hoadmin").equals("") ? "0"
                                                : SharepreferenceUtil.getDate(
                                                MainActivity.this,
                                                "zhxq_splash_version",
                                                "hoadmin")) < Double
                                                .parseDouble(splashPicInfoResult
                                                        .getNowversion())) {
                                            downloadSplashPic(splashPicInfoResult);
                                        }

                                    } else {
                                        // On an error state the carousel is rebuilt and the server
                                        // message is shown.
                                        initJazzViewPager();
                                        Toast.makeText(MainActivity.this,
                                                splashPicInfoResult.getMsg(), Toast.LENGTH_SHORT)
                                                .show();
                                    }

                                } else {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "尊敬的用户，当前网络不给力，请检查您的网络是否可用",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

    }

    private void downloadSplashPic(final SplashPicInfoResult splashpic) {
        // Only entries whose URL contains ".jpg" or ".png" are downloaded. The folder and file
        // numbers follow the list index i + 1, so a skipped entry leaves a gap in the numbering,
        // and .png files are also saved under a ".jpg" name.
        for (int i = 0; i < splashpic.getInfo().size(); i++) {
            if (splashpic.getInfo().get(i).getImgurl() != null
                    && (splashpic.getInfo().get(i).getImgurl().contains(".jpg") || splashpic
                    .getInfo().get(i).getImgurl().contains(".png"))) {
                String path;
                // The trailing-slash check avoids a doubled '/'. For example, an SD path "/sdcard"
                // with i = 0 gives "/sdcard/zhxq/appsplash/splash1/zhxq_splash_ad1.jpg".
                if (ContextUtil.getSdCardPath().endsWith("/")) {
                    ContextUtil
                            .createFile(
                                    ContextUtil.getSdCardPath()
                                            + "zhxq/appsplash/splash"
                                            + (i + 1)
                                            + "/zhxq_splash_ad"
                                            + (i + 1) + ".jpg", true);
                    path = ContextUtil.getSdCardPath()
                            + "zhxq/appsplash/splash" + (i + 1)
                            + "/zhxq_splash_ad" + (i + 1) + ".jpg";

                } else {
                    ContextUtil
                            .createFile(
                                    ContextUtil.getSdCardPath()
                                            + "/zhxq/appsplash/splash"
                                            + (i + 1)
                                            + "/zhxq_splash_ad"
                                            + (i + 1) + ".jpg", true);
                    path = ContextUtil.getSdCardPath()
                            + "/zhxq/appsplash/splash" + (i + 1)
                            + "/zhxq_splash_ad" + (i + 1) + ".jpg";

                }
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.download(splashpic.getInfo().get(i).getImgurl(),
                        path, new AjaxCallBack<File>() {

                            @Override
                            public void onSuccess(File t) {
                                super.onSuccess(t);
                                // Every successful file stores nowversion, so the saved version
                                // moves up as soon as any one download finishes.
                                SharepreferenceUtil
                                        .saveData(
                                                MainActivity.this,
                                                new String[][]{{
                                                        "zhxq_splash_version",
                                                        splashpic
                                                                .getNowversion()}},
                                                "hoadmin");
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                LogMgr.showLog("onFailure");
                            }
                        });
            }
        }

    }

    /**
     * 登录
     */
    private void login(final String account, String pwd)
            throws NoSuchAlgorithmException {
        // The password is sent as its MD5 hash from MD5.MD5Encode, never as typed; a
        // NoSuchAlgorithmException from hashing reaches the caller.
        String pwdstr = MD5.MD5Encode(pwd);
        // Posts phone number and hash. Failure and non-"0" states change nothing and show nothing.
        HttpHelper.getInstances(this).send(
                FlowConsts.zhxq_login,
                HttpHelper.initParams(this,
                        new String[][]{{"phonenum", account},
                                {"passwd", pwdstr}}), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        LoginInfoResult logininforesult = ajaxResult.read(
                                LoginInfoResult.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        // State "0" marks the process as logged in even when the reply does not
                        // have exactly one info entry; in that case nothing is saved and no
                        // follow-up request is made.
                        if ("0".equals(logininforesult.getState())) {// 数据正常
                            FlowConsts.loginB = true;
                            // With one entry, the profile is saved with every literal "null"
                            // turned into "". xq_status is trimmed but kept even if it is "null",
                            // and remember_account takes the phone number used to log in.
                            if (logininforesult.getInfo().size() == 1) {
                                SharepreferenceUtil
                                        .saveData(
                                                MainActivity.this,
                                                new String[][]{
                                                        {"uid",
                                                                logininforesult
                                                                        .getUid()},
                                                        {"gid",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getGid()
                                                                        .trim()
                                                                        .equals("null") ? ""
                                                                        : logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getGid()},
                                                        {"xq_name",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getName()
                                                                        .trim()
                                                                        .equals("null") ? ""
                                                                        : logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getName()},
                                                        {"username",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getUsername()
                                                                        .trim()
                                                                        .equals("null") ? ""
                                                                        : logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getUsername()},
                                                        {"realname",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getRealname()
                                                                        .trim()
                                                                        .equals("null") ? ""
                                                                        : logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getRealname()},
                                                        {"hid",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getHid()
                                                                        .trim()
                                                                        .equals("null") ? ""
                                                                        : logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getHid()},
                                                        {"xq_status",
                                                                logininforesult
                                                                        .getInfo()
                                                                        .get(0)
                                                                        .getStatus()
                                                                        .trim()},
                                                        {"remember_account",
                                                                account},}, "hoadmin");
                                // Ads are refetched with the newly saved uid and gid, and door
                                // keys are loaded only when the gid is bound.
                                getAdInfo();
                                if (!SharepreferenceUtil
                                        .getDate(MainActivity.this, "gid",
                                                "hoadmin").trim().equals("")
                                        && !SharepreferenceUtil.getDate(
                                        MainActivity.this, "gid",
                                        "hoadmin")
                                        .trim().equals("null")) {
                                    eltavex();
                                }
                                System.out
                                        .println("uid----->"
                                                + logininforesult
                                                .getUid()
                                                + ",usertype----->"
                                                + logininforesult.getInfo()
                                                .get(0).getGid()
                                                + "status------->"
                                                + logininforesult.getInfo()
                                                .get(0).getStatus()
                                                .trim());
                                // A mall session already in FlowConsts lets the cart count be
                                // refreshed directly; without one, getlogin first syncs the mall
                                // login for the saved uid.
                                try {
                                    if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getUid())) {
                                        getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                                    } else {
                                        getlogin(SharepreferenceUtil.getDate(MainActivity.this, "uid",
                                                "hoadmin"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A user with status "Y" but no hid is sent into address selection
                                // for their gid through selectcity.
                                if (logininforesult.getInfo().size() > 0) {
                                    if ("Y".equals(logininforesult.getInfo()
                                            .get(0).getStatus())
                                            && "".equals(logininforesult.getInfo()
                                            .get(0).getHid())) {
                                        selectcity(logininforesult.getInfo()
                                                .get(0).getGid());
                                    }
                                }

                            }
                        }
                    }
                });
    }

    public void getlogin(final String uid) throws JSONException {
        // Shows the loading dialog on the calling thread before the worker starts. Each reply
        // branch below posts a handler1 code whose handling hides the dialog again.
        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote wraps the uid in quotes and escapes special characters, so the
                // value cannot break the hand-built JSON. For example, uid 42 becomes "42" with
                // the quotes included.
                String param = "json={\"uid\":" + JSONObject.quote(uid) + ",\"key\":\"YOUR_SYNC_KEY\"}";
                String str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synlogin", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synlogin" + param);
                System.out.println(str);
                try {
                    JSONObject js = new JSONObject(str);
                    // status.succeed 0 with error_code 6 posts code 19, which starts mall
                    // registration; other failures post code 2; succeed 1 saves the session and
                    // posts code 18.
                    if (js.getJSONObject("status").getInt("succeed") == 0) {
                        if (js.getJSONObject("status").getInt("error_code") == 6) {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_13;
                            handler1.sendMessage(msg_listData);
                        } else {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_02;
                            handler1.sendMessage(msg_listData);
                        }
                    } else if (js.getJSONObject("status").getInt("succeed") == 1) {
                        // The session is parked in sess here and copied into
                        // FlowConsts.sessionsult on the main thread when code 18 is handled.
                        sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
                        sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_12;
                        handler1.sendMessage(msg_listData);
                    } else {
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        handler1.sendMessage(msg_listData);
                    }

                } catch (JSONException e) {
                    // An unparsable reply still posts code 2, so the loading dialog is closed.
                    e.printStackTrace();
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_02;
                    handler1.sendMessage(msg_listData);
                }

            }
        }).start();

    }

    //同步注册商城用户
    public void getresgit(final String uid, final String name, final String password) throws JSONException {
        // Registers the user with the mall, again on a worker thread with quoted JSON values. The
        // reply is only printed, and code 20 is posted whatever it contains, so the dialog closes.
        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String param = "json={\"uid\":" + JSONObject.quote(uid) + ",\"name\":" + JSONObject.quote(name)
                        + ",\"password\":" + JSONObject.quote(password) + "}";
                String str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synregister", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synregister");
                System.out.println(str);
                Message msg_listData = new Message();
                msg_listData.what = MESSAGETYPE_14;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so every case runs on the UI thread. Worker
     * threads post codes here rather than touching views themselves.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case MESSAGETYPE_01:
                    break;
                case MESSAGETYPE_02:// 没有数据
                    LoadingDailog.hideLoading();
                    break;
                case MESSAGETYPE_03:
                    mall();
                    break;
                case MESSAGETYPE_12:
                    LoadingDailog.hideLoading();
                    FlowConsts.sessionsult.setSid(sess.getSid());
                    FlowConsts.sessionsult.setUid(sess.getUid());
                    break;

                case MESSAGETYPE_13:
                    LoadingDailog.hideLoading();
                    // Registration needs a stored uid and account; handler1 supplies a random UUID
                    // as the mall password. Without both values, the login sheet is shown.
                    if (!SharepreferenceUtil.getDate(MainActivity.this, "uid", "hoadmin").equals("") && !SharepreferenceUtil.getDate(MainActivity.this, "remember_account", "hoadmin").equals("")) {
                        try {
                            getresgit(SharepreferenceUtil.getDate(MainActivity.this, "uid",
                                    "hoadmin"), SharepreferenceUtil.getDate(MainActivity.this, "remember_account",
                                    "hoadmin"), UUID.randomUUID().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AlertDialogPopupWindow.showSheet(MainActivity.this,
                                MainActivity.this, "您还没有登录，是否现在登录", 3);
                    }
                    break;
                case MESSAGETYPE_14:
                    LoadingDailog.hideLoading();
                    break;
                case MESSAGETYPE_15:
                    // The badge text is the cart's real goods count. "0" hides the badge, any
                    // other number shows it, and a non-numeric value throws NumberFormatException.
                    if (Integer.parseInt(mallBuyResult.getData().getTotal().getReal_goods_count()) == 0) {
                        btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
                        btn_buy_count.setVisibility(View.GONE);
                    } else {
                        btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
                        btn_buy_count.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    };

    public void mall() {
        // Nothing is drawn when the search failed or returned no goods.
        if (mallListResult != null && mallListResult.getData() != null
                && mallListResult.getData().size() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each row holds two goods: the index also moves forward inside the body, so every
            // pass uses two items. Five goods give rows (0,1), (2,3) and (4), and the second slot
            // of the last row keeps its layout default.
            for (int i = 0; i < mallListResult.getData().size(); i++) {
                final CategoryHomeGoods1 t = mallListResult.getData().get(i);
                View v = inflater.inflate(R.layout.main_item, null);
                //第一个
                if (i < mallListResult.getData().size()) {
                    LinearLayout ll_1 = (LinearLayout) v
                            .findViewById(R.id.ll_mian_horizontal1);
                    ImageView iv_1 = (ImageView) v
                            .findViewById(R.id.mian_horizontal1);
                    ll_1.setVisibility(View.VISIBLE);
                    finalBitmap.display(iv_1, t.getImg().getSmall());
                    ll_1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, MallInfoActivity.class);
                            intent.putExtra("id", t.getGoods_id());
                            startActivityForResult(intent, 1);
                        }
                    });
                    // Moves to the second good of the row; the loop's own increment then skips
                    // past it.
                    i++;
                    // 第二个
                    if (i < mallListResult.getData().size()) {
                        final CategoryHomeGoods1 t1 = mallListResult.getData().get(i);
                        LinearLayout ll_2 = (LinearLayout) v
                                .findViewById(R.id.ll_mian_horizontal2);
                        ImageView iv_2 = (ImageView) v
                                .findViewById(R.id.mian_horizontal2);
                        ll_2.setVisibility(View.VISIBLE);
                        finalBitmap
                                .display(iv_2, t1.getImg().getSmall());
                        ll_2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MainActivity.this, MallInfoActivity.class);
                                intent.putExtra("id", t1.getGoods_id());
                                startActivityForResult(intent, 1);
                            }
                        });

                    }
                    // Rows are appended to ll_sp without clearing it first. Clicks open
                    // MallInfoActivity with request 1, so a RESULT_OK from there takes the login
                    // branch in onActivityResult.
                    ll_sp.addView(v);

                }
            }
        }
    }

    //获取购物车商品
    public void getinfo(final String uid, final String sid) {
        // Fetches the cart for a mall session on a worker thread and posts code 21 only when
        // status.succeed is 1; other replies leave the badge as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // uid and sid are both escaped with JSONObject.quote inside the session object.
                String param = "json={\"session\":{\"uid\":" + JSONObject.quote(uid) + ",\"sid\":" + JSONObject.quote(sid) + "}}";
                String str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/cart/list", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/cart/list" + param);
                System.out.println(str);
                NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
                mallBuyResult = ar.read(MallSpBuyListResult.class,
                        NorriRaAjaxResult.ParseType.GSON);
                if (mallBuyResult != null && mallBuyResult.getStatus().getSucceed() == 1) {
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_15;
                    handler1.sendMessage(msg_listData);
                }
            }
        }).start();
    }

    /**
     * 获取小区信息
     *
     * @param cptid
     */
    private void selectcity(String cptid) {
        // Looks up the area for a gid. On state "Y" with at least one entry, SelectAddressActivity
        // opens with the first entry's city, area and community ids and names. Any exception while
        // handling the reply is swallowed.
        HttpHelper.getInstances(this).send(
                FlowConsts.zhxq_getarea_infomation,
                HttpHelper.initParams(this, new String[][]{{"gid", cptid}}),
                NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        try {

                            SelectCityListResult result = ajaxResult.read(
                                    SelectCityListResult.class,
                                    NorriRaAjaxResult.ParseType.GSON);
                            String state = result.getState();
                            if ("Y".equals(state)) {
                                List<SelectCityResult> list = result.getInfo();
                                if (list.size() > 0) {
                                    Intent intent = new Intent(
                                            MainActivity.this,
                                            SelectAddressActivity.class);
                                    String operationType = "";
                                    // "add_xq" is passed on only when this activity itself was
                                    // started with that operationType; otherwise an empty string
                                    // is sent.
                                    if (getIntent().getStringExtra(
                                            "operationType") != null) {
                                        if (getIntent().getStringExtra(
                                                "operationType").equals(
                                                "add_xq")) {
                                            operationType = "add_xq";
                                        }
                                    }
                                    intent.putExtra("operationType",
                                            operationType);
                                    intent.putExtra("cid", list.get(0).getCid());
                                    intent.putExtra("cname", list.get(0)
                                            .getCname());
                                    intent.putExtra("aid", list.get(0).getAid());
                                    intent.putExtra("aname", list.get(0)
                                            .getAname());
                                    intent.putExtra("gid", list.get(0).getGid());
                                    intent.putExtra("gname", list.get(0)
                                            .getGname());
                                    // REGISTER_CODE makes a successful selection come back as the
                                    // bind-success branch in onActivityResult.
                                    startActivityForResult(intent, REGISTER_CODE);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 判断是否已登录，没有登录跳到登录界面，没有绑定小区，弹出加入/绑定小区的对话框
     *
     * @return
     */
    private boolean isLogin() {
        // Returns true only when a uid is stored (not "" or "null") and the gid is bound.
        // Otherwise it opens login or shows the join sheet as a side effect and returns false.
        boolean success = false;

        if (SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")
                || SharepreferenceUtil.getDate(this, "uid", "hoadmin").trim()
                .equals("null")) {
            OpenActivityForResult(LoginActivity.class, -1);
        } else if ((SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim()
                .equals("") || SharepreferenceUtil.getDate(this, "gid", "hoadmin")
                .trim().equals("null"))) {
            AlertDialogPopupWindow.showSheet(MainActivity.this,
                    MainActivity.this, "您现在还没有加入您所在的小区，是否现在加入", 2);
        } else {
            success = true;
        }
        return success;
    }

    /**
     * 获取小区摇一摇开门钥匙信息
     */
    private void eltavex() {

        // Keys are requested only for a logged-in user bound to a community (gid neither "" nor
        // "null").
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")
                && (!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim()
                .equals("")
                && !SharepreferenceUtil.getDate(this, "gid", "hoadmin")
                .trim().equals("null"))) {
            eltavexMethod();
        }
    }

    private void eltavexMethod() {
        // Posts gid and uid. Only ret "Y" changes anything, a failure does nothing, and any
        // exception while handling the reply is swallowed.
        String gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
        HttpHelper
                .getInstances(this)
                .send(FlowConsts.zhxq_GetEltavexByGardenId,
                        HttpHelper.initParams(this, new String[][]{
                                {"gid", gid},
                                {"uid", SharepreferenceUtil.getDate(this,
                                        "uid", "hoadmin")}}),
                        HttpWayMode.POST,
                        new NetCallBack<NorriRaAjaxResult>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                try {
                                    EltavexByGardenIdListResult result = ajaxResult
                                            .read(EltavexByGardenIdListResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    String state = result.getRet();
                                    if ("Y".equals(state)) {
                                        List<EltavexResult> mdlist = result
                                                .getInfo();
                                        // 生成虚拟钥匙列表
                                        List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
                                        // One MDVirtualKey is built per entry from its applying
                                        // user, key name, community and key number, and the keys
                                        // are kept in the list in reply order.
                                        if (mdlist.size() > 0) {
                                            for (int i = 0; i < mdlist.size(); i++) {
                                                EltavexResult m = mdlist.get(i);
                                                String userId = m.getApplyUser();
                                                String keyName = m
                                                        .getMiaodouname();
                                                String community = m
                                                        .getCommunity();
                                                String keyId = m.getKeyNo();
                                                MDVirtualKey key = EltavexKeyAgent
                                                        .makeVirtualKey(
                                                                MainActivity.this,
                                                                userId, keyName,
                                                                community,
                                                                keyId);
                                                keyList.add(key);
                                            }
                                            // The key list and mdlist are static fields read by
                                            // the SDK and by OpenDoorFragment, so each refresh
                                            // replaces what the fragment sees without re-adding
                                            // the fragment.
                                            EltavexKeyAgent.keyList = keyList;
                                            FragmentTransaction transaction = getSupportFragmentManager()
                                                    .beginTransaction();
                                            // mb tells the fragment whether any key exists: true
                                            // in this branch and false in the empty branch below.
                                            OpenDoorFragment.mdlist = mdlist;
                                            mFragment.mb = true;
                                            mFragment
                                                    .setUid(SharepreferenceUtil
                                                            .getDate(MainActivity.this,
                                                                    "uid",
                                                                    "hoadmin"));
                                            mFragment
                                                    .setContext(MainActivity.this);
                                            // The fragment is added to fl_ad1 only once; later
                                            // refreshes update its static data and its uid.
                                            if (!mFragment.isAdded()) {
                                                transaction.add(R.id.fl_ad1,
                                                        mFragment).commit();
                                            }
                                        } else {
                                            // An empty list still installs the fragment, with no
                                            // keys and mb false, and then tells the user that this
                                            // community has no shake-to-open key.
                                            EltavexKeyAgent.keyList = keyList;
                                            FragmentTransaction transaction = getSupportFragmentManager()
                                                    .beginTransaction();
                                            OpenDoorFragment.mdlist = mdlist;
                                            mFragment.mb = false;
                                            mFragment
                                                    .setUid(SharepreferenceUtil
                                                            .getDate(MainActivity.this,
                                                                    "uid",
                                                                    "hoadmin"));
                                            mFragment
                                                    .setContext(MainActivity.this);
                                            if (!mFragment.isAdded()) {
                                                transaction.add(R.id.fl_ad1,
                                                        mFragment).commit();
                                            }
                                            showCrouton("你没有该小区的摇一摇钥匙!");
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }
                        });

    }

}
