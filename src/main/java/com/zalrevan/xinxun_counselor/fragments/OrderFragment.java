/*
 * Hosts the order screen: a header bar, a tab strip and a ViewPager with one OrderListFragment for
 * each of four order columns, ids 1 to 4. The host must be an OrderActivity, whose getType picks
 * the page that opens first. Selecting a page tells the adapter, moves the tab marker and
 * refreshes that page's list fragment.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.OrderActivity;
import com.zalrevan.xinxun_counselor.adapter.ViewPagerFragmentAdapter;
import com.zalrevan.xinxun_counselor.bean.ColumnBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.ui_horiztilscrollview.ViewPagerMatchIndicator;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.currency.Util;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements BarInterface {
	View settingLayout;

	ViewPagerMatchIndicator tab;
	ViewPager viewpager;
	ViewPagerFragmentAdapter adapter;
	List<BaseFragment> fragments;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is built once and reused; a reused layout is detached from its old parent
		// before it is returned.
		if (settingLayout != null) {
			ViewGroup parent = (ViewGroup) settingLayout.getParent();
			if (parent != null) {
				parent.removeView(settingLayout);
			}
		} else {
			settingLayout = inflater.inflate(R.layout.fragment_order, container,
					false);
			// setBar reads the bar from settingLayout, so it must run after the inflate.
			setBar();
			findView(settingLayout);
		}
		return settingLayout;
	}

	@Override
	public void setBar() {
		BarGreenPanel button = (BarGreenPanel) settingLayout
				.findViewById(R.id.barpanel);
		button.setBar("预约咨询订单", "", View.GONE,null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void Refresh() {
		super.Refresh();
	}

	@Override
	void findView(View v) {
		super.findView(v);
		tab = (ViewPagerMatchIndicator) v.findViewById(R.id.tab);
		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		setColumn();
	}

	private void setColumn() {
		List<ColumnBean> list = new ArrayList<ColumnBean>();
		list.add(new ColumnBean("全部", 1));
		list.add(new ColumnBean("待确认", 2));
		list.add(new ColumnBean("待咨询", 3));
		list.add(new ColumnBean("已完成", 4));

		tab.setParams(Util.dip2px(getActivity(), 12), 0, list, viewpager, true);
		tab.setSelectTextColor(getResources().getColor(R.color.green64));
		tab.setUnSelectTextColor(getResources().getColor(R.color.grayd8));

		fragments = new ArrayList<BaseFragment>();
		// Each column gets its own OrderListFragment, which keeps the column's id and title in its
		// arguments.
		for (ColumnBean bean : list) {
			OrderListFragment fragment = OrderListFragment.getOrderListFragment(bean);
			fragments.add(fragment);
		}

		adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(),
				fragments );
		viewpager.setAdapter(adapter);
		// Type counts from 1 and pages count from 0, so type 3 opens page 2, the third column. A
		// host that is not an OrderActivity makes this cast throw.
		viewpager.setCurrentItem(((OrderActivity) getActivity()).getType() - 1);
		// Keeps one page on each side of the current one alive.
		viewpager.setOffscreenPageLimit(1);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (viewpager != null) {
					if (viewpager.getAdapter() instanceof ViewPagerFragmentAdapter) {
						ViewPagerFragmentAdapter adapter = (ViewPagerFragmentAdapter) (viewpager
								.getAdapter());
						adapter.Refresh(position);
					}
				}
				tab.setBar(position);
				// The selected page's fragment reloads its orders on every selection, not only on
				// the first one.
				if (fragments.get(position) != null)
					fragments.get(position).Refresh();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The listener is attached after setCurrentItem, so it never saw the first page; the tab
		// marker is set by hand to match it.
		tab.setBar(((OrderActivity) getActivity()).getType() - 1);
	}

}
