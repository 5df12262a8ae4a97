/*
 * Types the BaseNetModel payload as a list of GoodsOrderBean entries and adds no members.
 */
package mcom.jduo.order.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsOrderBean;

import java.io.Serializable;
import java.util.List;

public final class CampusOrderBean extends BaseNetModel<List<GoodsOrderBean>> implements Serializable {
}
