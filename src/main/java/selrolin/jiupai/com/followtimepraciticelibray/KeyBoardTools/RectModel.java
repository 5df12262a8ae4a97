package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * Pairs a RectF with p. toString prints both fields, which is useful for logging.
 */
public  class RectModel implements Serializable {
    private RectF rect;
    private int p;

    public int getP() {
        return p;
    }

    public RectF getRect() {
        return rect;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    @Override
    public String toString() {
        return "RectModel{" +
                "rect=" + rect +
                ", p=" + p +
                '}';
    }
}
