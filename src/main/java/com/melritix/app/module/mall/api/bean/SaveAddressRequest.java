/*
 * Gathers the data of an address save: receiver, phone, detail text, uid, addressDept and four
 * levels, each with an int id and a name. convertData copies the levels from a selector result,
 * and getConvertAddressDetail turns the fields into an AddressDetailBean. The setters and
 * convertData may run in any order; unset ids stay 0 and unset names stay null. The
 * JSONField(serialize = false) mark keeps fastjson from writing that derived bean into the request
 * JSON.
 */
package com.melritix.app.module.mall.api.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melritix.app.module.mall.address.select.selector.widget.SelectAddressDialog;

/**
 * 新增或修改收货地址的请求体；id 为空时新增
 */
public class SaveAddressRequest {

    private String id;
    private String uid;
    private String receiverName;
    private String phone;
    private String addressDetail;
    private int addressDept;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private int townId;
    private String townName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAddressDept() {
        return addressDept;
    }

    public void setAddressDept(int addressDept) {
        this.addressDept = addressDept;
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

    /**
     * 从地址选择结果取省、市、县、街道的编码和名称
     */
    public void convertData(SelectAddressDialog.DisplaySelectorInfo info) {
        // info must be non-null, since its fields are read without a check. Each level is copied
        // only when the selector holds it, so a missing level keeps the id and name already set;
        // on a fresh request those are 0 and null.
        if (info.province != null) {
            provinceId = info.province.code;
            provinceName = info.province.name;
        }
        if (info.city != null) {
            cityId = info.city.code;
            cityName = info.city.name;
        }
        if (info.county != null) {
            countyId = info.county.code;
            countyName = info.county.name;
        }
        // The selector's street level is stored in the town fields.
        if (info.street != null) {
            townId = info.street.code;
            townName = info.street.name;
        }
    }

    /**
     * 保存后的地址详情，addressName 为各级名称加详细地址
     */
    @JSONField(serialize = false)
    public AddressDetailBean getConvertAddressDetail() {
        // Builds a new bean on each call from every field except uid and addressDept.
        AddressDetailBean bean = new AddressDetailBean();
        bean.setId(id);
        bean.setReceiverName(receiverName);
        bean.setPhone(phone);
        bean.setProvinceId(provinceId);
        bean.setProvinceName(provinceName);
        bean.setCityId(cityId);
        bean.setCityName(cityName);
        bean.setCountyId(countyId);
        bean.setCountyName(countyName);
        bean.setTownId(townId);
        bean.setTownName(townName);
        bean.setAddressDetail(addressDetail);
        // Parts are joined with no separator, and null parts are skipped. For example, province
        // "A", city null, county "C", town null and detail "D" give "ACD", and all nulls give an
        // empty string.
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{provinceName, cityName, countyName, townName, addressDetail}) {
            if (part != null) {
                builder.append(part);
            }
        }
        bean.setAddressName(builder.toString());
        return bean;
    }
}
