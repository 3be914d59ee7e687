/*
 * Serializable schedule for one day: date, type, cost, hospital name, an int availability code and
 * the list of bookable time slots. Each RegistrationTime slot can point to its Doctor and back to
 * its day.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某天的号源：hao_type 1 有号，2 约满，3 停诊
 */
public class RegistrationDate implements Serializable {
    private static final long serialVersionUID = 1L;


    private String date;
    /**
     * Free-text type string, separate from the numeric hao_type availability code below.
     */
    private String type;
    private String cost;
    private String hos_name;
    /**
     * Plain int, so an unset value reads as 0, which is none of the codes 1, 2 and 3 in the class
     * comment.
     */
    private int hao_type;
    /**
     * Slots for this day; null when the data did not include any.
     */
    private List<RegistrationTime> list;

    /**
     * 某天的一个号（时段）
     */
    public static class RegistrationTime implements Serializable {
        /**
         * Version id for the nested slot type, kept separately from the outer class's id.
         */
        private static final long serialVersionUID = 1L;

        private String code;
        private String no;
        private String time;
        /**
         * Each slot carries its own Doctor, so a slot can be handed on without the day that lists
         * it.
         */
        private Doctor doctor;
        /**
         * Back-reference to a day that itself lists slots; with both sides set the object graph is
         * a cycle, which Java serialization handles but a field-walking JSON writer without cycle
         * tracking would not.
         */
        private RegistrationDate registrationDate;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public void setDoctor(Doctor doctor) {
            this.doctor = doctor;
        }

        public RegistrationDate getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(RegistrationDate registrationDate) {
            this.registrationDate = registrationDate;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getHos_name() {
        return hos_name;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public int getHao_type() {
        return hao_type;
    }

    public void setHao_type(int hao_type) {
        this.hao_type = hao_type;
    }

    public List<RegistrationTime> getList() {
        return list;
    }

    public void setList(List<RegistrationTime> list) {
        this.list = list;
    }
}
