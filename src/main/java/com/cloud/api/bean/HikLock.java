/*
 * Serializable data holder for a lock. It holds identity strings (code, name, alias, address, MAC,
 * key), owner and role, validity dates, share and business flags, and the parking place and
 * vehicle it belongs to. String getters turn a null field into "", while setters store whatever
 * they get, null included. Boxed Integer getters return null when unset.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it for previously serialized instances.
 */
public class HikLock implements Serializable{
    private String lockCode;
    private String lockName;
    private String lockAlias;
    private String lockAddr;
    private String lockMac;
    private String lockKey;
    private Integer lockType;

    private String ownerName;

    private Integer roleType;

    private String startValidDate;

    private String endValidDate;

    private Integer shareState;

    private Integer busiType;

    /** 是否允许自动落锁 */
    private Integer canAutoLock;

    /**
     * parkId and scanCount are primitive ints, so unlike the boxed fields they read as 0, never
     * null, when never set.
     */
    private int parkId;

    private String berthNo;

    private String parkingAddr;

    private String parkingName;

    private int scanCount;

    private String plateNo;

    private Integer plateColor;

    /**
     * Because every String getter maps null to "", an explicitly empty value and a missing one
     * look the same to callers.
     */
    public String getLockCode() {
        return lockCode == null ? "" : lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getLockName() {
        return lockName == null? "" : lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockAlias() {
        return lockAlias == null? "" : lockAlias;
    }

    public void setLockAlias(String lockAlias) {
        this.lockAlias = lockAlias;
    }

    public String getLockAddr() {
        return lockAddr == null? "" : lockAddr;
    }

    public void setLockAddr(String lockAddr) {
        this.lockAddr = lockAddr;
    }

    public String getLockMac() {
        return lockMac == null? "" : lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLockKey() {
        return lockKey == null? "" : lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public Integer getLockType() {
        return lockType;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }
    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }
    public String getOwnerName() {
        return ownerName == null? "" : ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    public String getStartValidDate() {
        return startValidDate == null? "" : startValidDate;
    }

    public void setStartValidDate(String startValidDate) {
        this.startValidDate = startValidDate;
    }
    public String getEndValidDate() {
        return endValidDate == null? "" : endValidDate;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public Integer getShareState() {
        return shareState;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }

    public Integer getBusiType() {
        return busiType;
    }

    /**
     * busiType and canAutoLock setters take a primitive int, so they cannot store null, and
     * passing a null Integer throws NullPointerException on unboxing.
     */
    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public Integer getCanAutoLock() {
        return canAutoLock;
    }

    public void setCanAutoLock(int canAutoLock) {
        this.canAutoLock = canAutoLock;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getBerthNo() {
        return berthNo == null ? "" : berthNo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public String getParkingAddr() {
        return parkingAddr == null ? "" : parkingAddr;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public String getParkingName() {
        return parkingName == null ? "" : parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public String getPlateNo() {
        return plateNo == null ? "" : plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }
}
