/*
 * Marker event with no data, signalling an order status change.
 */
package com.app.patient.event;

/**
 * Description:订单状态改变
 **/
public class ServiceStatusChangedEvent {

    public ServiceStatusChangedEvent() {
    }

}
