/*
 * A serializable bundle of measures and counts passed in when rhythm bars are generated, with
 * defaults filled in at construction. Picture size, bar width, margins and spacing are floats; row
 * and bar counts, default beat values and speed are ints; two lists complete it. Each getter
 * returns the stored field and each setter overwrites it without validation, so zero, negative or
 * null values pass through unchanged. The fields have package access, so classes in this package
 * can also read or write them directly.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;
import java.util.List;

/**
 * Des:生成节奏条时候外部传递的测量数据类
 */
public class MusicBarOutModel implements Serializable {
    //单个节奏条的宽度
    float nomalBarW = 247;
    //原图的宽度
    float srcPicW = 1334;
    //原图的高度
    float srcPicH = 750;
    //pd高度
    float pdH = 207;
    //单页第1个节奏条的左边距X
    float nomalStartBarL = 138;
    //单页正常开始节奏条的左边距
    float nomalStartBarLM = 50;
    //首页的首个节奏条的距离左边的距离
    float fstStartBarLM = 90;
    //单页正常结尾节奏条的右边距
    float nomalEndBarRM = 128;
    //单页节奏条纵向间距
    float nomalBarVSpacing = 69;
    //单页节奏条开头Y坐标
    float firstBarT = 123;
    //单页的行数
    int pageRowNum = 2;
    //总共的行数
    int totoalRowNum = 5;
    //默认的拍间距
    int nomalft = 4;
    //默认的拍点值
    int nomalbt = 4;
    //默认的速度
    int nomalSpeed = 60;
    //生成的总节奏条个数
    int totalBarNum = 17;
    //最后一行最后一个结尾节奏条的右边距
    float lastEndBarRM = 309;
    //用于生成特殊的节奏条
    List<MusicBarSpcicalModel> musicBarSpcicalModels;
    //生成内部独白的数据
    List<String> spMusicSquTxts;

    public float getFirstBarT() {
        return firstBarT;
    }

    public float getFstStartBarLM() {
        return fstStartBarLM;
    }

    public float getLastEndBarRM() {
        return lastEndBarRM;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show here; it is null
     * until set.
     */
    public List<MusicBarSpcicalModel> getMusicBarSpcicalModels() {
        return musicBarSpcicalModels;
    }

    public float getNomalBarVSpacing() {
        return nomalBarVSpacing;
    }

    public float getNomalBarW() {
        return nomalBarW;
    }

    public float getNomalEndBarRM() {
        return nomalEndBarRM;
    }

    public int getNomalSpeed() {
        return nomalSpeed;
    }

    public float getNomalStartBarL() {
        return nomalStartBarL;
    }

    public float getNomalStartBarLM() {
        return nomalStartBarLM;
    }

    public int getNomalbt() {
        return nomalbt;
    }

    public int getNomalft() {
        return nomalft;
    }

    public int getPageRowNum() {
        return pageRowNum;
    }

    public float getPdH() {
        return pdH;
    }

    /**
     * The same shared reference as the field; null by default.
     */
    public List<String> getSpMusicSquTxts() {
        return spMusicSquTxts;
    }

    public float getSrcPicH() {
        return srcPicH;
    }

    public float getSrcPicW() {
        return srcPicW;
    }

    /**
     * Defaults to 17. Nothing here checks it against totoalRowNum or pageRowNum.
     */
    public int getTotalBarNum() {
        return totalBarNum;
    }

    public int getTotoalRowNum() {
        return totoalRowNum;
    }

    public void setFirstBarT(float firstBarT) {
        this.firstBarT = firstBarT;
    }

    public void setFstStartBarLM(float fstStartBarLM) {
        this.fstStartBarLM = fstStartBarLM;
    }

    public void setLastEndBarRM(float lastEndBarRM) {
        this.lastEndBarRM = lastEndBarRM;
    }

    /**
     * Stores the caller's list reference. Serialization succeeds only if the list and all of its
     * elements are serializable.
     */
    public void setMusicBarSpcicalModels(List<MusicBarSpcicalModel> musicBarSpcicalModels) {
        this.musicBarSpcicalModels = musicBarSpcicalModels;
    }

    public void setNomalBarVSpacing(float nomalBarVSpacing) {
        this.nomalBarVSpacing = nomalBarVSpacing;
    }

    public void setNomalBarW(float nomalBarW) {
        this.nomalBarW = nomalBarW;
    }

    public void setNomalEndBarRM(float nomalEndBarRM) {
        this.nomalEndBarRM = nomalEndBarRM;
    }

    public void setNomalSpeed(int nomalSpeed) {
        this.nomalSpeed = nomalSpeed;
    }

    public void setNomalStartBarL(float nomalStartBarL) {
        this.nomalStartBarL = nomalStartBarL;
    }

    public void setNomalStartBarLM(float nomalStartBarLM) {
        this.nomalStartBarLM = nomalStartBarLM;
    }

    public void setNomalbt(int nomalbt) {
        this.nomalbt = nomalbt;
    }

    public void setNomalft(int nomalft) {
        this.nomalft = nomalft;
    }

    /**
     * Nothing checks that the value is positive or no larger than totoalRowNum.
     */
    public void setPageRowNum(int pageRowNum) {
        this.pageRowNum = pageRowNum;
    }

    public void setPdH(float pdH) {
        this.pdH = pdH;
    }

    /**
     * Stores the reference, so later changes made through the caller's list show up here.
     */
    public void setSpMusicSquTxts(List<String> spMusicSquTxts) {
        this.spMusicSquTxts = spMusicSquTxts;
    }

    public void setSrcPicH(float srcPicH) {
        this.srcPicH = srcPicH;
    }

    public void setSrcPicW(float srcPicW) {
        this.srcPicW = srcPicW;
    }

    public void setTotalBarNum(int totalBarNum) {
        this.totalBarNum = totalBarNum;
    }

    public void setTotoalRowNum(int totoalRowNum) {
        this.totoalRowNum = totoalRowNum;
    }

    @Override
    public String toString() {
        // Prints both lists through their own toString, so a null list shows as null and long
        // lists make long output.
        return "MusicBarOutModel{" +
                "nomalBarW=" + nomalBarW +
                ", srcPicW=" + srcPicW +
                ", srcPicH=" + srcPicH +
                ", pdH=" + pdH +
                ", nomalStartBarL=" + nomalStartBarL +
                ", nomalStartBarLM=" + nomalStartBarLM +
                ", fstStartBarLM=" + fstStartBarLM +
                ", nomalEndBarRM=" + nomalEndBarRM +
                ", nomalBarVSpacing=" + nomalBarVSpacing +
                ", firstBarT=" + firstBarT +
                ", pageRowNum=" + pageRowNum +
                ", totoalRowNum=" + totoalRowNum +
                ", nomalft=" + nomalft +
                ", nomalbt=" + nomalbt +
                ", nomalSpeed=" + nomalSpeed +
                ", totalBarNum=" + totalBarNum +
                ", lastEndBarRM=" + lastEndBarRM +
                ", spMusicSquTxts=" + spMusicSquTxts +
                ", musicBarSpcicalModels=" + musicBarSpcicalModels +
                '}';
    }
}
