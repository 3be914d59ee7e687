/*
 * Provides a process-wide event bus built on two RxJava subjects. send pushes an IMEvents onto the
 * main stream, which subscribers filter by type through toObserverable. debounceSend feeds a
 * second stream that is exposed only in debounced form. Both are PublishSubjects, so a subscriber
 * sees only events sent after it subscribes.
 */
package com.ixrelor.imkit.rxjava;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * IM的消息总线
 */
public class IMBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile IMBus rxBus;

    private Subject<IMEvents<?>, IMEvents<?>> _bus;

    private Subject<IMEvents<?>, IMEvents<?>> _debounce_bus;

    private IMBus() {

        // SerializedSubject lets send be called from several threads at once without breaking the
        // sequential onNext contract of the underlying PublishSubject.
        _bus = new SerializedSubject<>(PublishSubject.create());

        _debounce_bus = new SerializedSubject<>(PublishSubject.create());
    }


    public static IMBus getInstance() {

        if (rxBus == null) {

            synchronized (IMBus.class) {

                if (rxBus == null) {

                    rxBus = new IMBus();

                }

            }

        }

        return rxBus;

    }


    /**
     * 发送事件
     *
     * @param type
     * @param code
     * @param obj
     */
    public void send(int type, int code, Object obj) {

        if (_bus != null) {

            IMEvents<Object> events = new IMEvents<>();
            events.type = type;
            events.code = code;
            events.content = obj;
            // arg1 is fixed at 0 for every event sent through this bus.
            events.arg1 = 0;
            _bus.onNext(events);
        }

    }



    /**
     * 发送去抖事件
     *
     * @param type
     * @param code
     * @param obj
     */
    public void debounceSend(int type, int code, Object obj) {

        if (_debounce_bus != null) {

            IMEvents<Object> events = new IMEvents<>();
            events.type = type;
            events.code = code;
            events.content = obj;
            events.arg1 = 0;
            _debounce_bus.onNext(events);
        }

    }


    /**
     * 封装返回指定类型的事件
     *
     * @param type
     * @return
     */
    public Observable<IMEvents<?>> toObserverable(final int type) {

        return _bus.filter(new Func1<IMEvents<?>, Boolean>() {
            @Override
            public Boolean call(IMEvents<?> rxBusEvents) {
                // Events of other types are dropped, e.g. a subscriber for type 2 never sees
                // send(3, ...).
                return rxBusEvents.type == type;
            }
        });


    }



    /**
     * 返回去抖（300毫秒）后的事件
     *
     * @return
     */
    public Observable<IMEvents<?>> debounceObserverable() {

        // Emits an event only after 300 ms pass with no newer one, so a burst of debounceSend
        // calls 100 ms apart yields just the last event of the burst.
        return _debounce_bus.debounce(300, TimeUnit.MILLISECONDS);

    }


}
