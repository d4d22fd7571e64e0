/*
 * Confirms a set of household bill entries and pays the flagged ones, either from the in-app
 * wallet or through Alipay. receiveIntentData turns the serialized bill list into a description
 * text, a summed amount and a comma-joined id string, and the requests below share these fields.
 * The wallet button posts the ids to the update-pay endpoint, then either finishes with RESULT_OK
 * or opens the recharge screen. The Alipay button runs three steps in order. It registers the
 * order with the backfill endpoint, fetches payee info for the ids, then starts the SDK, whose
 * result comes back through the handler and ends the activity with RESULT_OK on a signed success.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.shjf.alipay.AliPay;
import norrira.com.cn.hopsca.activity.shjf.alipay.PayResult;
import norrira.com.cn.hopsca.activity.zntc.ZntcRechargeActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DescribeInfoResult;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;
import norrira.com.cn.hopsca.bean.ZhifubaoInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 确认界面
 * 
 */

public class ShjfWayActivity extends ActivityFrame {

    private LinearLayout ll_right_operation, ll_qianbao, ll_zhifubao;
    private TextView tv_name, tv_date, tv_totalprice, tv_right_operation;

    private String title = "";
    /**
     * Holds one description line per bill entry, flagged or not, and is sent as the Alipay order
     * body.
     */
    private String address = "";
    /**
     * Comma-joined payIds of the entries flagged Y, sent as orderno, payid and orderid to the
     * three endpoints.
     */
    private String orderno = "";
    private String payway = "";

