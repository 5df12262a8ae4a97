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

    public SmartRefreshLayout refreshLayout;
    public int mNetDiskType;
    /** 当前目录的文件 */
    public List<NetDirListItemModel.DataListBean> curDirList = new ArrayList<>();

    private final NetDirTitleLayout titleLayout;
    private final NetDirListAdapter adapter;
    private DownloadListener downloadListener;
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
        titleLayout.setCallback((type, pid, data) -> loadDir(pid));
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshLayout = new SmartRefreshLayout(context);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NetDirListAdapter(context);
        adapter.setEventListener((type, msg, data) -> {
            // 4: 点击文件夹，进入下一级
            if (type == 4 && data instanceof NetDirListItemModel.DataListBean) {
                NetDirListItemModel.DataListBean item = (NetDirListItemModel.DataListBean) data;
                NetDirTitleModel dir = new NetDirTitleModel();
                dir.setPid(item.get_id());
                dir.setName(item.getName());
                dir.setPath(item.getPath());
                titleLayout.addDir(dir);
                loadDir(item.get_id());
            }
        });
        listView.setAdapter(adapter);
        refreshLayout.setRefreshContent(listView);
        refreshLayout.setOnRefreshListener(layout -> loadDir(titleLayout.getCurPid()));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 直播模式：根目录为 rootId，点击文件交给 listener */
    public void setLiveMode(String roomId, String lcId, String rootId, String schoolId, DownloadListener listener) {
        this.liveRoomId = roomId;
        this.lcId = lcId;
        this.rootId = rootId;
        this.schoolId = schoolId;
        this.downloadListener = listener;
        adapter.setDownloadListener(listener);
    }

    /** 路径栏回到根目录 */
    public void refreshTitleLayout() {
        titleLayout.clearList();
    }

    /** 以 rootName 为根目录名称，加载根目录 */
    public void refreshList(String rootName) {
        NetDirTitleModel root = new NetDirTitleModel();
        root.setPid(rootId);
        root.setName(rootName);
        titleLayout.setRootData(root);
        loadDir(rootId);
    }

    /** 更新某个文件的下载状态（0 未下载、1 已完成、其它为下载中）与进度 */
    public void updateDownloadPos(int loadStatus, int progress, String id) {
        int pos = adapter.findItemPosition(id);
        if (pos >= 0 && pos < curDirList.size()) {
            curDirList.get(pos).setLoadStatus(loadStatus);
            curDirList.get(pos).setCurProgress(progress);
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

    private List<NetDirListItemModel.DataListBean> filesOfType(int fileType) {
        List<NetDirListItemModel.DataListBean> list = new ArrayList<>();
        for (NetDirListItemModel.DataListBean item : curDirList) {
            if (item.getFileType() == fileType) list.add(item);
        }
        return list;
    }

    private void loadDir(String pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("SchoolId", schoolId);
        params.put("Pid", pid);
        params.put("Sort", 0);
        params.put("FileTypeList", new int[0]);
        ApiClient.INSTANCE.getNetDirListNoPage(params, bean -> {
            refreshLayout.finishRefresh();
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
        curDirList = list == null ? new ArrayList<>() : list;
        // 保存分享的文件夹时，不列出这些文件夹本身
        if (shareSaveDirFile != null) {
            for (int i = curDirList.size() - 1; i >= 0; i--) {
                if (shareSaveDirFile.contains(curDirList.get(i).get_id())) curDirList.remove(i);
            }
        }
        // 询问每个文件的下载状态，结果写在条目上
        if (downloadListener != null) {
            for (NetDirListItemModel.DataListBean item : curDirList) {
                if (item.getIsDir() != 1) downloadListener.onDownload(1, item.getUrl(), item);
            }
        }
        adapter.setItems(curDirList);
    }

    /** 保存时要存入的文件夹（分享的文件夹），它们不作为保存位置列出 */
    public List<String> shareSaveDirFile;

    /** 当前目录 ID */
    public String getCurPid() {
        return titleLayout.getCurPid();
    }

    private NetDirCallback saveDirSlcMode;

    public NetDirCallback getSaveDirSlcMode() {
        return saveDirSlcMode;
    }

    /** 选择保存文件夹模式：底部的保存按钮以 1、当前路径、当前目录 ID 回调 callback */
    public void setSaveDirSlcMode(NetDirCallback callback) {
        saveDirSlcMode = callback;
        TextView saveButton = new TextView(getContext());
        saveButton.setText("保存到此文件夹");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextColor(0xFFFFFFFF);
        saveButton.setBackgroundColor(0xFF4A90E2);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        saveButton.setPadding(padding, padding, padding, padding);
        saveButton.setOnClickListener(v -> callback.onResult(1, titleLayout.getCurPath(), getCurPid()));
        addView(saveButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
