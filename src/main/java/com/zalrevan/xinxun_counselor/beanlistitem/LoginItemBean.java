package com.zalrevan.xinxun_counselor.beanlistitem;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An input row of the login and sign-up pages (see DataUtil). Its text watcher keeps itemValue
 * equal to what the row's edit text holds, so the page reads the values from the beans.
 */
public class LoginItemBean {
    public String itemName;//名称
    public int itemResourse;//图标资源id
    public String itemType;//phone / code / psw
    public String itemValue;//输入的值
    public TextWatcher textWatcher;//把输入写回 itemValue

    public LoginItemBean(String itemName, int itemResourse, String itemType, String itemValue) {
        this.itemName = itemName;
        this.itemResourse = itemResourse;
        this.itemType = itemType;
        this.itemValue = itemValue;
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LoginItemBean.this.itemValue = s.toString();
            }
        };
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemResourse() {
        return itemResourse;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
