/*
 * A standalone serializable bean for one goods attribute: an id with a name and a value. Unlike
 * the other models it does not extend BaseNetModel. All three strings default to empty and are
 * stored and returned unchanged.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class GoodsAttributeArrBean implements Serializable {

    private String Id = "";
    private String AttributeName = "";
    private String AttributeValue = "";

    public final String getAttributeName() {
        return AttributeName;
    }

    public final void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }


    public final String getAttributeValue() {
        return AttributeValue;
    }

    public final void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }


    public final String getId() {
        return Id;
    }

    public final void setId(String id) {
        Id = id;
    }


}
