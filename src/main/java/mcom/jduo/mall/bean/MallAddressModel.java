/*
 * Declares a serializable network response model whose payload is AddressListModel.DataBean.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class MallAddressModel  extends BaseNetModel<AddressListModel.DataBean> implements Serializable {

}
