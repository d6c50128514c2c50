/*
 * Holds the parsed answer to the expert-appointments request in the same two-level shape as
 * MyOrderListBean: data is one object whose expert_list carries one ExpertListBean per bookable
 * expert. Each expert row keeps an id, portrait, name, visiting time, description, subject and
 * skilled project, all as strings. Nothing here checks or converts values, so callers see exactly
 * what was set, nulls included, and every list or field may be null until its setter runs.
 */
package com.tortaro.doctor.bean;

import java.util.List;

/**
 * 专家预约列表 user_expert_appointments 的返回
 */
public class OrderListBean {
    /**
     * Single object, null until setData is called.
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
         * May be null; iterate only after checking.
         */
        private List<ExpertListBean> expert_list;

        public List<ExpertListBean> getExpert_list() {
            return expert_list;
        }

        public void setExpert_list(List<ExpertListBean> expert_list) {
            this.expert_list = expert_list;
        }

        /**
         * One bookable expert row.
         */
        public static class ExpertListBean {
            /**
             * Kept as a String, so a caller sending it back as a number must parse it first.
             */
            private String id;
            /**
             * Portrait reference kept as given; no loading happens here.
             */
            private String head_portrait;
            private String name;
            private String out_time;
            private String content;
            private String subject_name;
            private String skilled_project;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHead_portrait() {
                return head_portrait;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOut_time() {
                return out_time;
            }

            public void setOut_time(String out_time) {
                this.out_time = out_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public String getSkilled_project() {
                return skilled_project;
            }

            public void setSkilled_project(String skilled_project) {
                this.skilled_project = skilled_project;
            }
        }
    }
}
