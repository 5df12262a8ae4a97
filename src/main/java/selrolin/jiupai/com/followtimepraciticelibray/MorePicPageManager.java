/*
 * Keeps the ordered list of pages for a multi-picture template, together with the current page
 * index, the previous/next flags and the "current/total" page text. Every mutator that changes the
 * list or the index runs under one shared lock. Each mutator then recomputes the flags and text,
 * so they follow the list. Before leaving the current page, next, previous and addPage give it a
 * file name built from its mIndex and a full path in the practice cache directory. createPdf and
 * createZip later gather those .mm files, plus the shared slp file, into one export file. The
 * constructor seeds a single blank page and the toolbar parameters; initLayout must be called
 * separately before the image, thumbnail and QR popup parameters are non-null.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.text.TextUtils;

import app.player.callback.EventHandler;
import app.display.FileUtil;
import com.quanebex.baselibray.baseui.ViewLayoutHelper;
import com.quanebex.baselibray.models.FTPMorePicLocalModel;
import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.models.MTextVParamsModel;
import com.zalrabex.bl.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图模板
 * 存储数据 更多操作
 */
public class MorePicPageManager extends ViewLayoutHelper {

    public final int layoutType1 = 1;
    public final int layoutTypeMinus11 = -11;
    public final int layoutType11 = 11;
    public final int layoutType2 = 2;
    public final int layoutTypeMinus21 = -21;
    public final int layoutType21 = 21;
    public final int layoutType3 = 3;
    public final int layoutType30 = 30;
    public final int layoutType31 = 31;
    public final int layoutType32 = 32;
    public final int layoutTypeMinus31 = -31;
    public final int layoutType4 = 4;
    public final int layoutTypeMinus41 = -41;
    public final int layoutType41 = 41;
    public final int layoutType5 = 5;
    public final int layoutTypeMinus51 = -51;
    public final int layoutType51 = 51;
    public final int layoutType6 = 6;
    public final int layoutTypeMinus61 = -61;
    public final int layoutType61 = 61;

    /**
     * Extension of the per-page files; it names pages when they are saved and filters the files
     * that go into the PDF and zip exports.
     */
    public final String mmExt = ".mm";
    public final String pdfExt = ".pdf";
    public final String zipExt = ".zip";

    public String layoutConfigTag = "FTPMorePicLayoutConfig";

    public List<FTPMorePicLocalModel> pages = new ArrayList<>();

    public EventHandler listener;
    public int currentIndex;
    public boolean hasPrevious;
    public boolean hasNext;
    public String pageText;
    MParamsModel btnPrevParams;
    MParamsModel btnNextParams;
    MParamsModel btnAddParams;
    MParamsModel btnDeleteParams;
    int iconGap;
    MParamsModel btnSaveParams;
    int titleColor;
    float titleTextSize;
    MParamsModel pageTextParams;
    MParamsModel closeButtonParams;
    public MParamsModel mainImageParams;
    public float pageTextSize;
    public MParamsModel thumbParams;
    public MParamsModel bgParams;
    public MParamsModel thumbParamsWide;
    public int pageTextGap;
    public MTextVParamsModel pageTextModel;
    // the download QR popup (FTPQcShowLayout)
    public MParamsModel qcContainerModel;
    public MParamsModel qcBgModel;
    public float qcCornerRadius;
    public MParamsModel qcProgressModel;
    public MParamsModel qcImageModel;
    public int qcImagePadding;
    public MTextVParamsModel qcTipModel;

    private String zipPath = "";
    /**
     * A page that has not been saved yet uses this value as both its name and its local path, so
     * getLocalPath returns it for blank pages.
     */
    public String emptyName = "nomal";//空白页缺省的名字

    /**
     * Only ever incremented, except when init2 resets it to 0, so each page created since the last
     * reset gets an mIndex no other page had; for example, after creating pages 0, 1 and 2 and
     * deleting 1, the next page gets 3.
     */
    int nextPageIndex;

    private boolean modified;
    private boolean needBg;//是否需要背景

