/*
 * Stores one entry of the list shown by KeyPitchAdapter: a display name, a position, a pitch id
 * and a selected flag. The fields are package-visible and also reachable through plain getters and
 * setters.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class KeyPitchModel implements Serializable {

    String name;
    int position;
    int pitchId;
    /**
     * The adapter's colors and selectedIndex follow this flag, and its click handler clears it
     * only on the one entry recorded as selected.
     */
    boolean isSelect;

    public String getName() {
        return name;
    }

    public int getPitchId() {
        return pitchId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPitchId(int pitchId) {
        this.pitchId = pitchId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @NonNull
    @Override
    public String toString() {
        return "KeyPitchModel{" +
                "name='" + name + '\'' +
                ", pitchId=" + pitchId +
                ", isSelect=" + isSelect +
                ", position=" + position +
                '}';
    }
}
