package norrira.com.cn.hopsca.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带“查看更多”底部的列表：点击底部（或滑到底部）时回调 onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private XListViewFooter footer;
	private boolean pullLoadEnable;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 下拉头的位置（下拉刷新不用，高度为 0）：点击的行号比数据的下标大 1
		addHeaderView(new View(context), null, false);
		footer = new XListViewFooter(context);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
		footer.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
		super.setAdapter(adapter);
	}

	/**
	 * 下拉刷新：这个列表没有下拉头，调用方都关闭它
	 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 下拉头的刷新时间；没有下拉头
	 */
	public void setRefreshTime(String time) {
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		loading = false;
		footer.setLoading(false);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footer.setLoading(true);
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !"click".equals(XListViewFooter.loadMode)
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
