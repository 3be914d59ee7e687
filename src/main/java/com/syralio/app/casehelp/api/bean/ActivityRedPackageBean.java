/*
 * Holds one red-package activity record as private fields, each with a getter and a setter. The
 * class is package-private, so only code in this package can name it. Counts, amounts and status
 * flags are ints, the gmt fields are strings, and the boolean fields use getters that start with
 * is.
 */
package com.syralio.app.casehelp.api.bean;

/**
 * No constructor is declared, so a new instance has ints at 0, booleans false and strings null
 * until its setters are called.
 */
class ActivityRedPackageBean {

    /**
     * dogFoodNum and surplusDogFoodNum are separate ints that the class never derives from each
     * other, so keeping them consistent is up to whoever sets them.
     */
    private int dogFoodNum;
    private int dogStatus;
    private int orderNo;
    private int isFrozen;
    private int amount;
    private int oldAmount;
    private int activityType;
    private int surplusDogFoodNum;
    private boolean steal;
    private int id;
    private String regUserId;
    private String stationId;
    private boolean first;
    private boolean rash;
    private int countDown;
    private int dogFoodSeeding;
    private int isShare;
    private int seedingBalance;
    /**
     * The three gmt fields stay strings with no parsing or format check here, so a caller that
     * compares times must parse them itself.
     */
    private String gmtCreate;
    private String gmtGuardEnd;
    private String gmtSteal;
    private int awardAmount;
    private int version;

    public int getDogFoodNum() {
        return dogFoodNum;
    }

    /**
     * Like every setter here, stores the value as given with no range check, so zero or negative
     * counts are accepted.
     */
    public void setDogFoodNum(int dogFoodNum) {
        this.dogFoodNum = dogFoodNum;
    }

    public int getDogStatus() {
        return dogStatus;
    }

    public void setDogStatus(int dogStatus) {
        this.dogStatus = dogStatus;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(int isFrozen) {
        this.isFrozen = isFrozen;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(int oldAmount) {
        this.oldAmount = oldAmount;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getSurplusDogFoodNum() {
        return surplusDogFoodNum;
    }

    public void setSurplusDogFoodNum(int surplusDogFoodNum) {
        this.surplusDogFoodNum = surplusDogFoodNum;
    }

    /**
     * The boolean fields get is-prefixed getters, while an int flag such as isFrozen gets
     * getIsFrozen, which JavaBean tools read as a property named isFrozen.
     */
    public boolean isSteal() {
        return steal;
    }

    public void setSteal(boolean steal) {
        this.steal = steal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isRash() {
        return rash;
    }

    public void setRash(boolean rash) {
        this.rash = rash;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getDogFoodSeeding() {
        return dogFoodSeeding;
    }

    public void setDogFoodSeeding(int dogFoodSeeding) {
        this.dogFoodSeeding = dogFoodSeeding;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getSeedingBalance() {
        return seedingBalance;
    }

    public void setSeedingBalance(int seedingBalance) {
        this.seedingBalance = seedingBalance;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtGuardEnd() {
        return gmtGuardEnd;
    }

    public void setGmtGuardEnd(String gmtGuardEnd) {
        this.gmtGuardEnd = gmtGuardEnd;
    }

    public String getGmtSteal() {
        return gmtSteal;
    }

    public void setGmtSteal(String gmtSteal) {
        this.gmtSteal = gmtSteal;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getVersion() {
        return version;
    }

    /**
     * version is held like any other int; nothing in this class increments or compares it.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
