/*
 * Fills two-line rows with each Monitor's name and a connection label.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import java.util.List;

import norrira.com.cn.hopsca.bean.monitor.Monitor;

/**
 * 我的摄像机：名称和连接状态
 */
public class JjafAdapter extends TwoLineAdapter<Monitor> {

	public JjafAdapter(Context context, List<Monitor> list) {
		super(context, list);
	}

	/** 换成新的内容，仍用同一个列表 */
	public void setList(List<Monitor> list) {
		// Empties the held list, then copies list into it, so the list given to the constructor
		// changes in place. Passing that same list here would leave it empty. No refresh is sent.
		this.infos.clear();
		this.infos.addAll(list);
	}

	@Override
	protected String text1(Monitor monitor) {
		return monitor.getName();
	}

	@Override
	protected String text2(Monitor monitor) {
		// State "Y" shows 在线; otherwise a connectState above 0 shows 连接中..., else 未连接.
		return "Y".equals(monitor.getState()) ? "在线" : monitor.getConnectState() > 0 ? "连接中..." : "未连接";
	}
}
