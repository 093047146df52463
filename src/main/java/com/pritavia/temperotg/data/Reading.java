package com.pritavia.temperotg.data;

public final class Reading {
    private int sensorNo;
    private String date;
    private String time;
    private double temperature;
    private int lowAlarm;
    private int highAlarm;
    private int lowLimit;
    private int highLimit;

    public final String getTime() {
        return this.time;
    }

    public final void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public final void setSensorNo(int sensorNo) {
        this.sensorNo = sensorNo;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setLowAlarm(int lowAlarm) {
        this.lowAlarm = lowAlarm;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final int getLowAlarm() {
        return lowAlarm;
    }

    public final void setHighAlarm(int highAlarm) {
        this.highAlarm = highAlarm;
    }

    public final int getHighAlarm() {
        return highAlarm;
    }

    public final void setLowLimit(int lowLimit) {
        this.lowLimit = lowLimit;
    }

    public final int getLowLimit() {
        return lowLimit;
    }

    public final void setHighLimit(int highLimit) {
        this.highLimit = highLimit;
    }

    public final int getHighLimit() {
        return highLimit;
    }

    public final double getTemperature() {
        return this.temperature;
    }
}
