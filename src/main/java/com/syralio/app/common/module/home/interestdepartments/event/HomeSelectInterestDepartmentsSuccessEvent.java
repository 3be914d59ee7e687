/*
 * Event with no fields; subscribers match on its type alone.
 */
package com.syralio.app.common.module.home.interestdepartments.event;

public class HomeSelectInterestDepartmentsSuccessEvent {

    public HomeSelectInterestDepartmentsSuccessEvent(){
        
    }
}
