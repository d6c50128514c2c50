/*
 * Holds the parsed answer to the my-doctors request: a list of DataBean rows, one per doctor, each
 * made of plain string fields. DoctorsTest takes a row from the doctor list adapter and expects
 * getName, getHname, getSname and getDcontent to appear on the detail screen opened from it.
 */
package com.tortaro.doctor.bean;

import java.util.List;

/**
 * 我的医生 user_get_my_doctors 的返回
 */
public class MyDoctorBean {
    /**
     * Stays null until setData is called, since no empty list is created by default; callers must
     * check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One doctor; every value is a String, the id included, so no numeric parsing happens here.
     */
    public static class DataBean {
        private String id;
        private String dhead_portrait_thmb;
        private String name;
        private String hname;
        private String dcontent;
        private String sname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDhead_portrait_thmb() {
            return dhead_portrait_thmb;
        }

        public void setDhead_portrait_thmb(String dhead_portrait_thmb) {
            this.dhead_portrait_thmb = dhead_portrait_thmb;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getDcontent() {
            return dcontent;
        }

        public void setDcontent(String dcontent) {
            this.dcontent = dcontent;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }
    }
}
