/*
 * Shows one repair order's detail screen, driven by the order object passed in the intent and two
 * follow-up server calls. getpropertyInfo loads the order detail into propertyListResult. Only if
 * that succeeds with at least one entry does getInfologin load the progress log into jinduresult,
 * and only then does initData draw both. The user's reply path is tx_ok/tx_no, then gainMsg, then
 * the two-argument showSheet confirm dialog, then submit, which reloads everything on success.
 * Returning from any started-for-result screen also reloads the whole chain, and the one-argument
 * showSheet opens a tapped picture full screen.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DetailsResults;
import norrira.com.cn.hopsca.bean.JinduListResult;
import norrira.com.cn.hopsca.bean.JinduResult;
import norrira.com.cn.hopsca.bean.PropertyList1Result;
import norrira.com.cn.hopsca.bean.PropertyResult;
import norrira.com.cn.hopsca.bean.Servicequery;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Each refresh re-runs the whole request chain and redraws every view from the newest responses.
 */
public class InfoActivity extends ActivityFrame {
    private TextView tv_title, tx_info, tx_nickname, tx_leixing, tx_addr, tx_phone, tx_time, tx_name,
            tx_tel, tx_stast, tx_ping, tx_memo;
    /**
     * Latest order-detail response. initData reads only element 0 of its info list, which
     * getpropertyInfo has checked is non-empty.
     */
    private PropertyList1Result propertyListResult;
    private LinearLayout ll_back, lin_jindu, lin_ping, ll_wxrq, ll_wxdh;
    private TextView tx_ok, tx_no;

    //图片异步加载类
    private FinalBitmap finalBitmap;
    /**
     * Holds the most recent confirm sheet. Its buttons dismiss through this field, so they close
     * whichever sheet was stored last.
     */
    Dialog dlg;
    /**
     * Read by gettitle. Nothing in this class assigns it, so it stays at its initial value here.
     */
    private List<Servicequery> list = null;
    /**
     * Latest progress-log response, set by getInfologin just before initData and jindu consume it.
     */
    private JinduListResult jinduresult;
    /**
     * Static, so it outlives this activity instance. It supplies the UserRepairId for every
     * request and the comment flag checked in the finished state.
     */
    public static PropertyResult propertyResult;

    /**
     * Order matters: the intent must be read before getpropertyInfo uses propertyResult, and views
     * and listeners must exist before any callback fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhxq_info);
        receiveIntentData();
        initView();
        initListener();
        getpropertyInfo();
    }

    /**
     * Overwrites the static field only when the extra is present. Without the extra, it keeps
     * whatever value an earlier instance left.
     */
    private void receiveIntentData() {
        if (getIntent().getSerializableExtra("propertyResult") != null)
            propertyResult = (PropertyResult) getIntent().getSerializableExtra("propertyResult");
    }

