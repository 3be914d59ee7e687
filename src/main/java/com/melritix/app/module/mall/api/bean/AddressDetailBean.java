/*
 * Data bean for one shipping address. It holds the receiver, the phone, the four region levels
 * each as an int id plus a name, the detailed street address and the full address text.
 * AddressListAdapter shows receiverName, phone and addressName, and it drives its check mark and
 * edit bar from selected and showEdit.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 收货地址详情，selected 和 showEdit 只在地址列表里使用
 */
public class AddressDetailBean {

    /**
     * Kept as a String, which matches the String ids that both address contracts take.
     */
    private String id;
    private String receiverName;//收货人
    private String phone;
    /**
     * Region ids are ints and read as 0 when never set; each one pairs with the name field below
     * it.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private int townId;//街道
    private String townName;
    private String addressDetail;//详细地址
    /**
     * This is the text the list row shows. The bean never builds it from the parts, so it stays
     * exactly as set.
     */
    private String addressName;//完整地址
    /**
     * UI-only flags that have no effect on the address data; they stay false until something sets
     * them.
     */
    private boolean selected;
    private boolean showEdit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }
}
