/*
 * Stores a serializable description of one key: naming and position values, a BaseKeyModel, two
 * float measurements and two ints. Instances only keep and return what their setters receive; no
 * field is checked or derived from another.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class KeyModel implements Serializable {

    private String keyName;
    private int keyPosition;
    /**
     * Stays null until setBaseKeyModel runs; toString then prints it through its own toString, or
     * as "null".
     */
    private BaseKeyModel baseKeyModel;

    private float curkeyFeq;
    private float curKeyCentSkew;
    private int tone;
    private int nomalHz;

    public BaseKeyModel getBaseKeyModel() {
        return baseKeyModel;
    }

    public float getCurKeyCentSkew() {
        return curKeyCentSkew;
    }

    public float getCurkeyFeq() {
        return curkeyFeq;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyPosition() {
        return keyPosition;
    }

    public int getNomalHz() {
        return nomalHz;
    }

    public int getTone() {
        return tone;
    }

    public void setBaseKeyModel(BaseKeyModel baseKeyModel) {
        this.baseKeyModel = baseKeyModel;
    }

    public void setCurKeyCentSkew(float curKeyCentSkew) {
        this.curKeyCentSkew = curKeyCentSkew;
    }

    public void setCurkeyFeq(float curkeyFeq) {
        this.curkeyFeq = curkeyFeq;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyPosition(int keyPosition) {
        this.keyPosition = keyPosition;
    }

    public void setNomalHz(int nomalHz) {
        this.nomalHz = nomalHz;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    /**
     * keyName is quoted while the numbers print raw, so a missing name shows as 'null' in the
     * output, distinct from a real value.
     */
    @NonNull
    @Override
    public String toString() {
        return "KeyModel{" +
                "keyName='" + keyName + '\'' +
                ", keyPosition=" + keyPosition +
                ", baseKeyModel=" + baseKeyModel +
                ", curkeyFeq=" + curkeyFeq +
                ", curKeyCentSkew=" + curKeyCentSkew +
                ", tone=" + tone +
                ", nomalHz=" + nomalHz +
                '}';
    }
}
