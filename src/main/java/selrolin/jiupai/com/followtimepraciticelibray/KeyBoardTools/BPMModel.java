/*
 * Stores tempo settings and an integer-keyed map as a serializable bean; the getters and setters
 * pass values straight through, with no checks, conversion or link between the three numbers.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import java.io.Serializable;
import java.util.HashMap;

public class BPMModel implements Serializable {
    private int pauseTimeMs;    //拍子time ms
    private int fbpm;           //1分钟多少拍
    private int fbt;            //节拍

    /**
     * Returns the held map itself, not a copy; the wildcard type means callers can read its values
     * only as Object.
     */
    public HashMap<Integer, ?> getChilds() {
        return childs;
    }

    public int getFbpm() {
        return fbpm;
    }

    public int getFbt() {
        return fbt;
    }

    public int getPauseTimeMs() {
        return pauseTimeMs;
    }

    public void setChilds(HashMap<Integer, ?> childs) {
        this.childs = childs;
    }

    public void setFbpm(int fbpm) {
        this.fbpm = fbpm;
    }

    public void setFbt(int fbt) {
        this.fbt = fbt;
    }

    public void setPauseTimeMs(int pauseTimeMs) {
        this.pauseTimeMs = pauseTimeMs;
    }

    /**
     * Starts empty, so getChilds returns non-null until setChilds(null); serializing this object
     * needs every stored value to be serializable too.
     */
    private HashMap<Integer, ?> childs = new HashMap<Integer, Object>();


    @Override
    public String toString() {
        return "BPMModel{" +
                "pauseTimeMs=" + pauseTimeMs +
                ", fbpm=" + fbpm +
                ", fbt=" + fbt +
                ", childs=" + childs +
                '}';
    }


}
