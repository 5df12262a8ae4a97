/*
 * Models a record with a name, path, three long time fields and an int flag, which owns a list of
 * DataBean entries that repeat those same fields and add three float values. Callers fill both
 * levels through setters, and toString renders the whole tree by printing the list. Both classes
 * are serializable, and DataBean is static so each entry stands on its own.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealHzModel implements Serializable {

    private String name;
    private String path;
    /**
     * The three long fields are independent: nothing checks that endTime follows startTime or
     * derives dsTime from the other two.
     */
    private long startTime;
    private long endTime;
    private long dsTime;
    /**
     * Kept as an int rather than a boolean; the accessors are isOver() and setOver(int), and any
     * int value is stored as given.
     */
    private int isOver;

    /**
     * Starts as an empty ArrayList, so getHzFile can be added to at once without a null check.
     */
    private List<DataBean> hzFile = new ArrayList<>();

    public List<DataBean> getHzFile() {
        return hzFile;
    }

    public long getDsTime() {
        return dsTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int isOver() {
        return isOver;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setDsTime(long dsTime) {
        this.dsTime = dsTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list reference itself, so later edits by either side are shared; passing
     * null makes getHzFile return null.
     */
    public void setHzFile(List<DataBean> data) {
        this.hzFile = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOver(int over) {
        isOver = over;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The nested list is printed through List.toString, which calls DataBean.toString for each
     * element in order.
     */
    @Override
    public String toString() {
        return "DealHzModel{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", dsTime=" + dsTime +
                ", isOver=" + isOver +
                ", hzFile=" + hzFile +
                '}';
    }

    /**
     * Being static, each entry holds no hidden reference to an enclosing DealHzModel, so it can be
     * created and serialized on its own.
     */
    public static class DataBean implements Serializable {
        private long startTime;
        private long endTime;
        private long dsTime;
        private int isOver;
        private String name;
        private String path;
        /**
         * These three floats default to 0.0 and are stored as given; no code here relates keyCent,
         * curNomalHz and keyCentSkew.
         */
        private float keyCent;
        private float curNomalHz;
        private float keyCentSkew;

        public float getCurNomalHz() {
            return curNomalHz;
        }

        public float getKeyCent() {
            return keyCent;
        }

        public float getKeyCentSkew() {
            return keyCentSkew;
        }

        public long getDsTime() {
            return dsTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * Uses the same int flag convention as the outer isOver: returned as stored, with any
         * value allowed.
         */
        public int isOver() {
            return isOver;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public void setCurNomalHz(float curNomalHz) {
            this.curNomalHz = curNomalHz;
        }

        public void setDsTime(long dsTime) {
            this.dsTime = dsTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setKeyCent(float keyCent) {
            this.keyCent = keyCent;
        }

        public void setKeyCentSkew(float keyCentSkew) {
            this.keyCentSkew = keyCentSkew;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOver(int over) {
            isOver = over;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            // Field order here differs from the outer toString: the timing fields and flag come
            // first, then name and path, then the floats.
            return "DataBean{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", dsTime=" + dsTime +
                    ", isOver=" + isOver +
                    ", name='" + name + '\'' +
                    ", path='" + path + '\'' +
                    ", keyCent=" + keyCent +
                    ", curNomalHz=" + curNomalHz +
                    ", keyCentSkew=" + keyCentSkew +
                    '}';
        }
    }
}
