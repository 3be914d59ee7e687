/*
 * Event with no data, posted once a service decision succeeds.
 */
package com.app.patient.event;

/**
 * Description:订单决定(确认,拒绝)成功
 **/
public class ServiceDecideSuccessEvent {

    public ServiceDecideSuccessEvent() {
    }

}
