/*
 * Shows a modal picker over the network-disk listing and turns the user's choice into playlists
 * for the live practice layout held by LiveManager2. onCreate builds the whole view tree in code,
 * including the NetDirLayout, so loadNetDir and updateDownloadProgress work only after the dialog
 * has been created by show or showWithAnimation. loadNetDir installs a DownloadListener whose
 * state codes send picks to applyPicList, applyMusicList or applyFileList. The same listener sends
 * download start and stop requests to the live layout, or to the callback when no layout exists.
 * Results reach the owner through OnActionListener as the string codes "1", "2", "3" and "5".
 */
package com.talletia.zgtclive.views;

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

import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.ThemeColors;
import com.valtarex.views.BaseTextView;
import com.valtarex.views.net_dir.DownloadListener;
import com.valtarex.views.net_dir.NetDirLayout;
import com.valtarex.views.net_dir.NetDirListItemModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talletia.zgtclive.OnActionListener;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.PdfConverter;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.FileNetZoneModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetDiskPickDialog extends Dialog {

    /**
     * Kept so onCreate, which runs after the constructor, can build views with it.
     */
    private Context context;


    /**
     * Animated card that holds the title, close button and listing; it is created in onCreate and
     * is null until then.
     */
    private RelativeLayout dialogRoot;
    private TextView titleText;
    private ImageView closeButton;
    /**
     * Receives action codes: "1" when the window attaches, "2" after an image or PDF list is
     * applied, "3" after a music list, and "5" for download requests when no live layout exists.
     */
    private OnActionListener callback;
    private NetDirLayout netDirLayout;
    private final float ratio=1.5f;
    /**
     * Shared rule map passed to each LayoutUtils call in onCreate; entries are only added and
     * never removed, so each later view gets every rule put before it.
     */
    private HashMap<Integer,Integer> sizeRules=new HashMap<>();
    boolean isShowing=false;


    public NetDiskPickDialog(Context context) {
        super(context, R.style.ZgTcDialogbg);
        this.context=context;
    }

    /**
     * 处理音乐数据
     * @param dataListBean
     */
    private void applyMusicList(NetDirListItemModel.DataListBean dataListBean) {
        List<NetDirListItemModel.DataListBean> data=netDirLayout.getMusicLsit();
        List<NetDirListItemModel.DataListBean> musicBeans = new ArrayList<>();
        // Stays empty when no bean is given, so no entry matches and the reported position stays
        // 0.
        String audioId = "";
        if (dataListBean != null)
        {
            audioId = dataListBean.get_id();
        }
        int nowMusicPos = 0;
        //音的文件处理
        if (data != null && data.size() > 0)
        {
            // i indexes the full source list, so null entries skipped below still count, and if
            // two entries share the id the last one wins. Example: data [A, null, B] with B picked
            // reports position 2 while musicBeans holds two items.
            for (int i = 0; i < data.size(); i++)
            {
                NetDirListItemModel.DataListBean item = data.get(i);
                if (item != null)
                {
                    if (ClickUtils.isEqual(item.get_id(), audioId))
                    {
                        nowMusicPos = i;
                    }
                    NetDirListItemModel.DataListBean musicBean ;
                    // New beans carry only name, id and url, so the live layout never holds the
                    // NetDirLayout's own objects.
                    musicBean = new NetDirListItemModel.DataListBean();
                    musicBean.setName(item.getName());
                    musicBean.set_id(item.get_id());
                    musicBean.setUrl(item.getUrl());
                    musicBeans.add(musicBean);
                }
            }
        }
        // With no live layout the list is dropped, but the callback still fires.
        ZgTcLivePratiseMoreLayout liveZone = LiveManager2.getInstance().getZgTcPratise2Layout();
        if (liveZone != null)
        {
            liveZone.setMusicList(musicBeans);
        }
        if (this.callback != null)
        {
            callback.onAction("3", nowMusicPos, null);
        }
    }

    /**
     * 替换pdf图片列表
     * @param dataListBean
     */
    private void applyFileList(NetDirListItemModel.DataListBean dataListBean) {
        // toString runs before any check, so a null bean would throw; the listener calls this only
        // with non-null data.
        LogUtils2.debug("getPDFList:"+dataListBean.toString());
        // Only beans whose load status is 1, the value stored from
        // FileDownloadUtil.queryDownloadState, are expanded; any other status does nothing, not
        // even the callback.
        if(dataListBean.getLoadStatus()==1){
            // Both cache folders are keyed by the url hash. Example: a hash of 12345 gives images
            // in DTCache/zgtc/12345F and the page source in DTCache/zgtc/12345.
            int hashCode=dataListBean.getUrl().hashCode();
            final String  fileCacheKey=hashCode+"F";
            String fileCachePath = "DTCache/zgtc/" + fileCacheKey;
            String pdfImageCachePath="DTCache/zgtc/" + hashCode;
            FileDownloadUtil.getFolderPath("DTCache/zgtc", false, false);
            final String fileFolder = FileDownloadUtil.getFolderPath(fileCachePath, false, false);
           final String pageFolder= FileDownloadUtil.getFolderPath(pdfImageCachePath, false, false);
            List<String> imageList = FileDownloadUtil.listFilePaths(fileFolder);
            // A missing listing counts as zero images.
            int fileCount = imageList == null ? 0 : imageList.size();
            int pageCount = PdfConverter.getInstance().getPageCount2(pageFolder);
           // When there are fewer images than pages, conversion runs on a background thread, and
           // this method builds the list without waiting for it.
           if(fileCount<pageCount){
               new Thread(){
                   @Override
                   public void run() {
                       PdfConverter.getInstance().savePdfAsImages(fileFolder,pageFolder,hashCode);
                   }
               }.start();

           }

            List<FileNetZoneModel> pdfList= new ArrayList<>();
            LogUtils2.debug("文件夹下图片数量:"+fileCount);
            // One entry per page, not per image: the first fileCount pages use listed paths in
            // listing order, and later pages get the name conversion writes. Example: 5 pages and
            // 2 images give two listed paths, then 12345F/12345-2, -3 and -4.
            for (int i = 0; i < pageCount; i++) {
                String  path=null;
                if(i<fileCount)
                {
                    path=imageList.get(i);
                }else
                {
                     path=fileFolder+"/"+hashCode+"-"+i;
                }
                if(path!=null)
                {
                    FileNetZoneModel pdf=new FileNetZoneModel();
                    // Every page shares the PDF's id, type and name; only the url differs.
                    pdf.setId(dataListBean.get_id());
                    pdf.setFileType(dataListBean.getFileType());
                    pdf.setUrl(path);
                    pdf.setName(dataListBean.getName());
                    pdfList.add(pdf);
                }
            }
            ZgTcLivePratiseMoreLayout liveZone = LiveManager2.getInstance().getZgTcPratise2Layout();
            if (liveZone != null)
            {
                liveZone.setPicList(pdfList);
            }
            if (this.callback != null)
            {
                // Always reports position 0, unlike the image path, which reports the picked
                // index.
                callback.onAction("2", 0, null);
            }

        }
    }

    /**
     * 处理图片列表
     * @param dataListBean
     */
    private void applyPicList(NetDirListItemModel.DataListBean dataListBean) {
        // Same flow as applyMusicList, but it builds FileNetZoneModel items, keeps the file type
        // and reports code "2" with the picked index.
        List<NetDirListItemModel.DataListBean> data = netDirLayout.getPicLsit();
        List<FileNetZoneModel> picBeans = new ArrayList<>();
        String picId = "";
        if (dataListBean != null)
        {
            picId = dataListBean.get_id();
        }
        int nowPicPos = 0;
         //图片文件处理

        if (data != null && data.size() > 0)
        {
            for (int i = 0; i < data.size(); i++)
            {
                NetDirListItemModel.DataListBean item = data.get(i);
                if (item != null)
                {
                    if (ClickUtils.isEqual(item.get_id(), picId))
                    {
                        nowPicPos = i;
                    }

                    FileNetZoneModel picBean = new FileNetZoneModel();
                    picBean.setId(item.get_id());
                    picBean.setFileType(item.getFileType());
                    picBean.setUrl(item.getUrl());
                    picBean.setName(item.getName());

                    picBeans.add(picBean);
                }
            }
        }

        ZgTcLivePratiseMoreLayout liveZone = LiveManager2.getInstance().getZgTcPratise2Layout();
        if (liveZone != null)
        {
            liveZone.setPicList(picBeans);
        }

        if (this.callback != null)
        {
            callback.onAction("2", nowPicPos, null);
        }

    }

    public void closeDialog()
    {
        dismiss();
    }

    public void setCallback(OnActionListener callback)
    {
        this.callback = callback;
    }



    /**
     * 加载网盘文件列表
     */
    public void loadNetDir(String roomId,String lcId,String rootId)
    {

        // School id stays empty unless room info with data is loaded; the data is cast to the
        // room-info bean, so any other data type would throw ClassCastException.
        BaseNetModel baseNetModel = LiveManager2.getInstance().getRoomInfo();
        String schoolId = "";
        if (baseNetModel != null && baseNetModel.getData() != null)
        {
            schoolId = ((WDMLiveRoomInfoModel.DataBean) baseNetModel.getData()).getSchoolId();
        }
        netDirLayout.setLiveMode(roomId, lcId, rootId, schoolId, new DownloadListener() {

            @Override
            public int onDownload(int downloadState, String pathOrId, Object data) {
                // 1 查询下载状态, 2 图片, 3 音乐, 6 PDF, 5 下载或停止下载
                if(downloadState==1){
                    // Only codes 1 and 5 can hand a value back to NetDirLayout; every other path
                    // returns 0.
                    int state=0;
                    try {
                        // The cached url comes from the live layout; if that layout is null the
                        // call throws, the catch prints it, and 0 is returned.
                        String url= LiveManager2.getInstance().getZgTcPratise2Layout().getCachedUrl(pathOrId);
                        // The cache file is named by the url hash inside DTCache/zgtc, the same
                        // hash used for the PDF folders.
                        String   filePath= FileDownloadUtil.getFilePath(url.hashCode()+"","DTCache/zgtc", false,null);
                        LogUtils2.verbose("我判断的图片数据"+filePath+"原地址"+url);
                        state=  FileDownloadUtil.queryDownloadState(filePath,url);
                       LogUtils2.debug( "检查文件下载情况:"+state);
                        NetDirListItemModel.DataListBean dataListBean= (NetDirListItemModel.DataListBean) data;
                        if(dataListBean!=null)
                        {
                            // 下载状态
                            dataListBean.setLoadStatus(state);
                            // Status -3 takes partial progress from FileDownloadUtil, status 1
                            // shows 100, and any other status resets progress to 0.
                            if(state==-3)
                            {
                                dataListBean.setCurProgress(FileDownloadUtil.getDownloadProgress(url,filePath));
                            }else if(state==1)
                            {
                                dataListBean.setCurProgress(100);
                            }else
                            {
                                dataListBean.setCurProgress(0);
                            }

                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return state;
                }else if(downloadState==2)
                {
                    if(data!=null)
                    {
                            applyPicList((NetDirListItemModel.DataListBean) data);
                    }
                }else if(downloadState==3)
                {
                    if(data!=null)
                    {
                        applyMusicList((NetDirListItemModel.DataListBean) data);
                    }
                }else if(downloadState==6)
                {
                    if(data!=null)
                    {
                        applyFileList((NetDirListItemModel.DataListBean) data);
                    }
                }else if(downloadState==5)
                {
                    LogUtils2.debug( "准备下载文件啦");
                    if(data!=null)
                    {
                        NetDirListItemModel.DataListBean dataListBean= (NetDirListItemModel.DataListBean) data;
                      ZgTcLivePratiseMoreLayout liveZone= LiveManager2.getInstance().getZgTcPratise2Layout();
                        if(liveZone!=null)
                            {
                                // The "stop" marker in pathOrId cancels, and the removal result
                                // goes back to NetDirLayout; an enqueue falls through to return 0.
                                if(ClickUtils.isEqual(pathOrId,"stop"))
                                {
                                    // 取消下载
                                    return liveZone.removeDownloadItem(dataListBean.getUrl());
                                }else
                                {
                                    liveZone.enqueueDownload(dataListBean.getFileType(),dataListBean.getUrl(),dataListBean.get_id());
                                }
                            }else
                            {
                                // With no live layout the request goes to the owner: position 1
                                // for stop, 0 for start, with the bean as data.
                                if(callback!=null)
                                {
                                    if(ClickUtils.isEqual(pathOrId,"stop"))
                                    {
                                        callback.onAction("5",1,dataListBean);
                                    }else
                                    {
                                        callback.onAction("5",0,dataListBean);
                                    }
                                }

                            }
                    }

                }
                return 0;
            }
        });
        netDirLayout.refreshTitleLayout();
        netDirLayout.refreshList("直播");
    }

    /**
     *设置下载进度条
     * @param type
     * @param state
     * @param id
     */
    public void updateDownloadProgress(int type,int state,String id)
    {
        LogUtils2.verbose("我要下载的文件了 准备更新数据了"+type+"进度"+state+"ID"+id);
        // Forwards straight to NetDirLayout, so onCreate must already have built the layout.
        netDirLayout.updateDownloadPos(type, state, id);
    }

    /**
     * 显示弹窗，带动画效果
     */
    public void showWithAnimation() {
        try {
            // show comes first because it runs onCreate, so dialogRoot exists before the animators
            // are built on it.
            show();

            AnimatorSet animatorSet = new AnimatorSet();
            // The card grows from 40% to full size while turning from 60 degrees about Y to flat;
            // all three run together for 200 ms.
            ObjectAnimator
                    animScaleX = ObjectAnimator.ofFloat(this.dialogRoot, "scaleX", 0.4f, 1f),
                    animScaleY = ObjectAnimator.ofFloat(this.dialogRoot, "scaleY", 0.4f, 1f),
                    animRotationY = ObjectAnimator.ofFloat(this.dialogRoot, "rotationY", 60f, 0.0f);

            animatorSet.play(animScaleX).with(animScaleY).with(animRotationY);
            animatorSet.setDuration(200);
            animatorSet.start();

        }catch(Exception e)
        {
            // Any failure from show or the animation is printed and swallowed, so the caller sees
            // no error.
            e.printStackTrace();
        }
    }

    /**
     * 通知小窗口已经显示了
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.callback != null)
        {
            callback.onAction("1", 0, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width and height are both scaled by screen width, so the card keeps a fixed 1125:945
        // ratio on every screen.
        int scW = LayoutUtils.scaleWidthPx(1125f);
        int scH = LayoutUtils.scaleWidthPx(945f);

        // Full-window container in which the card is centred.
        RelativeLayout bgroot= new RelativeLayout(context);
        bgroot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(bgroot);
        this.dialogRoot=new  RelativeLayout(context);
        {
            // The centre rule is the first entry in the shared map, so it also applies to every
            // view placed with the map below.
            sizeRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            LayoutUtils.setRelativeSizeAndRules(this.dialogRoot, scW, scH, sizeRules);

            LayoutUtils.setSolidBackground(this.dialogRoot, ThemeColors.INSTANCE.getColorWhite(), LayoutUtils.scaleWidthFloat(18f), false);

            bgroot.addView(this.dialogRoot);
        }

        this.titleText = new BaseTextView(context);
        this.titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        // The title sits 60 scaled units below the top of the card.
        LayoutUtils.setRelativeLayoutRules(this.titleText, LayoutUtils.MATCH_PARENT, LayoutUtils.WRAP_CONTENT,
                LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(60f), LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, sizeRules);
        LayoutUtils.setTextStyle(this.titleText, ThemeColors.INSTANCE.getColorBlue(), LayoutUtils.scaleWidthPx(51f));
        this.titleText.setText("选择网盘文件");
        this.dialogRoot.addView(this.titleText);

        this.closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        {
            // Adds right alignment to the map, which then also reaches netDirLayout below.
            sizeRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            LayoutUtils.setRelativeLayoutRules(this.closeButton, LayoutUtils.scaleWidthPx(75f), LayoutUtils.scaleWidthPx(75f),
                    LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                    sizeRules);
            // Padding of 22.5 on each side of the 75-unit touch area leaves 30 units for the icon
            // itself.
            int closeSize = LayoutUtils.scaleWidthPx(22.5f);
            closeButton.setPadding(closeSize, closeSize, closeSize, closeSize);
        }
        this.closeButton.setImageResource(R.drawable.zgtc_guanbi);
        this.dialogRoot.addView(this.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });


        netDirLayout=new NetDirLayout(context,88);
        {
            // A top margin of 135 scaled units puts the listing below the title and close button.
            LayoutUtils.setRelativeLayoutRules(netDirLayout, LayoutUtils.MATCH_PARENT,
                    LayoutUtils.MATCH_PARENT,
                    LayoutUtils.NO_MARGIN, LayoutUtils.scaleWidthPx(135f),
                    LayoutUtils.NO_MARGIN, LayoutUtils.NO_MARGIN,
                    sizeRules);
        }

        this.dialogRoot.addView(netDirLayout);
        SmartRefreshLayout refreshLayout=netDirLayout.refreshLayout;
        // Pull-to-refresh is turned off, while overscroll drag and bounce stay on, so the list
        // still stretches at its edges.
        if(refreshLayout!=null)
        {
            // 配置刷新控件
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableOverScrollDrag(true);
            refreshLayout.setEnableOverScrollBounce(true);

        }
    }

    public void updateFileList(List<FileNetZoneModel> fileList) {
    }
}
