/*
 * Plain data holder for an exam answer, its right and total counts and a word list.
 */
package com.lormerex.soundexam.bean;

import java.util.ArrayList;

public class ExamBean {
    public String answer;
    public int rightCount;
    public int totalCount;
    public ArrayList<String> words;
}
