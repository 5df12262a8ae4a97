/*
 * Holds a study-content string and a list of DDHWContentModel without extending BaseNetModel; the
 * list starts empty, but setHomeResList(null) replaces it, after which getHomeResList() returns
 * null.
 */
package com.melnodex.modulestu.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DDHWModel implements Serializable {

    String studyContent;

    ArrayList<DDHWContentModel> homeResList = new ArrayList<>();

    public String getStudyContent() {
        return studyContent;
    }

    public void setStudyContent(String studyContent) {
        this.studyContent = studyContent;
    }

    public ArrayList<DDHWContentModel> getHomeResList() {
        return homeResList;
    }

    public void setHomeResList(ArrayList<DDHWContentModel> homeResList) {
        this.homeResList = homeResList;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList's own toString, which in turn calls each element's
        // toString.
        return "DDHWModel{" +
                "studyContent='" + studyContent + '\'' +
                ", homeResList=" + homeResList +
                '}';
    }
}
