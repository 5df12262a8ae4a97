/*
 * Holds one selectable rhythm entry: two integer ids, nomID and slcID, plus the RhythmSelectModel
 * it refers to, with toString showing all three.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import java.io.Serializable;

/**
 * Because the class is Serializable, serializing an instance also writes bsm, so RhythmSelectModel
 * must itself be serializable or the write fails.
 */
public class RhythmItemModel implements Serializable {
    private int nomID;
    private int slcID;
    private KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel bsm;

    public KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel getBsm() {
        return bsm;
    }

    public int getNomID() {
        return nomID;
    }

    public int getSlcID() {
        return slcID;
    }

    public void setBsm(KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel bsm) {
        this.bsm = bsm;
    }

    public void setNomID(int nomID) {
        this.nomID = nomID;
    }

    public void setSlcID(int slcID) {
        this.slcID = slcID;
    }

    @Override
    public String toString() {
        return "RhythmItemModel{" +
                "nomID=" + nomID +
                ", slcID=" + slcID +
                ", bsm=" + bsm +
                '}';
    }
}
