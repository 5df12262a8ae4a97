/*
 * Serializable holder for one tool item: two names, two image ints, two colour ints and an id.
 * Each field has a getter and setter with no checks, so unset fields read as null or 0.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * Carries the same named fields as CourseToolControlLayout.ItemModel but has no position,
 * selection or parent id.
 */
public class CourseToolItemModel implements Serializable {

    String nameCH;
    String nameEN;
    int sIv;
    int nIv;
    int sC;
    int nC;
    int id;

    public CourseToolItemModel() {

    }

    public int getId() {
        return id;
    }

    public String getNameCH() {
        return nameCH;
    }

    public String getNameEN() {
        return nameEN;
    }

    public int getnC() {
        return nC;
    }

    public int getnIv() {
        return nIv;
    }

    public int getsC() {
        return sC;
    }

    public int getsIv() {
        return sIv;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setnC(int nC) {
        this.nC = nC;
    }

    public void setnIv(int nIv) {
        this.nIv = nIv;
    }

    public void setsC(int sC) {
        this.sC = sC;
    }

    public void setsIv(int sIv) {
        this.sIv = sIv;
    }

    /**
     * Prints every field, with the two names in single quotes, so a null name shows as 'null'.
     */
    @Override
    public String toString() {
        return "CouseseToolItemModel{" +
                "nameCH='" + nameCH + '\'' +
                ", nameEN='" + nameEN + '\'' +
                ", sIv=" + sIv +
                ", nIv=" + nIv +
                ", sC=" + sC +
                ", nC=" + nC +
                ", id=" + id +
                '}';
    }


}
