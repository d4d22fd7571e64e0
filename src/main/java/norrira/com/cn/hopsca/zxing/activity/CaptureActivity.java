package norrira.com.cn.hopsca.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.activity.R;

/**
 * 扫描二维码：从相机的预览帧中识别，识别到后返回 RESULT_OK 和 value
 */
public class CaptureActivity extends ActivityFrame implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		SetTopBarTitle("addvideo".equals(getIntent().getStringExtra("tag")) ? "扫描摄像机二维码" : "扫一扫");
		SurfaceView surfaceView = new SurfaceView(this);
		((ViewGroup) findViewById(R.id.frame_body)).addView(surfaceView);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			showCrouton("无法打开相机");
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			String value = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))))
					.getText();
			setResult(RESULT_OK, new Intent().putExtra("value", value));
			finish();
		} catch (ReaderException e) {
			// 这一帧中没有二维码，等下一帧
		}
	}
}
