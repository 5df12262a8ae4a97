/*
 * Wraps a list of rows as the payload of a BaseNetModel, with four fields per row, each read and
 * written through its own getter and setter. Every field starts with a non-null value, so a fresh
 * row reads as an empty name and zeros.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ClassTimeTableStuDetailModel extends BaseNetModel<List<ClassTimeTableStuDetailModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable{

        private String StudentName = "";
        /**
         * ClassHours, Status and Money are boxed, so their setters accept null; once null is
         * stored, unboxing the getter's result at a call site throws NullPointerException.
         */
        private Integer ClassHours = 0;
        private Integer Status = 0;
        private Double Money = 0.0;

        //StudentName	string	学生名
        //ClassHours	number	课时
        //Status	number	状态
        //Money	number	金额


        public final Integer getClassHours() {
            return ClassHours;
        }

        public final Double getMoney() {
            return Money;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final String getStudentName() {
            return StudentName;
        }

        public final void setClassHours(Integer classHours) {
            ClassHours = classHours;
        }

        public final void setMoney(Double money) {
            Money = money;
        }

        public final void setStatus(Integer status) {
            Status = status;
        }

        public final void setStudentName(String studentName) {
            StudentName = studentName;
        }
    }
}
