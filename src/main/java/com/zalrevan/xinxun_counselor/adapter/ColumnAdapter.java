/*
 * Feeds a list view with rows of four layouts, choosing each row's layout from the type stored in
 * its ColumnListBean: three news layouts filled from a NewsBean and one article layout filled from
 * an AriticleBean. getView reuses a recycled row only when its tag holds the holder class for the
 * wanted type, otherwise it inflates a new one. addView then hands the row to the fill method for
 * that type. Each fill method writes the bean's text and image URIs into the holder's views and
 * sets fresh click listeners. Follow state for articles lives in the adapter-wide followed list
 * rather than in the rows, so it is kept when rows are recycled.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.AriticleBean;
import com.zalrevan.xinxun_counselor.bean.NewsBean;
import com.zalrevan.xinxun_counselor.beanlistitem.ColumnListBean;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * The adapter's own list; setList refills it, so the caller's list object is never held here,
     * only its elements.
     */
    List<ColumnListBean> list;
    /** The articles the user follows, so that each row shows its own article's follow state. */
    List<AriticleBean> followed = new ArrayList<>();

    /**
     * The list passed in must not be null, because setList hands it to ArrayList.addAll, which
     * throws on null.
     */
    public ColumnAdapter(Activity activity, List<ColumnListBean> list) {
        this.activity = activity;
        setList(list);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Clears and refills the same ArrayList instead of replacing it, copying the element
     * references from the caller's list. Later changes to the caller's list do not appear until
     * setList is called again, and setList does not call notifyDataSetChanged itself.
     */
    public void setList(List<ColumnListBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not tied to items and change whenever setList
        // reorders the data.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type chooses the layout and must lie in 0 to 3, the range getViewTypeCount
        // declares and the switches in getView and addView handle.
        return list.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Four matches the four cases in getView; ListView keeps a separate pool of recycled rows
        // for each type.
        return 4;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // For types 0 to 3, only the holder matching the row's type is set below; the other three
        // stay null and addView never reads them.
        int type = getItemViewType(i);
        NewsHolder newsHolder = null;
        ImageNewsHolder imageNewsHolder = null;
        NoImageNewsHolder noImageNewsHolder = null;
        AriticleHolder ariticleHolder = null;
        // No recycled row: inflate the type's layout and store a new holder as its tag, so a later
        // reuse can skip the findViewById lookups.
        if (null == view) {
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.listview_item_imageandwordsnews, null);
                    newsHolder = new NewsHolder(view);
                    view.setTag(newsHolder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.listview_item_imagenews, null);
                    imageNewsHolder = new ImageNewsHolder(view);
                    view.setTag(imageNewsHolder);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.listview_item_ariticlenocomment, null);
                    noImageNewsHolder = new NoImageNewsHolder(view);
                    view.setTag(noImageNewsHolder);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.listview_item_ariticlehascomment, null);
                    ariticleHolder = new AriticleHolder(view);
                    view.setTag(ariticleHolder);
                    break;
            }
        } else {
            // A recycled row is reused only if its tag is this type's holder class; otherwise a
            // fresh row is inflated, so a holder is never read from a layout of another type.
            switch (type) {
                case 0:
                    if (view.getTag() instanceof NewsHolder) {
                        newsHolder = (NewsHolder) view.getTag();
                    } else {
                        view = inflater.inflate(R.layout.listview_item_imageandwordsnews, null);
                        newsHolder = new NewsHolder(view);
                        view.setTag(newsHolder);
                    }
                    break;
                case 1:
                    if (view.getTag() instanceof ImageNewsHolder) {
                        imageNewsHolder = (ImageNewsHolder) view.getTag();
                    } else {
                        view = inflater.inflate(R.layout.listview_item_imagenews, null);
                        imageNewsHolder = new ImageNewsHolder(view);
                        view.setTag(imageNewsHolder);
                    }
                    break;
                case 2:
                    if (view.getTag() instanceof NoImageNewsHolder) {
                        noImageNewsHolder = (NoImageNewsHolder) view.getTag();
                    } else {
                        view = inflater.inflate(R.layout.listview_item_ariticlenocomment, null);
                        noImageNewsHolder = new NoImageNewsHolder(view);
                        view.setTag(noImageNewsHolder);
                    }
                    break;
                case 3:
                    if (view.getTag() instanceof AriticleHolder) {
                        ariticleHolder = (AriticleHolder) view.getTag();
                    } else {
                        view = inflater.inflate(R.layout.listview_item_ariticlehascomment, null);
                        ariticleHolder = new AriticleHolder(view);
                        view.setTag(ariticleHolder);
                    }
                    break;
            }
        }
        // Runs after the holder is settled, since addView writes straight into the holder's views.
        addView(type, view, newsHolder, imageNewsHolder, noImageNewsHolder, ariticleHolder, i);
        return view;
    }

    /**
     * 将数据放入到各自不同的itemview中
     */
    private void addView(int type, View view, NewsHolder newsHolder, ImageNewsHolder imageNewsHolder, NoImageNewsHolder noImageNewsHolder, AriticleHolder ariticleHolder, int position) {
        // Fetches the bean by position again; because this switch mirrors getView's, the holder
        // passed into each case is the non-null one.
        final ColumnListBean columnListBean = (ColumnListBean) getItem(position);
        switch (type) {
            case 0:
                // The three news cases read getNewsBean and the article case reads
                // getAriticleBean; the other bean on the ColumnListBean is not read.
                addNews(view, columnListBean.getNewsBean(), newsHolder);
                break;
            case 1:
                addImageNews(view, columnListBean.getNewsBean(), imageNewsHolder);
                break;
            case 2:
                addNoImageNews(view, columnListBean.getNewsBean(), noImageNewsHolder);
                break;
            case 3:
                addAriticle(view, columnListBean.getAriticleBean(), ariticleHolder);
                break;
        }
    }

    /**
     * 填充头条新闻
     */
    private void addNews(View view, NewsBean newsBean, NewsHolder newsHolder) {
        newsHolder.title.setText(newsBean.getTitle());
        newsHolder.source_name.setText(newsBean.getSourseName());
        // Appending "000" to the time's text turns seconds into milliseconds before
        // TimeUtil.listTime receives it; for example 1500000000 becomes "1500000000000".
        newsHolder.publish_time.setText(TimeUtil.listTime(newsBean.getTime() + "000"));
        newsHolder.comment_num.setText(newsBean.getNum() + " 评论");
        newsHolder.main_image.setImageURI(UriUtil.getUri(newsBean.getAvater()));
        newsHolder.source_icon.setImageURI(UriUtil.getUri(newsBean.getSourseAvater()));
        // setOnClickListener replaces the listener from the row's previous item, so a recycled
        // row's tap reports its current news bean; the 0 position argument is not read by this
        // handler.
        newsHolder.item_button.setOnClickListener(new MClickListener(newsBean, newsHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final NewsBean newsBean = (NewsBean) bean;
                ToastShow.showShort(activity, "点击了：" + newsBean.getTitle());
            }
        });
    }

    /**
     * 三图资讯新闻
     */
    private void addImageNews(View view, NewsBean newsBean, ImageNewsHolder imageNewsHolder) {
        imageNewsHolder.title.setText(newsBean.getTitle());
        imageNewsHolder.source_name.setText(newsBean.getSourseName());
        imageNewsHolder.publish_time.setText(TimeUtil.listTime(newsBean.getTime() + "000"));
        imageNewsHolder.comment_num.setText(newsBean.getNum() + " 评论");
        // Each of the three images comes from its own bean field, in order avater1 to avater3 for
        // main_image1 to main_image3.
        imageNewsHolder.main_image1.setImageURI(UriUtil.getUri(newsBean.getAvater1()));
        imageNewsHolder.main_image2.setImageURI(UriUtil.getUri(newsBean.getAvater2()));
        imageNewsHolder.main_image3.setImageURI(UriUtil.getUri(newsBean.getAvater3()));
        imageNewsHolder.source_icon.setImageURI(UriUtil.getUri(newsBean.getSourseAvater()));
        imageNewsHolder.item_button.setOnClickListener(new MClickListener(newsBean, imageNewsHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final NewsBean newsBean = (NewsBean) bean;
                ToastShow.showShort(activity, "点击了：" + newsBean.getTitle());
            }
        });
    }

    /**
     * 无图纯文资讯
     */
    private void addNoImageNews(View view, NewsBean newsBean, NoImageNewsHolder noImageNewsHolder) {

        // Text-only row: no main image is set, only the source icon next to the source name.
        noImageNewsHolder.title.setText(newsBean.getTitle());
        noImageNewsHolder.source_name.setText(newsBean.getSourseName());
        noImageNewsHolder.publish_time.setText(TimeUtil.listTime(newsBean.getTime() + "000"));
        noImageNewsHolder.comment_num.setText(newsBean.getNum() + " 评论");
        noImageNewsHolder.source_icon.setImageURI(UriUtil.getUri(newsBean.getSourseAvater()));
        noImageNewsHolder.item_button.setOnClickListener(new MClickListener(newsBean, noImageNewsHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final NewsBean newsBean = (NewsBean) bean;
                ToastShow.showShort(activity, "点击了：" + newsBean.getTitle());
            }
        });
    }


    /**
     * 第三方专栏问文
     */
    private void addAriticle(View view, AriticleBean ariticleBean, AriticleHolder ariticleHolder) {
        // Fills the topic header, the question, two reply blocks (person and people) and the
        // footer from one AriticleBean.
        ariticleHolder.title.setText(ariticleBean.getTopicName());
        ariticleHolder.item_follownum.setText(ariticleBean.getFollowNum() + "关注");
        ariticleHolder.questions_title.setText(ariticleBean.getTitle());
        ariticleHolder.questions_text.setText(ariticleBean.getText());
        ariticleHolder.questions_time.setText(TimeUtil.listTime(ariticleBean.getTime() + "000"));
        ariticleHolder.questions_resultnum.setText(ariticleBean.getAnswerNum() + "个回答");
        ariticleHolder.person_image.setImageURI(UriUtil.getUri(ariticleBean.getAvter()));
        ariticleHolder.people_image.setImageURI(UriUtil.getUri(ariticleBean.getAvter2()));
        ariticleHolder.person_title.setText(ariticleBean.getName());
        ariticleHolder.person_text.setText(ariticleBean.getNameText());
        // All three times in an article row use the same seconds-to-milliseconds suffix as the
        // news rows.
        ariticleHolder.person_time.setText(TimeUtil.listTime(ariticleBean.getNametime() + "000"));
        ariticleHolder.person_resultnum.setText(ariticleBean.getNameNum() + "个回复");
        ariticleHolder.people_title.setText(ariticleBean.getPeople());
        ariticleHolder.people_text.setText(ariticleBean.getPeopletext());
        ariticleHolder.people_time.setText(TimeUtil.listTime(ariticleBean.getPeopletime() + "000"));
        // Only the people block's reply count is hidden, on every bind; person_resultnum stays
        // shown.
        ariticleHolder.people_resultnum.setVisibility(View.GONE);
        ariticleHolder.comment_num.setText(ariticleBean.getNum() + "评论");
        ariticleHolder.publish_type.setText(ariticleBean.getTYPE());
        // Tapping swaps visibility between the follow and followed buttons and notes the article in
        // followed; the AriticleBean is left as it is. A recycled row shows its new article's state.
        ariticleHolder.item_follow_button.setVisibility(followed.contains(ariticleBean) ? View.GONE : View.VISIBLE);
        ariticleHolder.item_followselect_button.setVisibility(followed.contains(ariticleBean) ? View.VISIBLE : View.GONE);
        ariticleHolder.item_follow_button.setOnClickListener(new MClickListener(ariticleBean, ariticleHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final AriticleHolder ariticleHolder = (AriticleHolder) holder;
                // Within this adapter no duplicate check is needed, because this button is visible
                // only while the bean is not in followed.
                followed.add((AriticleBean) bean);
                ariticleHolder.item_follow_button.setVisibility(View.GONE);
                ariticleHolder.item_followselect_button.setVisibility(View.VISIBLE);
            }
        });
        ariticleHolder.item_followselect_button.setOnClickListener(new MClickListener(ariticleBean, ariticleHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final AriticleHolder ariticleHolder = (AriticleHolder) holder;
                // remove(Object) drops the first element equal to the bean, matched by
                // AriticleBean.equals.
                followed.remove(bean);
                ariticleHolder.item_follow_button.setVisibility(View.VISIBLE);
                ariticleHolder.item_followselect_button.setVisibility(View.GONE);
            }
        });
        // Tapping anywhere else on the row only shows a toast with the article title.
        ariticleHolder.item_button.setOnClickListener(new MClickListener(ariticleBean, ariticleHolder, 0) {
            @Override
            public void onClick(View view, Object bean, Object holder, int position) {
                final AriticleBean ariticleBean = (AriticleBean) bean;
                ToastShow.showShort(activity, "点击了：" + ariticleBean.getTitle());
            }
        });
    }

    /**
     * Caches the views of the image-and-text news layout; each cast assumes the layout's view
     * types, so changing a view's type in the layout makes this constructor throw
     * ClassCastException.
     */
    private class NewsHolder {
        RelativeLayout item_button;
        TextView title, source_name, publish_time, comment_num;
        SimpleDraweeView main_image, source_icon;

        NewsHolder(View view) {
            item_button = (RelativeLayout) view.findViewById(R.id.item_button);
            title = (TextView) view.findViewById(R.id.item_title);
            source_name = (TextView) view.findViewById(R.id.source_name);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
            comment_num = (TextView) view.findViewById(R.id.comment_num);
            main_image = (SimpleDraweeView) view.findViewById(R.id.main_image);
            source_icon = (SimpleDraweeView) view.findViewById(R.id.source_icon);
        }
    }

    /**
     * Same fields as NewsHolder, but with three main images for the three-image layout.
     */
    private class ImageNewsHolder {
        RelativeLayout item_button;
        TextView title, source_name, publish_time, comment_num;
        SimpleDraweeView main_image1, main_image2, main_image3, source_icon;


        ImageNewsHolder(View view) {
            item_button = (RelativeLayout) view.findViewById(R.id.item_button);
            title = (TextView) view.findViewById(R.id.item_title);
            main_image1 = (SimpleDraweeView) view.findViewById(R.id.main_image1);
            main_image2 = (SimpleDraweeView) view.findViewById(R.id.main_image2);
            main_image3 = (SimpleDraweeView) view.findViewById(R.id.main_image3);

            source_name = (TextView) view.findViewById(R.id.source_name);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
            comment_num = (TextView) view.findViewById(R.id.comment_num);

            source_icon = (SimpleDraweeView) view.findViewById(R.id.source_icon);
        }
    }

    /**
     * Holder for the text-only layout, which has no main image.
     */
    private class NoImageNewsHolder {
        RelativeLayout item_button;
        TextView title, source_name, publish_time, comment_num;
        SimpleDraweeView source_icon;


        NoImageNewsHolder(View view) {
            item_button = (RelativeLayout) view.findViewById(R.id.item_button);
            title = (TextView) view.findViewById(R.id.item_title);
            source_name = (TextView) view.findViewById(R.id.source_name);
            publish_time = (TextView) view.findViewById(R.id.publish_time);
            comment_num = (TextView) view.findViewById(R.id.comment_num);
            source_icon = (SimpleDraweeView) view.findViewById(R.id.source_icon);

        }
    }

    /**
     * Here the tappable areas are LinearLayouts, unlike the RelativeLayout item_button of the news
     * holders, so the article layout must keep those types for the casts to succeed.
     */
    private class AriticleHolder {
        LinearLayout item_button, item_follow_button, item_followselect_button;
        TextView title, item_follownum, questions_title, questions_text, questions_time, questions_resultnum,
                person_title, person_text, person_time, person_resultnum, people_title, people_text, people_time, people_resultnum, publish_type, comment_num;
        SimpleDraweeView person_image, people_image;


        AriticleHolder(View view) {
            item_button = (LinearLayout) view.findViewById(R.id.item_button);
            item_follow_button = (LinearLayout) view.findViewById(R.id.item_follow_button);
            item_followselect_button = (LinearLayout) view.findViewById(R.id.item_followselect_button);
            title = (TextView) view.findViewById(R.id.item_title);
            item_follownum = (TextView) view.findViewById(R.id.item_follownum);

            questions_title = (TextView) view.findViewById(R.id.questions_title);
            questions_text = (TextView) view.findViewById(R.id.questions_text);
            questions_time = (TextView) view.findViewById(R.id.questions_time);
            questions_resultnum = (TextView) view.findViewById(R.id.questions_resultnum);

            person_image = (SimpleDraweeView) view.findViewById(R.id.person_image);
            people_image = (SimpleDraweeView) view.findViewById(R.id.people_image);
            person_title = (TextView) view.findViewById(R.id.person_title);
            person_text = (TextView) view.findViewById(R.id.person_text);
            person_time = (TextView) view.findViewById(R.id.person_time);
            person_resultnum = (TextView) view.findViewById(R.id.person_resultnum);

            people_title = (TextView) view.findViewById(R.id.people_title);
            people_text = (TextView) view.findViewById(R.id.people_text);
            people_time = (TextView) view.findViewById(R.id.people_time);
            people_resultnum = (TextView) view.findViewById(R.id.people_resultnum);
            publish_type = (TextView) view.findViewById(R.id.publish_type);

            comment_num = (TextView) view.findViewById(R.id.comment_num);

        }
    }


}