    /**
     * Guards pages and currentIndex in the synchronized methods; getCurrentModel, isCurrentNeedBg
     * and getLocalPath read them without taking it.
     */
    private Object lock = new Object();

    /**
     * Builds the PDF path in the cache directory, naming it with index 0 and the .pdf extension,
     * and stores it in pdfPath so getPdfPath returns it afterwards; the result is whatever
     * FileUtil reports for the page list.
     */
    public boolean createPdf(int width, int height) {
        Logger.log("即将创建PDF w" + width + "h=" + height);
        synchronized (lock) {
            String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
            String name = PracticeStateManager.getInstance().buildFileName(0, pdfExt);
            pdfPath = root + File.separator + name;
            return FileUtil.createPdfFromImages(pages, mmExt, width, height, pdfPath, getSlpPath());
        }
    }

    /**
     * Gives the current page its file name from buildFileName(mIndex, ".mm"), its full path under
     * the cache root, and the manager-wide background flag; next, previous and addPage perform the
     * same steps before they move.
     */
    public void refreshCurrentModel() {
        synchronized (lock) {
            String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
            FTPMorePicLocalModel fstModel = getCurrentModel();
            if (fstModel != null) {
                String name = PracticeStateManager.getInstance().buildFileName(fstModel.getmIndex(), mmExt);
                String fullPath = root + File.separator + name;
                fstModel.setmName(name);
                fstModel.setmLoacalPath(fullPath);
                fstModel.setNeedBg(isNeedBg());
            }
        }
    }

    /**
     * Zips the .mm files under the cache root, plus the slp file, into a file named with index 0
     * and ".zip", and records the path for getZipPath.
     */
    public boolean createZip() {
        synchronized (lock) {
            String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
            String name = PracticeStateManager.getInstance().buildFileName(0, zipExt);
            zipPath = root + File.separator + name;
            return FileUtil.zipFiles(root, mmExt, zipPath, getSlpPath());
        }
    }

