/*
 * Shows a workbench screen: counts, a praise rate, a rank and two money amounts taken from an
 * init-total response, above a grid of shortcut buttons built from DataUtil.getWorkItem. The root
 * view is inflated once and cached in settingLayout. Its first creation binds the views, creates
 * the Handler, builds the grid and requests data, and each onResume requests again through
 * Refresh. handleMessage parses a response into the shared bean field and passes it to
 * setWorkInfo. setWorkInfo fills the texts and redraws the money and icon state held in
 * moneyStatus and isopenImmediate_order.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.MyDirectseedingActivity;
import com.zalrevan.xinxun_counselor.bean.InitTotalBean;
import com.zalrevan.xinxun_counselor.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_counselor.customui.switchview.SwitchView;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.FlowLayout;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.DataUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyDecimalFormat;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.currency.Util;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchFragment extends BaseFragment {
    @BindView(R.id.moneystyle_icon)
    SimpleDraweeView moneystyleIcon;
    @BindView(R.id.moneystyle_tv)
    TextView moneystyleTv;
    @BindView(R.id.money_item)
    LinearLayout moneyItem;
    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.today_finish)
    LinearLayout todayFinish;
    @BindView(R.id.receive_money)
    TextView receiveMoney;
    @BindView(R.id.today_receive)
    LinearLayout todayReceive;
    @BindView(R.id.balance_value)
    TextView balanceValue;
    @BindView(R.id.balance_button)
    LinearLayout balanceButton;
    @BindView(R.id.rateofpraise_value)
    TextView rateofpraiseValue;
    @BindView(R.id.rateofpraise_button)
    LinearLayout rateofpraiseButton;
    @BindView(R.id.ranking_value)
    TextView rankingValue;
    @BindView(R.id.ranking_button)
    LinearLayout rankingButton;
    @BindView(R.id.sure_num)
    TextView sureNum;
    @BindView(R.id.zixun_num)
    TextView zixunNum;
    @BindView(R.id.flowlayout_item)
    FlowLayout flowlayoutItem;
    @BindView(R.id.return_value)
    TextView returnValue;
    @BindView(R.id.return_item)
    LinearLayout returnItem;
    @BindView(R.id.ariticle_value)
    TextView ariticleValue;
    @BindView(R.id.ariticle_item)
    LinearLayout ariticleItem;
    @BindView(R.id.driect_value)
    TextView driectValue;
    @BindView(R.id.driect_item)
    LinearLayout driectItem;
    @BindView(R.id.sure_item)
    LinearLayout sureItem;
    @BindView(R.id.zixun_item)
    LinearLayout zixunItem;
    /**
     * Cached root, so the layout, bindings, handler and grid are built only on the first
     * onCreateView; nothing here resets it.
     */
    View settingLayout;
    @BindView(R.id.time_order)
    TextView timeOrder;
    @BindView(R.id.switchview_order)
    SwitchView switchviewOrder;
    @BindView(R.id.Immediate_order_icon)
    SimpleDraweeView ImmediateOrderIcon;
    @BindView(R.id.Immediate_order_tv)
    TextView ImmediateOrderTv;
    @BindView(R.id.Immediate_order)
    LinearLayout ImmediateOrder;
    @BindView(R.id.finished_num)
    TextView finishedNum;
    @BindView(R.id.finished_item)
    LinearLayout finishedItem;
    /**
     * Starts false, so the first redraw shows dashes instead of amounts; only a tap on money_item
     * flips it.
     */
    boolean moneyStatus = false;
    boolean isopenImmediate_order = false;
    LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its previous
        // container before being returned; adding it while still attached throws
        // IllegalStateException.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
        } else {
            settingLayout = inflater.inflate(R.layout.fragment_workbench, container, false);
            inflater = LayoutInflater.from(getActivity());
            // Must precede findView, since addLabel and the redraws use the bound fields.
            ButterKnife.bind(this,settingLayout);
            findView(settingLayout);

        }
        return settingLayout;
    }
    @Override
    public void onResume() {
        super.onResume();
        Refresh();
    }
    @Override
    public void Refresh() {
        super.Refresh();
        LogTool.s("WorkbenchFragment Refresh");
        // handler is set only in findView, so a Refresh before the first view creation sends
        // nothing; on that first creation, findView and onResume each send a request.
        if (handler!=null){
            getInitTotal();
        }
    }
    @Override
    void findView(View v) {
        super.findView(v);
        // addHandler comes before getInitTotal so the request receives a Handler rather than null.
        addHandler();
        addLabel();
        getInitTotal();
    }
    public void addLabel() {
        // Clearing first stops repeated calls from adding a second copy of each button; a null
        // list below just leaves the grid empty.
        flowlayoutItem.removeAllViews();
        List<MyFraItemBean> list = DataUtil.getWorkItem();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        for (MyFraItemBean bean : list) {
            addItem(bean);
        }
    }
    private void addItem(MyFraItemBean item) {
        // Inflating with flowlayoutItem as root but not attaching gives the view that parent's
        // layout params; addView at the end attaches it.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.button_imagetext, flowlayoutItem, false);
        RelativeLayout button_bg = (RelativeLayout) v.findViewById(R.id.button_item);
        TextView button_title = (TextView) v.findViewById(R.id.button_title);
        SimpleDraweeView button_icon = (SimpleDraweeView) v.findViewById(R.id.button_icon);
        button_title.setText("" + item.getItemName());
        button_icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + item.getItemResourse()));
        button_bg.setOnClickListener(item.getItemListener());
        // each item is a square a quarter of the screen width wide
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) button_bg
                .getLayoutParams();
        // E.g. a 1080-pixel-wide screen gives 270 by 270; integer division drops the remainder, so
        // 1082 also gives 270. The cast above needs button_item's params to be
        // RelativeLayout.LayoutParams.
        linearParams.width = Util.getScreenWidth(getActivity()) / 4;
        linearParams.height = Util.getScreenWidth(getActivity()) / 4;
        button_bg.setLayoutParams(linearParams);
        flowlayoutItem.addView(v);
    }
    @OnClick({R.id.sure_item,R.id.zixun_item,R.id.money_item, R.id.today_finish, R.id.today_receive, R.id.balance_button, R.id.rateofpraise_button, R.id.ranking_button, R.id.return_item, R.id.ariticle_item, R.id.driect_item,R.id.Immediate_order,R.id.finished_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_item:
                // These three ids call one ListenerMethod entry point, differing only in the
                // integer passed.
                ListenerMethod.founction_order(2);
                break;
            case R.id.zixun_item:
                ListenerMethod.founction_order(3);
                break;
            case R.id.finished_item:
                ListenerMethod.founction_order(4);
                break;
            case R.id.money_item:
                // Flip before redrawing, so setMoneyValue reads the new state.
                moneyStatus = !moneyStatus;
                setMoneyValue();
                break;
            case R.id.today_finish:
                break;
            case R.id.today_receive:
                break;
            case R.id.balance_button:
                break;
            case R.id.rateofpraise_button:
                break;
            case R.id.ranking_button:
                break;
            case R.id.return_item:
                ListenerMethod.founction_ToWeb("我的回答", JSUrl.answerList);
                break;
            case R.id.ariticle_item:
                ListenerMethod.founction_ToWeb("我的文章", JSUrl.articleList);
                break;
            case R.id.driect_item:
                IntentToActivity.intent(getActivity(), MyDirectseedingActivity.class);
                break;
            case R.id.Immediate_order:
                // Same flip-then-redraw order; only the icon changes and no request is sent.
                isopenImmediate_order = !isopenImmediate_order;
                setImmediate_order();
                break;
            default:
                break;
        }
    }
    /**
     * This reads the field bean; until a response has been parsed into it, both amounts show 0.00,
     * as the counts do.
     */
    private void setMoney() {
        moneystyleIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_wallet_eye_open));
        moneystyleTv.setText("隐藏金额");
        receiveMoney.setText("￥" + MyDecimalFormat.getDouble(bean == null ? 0 : bean.getIncome(),"0.00"));
        balanceValue.setText("￥" + MyDecimalFormat.getDouble(bean == null ? 0 : bean.getBalance(),"0.00"));
    }
    private void setDisMoney(){
        moneystyleIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_wallet_eye_shut));
        moneystyleTv.setText("显示金额");
        receiveMoney.setText("----");
        balanceValue.setText("----");
    }
    private void setMoneyValue() {
        if (moneyStatus) {
            setMoney();
        } else {
            setDisMoney();
        }
        // Every redraw also forces switchviewOrder to opened and reattaches the shared static
        // listener, so a response or a money tap overwrites any earlier switch position.
        switchviewOrder.setOpened(true);
        switchviewOrder.setOnStateChangedListener(switchviewListener);
    }
    private void setWorkInfo(InitTotalBean bean){
        // A null bean shows zeros through the no-argument overload instead of being dereferenced.
        if(bean==null){
            setWorkInfo();
        }else {
            finishNum.setText(""+bean.getOrders());
            rateofpraiseValue.setText(MyDecimalFormat.getDouble(bean.getRateOfPraise(),"0.00")+"%");
            rankingValue.setText(""+bean.getRank());
            sureNum.setText(""+bean.getStatus_12());
            zixunNum.setText(""+bean.getStatus_13());
            finishedNum.setText("" + bean.getStatus_14());
            returnValue.setText("" + bean.getCount_hd());
            ariticleValue.setText(""+bean.getCount_wz());
            driectValue.setText(""+bean.getCount_zb());
            // Redrawing here lets visible amounts pick up the new bean; unlike the zero overload,
            // this path also redraws the order icon.
            setMoneyValue();
            setImmediate_order();
        }
    }
    private void setWorkInfo(){
        finishNum.setText("0");
        rateofpraiseValue.setText("0%");
        rankingValue.setText("0");
        sureNum.setText("0");
        zixunNum.setText("0");
        finishedNum.setText("0");
        returnValue.setText("0");
        ariticleValue.setText("0");
        driectValue.setText("0");
        setMoneyValue();
    }
    /**
     * Static, so one instance serves every fragment and keeps none of them alive; each toggle
     * request is accepted by moving the switch to the requested state.
     */
    public static SwitchView.OnStateChangedListener switchviewListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            ((SwitchView) view).toggleSwitch(true);
        }
        @Override
        public void toggleToOff(View view) {
            ((SwitchView) view).toggleSwitch(false);
        }
    };
    /**
     * Passes the handler field to the app-wide HTTP object; before addHandler runs, that field is
     * null.
     */
    public void getInitTotal() {
        MyApp.getApp().HTTP.initTotal(handler);
    }
    Handler handler;
    InitTotalBean bean;
    /**
     * The no-argument Handler uses the creating thread's Looper; it is built from onCreateView, so
     * handleMessage runs on the main thread and may touch views.
     */
    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // msg.obj must be a String here and for 99, or the cast throws. A string
                        // that JsonToCheck rejects is shown as the text JsonToCheck_String gives,
                        // leaving bean and the views unchanged.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // The field is assigned before setWorkInfo because setMoney reads the
                            // field, not the argument.
                            bean = FastJsonUtil.JsonToGetInitTotalBean((String) msg.obj);
                            setWorkInfo(bean);
                        } else {
                            ToastShow.showShort(getActivity(), FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    // what 99 carries text that is shown as is; any other what is ignored.
                    case 99:
                        ToastShow.showShort(getActivity(), (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    public void setImmediate_order() {
        if (isopenImmediate_order) {
            ImmediateOrderIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_switch_immediate_open));
        } else {
            ImmediateOrderIcon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_immediate_close));
        }
    }
}
