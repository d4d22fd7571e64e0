/*
 * Runs shake-to-open and tap-to-open for door keys. A tap on the animated view or a strong
 * accelerometer reading starts a device scan through the key agent. The agent's callbacks then
 * report a found key, success or an error code back into this fragment. A shared isOpening flag is
 * set when an attempt starts and cleared by the result callbacks or by a 7-second timer thread.
 * While it is set, shakes are ignored, and a tap clears it instead of opening. setContext must run
 * before onCreateView, and before setUid with an empty value, because both read context.
 */
package com.eltavex.sdk.demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqInfoActivity;
import norrira.com.cn.hopsca.activity.kmgm.GifView;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.EltavexResult;
import norrira.com.cn.hopsca.bean.YhqYao;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import com.hzblzx.eltavex.sdk.EltavexKeyAgent;
import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainOpenDoorFragment extends BaseKeyFragment {
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MainOpenDoorFragment.this.stopRotateDoorSwitchView();
                    break;
                case 2:
                    isOpening = false;
                    break;
            }
        }
    };

    public static final int ROTATE_START = 100;
    public static final int ROTATE_STOP = 200;
    private boolean needSensor;
    private DoorRotateHandler mRotateHandler;
    /**
     * Static, so it is shared by every instance: startRotateDoorOpenView clears it and
     * stopRotateDoorSwitchView sets it again, which makes a ROTATE_START arriving during the
     * 1.2-second animation window do nothing.
     */
    private static boolean canRotate = true;
    private static SensorManager sensorManager;
    public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private GifView gif1;
    private String uid;
    public Vibrator vibrator;
    private Context context;
    /**
     * Static list of keys the user holds; the shake path only opens when it is non-empty, and
     * onComplete searches it to match the key that opened the door.
     */
    public static List<EltavexResult> mdlist = new ArrayList<>();

    public boolean isNeedSensor() {

        return needSensor;

    }

    public void setNeedSensor(boolean needSensor) {
        this.needSensor = needSensor;
    }

    public void setUid(String uid) {
        // An empty string falls back to the stored "uid" preference, defaulting to "hoadmin",
        // which needs context already set; a null argument fails the equals test and is stored as
        // null.
        if (!"".equals(uid)) {
            this.uid = uid;
        } else {
            this.uid = SharepreferenceUtil.getDate(context, "uid", "hoadmin");
        }
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        } else {
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_door, container, false);

        this.init(v);
        return v;
    }

    private void init(final View v) {
        // context is dereferenced here, so setContext must have been called with a non-null value
        // before the view is inflated.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        mRotateHandler = new DoorRotateHandler(this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        gif1 = (GifView) v
                .findViewById(R.id.gif1);
        gif1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping while an attempt is marked in progress does not open again; it only
                // clears the flag, so a second tap can start a fresh attempt.
                if (!isOpening) {
                    openDoor();
                } else {
                    isOpening = false;
                }
            }
        });

        isOpening = false;

        gif1.setDrawingCacheEnabled(true);

    }

    /**
     * Accelerometer listener registered in onStart and removed in onStop; it fires only when
     * Bluetooth is on, shaking is enabled through setNeedSensor and no attempt is in progress.
     */
    private SensorEventListener shakeListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent sensorEvent) {

            if (!mBluetoothAdapter.isEnabled()) {
                return;
            }
            if (!needSensor) {
                return;
            }

            if (isOpening) {
                return;
            }

            int sensorType = sensorEvent.sensor.getType();
            // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
            float[] values = sensorEvent.values;

            if (sensorType == Sensor.TYPE_ACCELEROMETER) {

                int init = FlowConsts.eltavex;

                // Any single axis beyond FlowConsts.eltavex counts as a shake; with a threshold of
                // 15, a reading of 9.8 on Z at rest does not trigger, while 16.2 on X does.
                if ((Math.abs(values[0]) > init) || (Math.abs(values[1]) > init)
                        || (Math.abs(values[2]) > init)) {
                    // 摇动手机后，再伴随震动提示
                    System.out.println(values[0] + "-" + values[1] + "-" + values[2]);

                    // Set before the key-list check so that further sensor events are dropped at
                    // once, even in the no-key branch, where the TimeThread started below clears
                    // the flag after 7 seconds.
                    isOpening = true;
                    if (mdlist.size() > 0) {
                        if (FlowConsts.miaodouzhengdong) {
                            vibrator.vibrate(200);
                        }
                        {
                            openDoor();
                            // Set again after openDoor, and the animation is queued through the
                            // rotate handler so it runs on that handler's thread.
                            isOpening = true;
                            mRotateHandler.sendEmptyMessage(ROTATE_START);

                        }

                    } else {
                        new Thread(new TimeThread()).start();
                        ((ActivityFrame) context).showCrouton("你没有该小区的摇一摇钥匙!");
                        return;
                    }

                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    /**
     * 开门计划
     **/
    public void openDoor() {
        isOpening = true;
        // Shows the reward dialog for this uid and starts a scan; the result arrives through
        // scaningDevices, findAvaliableKey, onComplete or onError.
        showRedBaoDialog(context, "Y", uid);
        EltavexKeyAgent.scanDevices();

    }

    public void openDoor(EltavexResult m) {

        // The reward dialog is shown before the Bluetooth check, so it also appears when the
        // adapter is off and only the crouton message follows.
        showRedBaoDialog(context, "Y", uid);

        if (mBluetoothAdapter.isEnabled()) {

            isOpening = true;

            mRotateHandler.sendEmptyMessage(ROTATE_START);

            // This local uid shadows the field: the open request uses the applying user stored on
            // the key record, not the fragment's uid.
            String uid = m.getApplyUser();
            String miaodouname = m.getMiaodouname();
            String community = m.getCommunity();
            String keyId = m.getKeyNo();

            EltavexKeyAgent.openDoor(context, uid, miaodouname, community, keyId);

        } else {
            ((ActivityFrame) context).showCrouton("设备未打开蓝牙设置！");
        }

    }

    /**
     * Static nested handler that holds the fragment through a WeakReference, so queued messages do
     * not keep a destroyed fragment alive; messages arriving after collection are dropped.
     */
    private static class DoorRotateHandler extends Handler {

        private final WeakReference<MainOpenDoorFragment> doorFragmentReference;

        public DoorRotateHandler(MainOpenDoorFragment doorFragment) {
            doorFragmentReference = new WeakReference<MainOpenDoorFragment>(doorFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainOpenDoorFragment doorFragment = doorFragmentReference.get();
            if (doorFragment == null) {
                return;
            }
            switch (msg.what) {
                case ROTATE_START:
                    if (canRotate) {
                        doorFragment.startRotateDoorOpenView();
                    }
                    break;

                case ROTATE_STOP:
                    // Within this class only ROTATE_START is sent; this case clears the gate when
                    // some other sender posts ROTATE_STOP.
                    doorFragment.isOpening = false;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts the shake GIF and tip sound, blocks further starts through canRotate, and schedules
     * two delayed messages: the animation stop after 1.2 seconds and the gate release after 7
     * seconds.
     */
    private void startRotateDoorOpenView() {
        gif1.setMovieResource(R.raw.zhxq_kmgm_yaoyiyao);
        playTips(context);
        canRotate = false;
        new Thread(new MyThread()).start();// 启动新线程

        new Thread(new TimeThread()).start();

        // When mb is true, the hosting activity's shake animation is started as well, and
        // stopRotateDoorSwitchView stops it again.
        if (mb) {
            KmgmActivity.startyao();
        }
    }

    private void stopRotateDoorSwitchView() {
        gif1.setStop();

        canRotate = true;

        if (mb) {
            KmgmActivity.stopyao();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // sensorManager is static and set in init, so it stays null until a view has been created
        // once, and registration is skipped until then.
        if (sensorManager != null) {
            sensorManager.registerListener(shakeListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        // Cancels any shake vibration still running when the fragment leaves the screen.
        vibrator.cancel();
    }

    /**
     * 开门成功
     */
    private void openSuccess() {

        showOpenSuccess(context);

        isOpening = false;
    }

    /**
     * 开门失败
     */
    public void openFailure(boolean isUserId) {

        if (isUserId) {
            showOpenFailure(context);
        }

        isOpening = false;
    }

    /**
     * 无效钥匙类型处理
     */
    private void openInvalid(String opinion, String micBbs_Title) {
        showOpenInvalid(context, opinion, micBbs_Title);

        isOpening = false;
    }

    /**
     * 没有可用设备（没有钥匙记录）
     */
    private void noAvaliableDevice() {
        isOpening = false;
        UiKitUtil.showShortToast(context, getString(R.string.no_available_device));
        // Reports the failure with an empty third argument and the remembered account, defaulting
        // to "hoadmin", along with the same message the toast shows.
        eltavexFailure(context, uid, "", SharepreferenceUtil.getDate(context, "remember_account",
                "hoadmin"), getString(R.string.no_available_device));
    }

    private void noCustomDevice(String str) {
        isOpening = false;
        UiKitUtil.showShortToast(context, str);
        eltavexFailure(context, uid, "", SharepreferenceUtil.getDate(context, "remember_account",
                "hoadmin"), str);
    }

    @Override
    public void scaningDevices() {
        // The scan-start callback marks the attempt and starts the animation; canRotate keeps this
        // from restarting an animation already running from the shake path.
        isOpening = true;
        mRotateHandler.sendEmptyMessage(ROTATE_START);
    }

    @Override
    public void findAvaliableKey(MDVirtualKey mdVirtualKey) {
        // Hands the key found by the scan straight back to the agent to open it.
        EltavexKeyAgent.openDoor(mdVirtualKey);
    }

    @Override
    public void onComplete(int kt, MDVirtualKey mdKey) {
        // Only result type 1008 is treated as success; other types are ignored here and leave
        // isOpening as it was.
        if (kt == 1008) {
            Toast.makeText(context, "开门成功，打开门的钥匙名为：" + mdKey.name, Toast.LENGTH_SHORT).show();
            openSuccess();
            String uid;
            try {
                // The first record whose user, name and community all match the opened key is
                // reported with its own id and the stored uid, and the loop then returns; if no
                // record matches, nothing is reported.
                for (int i = 0; i < mdlist.size(); i++) {
                    EltavexResult m = mdlist.get(i);
                    Log.i("谊家", mdKey.name + "  " + m.getMiaodouname());
                    if (m.getApplyUser().equals(mdKey.userId) && m.getMiaodouname().equals(mdKey.name)
                            && m.getCommunity().equals(mdKey.community)) {
                        uid = SharepreferenceUtil.getDate(context, "uid", "hoadmin");
                        eltavex(context, uid, m.getMiaodouid());
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int openType, int errCode) {
        // Each listed error code clears isOpening through its handler; code 0 clears it without
        // the failure dialog, and any unlisted code leaves the flag set.
        switch (errCode) {
            case -2003:
                noAvaliableDevice();
                break;
            case -2001:
                openFailure(true);
                break;
            case -2002:
                noCustomDevice("蓝牙禁用");
                break;
            case -2009:
                noCustomDevice("没有可用的设备");
                break;
            case -2004:
                noCustomDevice("设备连接失败");
                break;
            case -2005:
                noCustomDevice("错误设备打开失败");
                break;
            case -2007:
                noCustomDevice("错误的设备解析响应失败");
                break;
            case -2006:
                noCustomDevice("设备断开");
                break;
            case 0:
                openFailure(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void hongbao(boolean shifouyouyouhuiq) {
        // diab tracks whether a reward dialog is showing, so a previous one is dismissed before a
        // new one replaces the dialog field.
        if (diab) {
            dialog.dismiss();
            diab = false;
        }

        dialog = new Dialog(context, R.style.loadingdialog);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout vv = (LinearLayout) factory.inflate(R.layout.zhxq_kmgm_yao_red_dialog, null);
        vv.setMinimumWidth(10000);
        LinearLayout ll_red_bg = (LinearLayout) vv.findViewById(R.id.ll_red_bg);
        LinearLayout ll_no = (LinearLayout) vv.findViewById(R.id.ll_no);
        LinearLayout ll_ok_but = (LinearLayout) vv.findViewById(R.id.ll_ok_but);

        // true shows the coupon from the first element of the result's info list, cast to YhqYao;
        // that element must exist here, because only the false branch checks the list size.
        if (shifouyouyouhuiq) {
            ll_red_bg.setBackgroundResource(R.drawable.zhxq_red_bg2);
            ll_no.setVisibility(View.GONE);
            ll_red_bg.setVisibility(View.VISIBLE);
            ll_ok_but.setVisibility(View.VISIBLE);

            TextView tx_money = (TextView) vv.findViewById(R.id.tx_money);
            TextView tx_tx1 = (TextView) vv.findViewById(R.id.tx_tx1);
            TextView tx_tx2 = (TextView) vv.findViewById(R.id.tx_tx2);
            tx_money.setText(((YhqYao) result.getInfo().get(0)).getAmt());
            tx_tx1.setText(((YhqYao) result.getInfo().get(0)).getDiscountName());
            tx_tx2.setText(((YhqYao) result.getInfo().get(0)).getExpiry());

            ImageView ima_logo1 = (ImageView) vv.findViewById(R.id.ima_logo1);
            ImageView ima_logo2 = (ImageView) vv.findViewById(R.id.ima_logo2);
            ImageView ima_logo3 = (ImageView) vv.findViewById(R.id.ima_logo3);

            // A non-empty picture URL loads that image into the third logo and hides the two
            // defaults; an empty URL shows the two default logos instead.
            if (!"".equals(((YhqYao) result.getInfo().get(0)).getPicUrl())) {
                finalBitmap.display(ima_logo3, ((YhqYao) result.getInfo().get(0)).getPicUrl());
                ima_logo3.setVisibility(View.VISIBLE);
                ima_logo1.setVisibility(View.GONE);
                ima_logo2.setVisibility(View.GONE);
            } else {
                ima_logo1.setVisibility(View.VISIBLE);
                ima_logo2.setVisibility(View.VISIBLE);
                ima_logo3.setVisibility(View.GONE);
            }


        } else {
            ImageView img_no = (ImageView) vv.findViewById(R.id.img_no);

            // With no info entries or an empty URL, the fixed no-discount drawable is shown.
            if (result.getInfo().size() > 0) {
                if (!"".equals(((YhqYao) result.getInfo().get(0)).getPicUrl())) {
                    finalBitmap.display(img_no, ((YhqYao) result.getInfo().get(0)).getPicUrl());
                } else {
                    img_no.setBackgroundResource(R.drawable.nodiscont);
                }
            } else {
                img_no.setBackgroundResource(R.drawable.nodiscont);
            }
            ll_no.setVisibility(View.VISIBLE);
            ll_red_bg.setVisibility(View.GONE);
            ll_ok_but.setVisibility(View.GONE);
        }

        ImageView img_ziji = (ImageView) vv.findViewById(R.id.img_ziji);
        ImageView img_pengyou = (ImageView) vv.findViewById(R.id.img_pengyou);

        ll_red_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                diab = false;
            }
        });

        ll_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                diab = false;
            }
        });

        img_ziji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                diab = false;
                Intent intent = new Intent(context, GrzxYhqActivity.class);
                // Both buttons close the dialog first and then open a coupon screen with request
                // code 1008.
                startActivityForResult(intent, 1008);
            }
        });

        img_pengyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                diab = false;
                Intent intent = new Intent(context, GrzxYhqInfoActivity.class);
                startActivityForResult(intent, 1008);
            }
        });

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // WindowManager.LayoutParams sizes are in pixels, so the dialog window is requested at
        // 1000 by 1000 pixels, centred on screen.
        lp.width = 1000;
        lp.height = 1000;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(vv);
        dialog.show();
        // Marks the dialog as showing so the next call dismisses it first; every click handler
        // above resets the flag when it closes the dialog.
        diab = true;
    }

    /**
     * Waits 1.2 seconds off the main thread and then posts what 1, which makes the handler stop
     * the animation and set canRotate again.
     */
    public class MyThread implements Runnable {
        public void run() {

            try {
                Thread.sleep(1200);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Dialog dialog;

    /**
     * Waits 7 seconds and then posts what 2, which clears isOpening; an interrupted sleep prints
     * the trace and posts nothing, leaving the flag set.
     */
    public class TimeThread implements Runnable {
        public void run() {

            try {
                Thread.sleep(7 * 1000);
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public class TimeThread3 implements Runnable {
        public void run() {

            try {
                Thread.sleep(7 * 1000);
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
