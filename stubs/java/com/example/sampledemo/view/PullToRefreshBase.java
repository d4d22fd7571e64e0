/*
 * Stand-in for the pull-to-refresh widget library (an unpublished, modified copy): it holds the
 * refreshable view and asks its listener for a refresh when the view is pulled down at its top
 * (getRefreshType() 1) or scrolled to its end (2), once until onRefreshComplete().
 */
package com.example.sampledemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final T refreshableView;
	private OnRefreshListener listener;
	private int refreshType;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 1：下拉刷新，2：上拉加载更多 */
	public int getRefreshType() {
		return refreshType;
	}

	protected void refresh(int type) {
		if (!refreshing && listener != null) {
			refreshing = true;
			refreshType = type;
			listener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
	}
}
