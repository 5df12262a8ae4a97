/*
 * Holds one key entry's two strings, four int fields and one float as a serializable bean. No
 * constructor sets anything, and each getter and setter copies a value through unchanged, so
 * nothing is derived from another field or range-checked.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import java.io.Serializable;

public class BaseKeyModel implements Serializable {
    /**
     * Both strings stay null and the numbers stay 0 until their setters run, because nothing else
     * assigns them.
     */
    private String keyBaseId;
    private String keyBaseName;
    /**
     * Setters accept any int for these position and type fields, including negative values; no
     * bounds or allowed set is enforced here.
     */
    private int keyMusicPosition;
    private int keyMusicClassPosition;
    private int keyType;
    private int keyMusicClassTypePosition;
    /**
     * Held as a float, so a value set here keeps only single precision, and getKeyFeq returns
     * exactly what was stored.
     */
    private float keyFeq;

    public String getKeyBaseId() {
        return keyBaseId;
    }

    public String getKeyBaseName() {
        return keyBaseName;
    }

    public float getKeyFeq() {
        return keyFeq;
    }

    public int getKeyMusicClassPosition() {
        return keyMusicClassPosition;
    }

    public int getKeyMusicClassTypePosition() {
        return keyMusicClassTypePosition;
    }

    public int getKeyMusicPosition() {
        return keyMusicPosition;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyBaseId(String keyBaseId) {
        this.keyBaseId = keyBaseId;
    }

    public void setKeyBaseName(String keyBaseName) {
        this.keyBaseName = keyBaseName;
    }

    public void setKeyFeq(float keyFeq) {
        this.keyFeq = keyFeq;
    }

    public void setKeyMusicClassPosition(int keyMusicClassPosition) {
        this.keyMusicClassPosition = keyMusicClassPosition;
    }

    public void setKeyMusicClassTypePosition(int keyMusicClassTypePosition) {
        this.keyMusicClassTypePosition = keyMusicClassTypePosition;
    }

    public void setKeyMusicPosition(int keyMusicPosition) {
        this.keyMusicPosition = keyMusicPosition;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /**
     * Lists the fields in declaration order and wraps the two strings in single quotes, so an
     * unset one prints as 'null'.
     */
    @Override
    public String toString() {
        return "BaseKeyModel{" +
                "keyBaseId='" + keyBaseId + '\'' +
                ", keyBaseName='" + keyBaseName + '\'' +
                ", keyMusicPosition=" + keyMusicPosition +
                ", keyMusicClassPosition=" + keyMusicClassPosition +
                ", keyType=" + keyType +
                ", keyMusicClassTypePosition=" + keyMusicClassTypePosition +
                ", keyFeq=" + keyFeq +
                '}';
    }
}
