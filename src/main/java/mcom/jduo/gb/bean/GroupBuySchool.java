/*
 * Serializable record of one school's name, address, id and LocationBean location, with plain
 * final getters and setters that store values as given.
 */
package mcom.jduo.gb.bean;

import com.valtarex.model.LocationBean;

import java.io.Serializable;

public final class GroupBuySchool implements Serializable {
    private String SchoolName;

    private String address;

    private String SchoolId;


    /**
     * The constructor does not set this field, so getLocation returns null until setLocation is
     * called.
     */
    private LocationBean location;



    public final String getSchoolName() {
        return this.SchoolName;
    }

    public final void setSchoolName(String schoolName) {
        this.SchoolName = schoolName;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getSchoolId() {
        return this.SchoolId;
    }

    public final void setSchoolId(String schoolId) {
        this.SchoolId = schoolId;
    }

    public final LocationBean getLocation() {
        return location;
    }

    public final void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * Blanks only the three strings, and location keeps its null default.
     */
    public GroupBuySchool( ) {
        this.SchoolName = "";
        this.address = "";
        this.SchoolId = "";
    }
}
