/*
 * Serializable pairing of an int p with a RectF. The RectF does not implement Serializable, so it
 * is written and read by hand.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public  class RectModel implements Serializable {
    /**
     * Left out of default serialization. writeObject and readObject carry it as a presence flag
     * followed by four floats.
     */
    private transient RectF rect;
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

    /**
     * Writes p through defaultWriteObject, then either true followed by left, top, right and
     * bottom, or just false for a null rect.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(rect != null);
        if (rect != null) {
            out.writeFloat(rect.left);
            out.writeFloat(rect.top);
            out.writeFloat(rect.right);
            out.writeFloat(rect.bottom);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            // Java evaluates arguments left to right, so the four reads fill RectF's left, top,
            // right and bottom in the order writeObject wrote them. A false flag leaves rect null.
            rect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        }
    }

    @Override
    public String toString() {
        return "RectModel{" +
                "rect=" + rect +
                ", p=" + p +
                '}';
    }
}