    /**
     * Sum of the flagged entries' amounts, sent as totalprice and as the Alipay price in plain
     * (non-exponent) notation.
     */
    private BigDecimal money = BigDecimal.ZERO;
    /**
     * Stays an empty list when the intent carries no bill list, so the size check below never sees
     * null.
     */
    private List<ShjfZdInfo> shjfZdInfo = new ArrayList<ShjfZdInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_shjf_way);
        AppendTitleBody4();
        // Must run before any click can happen, since both payment paths read title, address,
        // money and orderno.
        receiveIntentData();
        SetTopBarTitle("确认");
        initView();
        // Depends on the views that initView looks up; with the two calls swapped,
        // setOnClickListener would be called on null fields.
        initListener();
    }

    @SuppressWarnings("unchecked")
    private void receiveIntentData() {
        if (getIntent().getSerializableExtra("shjfzdinfo") != null) {
            shjfZdInfo = (List<ShjfZdInfo>) getIntent().getSerializableExtra(
                    "shjfzdinfo");
        }
        // With an empty list every text stays empty and money stays zero.
        if (shjfZdInfo.size() > 0) {
            // The title comes from the first entry only, even when several entries are paid
            // together.
            title = shjfZdInfo.get(0).getTitle();
            for (int i = 0; i < shjfZdInfo.size(); i++) {
                address += "缴费编号：" + shjfZdInfo.get(i).getPayId() + " 缴纳周期："
                        + shjfZdInfo.get(i).getContent() + " 缴纳金额："
                        + shjfZdInfo.get(i).getPayAmt() + "\n";

                // Only entries whose start flag trims to Y count toward the total and the id list;
                // the trim lets padded values such as " Y " match too.
                if (shjfZdInfo.get(i).getStart() != null
                        && shjfZdInfo.get(i).getStart().trim().equals("Y")) {
                    if (shjfZdInfo.get(i).getPayAmt() != null) {
                        // The amount must be a numeric string, or BigDecimal throws. Example:
                        // flagged amounts "12.5" and "30" give money = 42.5. A null amount is
                        // skipped but its payId is still added.
                        money = money.add(new BigDecimal(shjfZdInfo.get(i)
                                .getPayAmt().trim()));
                    }
                    // Each flagged id is followed by a comma, so A1 and B2 give "A1,B2," before
                    // the trailing comma is cut below.
                    orderno += shjfZdInfo.get(i).getPayId() + ",";
                }
            }
            // 去掉末尾的逗号
            if (orderno.endsWith(",")) {
                // lastIndexOf finds the trailing comma just checked, so only that character is
                // removed; with no flagged entry, orderno stays empty.
                orderno = orderno.substring(0, orderno.lastIndexOf(","));
            }
        }
    }

    private void initView() {

        ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
        tv_right_operation.setText("帮助");
        ll_qianbao = (LinearLayout) findViewById(R.id.ll_qianbao);
        ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);

        // The shown name and total come straight from intent extras, not from money; the amount
        // sent to the server is always money.
        tv_name.setText(getIntent().getStringExtra("useraddress"));
        tv_totalprice.setText(getIntent().getStringExtra("totalprice"));
    }

    private void initListener() {
        ll_right_operation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ShjfWayActivity.this,
                        MyWebViewActivity.class);
                intent.putExtra("url",
                        FlowConsts.SERVICE + "zhxq/pages/help/help_shjf.html");
                startActivity(intent);
            }
        });

        ll_qianbao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Wallet path: a single request, with no payee lookup and no SDK.
                zhxq_UpdatePay();
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Alipay path: it starts with the backfill request, and pay runs only after that
                // request succeeds.
                callbackOrder();
            }
        });
    }

    /**
     * The message code used for the payment result posted by payFinish.
     */
    private static final int ALI_PAY = 0;

    /**
     * handleMessage runs on the thread that created the activity, so the payment result can show
     * toasts and call finish whatever thread payFinish runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY:
                    // msg.obj holds the raw result string that payFinish posted.
                    PayResult result = new PayResult(msg.obj.toString());
                    // The signature is checked with the public key from the payee-info response;
                    // zhifubaoInfoResult is set before alipay.pay is called, so it is already
                    // filled here.
                    result.parseResult(zhifubaoInfoResult.getPublickey());
                    if (result.isSignOk) {
                        // Only the exact description 支付成功 counts as paid; any other text, with or
                        // without a valid signature, is only toasted and the activity stays open.
                        if (result.getPayResultDescribe().equals("支付成功")) {
                            setResult(RESULT_OK);
                            finish();
                        } else
                            Toast.makeText(ShjfWayActivity.this,
                                    result.getPayResultDescribe(),
                                    Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ShjfWayActivity.this,
                                result.getPayResultDescribe(),
                                Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    // 交易单号
    private String orderId = "";
    /**
     * Filled by the payee-info request in pay, then read by the handler for the signature key.
     */
    private ZhifubaoInfoResult zhifubaoInfoResult;

    /**
     * Returns the seconds since the epoch as text, e.g. 1700000000999 ms gives "1700000000". It
     * also stores that value in orderId, and two calls within the same second give the same id.
     */
    private String getOutTradeNo() {
        orderId = System.currentTimeMillis() / 1000 + "";
        return orderId;
    }

    /**
     * The orderId parameter shadows the field of the same name, which is why payFinish writes the
     * field through ShjfWayActivity.this.
     */
    private void pay(String subject, String body, String price,
                     String orderId, String orderno) {
        // The handler passed here is the same one that payFinish posts to below.
        AliPay alipay = new AliPay(this, handler);
        alipay.setPayFinishCallBack(new AliPay.PayFinishCallBack() {

            @Override
            public void payFinish(String result, String orderId) {
                // Keeps the id reported by the payment SDK.
                ShjfWayActivity.this.orderId = orderId;
                Message message = new Message();
                message.what = ALI_PAY;
                message.obj = result;
                handler.sendMessage(message);
            }
        });

        // Payee info is looked up by the joined ids. The SDK is started only from onSuccess, so a
        // failed request leaves no payment running.
        HttpHelper
                .getInstances(this)
                .send(FlowConsts.zhxq_getbill_zfbinfo,
                        HttpHelper.initParams(
                                this,
                                new String[][] { { "orderid",
                                        orderno }
                                }), NorriRaAjaxHttp.HttpWayMode.POST,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LoadingDailog.showLoading(ShjfWayActivity.this,
                                        "提交订单...");
                            }

                            @Override
                            public void onFailure(Throwable throwable,
                                                  String strMsg) {
                                super.onFailure(throwable, strMsg);
                                // On failure the dialog is hidden and nothing else happens: there
                                // is no message and no retry.
                                LoadingDailog.hideLoading();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                LoadingDailog.hideLoading();
                                try {
                                    // A parse error and a null result both land in the catch below
                                    // and show the same message as a state other than Y.
                                    zhifubaoInfoResult = ajaxResult
                                            .read(ZhifubaoInfoResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    if (!"Y".equals(zhifubaoInfoResult
                                            .getState())) {
                                        showCrouton("未获取到收款方信息");
                                    } else {
                                        // Receives the orderId parameter, which callbackOrder took
                                        // from the field that getOutTradeNo set.
                                        alipay.pay(subject, body, price, orderId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showCrouton("未获取到收款方信息");
                                }

                            }
                        });

    }

    /**
     * 回调后台接口
     */
    public void callbackOrder() {
        // The server is told the joined bill numbers, the summed total and a new orderId. The
        // payment itself starts only after this call succeeds.
        HttpHelper
                .getInstances(this)
                .send(FlowConsts.zhxq_backfill,
                        HttpHelper
                                .initParams(
                                        this,
                                        new String[][] {
                                                {
                                                        "uid",
                                                        SharepreferenceUtil
                                                                .getDate(this,
                                                                        "uid",
                                                                        "hoadmin") },
                                                { "orderno", orderno },
                                                { "totalprice", money.toPlainString() },
                                                { "order_no", getOutTradeNo() } }),
                        NorriRaAjaxHttp.HttpWayMode.POST,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LoadingDailog.showLoading(ShjfWayActivity.this,
                                        "提交订单...");
                            }

                            @Override
                            public void onFailure(Throwable throwable,
                                                  String strMsg) {
                                super.onFailure(throwable, strMsg);
                                // Failure only hides the dialog, so the user can tap the Alipay
                                // button again, and that builds a new order_no.
                                LoadingDailog.hideLoading();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                LoadingDailog.hideLoading();
                                // A null result skips everything; the dialog is already hidden, so
                                // the screen simply returns to idle.
                                if (ajaxResult != null) {
                                    DescribeInfoResult describeInfoResult = ajaxResult
                                            .read(DescribeInfoResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    // This endpoint signals success with state "0", unlike the "Y"
                                    // used by the payee-info and wallet endpoints.
                                    if (!"0".equals(describeInfoResult
                                            .getState())) {
                                        showCrouton(describeInfoResult.getMsg());
                                    } else {
                                        // The orderId field still holds the getOutTradeNo value,
                                        // because that call ran while the request parameters were
                                        // built, before the request was sent.
                                        pay(title, address, money.toPlainString(), orderId,
                                                orderno);
                                    }
                                }
                            }
                        });
    }

    /**
     * Sends only the uid and the joined ids to the wallet endpoint, with no amount. The uid is
     * read through SharepreferenceUtil under the key uid.
     */
    public void zhxq_UpdatePay() {
        HttpHelper
                .getInstances(this)
                .send(FlowConsts.zhxq_UpdatePay,
                        HttpHelper.initParams(this,
                                new String[][]{{"uid", SharepreferenceUtil
                                        .getDate(this,
                                                "uid",
                                                "hoadmin")},
                                        {"payid", orderno}}), NorriRaAjaxHttp.HttpWayMode.POST,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LoadingDailog.showLoading(ShjfWayActivity.this,
                                        "提交订单...");
                            }

                            @Override
                            public void onFailure(Throwable throwable,
                                                  String strMsg) {
                                super.onFailure(throwable, strMsg);
                                // As with the other requests, a failure only hides the dialog.
                                LoadingDailog.hideLoading();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                LoadingDailog.hideLoading();
                                if (ajaxResult != null) {
                                    DescribeInfoResult describeInfoResult = ajaxResult
                                            .read(DescribeInfoResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    // Any state other than "Y" shows the server message and opens
                                    // the recharge screen with request code 1, and this activity
                                    // stays open.
                                    if (!"Y".equals(describeInfoResult.getState())) {
                                        showCrouton(describeInfoResult.getMsg());
                                        Intent intent = new Intent(ShjfWayActivity.this, ZntcRechargeActivity.class);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        showCrouton(describeInfoResult.getMsg());
                                        // On success the caller receives RESULT_OK, the same code
                                        // that the Alipay success path returns.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            }
                        });
    }

}
