package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * A campus's delivery addresses (ListSchoolAddress): one DataBean an address.
 */
public final class AddressListModel extends BaseNetModel<List<AddressListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
    }
}
