/*
 * Searches a JSON array of department permission entries for permission type 1. Each entry carries
 * an hlDeptId and a comma-separated authType, and the string is parsed anew on every call.
 */
package com.renvitor.base.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * @desc 认证管理类
 */

public class AuthManager {


    /**
     * 判断科室是否拥有权限类型1（科室id为0时对所有科室生效）
     *
     * @param deptId   科室id
     * @param deptAuth 所有科室权限
     */
    public static boolean hasDeptAuth(String deptId, String deptAuth) {
        // 将所有科室权限转为JSONArray方便遍历获取
        if (TextUtils.isEmpty(deptAuth)) {
            return false;
        }
        JSONArray parseArray = JSON.parseArray(deptAuth);
        for (int i = 0; i < parseArray.size(); i++) {
            JSONObject parseObject = parseArray.getJSONObject(i);
            String hlDeptId = parseObject.getString("hlDeptId");
            // An entry without hlDeptId, or with an empty authType below, is skipped rather than
            // failing the whole check.
            if (TextUtils.isEmpty(hlDeptId)) {
                continue;
            }
            // A "0" entry grants to every department: [{"hlDeptId":"0","authType":"2,1"}] returns
            // true for any deptId.
            if ("0".equals(hlDeptId) || hlDeptId.equals(deptId)) {
                String authType = parseObject.getString("authType");
                if (TextUtils.isEmpty(authType)) {
                    continue;
                }
                // Tokens must equal "1" exactly, so "1, 2" matches but "2, 1" does not, because
                // its second token is " 1".
                String[] authArray = authType.split(",");
                for (String authStr : authArray) {
                    if ("1".equals(authStr)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
