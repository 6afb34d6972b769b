/*
 * Binds a list of QABean question records to rows of a ListView, one listview_item_qa layout per
 * row. The constructor copies the caller's list into the adapter's own ArrayList through setList,
 * and getCount, getItem and getView all read from that copy. getView inflates a row only when no
 * recycled view is offered, caching its child views in a Holder stored as the view tag, and then
 * addItem fills every field again for the current bean. addItem also attaches fresh click
 * listeners for sharing and opening the question page, and rebuilds the label chips through
 * addLabel and addItemLabel.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.beanlistitem.QABean;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds QABean rows into listview_item_qa views, reusing recycled rows through the Holder kept in
 * the view tag.
 */
public class QAListAdapter extends BaseAdapter {
    /**
     * Kept so addItemLabel can build its own inflater for label chips; row layouts use the
     * inflater field instead.
     */
    Activity activity;
    LayoutInflater inflater;


    /**
     * Static factory that only forwards to the constructor.
     */
    public static QAListAdapter getAdapter(Activity activity, List<QABean> list) {
        return new QAListAdapter(activity, list);
    }

    public QAListAdapter(Activity activity, List<QABean> list) {
        this.activity = activity;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the contents of the adapter's list rather than keeping the caller's reference, so
     * later changes to the caller's list do not reach the adapter. It does not call
     * notifyDataSetChanged, so a caller that swaps data on a live adapter has to do that itself.
     */
    public void setList(List<QABean> list) {
        // The null check lets the constructor create the backing list on its first call; later
        // calls reuse the same ArrayList.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * 数据源
     */
    List<QABean> list;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QABean bean = (QABean) getItem(position);
        Holder h = null;
        // A null convertView means no row can be recycled: inflate one, look up its children once
        // in a Holder and keep it in the tag. Otherwise the Holder from an earlier inflate is
        // reused, which is why addItem must overwrite every field.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_qa, null);
            h = new Holder(convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        addItem(bean, h);
        return convertView;
    }

    private void addItem(QABean bean, Holder h) {
        // Only the value 1 counts as anonymous: the row shows the literal name 匿名用户 and a bundled
        // avatar resource. Any other value shows the poster's own avatar URL and nickname.
        if (bean.getIs_anonymous() == 1) {

            h.questionerName.setText("匿名用户");
            // local resource id of the default avatar
            h.questionerAvater.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_avatar_anonymous));
        } else {
            h.questionerAvater.setImageURI(UriUtil.getUri(bean.getAvatar()));
            h.questionerName.setText(bean.getNickname());
        }

        h.questionerTitle.setText(bean.getTitle());
        h.questionerText.setText(bean.getContent());
        // Appends the literal 个回答 to the reply count, e.g. 3 becomes "3个回答".
        h.questionAnswer.setText(bean.getReply() + "个回答");
        // Appends three zero characters to the text of the time value, so 1500000000 becomes
        // "1500000000000", a thousandfold value, before TimeUtil.listTime formats it.
        h.questionTime.setText(TimeUtil.listTime(bean.getQues_time() + "000"));
        addLabel(h.label_linear, bean.getLabel_info());
        // A new listener is created on every bind, so a recycled row's share button always carries
        // the bean now shown, not the one from the row's earlier use. The third argument is always
        // 0, so the position handed to onClick is not the row position.
        h.share_image.setOnClickListener(new MClickListener(bean, h, 0) {
            @Override
            public void onClick(View v, Object data, Object holder, int position) {
                QABean q = (QABean) data;
                // Shares to WeChat Moments with the question's title and content, a link made of
                // HttpStringUtil.HeadH5, the answer-detail path and the question id, and the
                // avatar path as the image.
                ShareSDKUtil.getInstence().showShare(WechatMoments.NAME, q.getTitle(), q.getContent(), HttpStringUtil.HeadH5 + "/Share/answerDetail.html?id=" + q.getQuestions_id(), UriUtil.getUriPath(q.getAvatar()));

            }
        });
        h.item_qa.setOnClickListener(new MClickListener(bean, h, 0) {
            @Override
            public void onClick(View v, Object data, Object holder, int position) {
                QABean q = (QABean) data;
                // Opens the answer-detail page for this question id through ListenerMethod; the
                // first argument is a single space.
                ListenerMethod.founction_ToWeb(" ", "/answerDetail.html?id=" + q.getQuestions_id());
            }
        });

    }

    private void addLabel(LinearLayout label_linear, String label_info) {
        // Clearing comes before the empty check so that a recycled row whose new bean has no
        // labels drops the chips left from its previous bean.
        label_linear.removeAllViews();
        if (label_info == null || label_info.length() == 0) {
            return;
        }
        // Each comma-separated piece becomes one chip: "a,b" gives two chips, "a,,b" gives three
        // with an empty middle chip, and trailing commas add nothing because String.split drops
        // trailing empty pieces.
        String[] labels = label_info.split(",");
        if (labels != null && labels.length != 0) {
            for (String label : labels) {
                View label_view = addItemLabel(label);
                label_linear.addView(label_view);
            }
        }
    }

    private View addItemLabel(String label_p1) {
        // Inflates a fresh chip on every call, so chips are never recycled, and sets the label
        // text on its label_tv child.
        View ret = LayoutInflater.from(activity).inflate(R.layout.button_label, null);
        TextView label_tv = (TextView) ret.findViewById(com.zalrevan.xinxun_counselor.R.id.label_tv);
        label_tv.setText(label_p1);
        return ret;
    }

    /**
     * Holds the row's child views, looked up once per inflated row so rebinding avoids repeated
     * findViewById calls.
     */
    private class Holder {


        RelativeLayout item_qa;
        LinearLayout label_linear;

        SimpleDraweeView questionerAvater;
        SimpleDraweeView share_image;
        TextView questionerName;
        TextView questionerTitle;
        TextView questionerText;
        TextView questionTime;
        TextView questionAnswer;

        Holder(View rootView) {

            item_qa = (RelativeLayout) rootView.findViewById(R.id.item_qa);
            label_linear = (LinearLayout) rootView.findViewById(R.id.label_linear);
            questionerAvater = (SimpleDraweeView) rootView.findViewById(R.id.questionerAvater);
            share_image = (SimpleDraweeView) rootView.findViewById(R.id.share_image);
            questionerName = (TextView) rootView.findViewById(R.id.questionerName);
            questionerTitle = (TextView) rootView.findViewById(R.id.questionerTitle);
            questionerText = (TextView) rootView.findViewById(R.id.questionerText);
            questionTime = (TextView) rootView.findViewById(R.id.questionTime);
            questionAnswer = (TextView) rootView.findViewById(R.id.questionAnswer);

        }
    }
}
