/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves.
 */
package net.tsz.afinal.http;

/**
 * afinal's AjaxCallBack also has onStart and onLoading; this stub has neither.
 */
public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
