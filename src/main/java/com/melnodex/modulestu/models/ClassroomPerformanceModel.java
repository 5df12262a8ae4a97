/*
 * Serializable value object with two String fields and two int fields, each reached only through
 * its own getter and setter, with no checks or conversions.
 */
package com.melnodex.modulestu.models;

import java.io.Serializable;

public final class ClassroomPerformanceModel implements Serializable {

    private String Name = "";
    //Name	string 小朋友名字
    private int Score;
    //Score	number 分数
    private int MaxScore;
    //MaxScore	number 最高分
    private String Id = "";
    //Id	string 学生ID
    public final String getId() {
        return Id;
    }

    public final int getMaxScore() {
        return MaxScore;
    }

    public final String getName() {
        return Name;
    }

    public final int getScore() {
        return Score;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final void setMaxScore(int maxScore) {
        MaxScore = maxScore;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final void setScore(int score) {
        Score = score;
    }
}
