/*
 * Holds a list of Double coordinates and a type string, with no check that the list length or
 * values match the type.
 */
package com.valtarex.model;

import java.io.Serializable;
import java.util.List;

public final class LocationBean implements Serializable {

    /**
     * Null until set, and returned by reference.
     */
    private List<Double> coordinates;
    private String type = "";

    public final List<Double> getCoordinates() {
        return this.coordinates;
    }

    public final void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
