/*
 * Builds the surrounding-services home screen: an auto-rotating banner pager, a grid of fixed
 * service tiles revealed by chained 3D flip animations, and server-supplied service categories
 * laid out three per row. onCreate looks up the views and sends one or two POST requests. The ad
 * callback builds the banner and the category callback builds the rows; a location callback then
 * re-runs view and listener setup. Taps open a content screen after a login and community check,
 * open another list screen, or run a nearby Baidu POI keyword search whose results reach the next
 * screen through the static poiinfolist. A single-thread scheduler advances the banner every five
 * seconds through a main-thread Handler, sharing currentItem with the page-change listener.
 */
package norrira.com.cn.hopsca.activity.zbfw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshTypeActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.bean.SplashPicInfo;
import norrira.com.cn.hopsca.bean.SplashPicInfoResult;
import norrira.com.cn.hopsca.bean.WmshTypeInfo;
import norrira.com.cn.hopsca.bean.WmshTypeInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.Rotate3DAnimation;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.hopsca.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 周边服务界面 打造服务首页
 */
public class Zbfw2Activity extends ActivityFrame implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener,
        AlertDialogPopupWindow.OnActionSheetSelected {
    /**
     * Image loader for banner pictures and category icons; a new one is created on every initView
     * call, including the second run after location arrives.
     */
    FinalBitmap finalBitmap;

    /**
     * Banner pager; stays null until initJazzViewPager runs from an ad request callback, so the
     * Handler and the page listener only work after that has happened.
     */
    private JazzyViewPager mJazzy;
    private LinearLayout dots_ll; // 装点的LinearLayout
    /**
     * Shared 8dp-square layout params with 1.5dp side margins, built in initAd and reused for
     * every banner dot, so initAd must run before initJazzViewPager.
     */
    private LinearLayout.LayoutParams ll;
    private TextView tv_name;// 轮询显示的字

    private ImageView iv_banner;// 打造服务首页里面图片
    private LinearLayout ll_jks;// 急开锁
    private LinearLayout ll_sjwx;// 手机维修
    private LinearLayout ll_ss;// 送水
    private LinearLayout ll_kd;// 快递
    private LinearLayout ll_more;// 更多
    private LinearLayout ll_view;// 显示分类的view
    private LinearLayout ll_dqwx;// 电器维修
    private LinearLayout ll_dnwx;// 电脑维修
    private LinearLayout ll_gdst;// 管道疏通
    private LinearLayout ll_ganxi;// 干洗
    private LinearLayout ll_banjia;// 搬家
    private LinearLayout ll_jzfw;// 家政服务

    /**
     * Page views for the banner; its size is the modulus ViewpagerTask uses to wrap the page
     * index, and the dots list is built to the same length.
     */
    private List<View> view_img;
    // 轮播文字
    private String titles[] = { "", "", "" };
    /**
     * Local banner drawables shown when no server ads are available; paired index by index with
     * titles, so both arrays must stay the same length.
     */
    private int adimgs[] = { R.drawable.zhxq_banner1, R.drawable.zhxq_banner2, R.drawable.zhxq_banner3 };
    // 轮播广告集合
    private List<SplashPicInfo> adinfolist = new ArrayList<SplashPicInfo>();
    // 分类类别集合
    private List<WmshTypeInfo> wmshtypelist = new ArrayList<WmshTypeInfo>();
    // 线程池
    private ScheduledExecutorService scheduledExecutor;
    // 轮询图片的点集合
    private List<View> dots;

    // 开启百度服务
    LocationCurrentPoint currentPoint;
    // 感兴趣数据
    public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

    /**
     * Index of the banner page to show next; written by ViewpagerTask on the scheduler thread and
     * by onPageSelected on the UI thread, so a manual swipe makes the timer continue from the
     * swiped page.
     */
    private int currentItem = 0; // 当前图片的索引号

    // POI搜索
    private PoiSearch mPoiSearch = null;
    /**
     * Created alongside the POI search and destroyed in onDestroy; its result callback in this
     * class does nothing.
     */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Category name of the last Baidu-flagged cell tapped; forwarded as an extra to
     * ZbfwPoiInfoActivity when the nearby search succeeds.
     */
    private String keyword = "";
    /**
     * Set to the same name as keyword before each search; both are read later in onGetPoiResult,
     * so a second tap before the first result arrives overwrites them.
     */
    private String title = "";
    private final int REGISTER_CODE = 3;
    /**
     * Created on the UI thread without an explicit Looper, so it is bound to the main looper; the
     * scheduler thread only posts an empty message and this handler performs the page change,
     * because views must be touched on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // currentItem has already been advanced by ViewpagerTask; changing the page here also
            // triggers onPageSelected, which updates the dots and the title.
            mJazzy.setCurrentItem(currentItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // --------------------------------------------------填充内容视图---------------------------------------
        AppendMainBody(R.layout.zhxq_zbfw2);
        // --------------------------------------------------填充标题视图---------------------------------------
        AppendTitleBody1();
        // --------------------------------------------------设置标题---------------------------------------
        SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));

        // Order matters: initAd must precede the ad callbacks because they use the dot container
        // and layout params it sets, and initView must precede both request callbacks because they
        // use finalBitmap and ll_view.
        initAd();
        initView();
        getAdInfo();
        initListener();
        initPoiSearch();
        locationCurrentPoint();
        intiBottomBar();
        // Category rows are requested only when a uid is stored; without one the fixed tiles are
        // the only services shown.
        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
            gettopictype();
        }
    }

    /**
     * Shows a loading indicator until the location helper calls refresh; the callback then runs
     * initView and initListener again, which replays the flip animations and binds the same click
     * handlers once more.
     */
    private void locationCurrentPoint() {
        showLoading("定位中...");
        currentPoint = new LocationCurrentPoint(this);
        currentPoint.initParam();
        currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {

            @Override
            public void refresh() {
                hideLoading();
                // 初始化视图事件
                initView();
                initListener();
            }
        });
    }

    /**
     * Registers this activity as the listener, so nearby-search results arrive in onGetPoiResult
     * and onGetPoiDetailResult; both search objects are destroyed in onDestroy.
     */
    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    private void intiBottomBar() {
    }

    /**
     *
     * @Title: initAd
     * @Description: 广告页
     * @return void
     */
    private void initAd() {

        // Only captures the banner title view and dot container here; the pager itself is built
        // later, once the ad request completes or fails.
        tv_name = (TextView) findViewById(R.id.tv_ad_title);
        dots_ll = (LinearLayout) findViewById(R.id.ll_dot);

        // 8dp square dots, converted to pixels for the screen density, with 1.5dp margins left and
        // right.
        ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8), ContextUtil.dip2px(this, 8));
        ll.setMargins(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);

    }

    /**
     * Starts the tile reveal in three waves: express, housekeeping and lock tiles first; when the
     * lock tile's 500 ms flip ends, the computer, phone and appliance repair tiles; when the
     * appliance flip ends, drain, dry cleaning, water and more. ll_banjia and ll_view are looked
     * up but not animated.
     */
    private void initView() {
        finalBitmap = FinalBitmap.create(this);

        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        ll_jks = (LinearLayout) findViewById(R.id.ll_jks);
        ll_sjwx = (LinearLayout) findViewById(R.id.ll_sjwx);
        ll_kd = (LinearLayout) findViewById(R.id.ll_kd);
        ll_ss = (LinearLayout) findViewById(R.id.ll_ss);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_dqwx = (LinearLayout) findViewById(R.id.ll_dqwx);
        ll_dnwx = (LinearLayout) findViewById(R.id.ll_dnwx);
        ll_jzfw = (LinearLayout) findViewById(R.id.ll_jzfw);
        ll_banjia = (LinearLayout) findViewById(R.id.ll_banjia);
        ll_ganxi = (LinearLayout) findViewById(R.id.ll_ganxi);
        ll_gdst = (LinearLayout) findViewById(R.id.ll_gdst);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);

        // -----------------------动画----------------------------
        Rotate3DAnimation rotation_kd = new Rotate3DAnimation(-90, 0, ll_kd.getWidth() / 2, ll_kd.getHeight() / 2, 0f, false);
        rotation_kd.setDuration(500);
        // Fill-after keeps the final 0-degree frame, so the tile stays flat once its flip ends
        // instead of snapping back.
        rotation_kd.setFillAfter(true);
        ll_kd.startAnimation(rotation_kd);
        ll_kd.setVisibility(View.VISIBLE);

        Rotate3DAnimation rotation_jzfw = new Rotate3DAnimation(-90, 0, ll_jzfw.getWidth() / 2, ll_jzfw.getHeight() / 2, 0f, false);
        rotation_jzfw.setDuration(500);
        rotation_jzfw.setFillAfter(true);
        ll_jzfw.startAnimation(rotation_jzfw);
        ll_jzfw.setVisibility(View.VISIBLE);

        Rotate3DAnimation rotation_jks = new Rotate3DAnimation(-90, 0, ll_jks.getWidth() / 2, ll_jks.getHeight() / 2, 0f, false);
        rotation_jks.setDuration(500);
        rotation_jks.setFillAfter(true);
        ll_jks.startAnimation(rotation_jks);
        ll_jks.setVisibility(View.VISIBLE);
        // Only the lock tile's listener chains the next wave; its accelerate interpolator makes
        // the flip speed up toward the end.
        rotation_jks.setInterpolator(new AccelerateInterpolator());
        rotation_jks.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Second wave begins only after the first wave's lock flip completes, about 500 ms
                // after the first wave started.
                Rotate3DAnimation rotation_dnwx = new Rotate3DAnimation(-90, 0, ll_dnwx.getWidth() / 2, ll_dnwx.getHeight() / 2, 0f, false);
                rotation_dnwx.setDuration(500);
                rotation_dnwx.setFillAfter(true);
                ll_dnwx.startAnimation(rotation_dnwx);
                ll_dnwx.setVisibility(View.VISIBLE);

                Rotate3DAnimation rotation_sjwx = new Rotate3DAnimation(-90, 0, ll_sjwx.getWidth() / 2, ll_sjwx.getHeight() / 2, 0f, false);
                rotation_sjwx.setDuration(500);
                rotation_sjwx.setFillAfter(true);
                ll_sjwx.startAnimation(rotation_sjwx);
                ll_sjwx.setVisibility(View.VISIBLE);

                Rotate3DAnimation rotation_dqwx = new Rotate3DAnimation(-90, 0, ll_dqwx.getWidth() / 2, ll_dqwx.getHeight() / 2, 0f, false);
                rotation_dqwx.setDuration(500);
                rotation_dqwx.setFillAfter(true);
                ll_dqwx.startAnimation(rotation_dqwx);
                ll_dqwx.setVisibility(View.VISIBLE);
                // The appliance tile's end drives the third wave, so the last tiles finish roughly
                // 1.5 s after initView runs.
                rotation_dqwx.setInterpolator(new AccelerateInterpolator());
                rotation_dqwx.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Rotate3DAnimation rotation_gdst = new Rotate3DAnimation(-90, 0, ll_gdst.getWidth() / 2, ll_gdst.getHeight() / 2, 0f, false);
                        rotation_gdst.setDuration(500);
                        rotation_gdst.setFillAfter(true);
                        ll_gdst.startAnimation(rotation_gdst);
                        ll_gdst.setVisibility(View.VISIBLE);

                        Rotate3DAnimation rotation_ganxi = new Rotate3DAnimation(-90, 0, ll_ganxi.getWidth() / 2, ll_ganxi.getHeight() / 2, 0f, false);
                        rotation_ganxi.setDuration(500);
                        rotation_ganxi.setFillAfter(true);
                        ll_ganxi.startAnimation(rotation_ganxi);
                        ll_ganxi.setVisibility(View.VISIBLE);

                        Rotate3DAnimation rotation_ss = new Rotate3DAnimation(-90, 0, ll_ss.getWidth() / 2, ll_ss.getHeight() / 2, 0f, false);
                        rotation_ss.setDuration(500);
                        rotation_ss.setFillAfter(true);
                        ll_ss.startAnimation(rotation_ss);
                        ll_ss.setVisibility(View.VISIBLE);

                        Rotate3DAnimation rotation_more = new Rotate3DAnimation(-90, 0, ll_more.getWidth() / 2, ll_more.getHeight() / 2, 0f, false);
                        rotation_more.setDuration(500);
                        rotation_more.setFillAfter(true);
                        ll_more.startAnimation(rotation_more);
                        ll_more.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

    }

    /**
     *
     * @Title: initListener
     * @Description: 添加监听事件
     * @return void
     */
    private void initListener() {
        // Each fixed tile opens WmshContentActivity with a JpsjTypeInfo carrying a fixed selloutid
        // and name, plus categoid "1".
        ll_jks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isLogin itself opens login or the join-community sheet when it fails, so the
                // tile does nothing further on false.
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    // Lock service uses selloutid "8"; the phone, express, water, computer,
                    // appliance, moving, dry-cleaning and drain tiles all use "-1", with only the
                    // name telling them apart.
                    j.setSelloutid("8");
                    j.setSelloutname("急开锁");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }

            }
        });
        ll_sjwx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("手机维修");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }

            }
        });
        ll_kd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("快递");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }
            }
        });
        ll_ss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("送水");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }

            }
        });
        ll_dnwx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("电脑维护");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }

            }
        });
        ll_dqwx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("电器维护");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }
            }
        });
        ll_jzfw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    // Housekeeping uses selloutid "7" and, unlike the other content tiles, puts no
                    // categoid extra.
                    j.setSelloutid("7");
                    j.setSelloutname("家政服务");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    startActivity(intent);
                }
            }
        });
        ll_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The more tile opens ZbfwMore1Activity without any login or community check.
                OpenActivity(ZbfwMore1Activity.class);
            }
        });
        ll_banjia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("搬家");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }
            }
        });
        ll_ganxi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("干洗");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }
            }
        });
        ll_gdst.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    JpsjTypeInfo j = new JpsjTypeInfo();
                    j.setSelloutid("-1");
                    j.setSelloutname("管道疏通");
                    Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                    intent.putExtra("typeinfobean", j);
                    intent.putExtra("categoid", "1");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取主题类别
     */
    private void gettopictype() {
        // POSTs the stored uid with categoid "1"; a loading dialog covers the request and is
        // hidden on both success and failure.
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_list,
                HttpHelper.initParams(Zbfw2Activity.this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "categoid", "1" } }),
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDailog.showLoading(Zbfw2Activity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        LoadingDailog.hideLoading();
                        // State "0" means success; any other state only shows the server message
                        // and adds no rows.
                        WmshTypeInfoResult typeinforesult = ajaxResult.read(WmshTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                        if (!"0".equals(typeinforesult.getState())) {
                            showCrouton(typeinforesult.getMsg());
                        } else {
                            // wmshtypelist holds the latest category list; each cell below
                            // captures its item in a final local so its click handler keeps the
                            // right item.
                            wmshtypelist.clear();
                            wmshtypelist.addAll(typeinforesult.getInfo());

                            if (wmshtypelist.size() > 0) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // 每行最多放三个分类
                                for (int i = 0; i < wmshtypelist.size(); i++) {
                                    // Each pass fills one inflated row with up to three
                                    // categories: the body advances i itself after the first and
                                    // second cells, and the loop's own increment moves past the
                                    // third. With 5 items the first row takes 0, 1, 2, the loop
                                    // moves i to 3; the second row takes 3 and 4, i reaches 5, the
                                    // third cell is skipped, and the loop exits.
                                    final WmshTypeInfo t = wmshtypelist.get(i);
                                    View v = inflater.inflate(R.layout.zhxq_zbfw_type_item, null);

                                    if (i < wmshtypelist.size()) {
                                        LinearLayout ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
                                        ImageView iv_1 = (ImageView) v.findViewById(R.id.iv_1);
                                        TextView tx_1 = (TextView) v.findViewById(R.id.tx_1);
                                        // Only cells that receive an item are made visible; in a
                                        // partial last row the unused cells keep the row layout's
                                        // own visibility.
                                        ll_1.setVisibility(View.VISIBLE);
                                        finalBitmap.display(iv_1, t.getPicUrl());
                                        tx_1.setText(t.getSelloutname());
                                        ll_1.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View arg0) {
                                                // Routing by item: selloutid "15" opens the more
                                                // screen, "7" opens WmshTypeActivity, a "Y" Baidu
                                                // flag runs a nearby keyword search, and only the
                                                // last branch checks login before opening the
                                                // content screen.
                                                if ("15".equals(t.getSelloutid())) {
                                                    OpenActivity(ZbfwMore1Activity.class);
                                                } else if ("7".equals(t.getSelloutid())) {
                                                    OpenActivity(WmshTypeActivity.class);
                                                } else if ("Y".equals(t.getFlagBaidu())) {
                                                    // The dialog stays up until a POI result callback
                                                    // hides it; title and keyword must be set before the
                                                    // search because the result handler reads them.
                                                    LoadingDailog.showLoading(Zbfw2Activity.this, "玩命加载中...");
                                                    title = t.getSelloutname();
                                                    keyword = t.getSelloutname();
                                                    poiSearchByKeytype(t.getSelloutname());
                                                } else {
                                                    if (isLogin()) {
                                                        JpsjTypeInfo j = new JpsjTypeInfo();
                                                        j.setSelloutid(t.getSelloutid());
                                                        j.setSelloutname(t.getSelloutname());
                                                        Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                                                        intent.putExtra("typeinfobean", j);
                                                        intent.putExtra("categoid", "1");
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                        // Advance to the next item for the second cell; if this
                                        // passes the end, the row keeps a single visible cell.
                                        i++;
                                        if (i < wmshtypelist.size()) {
                                            final WmshTypeInfo t1 = wmshtypelist.get(i);
                                            LinearLayout ll_2 = (LinearLayout) v.findViewById(R.id.ll_2);
                                            ImageView iv_2 = (ImageView) v.findViewById(R.id.iv_2);
                                            TextView tx_2 = (TextView) v.findViewById(R.id.tx_2);
                                            ll_2.setVisibility(View.VISIBLE);
                                            finalBitmap.display(iv_2, t1.getPicUrl());
                                            tx_2.setText(t1.getSelloutname());
                                            ll_2.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    // Same routing as the first cell, applied to the
                                                    // second item.
                                                    if ("15".equals(t1.getSelloutid())) {
                                                        OpenActivity(ZbfwMore1Activity.class);
                                                    } else if ("7".equals(t1.getSelloutid())) {
                                                        OpenActivity(WmshTypeActivity.class);
                                                    } else if ("Y".equals(t1.getFlagBaidu())) {
                                                        LoadingDailog.showLoading(Zbfw2Activity.this, "玩命加载中...");
                                                        title = t1.getSelloutname();
                                                        keyword = t1.getSelloutname();
                                                        poiSearchByKeytype(t1.getSelloutname());
                                                    } else {
                                                        if (isLogin()) {
                                                            JpsjTypeInfo j = new JpsjTypeInfo();
                                                            j.setSelloutid(t1.getSelloutid());
                                                            j.setSelloutname(t1.getSelloutname());
                                                            Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                                                            intent.putExtra("typeinfobean", j);
                                                            intent.putExtra("categoid", "1");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            });
                                            // Advance for the third cell; after this the loop's
                                            // own increment starts the next row.
                                            i++;
                                            if (i < wmshtypelist.size()) {
                                                final WmshTypeInfo t2 = wmshtypelist.get(i);
                                                LinearLayout ll_3 = (LinearLayout) v.findViewById(R.id.ll_3);
                                                ImageView iv_3 = (ImageView) v.findViewById(R.id.iv_3);
                                                TextView tx_3 = (TextView) v.findViewById(R.id.tx_3);
                                                ll_3.setVisibility(View.VISIBLE);
                                                finalBitmap.display(iv_3, t2.getPicUrl());
                                                tx_3.setText(t2.getSelloutname());
                                                ll_3.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View arg0) {
                                                        // Same routing as the first cell, applied to the
                                                        // third item.
                                                        if ("15".equals(t2.getSelloutid())) {
                                                            OpenActivity(ZbfwMore1Activity.class);
                                                        } else if ("7".equals(t2.getSelloutid())) {
                                                            OpenActivity(WmshTypeActivity.class);
                                                        } else if ("Y".equals(t2.getFlagBaidu())) {
                                                            LoadingDailog.showLoading(Zbfw2Activity.this, "玩命加载中...");
                                                            title = t2.getSelloutname();
                                                            keyword = t2.getSelloutname();
                                                            poiSearchByKeytype(t2.getSelloutname());
                                                        } else {
                                                            if (isLogin()) {
                                                                JpsjTypeInfo j = new JpsjTypeInfo();
                                                                j.setSelloutid(t2.getSelloutid());
                                                                j.setSelloutname(t2.getSelloutname());
                                                                Intent intent = new Intent(Zbfw2Activity.this, WmshContentActivity.class);
                                                                intent.putExtra("typeinfobean", j);
                                                                intent.putExtra("categoid", "1");
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // Rows are appended to ll_view in list order, after all of
                                        // their cells are bound.
                                        ll_view.addView(v);
                                    }
                                }
                            } else {
                                // A successful response with an empty category list shows a notice
                                // instead of rows.
                                showCrouton("暂无数据");
                            }
                        }

                    }
                });

    }

    /**
     * Removes every entry whose selloutid is "7"; i is stepped back after each removal because the
     * next element shifts into the removed slot. With ids [7, 7, 3], index 0 is removed twice in a
     * row and 3 is kept.
     */
    private void screenTypelist() {
        // 移除家政服务
        for (int i = 0; i < wmshtypelist.size(); i++) {
            if ("7".equals(wmshtypelist.get(i).getSelloutid())) {
                wmshtypelist.remove(i);
                i--;
            }
        }

    }

    // 按关键字搜索周边3000米内的兴趣点
    private void poiSearchByKeytype(String keyword) {
        // Searches within 3000 metres of the static coordinates held by LocationCurrentPoint; the
        // result arrives asynchronously in onGetPoiResult. The parameter shadows the keyword
        // field, which the caller has already set.
        mPoiSearch.searchNearby((new PoiNearbySearchOption()).keyword(keyword)
                .location(new LatLng(LocationCurrentPoint.latitude, LocationCurrentPoint.longitude)).radius(3000));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Shutting down stops the banner timer so ViewpagerTask no longer posts to the handler
        // after the activity is gone; location tracking and both search objects are released next.
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
        }
        if (currentPoint != null) {
            currentPoint.onDestroy();
        }

        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        // Hides the location loading indicator in case refresh never arrived before the activity
        // closed.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult arg0) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Closes the search dialog, then shows the POI name and address, or a not-found notice on
        // any error code.
        LoadingDailog.hideLoading();
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Hides the dialog opened on tap before handling the outcome, including the null-result
        // case.
        LoadingDailog.hideLoading();
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The POI list is published through the public static field rather than the intent;
            // only activityFlag "1", title and keyword travel as extras.
            poiinfolist = result.getAllPoi();
            Intent intent = new Intent(this, ZbfwPoiInfoActivity.class);
            intent.putExtra("activityFlag", "1");
            intent.putExtra("title", title);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Lists the cities that do have matches, each followed by a comma; cities A and B give
            // "在A,B,找到结果". Other error codes only close the dialog.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests banner ads with the stored gid and type "2". A network failure still builds the
     * pager, falling back to local drawables while adinfolist is empty; a non-zero state only
     * shows the message, so the pager and its timer are not set up.
     */
    private void getAdInfo() {
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_getadvs,
                HttpHelper.initParams(Zbfw2Activity.this, new String[][] { { "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") }, { "type", "2" } }),
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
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
                        SplashPicInfoResult splashPicInfoResult = ajaxResult.read(SplashPicInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                        if (!"0".equals(splashPicInfoResult.getState())) {
                            Toast.makeText(Zbfw2Activity.this, splashPicInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            adinfolist.clear();
                            // The field is replaced by the parsed list, so the previously cleared
                            // list is simply dropped.
                            adinfolist = splashPicInfoResult.getInfo();
                            initJazzViewPager();
                        }
                    }
                });
    }

    /**
     * Builds one page and one dot per server ad, or per local drawable when there are none, sets
     * the adapter and page listener with a 30 px page margin, and starts the rotation timer.
     */
    private void initJazzViewPager() {
        mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
        mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);// 设置动画效果
        view_img = new ArrayList<View>();
        dots = new ArrayList<View>();

        if (adinfolist.size() > 0) {
            for (int i = 0; i < adinfolist.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
                // Captured per page so each image opens its own link in the web view; links not
                // containing "http" do nothing on tap.
                final String url = adinfolist.get(i).getTourl();
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setAdjustViewBounds(true);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                finalBitmap.display(img, adinfolist.get(i).getImgurl());
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (url != null && url.contains("http")) {
                            Intent intent = new Intent(Zbfw2Activity.this, MyWebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                });
                view_img.add(view);

                // Only the first dot starts focused; onPageSelected moves the focus afterwards by
                // index, relying on dots matching view_img in length.
                if (i == 0) {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setBackgroundResource(R.drawable.app_dot_focused);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
                    dots_ll.addView(dot);
                    dots.add(dot);
                } else {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
                    dot.setBackgroundResource(R.drawable.app_dot_normal);
                    dots_ll.addView(dot);
                    dots.add(dot);
                }
            }
        } else {
            // Local fallback: three drawables with empty titles and tap handlers that do nothing.
            for (int i = 0; i < adimgs.length; i++) {
                View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setBackgroundResource(adimgs[i]);
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                view_img.add(view);

                if (i == 0) {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setBackgroundResource(R.drawable.app_dot_focused);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
                    dots_ll.addView(dot);
                    dots.add(dot);
                    // Only the first title is set here; later titles are set as pages are
                    // selected.
                    tv_name.setText(titles[i]);
                } else {
                    ImageView dot = new ImageView(this);
                    dot.setLayoutParams(ll);
                    dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
                    dot.setBackgroundResource(R.drawable.app_dot_normal);
                    dots_ll.addView(dot);
                    dots.add(dot);
                }

            }
        }
        // The adapter and start page are set only when there is at least one page.
        if (view_img.size() > 0) {
            mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
            mJazzy.setCurrentItem(0);
        }

        mJazzy.setOnPageChangeListener(new MyJazzyViewPager());
        mJazzy.setPageMargin(30);

        // Each call creates a new scheduler; the first advance comes 3 s after setup and then
        // every 5 s, so with three pages the shown index goes 0, 1, 2, 0 and repeats.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5, TimeUnit.SECONDS);
    }

    /**
     * Handles the choice from the join-community sheet: button 2 opens community selection for a
     * fixed city and area with request code 3; button 3 opens login with the same request code.
     */
    @Override
    public void onClick(int whichButton) {
        if (whichButton == 2) {
            Intent intent = new Intent(this, SelectXqActivity.class);
            intent.putExtra("cid", "1");// 城市ID
            intent.putExtra("cname", "长沙市");// 城市Name
            intent.putExtra("aid", "1");// 区域ID
            intent.putExtra("aname", "天心区");// 区域Name
            startActivityForResult(intent, 3);
        } else if (whichButton == 3) {
            OpenActivityForResult(LoginActivity.class, 3);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; code 2 passes success back to the caller and closes this
        // screen, code 3 confirms the community binding and refreshes push tags.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {// 点击登录
                this.setResult(RESULT_OK);
                finish();
            } else if (requestCode == 3) {// 选择小区返回
                showCrouton("绑定小区成功！");
                // 设置推送
                setTag();
            }
        }
    }

    /**
     * Returns true only when both uid and gid are stored and neither is blank or the text "null";
     * a missing uid opens login with request code 1008, a missing gid shows the join-community
     * sheet, and both return false.
     */
    private boolean isLogin() {
        boolean res = false;
        if (SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("") || SharepreferenceUtil.getDate(this, "uid", "hoadmin").trim().equals("null")) {
            OpenActivityForResult(LoginActivity.class, 1008);
        } else {
            if (SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("") || SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("null")) {
                AlertDialogPopupWindow.showSheet(this, this, "您现在还没有加入您所在的小区，是否现在加入", 2);
            } else {
                res = true;
            }
        }
        return res;
    }

    /**
     * 设置标签
     */
    private void setTag() {
        // Uses the remembered account name as the push tag; when it differs from the saved tag,
        // the old tags are removed first, which must happen before saveTag because delTag reads
        // the saved tags.
        String tag = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");// 用户
        SharepreferenceUtil.getDate(this, "gid", "hoadmin");

        if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {// 如果设置的Tag与上一次不同那么删除上次的Tag
            delTag();
        }
        // 设置新的Tag
        ContextUtil.saveTag(this, tag);
        // 正式生成Tag设置
        List<String> tags = ContextUtil.getTags(this);
        // Tags are sent to the push service only when the saved list is non-empty.
        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
            PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
        }
    }

    /**
     * 删除不使用的标签
     */
    private void delTag() {
        // Reads the currently saved tags and removes them from the push service; an empty list is
        // skipped.
        List<String> tags = ContextUtil.getTags(this);

        if (tags.size() > 0) {
            LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
            PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
        }
    }

    /**
     * Runs on the scheduler thread: advances the index modulo the page count and leaves the actual
     * page change to the main-thread handler.
     */
    class ViewpagerTask implements Runnable {
        public void run() {
            synchronized (mJazzy) {
                // With 3 pages, currentItem 2 becomes (2 + 1) % 3 = 0, wrapping back to the first
                // page.
                currentItem = (currentItem + 1) % (view_img.size());
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Keeps the title, the dots and the shared index in step with the page shown, whether it
     * changed by a swipe or by the timer.
     */
    public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {

        /**
         * Last selected page, whose dot is reset when another page is selected; starts at 0 to
         * match the initially focused dot.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("路口图片位置------>" + position);
            mJazzy.setCurrentItem(position);
            // Syncing currentItem lets the timer continue from the page the user swiped to.
            currentItem = position;
            // titles has three entries; pages beyond those show an empty title.
            tv_name.setText(position < titles.length ? titles[position] : "");

            // Moves focus from the old dot to the new one: selecting page 2 after page 0 resets
            // dot 0 and highlights dot 2.
            dots.get(oldPosition).setBackgroundResource(R.drawable.app_dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);
            oldPosition = position;
        }
    }
}
