package com.quanebex.baselibray.views.doodleviews;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One pending stroke of DoodleCecheView: the path and the paint it is drawn with.
 */
public class DoodlePathModel {
    private Path path;
    private Paint paint;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
