/*
 * Lets the user rename or delete one device, passed in through the launching Intent under
 * "deviceObject", or open AuthorizedAccount for it. The rename and delete handlers show a progress
 * dialog and send a request through DemoApplication.mUser. Results return through the
 * DongAccountCallback methods, and this activity registers as that listener in onResume.
 * OnSetDeviceName and OnDelDevice dismiss the shared progress dialog and show a success or failure
 * toast. OnCall passes its list to WarnDialog, and every other callback just returns 0.
 */
package norrira.com.cn.hopsca.activity.dd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoUser;
import com.electronics.data.Tools;
import com.electronics.data.WarnDialog;

import java.util.ArrayList;

public class SettingDevice extends ActivityFrame implements DongCallback.DongAccountCallback{
	
	private Button buttonOk=null;
	private EditText deviceName=null;
	private RelativeLayout authorizedAccount=null;
	private RelativeLayout delete=null;
	private LinearLayout back=null;

	private TextView title=null;
	private DeviceInfo deviceObject=null;
	/**
	 * Shared by the rename and delete flows: whichever result callback arrives dismisses it, and
	 * those callbacks check for null in case no dialog has been shown yet.
	 */
	private ProgressDialog progress =null;
	private DemoApplication app=null;
	private ArrayList<InfoDevice> warnlist=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_device);
		app=(DemoApplication) this.getApplication();
		buttonOk=(Button) findViewById(R.id.buttonOk);
		authorizedAccount=(RelativeLayout) findViewById(R.id.authorizedAccount);
		delete=(RelativeLayout) findViewById(R.id.deleteDevice);
		back=(LinearLayout) findViewById(R.id.back);
		title=(TextView) findViewById(R.id.title);
		deviceName=(EditText) findViewById(R.id.deviceName);
		// The launching Intent must carry a DeviceInfo under "deviceObject", because the next two
		// lines dereference it without a null check.
		deviceObject=(DeviceInfo) getIntent().getSerializableExtra("deviceObject");

		deviceName.setText(deviceObject.DeviceName.toString());
		title.setText(deviceObject.DeviceName.toString());
		buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Indeterminate and cancelable, so the user can back out while waiting;
				// OnSetDeviceName dismisses it when the result comes back.
				progress=ProgressDialog.show(SettingDevice.this, "", getString(R.string.wait),true,true);
				// Sends the text exactly as typed, empty text included; the outcome is reported to
				// OnSetDeviceName.
				DemoApplication.mUser.setDeviceName(deviceObject.dwDeviceID, deviceName.getText().toString());
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final AlertDialog.Builder mDialog=new AlertDialog.Builder(SettingDevice.this);
				mDialog.setTitle(getString(R.string.warn));
				mDialog.setMessage(getString(R.string.deldeteDevice));
				// Deletion is only requested after confirmation; the negative button has a null
				// listener, so it just closes the dialog.
				mDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						progress=ProgressDialog.show(SettingDevice.this, "", getString(R.string.wait),true,true);
						// The delete request pairs the logged-in user's ID from
						// DemoApplication.userInfo with this device's ID; the activity stays open
						// and OnDelDevice reports the result.
						DemoApplication.mUser.deleteDevice(DemoApplication.userInfo.dwUserID, deviceObject.dwDeviceID);
						
					}
				});
				mDialog.setNegativeButton(getString(R.string.cancel), null);
				mDialog.show();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		authorizedAccount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When Tools.devieType returns true for this device and 23, a permissions toast
				// replaces opening the authorized-account screen.
				if(Tools.devieType(deviceObject, 23)){
					Toast.makeText(SettingDevice.this, getString(R.string.permissions), Toast.LENGTH_LONG).show();
				}else{
					Intent intent=new Intent(SettingDevice.this,AuthorizedAccount.class);
					intent.putExtra("deviceObject", deviceObject);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume, not only once in onCreate, makes this instance the account
		// listener again whenever it returns to the front.
		DemoApplication.mUser.registerDongAccountCallbackListener(this);
	}
	@Override
	public int OnConnect() {
		return 0;
	}
	@Override
	public int OnAuthenticate(InfoUser tInfo) {
		return 0;
	}
	@Override
	public int OnNewListInfo() {
		return 0;
	}
	@Override
	public int OnCall(ArrayList<DeviceInfo> list) {
		// This activity is passed to WarnDialog as both the first and the second argument.
		WarnDialog.applicationBroughtWarn(this, SettingDevice.this, list, true);
		return 0;
	}
	@Override
	public int OnDelDevice(int nReason) {
		// A reason code of 0 counts as success; any other value is shown as failure.
		if(nReason==0){
			if (null != progress)
				progress.dismiss();
			Toast.makeText(this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}else{
			if (null != progress)
				progress.dismiss();
			Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_LONG).show();
		}
		
		return 0;
	}
	@Override
	public int OnSetDeviceName(int nReason) {
		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbb44");
		// Same convention as OnDelDevice: 0 is success and any other code is failure.
		if(nReason==0){
			if (null != progress)
				progress.dismiss();
			Toast.makeText(this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}else{
			if (null != progress)
				progress.dismiss();
			Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_LONG).show();
		}
		return 0;
	}
	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> alList) {
		return 0;
	}
	@Override
	public int OnAddDeviceUser(int nReason, int dwUserIDF) {
		return 0;
	}
	@Override
	public int OnUserError(int nErrNo) {
		return 0;
	}
	@Override
	public int OnAddDevice(int nReason, String pStrIP) {
		return 0;
	}

}
