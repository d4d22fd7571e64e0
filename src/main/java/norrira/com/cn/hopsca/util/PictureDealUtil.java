/*
 * Drives the avatar flow through the owning activity: doTakePhoto or doPickPhotoFromGallery first,
 * then doCropPhoto once the activity has the source image. The two static URIs carry state between
 * these steps. doTakePhoto and doCropPhoto each insert a fresh empty MediaStore image row to write
 * into. doCropPhoto crops whatever CopeURI holds, so after a gallery pick CopeURI must already
 * point at the chosen image.
 */
package norrira.com.cn.hopsca.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像图片：拍照或从相册选取（请求码 0），再裁剪（请求码 1）；CopeURI 是要裁剪的图片，裁剪结果写入 MY_AVATAR_URI
 */
public class PictureDealUtil {
	public static Uri MY_AVATAR_URI;
	public static Uri CopeURI;
	private final Activity activity;

	public PictureDealUtil(Activity activity) {
		this.activity = activity;
	}

	public void doTakePhoto() {
		CopeURI = newImage();
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, CopeURI), 0);
	}

	public void doPickPhotoFromGallery() {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
	}

	public void doCropPhoto() {
		MY_AVATAR_URI = newImage();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(CopeURI, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 200 by 200 output gives a square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, MY_AVATAR_URI);
		activity.startActivityForResult(intent, 1);
	}

	private Uri newImage() {
		return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
	}
}
