package com.brivotra.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok names the accessors from the raw field names: get_id/set_id and getPrice/setPrice. Price
 * defaults to 0.
 */
public final class FlowOptionModel extends BaseNetModel<List<FlowOptionModel.DataBean>> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable{
        private String _id="";
        private  long Price;

        /** Kotlin callers read it as _id; Lombok leaves an explicit getter alone. */
        public String get_id() {
            return _id;
        }

        /** Kotlin callers read it as price; Lombok leaves an explicit getter alone. */
        public long getPrice() {
            return Price;
        }
    }
}
