/*
 * Tests the QR scanner by feeding frames to its camera's preview callback. A plain grey frame must
 * leave the scan running. A frame carrying a QR code with known text must finish the scan with
 * RESULT_OK and put that text in the value extra. The surface is created by hand before the camera
 * field is read.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends JjafTestBase {

	@Test
	public void aPreviewFrameWithAQrCodeReturnsItsText() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
				new Intent().putExtra("tag", "addvideo")).setup().get();
		SurfaceView surface = (SurfaceView) ((ViewGroup) capture.findViewById(R.id.frame_body)).getChildAt(0);
		// Must run before the camera field is read, because the test depends on the activity
		// setting that field here.
		capture.surfaceCreated(surface.getHolder());
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// A YUV 4:2:0 frame has width × height bytes of luminance plus half that again of chroma,
		// so 1.5 bytes per pixel. For a 640×480 preview that is 307200 + 153600 = 460800 bytes.
		byte[] blank = new byte[size.width * size.height * 3 / 2];
		// 128 in every byte gives an even mid-grey with neutral chroma, so the frame holds nothing
		// to decode.
		Arrays.fill(blank, (byte) 128);
		shadowOf(camera).invokePreviewCallback(blank);
		assertTrue(!capture.isFinishing());

		BitMatrix qr = new QRCodeWriter().encode("HS0003", BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] frame = blank.clone();
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the luminance plane, the first width × height bytes in row-major order, is
				// overwritten: 0 (black) where the code has a module and 255 (white) elsewhere.
				// The chroma stays neutral.
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("HS0003", shadowOf(capture).getResultIntent().getStringExtra("value"));
	}
}
