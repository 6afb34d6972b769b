/*
 * Shows the fragment_nofunction layout and adds no behavior of its own; each override only passes
 * through to BaseFragment.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_counselor.R;

public class NoFunctionFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
			// Unlike the other fragments here, this one inflates a fresh layout on every
			// onCreateView instead of keeping one.
			View settingLayout = inflater.inflate(
					R.layout.fragment_nofunction, container, false);
			findView(settingLayout);

		return settingLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	void initialization() {
		super.initialization();

	}

	@Override
	public void Refresh() {
		super.Refresh();
	}

	@Override
	void findView(View v) {
		super.findView(v);
	}
}
