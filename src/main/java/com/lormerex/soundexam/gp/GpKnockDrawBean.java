/*
 * Serializable holder for one drawn item's values: a bar's left, right and top edges, a line x
 * position, a shown height and two flags. It computes nothing; each field is written and read
 * through a plain setter and getter, and the floats start at 0.
 */
package com.lormerex.soundexam.gp;

import java.io.Serializable;

public final class GpKnockDrawBean implements Serializable {

    /**
     * isValid starts true, so a new bean counts as valid until setValid(false) is called; isBD
     * starts false.
     */
    private boolean isBD, isValid = true;
    private float barLeft;
    private float barRight;
    private float barTop;
    private float lineX;
    private float showH;

    public final boolean isBD() {
        return this.isBD;
    }

    public final boolean isValid() {
        return this.isValid;
    }

    public final float getBarLeft() {
        return this.barLeft;
    }

    public final float getBarRight() {
        return this.barRight;
    }

    public final float getBarTop() {
        return this.barTop;
    }

    public final float getLineX() {
        return this.lineX;
    }

    public final float getShowH() {
        return this.showH;
    }

    public final void setBD(boolean isBD) {
        this.isBD = isBD;
    }

    public final void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public final void setBarLeft(float barLeft) {
        this.barLeft = barLeft;
    }

    public final void setBarRight(float barRight) {
        this.barRight = barRight;
    }

    public final void setBarTop(float barTop) {
        this.barTop = barTop;
    }

    public final void setLineX(float lineX) {
        this.lineX = lineX;
    }

    public final void setShowH(float showH) {
        this.showH = showH;
    }
}
