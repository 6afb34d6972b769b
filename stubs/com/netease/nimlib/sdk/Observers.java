// Stand-in for the IM SDK's (com.netease.nimlib) observer registry: the in-process IM service's list of observers of
// one event, each told on the main Looper (still registered at that time).
package com.netease.nimlib.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observers<T> {
    private final List<Observer<T>> list = new CopyOnWriteArrayList<Observer<T>>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void notify(final T event) {
        for (final Observer<T> observer : list) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    if (list.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }

    public void clear() {
        list.clear();
    }
}
