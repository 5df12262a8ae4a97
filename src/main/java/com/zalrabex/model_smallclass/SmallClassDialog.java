/*
 * Dialog that lists the class's network-drive files in a NetDirLayout and turns taps on them into
 * actions on the live class player. onCreate builds the views, so loadFiles and
 * updateDownloadProgress, which use netDirLayout, need the dialog created first. loadFiles wires a
 * DownloadListener whose actionFlag picks the branch: 1 checks the local download state, 2 images,
 * 3 music, 5 starting or stopping a download, 6 PDFs. Image, music and PDF taps build lists for
 * the root or anchor layout held by RTCPlayManage, then pass a string action code and a position
 * to the OnActionListener.
 */
package com.zalrabex.model_smallclass;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.FileDownloadUtil;
import app.display.LayoutUtils;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.ThemeColors;
import com.valtarex.views.BaseTextView;
import com.valtarex.views.net_dir.DownloadListener;
import com.valtarex.views.net_dir.NetDirLayout;
import com.valtarex.views.net_dir.NetDirListItemModel;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel;
import com.zalrabex.model_smallclass.manage.RTCPlayManage;
import com.zalrabex.model_smallclass.view.RTCRootLayout;
import com.talletia.zgtclive.OnActionListener;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.PdfConverter;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.FileNetZoneModel;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：小班课源文件选择界面
 */
public class SmallClassDialog extends Dialog {

    /**
     * Centred white panel holding the title, close button and file list; it is also what the show
     * animation scales and turns.
     */
    private RelativeLayout container;
    private Context context;
    private TextView titleView;
    private ImageView closeButton;
    //刷新根部控件
    private NetDirLayout netDirLayout;
    //存放布局规则
    private HashMap<Integer, Integer> layoutRules = new HashMap<>();
    private OnActionListener listener;

    /**
     * Keeps the context for building the views in onCreate; the dialog uses the ZgTcDialogbg
     * style.
     */
    public SmallClassDialog(Context mContext) {
        super(mContext, R.style.ZgTcDialogbg);
        this.context = mContext;
    }


    public void dismissDialog() {
        dismiss();
    }


