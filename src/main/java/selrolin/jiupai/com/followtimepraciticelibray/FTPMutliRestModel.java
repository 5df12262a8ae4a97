/*
 * Serializable holder for three bar numbers, startBarP, numBar and endBarP, with plain getters,
 * setters and a toString.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

/**
 * 多休止模型
 */
public class FTPMutliRestModel implements Serializable {

    /**
     * No relation between the three is enforced. Each setter stores its value as given, and unset
     * fields read as 0.
     */
    int startBarP;
    int numBar;
    int endBarP;

    public FTPMutliRestModel() {

    }

    public int getEndBarP() {
        return endBarP;
    }

    public int getNumBar() {
        return numBar;
    }

    public int getStartBarP() {
        return startBarP;
    }

    public void setEndBarP(int endBarP) {
        this.endBarP = endBarP;
    }

    public void setNumBar(int numBar) {
        this.numBar = numBar;
    }

    public void setStartBarP(int startBarP) {
        this.startBarP = startBarP;
    }

    @Override
    public String toString() {
        return "FTPMutliRestModel{" +
                "startBarP=" + startBarP +
                ", numBar=" + numBar +
                ", endBarP=" + endBarP +
                '}';
    }


}
