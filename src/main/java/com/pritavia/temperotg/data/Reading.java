/*
 * Holds one temperature sample: a numeric id, an address, a time string, the temperature as a
 * double, a device id, and the calendar date as three separate ints. Every field is a plain
 * mutable value with no validation.
 */
package com.pritavia.temperotg.data;

public final class Reading {
    private int id;
    private String address;
    private String time;
    private double temperature;
    private int deviceId;
    /**
     * Year, month and day are stored apart from the time string. No setter checks their range or
     * checks that they agree with the time text.
     */
    private int year;
    private int month;
    private int day;

    public final String getTime() {
        return this.time;
    }

    public final void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final int getDeviceId() {
        return deviceId;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getYear() {
        return year;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final int getMonth() {
        return month;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final int getDay() {
        return day;
    }

    public final double getTemperature() {
        return this.temperature;
    }
}
