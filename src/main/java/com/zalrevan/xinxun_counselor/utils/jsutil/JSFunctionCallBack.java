/*
 * Holds one shared list of JsFunctionBean requests that JSAgreementUtil registers, so later code
 * can find or drop a request by its msg. The single instance is created lazily by getInstence.
 * Lookups and removals compare msg case-insensitively, and the list can hold duplicates because
 * addFunction always appends.
 */
package com.zalrevan.xinxun_counselor.utils.jsutil;

import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//功能，h5方法回调工具
public class JSFunctionCallBack {

    static JSFunctionCallBack instence;
    public List<JsFunctionBean> functionList = new ArrayList<>();//方法列表

    /**
     * Creates the instance on the first call and returns that same one afterwards; the
     * package-private constructor keeps other packages from making their own.
     */
    public static JSFunctionCallBack getInstence() {
        if (instence == null) {
            instence = new JSFunctionCallBack();
        }
        return instence;
    }

    public List<JsFunctionBean> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<JsFunctionBean> functionList) {
        this.functionList = functionList;
    }

    /**
     * Recreates the list if setFunctionList left it null.
     */
    public void addFunction(JsFunctionBean functionBean) {
        if (functionList == null) {
            functionList = new ArrayList<>();
        }
        functionList.add(functionBean);
    }

    /**
     * Returns the first, and so oldest, bean whose msg matches, or null when none matches or the
     * list is null.
     */
    public JsFunctionBean getFunction(String function) {
        if (functionList != null) {
            Iterator<JsFunctionBean> iterator = functionList.iterator();
            while (iterator.hasNext()) {
                JsFunctionBean next = iterator.next();
                if (next.getMsg().equalsIgnoreCase(function)) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    public void remove(String function) {
        if (functionList != null) {
            Iterator<JsFunctionBean> iterator = functionList.iterator();
            while (iterator.hasNext()) {
                JsFunctionBean next = iterator.next();
                if (next.getMsg().equalsIgnoreCase(function)) {
                    // The removal through the list is followed at once by a return, so the
                    // iterator is never advanced after the list changes.
                    functionList.remove(next);
                    return;
                }
            }
        } else {
            return;
        }
    }
    /**
     * Iterates over a copy so every matching bean can be taken out of the live list without
     * disturbing the loop; e.g. two beans with msg Share are both removed.
     */
    public void removeAll(String function) {
        List<JsFunctionBean> listtem= new ArrayList<>();
        if (functionList != null) {
            listtem.addAll(functionList);

            Iterator<JsFunctionBean> iterator = listtem.iterator();

            while (iterator.hasNext()) {
                JsFunctionBean next = iterator.next();
                if (next.getMsg().equalsIgnoreCase(function)) {
                    functionList.remove(next);
                }
            }
        }
    }

    public void removeAll() {
        if (functionList != null) {
            functionList.clear();
        }
    }

    JSFunctionCallBack() {
    }
}
