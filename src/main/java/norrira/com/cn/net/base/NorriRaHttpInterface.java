package norrira.com.cn.net.base;

/**
 * 网络请求的回调接口
 */
public interface NorriRaHttpInterface {

	/**
	 * 请求回调，三个方法都在主线程调用
	 */
	abstract class NetCallBack<T> {
		public void onStart() {
		}

		public void onFailure(Throwable t, String strMsg) {
		}

		public abstract void onSuccess(T t);
	}
}