    /**
     * Removes the current page and steps back one, clamping at 0. For example, with 3 pages and
     * index 2, the third page goes, the index becomes 1 and the text becomes "2/2". With 1 page
     * and index 0, the list empties, the index clamps to 0, and a fresh blank page is added,
     * giving "1/1".
     */
    public void deletePage() {
        synchronized (lock) {
            Logger.log("删除一页 前" + currentIndex + "缓存数据" + pages.toString());
            if (currentIndex < pages.size()) {
                pages.remove(currentIndex);
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }

                Logger.log("删除一页 后" + currentIndex + "缓存数据" + pages.toString());

                //防止没有页面
                if (pages.size() == 0) {
                    // Refills an emptied list, so currentIndex 0 stays valid for getCurrentModel
                    // and the page text never shows a zero total.
                    FTPMorePicLocalModel FTPMorePicLocalModel = new FTPMorePicLocalModel();
                    FTPMorePicLocalModel.setmName(emptyName);
                    FTPMorePicLocalModel.setmLoacalPath(emptyName);
                    FTPMorePicLocalModel.setmIndex(nextPageIndex);
                    FTPMorePicLocalModel.setNeedBg(isNeedBg());
                    pages.add(FTPMorePicLocalModel);
                    nextPageIndex++;
                }

                updateNavigationFlags();
                updatePageText();

                // Also clears the loading flag, because setModified resets it.
                setModified(true);
            } else {
                Logger.warn("当前进度超出缓存数据");
            }
        }
    }

    /**
     * Has no bounds check and relies on the mutators keeping currentIndex inside the list; an
     * out-of-range index makes List.get throw.
     */
    public FTPMorePicLocalModel getCurrentModel() {
        return pages.get(currentIndex);
    }

    //当前页是否需要背景
    public boolean isCurrentNeedBg() {
        FTPMorePicLocalModel model = pages.get(currentIndex);
        if (model != null) {
            return model.isNeedBg();
        }
        return false;
    }

    public int getPageCount() {
        synchronized (lock) {
            return pages.size();
        }
    }


    //slp文件路径，首次调用时生成
    public String getSlpPath() {
        if (TextUtils.isEmpty(slpPath)) {
            slpPath = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false) + File.separator + "slp.mm";
        }
        return slpPath;
    }

    private String slpPath;
    private String pdfPath = "";

    public String getPdfPath() {
        return pdfPath;
    }

    /**
     * The index must be within the list or List.get throws; a blank page returns emptyName rather
     * than a real file path.
     */
    public String getLocalPath(int index) {
        FTPMorePicLocalModel FTPMorePicLocalModel = pages.get(index);
        if (FTPMorePicLocalModel != null) {
            return FTPMorePicLocalModel.getmLoacalPath();
        }
        return "";
    }

    //    zip路径信息
    public String getZipPath() {
        return zipPath;
    }

    public MorePicPageManager() {
        init2();
    }

    /**
     * Resets to exactly one blank page with mIndex 0 and the text "1/1". Unlike addPage and
     * deletePage, it does not set the page's background flag, so the model's default applies.
     */
    public void init2() {
        nextPageIndex = 0;
        pages = new ArrayList<>();
        FTPMorePicLocalModel FTPMorePicLocalModel = new FTPMorePicLocalModel();
        FTPMorePicLocalModel.setmName(emptyName);
        FTPMorePicLocalModel.setmLoacalPath(emptyName);
        FTPMorePicLocalModel.setmIndex(nextPageIndex);
        pages.add(FTPMorePicLocalModel);
        nextPageIndex++;
        currentIndex = 0;

        hasPrevious = false;
        hasNext = false;
        pageText = "1/1";
        this.btnPrevParams = createParams(140, 68, 1182, 35);
        this.btnNextParams = createParams(140, 68, 1362, 35);
        this.btnAddParams = createParams(140, 68, 1542, 35);
        this.btnDeleteParams = createParams(54, 68, 1702, 35);
        this.iconGap = ptToPx(7);
        this.btnSaveParams = createParams(80, 68, 1761, 35);
        this.titleColor = getColor2(R.color.black_5d5c66);
        this.titleTextSize = ptToPx(28);
        this.closeButtonParams = createParams(54, 68, 1846, 35);
        this.pageTextParams = createParams(748, 88, 1172, 25);
    }

    /**
     * Separate from the constructor; mainImageParams, the thumbnail, text and QR popup parameters
     * stay null until this runs. Pt values are converted through ptToPx.
     */
    public void initLayout() {
        mainImageParams = createPtParams(614, 614, 653, 183);
        pageTextSize = ptToPx(40);
        bgParams = createPtParams(600, 600, 14, 14);
        thumbParams = createPtParams(264, 264, 175, 90);
        thumbParamsWide = createPtParams(364, 364, 125, 90);
        pageTextGap = ptToPx(10);
        pageTextModel = createPtTextParams(matchValue, wrapValue, 0, 470);
        pageTextModel.setTxtParams(ptToPx(42), getColor2(R.color.black_5d5c66), 0, "");
        qcContainerModel = createPtParams(matchValue, matchValue, 0, 0);
        qcBgModel = createPtParams(614, 700, 653, 150);
        qcCornerRadius = ptToPx(20);
        qcImageModel = createPtParams(500, 500, 710, 180);
        qcImagePadding = ptToPx(10);
        qcProgressModel = createPtParams(120, 120, 900, 370);
        qcTipModel = createPtTextParams(614, 80, 653, 720);
        qcTipModel.setTxtParams(ptToPx(36), getColor2(R.color.black_5d5c66), 0, "");
    }


    public boolean isModified() {
        return modified;
    }

    public boolean isNeedBg() {
        return needBg;
    }

    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void next() {
        synchronized (lock) {
            // Does nothing on the last page. For example, with 4 pages, only indices 0 to 2 can
            // advance.
            if (currentIndex < getPageCount() - 1) {
                String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
                FTPMorePicLocalModel fstModel = getCurrentModel();
                // Names the page being left before the index moves, so its saved file path
                // replaces the emptyName placeholder.
                if (fstModel != null) {
                    String name = PracticeStateManager.getInstance().buildFileName(fstModel.getmIndex(), mmExt);
                    String fullPath = root + File.separator + name;
                    fstModel.setmName(name);
                    fstModel.setmLoacalPath(fullPath);
                    fstModel.setNeedBg(isNeedBg());
                }

                currentIndex++;
                updateNavigationFlags();
                updatePageText();
            }
        }
    }

    public void dispatchEvent(String sender, int eventCode, Object para) {
        if (listener != null)
            listener.onEvent(sender, eventCode, para);
    }


    /**
     * Any change to the modified state also ends the loading state.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
        setLoading(false);
    }

    public void setListener(EventHandler listener) {
        this.listener = listener;
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * Inserts a blank page right after the current one and moves onto it. For example, pages [A,
     * B] at index 0 become [A, new, B]; A is named, the index becomes 1 and the text becomes
     * "2/3".
     */
    public void addPage() {
        synchronized (lock) {
            Logger.log("增加缓存 前" + currentIndex + "缓存数据" + pages.toString());
            int pagesize = pages.size();
            FTPMorePicLocalModel FTPMorePicLocalModel = new FTPMorePicLocalModel();
            FTPMorePicLocalModel.setmName(emptyName);
            FTPMorePicLocalModel.setmLoacalPath(emptyName);
            FTPMorePicLocalModel.setmIndex(nextPageIndex);
            FTPMorePicLocalModel.setNeedBg(isNeedBg());
            if (pagesize <= 0) {
                pages.add(FTPMorePicLocalModel);
            } else {
                pages.add(currentIndex + 1, FTPMorePicLocalModel);
            }
            nextPageIndex++;

            String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
            // The insertion happens after the current position, so currentIndex still points at
            // the page being left here and that page is the one that gets named.
            FTPMorePicLocalModel fstModel = getCurrentModel();
            if (fstModel != null) {
                String name = PracticeStateManager.getInstance().buildFileName(fstModel.getmIndex(), mmExt);
                String fullPath = root + File.separator + name;
                fstModel.setmName(name);
                fstModel.setmLoacalPath(fullPath);
                fstModel.setNeedBg(isNeedBg());
            }

            currentIndex++;
            Logger.log("增加缓存 后" + currentIndex + "缓存数据" + pages.toString());
            updateNavigationFlags();
            updatePageText();
            setModified(true);
        }

    }

    public void previous() {
        synchronized (lock) {
            // Does nothing on the first page; otherwise it names the page being left, mirroring
            // next.
            if (currentIndex > 0) {
                String root = FileUtil.createDirectories(PracticeStateManager.getInstance().getCachePath(), false);
                FTPMorePicLocalModel fstModel = getCurrentModel();
                if (fstModel != null) {
                    String name = PracticeStateManager.getInstance().buildFileName(fstModel.getmIndex(), mmExt);
                    String fullPath = root + File.separator + name;
                    fstModel.setmName(name);
                    fstModel.setmLoacalPath(fullPath);
                    fstModel.setNeedBg(isNeedBg());
                }
                currentIndex--;
                updateNavigationFlags();
                updatePageText();
            }
        }

    }

    /**
     * hasNext is false only on the last page and hasPrevious only at index 0. For example, with 3
     * pages at index 1, both are true.
     */
    public void updateNavigationFlags() {
        try {
            if (pages.size() == currentIndex + 1) {//下一页
                hasNext = false;
            } else {
                hasNext = true;
            }

            if (currentIndex == 0) {
                hasPrevious = false;
            } else {
                hasPrevious = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-based position over the total; for example, index 0 of 4 pages gives "1/4".
     */
    public void updatePageText() {
        pageText = (currentIndex + 1) + "/" + pages.size();
    }


    /**
     * After this, dispatchEvent drops events until setListener is called again.
     */
    public void clearListener() {
        listener = null;
    }
}
