/*
 * Keeps the browsing state in two places, the path bar's folder entries and curFiles, and sends
 * every load through loadDir. loadDir requests one folder's entries by id and hands the reply to
 * setDirList. setDirList drops share-save folders, asks the download listener about each file and
 * then passes the list to the adapter. List events other than opening a folder go to the callback
 * from setCallBack. loadDir reads schoolId and refreshList reads rootId when they run, so
 * setLiveMode or setNetDisk has to come before the first load for that load to use their values.
 */
package com.valtarex.views.net_dir;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtarex.UserSession;
import com.valtarex.net.ApiClient;
import com.valtarex.views.viewd.RefuseDialog;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云盘目录浏览：上面是路径栏（NetDirTitleLayout），下面是可刷新的文件列表（NetDirListAdapter）。
 * 点击文件夹进入下一级，点击路径栏回到对应一级。直播模式下点击文件交给 DownloadListener
 * （2 图片、3 音乐、6 PDF、5 下载或停止），列表加载后对每个文件以 1 询问下载状态。
 */
public class NetDirLayout extends LinearLayout {

    /**
     * Public so the hosting screen can reach it; loadDir finishes its refresh on both success and
     * failure.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Set by the constructor or setNetDisk; this class stores it, but loadDir sends only schoolId.
     */
    public int mNetDiskType;
    /** 当前目录的文件 */
    public List<NetDirListItemModel.DataListBean> curFiles = new ArrayList<>();

    private final NetDirTitleLayout titleLayout;
    private final NetDirListAdapter adapter;
    private DownloadListener downloadListener;
    /**
     * These are empty strings until setLiveMode or setNetDisk sets them, and they are read at each
     * load, so later changes take effect on the next load.
     */
    private String liveRoomId = "";
    private String lcId = "";
    private String rootId = "";
    private String schoolId = "";

    public NetDirLayout(Context context) {
        this(context, 0);
    }

    public NetDirLayout(Context context, int netDiskType) {
        super(context);
        mNetDiskType = netDiskType;
        setOrientation(VERTICAL);
        titleLayout = new NetDirTitleLayout(context);
        // A path-bar click ignores the event type and data and reloads the folder whose id arrives
        // as the second argument.
        titleLayout.setCallback((type, pid, data) -> loadDir(pid));
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshLayout = new SmartRefreshLayout(context);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NetDirListAdapter(context);
        // callBack is read when the event fires, not when this listener is created, so setCallBack
        // can be called after construction.
        adapter.setEventListener((type, msg, data) -> {
            // 4: 点击文件夹，进入下一级
            if (type == 4 && data instanceof NetDirListItemModel.DataListBean) {
                NetDirListItemModel.DataListBean item = (NetDirListItemModel.DataListBean) data;
                NetDirTitleModel dir = new NetDirTitleModel();
                dir.setPid(item.get_id());
                dir.setName(item.getName());
                dir.setPath(item.getPath());
                // The item's id, name and path are copied into a path-bar entry exactly as
                // openSearchDir does, so both ways into a folder leave the bar in the same state.
                titleLayout.addDir(dir);
                loadDir(item.get_id());
            } else if (callBack != null) {
                callBack.onAction(type, msg, data);
            }
        });
        listView.setAdapter(adapter);
        refreshLayout.setRefreshContent(listView);
        // Pull-to-refresh reloads whichever folder the path bar reports as current.
        refreshLayout.setOnRefreshListener(layout -> loadDir(titleLayout.getCurPid()));
        // Height 0 with weight 1 lets the list take the space left by the path bar and by any save
        // button added later.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 直播模式：根目录为 rootId，点击文件交给 listener */
    public void setLiveMode(String roomId, String lcId, String rootId, String schoolId, DownloadListener listener) {
        this.liveRoomId = roomId;
        this.lcId = lcId;
        this.rootId = rootId;
        this.schoolId = schoolId;
        this.downloadListener = listener;
        // The adapter gets the same listener; this class keeps its own reference for the status
        // queries in setDirList.
        adapter.setDownloadListener(listener);
    }

    /** 路径栏回到根目录 */
    public void refreshTitleLayout() {
        titleLayout.clearList();
    }

    /** 以 rootName 为根目录名称，加载根目录 */
    public void refreshList(String rootName) {
        NetDirTitleModel root = new NetDirTitleModel();
        // Uses rootId as it stands, which stays empty until setLiveMode sets it.
        root.setPid(rootId);
        root.setName(rootName);
        titleLayout.setRootData(root);
        loadDir(rootId);
    }

    /** 更新某个文件的下载状态（0 未下载、1 已完成、其它为下载中）与进度 */
    public void updateDownloadPos(int loadStatus, int progress, String id) {
        // The position comes from the adapter but is checked against curFiles, so a negative
        // position or one past the current list changes nothing.
        int pos = adapter.findItemPosition(id);
        if (pos >= 0 && pos < curFiles.size()) {
            curFiles.get(pos).setLoadStatus(loadStatus);
            curFiles.get(pos).setCurProgress(progress);
            // Redraws only that row rather than the whole list.
            adapter.notifyItemChanged(pos);
        }
    }

    /** 当前目录的音乐文件 */
    public List<NetDirListItemModel.DataListBean> getMusicLsit() {
        return filesOfType(3);
    }

    /** 当前目录的图片文件 */
    public List<NetDirListItemModel.DataListBean> getPicLsit() {
        return filesOfType(2);
    }

    /**
     * Builds a new list on each call, so callers can add or remove entries without changing
     * curFiles; an empty folder gives an empty list.
     */
    private List<NetDirListItemModel.DataListBean> filesOfType(int fileType) {
        List<NetDirListItemModel.DataListBean> list = new ArrayList<>();
        for (NetDirListItemModel.DataListBean item : curFiles) {
            if (item.getFileType() == fileType) list.add(item);
        }
        return list;
    }

    private void loadDir(String pid) {
        Map<String, Object> params = new HashMap<>();
        // schoolId is whatever setLiveMode or setNetDisk last stored, and empty before either
        // runs.
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("SchoolId", schoolId);
        params.put("Pid", pid);
        params.put("Sort", 0);
        params.put("FileTypeList", new int[0]);
        // Both the success and error handlers stop the refresh first, so a pull-to-refresh ends
        // whether or not the load worked.
        ApiClient.INSTANCE.getNetDirListNoPage(params, bean -> {
            refreshLayout.finishRefresh();
            // A non-zero code, or missing data or list, clears the shown list and shows the server
            // message; a request error keeps the old list and only shows the message.
            if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                setDirList(bean.getData().getList());
            } else {
                setDirList(null);
                ToastUtils.show(bean.getMessage());
            }
        }, (code, msg) -> {
            refreshLayout.finishRefresh();
            ToastUtils.show(msg);
        });
    }

