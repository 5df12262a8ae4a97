/*
 * Serializable holder for a buffer size, a path, an int p, a list of byte arrays and a list of
 * integer lengths, with plain getters and setters.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PianoTrackModel implements Serializable {
    private int bufSize;
    private int p;
    private String path;
    /**
     * Both lists start empty, so the getters return non-null lists unless a setter stores null.
     * Setters keep the list they are given.
     */
    List<byte[]> fileArraly = new ArrayList<>();
    List<Integer> fileArrayLen = new ArrayList<>();

    public int getBufSize() {
        return bufSize;
    }

    public List<byte[]> getFileArraly() {
        return fileArraly;
    }

    public List<Integer> getFileArrayLen() {
        return fileArrayLen;
    }

    public int getP() {
        return p;
    }

    public String getPath() {
        return path;
    }

    public void setBufSize(int bufSize) {
        this.bufSize = bufSize;
    }


    public void setFileArraly(List<byte[]> fileArraly) {
        this.fileArraly = fileArraly;
    }

    public void setFileArrayLen(List<Integer> fileArrayLen) {
        this.fileArrayLen = fileArrayLen;
    }


    public void setP(int p) {
        this.p = p;
    }


    public void setPath(String path) {
        this.path = path;
    }
}
