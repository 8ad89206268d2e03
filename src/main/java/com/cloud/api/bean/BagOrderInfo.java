/*
 * Plain data holder that extends OrderBean with fields for one bag order: bag id and state, the
 * parking place, a validity period, plate details, several integer flags and an attached HikLock.
 * Each accessor reads or writes its field directly, with no checks or defaults, so an unset field
 * comes back as null. Nothing here keeps the fields consistent with one another; that is left to
 * whoever fills them.
 */
package com.cloud.api.bean;

public class BagOrderInfo extends OrderBean {

    private Integer bagId;

    private Integer bagState;

    private String parkingName;

    /**
     * Start and end times are kept as strings exactly as given; nothing here parses or compares
     * them.
     */
    private String startTime;

    private String endTime;

    /**
     * Flags are boxed Integers, so a missing value stays null rather than 0; callers that unbox
     * them must check for null first.
     */
    private Integer isComingDue;

    private Integer plateColor;

    private String plateNo;

    private Integer parkId;

    private String parkingAddr;
    /**
     * 是否允许续费
     */
    private Integer isRenewable;
    private Integer cancelBagState;
    /**
     * Lock for this order, or null when none was set; the getter returns the same instance, so
     * changes made through it show up here.
     */
    private HikLock lock;

    private Integer berthType;

    public Integer getCancelBagState() {
        return cancelBagState;
    }

    public void setCancelBagState(Integer cancelBagState) {
        this.cancelBagState = cancelBagState;
    }

    public Integer getBagState() {
        return bagState;
    }

    public void setBagState(Integer bagState) {
        this.bagState = bagState;
    }

    public Integer getBagId() {
        return bagId;
    }

    public void setBagId(Integer bagId) {
        this.bagId = bagId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public void setIsComingDue(Integer isComingDue) {
        this.isComingDue = isComingDue;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Integer getParkId() {
        return parkId;
    }

    public void setParkId(Integer parkId) {
        this.parkId = parkId;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public Integer getIsRenewable() {
        return isRenewable;
    }

    public void setIsRenewable(Integer isRenewable) {
        this.isRenewable = isRenewable;
    }

    public Integer getBerthType() {
        return berthType;
    }

    public void setBerthType(Integer berthType) {
        this.berthType = berthType;
    }

    public HikLock getLock() {

        return lock;
    }

    public void setLock(HikLock lock) {
        this.lock = lock;
    }
}
