/*
 * Shows a dialog with one checkbox row for each LabelBean given, plus cancel and confirm buttons.
 * The constructor stores the labels, a view, a handler and a choice value. onCreate sets the
 * layout, binds the views through ButterKnife and then builds the rows, so listLinear is assigned
 * before addData fills it. Tapping a row toggles its checkbox, and either button dismisses the
 * dialog.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListChoiceDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.list_linear)
    LinearLayout listLinear;
    @BindView(R.id.cancle_button)
    TextView cancleButton;
    @BindView(R.id.sure_button) TextView sureButton;
    LayoutInflater inflater;
    List<LabelBean> labelList ;
    int choice;
    Handler handler;
    View v;
    /**
     * labelList may be null here, because addData replaces a null list with an empty one.
     */
    public ListChoiceDialog(Context context, View v, List<LabelBean> labelList, Handler handler,int choice) {
        super(context,  R.style.loadingDialogStyle);
        this.v = v;
        this.labelList = labelList;
        this.handler = handler;
        this.choice = choice;

    }

    public ListChoiceDialog(Context context, String word) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_listchoice);
        // Binding has to come before addData, since addItem adds rows to listLinear.
        ButterKnife.bind(this);
        inflater=LayoutInflater.from(getContext());
        addData();
    }

    private void addData() {
        if(labelList==null){
            labelList = new ArrayList<LabelBean>();
        }
        // An empty list clears the container instead of adding rows, so no earlier rows remain.
        if(labelList.size()==0){
            listLinear.removeAllViews();
        }else{
            for(LabelBean bean:labelList){
                addItem(bean);
            }
        }
    }
    private void addItem(LabelBean bean) {
        // This local v is the inflated row and hides the field v. Inflating with a null parent
        // drops the row root's XML layout params, so addView gives it default ones.
        View v = inflater.inflate(R.layout.listview_item_select, null);
        RelativeLayout item = (RelativeLayout)v.findViewById(R.id.item);
        TextView title = (TextView)v.findViewById(R.id.title);
        final CheckBox checked = (CheckBox)v.findViewById(R.id.checked);
        title.setText(bean.getTitle());
        // Every row starts unchecked; the choice field is not consulted.
        checked.setChecked(false);
        // The bean and the checkbox go to MClickListener with position 0 for every row; onClick
        // casts the holder argument to CheckBox and flips its state.
        item.setOnClickListener(new MClickListener(bean,checked,0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                CheckBox checked=(CheckBox)holder;
                if(checked.isChecked()){
                    checked.setChecked(false);
                }else{
                    checked.setChecked(true);
                }
            }
        });
        listLinear.addView(v);
    }

    @Override
    @OnClick({R.id.cancle_button, R.id.sure_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_button:
                this.dismiss();
                break;
            case R.id.sure_button:
                this.dismiss();
                break;
        }
    }
}
