/*
 * Process-wide singleton that keeps a list of subscriber objects. register and unregister are
 * synchronized on the instance, so concurrent calls do not corrupt the list.
 */
package event;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリ内イベントの購読者を管理するイベントバス
 */
public class AppEventBus {

    private static final AppEventBus instance = new AppEventBus();

    private final List<Object> subscribers = new ArrayList<Object>();

    /**
     * インスタンスを返す
     *
     * @return イベントバス
     */
    public static AppEventBus getInstance() {
        return instance;
    }

    /**
     * 購読者を登録する
     *
     * @param subscriber 購読者
     */
    public synchronized void register(Object subscriber) {
        // The contains check uses equals, so registering the same object, or an equal one, twice
        // keeps only one entry.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /**
     * 購読者の登録を解除する
     *
     * @param subscriber 購読者
     */
    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
