/*
 * Shows the user's mall shopping cart, lets them select lines, change quantities or delete lines,
 * and passes the cart to checkout. The network methods getlogin, getresgit, getinfo, deletesp and
 * setSPnum each post on a new thread and report back to handler1 with a message code, and the
 * handler then updates the model and views. Loading needs a stored uid: without a session sid it
 * logs in first, registers and retries when login returns error code 6, then fetches the cart.
 * mallBuyEndList is the shared model read by BuyAdapter, setall and setmoney, and selection and
 * quantity changes go through setall so the select-all icon, total and count stay in step.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActionSheetSelected so the login prompt opened by AlertDialogPopupWindow.showSheet
 * reports the pressed button to onClick(int).
 */
public class MallBuyActivity extends ActivityFrame implements
        AlertDialogPopupWindow.OnActionSheetSelected {

    private JazzyListView list_tcjl;
    /**
     * Raw cart lines from the last successful /cart/list reply; getinfo replaces the whole list on
     * its worker thread before it signals MESSAGETYPE_01.
     */
    private List<MallSpBuyListItem> list = new ArrayList<MallSpBuyListItem>();
    /**
     * Model behind the adapter and the checkout intent; each entry wraps one cart line with its
     * quantity and a stats flag, "1" for selected and anything else for not selected.
     */
    private MallBuyEndList mallBuyEndList = new MallBuyEndList();
    private BuyAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 100;
    private ImageView img_all;
    private LinearLayout ll_all;
    private TextView tx_money;
    private TextView tx_go;
    /**
     * Recomputed by setall; the select-all handlers read it to decide whether to clear or set
     * every line.
     */
    private boolean allSelected = false;
    /**
     * Message codes that the worker threads send to handler1, one per outcome: cart loaded,
     * failure, item deleted, login done, login needs registration, registration done, update
     * succeeded, update failed.
     */
    private static final int MESSAGETYPE_01 = 1;
    private static final int MESSAGETYPE_02 = 2;
    private static final int MESSAGETYPE_03 = 3;
    private static final int MESSAGETYPE_04 = 4;
    private static final int MESSAGETYPE_12 = 0x12;
    private static final int MESSAGETYPE_13 = 0x13;
    private static final int MESSAGETYPE_14 = 0x14;
    private static final int MESSAGETYPE_20 = 32;
    private static final int MESSAGETYPE_21 = 33;
    /**
     * Holds sid and uid from a successful synlogin reply until handler1 copies them into the
     * shared FlowConsts.sessionsult on the UI side.
     */
    private MallSessionResult sess = new MallSessionResult();
    /**
     * Total units selected, not lines: setmoney adds each selected line's goods_number, and
     * checkout only opens when this is above zero.
     */
    private int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_mall_buy);
        AppendTitleBody1();
        SetTopBarTitle("购物车");
        // initView must run after AppendMainBody because it looks up views in the layout added
        // there, and initListener needs the views initView found.
        initView();
        initListener();
        // An empty stored uid means no user; any other value starts either a login or a direct
        // cart load.
        if (!SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin").equals(""))
        {
            try {
                // A missing or empty session sid needs a synlogin first; its result reaches
                // MESSAGETYPE_12, which stores the session and then loads the cart.
                if(FlowConsts.sessionsult.getSid()==null||"".equals(FlowConsts.sessionsult.getSid()))
                {
                    getlogin(SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin"));
                }
                else
                {
                    getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Button 1 of this sheet reaches onClick(int), which opens LoginActivity with request
            // code 1008.
            AlertDialogPopupWindow.showSheet(this, this, "您还没有登录，是否现在登录",1);
        }
    }

    /**
     * Created during activity construction, so handleMessage runs on the UI thread and may touch
     * views, while the worker threads only post messages to it.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Rebuilds the model from the freshly loaded list, marking every line selected,
                // then setall refreshes the icon and totals before the list redraws.
                case MESSAGETYPE_01:
                    LoadingDailog.hideLoading();
                    mallBuyEndList=new MallBuyEndList();
                    List<MallBuyEnd> info =new ArrayList<MallBuyEnd>();
                    for(int i=0;i<list.size();i++)
                    {
                        MallSpBuyListItem mb=list.get(i);
                        MallBuyEnd me=new MallBuyEnd();
                        me.setNum(Integer.parseInt(mb.getGoods_number()));
                        me.setStats("1");
                        me.setMallBuyResult(mb);
                        info.add(me);
                    }
                    mallBuyEndList.setInfo(info);
                    setall();
                    adapter.notifyDataSetChanged();
                    break;
                case MESSAGETYPE_02:
                    LoadingDailog.hideLoading();
                    break;
                // Sent after every delete request whatever the server answered, so the cart is
                // reloaded to show the server's current contents.
                case MESSAGETYPE_03:
                    LoadingDailog.hideLoading();
                    if (!SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin").equals(""))
                    {
                        try {
                            getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        OpenActivityForResult(LoginActivity.class,1008);
                    }
                    break;
                case MESSAGETYPE_04:
                    LoadingDailog.hideLoading();
                mallBuyEndList.getInfo().get(msg.arg2).getMallBuyResult().setGoods_number(msg.arg1+"");
                    mallBuyEndList.getInfo().get(msg.arg2).setNum(msg.arg1);
                    adapter.notifyDataSetChanged();
                    setall();
                // Login succeeded: copy the session from sess into the shared
                // FlowConsts.sessionsult so later cart calls and other screens use it, then load
                // the cart.
                case MESSAGETYPE_12:
                    LoadingDailog.hideLoading();
                    FlowConsts.sessionsult.setSid(sess.getSid());
                    FlowConsts.sessionsult.setUid(sess.getUid());
                    try {
                        getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Login reported error code 6; register using the stored uid and remembered
                // account, or prompt for login if either is empty.
                case MESSAGETYPE_13:
                    LoadingDailog.hideLoading();
                    if(!SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin").equals("")&&!SharepreferenceUtil.getDate(MallBuyActivity.this,"remember_account","hoadmin").equals(""))
                    {
                        try {
                            // Each attempt sends a newly generated random UUID as the password.
                            getresgit(SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin"),SharepreferenceUtil.getDate(MallBuyActivity.this,"remember_account","hoadmin"),UUID.randomUUID().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        AlertDialogPopupWindow.showSheet(MallBuyActivity.this, MallBuyActivity.this, "您还没有登录，是否现在登录",1);
                    }
                break;
                // Registration finished; arg1 is 1 only when the reply text contains "succeed":1.
                case MESSAGETYPE_14:
                    LoadingDailog.hideLoading();
                    if (!SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin").equals(""))
                    {
                        try {
                            if(FlowConsts.sessionsult.getSid()==null||"".equals(FlowConsts.sessionsult.getSid()))
                            {
                                // With no session yet, a successful registration retries the
                                // login; a failed one shows an error instead of looping.
                                if (msg.arg1 == 1) getlogin(SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin"));
                                else showCrouton("数据异常");
                            }
                            else
                            {
                                getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        OpenActivityForResult(LoginActivity.class,1008);
                    }
                    break;
                // Quantity update accepted: arg2 is the line index and arg1 the new count, both
                // set by setSPnum, and the change is applied locally without reloading the cart.
                case (MESSAGETYPE_20):
                    LoadingDailog.hideLoading();
                    showCrouton("操作成功");
                    if (!SharepreferenceUtil.getDate(MallBuyActivity.this,"uid","hoadmin").equals(""))
                    {
                        try {
                            // An index that no longer exists in the model, for example after a
                            // reload, throws here and is caught and printed instead of crashing.
                            mallBuyEndList.getInfo().get(msg.arg2).getMallBuyResult().setGoods_number(msg.arg1+"");
                            mallBuyEndList.getInfo().get(msg.arg2).setNum(msg.arg1);
                            adapter.notifyDataSetChanged();
                            setall();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        OpenActivityForResult(LoginActivity.class,1008);
                    }
                    break;
                // Quantity update rejected; the local model is left as it was.
                case (MESSAGETYPE_21):
                    LoadingDailog.hideLoading();
                    showCrouton("操作失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finds the bottom bar and list views and attaches the adapter with an initial model.
     */
    private void initView() {
        list_tcjl = (JazzyListView) findViewById(R.id.list_tcjl);
        list_tcjl.setTransitionEffect(14) ;
        img_all =(ImageView)findViewById(R.id.img_all);
        ll_all = (LinearLayout)findViewById(R.id.ll_all);
        tx_money = (TextView)findViewById(R.id.tx_money);
        tx_go =(TextView)findViewById(R.id.tx_go);
        // list is still the empty initial list here, so this gives the adapter an empty model to
        // count until the first load replaces it.
        List<MallBuyEnd> info =new ArrayList<MallBuyEnd>();
        for(int i=0;i<list.size();i++)
        {
            MallSpBuyListItem mb=list.get(i);
            MallBuyEnd me=new MallBuyEnd();
            me.setNum(Integer.parseInt(mb.getGoods_number()));
            me.setStats("0");
            me.setMallBuyResult(mb);
            info.add(me);
        }
        mallBuyEndList.setInfo(info);
        adapter = new BuyAdapter(this);
        list_tcjl.setAdapter(adapter);
    }

    /**
     * Wires checkout and the two select-all controls; row-level controls are wired in
     * BuyAdapter.getView.
     */
    private void initListener() {
        tx_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // selectedCount counts selected units, so checkout needs at least one selected
                // line with a positive quantity.
                if(selectedCount>0)
                {
                    Intent intent = new Intent(MallBuyActivity.this,
                            MallEndActivity.class);
                    // The whole model is passed, unselected lines included, with each line's stats
                    // flag telling checkout which ones are chosen.
                    intent.putExtra("MallBuyEndList", mallBuyEndList);
                    intent.putExtra("start","1");
                    startActivityForResult(intent,1);
                    finish();
                }
            }});
        // Toggles all lines: when every line is selected all become "0", otherwise all become "1";
        // e.g. 2 of 3 selected makes all 3 selected.
        ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String stats="";
               if(allSelected)
               {
                    stats="0";
               }
                else
               {
                   stats="1";
               }
                for(int i=0;i<mallBuyEndList.getInfo().size();i++)
                {
                    mallBuyEndList.getInfo().get(i).setStats(stats);
                }
                adapter.notifyDataSetChanged();
                setall();
            }});
        // Same toggle as the row around it, so tapping either the icon or its container behaves
        // alike.
        img_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String stats="";
                if(allSelected)
                {
                    stats="0";
                }
                else
                {
                    stats="1";
                }
                for(int i=0;i<mallBuyEndList.getInfo().size();i++)
                {
                    mallBuyEndList.getInfo().get(i).setStats(stats);
                }
                adapter.notifyDataSetChanged();
                setall();
            }});

    }
    /**
     * Sets allSelected only when every line's stats is "1" (so it is true for an empty cart),
     * swaps the select-all icon to match, then recomputes the totals.
     */
    private void setall()
    {
        allSelected=true;
        for(int i=0;i<mallBuyEndList.getInfo().size();i++)
        {
            if(!"1".equals(mallBuyEndList.getInfo().get(i).getStats()))
            {
                allSelected=false;
            }
        }
      if(allSelected)
      {
          img_all.setImageResource(R.drawable.zhxq_buy_select);
      }
        else
      {
          img_all.setImageResource(R.drawable.zhxq_buy_select_nomal);
      }
       setmoney();
    }

    /**
     * Sums price times quantity over selected lines; e.g. a selected line at price "12.5" with
     * quantity "2" plus an unselected line at "3" gives "￥ 25.0" and a count of 2.
     */
    private void setmoney()
    {
        double price=0;
        selectedCount=0;
        for(int i=0;i<mallBuyEndList.getInfo().size();i++)
        {
            if(mallBuyEndList.getInfo().get(i).getStats().equals("1"))
            {
                // Price and quantity are stored as strings and parsed on every recalculation; the
                // line's goods_number, not the MallBuyEnd num, is used.
                double subtotal = (Double.parseDouble(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_price()))*(Integer.parseInt(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_number()));
                price=price+subtotal;
                selectedCount=selectedCount+Integer.parseInt(mallBuyEndList.getInfo().get(i).getMallBuyResult().getGoods_number());
            }
        }
        tx_money.setText("￥ "+price);
        tx_go.setText("结算"+"("+selectedCount+")");
    }



    /**
     * Exchanges the stored uid for a mall session on a worker thread; the reply decides between
     * MESSAGETYPE_12, MESSAGETYPE_13 and MESSAGETYPE_02.
     */
    public void getlogin(final String uid) throws JSONException {
        LoadingDailog.showLoading(MallBuyActivity.this, "加载中");
        new Thread(new Runnable() {
            public void run() {
                // jsonString quotes and escapes the uid so it forms a valid JSON string inside the
                // hand-built body.
                String param = "json={\"uid\":"+jsonString(uid)+",\"key\":\""+"YOUR_SYNC_KEY"+"\"}";
                String result = HTTP
                        .PostURLConnection(
                                FlowConsts.MALLSERVICE + "?url=/user/synlogin", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synlogin");
                try {
                    JSONObject js=new JSONObject(result);
                    // succeed 0 with error_code 6 asks for registration, other failures, unknown
                    // succeed values and unparsable replies only hide the loading dialog.
                    if(js.getJSONObject("status").getInt("succeed")==0)
                    {
                        if(js.getJSONObject("status").getInt("error_code")==6)
                        {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_13;
                            handler1.sendMessage(msg_listData); }
                        else
                        {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_02;
                            handler1.sendMessage(msg_listData); }
                    }
                    else if(js.getJSONObject("status").getInt("succeed")==1)
                    {
                        sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
                        sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_12;
                        handler1.sendMessage(msg_listData);
                    }
                    else
                    {
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        handler1.sendMessage(msg_listData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_02;
                    handler1.sendMessage(msg_listData);
                }

            }
        }).start();
    }

    /**
     * Registers the user on the mall service on a worker thread and reports to MESSAGETYPE_14,
     * which may retry the login.
     */
    public void getresgit(final String uid,final String name,final String password) throws JSONException {
        LoadingDailog.showLoading(MallBuyActivity.this, "加载中");
        new Thread(new Runnable() {
            public void run() {
                String param = "json={\"uid\":"+jsonString(uid)+",\"name\":"+jsonString(name)+",\"password\":"+jsonString(password)+"}";
                String result = HTTP
                        .PostURLConnection(
                                FlowConsts.MALLSERVICE + "?url=/user/synregister", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synregister");
                System.out.println(result);
                Message msg_listData = new Message();
                msg_listData.what = MESSAGETYPE_14;
                // Success is judged by a substring match on the raw reply rather than by parsing
                // it.
                msg_listData.arg1 = result.contains("\"succeed\":1") ? 1 : 0;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }
    /**
     * Fetches the cart on a worker thread; on success it stores the goods list in the list field
     * and signals MESSAGETYPE_01, otherwise MESSAGETYPE_02 leaves the shown cart unchanged.
     */
    public void getinfo(final String uid,final String sid) throws JSONException {
        LoadingDailog.showLoading(MallBuyActivity.this, "加载中");
        new Thread(new Runnable() {
            public void run() {
                String param = "json={\"session\":{\"uid\":"+jsonString(uid)+",\"sid\":"+jsonString(sid)+"}}";
                String result = HTTP
                        .PostURLConnection(
                                FlowConsts.MALLSERVICE + "?url=/cart/list", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/cart/list");
                System.out.println(result);
                // The field is reset before parsing, so a failed status leaves it empty until the
                // next successful load.
                list = new ArrayList<MallSpBuyListItem>();
                NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(result);
                MallSpBuyListResult mallBuyResult = ajaxResult
                        .read(MallSpBuyListResult.class,
                                NorriRaAjaxResult.ParseType.GSON);
                if (mallBuyResult.getStatus().getSucceed() == 1) {
                    list = mallBuyResult.getData().getGoods_list();
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_01;
                    handler1.sendMessage(msg_listData);
                } else {
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_02;
                    handler1.sendMessage(msg_listData);
                }
            }
        }).start();
    }
    /**
     * Deletes the cart line at model index id on a worker thread; the line's rec_id is read from
     * mallBuyEndList when the thread runs.
     */
    public void deletesp(final String uid,final String sid,final int id) throws JSONException {
        LoadingDailog.showLoading(MallBuyActivity.this, "加载中");
        new Thread(new Runnable() {
            public void run() {
                String param = "json={\"session\":{\"uid\":"+jsonString(uid)+",\"sid\":"+jsonString(sid)+"},\"rec_id\":"+jsonString(mallBuyEndList.getInfo().get(id).getMallBuyResult().getRec_id())+"}";
                String result = HTTP
                        .PostURLConnection(
                                FlowConsts.MALLSERVICE + "?url=/cart/delete", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/cart/delete");
                System.out.println(result);
                Message msg_listData = new Message();
                // The reply is not inspected; MESSAGETYPE_03 reloads the cart so the display
                // follows the server.
                msg_listData.what = MESSAGETYPE_03;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

    /**
     * Turns any value into a quoted, escaped JSON string: 3 becomes "3" and null becomes "null",
     * both with quotes, so numbers such as new_number are sent as strings.
     */
    private static String jsonString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Row view references gathered once per getView call so the click listeners can update this
     * row's select icon.
     */
    static class ViewHolder {
        TextView tx_name;
        TextView tx_jianjie;
        TextView tx_money;
        TextView tx_num;
        TextView tx_delete;
        ImageView img_photo;
        ImageView img_select;
        TextView tx_add;
        TextView tx_del;
        LinearLayout ll_select;
    }

    /**
     * Renders mallBuyEndList rows and sends each row's select, quantity and delete actions to the
     * activity's model and network methods.
     */
    class BuyAdapter extends BaseAdapter {
        private Context mContext;
        private FinalBitmap finalBitmap;

        public BuyAdapter(Context context) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(mContext);
            finalBitmap = FinalBitmap.create(context);
        }

        @Override
        public int getCount() {
            // Reads the model directly, so the model must be replaced or changed on the UI thread
            // before notifyDataSetChanged.
            return mallBuyEndList.getInfo().size();
        }

        @Override
        public Object getItem(int position) {
            return mallBuyEndList.getInfo().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        private String url=FlowConsts.SERVICE + "store/images/";
        private LayoutInflater inflater;

        /**
         * Inflates a new row for each position, fills name, price, quantity and thumbnail, and
         * binds listeners that capture the row's position.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Captured by the listeners so they act on the line this row was built for.
            final int x=position;
            final ViewHolder viewHolder;
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.zhxq_mall_buy_item, null);
            viewHolder.tx_name=(TextView)convertView.findViewById(R.id.tx_name);
            viewHolder.tx_jianjie=(TextView)convertView.findViewById(R.id.tx_jianjie);
            viewHolder.tx_money=(TextView)convertView.findViewById(R.id.tx_money);
            viewHolder.tx_num=(TextView)convertView.findViewById(R.id.tx_num);
            viewHolder.tx_delete=(TextView)convertView.findViewById(R.id.tx_delete);
            viewHolder.img_photo=(ImageView)convertView.findViewById(R.id.img_photo);
            viewHolder.img_select=(ImageView)convertView.findViewById(R.id.img_select);
            viewHolder.tx_add=(TextView)convertView.findViewById(R.id.tx_add);
            viewHolder.tx_del=(TextView)convertView.findViewById(R.id.tx_del);
            viewHolder.ll_select=(LinearLayout)convertView.findViewById(R.id.ll_select);

            viewHolder.tx_name.setText(mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_name());
            viewHolder.tx_money.setText("￥ "+mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_price());
            viewHolder.tx_num.setText(mallBuyEndList.getInfo().get(position).getMallBuyResult().getGoods_number());
            finalBitmap.display(viewHolder.img_photo,mallBuyEndList.getInfo().get(position).getMallBuyResult().getImg().getSmall());
            // Only the selected icon is set here; unselected rows keep whatever icon the row
            // layout defines.
            if("1".equals(mallBuyEndList.getInfo().get(position).getStats()))
            {
                viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
            }
            // Flips this line's stats and updates its icon in place, then setall refreshes the
            // select-all icon and totals without redrawing the list.
            viewHolder.img_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if("1".equals(mallBuyEndList.getInfo().get(x).getStats()))
                    {
                        mallBuyEndList.getInfo().get(x).setStats("0");

                        viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select_nomal);
                        setall();
                    }
                    else
                    {
                        mallBuyEndList.getInfo().get(x).setStats("1");
                        viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
                        setall();
                    }
                }});
            viewHolder.ll_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if("1".equals(mallBuyEndList.getInfo().get(x).getStats()))
                    {
                        mallBuyEndList.getInfo().get(x).setStats("0");
                        viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select_nomal);

                        setall();
                    }
                    else
                    {
                        mallBuyEndList.getInfo().get(x).setStats("1");
                        viewHolder.img_select.setImageResource(R.drawable.zhxq_buy_select);
                        setall();
                    }
                }});
            // Asks the server for quantity plus one; the model changes only when MESSAGETYPE_20
            // arrives.
            viewHolder.tx_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        setSPnum(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(),x,Integer.parseInt(mallBuyEndList.getInfo().get(x).getMallBuyResult().getGoods_number())+1);
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sends quantity minus one only when the count is above zero, so a line at 1 can be
            // sent to 0 but never below.
            viewHolder.tx_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int count=Integer.parseInt(mallBuyEndList.getInfo().get(x).getMallBuyResult().getGoods_number());
                    if(count>0)
                    {
                        try {
                            setSPnum(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(),x,count-1);
                        }
                        catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Deleting needs a stored uid; otherwise the login screen opens with request code
            // 1008.
            viewHolder.tx_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!SharepreferenceUtil.getDate(mContext,"uid","hoadmin").equals(""))
                    {
                        try {
                            deletesp(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(),x);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        OpenActivityForResult(LoginActivity.class,1008);
                    }
                }});
            return convertView;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private final int REGISTER_CODE=1007;
    /**
     * Handles the action sheet buttons: 1 opens login, 2 opens SelectXqActivity with fixed city
     * and area extras, 3 opens GrzxChangeXqActivity.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 1:
                OpenActivityForResult(LoginActivity.class,1008);
                break;
            case 2:
                Intent intent = new Intent(this, SelectXqActivity.class);
                intent.putExtra("cid", "1");
                intent.putExtra("cname", "长沙市");
                intent.putExtra("aid", "1");
                intent.putExtra("aname", "天心区");
                // The result for REGISTER_CODE is not handled in onActivityResult, which only
                // reacts to 1008.
                startActivityForResult(intent, REGISTER_CODE);
                break;
            case 3:
                intent = new Intent(this, GrzxChangeXqActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * After the login screen returns, a stored uid means a user is now known, so the cart is
     * loaded with the shared session.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008) {
            if (!SharepreferenceUtil.getDate(this,"uid","hoadmin").equals(""))
            {
                try {
                    getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // Closing here means the cart is never shown without a logged-in user.
                finish();
            }

        }
    }

    /**
     * Sends the new quantity bayCount for model line id on a worker thread and reports
     * MESSAGETYPE_20 or MESSAGETYPE_21 as HTTP.isSucceed judges the reply.
     */
    public void setSPnum(final String uid,final String sid,final int id,final int bayCount) throws JSONException {
        LoadingDailog.showLoading(MallBuyActivity.this, "加载中");
        new Thread(new Runnable() {
            public void run() {

                // The line's rec_id is read from the model when the thread runs, and jsonString
                // sends new_number as a quoted string.
                String param = "json={\"session\":{\"uid\":"+jsonString(uid)+",\"sid\":"+jsonString(sid)+"},\"rec_id\":"+jsonString(mallBuyEndList.getInfo().get(id).getMallBuyResult().getRec_id())+",\"new_number\":"+jsonString(bayCount)+"}";
                String result = HTTP
                        .PostURLConnection(
                                FlowConsts.MALLSERVICE + "?url=/cart/update", param);
                System.out.println(FlowConsts.MALLSERVICE + "?url=/cart/update");
                System.out.println(result);
                Message msg_listData = new Message();
                msg_listData.what = HTTP.isSucceed(result) ? MESSAGETYPE_20 : MESSAGETYPE_21;
                // Count and index travel in arg1 and arg2 so the handler can apply the change to
                // the same line on the UI thread.
                msg_listData.arg1=bayCount;
                msg_listData.arg2=id;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

}
