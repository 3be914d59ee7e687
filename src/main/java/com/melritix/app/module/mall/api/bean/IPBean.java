/*
 * Response bean whose data object holds one IP address string. getData returns null when the
 * response had no data.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 外网 IP 查询结果
 */
public class IPBean {

    public static class IP {
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    private IP data;

    public IP getData() {
        return data;
    }

    public void setData(IP data) {
        this.data = data;
    }
}
