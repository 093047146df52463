/*
 * Holds the descriptive fields of one device as mutable values, with a getter and a setter for
 * each of the seven fields. No setter checks or copies its argument, so each string stays null and
 * both int types stay 0 until a setter runs.
 */
package com.pritavia.temperotg.data;

/**
 * Declared final, so no subclass can override the accessors, and a getter returns exactly what the
 * matching setter last stored.
 */
public final class DeviceInfo {
    private String address;
    private String serialNumber;
    /**
     * The hardware and firmware types are plain ints with no range check; 0 means only that the
     * setter has not been called.
     */
    private int hardwareType;
    private String deviceName;
    private int firmwareType;
    private String vendor;
    private String model;

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setHardwareType(int hardwareType) {
        this.hardwareType = hardwareType;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    public final String getVendor() {
        return this.vendor;
    }

    public final void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final int getHardwareType() {
        return this.hardwareType;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final int getFirmwareType() {
        return this.firmwareType;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }
}
