/*
 * Holds only the state string returned when an appointment is submitted; DoctorsTest treats
 * "10000" as accepted.
 */
package com.tortaro.doctor.bean;

/**
 * 提交预约 user_sub_appointment 的返回
 */
public class SubOrderBean {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
