/*
 * Supplies a plain list of TVListBean entries as the BaseNetModel payload.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class SchoolTVListBean extends BaseNetModel<List<TVListBean>> implements Serializable {
}
