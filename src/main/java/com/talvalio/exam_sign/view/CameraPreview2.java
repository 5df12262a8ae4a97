/*
 * Drives a legacy android.hardware.Camera preview on a TextureView, runs Android's FaceDetector on
 * preview frames, and takes one photo as soon as a face is found. The TextureView listener opens
 * the camera when its surface appears and releases it when the surface goes away. openCamera sets
 * the display rotation and the preview and picture sizes, then registers this object for frames.
 * Each accepted frame goes to a FrameThread that converts, rotates and scans it; a confident face
 * triggers takePicture, and JpegCallback rotates the JPEG on a worker thread and hands a bitmap or
 * a saved file path to the CameraListener. The processing flag limits analysis to one frame at a
 * time, and shouldDetect limits capture to a single shot until resumePreview.
 */
package com.talvalio.exam_sign.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import androidx.annotation.Nullable;
import android.view.Surface;
import android.view.TextureView;

import com.dorlelor.utils.tools.ImageUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机预览类（可调用面部识别）
 */
public class CameraPreview2 implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Stored in onSurfaceTextureAvailable and used as the target size when preview and picture
     * sizes are chosen. Both are zero until then, and in that case applyPreviewAndPictureSizes
     * keeps the camera's default sizes.
     */
    private int previewHeight;                      //相机预览的高度
    private int previewWidth;                       //相机预览的宽度

    private Context context;                        //上下文
    /**
     * Filled from ScreenUtils.getScreenWidth. getOptimalPictureSize only switches bestSize to a
     * candidate whose height does not exceed this value.
     */
    private int screenHeight;                       //用于限制拍照大小的屏幕尺寸
    private TextureView textureView;                //预览用的TextureView
    private SurfaceTexture surfaceTexture;          //预览用的图片流
    // 相机类
    private Camera camera;

    // 1前置，0后置
    @Nullable
    private Camera.CameraInfo frontCameraInfo = null;
    /**
     * -1 means findCameras saw no camera of that facing; the same holds for backCameraId.
     */
    private int frontCameraId = -1;
    @Nullable
    private Camera.CameraInfo backCameraInfo = null;
    private int backCameraId = -1;
    /**
     * Sensor orientation in degrees of the camera last passed to computeDisplayRotation.
     * detectFace and both picture handlers rotate by it, so openCamera must set it before any
     * frame or picture arrives.
     */
    private int cameraOrientation;
    /**
     * Id passed to Camera.open. It stays -1 when the device reports neither a front nor a back
     * camera, and openCamera then returns without opening anything.
     */
    private int currentCameraId = -1;

    /**
     * Read by JpegCallback when the JPEG arrives, not when the capture starts, to choose between
     * processPictureOss and processPictureLocal.
     */
    private boolean useOss;

    private Camera.CameraInfo currentCameraInfo = null;
    /**
     * True from the moment a frame is handed to a FrameThread until that thread's post runs on the
     * UI thread. Frames that arrive in between are dropped, so at most one frame is analysed at a
     * time.
     */
    private boolean processing = false;
    private FrameThread frameThread = null;
    /**
     * Cleared after the first confident face so that only one picture is taken; resumePreview sets
     * it again.
     */
    private boolean shouldDetect = true;

    // 相机事件监听
    private CameraListener listener;

    /**
     * The context is later cast to Activity for the display rotation and for runOnUiThread, so it
     * must be an Activity. Cameras are looked up at once, but nothing opens until the TextureView
     * reports its surface.
     */
    public CameraPreview2(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
        // 获取屏幕尺寸，用于选择合适的拍照大小
        screenHeight = ScreenUtils.getScreenWidth(context);
        // 设置TextureView监听
        this.textureView.setSurfaceTextureListener(this);

        findCameras();
    }

    // 找到相机的前置和后置摄像头
    private void findCameras() {
        // Walks every camera id. A later camera of the same facing overwrites an earlier one, and
        // any front camera becomes the current one when it is seen, so the front camera is
        // preferred.
        int number = Camera.getNumberOfCameras();
        LogUtil.d("camera", "摄像头个数:" + number);
        for (int i = 0; i < number; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                LogUtil.d("camera", "CAMERA_FACING_BACK:" + i);
                backCameraId = i;
                backCameraInfo = cameraInfo;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                LogUtil.d("camera", "CAMERA_FACING_FRONT:" + i);
                frontCameraId = i;
                frontCameraInfo = cameraInfo;
                currentCameraId = frontCameraId;
                currentCameraInfo = frontCameraInfo;
            }
        }
        // Without a front camera the back camera becomes current. With neither, the current id
        // stays -1.
        if (currentCameraId == -1 && backCameraId != -1) {
            currentCameraId = backCameraId;
            currentCameraInfo = backCameraInfo;
        }
    }

    /**
     * 创建SurfaceTexture成功调用
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtil.d("camera", "onSurfaceTextureAvailable");
        // The sizes are stored before openCamera because setCameraSize reads them to pick the
        // preview and picture sizes.
        surfaceTexture = surface;
        previewWidth = width;
        previewHeight = height;
        openCamera();
    }

    /**
     * SurfaceTexture大小改变时调用
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Only the texture reference is refreshed; the camera keeps the sizes it chose when it was
        // opened.
        surfaceTexture = surface;
        LogUtil.d("camera", "onSurfaceTextureSizeChanged");
    }

    /**
     * SurfaceTexture更新时调用
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    /**
     * SurfaceTexture销毁时调用
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtil.d("camera", "onSurfaceTextureDestroyed");
        // The camera is released before returning. Returning true lets TextureView release the
        // SurfaceTexture itself.
        releaseCamera();
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A new FrameThread starts only when no analysis is running. Because processing is cleared
        // just before the previous thread returns, the join in waitForFrameThread at most waits
        // for that thread to exit.
        if (data != null && data.length > 0 &&
                !processing) {
            processing = true;
            waitForFrameThread();

            // The camera's own buffer is handed over by reference, so detectFace reads the very
            // array delivered here.
            frameThread = new FrameThread();
            frameThread.setData(data);
            frameThread.start();
        }
    }

    private void waitForFrameThread() {
        // Blocks the caller until the last FrameThread ends. The field is cleared only after a
        // successful join; a thread that had already ended stays referenced until it is replaced.
        // An interrupt leaves the field set.
        if (frameThread == null) {
            return;
        }
        if (frameThread.isAlive()) {
            try {
                frameThread.join();
                frameThread = null;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void detectFace(byte[] data, Camera camera) {
        // The size is read from the live camera parameters, so the array must be a frame of
        // exactly that size. NV21 is used because it is the default preview format and openCamera
        // never changes the format.
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width,
                size.height, null);
        // BitmapFactory cannot decode raw NV21 data, so the frame goes from YUV to a JPEG at
        // quality 100 and then to a Bitmap.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Convert from YUV.TO JPEG
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100,
                stream);

        byte[] rawImage;
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Convert to Bitmap
        rawImage = stream.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length,
                options);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // orientation should be aligned between shown surface view and display view
        Matrix matrix = new Matrix();
        Bitmap displayBitmap = null;
        FaceDetector fdet = null;
        // FaceDetector needs an upright face and accepts only RGB_565 bitmaps, so the frame is
        // drawn into an RGB_565 bitmap turned according to the sensor orientation. For 90 and 270
        // the width and height are swapped; a 640x480 frame gives a 480x640 bitmap and detector.
        // Any other orientation leaves the detector null, so faces[0] stays null and no picture is
        // taken.
        switch (cameraOrientation) {
            case 0:
                // display bitmap is not rotated here
                fdet = new FaceDetector(bitmapWidth, bitmapHeight, 1);
                matrix.postRotate(0, bitmapWidth / 2, bitmapHeight / 2);
                displayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                        Bitmap.Config.RGB_565);
                break;
            case 90:
                // display bitmap is rotated anticlockwise 270 degree
                fdet = new FaceDetector(bitmapHeight, bitmapWidth, 1);
                matrix.postRotate(-270, bitmapHeight / 2, bitmapWidth / 2);
                displayBitmap = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                        Bitmap.Config.RGB_565);
                break;
            case 180:
                // display bitmap is rotated anticlockwise 180 degree
                fdet = new FaceDetector(bitmapWidth, bitmapHeight, 1);
                matrix.postRotate(-180, bitmapWidth / 2, bitmapHeight / 2);
                displayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                        Bitmap.Config.RGB_565);
                break;
            case 270:
                // display bitmap is rotated anticlockwise 90 degree
                fdet = new FaceDetector(bitmapHeight, bitmapWidth, 1);
                matrix.postRotate(-90, bitmapHeight / 2, bitmapWidth / 2);
                displayBitmap = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                        Bitmap.Config.RGB_565);
                break;
            default:
                break;
        }

        // There is room for one face only. findFaces fills the array from index 0, so faces[0] is
        // the only result checked below.
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        Paint paint = new Paint();
        paint.setDither(true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(displayBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (fdet != null) {
            fdet.findFaces(displayBitmap, faces);
        }
        FaceDetector.Face maxFace = faces[0];
        // A face counts above confidence 0.3. Once shouldDetect is cleared, later frames still get
        // analysed but skip this block until resumePreview.
        if (maxFace != null && maxFace.confidence() > 0.3f && shouldDetect) {
            takePicture();
            shouldDetect = false;
        }

        // Both bitmaps live only for this frame, so they are recycled here.
        if (displayBitmap != null) {
            displayBitmap.recycle();
        }
        bitmap.recycle();
    }

    /**
     * 设置预览角度、设置预览大小、开启预览
     */
    public void openCamera() {
        // An already open camera is shut in the same order as releaseCamera. The callback is
        // removed first so that no new FrameThread starts. The running thread is joined so that
        // detectFace does not read the old camera. Only then is the camera stopped and released.
        if (camera != null) {
            camera.setPreviewCallback(null);
            waitForFrameThread();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Nothing is opened when findCameras found no camera.
        if (currentCameraId == -1 || currentCameraInfo == null) {
            return;
        }
        camera = Camera.open(currentCameraId);
        if (camera == null) {
            return;
        }
        // This call also stores the sensor orientation in cameraOrientation, which frame and
        // picture rotation depend on.
        camera.setDisplayOrientation(computeDisplayRotation(currentCameraInfo));
        setCameraSize(previewWidth, previewHeight);
        // If the surface is not ready yet, the preview starts without a texture.
        // onSurfaceTextureAvailable calls openCamera again once the surface exists.
        if (surfaceTexture != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private int computeDisplayRotation(Camera.CameraInfo info) {
        // Maps the display's Surface rotation constant to degrees and combines it with the sensor
        // orientation. Front example: sensor 270 with display 0 gives (270+0)%360 = 270, which the
        // mirror step turns into (360-270)%360 = 90. Back example: sensor 90 with display 90 gives
        // (90-90+360)%360 = 0.
        int rotation = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getRotation();
        int orientation = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                break;
        }

        int displayRotation;
        cameraOrientation = info.orientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayRotation = (info.orientation + orientation) % 360;
            displayRotation = (360 - displayRotation) % 360; // Compensate for the mirror
        } else {
            displayRotation = (info.orientation - orientation + 360) % 360;
        }

        return displayRotation;
    }

    private void setCameraSize(int width, int height) {
        // The camera must already be open. Parameters are read, edited and written back in a
        // single setParameters call.
        Camera.Parameters parameters = camera.getParameters();
        applyPreviewAndPictureSizes(parameters, width, height);
        enableContinuousFocus(parameters);
        camera.setParameters(parameters);
    }

    private void applyPreviewAndPictureSizes(Camera.Parameters params, int width, int height) {
        // A zero size means the surface has not been measured yet, so the camera's defaults are
        // kept.
        if (width == 0 || height == 0) {
            return;
        }

        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        // The target is the view's width over height, while candidates are compared as height over
        // width, which pairs a landscape sensor size with a portrait view. For example, a
        // 1080x1920 view gives 0.5625, and a 1920x1080 size gives 1080/1920 = 0.5625.
        float targetRatio = (float) width / height;

        LogUtil.log("camera", "getOptimalPreviewSize  targetRatio:" + targetRatio + "  width:" + width + "  height:" + height);

        Camera.Size previewSize = getOptimalPreviewSize(previewSizes, targetRatio, width, height);
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Camera.Size pictureSize = getOptimalPictureSize(pictureSizes, targetRatio, width, height);
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }
    }

    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, float targetRatio, int w, int h) {
        // Exact ratio matches win, and among them the tallest is kept. Without an exact match,
        // bestSize is used instead. minDiff starts at targetRatio and shrinks to the difference of
        // every size that is at least as close, and among those the size whose height is nearest
        // the target width w is kept. The result is null when the list is null or empty, or when
        // no ratio lies within targetRatio of the target. h is not read.
        LogUtil.log("camera", "getOptimalPreviewSize  targetRatio:" + targetRatio);

        Camera.Size optimalSize = null;
        Camera.Size bestSize = null;
        float minDiff = targetRatio;

        if (sizes != null && sizes.size() > 0) {
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                float supportedRatio = (float) size.height / size.width;

                LogUtil.log("camera", "previewSizes.width:" + size.width + "  previewSizes.height:" + size.height + "  supportedRatio:" + supportedRatio + "  i:" + i);
                if (supportedRatio == targetRatio) {
                    if (optimalSize == null) {
                        optimalSize = size;
                    } else {
                        if (optimalSize.height < size.height) {
                            optimalSize = size;
                        }
                    }
                    LogUtil.d("camera", "getOptimalPreviewSize  size:" + optimalSize.toString());
                } else {
                    // minDiff is updated even when this size does not replace bestSize, so a later
                    // size must be at least as close as this one to be considered.
                    if(Math.abs((supportedRatio - targetRatio)) <= minDiff){
                        // 比例相近时取高度最接近目标宽度的尺寸
                        if(bestSize != null){
                            if(Math.abs(size.height - w) < Math.abs(bestSize.height - w)){
                                bestSize = size;
                            }
                        } else {
                            bestSize = size;
                        }
                        minDiff = Math.abs((supportedRatio - targetRatio));
                    }
                }

            }
        }
        if (optimalSize == null) {
            optimalSize = bestSize;
        }
        if (optimalSize != null) {
            LogUtil.log("camera", "Preview result.width:" + optimalSize.width + "  result.height:" + optimalSize.height);
        }
        return optimalSize;

    }

    //自定义getOptimalPreviewSize的函数
    private Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, float targetRatio, int w, int h) {
        // Runs the same search as getOptimalPreviewSize, with two differences. After the first
        // unchecked candidate, bestSize is replaced only by a size whose height is at most
        // screenHeight. At the end, a shorter bestSize overrides an exact match.
        LogUtil.log("camera", "getOptimaPictureSize  targetRatio:" + targetRatio);

        Camera.Size optimalSize = null;
        Camera.Size bestSize = null;
        float minDiff = targetRatio;

        if (sizes != null && sizes.size() > 0) {
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                float supportedRatio = (float) size.height / size.width;

                LogUtil.log("camera", "previewSizes.width:" + size.width + "  previewSizes.height:" + size.height + "  supportedRatio:" + supportedRatio + "  i:" + i);
                if (supportedRatio == targetRatio) {
                    if (optimalSize == null) {
                        optimalSize = size;
                    } else {
                        if (optimalSize.height < size.height) {
                            optimalSize = size;
                        }
                    }
                    LogUtil.d("camera", "getOptimaPictureSize  size:" + optimalSize.toString());
                } else {
                    if(Math.abs((supportedRatio - targetRatio)) <= minDiff){
                        // 比例相近时取高度最接近目标宽度且不超过屏幕尺寸的大小
                        if(bestSize != null){
                            if(Math.abs(size.height - w) < Math.abs(bestSize.height - w) && size.height <= screenHeight){
                                bestSize = size;
                            }
                        } else {
                            bestSize = size;
                        }
                        minDiff = Math.abs((supportedRatio - targetRatio));
                    }
                }

            }
        }
        // && binds tighter than ||, so bestSize is taken when there is no exact match, or when it
        // exists and is shorter. For example, an exact match 3000 tall loses to a near match 1080
        // tall.
        if(optimalSize == null || bestSize!= null && optimalSize.height > bestSize.height){
            optimalSize = bestSize;
        }
        if (optimalSize != null) {
            LogUtil.log("camera", "Picture result.width:" + optimalSize.width + "  result.height:" + optimalSize.height);
        }
        return optimalSize;

    }

    private void enableContinuousFocus(Camera.Parameters params) {
        // Continuous picture focus is set only when the camera lists it; otherwise the focus mode
        // is left unchanged.
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    // 切换前后置摄像头
    public void switchCamera() {
        // The camera is switched only when a camera of the other facing exists. currentCameraInfo
        // follows the new camera.
        if (currentCameraId == frontCameraId) {
            if (backCameraId != -1) {
                currentCameraId = backCameraId;
                currentCameraInfo = backCameraInfo;
                openCamera();
            }
        } else if (currentCameraId == backCameraId) {
            if (frontCameraId != -1) {
                currentCameraId = frontCameraId;
                currentCameraInfo = frontCameraInfo;
                openCamera();
            }
        }
    }

    /**
     * 恢复预览
     */
    public void resumePreview() {
        // Needed after a capture, because takePicture stops the preview. Setting shouldDetect
        // again lets the next confident face take another picture.
        if (camera != null) {
            camera.startPreview();
        }
        shouldDetect = true;
    }

    /**
     * 释放相机
     */
    public void releaseCamera() {
        // Uses the same teardown order as openCamera. A second call finds camera null and does
        // nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            waitForFrameThread();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // Called from detectFace, so it runs on the FrameThread, and onCaptureStarted is delivered
        // on that thread rather than the UI thread. The parameters are read and written back
        // unchanged before the shot. The shutter and postview callbacks are null; the results
        // arrive through RawCallback and JpegCallback.
        LogUtil.log("camera", "takePicture:");
        if (camera != null) {
            // 重新设置当前相机参数
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            camera.takePicture(null, new RawCallback(), null, new JpegCallback());
            if (listener != null) {
                listener.onCaptureStarted();
            }
        }
    }

    public void setUseOss(boolean useOss) {
        this.useOss = useOss;
    }

    // 拍摄的未压缩原数据的回调,可以为null
    private class RawCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            LogUtil.d("camera", "On raw taken.");
        }
    }

    // 对jpeg图像数据的回调,最重要的一个回调
    private class JpegCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {
            LogUtil.logMessage("onPictureTaken size" + (data.length / 1024));
            LogUtil.d("camera", "On jpeg taken.");
            // useOss is read at this point, so changing it between capture and delivery changes
            // which handler runs.
            if (useOss) {
                processPictureOss(data);
            } else {
                processPictureLocal(data);
            }

        }
    }

    private void processPictureOss(final byte[] data) {
        // Decoding and rotation run on a new thread for each picture. The rotated bitmap goes to
        // the listener without being recycled here, so the listener receives it on this worker
        // thread and is left holding it.
        new Thread(new Runnable() {
            public void run() {
                LogUtil.log("log", "获得到拍照数据");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //修正图片方向
                Matrix matrix = new Matrix();
                // The rotation follows the sensor orientation of the current camera.
                matrix.setRotate(cameraOrientation);
                Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();

                LogUtil.log("log", "矫正照片方向后");

                int bitmapSize = ImageUtil.getBitmapSize(bitmapResult);
                LogUtil.logMessage("dealPictureTokenUseOss bitmapSize:" + bitmapSize / 1024);
                // Integer division makes the threshold 3073 * 1024 = 3,146,752 in whatever unit
                // getBitmapSize returns. Values below that pass through uncompressed.
                if (bitmapSize / 1024 > 3 * 1024) {
                    bitmapResult = ImageUtil.compressBitmap(
                            bitmapResult, ".png");
                }

                if (listener != null) {
                    listener.onBitmapReady(bitmapResult);
                }
            }
        }).start();
    }

    private void processPictureLocal(final byte[] data) {
        // Decodes and rotates the same way, then saves the bitmap through ImageUtil.saveBitmap,
        // but only when a listener is set. Just the returned path reaches the listener, on this
        // worker thread, and the bitmap is recycled afterwards.
        new Thread(new Runnable() {
            public void run() {
                LogUtil.log("log", "获得到拍照数据");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //修正图片方向
                Matrix matrix = new Matrix();
                matrix.setRotate(cameraOrientation);
                Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();

                LogUtil.log("log", "矫正照片方向后");

                LogUtil.logMessage("dealPictureToken bitmapSize:" + ImageUtil.getBitmapSize(bitmapResult) / 1024);

                if (listener != null) {
                    listener.onPathReady(ImageUtil.saveBitmap(bitmapResult, ".png"));
                }

                if (bitmapResult != null) {
                    bitmapResult.recycle();
                }
            }
        }).start();
    }

    /**
     * One thread is created per analysed frame, and setData must be called before start. It reads
     * the camera field at run time, which is why openCamera and releaseCamera join it before
     * releasing. processing is reset through runOnUiThread, so the next frame is accepted only
     * after that post runs.
     */
    private class FrameThread extends Thread {
        private byte[] frameData = null;

        public void setData(byte[] data) {
            frameData = data;
        }

        @Override
        public void run() {
            detectFace(frameData, camera);
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    processing = false;
                }
            });
        }
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    /**
     * onCaptureStarted comes from the frame-analysis thread, and onBitmapReady and onPathReady
     * come from a picture worker thread, so any UI work needs a hop to the main thread. Only one
     * of the last two fires per picture, chosen by useOss.
     */
    public interface CameraListener {
        void onCaptureStarted();

        void onBitmapReady(Bitmap bitmap);

        void onPathReady(String picPath);
    }
}