    private void setDirList(List<NetDirListItemModel.DataListBean> list) {
        // A null list becomes an empty one, so the loops below and the adapter always get a list;
        // otherwise the list from the reply is used as is, and the removal below changes it.
        curFiles = list == null ? new ArrayList<>() : list;
        // 保存分享的文件夹时，不列出这些文件夹本身
        if (shareSaveDirFile != null) {
            // Walks backwards so that a removal does not shift entries still to be checked:
            // removing index 4 of 6 leaves indexes 0 to 3 where they were.
            for (int i = curFiles.size() - 1; i >= 0; i--) {
                if (shareSaveDirFile.contains(curFiles.get(i).get_id())) curFiles.remove(i);
            }
        }
        // 询问每个文件的下载状态，结果写在条目上
        if (downloadListener != null) {
            for (NetDirListItemModel.DataListBean item : curFiles) {
                // Folders are skipped; each file is queried with state 1, its url and the item
                // itself, and the return value is not used here.
                if (item.getIsDir() != 1) downloadListener.onDownload(1, item.getUrl(), item);
            }
        }
        // The adapter receives the same list object that curFiles holds.
        adapter.setItems(curFiles);
    }

    /** 保存时要存入的文件夹（分享的文件夹），它们不作为保存位置列出 */
    public List<String> shareSaveDirFile;

    /** 当前目录 ID */
    public String getCurPid() {
        return titleLayout.getCurPid();
    }

    /**
     * Null until setSaveDirSlcMode stores a callback.
     */
    private NetDirCallback saveDirSlcMode;

    public NetDirCallback getSaveDirSlcMode() {
        return saveDirSlcMode;
    }

