/*
 * Screen for publishing an event: the user fills in a title, address, start and end dates,
 * registration deadline, head-count, phone and details, and attaches up to three pictures. Each
 * picture slot keeps its own fixed file, file URI and path field. picposition records which slot
 * is in progress while the camera, gallery and crop screens round-trip through onClick(int) and
 * onActivityResult. The submit button checks the fields in a fixed order and then calls sendHd,
 * which posts the text as URL parameters and the pictures as files. sendHd finishes with RESULT_OK
 * when the server state is "0"; isLoading and isDestroy control how the callbacks behave.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.ActionSheet;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.List;

/**
 * 发起活动
 */
public class LlqzHdzjlAddActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected,ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener{
	/**
	 * Top-bar "submit" view; it only exists after initAdapter has called SetTopBarRight, so
	 * initListener must run after initAdapter.
	 */
	private TextView txRight;
	private TextView tx_starttime,tx_endtime,tx_bm_endtime;
	private EditText ed_zt,ed_address,ed_phone,ed_num,et_content;
	private ImageView iv_addpic1,iv_addpic2,iv_addpic3;
	/**
	 * A TAKE_PHOTO_REQUESTCODE result starts a crop step, and a PHOTO_PICKED_WITH_DATA result is
	 * the finished cropped file, which is decoded and shown.
	 */
	private final static int TAKE_PHOTO_REQUESTCODE = 2;
	private final static int PHOTO_PICKED_WITH_DATA = 3;
	private final static int CHOOSE_PHOTO_REQUESTCODE = 1;
	/**
	 * One fixed file per slot: each new capture or crop for slot 1 overwrites this file, and
	 * picpath1 is set to this path once it decodes.
	 */
	public final static String IMAGE_FILE_LOCATION1 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg1.jpg";//图像存储要声明的文件
	public final static String IMAGE_FILE_LOCATION2 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg2.jpg";//图像存储要声明的文件
	public final static String IMAGE_FILE_LOCATION3 = ContextUtil.getSdCardPath() + "/zhxq/jyfk/uploadimg3.jpg";//图像存储要声明的文件
	private DatePickerDialog datePickerDialog;
    private Uri imageUri1,imageUri2,imageUri3;
    private String time="";
    /**
     * True from the request's onStart until onSuccess or onFailure; while set, sendHd only
     * re-shows the loading dialog instead of sending again.
     */
    private boolean isLoading = false;
	/**
	 * Set in onDestroy so a late onSuccess skips the toast, setResult and finish on a dead screen.
	 */
	private boolean isDestroy = false;
	/**
	 * Slot "1", "2" or "3" chosen by the last picture tap; it stays set across the external
	 * activities so their results go to the right slot.
	 */
	private String picposition = "1";
	
	
	/**
	 * Stay empty until a cropped image for that slot decodes; submit needs at least one of the
	 * three to be non-empty, and sendHd attaches only the non-empty paths whose files exist.
	 */
	String picpath1="",picpath2="",picpath3="";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_llqz_hdzjl_add);
		AppendTitleBody1();
		SetTopBarTitle("发起活动");
		initView();
		initAdapter();
		initListener();
		initData();
	} 

	@Override
	protected void onDestroy() {
		// Marks the screen as gone for the request callback; the request itself is not cancelled.
		super.onDestroy();
		isDestroy = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initAdapter() {
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("提交");
		txRight.setTextSize(12);
	}

	private void initView() {
		tx_starttime=(TextView)findViewById(R.id.tx_starttime);
		tx_endtime=(TextView)findViewById(R.id.tx_endtime);
		tx_bm_endtime=(TextView)findViewById(R.id.tx_bm_endtime);
		ed_zt=(EditText)findViewById(R.id.ed_zt);
		ed_address=(EditText)findViewById(R.id.ed_address);
		ed_phone=(EditText)findViewById(R.id.ed_phone);
		ed_num=(EditText)findViewById(R.id.ed_num);
		et_content=(EditText)findViewById(R.id.et_content);
		iv_addpic1=(ImageView)findViewById(R.id.iv_addpic1);
		iv_addpic2=(ImageView)findViewById(R.id.iv_addpic2);
		iv_addpic3=(ImageView)findViewById(R.id.iv_addpic3);
		// The phone field is prefilled with the value stored under "remember_account".
		ed_phone.setText(SharepreferenceUtil.getDate(this, "remember_account","hoadmin"));
	}
	

	/**
	 * Returns true only when a uid is stored and the stored gid, trimmed, is neither empty nor the
	 * text "null"; otherwise it shows a prompt sheet (code 3 for no login, 2 for no community) and
	 * returns false.
	 */
	private boolean getlogin(){
		boolean isgetlogin=false;
		//判断是否登录
		if (SharepreferenceUtil.getDate(LlqzHdzjlAddActivity.this, "uid","hoadmin").equals("")) {
			AlertDialogPopupWindow.showSheet(LlqzHdzjlAddActivity.this, LlqzHdzjlAddActivity.this, "您还没有登录，是否现在登录", 3);
		}else if(SharepreferenceUtil.getDate(LlqzHdzjlAddActivity.this, "gid","hoadmin").trim().equals("")||SharepreferenceUtil.getDate(LlqzHdzjlAddActivity.this, "gid","hoadmin").trim().equals("null")){
			AlertDialogPopupWindow.showSheet(LlqzHdzjlAddActivity.this, LlqzHdzjlAddActivity.this,"您现在还没有加入您所在的小区，是否现在加入", 2);
		}else{
			isgetlogin=true;
		}
		return  isgetlogin;
	}

	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {
			// Reads every field at tap time and checks them in a fixed order, showing only the
			// first missing or invalid item; each date is checked only for being non-empty.
			@Override
			public void onClick(View arg0) {
				String str_zt=ed_zt.getEditableText().toString();
				String str_address=ed_address.getEditableText().toString();
				String str_starttime=tx_starttime.getText().toString();
				String str_endtime=tx_endtime.getText().toString();
				String str_bm_endtime=tx_bm_endtime.getText().toString();
				String str_num=ed_num.getEditableText().toString();
				String str_phone=ed_phone.getEditableText().toString();
				String str_content=et_content.getEditableText().toString();
				if(!str_phone.equals("")){
					// Accepts exactly 11 characters drawn from digits and underscore, beginning
					// with "1": "13912345678" passes, "23912345678" and "1391234567" fail.
					if(str_phone.matches("^[0-9_]+$")&&str_phone.length()==11&&str_phone.substring(0,1).equals("1")){
						if(!str_zt.equals("")){
							if(!str_address.equals("")){
								if(!str_starttime.equals("")){
									if(!str_endtime.equals("")){
										if(!str_bm_endtime.equals("")){
											if(!str_num.equals("")){
												if(!str_content.equals("")){
													// Passes when at least one slot path is set, e.g.
													// only picpath2 filled is enough.
													if(!(picpath1.equals("")&&picpath2.equals("")&&picpath3.equals(""))){
														sendHd();
													}else{
														showCrouton("请至少输入一张图片");
													}
												}else{
													showCrouton("请输入活动详情");
												}
											}else{
												showCrouton("请输入活动人数");
											}
										}else{
											showCrouton("请输入报名截止时间");
										}
									}else{
										showCrouton("请输入结束时间");
									}
								}else{
									showCrouton("请输入起始时间");
								}
							}else{
								showCrouton("请输入地址");
							}
						}else{
							showCrouton("请输入标题");
						}
					}else{
						showCrouton("请正确输入手机号码");
					}
				}else{
					showCrouton("请输入手机号码");
				}
			}
		});
		// All three date labels share setTime, which writes the chosen date back into the label
		// that was tapped.
		tx_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTime(tx_starttime);
			}
		});
		tx_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTime(tx_endtime);
			}
		});
		tx_bm_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTime(tx_bm_endtime);
			}
		});
		iv_addpic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slot is recorded before the sheet opens, because the sheet's choice returns
				// through onClick(int) with no slot argument.
				picposition="1";
				ActionSheet.showSheet(LlqzHdzjlAddActivity.this,LlqzHdzjlAddActivity.this, LlqzHdzjlAddActivity.this, "1");
			}
		});
		iv_addpic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picposition="2";
				ActionSheet.showSheet(LlqzHdzjlAddActivity.this,LlqzHdzjlAddActivity.this, LlqzHdzjlAddActivity.this, "1");
			}
		});
		iv_addpic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picposition="3";
				ActionSheet.showSheet(LlqzHdzjlAddActivity.this,LlqzHdzjlAddActivity.this, LlqzHdzjlAddActivity.this, "1");
			}
		});
	}

	/**
	 * Sends nothing while a request is in flight. Otherwise it builds multipart params from the
	 * existing picture files, appends the text fields to the URL through HttpHelper.getParameters,
	 * and POSTs to FlowConsts.zhxq_PublishUserEventCall.
	 */
	public void sendHd() {
		// 上次的请求还未回应时，再次请求无效，只显示加载框
		if (isLoading) {
			LoadingDailog.showLoading(LlqzHdzjlAddActivity.this, "请求中");
		} else {
			NorriRaAjaxParams params = new NorriRaAjaxParams();
			// Slots are added in order 1, 2, 3; if a put throws FileNotFoundException, the later
			// slots are skipped and the request is still sent with whatever was added.
			try {
				if(!picpath1.equals("")){
					if(new File(picpath1).exists()){
						System.out.println("picpath1--->"+picpath1);
						params.put("picurl1", new File(picpath1));
					}
				}
				if(!picpath2.equals("")){
					if(new File(picpath2).exists()){
						System.out.println("picpath2--->"+picpath2);
						params.put("picurl2", new File(picpath2));
					}
				}
				if(!picpath3.equals("")){
					if(new File(picpath3).exists()){
						System.out.println("picpath3--->"+picpath3);
						params.put("picurl3", new File(picpath3));
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// uid and gid come from stored preferences; the other values are re-read from the
			// views at send time, not from the values the validator saw.
			HttpHelper.getInstances(LlqzHdzjlAddActivity.this).send(
					FlowConsts.zhxq_PublishUserEventCall
							+ HttpHelper.getParameters(LlqzHdzjlAddActivity.this,
							new String[][] {
									{"uid", SharepreferenceUtil.getDate(LlqzHdzjlAddActivity.this, "uid","hoadmin")},
									{"gid", SharepreferenceUtil.getDate(LlqzHdzjlAddActivity.this, "gid","hoadmin")},
									{"subject", ed_zt.getEditableText().toString()},
									{"addr", ed_address.getEditableText().toString()},
									{"begintime", tx_starttime.getText().toString()},
									{"endtime", tx_endtime.getText().toString()},
									{"regtime", tx_bm_endtime.getText().toString()},
									{"limitnum", ed_num.getEditableText().toString()},
									{"phone", ed_phone.getEditableText().toString()},
									{"content", et_content.getEditableText().toString()}
					}), params, NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						// isLoading is set here, not when sendHd starts, so it blocks repeat sends
						// only once the request has begun.
						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(LlqzHdzjlAddActivity.this, "请求中");
							isLoading = true;
						}

						// Clears the loading state even if the screen is destroyed. A null result,
						// an unparsable body or an empty state shows the default failure text.
						// State "0" (compared ignoring case) sets RESULT_OK and closes the screen.
						// Any other state shows the server msg when it is non-empty, otherwise the
						// default text.
						@Override
						public void onSuccess(NorriRaAjaxResult ajaxResult) {
							LoadingDailog.hideLoading();
							isLoading = false;
							if (!isDestroy) {
								String mesg = "发起活动失败！";
								if (ajaxResult == null) {
									showCrouton(mesg);
								} else {
									UpdateResult reulst = ajaxResult.read(
											UpdateResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									if (reulst == null) {
										showCrouton(mesg);
									} else {
										String code = reulst.getState();
										if (TextUtils.isEmpty(code)) {
											showCrouton(mesg);
										} else {
											if (!code.equalsIgnoreCase("0")) {
												if (!TextUtils.isEmpty(reulst
														.getMsg())) {
													mesg = reulst.getMsg();

												}
												showCrouton(mesg);
											} else {
												setResult(RESULT_OK);
												finish();
											}
										}
									}
								}
							}
						}

						// Falls back to the default failure text when strMsg is empty. Unlike
						// onSuccess it does not check isDestroy before showing the message.
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							if (TextUtils.isEmpty(strMsg)) {
								strMsg = "发起活动失败！";
							}
							LoadingDailog.hideLoading();
							showCrouton(strMsg);
							isLoading = false;
						}
					});
		}
	}
	
	
	/**
	 * Opens a date picker preset to today, and on confirm writes a zero-padded year-month-day
	 * string into v and into the time field.
	 */
	private void setTime(final TextView v){
    	Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);  
		int date = c.get(Calendar.DATE);
		datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				datePickerDialog.dismiss();
				String m="";
				String d="";
				// DatePicker months are zero-based, so month index 2 with day 5 becomes "-03-05"
				// after the year; values of 10 and above are used unpadded.
				if((month+1)<10){
					m="0"+(month+1);
				}else{
					m=""+(month+1);
				}
				if(dayOfMonth<10){
					d="0"+dayOfMonth;
				}else{
					d=""+dayOfMonth;
				}
				time=year+"-"+m+"-"+d;
				v.setText(time);
			}
		}, year, month, date);
		datePickerDialog.show();
    }
	
	private void initData() {
	}

	/**
	 * Cancelling a sheet needs no action; picposition and the slot state stay as they were.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {}

	/**
	 * Button 1 opens the camera and button 2 opens a gallery picker with cropping, both for the
	 * slot in picposition. Either way the slot's file is prepared with ContextUtil.createFile and
	 * its URI stored first, and nothing starts unless external storage is mounted.
	 */
	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {
			// 拍照
			if (Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState())) {
				if(picposition.equals("1")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera write the full photo into the slot file; the
					// result then goes through the crop step in onActivityResult.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,imageUri1);
					startActivityForResult(intentFromCapture,TAKE_PHOTO_REQUESTCODE);
				}else if(picposition.equals("2")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,imageUri2);
					startActivityForResult(intentFromCapture,TAKE_PHOTO_REQUESTCODE);
				}else if(picposition.equals("3")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,imageUri3);
					startActivityForResult(intentFromCapture,TAKE_PHOTO_REQUESTCODE);
				}
			} else {
				{
					Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (whichButton == 2) {
			// 选择照片
			if (Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState())) {
				if(picposition.equals("1")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION1, true);
					imageUri1 = Uri.parse("file://" + IMAGE_FILE_LOCATION1);
					Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
					intentFromGallery.setDataAndType(imageUri3,"image/*"); // 这句貌似没什么用啊
					// The picker is asked to crop to a 3:2 box at 270x180 and write a JPEG to the
					// slot's URI, with return-data false so the image arrives through the file,
					// not the Intent. Its result comes back as PHOTO_PICKED_WITH_DATA, skipping
					// the separate crop step.
					intentFromGallery.putExtra("crop", "true");
					intentFromGallery.putExtra("aspectX", 3);// 裁剪框比例
		            intentFromGallery.putExtra("aspectY", 2);
		            intentFromGallery.putExtra("outputX", 270); // 输出图片大小
		            intentFromGallery.putExtra("outputY", 180);
					intentFromGallery.putExtra("output", imageUri1);
					intentFromGallery.putExtra("return-data", false);
					intentFromGallery.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intentFromGallery.putExtra("noFaceDetection", true); // //去除人脸检测
					startActivityForResult(intentFromGallery,PHOTO_PICKED_WITH_DATA);
				}else if(picposition.equals("2")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION2, true);
					imageUri2 = Uri.parse("file://" + IMAGE_FILE_LOCATION2);
					Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
					intentFromGallery.setDataAndType(imageUri3,"image/*"); // 这句貌似没什么用啊
					intentFromGallery.putExtra("crop", "true");
					intentFromGallery.putExtra("aspectX", 3);// 裁剪框比例
		            intentFromGallery.putExtra("aspectY", 2);
		            intentFromGallery.putExtra("outputX", 270); // 输出图片大小
		            intentFromGallery.putExtra("outputY", 180);
					intentFromGallery.putExtra("output", imageUri2);
					intentFromGallery.putExtra("return-data", false);
					intentFromGallery.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intentFromGallery.putExtra("noFaceDetection", true); // //去除人脸检测
					startActivityForResult(intentFromGallery,PHOTO_PICKED_WITH_DATA);
				}else if(picposition.equals("3")){
					ContextUtil.createFile(IMAGE_FILE_LOCATION3, true);
					imageUri3 = Uri.parse("file://" + IMAGE_FILE_LOCATION3);
					Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
					intentFromGallery.setDataAndType(imageUri3,"image/*"); // 这句貌似没什么用啊
					intentFromGallery.putExtra("crop", "true");
					intentFromGallery.putExtra("aspectX", 3);// 裁剪框比例
		            intentFromGallery.putExtra("aspectY", 2);
		            intentFromGallery.putExtra("outputX", 270); // 输出图片大小
		            intentFromGallery.putExtra("outputY", 180);
					intentFromGallery.putExtra("output", imageUri3);
					intentFromGallery.putExtra("return-data", false);
					intentFromGallery.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intentFromGallery.putExtra("noFaceDetection", true); // //去除人脸检测
					startActivityForResult(intentFromGallery,PHOTO_PICKED_WITH_DATA);
				}
				
			} else {
				Toast.makeText(this, "未安装SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * -1 equals Activity.RESULT_OK, so cancelled or failed results are ignored and the slot keeps
	 * its previous picture and path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == -1){
			switch(requestCode){
			// Only checks the returned Intent for a URI and warns when it is missing; nothing is
			// stored for any slot here.
			case CHOOSE_PHOTO_REQUESTCODE:
				Uri uri = data.getData();
	       	 	if(null == uri){
	       	 		Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
	       	 	}
	       	 	break;  
			// Sends the captured photo to the system crop action with the same 3:2, 270x180 JPEG
			// settings, writing back over the same slot file; its result returns as
			// PHOTO_PICKED_WITH_DATA. A null slot URI shows a warning instead.
			case TAKE_PHOTO_REQUESTCODE:
				if(picposition.equals("1")){
					if(null != imageUri1){
						Intent intent = new Intent("com.android.camera.action.CROP");  
						intent.setDataAndType(imageUri1, "image/*");  
						intent.putExtra("crop", "true");  
						intent.putExtra("aspectX", 3);// 裁剪框比例  
			            intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270); // 输出图片大小
			            intent.putExtra("outputY", 180);
						intent.putExtra("output", imageUri1);
						intent.putExtra("return-data", false);  
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
						intent.putExtra("noFaceDetection", true); //去除人脸检测 
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA); 
					}else{
						Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}else if(picposition.equals("2")){
					if(null != imageUri2){
						Intent intent = new Intent("com.android.camera.action.CROP");  
						intent.setDataAndType(imageUri2, "image/*");  
						intent.putExtra("crop", "true");  
						intent.putExtra("aspectX", 3);// 裁剪框比例  
			            intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270); // 输出图片大小
			            intent.putExtra("outputY", 180);
						intent.putExtra("output", imageUri2);
						intent.putExtra("return-data", false);  
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
						intent.putExtra("noFaceDetection", true); //去除人脸检测 
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA); 
					}else{
						Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}else if(picposition.equals("3")){
					if(null != imageUri3){
						Intent intent = new Intent("com.android.camera.action.CROP");  
						intent.setDataAndType(imageUri3, "image/*");  
						intent.putExtra("crop", "true");  
						intent.putExtra("aspectX", 3);// 裁剪框比例  
			            intent.putExtra("aspectY", 2);
						intent.putExtra("outputX", 270); // 输出图片大小
			            intent.putExtra("outputY", 180);
						intent.putExtra("output", imageUri3);
						intent.putExtra("return-data", false);  
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
						intent.putExtra("noFaceDetection", true); //去除人脸检测 
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA); 
					}else{
						Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片无效，请重新选择！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				// Decodes the slot file. On success, the slot's path is set to its fixed location
				// and the preview is updated. On failure, a warning is shown and any earlier path
				// stays. A null slot URI does nothing.
				case PHOTO_PICKED_WITH_DATA:
					if(picposition.equals("1")){
						if(null != imageUri1){
							Bitmap bm = decodeUriAsBitmap(imageUri1);  
    						if(bm != null){
    							picpath1=IMAGE_FILE_LOCATION1;
    							iv_addpic1.setImageBitmap(bm);
    						}else{
    							Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
    						}
						}
					}else if(picposition.equals("2")){
						if(null != imageUri2){
							Bitmap bm = decodeUriAsBitmap(imageUri2);  
    						if(bm != null){
    							picpath2=IMAGE_FILE_LOCATION2;
    							iv_addpic2.setImageBitmap(bm);
    						}else{
    							Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
    						}
						}
					}else if(picposition.equals("3")){
						if(null != imageUri3){
							Bitmap bm = decodeUriAsBitmap(imageUri3);  
    						if(bm != null){
    							picpath3=IMAGE_FILE_LOCATION3;
    							iv_addpic3.setImageBitmap(bm);
    						}else{
    							Toast.makeText(LlqzHdzjlAddActivity.this, "获取图片失败！此图片可能已损坏，请选择其他图片！", Toast.LENGTH_SHORT).show();
    						}
						}
					}
				break;
			}
		}
		
	}
	
	/**
	 * Opens the URI through the content resolver and decodes it. It returns null when the file
	 * cannot be opened or BitmapFactory cannot decode the data, and callers treat null as a broken
	 * image.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
    }
	
	
	/**
	 * 处理tag
	 */
	private void setTag() {
		// Uses the remembered account as the push tag. When the saved tag differs (ignoring case),
		// the old tags are removed from the push service first; then the account is saved and all
		// stored tags are registered with PushManager if any exist.
		String account = SharepreferenceUtil.getDate(this,"remember_account","hoadmin");
		String gid = SharepreferenceUtil.getDate(this, "gid","hoadmin");
		String tag = account;
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

	/**
	 * 删除tag
	 */
	private void delTag() {
		// Removes the currently stored tag list from the push service when it is non-empty; an
		// empty list sends nothing.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(),ContextUtil.getTags(this));
		}
	}
}
