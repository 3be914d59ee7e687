/*
 * Sorts IM sessions into patient and non-patient sessions by substring tests on the opposite
 * party's name. getPatientList moves every matching session out of the caller's list into a new
 * list.
 */
package com.renvitor.base.manager;

import android.text.TextUtils;

import com.renvitor.base.R;
import com.renvitor.base.util.ListUtil;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMPatientManager {
    
    /** 是否为老患者（名称包含"p"） */
    public static boolean isOldPatient(String opposite) {
        // A case-sensitive test for any "p" anywhere in the name, so "wifi" fails and "wifip"
        // passes.
        return !TextUtils.isEmpty(opposite) && opposite.contains("p");
    }
    
    /** 是否为患者（名称包含"wifi"） */
    public static boolean isPatient(String opposite) {
        return !TextUtils.isEmpty(opposite) && opposite.contains("wifi");
    }
    
    /** 取出患者会话列表，并从原列表中移除这些会话 */
    public static List<SessionItem> getPatientList(List<SessionItem> dataList) {
        // Returns null both for an empty input and when no session matches. When sessions match,
        // they are removed from dataList, so the caller's list keeps only non-patient sessions.
        // For example, names ["wifi1", "abc"] leave ["abc"] in dataList and return ["wifi1"].
        if (ListUtil.isEmpty(dataList)) return null;
        List<SessionItem> patientList = null;
        Iterator<SessionItem> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            SessionItem sessionItem = iterator.next();
            if (isPatient(sessionItem.getOppositeName()) ||
                    isOldPatient(sessionItem.getOppositeName())) {// 是患者
                if (patientList == null) patientList = new ArrayList<>();
                patientList.add(sessionItem);
                iterator.remove();
            }
        }
        return patientList;
    }
    
    public static int getDefaultAvatar() {
        return R.drawable.base_patient_default_circle_avatar;
    }
}