    /**
     * Receives the string action codes "1", "2", "3" and "5" with a position and, for downloads,
     * the item.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 加载文件(传进来的部分参数需要注意)
     *
     * @param classId
     * @param className
     * @param userId
     */
    public void loadFiles(String classId, String className, String userId) {
        // The school id comes from the current mix info and is empty when none is set.
        SmallClassInfoModel.MixInfo mixInfo = RTCPlayManage.getInstance().getMixInfo();
        String schoolId = (mixInfo != null) ? mixInfo.getSchoolId() : "";
        // The listener's int return is the result per flag: the download state for flag 1, the
        // removal result for a stop on flag 5 when the practise layout exists, and 0 otherwise.
        netDirLayout.setLiveMode(classId, className, userId, schoolId, new DownloadListener() {
            @Override
            public int onDownload(int actionFlag, String actionMsg, Object content) {
                //返回0无事发生
                if (actionFlag == 1) {
                    LogUtils2.debug("准备检测文件数据下载情况");
                    // Stays 0 when anything in the lookup below throws, and that 0 is returned.
                    int downloadState = 0;
                    try {
                        String filePath = RTCPlayManage.getInstance().getRtcRootLayout().getRtcPlayKitLayout().getAnchorLayout().buildPlayUrl(actionMsg);
                        // The local name is the hash code of the built play URL, placed under
                        // DTCache/zgtc.
                        String folderPath = FileDownloadUtil.getFilePath("" + filePath.hashCode(), "DTCache/zgtc", false, null);
                        LogUtils2.info("我判断的图片数据" + folderPath + "原地址" + filePath);
                        downloadState = FileDownloadUtil.queryDownloadState(folderPath, filePath);
                        LogUtils2.debug("检查文件下载情况:" + downloadState);
                        // content is the list row; its status and progress are set in place so the
                        // row can show them.
                        NetDirListItemModel.DataListBean itemModel = (NetDirListItemModel.DataListBean) content;
                        if (content != null) {
                            itemModel.setLoadStatus(downloadState);
                            // State -3 reads partial progress from FileDownloadUtil, 1 counts as
                            // complete at 100, and every other state resets progress to 0.
                            if (downloadState == -3) {
                                itemModel.setCurProgress(FileDownloadUtil.getDownloadProgress(filePath, folderPath));
                            } else if (downloadState == 1) {
                                itemModel.setCurProgress(100);
                            } else {
                                itemModel.setCurProgress(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return downloadState;
                } else if (actionFlag == 2) {
                    if (content != null) {
                        NetDirListItemModel.DataListBean itemModel = (NetDirListItemModel.DataListBean) content;
                        handleImageClick(itemModel);
                    }
                } else if (actionFlag == 3) {
                    if (content != null) {
                        NetDirListItemModel.DataListBean itemModel = (NetDirListItemModel.DataListBean) content;
                        handleMusicClick(itemModel);
                    }
                } else if (actionFlag == 6) {
                    if (content != null) {
                        NetDirListItemModel.DataListBean itemModel = (NetDirListItemModel.DataListBean) content;
                        handlePdfClick(itemModel);
                    }
                } else if (actionFlag == 5) {
                    LogUtils2.debug("准备下载文件啦");
                    //使用zgtclive 下载方法
                    if (content != null) {
                        NetDirListItemModel.DataListBean itemModel = (NetDirListItemModel.DataListBean) content;
                        // When the practise layout exists it runs the download queue itself;
                        // otherwise the request goes to the OnActionListener as action "5" with 1
                        // for stop and 0 for start.
                        ZgTcLivePratiseMoreLayout lay = LiveManager2.getInstance().getZgTcPratise2Layout();
                        //lay->移除下载列表
                        if (lay != null) {
                            // actionMsg "stop" removes the URL from the queue and returns that
                            // call's result; any other message enqueues the file by type, URL and
                            // id.
                            if (ClickUtils.isSame(actionMsg, "stop")) {
                                return lay.removeDownloadItem(itemModel.getUrl());
                            } else {
                                lay.enqueueDownload(itemModel.getFileType(), itemModel.getUrl(), itemModel.get_id());
                            }

                        } else {
                            if (listener != null) {
                                if (ClickUtils.isSame(actionMsg, "stop")) {
                                    //暂停
                                    listener.onAction("5", 1, itemModel);
                                } else {
                                    //下载文件
                                    listener.onAction("5", 0, itemModel);
                                }

                            }

                        }

                    }
                }


                // Reached by every branch that does not return early, and by flags with no branch.
                return 0;
            }
        });
        netDirLayout.refreshTitleLayout();
        netDirLayout.refreshList("直播");

    }


    /**
     * Copies name, id and URL of each non-null entry in the drive's music list into new beans for
     * the root layout, and keeps the tapped item's index for the listener.
     */
    private void handleMusicClick(NetDirListItemModel.DataListBean itemModel) {
        List<NetDirListItemModel.DataListBean> musicLsit = netDirLayout.getMusicLsit();
        List<NetDirListItemModel.DataListBean> musicDataList = new ArrayList<>();
        String getId = itemModel != null ? itemModel.get_id() : "";
        // Stays 0 when the tapped id is not found; with duplicate ids the last match wins.
        int position = 0;
        if (musicLsit != null && musicLsit.size() > 0) {
            for (int i = 0; i < musicLsit.size(); i++) {
                NetDirListItemModel.DataListBean item = musicLsit.get(i);
                if (item != null) {
                    if (ClickUtils.isSame(item.get_id(), getId)) {
                        position = i;
                    }
                    NetDirListItemModel.DataListBean absModel = new NetDirListItemModel.DataListBean();
                    absModel.setName(item.getName());
                    absModel.set_id(item.get_id());
                    absModel.setUrl(item.getUrl());
                    musicDataList.add(absModel);
                }
            }
        }
        RTCRootLayout rtcRootLayout = RTCPlayManage.getInstance().getRtcRootLayout();
        if (rtcRootLayout != null) {
            rtcRootLayout.setMusicList(musicDataList);

        } else {
            // Shown only when there is no root layout; the listener is still told below.
            ToastUtils.showToast("为空");
        }


        if (listener != null) {
            listener.onAction("3", position, null);
        }


    }

    /**
     * 处理pdf源文件的点击，下载需要时间
     *
     * @param itemModel
     */
    private void handlePdfClick(NetDirListItemModel.DataListBean itemModel) {
        LogUtils2.debug("getPDFList:" + itemModel.toString());
        // Acts only when the row's load status is 1; for any other status the tap does nothing
        // here.
        if (itemModel.getLoadStatus() == 1) {
            // Both paths derive from the URL's hash code: the source at DTCache/zgtc/<hash> and
            // the image folder at DTCache/zgtc/<hash>F, e.g. hash 12345 gives .../12345 and
            // .../12345F.
            final int filepathHash = itemModel.getUrl().hashCode();
            String picPath = filepathHash + "F";

            String localPath = "DTCache/zgtc/" + filepathHash;

            String folderPathF = "DTCache/zgtc/" + picPath;


            FileDownloadUtil.getFolderPath("DTCache/zgtc", false, false);
            final String folderPath = FileDownloadUtil.getFolderPath(folderPathF, false, false);
            final String localFolderPath = FileDownloadUtil.getFolderPath(localPath, false, false);

            //先获取文件夹地址列表
            List<String> filePaths = FileDownloadUtil.listFilePaths(folderPath);
            int fileSize = filePaths == null ? 0 : filePaths.size();
            int pageCount = PdfConverter.getInstance().getPageCount2(localFolderPath);
            // With fewer images than the PDF has pages, conversion runs on a new thread and this
            // method goes on without waiting.
            if (fileSize < pageCount) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        PdfConverter.getInstance().savePdfAsImages(folderPath, localFolderPath, filepathHash);
                    }
                };
                thread.start();
            }
            List<FileNetZoneModel> picList = new ArrayList<>();
            LogUtils2.debug("文件夹下图片数量:" + fileSize);
            // One entry per page: existing files fill the first fileSize slots and the rest get
            // <folder>/<hash>-<i>, e.g. 2 of 5 pages present gives 2 listed paths and 3 built
            // ones; files past pageCount are left out.
            for (int i = 0; i < pageCount; i++) {
                String path;
                if (i < fileSize) {
                    path = filePaths.get(i);
                } else {
                    path = folderPath + "/" + filepathHash + "-" + i;
                }
                if (path != null) {
                    FileNetZoneModel tmpModel = new FileNetZoneModel();
                    tmpModel.setId(itemModel.get_id());
                    tmpModel.setFileType(itemModel.getFileType());
                    tmpModel.setUrl(path);
                    tmpModel.setName(itemModel.getName());
                    picList.add(tmpModel);
                }
            }
            LogUtils2.debug("点击的PDF图片数量:" + picList.size());
            // The pages go to the anchor layout and the listener gets action "2" at position 0,
            // the first page.
            RTCPlayManage.getInstance().getRtcRootLayout().getRtcPlayKitLayout().getAnchorLayout().setPicList(picList);
            if (listener != null) {
                listener.onAction("2", 0, null);
            }


        }
    }


    /**
     * 处理图片源文件的点击
     *
     * @param itemModel
     */
    private void handleImageClick(NetDirListItemModel.DataListBean itemModel) {
        // Builds a FileNetZoneModel for each non-null image in the drive list so the anchor layout
        // can page through them all, and sends the tapped item's index, or 0 if not found, with
        // action "2".
        List<NetDirListItemModel.DataListBean> picLsit = netDirLayout.getPicLsit();
        List<FileNetZoneModel> picDataList = new ArrayList<>();
        String getId = itemModel != null ? itemModel.get_id() : "";
        int position = 0;
        if (picLsit != null && picLsit.size() > 0) {
            for (int i = 0; i < picLsit.size(); i++) {
                NetDirListItemModel.DataListBean item = picLsit.get(i);
                if (item != null) {
                    if (ClickUtils.isSame(item.get_id(), getId)) {
                        position = i;
                    }
                    FileNetZoneModel tmpModel = new FileNetZoneModel();
                    tmpModel.setId(item.get_id());
                    tmpModel.setFileType(item.getFileType());
                    tmpModel.setUrl(item.getUrl());
                    tmpModel.setName(item.getName());
                    picDataList.add(tmpModel);
                }

            }

        }
        LogUtils2.debug("点击了图片:" + (picDataList.isEmpty() ? "" : picDataList.get(0).toString()));
        RTCPlayManage.getInstance().getRtcRootLayout().getRtcPlayKitLayout().getAnchorLayout().setPicList(picDataList);
        if (listener != null) {
            listener.onAction("2", position, null);
        }
    }


    /**
     * 主动刷新下载进度
     */
    public void updateDownloadProgress(int position, int progress, String id) {
        // Forwards progress from an outside downloader to the matching list row.
        LogUtils2.info("我要下载的文件了 准备更新数据了" + position + "进度" + progress + "ID" + id);
        netDirLayout.updateDownloadPos(position, progress, id);

    }


    /**
     * 带动画的显示
     */
    public void showWithAnimation() {
        // show() comes first so the dialog runs onCreate and container exists; the panel then
        // grows from 40% to full size while turning from 60 to 0 degrees about Y over 200 ms.
        try {
            super.show();
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleXAnimatior = ObjectAnimator.ofFloat(container, "scaleX", 0.4f, 1.0f);
            ObjectAnimator scaleYAnimatior = ObjectAnimator.ofFloat(container, "scaleY", 0.4f, 1.0f);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(container, "rotationY", 60f, 0f);
            set.play(scaleXAnimatior).with(scaleYAnimatior).with(rotationAnimator);
            set.setDuration(200);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final float scale = 1.5f;


    boolean loaded = false;

    @Override
    public void onAttachedToWindow() {
        // Each time the dialog's window is attached the listener gets action "1" with position 0.
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAction("1", 0, null);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole view tree in code: a full-screen root, a centred white panel 1125 by
        // 945 in scaled units, a title, a close button and the file list.
        super.onCreate(savedInstanceState);

        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);

        container = new RelativeLayout(context);
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeSizeAndRules(container, LayoutUtils.scaleWidthPx(1125), LayoutUtils.scaleWidthPx(945), layoutRules);
        LayoutUtils.setSolidBackground(container, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthFloat(18), false);
        rootView.addView(container);


        titleView = new BaseTextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutUtils.setRelativeLayoutRules(titleView, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(60), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        LayoutUtils.setTextStyle(titleView, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(51));
        titleView.setText("选择网盘文件");
        container.addView(titleView);

        closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // layoutRules is one shared map that is never cleared, so from here on it holds both
        // CENTER_IN_PARENT and ALIGN_PARENT_RIGHT, and the same map is passed again for
        // netDirLayout.
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LayoutUtils.setRelativeLayoutRules(closeButton, LayoutUtils.scaleWidthPx(75), LayoutUtils.scaleWidthPx(75), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        int addPadding = LayoutUtils.scaleWidthPx(22.5f);
        closeButton.setPadding(addPadding, addPadding, addPadding, addPadding);
        closeButton.setImageResource(R.drawable.zgtc_guanbi);
        container.addView(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        //刷新的子布局
        netDirLayout = new NetDirLayout(context, 88);

        LayoutUtils.setRelativeLayoutRules(netDirLayout, LayoutUtils.MATCH_PARENT, LayoutUtils.MATCH_PARENT, LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(135), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, layoutRules);
        container.addView(netDirLayout);

        // Pull-to-refresh is turned off while over-scroll drag and bounce stay on; the null check
        // covers a NetDirLayout that has no refresh layout.
        if (netDirLayout.refreshLayout != null) {
            netDirLayout.refreshLayout.setEnableRefresh(false);
            netDirLayout.refreshLayout.setEnableOverScrollDrag(true);
            netDirLayout.refreshLayout.setEnableOverScrollBounce(true);
        }

    }


}