    /**
     * Both reply buttons share one flow and differ only in the ActionType code they send, "Y" or
     * "N".
     */
    private void initListener() {
        ll_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tx_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The "Y" code travels unchanged through gainMsg and showSheet into submit's
                // ActionType parameter.
                gainMsg("Y");

            }
        });
        tx_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                gainMsg("N");
            }
        });
    }


    /**
     * Only caches views and sets the fixed title; the per-state visibility is decided later in
     * initData.
     */
    private void initView() {
        //新建图片异步加载类
        finalBitmap = FinalBitmap.create(this);
        lin_jindu = (LinearLayout) findViewById(R.id.lin_jindu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        tv_title.setVisibility(View.VISIBLE);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        tx_ok = (TextView) findViewById(R.id.tx_ok);
        tx_no = (TextView) findViewById(R.id.tx_no);
        tx_nickname = (TextView) findViewById(R.id.tx_nickname);
        tx_leixing = (TextView) findViewById(R.id.tx_leixing);
        tx_info = (TextView) findViewById(R.id.tx_info);
        tx_addr = (TextView) findViewById(R.id.tx_addr);
        tx_phone = (TextView) findViewById(R.id.tx_phone);
        tx_time = (TextView) findViewById(R.id.tx_time);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_tel = (TextView) findViewById(R.id.tx_tel);
        tx_stast = (TextView) findViewById(R.id.tx_stast);
        lin_ping = (LinearLayout) findViewById(R.id.lin_ping);
        tx_ping = (TextView) findViewById(R.id.tx_ping);
        tx_memo = (TextView) findViewById(R.id.tx_memo);
        ll_wxrq = (LinearLayout) findViewById(R.id.ll_wxrq);
        ll_wxdh = (LinearLayout) findViewById(R.id.ll_wxdh);
    }

    /**
     * Fills the screen from element 0 of the detail response. The state code s ("1" to "5") picks
     * which buttons, the repairer rows and the rating block are shown. Ends by rebuilding the
     * progress rows.
     */
    private void initData() {
        // Clears rows from any earlier load, so a reload does not append a second copy of the
        // progress list.
        lin_jindu.removeAllViews();
        tx_nickname.setText(propertyListResult.getInfo().get(0).getUserName());
        tx_info.setText(propertyListResult.getInfo().get(0).getContent());
        tx_addr.setText(propertyListResult.getInfo().get(0).getAddr());
        tx_phone.setText(propertyListResult.getInfo().get(0).getPhone());
        tx_memo.setText(propertyListResult.getInfo().get(0).getMemo());
        // Keeps the text before the first dot. For example, "ab.12" splits into ["ab", "12"] and
        // shows "ab". A logtime with no dot is shown whole.
        String[] ts = propertyListResult.getInfo().get(0).getLogtime().split("\\.");
        tx_time.setText(ts[0]);
        tx_name.setText(propertyListResult.getInfo().get(0).getRepairAdminIdName());
        tx_tel.setText(propertyListResult.getInfo().get(0).getRepairAdminPhone());
        String s = propertyListResult.getInfo().get(0).getState();
        String str = "";
        // Defaults for every pass. The branches below only switch off what their state hides, so a
        // state outside "1"–"5" keeps these defaults, leaves tx_ok/tx_no as they were, and shows
        // an empty status.
        lin_ping.setVisibility(View.GONE);
        tx_ping.setVisibility(View.GONE);
        ll_wxrq.setVisibility(View.VISIBLE);
        ll_wxdh.setVisibility(View.VISIBLE);
        // State "1" hides the reply buttons and both repairer rows, since no repairer detail is
        // shown yet.
        if ("1".equals(s)) {
            str = "未处理";
            tx_ok.setVisibility(View.GONE);
            tx_no.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);
            ll_wxrq.setVisibility(View.GONE);
            ll_wxdh.setVisibility(View.GONE);
        } else if ("2".equals(s)) {
            str = "处理中";
            tx_ok.setVisibility(View.GONE);
            tx_no.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);
        } else if ("3".equals(s)) {
            str = "已处理";
            tx_ok.setVisibility(View.VISIBLE);
            tx_no.setVisibility(View.VISIBLE);
            lin_ping.setVisibility(View.GONE);
        } else if ("4".equals(s)) {
            str = "已完成";
            tx_no.setVisibility(View.GONE);
            tx_ok.setVisibility(View.GONE);

            // "N" means no comment yet: tx_ping opens the comment screen. Any other flag value
            // falls to the read-only rating view.
            if ("N".equals(propertyResult.getFlagIsComment())) {
                lin_ping.setVisibility(View.GONE);
                tx_ping.setVisibility(View.VISIBLE);
                tx_ping.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(InfoActivity.this, SbwxPinglunActivity.class);
                        intent.putExtra("UserRepairId", propertyResult.getUserRepairId());
                        // When the comment screen returns, onActivityResult reloads the order,
                        // whatever request or result code it returns.
                        startActivityForResult(intent, 10008);
                    }
                });
            } else {
                lin_ping.setVisibility(View.VISIBLE);
                tx_ping.setVisibility(View.GONE);

                RatingBar ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
                RatingBar ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
                RatingBar ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);

                TextView tx_comment = (TextView) findViewById(R.id.tx_comment);
                LinearLayout ll_img = (LinearLayout) findViewById(R.id.ll_img);
                ImageView addpic1 = (ImageView) findViewById(R.id.addpic1);
                ImageView addpic2 = (ImageView) findViewById(R.id.addpic2);
                ImageView addpic3 = (ImageView) findViewById(R.id.addpic3);

                // The three scores arrive as text and must parse as floats, for example "4" gives
                // 4.0 stars. A null or non-numeric value throws here.
                ratingbar1.setRating(Float.parseFloat(propertyListResult.getInfo().get(0).getResponseSpeed()));
                ratingbar2.setRating(Float.parseFloat(propertyListResult.getInfo().get(0).getServiceAttitude()));
                ratingbar3.setRating(Float.parseFloat(propertyListResult.getInfo().get(0).getServiceQuality()));

                // Indicator mode makes the bars display-only, so the user cannot change the shown
                // scores.
                ratingbar1.setIsIndicator(true);
                ratingbar2.setIsIndicator(true);
                ratingbar3.setIsIndicator(true);

                tx_comment.setText(propertyListResult.getInfo().get(0).getCommentcontent());

                // Collects only non-null, non-empty picture URLs in slot order, so gaps close up.
                // If only url2 and url3 are set, the list is [url2, url3], addpic1 shows url2,
                // addpic2 shows url3 and addpic3 is left untouched.
                final ArrayList<String> list = new ArrayList<String>();
                if (propertyListResult.getInfo().get(0).getCommentpicurl1() != null && !"".equals(propertyListResult.getInfo().get(0).getCommentpicurl1())) {
                    list.add(propertyListResult.getInfo().get(0).getCommentpicurl1());
                }
                if (propertyListResult.getInfo().get(0).getCommentpicurl2() != null && !"".equals(propertyListResult.getInfo().get(0).getCommentpicurl2())) {
                    list.add(propertyListResult.getInfo().get(0).getCommentpicurl2());
                }
                if (propertyListResult.getInfo().get(0).getCommentpicurl3() != null && !"".equals(propertyListResult.getInfo().get(0).getCommentpicurl3())) {
                    list.add(propertyListResult.getInfo().get(0).getCommentpicurl3());

                }
                // The case count equals the number of collected URLs, at most 3. Each filled
                // ImageView opens its own URL full screen through showSheet(String).
                if (list.size() > 0) {

                    ll_img.setVisibility(View.VISIBLE);

                    switch (list.size()) {
                        case 1:
                            finalBitmap.display(addpic1, list.get(0));
                            addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(0));

                                }
                            });
                            break;
                        case 2:
                            finalBitmap.display(addpic1, list.get(0));
                            finalBitmap.display(addpic2, list.get(1));
                            addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(0));

                                }
                            });
                            addpic2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(1));

                                }
                            });
                            break;
                        case 3:
                            finalBitmap.display(addpic1, list.get(0));
                            finalBitmap.display(addpic2, list.get(1));
                            finalBitmap.display(addpic3, list.get(2));
                            addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(0));

                                }
                            });
                            addpic2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(1));

                                }
                            });
                            addpic3.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(list.get(2));

                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    ll_img.setVisibility(View.GONE);
                }
            }

        } else if ("5".equals(s)) {
            str = "已取消";
            tx_no.setVisibility(View.GONE);
            tx_ok.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);

        }
        // Runs after every branch, so the status text and progress rows refresh even when the
        // state is unrecognised.
        tx_stast.setText(str);
        jindu();
    }

    /**
     * Inflates one row per progress entry into lin_jindu. Each row shows the entry's time, its
     * content and up to three tappable pictures.
     */
    private void jindu() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Map<String, Object>> list = getData();
        for (int i = 0; i < list.size(); i++) {
            View v = inflater.inflate(R.layout.infoitem, null);
            ViewHolder viewHolder = new ViewHolder();
            // The "nickname" value was already cut at the first dot in getData, so this second
            // split leaves it unchanged.
            String[] ts = list.get(i).get("nickname").toString()
                    .split("\\.");
            viewHolder.ll_img = (LinearLayout) v.findViewById(R.id.ll_img);
            viewHolder.nickname = (TextView) v.findViewById(R.id.nickname);
            viewHolder.type = (TextView) v.findViewById(R.id.type);
            viewHolder.nickname.setText(ts[0]);
            viewHolder.type.setText(list.get(i).get("type").toString());

            viewHolder.addpic1 = (ImageView) v.findViewById(R.id.addpic1);
            viewHolder.addpic2 = (ImageView) v.findViewById(R.id.addpic2);
            viewHolder.addpic3 = (ImageView) v.findViewById(R.id.addpic3);
            // Built fresh for each row and captured by that row's click handlers, so each picture
            // opens its own row's URL.
            final List<String> s = new ArrayList<String>();
            // getData sets "start" to "Y" for every entry, so each row goes on to check its
            // pictures.
            if ("Y".equals(list.get(i).get("start").toString())) {
                final JinduResult jindu = (JinduResult) list.get(i).get("cla");

                // Skips only empty strings, keeping slot order with gaps closed, the same way the
                // comment pictures are collected.
                if (!"".equals(jindu.getPicurl1())) {
                    s.add(jindu.getPicurl1());
                }
                if (!"".equals(jindu.getPicurl2())) {
                    s.add(jindu.getPicurl2());
                }

                if (!"".equals(jindu.getPicurl3())) {
                    s.add(jindu.getPicurl3());
                }

                // As with the comment pictures, the URL count picks how many ImageViews are
                // filled; the rest keep their layout defaults.
                if (s.size() > 0) {
                    viewHolder.ll_img.setVisibility(View.VISIBLE);
                    switch (s.size()) {
                        case 1:
                            finalBitmap.display(viewHolder.addpic1, s.get(0));
                            viewHolder.addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(0));
                                }
                            });

                            break;
                        case 2:
                            finalBitmap.display(viewHolder.addpic1, s.get(0));
                            finalBitmap.display(viewHolder.addpic2, s.get(1));
                            viewHolder.addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(0));
                                }
                            });
                            viewHolder.addpic2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(1));
                                }
                            });
                            break;
                        case 3:

                            finalBitmap.display(viewHolder.addpic1, s.get(0));
                            finalBitmap.display(viewHolder.addpic2, s.get(1));
                            finalBitmap.display(viewHolder.addpic3, s.get(2));
                            viewHolder.addpic1.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(0));
                                }
                            });
                            viewHolder.addpic2.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(1));
                                }
                            });
                            viewHolder.addpic3.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    showSheet(s.get(2));
                                }
                            });
                            break;
                        default:
                            break;
                    }

                } else {
                    viewHolder.ll_img.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ll_img.setVisibility(View.GONE);
            }

            // The holder is kept on the row view as its tag after all fields are bound.
            v.setTag(viewHolder);
            lin_jindu.addView(v);
        }

    }

    /**
     * Groups one progress row's child views while that row is being bound.
     */
    class ViewHolder {
        public View ll_img;
        public TextView nickname, type;
        public ImageView addpic1;
        public ImageView addpic2;
        public ImageView addpic3;
    }

    /**
     * Turns the progress log into one map per entry with the keys jindu reads: "nickname" (time
     * before the first dot), "type" (content), "cla" (the entry itself) and "start".
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        List<JinduResult> li = jinduresult.getInfo();
        for (int i = 0; i < li.size(); i++) {

            JinduResult jr = li.get(i);
            map = new HashMap<String, Object>();
            // Cuts the time at its first dot, for example "ab.12" becomes "ab".
            map.put("nickname", jr.getLogtime().split("\\.")[0]);
            map.put("type", jr.getContent());
            map.put("cla", jr);

            // Always "Y", which sends every row down jindu's picture path.
            map.put("start", "Y");

            list.add(map);

        }

        return list;
    }

    /**
     * Builds one line per Servicequery by joining name, unit, phone and pinfo with runs of spaces.
     * The array has the same length as list.
     */
    public String[] gettitle() {
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Servicequery sq = list.get(i);
            String ss = sq.getName() + "   " + sq.getUnit() + "  " + sq.getPhone() + "  " + sq.getPinfo();
            s[i] = ss;
        }
        return s;
    }

    /**
     * Asks for a free-text message in a simple dialog. Cancel drops it; submit passes the
     * ActionType code and the typed text on to the confirm sheet.
     */
    public void gainMsg(final String ActionType) {

        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("留言").setIcon(
                android.R.drawable.ic_dialog_info).setView(
                inputServer).setNegativeButton("取消", null);
        // The text is read when the button is pressed, so it is whatever the field holds then, and
        // it may be empty.
        builder.setPositiveButton("提交",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        showSheet(ActionType, inputServer.getText().toString());
                    }
                });
        builder.show();

    }

    /**
     * Builds a confirm sheet that repeats the message. Only the sure button calls submit; cancel
     * just closes the sheet.
     */
    public void showSheet(final String ActionType, final String inputServerStr) {


        dlg = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.zhxq_wybx_fq, null);
        // A minimum width far above any screen width makes the layout ask for the widest space the
        // dialog window allows.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);

        TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);

        TextView tx_1 = (TextView) layout.findViewById(R.id.tx_1);
        TextView tx_2 = (TextView) layout.findViewById(R.id.tx_2);
        TextView tx_3 = (TextView) layout.findViewById(R.id.tx_3);
        TextView tx_4 = (TextView) layout.findViewById(R.id.tx_4);
        TextView tx_5 = (TextView) layout.findViewById(R.id.tx_5);
        TextView pay_cancel = (TextView) layout.findViewById(R.id.pay_cancel);
        TextView pay_sure = (TextView) layout.findViewById(R.id.pay_sure);
        tx_title.setText("请确认信息!");
        tx_1.setText("留言：" + inputServerStr);
        tx_2.setVisibility(View.GONE);
        tx_3.setVisibility(View.GONE);
        tx_4.setVisibility(View.GONE);
        tx_5.setVisibility(View.GONE);
        // Dismisses before sending, so the loading dialog from submit's onStart is not shown under
        // this sheet.
        pay_sure.setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {

                dlg.dismiss();
                submit(ActionType, inputServerStr);
            }
        });
        pay_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {

                dlg.dismiss();

            }
        });

        // Places the sheet at the screen centre with no offset, using the ActionSheet style.
        Window dlgwin = dlg.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.x = 0;
        final int cMakeBottom = 0;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        // Touching outside does not close it, so the user has to pick one of the two buttons.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.show();
    }
    /**
     * Posts the user's reply for this order. A "Y" ret triggers a full reload through
     * getpropertyInfo; otherwise the server's message is shown.
     */
    public void submit(String ActionType, String msg) {
        // The three parameter pairs are ActionType ("Y" or "N" from the buttons), the order id
        // taken from the static propertyResult, and the message text.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
                this,
                new String[][]{{"ActionType", ActionType},
                        {"UserRepairId", propertyResult.getUserRepairId()},
                        {"content", msg}}
        );
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_UpdateUserRepair, norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {

                        LoadingDailog.hideLoading();
                        PropertyList1Result submitResult = result.read(PropertyList1Result.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        // Only ret and retMsg are read from this response; the screen itself is
                        // redrawn by the reload.
                        if ("Y".equals(submitResult.getRet())) {
                            getpropertyInfo();
                        } else {
                            showCrouton(submitResult.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton(getResources().getString(R.string.app_net_error));
                    }
                });
    }

    /**
     * First request of the load chain. It stores the order detail and, when that is usable, starts
     * the progress-log request.
     */
    public void getpropertyInfo() {

        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
                this,
                new String[][]{{"UserRepairId", propertyResult.getUserRepairId()}}
        );
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserRepairDetail, norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {

                        LoadingDailog.hideLoading();
                        propertyListResult = result.read(PropertyList1Result.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        // With ret "Y" but an empty info list, nothing further happens: no error
                        // is shown and no view is updated.
                        if ("Y".equals(propertyListResult.getRet())) {
                            // Guarantees initData's get(0) calls have an element to read.
                            if (propertyListResult.getInfo().size() > 0) {


                                getInfologin();

                            }
                        } else {
                            showCrouton(propertyListResult.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton(getResources().getString(R.string.app_net_error));
                    }
                });
    }

    /**
     * Second request of the chain. It fetches the progress log and, on ret "Y", draws the screen
     * through initData, so the detail and the log are always drawn together.
     */
    public void getInfologin() {

        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
                this,
                new String[][]{{"UserRepairId", propertyResult.getUserRepairId()}}
        );
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserRepairInfo, norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {

                        LoadingDailog.hideLoading();
                        jinduresult = result.read(JinduListResult.class,
                                NorriRaAjaxResult.ParseType.GSON);
                        // On a non-"Y" ret the screen keeps whatever it showed before, and the
                        // detail just stored is not drawn.
                        if ("Y".equals(jinduresult.getRet())) {
                            initData();

                        } else {
                            showCrouton(jinduresult.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton(getResources().getString(R.string.app_net_error));
                    }
                });

    }

    /**
     * Opens a picture full screen by passing its URL to ImageActivity under the key "url".
     */
    public void showSheet(String url) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);

    }

    /**
     * Reloads on every return, whatever the request or result code, so a submitted comment shows
     * up in the rating view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getpropertyInfo();
    }

}
