package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * The reply MallApi parses this call into; its callers outside the build read no member of it yet.
 */
public final class GoodsDetailModel extends BaseNetModel<Object> implements Serializable {
}
