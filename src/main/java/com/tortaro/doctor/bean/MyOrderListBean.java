/*
 * Holds the parsed answer to the my-rounds request, nested one level deeper than MyDoctorBean:
 * data is a single object whose appointment_list carries one AppointmentListBean per booked round.
 * Each row keeps only strings, so age and sex arrive and stay as text, and any formatting for
 * display is left to whoever reads the getters. DoctorsTest books a round through the submission
 * request and then expects the refreshed list's first row to show the expert name, time, patient
 * name, sex, age, address and outline.
 */
package com.tortaro.doctor.bean;

import java.util.List;

/**
 * 我的巡诊 user_get_appointments 的返回
 */
public class MyOrderListBean {
    /**
     * A single object, not a list; null until setData runs, so reading the list needs two null
     * checks.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when nothing was set; an empty list and a null one are different cases for a
         * reader.
         */
        private List<AppointmentListBean> appointment_list;

        public List<AppointmentListBean> getAppointment_list() {
            return appointment_list;
        }

        public void setAppointment_list(List<AppointmentListBean> appointment_list) {
            this.appointment_list = appointment_list;
        }

        /**
         * One booked round: who visits, when, and the patient's name, sex, age, address and short
         * illness description.
         */
        public static class AppointmentListBean {
            private String expert_name;
            private String out_time;
            private String name;
            /**
             * Sex and age are kept as strings, so a caller comparing or adding to them must
             * convert first.
             */
            private String sex;
            private String age;
            private String address;
            private String disease_outline;

            public String getExpert_name() {
                return expert_name;
            }

            public void setExpert_name(String expert_name) {
                this.expert_name = expert_name;
            }

            public String getOut_time() {
                return out_time;
            }

            public void setOut_time(String out_time) {
                this.out_time = out_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDisease_outline() {
                return disease_outline;
            }

            public void setDisease_outline(String disease_outline) {
                this.disease_outline = disease_outline;
            }
        }
    }
}
