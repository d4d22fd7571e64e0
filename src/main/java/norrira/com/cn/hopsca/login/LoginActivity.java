/*
 * Runs the login screen and decides where a successful login leads. A login click validates the
 * phone number and password, hashes the password with MD5.MD5Encode and posts it to
 * FlowConsts.zhxq_login. If the reply holds exactly one community entry, the account and profile
 * are saved to preferences straight away, and the screen then either closes or asks for area info
 * to open SelectAddressActivity. With several entries, showSheet lets the user pick one, and
 * chooseXq confirms that choice with the server before saving the same keys. The remember_pwd,
 * remember_password and remember_account keys written here are read back by initView to prefill
 * the form, and the checkbox state at the moment of success decides whether the password is kept.
 */
package norrira.com.cn.hopsca.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.LoginInfoResult;
import norrira.com.cn.hopsca.bean.SelectCityListResult;
import norrira.com.cn.hopsca.bean.SelectCityResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面。
 */
public class LoginActivity extends ActivityFrame implements
        AlertDialogPopupWindow.OnActionSheetSelected {
    private EditText et_account;
    private EditText et_pwd;
    private TextView tv_forget_pwd;
    private CheckBox cb_savepwd;
    private Button btn_login;
    private Button btn_register;
    private Button btn_yqmzc;
    private boolean isRememberPwd = true;
    /**
     * Both register buttons launch with this code, so one onActivityResult branch reads the
     * account and password a registration screen returns.
     */
    private final int REGISTER_CODE = 1;
    /**
     * A result under this code is not shown to the user here; its phone, gid and hid are forwarded
     * to RegisterSfxxActivity.
     */
    private final int YQ_REGISTER_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is attached before initView runs, because initView looks up every view from
        // it.
        AppendMainBody(R.layout.ybh_login);
        AppendTitleBody1();
        SetTopBarTitle(getResources().getString(R.string.zhxq_login));
        // initView must run before initListener, which attaches listeners to the fields initView
        // assigns; a null field would throw there.
        initView();
        initListener();
    }

    private void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        cb_savepwd = (CheckBox) findViewById(R.id.cb_savepwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);

        // Any saved account prefills the field, even when no password was remembered.
        if (!TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                "remember_account", "hoadmin"))) {
            et_account.setText(SharepreferenceUtil.getDate(this,
                    "remember_account", "hoadmin"));
        }

        // Both fields are filled only when remember_pwd is exactly "Y" and a stored account and a
        // stored password both exist; the null check comes first so equals is never called on
        // null.
        if (SharepreferenceUtil.getDate(this, "remember_pwd", "hoadmin") != null
                && SharepreferenceUtil.getDate(this, "remember_pwd", "hoadmin")
                        .equals("Y")
                && !TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                        "remember_account", "hoadmin"))
                && !TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                        "remember_password", "hoadmin"))) {
            et_account.setText(SharepreferenceUtil.getDate(this,
                    "remember_account", "hoadmin"));
            et_pwd.setText(SharepreferenceUtil.getDate(this,
                    "remember_password", "hoadmin"));
        }
        // The box is checked whenever remember_pwd is non-empty and not "N". For example, a
        // missing value or "N" unchecks it, while "Y" checks it. isEmpty also screens out null
        // before equals is reached.
        if (!(TextUtils.isEmpty(SharepreferenceUtil.getDate(this,
                "remember_pwd", "hoadmin")))
                && !(SharepreferenceUtil.getDate(this, "remember_pwd",
                        "hoadmin").equals("N"))) {
            cb_savepwd.setChecked(true);
        } else {
            cb_savepwd.setChecked(false);
        }

    }

    private void initListener() {
        // Both registration screens use REGISTER_CODE, so their results take the same prefill path
        // in onActivityResult.
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OpenActivityForResult(Register3Activity.class, REGISTER_CODE);
            }
        });
        findViewById(R.id.btn_register_xq).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OpenActivityForResult(RegisterActivity.class, REGISTER_CODE);
            }
        });
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OpenActivity(ForgetPwdActivity.class);
            }
        });
        // The listener does nothing because the box is only read when a login or community choice
        // succeeds.
        cb_savepwd
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                    }
                });

        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A hashing failure is only printed, so the form stays as it was and no request is
                // sent.
                try {
                    login(et_account.getText().toString(), et_pwd.getText().toString());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 登录接口
     * 
     * @throws NoSuchAlgorithmException
     */
    private void login(final String account, String pwd) throws NoSuchAlgorithmException {

        // The phone check combines this pattern with a length of 11 and a leading "1". For
        // example, "13800138000" passes, while "1380013800" (10 digits) and "23800138000" are both
        // rejected.
        String c = "^[0-9_]+$";
        // The checks run in order and stop at the first failure, so only one message is shown per
        // click.
        if (account.equals("")) {
            showCrouton("请输入手机号码");
        } else if (!(account.matches(c)) || (account.length() != 11) || (!(account.substring(0, 1).equals("1")))) {
            showCrouton("请正确输入手机号码");
        } else if (pwd.equals("")) {
            showCrouton("请输入密码");
        } else {
            // The length bounds are inclusive: 6 to 12 characters pass. For example, 5 or 13
            // characters get the message and return before any request.
            if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 12) {
                showCrouton("请输入6-12位密码");
                return;
            }

            // Only the hash is sent to the server; the plain pwd is what later goes into
            // remember_password.
            final String pwdstr = MD5.MD5Encode(pwd);

            HttpHelper.getInstances(this)
                    .send(FlowConsts.zhxq_login,
                            HttpHelper.initParams(this, new String[][] {
                                    { "phonenum", account }, { "passwd", pwdstr } }),
                            NorriRaAjaxHttp.HttpWayMode.POST,
                            new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The loading dialog opens when the request starts and is
                                    // hidden on both failure and success.
                                    LoadingDailog.showLoading(LoginActivity.this, "登录中...");
                                }

                                @Override
                                public void onFailure(Throwable t, String strMsg) {
                                    super.onFailure(t, strMsg);
                                    LoadingDailog.hideLoading();
                                }

                                @Override
                                public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                    Log.d("gzf", ajaxResult.toString());
                                    LoadingDailog.hideLoading();
                                    // The reply is parsed with GSON. This endpoint marks success
                                    // with state "0", and any other state shows the server's msg.
                                    LoginInfoResult logininforesult = ajaxResult.read(LoginInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                                    if (!"0".equals(logininforesult.getState())) {
                                        showCrouton(logininforesult.getMsg());
                                    } else {
                                        // The flag is set on every successful reply, before
                                        // branching on how many entries came back.
                                        FlowConsts.loginB = true;
                                        // More than one entry defers all saving to the dialog and
                                        // chooseXq. Exactly one is saved here. Zero saves nothing
                                        // and leaves the screen open.
                                        if (logininforesult.getInfo().size() > 1) {
                                            showSheet(LoginActivity.this, account, pwd, logininforesult);
                                        } else if (logininforesult.getInfo().size() == 1) {
                                            // The checkbox decides whether the plain password is
                                            // kept; remember_pwd "Y" or "N" is the flag initView
                                            // reads back next time.
                                            if (cb_savepwd.isChecked()) {
                                                // 记住用户名，密码
                                                SharepreferenceUtil.saveData(
                                                        LoginActivity.this,
                                                        new String[][] {
                                                                { "remember_pwd", "Y" },
                                                                { "phonenum", account },
                                                                { "remember_password", pwd },
                                                                { "uid", logininforesult.getUid() }},
                                                        "hoadmin");

                                            } else {
                                                // 不记住密码
                                                SharepreferenceUtil.saveData(
                                                        LoginActivity.this,
                                                        new String[][] {
                                                                { "remember_pwd", "N" },
                                                                { "phonenum", account },
                                                                { "remember_password", "" },
                                                                { "uid", logininforesult.getUid() } },
                                                        "hoadmin");
                                            }
                                            // Profile fields are stored with the literal text
                                            // "null" (after trimming) turned into an empty string.
                                            // For example, a gid of " null " is saved as "", while
                                            // xq_status is only trimmed.
                                            SharepreferenceUtil.saveData(
                                                    LoginActivity.this,
                                                    new String[][] {
                                                            {"uid", logininforesult.getUid()},
                                                            {"gid",(logininforesult.getInfo().get(0).getGid().trim().equals("null") ? "" : logininforesult
                                                                    .getInfo()
                                                                    .get(0)
                                                                    .getGid())},
                                                            {"xq_name", (logininforesult.getInfo().get(0).getName().trim().equals("null") ? "" : logininforesult
                                                                    .getInfo().get(0)
                                                                    .getName())},
                                                            {"username",(logininforesult.getInfo().get(0).getUsername().trim().equals("null") ? "" : logininforesult
                                                                    .getInfo()
                                                                    .get(0)
                                                                    .getUsername())},
                                                            {"realname", (logininforesult.getInfo().get(0).getRealname().trim().equals("null") ? "" : logininforesult
                                                                    .getInfo()
                                                                    .get(0)
                                                                    .getRealname())},
                                                            {"hid",(logininforesult.getInfo().get(0).getHid().trim().equals("null") ? "" : logininforesult
                                                                    .getInfo()
                                                                    .get(0)
                                                                    .getHid())},
                                                            {"xq_status",logininforesult.getInfo().get(0).getStatus().trim()},
                                                            {"remember_account", account }
                                                            },
                                                    "hoadmin");
                                            // The result is set before any branch that finishes,
                                            // so the caller sees RESULT_OK whichever way the
                                            // screen closes.
                                            setResult(RESULT_OK);
                                            System.out.println("uid----->" + logininforesult.getUid() + ",usertype----->" + logininforesult.getInfo().get(0).getGid()
                                                                    + "status------->" + logininforesult.getInfo().get(0).getStatus().trim());
                                            if (logininforesult.getInfo().size() > 0) {
                                                // Only an entry with status "Y" and an empty hid
                                                // goes on to choose an area; every other case closes
                                                // the screen. The hid compared here is the raw
                                                // getHid(), not the value the "null" rule saved.
                                                if ("Y".equals(logininforesult
                                                        .getInfo().get(0)
                                                        .getStatus())) {
                                                    if ("".equals(logininforesult
                                                            .getInfo().get(0)
                                                            .getHid())) {
                                                        // The entry's gid selects which area list is
                                                        // fetched; selectcity closes this screen itself once
                                                        // it launches the next one.
                                                        selectcity(logininforesult
                                                                .getInfo()
                                                                .get(0).getGid());
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                finish();
                                            }
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Posts gid to the area info endpoint. Unlike login, this endpoint reports success with state
     * "Y".
     */
    private void selectcity(String gid) {
        HttpHelper.getInstances(this)
                .send(FlowConsts.zhxq_getarea_infomation,
                        HttpHelper.initParams(this, new String[][] { { "gid",
                                gid } }),
                        NorriRaAjaxHttp.HttpWayMode.POST,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LoadingDailog.showLoading(LoginActivity.this,
                                        "进入小区...");
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                LoadingDailog.hideLoading();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                // The dialog is hidden before parsing, so it closes even when the
                                // try block throws.
                                LoadingDailog.hideLoading();
                                try {
                                    SelectCityListResult result = ajaxResult
                                            .read(SelectCityListResult.class,
                                                    NorriRaAjaxResult.ParseType.GSON);
                                    if (!"Y".equals(result.getState())) {
                                        showCrouton(result.getMsg());
                                    } else {
                                        List<SelectCityResult> list = result
                                                .getInfo();
                                        // Only the first area entry is used. An empty list does
                                        // nothing and leaves the login screen open.
                                        if (list.size() > 0) {
                                            Intent intent = new Intent(
                                                    LoginActivity.this,
                                                    SelectAddressActivity.class);
                                            // operationType is passed on only when the incoming
                                            // intent carries "add_xq"; a missing or any other
                                            // value becomes an empty string.
                                            intent.putExtra(
                                                    "operationType",
                                                    getIntent().getStringExtra(
                                                            "operationType") != null ? (getIntent()
                                                            .getStringExtra(
                                                                    "operationType")
                                                            .equals("add_xq") ? "add_xq"
                                                            : "")
                                                            : "");
                                            intent.putExtra("cid", list.get(0)
                                                    .getCid());
                                            intent.putExtra("cname", list
                                                    .get(0).getCname());
                                            intent.putExtra("aid", list.get(0)
                                                    .getAid());
                                            intent.putExtra("aname", list
                                                    .get(0).getAname());
                                            intent.putExtra("gid", list.get(0)
                                                    .getGid());
                                            intent.putExtra("gname", list
                                                    .get(0).getGname());
                                            // finish() right after launch removes the login screen
                                            // from the back stack, so backing out of
                                            // SelectAddressActivity does not return here.
                                            startActivityForResult(intent, 3);
                                            finish();
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
    }

    /**
     * 选择小区对话框
     */
    public Dialog showSheet(final Context context,
            final String account, final String pwd,
            final LoginInfoResult loginInfoResult) {
        // The dialog is built by hand, so its layout, width, gravity and cancel behaviour are all
        // set below before show().
        final Dialog dlg = new Dialog(context, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.zhxq_login_choose_xq_dialog, null);
        // A minimum width far wider than any screen makes the inflated layout stretch to the full
        // width the dialog window allows.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);

        TextView tv_xq1 = (TextView) layout.findViewById(R.id.tv_xq1);
        TextView tv_xq2 = (TextView) layout.findViewById(R.id.tv_xq2);
        TextView tv_xq3 = (TextView) layout.findViewById(R.id.tv_xq3);
        ImageView view = (ImageView) layout.findViewById(R.id.iv_line1);
        ImageView iv_line2 = (ImageView) layout.findViewById(R.id.iv_line2);
        // With two entries, the third row and its divider are hidden, and the second row takes the
        // bottom-corner background. With more than two, only the first three names are listed, so
        // later entries cannot be picked.
        if (loginInfoResult.getInfo().size() == 2) {
            tv_xq3.setVisibility(View.GONE);
            iv_line2.setVisibility(View.GONE);
            tv_xq2.setBackgroundResource(R.drawable.zhxq_view_bottom_corner_selector2);
            tv_xq1.setText(loginInfoResult.getInfo().get(0).getName());
            tv_xq2.setText(loginInfoResult.getInfo().get(1).getName());
        } else if (loginInfoResult.getInfo().size() > 2) {
            tv_xq3.setVisibility(View.VISIBLE);
            iv_line2.setVisibility(View.VISIBLE);
            tv_xq1.setText(loginInfoResult.getInfo().get(0).getName());
            tv_xq2.setText(loginInfoResult.getInfo().get(1).getName());
            tv_xq3.setText(loginInfoResult.getInfo().get(2).getName());

        }
        // 设置点击监听事件
        tv_xq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so chooseXq's loading dialog
                // is the only one visible.
                dlg.dismiss();
                // Each row passes the uid from the login reply plus its own entry's gid, hid,
                // name, username, realname and trimmed status.
                chooseXq(account, pwd,
                        loginInfoResult.getUid(),
                        loginInfoResult.getInfo().get(0).getGid(),
                         loginInfoResult.getInfo().get(0).getHid(), loginInfoResult
                                 .getInfo().get(0).getName(),loginInfoResult
                                         .getInfo().get(0).getUsername(),loginInfoResult
                                                 .getInfo().get(0).getRealname(),loginInfoResult.getInfo().get(0).getStatus().trim());
            }
        });

        tv_xq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                chooseXq(account, pwd,
                        loginInfoResult.getUid(),
                        loginInfoResult.getInfo().get(1).getGid(),
                         loginInfoResult.getInfo().get(1).getHid(), loginInfoResult
                                 .getInfo().get(1).getName(),loginInfoResult
                                         .getInfo().get(1).getUsername(),loginInfoResult
                                                 .getInfo().get(1).getRealname(),loginInfoResult.getInfo().get(1).getStatus().trim());
            }
        });

        // Row three reads index 2; it can only be tapped when more than two entries made it
        // visible.
        tv_xq3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                chooseXq(account, pwd,
                        loginInfoResult.getUid(),
                        loginInfoResult.getInfo().get(2).getGid(),
                         loginInfoResult.getInfo().get(2).getHid(), loginInfoResult
                                 .getInfo().get(2).getName(),loginInfoResult
                                         .getInfo().get(2).getUsername(),loginInfoResult
                                                 .getInfo().get(2).getRealname(),loginInfoResult.getInfo().get(2).getStatus().trim());
            }
        });

        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Passing the edited attributes back applies the centre gravity to the dialog window.
        dlg.onWindowAttributesChanged(lp);
        // Tapping outside closes the dialog without calling chooseXq, so nothing is saved and the
        // login form stays open.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * 选择小区并保存登录信息
     */
    private void chooseXq(final String account,final String pwd,final String uid, final String gid,final String hid,final String xq_name,final String username,final String realname,final String xq_status) {
        // Confirms the chosen community by posting its gid with the uid; only a reply with state
        // "0" saves anything and closes the screen.
        HttpHelper.getInstances(this).send(
                FlowConsts.zhxq_selectgarden,
                HttpHelper.initParams(this, new String[][] { { "gid", gid },
                        { "uid", uid } }), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDailog.showLoading(LoginActivity.this, "进入小区...");
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult ajaxResult) {
                        LoadingDailog.hideLoading();
                        try {
                            JSONObject json = null;
                            // The reply is read as raw JSON. If state or msg is missing, getString
                            // throws JSONException, which is printed and leaves the screen open.
                            json = new JSONObject(ajaxResult.getResult());
                            String state = json.getString("state");
                            String msg = json.getString("msg");
                            if (!"0".equals(state)) {
                                showCrouton(msg);
                            } else {
                                // This repeats the remember logic of the single-entry path, using
                                // the checkbox state at the time the reply arrives.
                                if (cb_savepwd.isChecked()) {
                                    // 记住用户名，密码
                                    SharepreferenceUtil.saveData(LoginActivity.this, new String[][] { { "remember_pwd", "Y" }, { "remember_password", pwd }, { "uid", uid } }, "hoadmin");
                                } else {
                                    // 不记住密码
                                    SharepreferenceUtil.saveData(LoginActivity.this, new String[][] { { "remember_pwd", "N" }, { "remember_password", "" }, { "uid", uid } }, "hoadmin");
                                }
                                // Values are stored exactly as passed in from the dialog, with no
                                // "null" rule applied, and phonenum is written alongside
                                // remember_account.
                                SharepreferenceUtil.saveData(
                                        LoginActivity.this,
                                        new String[][] {
                                                { "uid", uid },
                                                { "gid", gid },
                                                {"xq_name",xq_name},
                                                {"username",username},
                                                {"realname",realname},
                                                {"hid",hid},
                                                {"xq_status",xq_status},
                                                { "phonenum", account },
                                                { "remember_account", account } },"hoadmin");
                                System.out.println("uid----->"+uid+",usertype----->"+gid);
                                // RESULT_OK is set before finish() so the caller receives it.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, and so is a successful one that returns
        // no data.
        if (resultCode == RESULT_OK) {
            if (requestCode == REGISTER_CODE) {
                if (data == null)
                    return;
                et_account.setText(data.getStringExtra("account"));
                et_pwd.setText(data.getStringExtra("pwd"));
                // Marking remember_pwd "Y" together with the password and the checked box means
                // the next successful login keeps the password.
                SharepreferenceUtil.saveData(this, new String[][] {
                        {"remember_pwd", "Y" },
                        { "remember_password", data.getStringExtra("pwd")} }, "hoadmin");
                cb_savepwd.setChecked(true);
            } else if (requestCode == YQ_REGISTER_CODE) {
                if (data == null)
                    return;
                // The values handed back are forwarded to RegisterSfxxActivity with registermode
                // "1".
                Intent intent = new Intent(this, RegisterSfxxActivity.class);
                intent.putExtra("registermode", "1");
                intent.putExtra("phone", data.getStringExtra("phone"));
                intent.putExtra("gid", data.getStringExtra("gid"));
                intent.putExtra("hid", data.getStringExtra("hid"));
                // Request code 1 equals REGISTER_CODE, so this screen's OK result with account and
                // pwd extras is handled by the branch above.
                startActivityForResult(intent, 1);
            }

        }
    }

    /**
     * This is the OnActionSheetSelected callback. Button 1 closes the screen and ends the process
     * with System.exit(0); any other value is ignored.
     */
    @Override
    public void onClick(int whichButton) {
        if (whichButton == 1) {
            finish();
            System.exit(0);
        }
    }
}
