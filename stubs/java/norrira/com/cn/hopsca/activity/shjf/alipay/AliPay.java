/*
 * Stand-in for the Alipay payment SDK behind the app's AliPay wrapper: no payment is made. Like the
 * SDK it answers on a worker thread, through PayFinishCallBack, with a result string that PayResult
 * reads: the user left the cashier unpaid (6001), unless a test has called setPaid(true) (9000).
 */
package norrira.com.cn.hopsca.activity.shjf.alipay;

import android.content.Context;
import android.os.Handler;

public class AliPay {

	public interface PayFinishCallBack {
		void payFinish(String result, String orderId);
	}

	private static boolean paid;
	private PayFinishCallBack callBack;

	public AliPay(Context context, Handler handler) {
	}

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		AliPay.paid = paid;
	}

	public void setPayFinishCallBack(PayFinishCallBack callBack) {
		this.callBack = callBack;
	}

	public void pay(final String subject, String body, final String price, final String orderId) {
		final boolean done = paid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				callBack.payFinish(done ? "resultStatus={9000};memo={};result={subject=\"" + subject + "\"&total_fee=\"" + price
						+ "\"&success=\"true\"}" : "resultStatus={6001};memo={用户中途取消};result={}", orderId);
			}
		}).start();
	}
}
