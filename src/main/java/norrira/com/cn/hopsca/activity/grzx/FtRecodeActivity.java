/*
 * Shows the user's own topics in a list, opens a topic's detail screen on tap and deletes a topic
 * on long press. onCreate binds the list view to an adapter over rmhtlist, then getFt posts one
 * request for up to 1000 topics and appends the answer to that same list. A long press stores the
 * row index in currentPosition and opens a confirmation sheet. Button 1 of that sheet reaches
 * onClick, which calls deleteHt with the stored index. A successful delete clears the list and
 * calls getFt again, so the rows are rebuilt from the server.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystDetailActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RmhtInfo;
import norrira.com.cn.hopsca.bean.RmhtInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发帖
 */
public class FtRecodeActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

    private JazzyListView listview;
    private FtCollectAdapter adapter;

    /**
     * Backing list for the list view: initView hands this object to the adapter, so rows appear
     * only after items are added to it and refreshListView is called.
     */
    public List<RmhtInfo> rmhtlist = new ArrayList<RmhtInfo>();
    /**
     * Row index of the last long press, read later by onClick when the user confirms the sheet; a
     * new long press before confirming replaces it.
     */
    int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be appended before initView, because initView looks up the list view
        // inside it.
        AppendMainBody(R.layout.zhxq_grzx_ftcollect);
		AppendTitleBody1();
		SetTopBarTitle("我的发帖");
		initView();
		initListener();
		// The loader shown here is hidden by both callbacks of getFt, on success and on failure.
		showLoading("玩命加载中...");
		getFt();
	}

	private void initView() {
        // Emptied before the adapter is built so the screen starts with no rows.
        rmhtlist.clear();
		// The layout has to give the list view the framework id android.R.id.list, or this lookup
		// returns null and setAdapter fails.
		listview = (JazzyListView) this.findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new FtCollectAdapter(this, rmhtlist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(FtRecodeActivity.this, LlqzRdystDetailActivity.class);
				// arg2 is the tapped row's position in rmhtlist. putExtra takes an object only as
				// Serializable or Parcelable, so RmhtInfo must be one of these.
				intent.putExtra("rmhtinfobean", rmhtlist.get(arg2));
				startActivity(intent);
			}
		});
        // 长按删除
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                currentPosition = arg2;
                System.out.println("currentPosition------->" + currentPosition);
                // This activity is passed as both context and listener, so the button the user
                // picks comes back through onClick below.
                AlertDialogPopupWindow.showSheet(FtRecodeActivity.this, FtRecodeActivity.this, "您确认要删除该话题吗?", 1);
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the detail screen.
                return true;
            }

        });
	}
    // 获取所有的发帖
    private void getFt() {
        // The uid comes from preferences, with "hoadmin" as the fallback when none is stored. Page
        // 1 with 1000 items per page asks for the whole list in one request.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper
                .initParams(
                        FtRecodeActivity.this,
                        new String[][] { { "uid", SharepreferenceUtil.getDate(
                                FtRecodeActivity.this, "uid", "hoadmin") },
                                { "pageid", "1" },
                                { "pagenum", "1000" },
                                { "type", "3" }});
        HttpHelper
                .getInstances(FtRecodeActivity.this)
                .send(FlowConsts.zhxq_topic, norriRaAjaxParams,
                        NorriRaAjaxHttp.HttpWayMode.POST,
                        new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                // Both loaders are hidden because the call can come from onCreate,
                                // which uses showLoading, or from a delete, which uses
                                // LoadingDailog.
                                hideLoading();
                                LoadingDailog.hideLoading();
                                RmhtInfoResult rmhtInfoResult = ajaxResult
                                        .read(RmhtInfoResult.class,
                                                NorriRaAjaxResult.ParseType.GSON);
                                // A state of "0" means success; for any other state the server's
                                // msg is shown and the list is left as it was.
                                if ("0".equals(rmhtInfoResult.getState())) {
                                    if (rmhtInfoResult.getInfo().size() > 0) {
                                        // Items are appended rather than replaced, so a reload
                                        // must clear rmhtlist first, as the delete path does.
                                        rmhtlist.addAll( rmhtInfoResult.getInfo());
                                        refreshListView();
                                    }else{
										rmhtlist = new ArrayList<RmhtInfo>();
										refreshListView();
									}
                                } else {
                                    showCrouton(rmhtInfoResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                super.onFailure(t, strMsg);
                                hideLoading();
                                LoadingDailog.hideLoading();
                                // Network failures show a fixed string resource instead of strMsg.
                                showCrouton(getResources().getString(
                                        R.string.app_net_error));
                            }
                        });
    }
    // 刷新Listview
    private void refreshListView(){
        adapter.notifyDataSetChanged();
    }
    private void deleteHt(int position) {
        // A topic without an id has no tid to send, so only a message is shown and no request goes
        // out.
        if(rmhtlist.get(position).getTopicId() == null){
            showCrouton("该帖子不存在，或许已被楼主删除");
        }else {
            // Posts the user id and the topic id of the chosen row to the delete endpoint.
            HttpHelper
                    .getInstances(this)
                    .send(FlowConsts.zhxq_deltopic,
                            HttpHelper.initParams(this,
                                    new String[][]{{"uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin")},
                                            {"tid", rmhtlist.get(position).getTopicId()}}),
                            NorriRaAjaxHttp.HttpWayMode.POST,
                            new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LoadingDailog.showLoading(FtRecodeActivity.this, "提交中...");
                                }

                                @Override
                                public void onFailure(Throwable t, String strMsg) {
                                    super.onFailure(t, strMsg);
                                    // On failure the dialog closes and no message is shown.
                                    LoadingDailog.hideLoading();
                                }

                                @Override
                                public void onSuccess(NorriRaAjaxResult ajaxResult) {
                                    LoadingDailog.hideLoading();
                                    try {
                                        // The raw result is parsed here, not through a bean.
                                        // getString throws when state or msg is absent; the catch
                                        // only prints the error, so the screen then stays
                                        // unchanged.
                                        JSONObject json = new JSONObject(ajaxResult.getResult());
                                        String state = json.getString("state");
                                        String msg = json.getString("msg");

                                        if ("0".equals(state)) {
                                            showCrouton("删除成功");
                                            // Clearing and refreshing first removes the deleted
                                            // row at once, and getFt then fills the list again
                                            // from the server.
                                            rmhtlist.clear();
                                            refreshListView();
                                            LoadingDailog.showLoading(FtRecodeActivity.this, "玩命加载中...");
                                            getFt();
                                        } else {
                                            showCrouton(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }
    }

    @Override
    public void onClick(int whichButton) {
        // Only button 1 starts a delete; any other value does nothing.
        if (whichButton == 1) {
            deleteHt(currentPosition);
        }
    }


    /**
     * Adapter that turns each RmhtInfo in the shared list into one row showing a single text.
     */
    class FtCollectAdapter extends BaseAdapter {

        public class Holder {
			public TextView tv_name;
			public ImageView iv_arrow;
			LinearLayout ll_content;
		}

        /**
         * A single holder field reused by every getView call, which points it at the current row's
         * holder before use.
         */
        Holder holder = null;

        private List<RmhtInfo> infos;
        private Context mContext;
        private LayoutInflater inflater;
        FinalBitmap finalBitmap;

        public FtCollectAdapter(Context context, List<RmhtInfo> list) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
            this.finalBitmap = FinalBitmap.create(context);
            // Keeps a reference to the caller's list, not a copy, so changes made by the activity
            // show after notifyDataSetChanged.
            infos = list;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
			int selectId = position;
            // When no recycled view is given, a row is inflated and its child views are cached in
            // a Holder stored as the tag. A recycled view's tag gives those children back without
            // new lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.zhxq_grzx_ftcollect_item, null);
				holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The subject is set first. The decoded content then replaces it, so the subject stays
            // visible only if decoding throws UnsupportedEncodingException.
            holder.tv_name.setText(infos.get(position).getSubject());
			try {
				String content = URLDecoder.decode(infos.get(selectId).getContent(), "UTF-8");
				holder.tv_name.setText(content);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return convertView;
        }
    }
}
