/*
 * Types the BaseNetModel payload as a single GoodsOrderBean and adds no members of its own.
 */
package mcom.jduo.order.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsOrderBean;

import java.io.Serializable;

public final class DealStuOrderBean extends BaseNetModel<GoodsOrderBean> implements Serializable {
}
