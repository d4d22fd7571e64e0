package norrira.com.cn.hopsca.widget.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XListView 的底部“查看更多”
 */
public class XListViewFooter extends LinearLayout {
	/**
	 * "click"：只在点击时加载更多；其他值：滑到底部时也加载
	 */
	public static String loadMode = "scroll";

	private final TextView hint;

	public XListViewFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		hint = new TextView(context);
		addView(hint);
		setLoading(false);
	}

	void setLoading(boolean loading) {
		hint.setText(loading ? "加载中..." : "查看更多");
	}
}
