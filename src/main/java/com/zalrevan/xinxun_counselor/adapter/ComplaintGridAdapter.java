/*
 * Backs a grid of chosen image paths that ends in one extra blank PathBean, which getView draws as
 * an "add" cell while its path is null. Tapping the add cell asks the host activity to pick an
 * image unless five images are already shown; tapping an image removes it and redraws the grid.
 * getItemBeanList returns the paths without the blank entry. ViewHolderHelper caches each row's
 * child views by id.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledthreeActivity;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Complaint_GridView用的
 */
public class ComplaintGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    GridView file_linear;
    Context context;
    List<PathBean> itemBeanList;

    public ComplaintGridAdapter(List<PathBean> list, Context context, GridView file_linear) {
        this.context = context;
        this.file_linear = file_linear;
        inflater = LayoutInflater.from(context);
        setItemBeanList(list);

    }

    /**
     * Copies the given paths, then appends one blank bean as the add cell; every call resets the
     * list this way, so exactly one blank ends it. A null list throws from addAll.
     */
    public void setItemBeanList(List<PathBean> list) {
        if (itemBeanList == null) {
            itemBeanList = new ArrayList<>();
        }
        itemBeanList.clear();
        itemBeanList.addAll(list);
        itemBeanList.add(new PathBean());
    }

    /**
     * 上传文件时需要用于整合'添加'小图标的数据
     */
    public List<PathBean> getItemBeanList() {
        // Works on a copy and removes only the first bean whose path is null or empty, then stops;
        // for [a, b, blank] it returns [a, b]. Removing by index inside the loop is allowed
        // because the copy is changed, not the list being iterated.
        List<PathBean> list = new ArrayList<>();
        list.addAll(itemBeanList);
        int i = 0;
        for (PathBean itembean : itemBeanList) {
            if (itembean.getPath() == null || itembean.getPath().length() == 0) {
                list.remove(i);
                break;
            }
            i++;
        }
        return list;
    }

    @Override
    public int getCount() {
        return itemBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final PathBean itemBean = (PathBean) getItem(i);
        final ViewHolderHelper vlh;
        if (view == null) {
            view = inflater.inflate(R.layout.item_image, null);
            vlh = new ViewHolderHelper(view);
        } else {
            // The ViewHolderHelper constructor sets itself as the tag, so every view this adapter
            // created carries its helper.
            vlh = (ViewHolderHelper) view.getTag();
        }
        SimpleDraweeView image_ic = vlh.getView(R.id.image_ic);
        RelativeLayout image_item = vlh.getView(R.id.image_item);
        RelativeLayout add_item = vlh.getView(R.id.add_item);
        // A null path marks the add cell; any other path is drawn as an image that deletes itself
        // on tap.
        if (itemBean.getPath() == null) {
            add_item.setVisibility(View.VISIBLE);
            image_item.setVisibility(View.GONE);
            add_item.setOnClickListener(new MClickListener(itemBean, vlh, i) {
                @Override
                public void onClick(View view, Object bean, Object holder, int position) {
                    // The count includes the add cell, so 6 means five images: with 5 images plus
                    // the add bean the toast shows, with 4 plus the add bean (5) the picker opens.
                    if (itemBeanList.size() >= 6) {
                        ToastShow.showShort(context, "图片不超过5张！");
                    } else {
                        // Only these two host activities receive the request; with any other
                        // context the tap does nothing.
                        if (context instanceof AddVodActivity) {
                            ((AddVodActivity) context).choiceImage();
                        }
                        if (context instanceof SettledthreeActivity) {
                            ((SettledthreeActivity) context).choiceImage();
                        }
                    }
                }
            });
        } else {
            add_item.setVisibility(View.GONE);
            image_item.setVisibility(View.VISIBLE);
            image_item.setOnClickListener(new MClickListener(itemBean, vlh, i) {
                @Override
                public void onClick(View view, Object bean, Object holder, int position) {
                    final PathBean itemBean = (PathBean) bean;
                    // Removes the first bean equal to this one, then notifyDataSetChanged rebuilds
                    // the grid so later images shift down one position.
                    itemBeanList.remove(itemBean);
                    ComplaintGridAdapter.this.notifyDataSetChanged();
                }
            });
            image_ic.setImageURI(UriUtil.getUri(itemBean.getPath()));

        }
        return view;
    }

    public class ViewHolderHelper {
        View convertView;

        /**
         * Registers itself as the view's tag, which getView relies on when reusing a row; a null
         * view gets a freshly inflated item_image layout.
         */
        public ViewHolderHelper(View view) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
            }
            view.setTag(this);
            convertView = view;
        }

        private HashMap<Integer, View> mViews = new HashMap<>();//mViews存储的是子组件和其id

        @SuppressWarnings("unchecked")
        public <T> T getView(Integer R_id) {

            View v;

            // Each child is looked up once and cached by id; an id not found returns null, is not
            // cached and is searched again on the next call.
            if (false == mViews.containsKey(R_id)) {

                v = convertView.findViewById(R_id);
                if (v != null) {
                    mViews.put(R_id, v);
                }

            } else {
                v = mViews.get(R_id);
            }

            // The unchecked cast takes the type the caller assigns to; a wrong type throws
            // ClassCastException at the caller's assignment, not here.
            return (T) v;
        }
    }
}
