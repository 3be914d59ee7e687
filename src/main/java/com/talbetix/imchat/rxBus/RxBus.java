/*
 * Process-wide event bus built on a serialized PublishSubject: send wraps type, code and payload
 * in an Events object, and toObserverable gives each subscriber only the events of one type.
 * Subscribers see only events sent after they subscribe.
 */
package com.talbetix.imchat.rxBus;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 聊天界面的消息总线。频道 1 为消息（101 新消息，102 重发），频道 2 为界面事件。
 */
public class RxBus {

    private static volatile RxBus rxBus;

    private final Subject<Events<?>, Events<?>> _bus;

    private RxBus() {
        // Serializing lets send be called from several threads while the subject still delivers
        // events one at a time.
        _bus = new SerializedSubject<>(PublishSubject.<Events<?>>create());
    }

    public static RxBus getInstance() {
        // Double-checked locking; the volatile field makes the finished instance visible to other
        // threads.
        if (rxBus == null) {
            synchronized (RxBus.class) {
                if (rxBus == null) {
                    rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    public void send(int type, int code, Object obj) {
        Events<Object> events = new Events<>();
        events.type = type;
        events.code = code;
        events.content = obj;
        _bus.onNext(events);
    }

    /**
     * 只发出 type 频道的事件
     */
    public Observable<Events<?>> toObserverable(final int type) {
        return _bus.filter(new Func1<Events<?>, Boolean>() {
            @Override
            public Boolean call(Events<?> events) {
                return events.type == type;
            }
        });
    }
}
