/*
 * Typed network response whose payload is a list of directory entries.
 */
package com.valtarex.views.net_dir;

import com.valtarex.baseview.BaseNetModel;

import java.util.List;

public class NetDirSearchItemModel  extends BaseNetModel<List<NetDirListItemModel.DataListBean>> {
}
