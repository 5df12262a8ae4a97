/*
 * Pairs an integer position with a start and end time held as longs. The class only stores them
 * and never checks that endTime is not before startTime.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

public class QueBarTimeModel implements Serializable {
    private int postion;
    /**
     * Both times default to 0 until set.
     */
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public int getPostion() {
        return postion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "QueBarTimeModel{" +
                "postion=" + postion +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
