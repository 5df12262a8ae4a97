package com.valtarex.model;

import java.io.Serializable;

/**
 * One student's entry of the StudentsComments list that ending a class sends: who the student is, how they
 * signed in and the stars the teacher gave.
 */
public class MsgPostHWStuModel implements Serializable {

    private String StudentsName = "";
    private String StudentsId = "";
    private String AccountId = "";
    private int Status;
    private int NewFiveStar;

    public String getStudentsName() {
        return StudentsName;
    }

    public void setStudentsName(String studentsName) {
        StudentsName = studentsName;
    }

    public String getStudentsId() {
        return StudentsId;
    }

    public void setStudentsId(String studentsId) {
        StudentsId = studentsId;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getNewFiveStar() {
        return NewFiveStar;
    }

    public void setNewFiveStar(int newFiveStar) {
        NewFiveStar = newFiveStar;
    }
}
