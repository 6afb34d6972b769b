/*
 * Base fragment that logs every lifecycle callback through MyLog and then hands it to the support
 * Fragment. It also declares empty hook methods (view lookup, initialization, refresh, load-more,
 * view invalidation) for subclasses to override. Of these hooks, only findView(View) has a body
 * here, and it calls initialization. onResume stores the current instance in baseFragment.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.xinxun_counselor.utils.currency.MyLog;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    /**
     * Stays null until this fragment's first onResume, after which it always points to this same
     * instance.
     */
    BaseFragment baseFragment;
    protected FragmentManager mFragmentManager = null;
    protected FragmentTransaction mFragmentTransaction = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MyLog.I("BaseFragmentonAttach...");
    }

    /**
     * 查找View以及其他
     */
    void findView() {
    };

    /**
     * 查找View以及其他
     */
    void findView(View v) {
        // A subclass that overrides findView(View) and calls super at the end, as MessageFragment
        // does, gets initialization run after its own view lookups.
        initialization();
    };

    /**
     * 初始化数据
     */
    void initialization() {
    };

    /**
     * 刷新
     */
    public void Refresh() {

    };

    /**
     * 加载更多
     */
    public void addMore() {

    };

    /**
     * 刷新视图
     */
    public void invalidateView() {

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.I("BaseFragmentonCreate...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        MyLog.I("BaseFragmentonCreateView...");
        // The support Fragment default supplies no view, so a subclass that needs a layout must
        // override this and inflate its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MyLog.I("BaseFragmentonActivityCreated...");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        MyLog.I("BaseFragmentonStart...");
        super.onStart();
    }

    @Override
    public void onResume() {
        MyLog.I("BaseFragmentonResume... baseFragment="+baseFragment);
        // The value is logged before and after the assignment, so the first log line shows null on
        // the first resume and this instance on later ones.
        baseFragment= this;
        MyLog.I("BaseFragmentonResume... baseFragment="+baseFragment);
        super.onResume();
    }

    @Override
    public void onPause() {
        MyLog.I("BaseFragmentonPause...");
        super.onPause();
    }

    @Override
    public void onStop() {
        MyLog.I("BaseFragmentonStop...");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        MyLog.I("BaseFragmentonDestroyView...");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        MyLog.I("BaseFragmentonDestroy...");
        super.onDestroy();
    }

}
