/*
 * One statistics record. Device id, product id, access-point serial and product type are fixed by
 * the constructor, and os is preset to "1". User id, business code and type can be set afterwards.
 */
package com.syralio.app.bean;

public class StatisticsBean {

    private String deviceId;
    private String productId;
    private String apSn;
    private String os = "1";// 平台
    private String productType;//产品类型
    /**
     * userId, bizCode and type start null and stay null unless their setters are called.
     */
    private String userId = null;
    private String bizCode = null;
    private String type = null;
    
    /**
     * The four identifying strings can only be supplied here, because they have getters but no
     * setters.
     */
    public StatisticsBean(String deviceId, String productId, String apSn,
            String productType) {
        super();
        this.deviceId = deviceId;
        this.productId = productId;
        this.apSn = apSn;
        this.productType = productType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getApSn() {
        return apSn;
    }

    public String getOs() {
        return os;
    }

    public String getProductType() {
        return productType;
    }

    public String getUserId() {
        return userId;
    }

    public String getBizCode() {
        return bizCode;
    }
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
}
