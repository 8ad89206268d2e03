/*
 * Holds the fields parsed from one discovered service: name, type, serial number, IP, port and
 * discovery state. Fields that a service name or record does not provide stay null, or 0 for the
 * port.
 */
package com.hikvision.wifi.configuration;

public class DeviceInfo {
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备串号
     */
    private String serialNo;

    /**
     * 设备IP
     */
    private String ip;

    /**
     * 设备端口
     */
    private int port;

    /**
     * 设备当前发现状态
     */
    private DevceState state;

    /**
     * The state comes from the fourth '&' part of the service name. NOTH also stands for any
     * unrecognised value, while a name with fewer parts leaves the state null.
     */
    public enum DevceState {
        NOTH,
        WIFI, PLAT,REPORT
    }

    ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public DevceState getState() {
        return state;
    }

    public void setState(DevceState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Used in logs; the type is not included.
        return "['+name: '" + this.getName() + "' ip: '" + this.getIp() + "' port: '" + this.getPort() + "' serial: '" + this.getSerialNo() + "' state: '"
                + this.getState() + "']";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
}