    /** 选择保存文件夹模式：底部的保存按钮以 1、当前路径、当前目录 ID 回调 callback */
    public void setSaveDirSlcMode(NetDirCallback callback) {
        saveDirSlcMode = callback;
        // Each call adds another button below the list.
        TextView saveButton = new TextView(getContext());
        saveButton.setText("保存到此文件夹");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextColor(0xFFFFFFFF);
        saveButton.setBackgroundColor(0xFF4A90E2);
        // 14 dp converted to pixels: at density 3.0 this gives 42 px of padding on each side.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        saveButton.setPadding(padding, padding, padding, padding);
        // The path and folder id are read when the button is tapped, so they match the folder
        // shown at that moment.
        saveButton.setOnClickListener(v -> callback.onResult(1, titleLayout.getCurPath(), getCurPid()));
        addView(saveButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // --- the file box's screen (MyDropBoxActivity): its disk, edit mode, and the changes it makes ---

    private NetDirCallback callBack;
    /**
     * True while the adapter is in selection mode; canOpenFile reads it.
     */
    private boolean editing;
    /** 公共网盘权限：1 有可用校区，2 没有 */
    public int publicDiskPermission;

    /** 列表的其它事件（选择、全选等）交给 callback */
    public void setCallBack(NetDirCallback callback) {
        callBack = callback;
    }

    public NetDirListAdapter getMineFileAdp() {
        return adapter;
    }

    /** 当前打开的各级文件夹（路径栏） */
    public List<NetDirTitleModel> getCurDirList() {
        return titleLayout.getDirList();
    }

    public String getCurPath() {
        return titleLayout.getCurPath();
    }

    /** 网盘：0 我的网盘，1 公共网盘（schoolId "1"），2 校区网盘（schoolId） */
    public void setNetDisk(int netDiskType, String schoolId) {
        // Only stores the values; nothing reloads until refreshData or another load runs.
        mNetDiskType = netDiskType;
        this.schoolId = schoolId;
    }

    /** 以 "我的网盘" 为根目录 */
    public void initData() {
        NetDirTitleModel root = new NetDirTitleModel();
        // Sets the root entry without loading anything; rootId stays empty unless setLiveMode has
        // set it.
        root.setPid(rootId);
        root.setName("我的网盘");
        titleLayout.setRootData(root);
    }

    public void refreshData() {
        // Reloads the current folder from the path bar, the same as a pull-to-refresh.
        loadDir(getCurPid());
    }

    public void refreshAfterUpload(String what) {
        refreshData();
    }

    /** 回到根目录 */
    public void resetPath() {
        titleLayout.goToRoot();
    }

    /** 编辑（多选）模式 */
    public void setEditList(boolean edit) {
        editing = edit;
        // Leaving edit mode this way keeps the adapter's selection; cancelEdit also clears it.
        adapter.setSelectionMode(edit);
    }

    public void cancelEdit() {
        setEditList(false);
        adapter.clearSelection();
    }

    public void enterMoveMode() {
        // Moving uses plain edit mode; nothing specific to moving is set here.
        setEditList(true);
    }

    public void setSlcAll(boolean all) {
        if (all) adapter.selectAll(); else adapter.clearSelection();
    }

    public List<NetDirListItemModel.DataListBean> getSlcList() {
        return adapter.getSelectedItems();
    }

    /** 编辑时点击条目只选择，不打开 */
    public boolean canOpenFile() {
        return !editing;
    }

    public void removeDeletedItems(List<String> folderIds, List<String> fileIds) {
        // Copies folderIds first so addAll does not change the caller's list; both lists must be
        // non-null, or the copy or addAll throws.
        List<String> ids = new ArrayList<>(folderIds);
        ids.addAll(fileIds);
        adapter.removeItemsById(ids);
        // A deletion also leaves edit mode and clears the selection.
        cancelEdit();
    }

    public void renameItem(NetDirListItemModel.DataListBean item, String name) {
        adapter.updateItemName(item, name);
    }

    /** 打开搜索到的文件夹 */
    public void openSearchDir(NetDirListItemModel.DataListBean dir) {
        NetDirTitleModel model = new NetDirTitleModel();
        model.setPid(dir.get_id());
        model.setName(dir.getName());
        model.setPath(dir.getPath());
        // Builds the same path-bar entry as a folder click in the list, so a folder found by
        // search opens like one opened from the list.
        titleLayout.addDir(model);
        loadDir(dir.get_id());
    }

    /** 新建文件夹：输入名称后在当前目录下创建 */
    public void showCreateDirDialog() {
        // The layout's context must be an Activity, or this cast throws.
        RefuseDialog dialog = new RefuseDialog((android.app.Activity) getContext());
        dialog.setTitle("新建文件夹");
        dialog.setHint("请输入文件夹名称");
        // Labels and styles are paired by index.
        dialog.setOptions(java.util.Arrays.asList("取消", "新建"), java.util.Arrays.asList(1, 0));
        dialog.setOptionListener(new CreateFolderListener("新建", this));
        dialog.show();
    }

    /**
     * Takes the layout explicitly instead of using this; on success it reloads that layout's
     * current folder, otherwise it shows the server or request error message.
     */
    public static void createFolderStatic(NetDirLayout layout, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("Name", name);
        params.put("Url", "");
        // IsDir 1 is the same flag setDirList uses to skip folders; a new folder has an empty url
        // and size 0.
        params.put("FileType", 7);
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FileSize", 0);
        params.put("IsDir", 1);
        // The parent id is read when this method runs, so the folder is created in whichever
        // folder is current when the name is confirmed.
        params.put("Pid", layout.getCurPid());
        ApiClient.INSTANCE.uploadMyCloud(params, bean -> {
            if (bean.getCode() == 0) layout.refreshData(); else ToastUtils.show(bean.getMessage());
        }, (code, msg) -> ToastUtils.show(msg));
    }
}
