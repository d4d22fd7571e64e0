/*
 * Shows the accounts authorized on one device and lets the user add or remove them through
 * `DemoApplication.mUser`, with each answer arriving through one of the account callbacks below.
 * `onResume` registers this activity as the listener, reads the device from the "deviceObject"
 * intent extra and requests its authorized users. `OnGetDeviceUserInfo` stores those users in
 * `userList`, and later add and delete results edit that list in place instead of fetching it
 * again. The `progress` dialog is shared: each request shows one and the matching callback
 * dismisses it.
 */
package norrira.com.cn.hopsca.activity.dd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.MobileClientLib.InfoUser;
import com.electronics.data.AuthorizedAccountListAdapter;

import java.util.ArrayList;

public class AuthorizedAccount extends ActivityFrame implements DongCallback.DongAccountCallback{

	private LinearLayout back = null;
	private Button button = null;
	private EditText account = null;
	private ListView listview = null;
	private AuthorizedAccountListAdapter listAdapter = null;
	private DeviceInfo deviceObject = null;
	private ArrayList<InfoUser> userList = null;
	private ProgressDialog progress = null;
	private TextView backName = null;
	/**
	 * The user chosen for deletion, kept here because the removal happens later, in `OnDelDevice`.
	 */
	private InfoUser object = null;
	/**
	 * The last name submitted for authorization, reused by `OnAddDeviceUser` to build the new list
	 * entry.
	 */
	private String accountName = "";
	private int userid = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_authorized_account);
		back = (LinearLayout) findViewById(R.id.back);
		button = (Button) findViewById(R.id.button);
		account = (EditText) findViewById(R.id.account);
		listview = (ListView) findViewById(R.id.listview);
		backName = (TextView) findViewById(R.id.backName);
		
		listAdapter = new AuthorizedAccountListAdapter(this);
		listview.setAdapter(listAdapter);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		

		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order. An empty name shows a toast. A list that has not arrived
				// yet shows the wait toast. A name already in the list shows another toast. Only
				// then is the request sent.
				accountName = account.getText().toString();
				if(!accountName.equals(""))
				{
					if(userList == null)
					{
						Toast.makeText(AuthorizedAccount.this, getString(R.string.wait), Toast.LENGTH_LONG).show();
						return;
					}
					for(InfoUser xx : userList)
					{
						// The match is an exact, case-sensitive `String.equals`, so "Bob" and
						// "bob" count as different accounts.
						if(xx.UserName.equals(accountName))
						{
							Toast.makeText(AuthorizedAccount.this, getString(R.string.yesOrNo), Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					// The dialog is indeterminate and cancelable. `OnAddDeviceUser` dismisses it
					// whatever the result.
					progress = ProgressDialog.show(AuthorizedAccount.this, "", getString(R.string.wait), true, true);	
					// `deviceObject` is set in `onResume`, which always runs before the user can
					// click.
					DemoApplication.mUser.authorize(accountName, deviceObject.dwDeviceID);
				}else
				{
					Toast.makeText(AuthorizedAccount.this, getString(R.string.empty), Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            	// Stored in a field because both the confirm handler and the later `OnDelDevice`
            	// callback need this user.
            	object = listAdapter.getItem(arg2);
            	AlertDialog.Builder mDialog = new AlertDialog.Builder(AuthorizedAccount.this );
    			mDialog.setTitle(getString(R.string.warn));
    			mDialog.setMessage(getString(R.string.deleteAuthorization));
    			mDialog.setPositiveButton(getString(R.string.ok),
    					new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog,
    								int which) {
    			            	progress = ProgressDialog.show(AuthorizedAccount.this , "", getString(R.string.wait), true, true);	
    			            	// Asks to delete the link between this user id and this device id.
    			            	// The answer comes back through `OnDelDevice`.
    			            	DemoApplication.mUser.deleteDevice(object.dwUserID, deviceObject.dwDeviceID);
    						}
    					});
    			mDialog.setNegativeButton(getString(R.string.cancel), null);
    			mDialog.show();
            	
            }
        });
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration, reading the device and the list request all repeat on every resume, so
		// each return to this screen reloads the users and this instance receives the callbacks.
		DemoApplication.mUser.registerDongAccountCallbackListener(this);
		
		deviceObject = (DeviceInfo) getIntent().getSerializableExtra("deviceObject");
		backName.setText(deviceObject.DeviceName);
		DemoApplication.mUser.getDeviceAuthorizeAccounts(deviceObject.dwDeviceID);
	}

	/**
	 * Callbacks this screen does not act on simply return 0.
	 */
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
		return 0;
	}

	@Override
	public int OnAddDevice(int nReason, String username) {
		return 0;
	}

	@Override
	public int OnDelDevice(int nReason) {
		if(progress != null)
		{
			progress.dismiss();
		}
		// A reason of 0 means success. Any other value only shows the failure toast and leaves the
		// list unchanged.
		if(nReason == 0)
		{
			// Removes the user chosen in the item click from the local list, then refreshes the
			// adapter.
			userList.remove(object);
			listAdapter.notifyDataSetChanged();
			Toast.makeText(AuthorizedAccount.this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}else
		{
			Toast.makeText(AuthorizedAccount.this, getString(R.string.fail), Toast.LENGTH_LONG).show();
		}
		return 0;
	}

	@Override
	public int OnSetDeviceName(int nReason) {
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
		// Replaces the whole list reference. This arrival is also what lets the add button pass
		// its "not loaded yet" check.
		userList = list;
		if(progress != null)
		{
			progress.dismiss();
		}
		listAdapter.setData(userList);
		listAdapter.notifyDataSetChanged();
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int nReason, int userid) {
		// The id is stored whatever the result.
		this.userid = userid;
		if(nReason == 0)
		{
			if(progress != null)
			{
				progress.dismiss();
			}
			// Builds the new row locally from the returned id and the typed name. A one-byte array
			// and an empty string fill the remaining constructor arguments.
			InfoUser userInfo = new InfoUser(userid, accountName, new byte[1], "");	
			userList.add(userInfo);
			listAdapter.notifyDataSetChanged();
			Toast.makeText(AuthorizedAccount.this, getString(R.string.suc), Toast.LENGTH_LONG).show();
		}else
		{
			if(progress != null)
			{
				progress.dismiss();
			}
			Toast.makeText(AuthorizedAccount.this, getString(R.string.fail), Toast.LENGTH_LONG).show();

		}
		return 0;
	}

	@Override
	public int OnUserError(int nErrNo) {
		return 0;
	}

}
