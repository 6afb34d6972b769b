// Stand-in for the IM SDK's (com.netease.nimlib) observer interface: receives the events of the in-process IM service.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
