/*
 * Control bar laid over the practice screen. It holds the back, repeat, play, speed, volume,
 * jiepaiqi, menu and epic icons, four pop-up panels (speed, volume, jiepaiqi, course list) and a
 * drawing layer. initView inflates the layout, hides every panel and then wires the icons. Most
 * icon clicks first call hidePopupsExcept to close the other open panels, then toggle their own
 * panel or forward the click to a FollowTimePractiseControlListener. That listener is set from
 * outside, passed on to the volume and speed panels, and cleared by release.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlelor.models.PrepareLessonsModel;
import com.qualevel.www.appcommonlibary.models.LessonsModel;
import com.quanebex.baselibray.views.MProgressBar;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.FollowTimePractiseControlListener;

import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.FollowTimeCallback;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseDrawPicLayout;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseJiePaiQiControl;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXSpeedControl;

/**
 * 跟我练习控制栏
 */
public class FollowTimePractiseXControl extends RelativeLayout {
    Context context;
    public  MProgressBar progressBar;
    public  ImageView backIcon;
    public  LinearLayout bottomControl;
    public  ImageView jiePaiQiToolIcon;
    public  ImageView repeatIcon;
    public  ImageView playIcon;
    public  ImageView speedIcon;
    public  ImageView volumeIcon;
    public  RelativeLayout contentLayout;
    public  ImageView epicIcon;
    public  ImageView newEpicIcon;
    public  ImageView menuIcon;
    public  FollowTimePractiseXSpeedControl speedControl;
    public FollowTimePractiseVolumeControl volumeControl;
    public FollowTimePractiseJiePaiQiControl jiePaiQiControl;
    public FollowTimePractiseDrawPicLayout drawPicLayout;
    public FollowTimePractiseCourseList courseList;
    /**
     * Null until set from outside; every forward checks it, and release sets it back to null.
     */
    private
    FollowTimePractiseControlListener listener;
    public FollowTimePractiseXControl(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The panels must be found before they are hidden, and bindListeners runs last because it
     * calls methods on these fields. The course list is closed through its own hide() rather than
     * a visibility change.
     */
    public void initView(Context context){
        this.context=context;
        View rootView= LayoutInflater.from(context).inflate(R.layout.layout_ftp_x_control,this,true);
        progressBar=(MProgressBar)rootView.findViewById(R.id.mpb);
        backIcon=(ImageView)rootView.findViewById(R.id.iv_back);
        bottomControl=(LinearLayout)rootView.findViewById(R.id.ll_btm_control);
        jiePaiQiToolIcon=(ImageView)rootView.findViewById(R.id.iv_jpq_tool);
        repeatIcon=(ImageView)rootView.findViewById(R.id.iv_repeat);
        playIcon=(ImageView)rootView.findViewById(R.id.iv_play);
        speedIcon=(ImageView)rootView.findViewById(R.id.iv_speed);
        volumeIcon=(ImageView)rootView.findViewById(R.id.iv_volume);
        contentLayout=(RelativeLayout)findViewById(R.id.rl_content);
        menuIcon=(ImageView)findViewById(R.id.iv_menu);
        epicIcon=(ImageView)findViewById(R.id.iv_epic);
        newEpicIcon=(ImageView)findViewById(R.id.iv_new_epic);
        speedControl=(FollowTimePractiseXSpeedControl)rootView.findViewById(R.id.ftpsc);
        volumeControl=(FollowTimePractiseVolumeControl) rootView.findViewById(R.id.ftpvc);
        jiePaiQiControl=(FollowTimePractiseJiePaiQiControl)rootView.findViewById(R.id.ftpjpqc);
        drawPicLayout=(FollowTimePractiseDrawPicLayout)rootView.findViewById(R.id.ftpdpl);
        courseList=(FollowTimePractiseCourseList)rootView.findViewById(R.id.ftpcl);
        speedControl.setVisibility(GONE);
        volumeControl.setVisibility(GONE);
        jiePaiQiControl.setVisibility(GONE);
        drawPicLayout.setVisibility(GONE);
        courseList.hide();
        bindListeners();
    }

    /**
     * With a list, the menu icon appears and the list and selected index go to the course panel.
     * With null, the menu icon and both epic icons are hidden. A non-null list leaves the epic
     * icons as they were.
     */
    public void showCourses(List<PrepareLessonsModel.DataBean.ItemsBean> items, int index){
        if(items!=null) {
            menuIcon.setVisibility(VISIBLE);
            courseList.setCourses(items, index);
        }else {
            menuIcon.setVisibility(GONE);
            epicIcon.setVisibility(GONE);
            newEpicIcon.setVisibility(GONE);
        }
    }

    /**
     * isShown is true only when a panel and all its ancestors are visible. The icon passed in
     * spares its own panel so that icon's handler can toggle it. Returns true if any panel was
     * closed; e.g. with the volume panel open, a tap on play calls volumeControl.hide(), which
     * reports "volume", and the method returns true.
     */
    public boolean hidePopupsExcept(View exceptView){
        boolean isHide=false;
        if(speedControl.isShown()&&exceptView!=speedIcon){
            speedControl.dismiss();
            isHide=true;
        }
        if(volumeControl.isShown()&&exceptView!=volumeIcon){
            // hide() rather than a visibility change, so the volume panel sends its
            // onControlHidden report.
            volumeControl.hide();
            isHide=true;
        }
        if(jiePaiQiControl.isShown()&&exceptView!=jiePaiQiToolIcon){
            jiePaiQiControl.hideControl();
            isHide=true;
        }
        if(courseList.isShown()&&exceptView!=menuIcon){
            courseList.hide();
            isHide=true;
        }
        return isHide;
    }

    /**
     * INVISIBLE keeps the bottom row's space in the layout, so nearby views do not shift when it
     * is shown again.
     */
    public void hideBottomControl(){
        if(bottomControl!=null) {
            bottomControl.setVisibility(INVISIBLE);
        }
    }

    public void showBottomControl(){
        if(bottomControl!=null&&!bottomControl.isShown()) {
            bottomControl.setVisibility(VISIBLE);
        }
    }

    /**
     * Only moves the volume sliders and icons; no listener callback results.
     */
    public void setVolumes(float jpqVolume,float bzVolume,float musicVolume){
        volumeControl.setVolumes(jpqVolume,bzVolume,musicVolume);
    }

    public void setPlayStatus(boolean isPlay){
        if(isPlay) {
            playIcon.setImageResource(R.drawable.ftp_play);
        }else {
            playIcon.setImageResource(R.drawable.ftp_stop);
        }
    }

    public void setMpbProgress(float value){
        if(progressBar!=null) {
            progressBar.setCurNum(value);
        }
    }

    public void setIvRepeatStatus(boolean isRepeat){
        if(isRepeat) {
            repeatIcon.setImageResource(R.drawable.ms_fanfu_s);
        }else {
            repeatIcon.setImageResource(R.drawable.ftp_fanfu);
        }
    }

    /**
     * Must run after initView's lookups. Back and the two epic icons skip hidePopupsExcept; every
     * other icon calls it before acting.
     */
    public void bindListeners(){
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null) {
                    listener.onBack();
                }
            }
        });
        repeatIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // repeatIcon matches none of the panels' icons, so every open panel closes; play
                // behaves the same way.
                hidePopupsExcept(repeatIcon);
                if(listener!=null) {
                    listener.onRepeat();
                }
            }
        });
        jiePaiQiToolIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopupsExcept(jiePaiQiToolIcon);
                // hidePopupsExcept leaves this panel untouched, so this check sees its real state
                // and a second tap closes it. onJiePaiQiTool fires on both opening and closing.
                if(jiePaiQiControl.isShown()){
                    jiePaiQiControl.setVisibility(GONE);
                }else {
                    jiePaiQiControl.setVisibility(VISIBLE);
                }
                if(listener!=null) {
                    listener.onJiePaiQiTool();
                }
            }
        });
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopupsExcept(playIcon);
                if(listener!=null) {
                    listener.onPlay();
                }
            }
        });
        volumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopupsExcept(volumeIcon);
                // Closing through this icon sets GONE directly, so it does not pass through
                // volumeControl.hide() and sends no onControlHidden report.
                if(volumeControl.isShown()){
                    volumeControl.setVisibility(GONE);
                }else {
                    volumeControl.setVisibility(VISIBLE);
                }
            }
        });
        speedIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopupsExcept(speedIcon);
                // Same toggle as the volume icon; closing here sets GONE without calling
                // speedControl.dismiss().
                if(speedControl.isShown()){
                    speedControl.setVisibility(GONE);
                }else {
                    speedControl.setVisibility(VISIBLE);
                }
            }
        });
        drawPicLayout.setFollowTimePractiseDrawPicLayoutListener(new FollowTimePractiseDrawPicLayout.DrawPicListener() {
            @Override
            public void onClose() {
                // Closing the drawing layer brings back contentLayout, which both epic icons hide.
                drawPicLayout.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onResult(int p, String result) {
            }
        });
        courseList.setFollowTimePractiseCourseListListener(new FollowTimePractiseCourseList.FollowTimePractiseCourseListListener() {
            @Override
            public void onCourseSelected(int index, List<PrepareLessonsModel.DataBean.ItemsBean> items) {
                if(listener!=null) {
                    listener.onCourseSelected(index,items);
                }
            }

            @Override
            public void onClose() {

            }
        });
        epicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both epic icons hide contentLayout and differ only in the flag given to
                // setShown. contentLayout returns through the drawing layer's onClose.
                drawPicLayout.setShown(false);
                contentLayout.setVisibility(GONE);
            }
        });
        newEpicIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                drawPicLayout.setShown(true);
                contentLayout.setVisibility(GONE);
            }
        });
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls show() on every tap instead of toggling; the list is closed by
                // hidePopupsExcept from another icon.
                hidePopupsExcept(menuIcon);
                courseList.show();
            }
        });
    }

    public void resetJiePaiQi(){
        if(jiePaiQiControl!=null){
            jiePaiQiControl.startPractice();
        }
    }

    public void release(){
        // The listener is cleared first, so clicks arriving after release forward nothing from
        // this bar.
        listener=null;
        if(courseList!=null) {
            courseList.release();
        }
        if(jiePaiQiControl!=null) {
            jiePaiQiControl.resetSound();
        }
    }

    public void setFollowTimePractiseControlListener(FollowTimePractiseControlListener listener){
        // The speed panel gets the listener wrapped by speedCallback, and the volume panel gets it
        // unchanged; a null listener gives both of them null. jiePaiQiControl and courseList are
        // not given it.
        this.listener=listener;
        if(speedControl!=null) {
            speedControl.setFollowTimePractiseControlListener(speedCallback(listener));
        }
        if(volumeControl!=null){
            volumeControl.setFollowTimePractiseControlListener(listener);
        }
    }

    /**
     * The speed panel reports through FollowTimeCallback: a speed chosen on its wheel (onProgress) and the
     * panel closed (onPathChanged with its name) reach the listener as onSpeedChanged and onControlHidden.
     */
    private static FollowTimeCallback speedCallback(final FollowTimePractiseControlListener listener) {
        // A null listener yields a null callback rather than a wrapper around null. Every method
        // other than onProgress and onPathChanged is an empty stub, and isPlaying reports false.
        return listener == null ? null : new FollowTimeCallback() {
            public void onProgress(float speed) { listener.onSpeedChanged(speed); }
            public void onPathChanged(String controlName) { listener.onControlHidden(controlName); }
            public void onStart() { }
            public void onPause() { }
            public boolean isPlaying() { return false; }
            public void onStop() { }
            public void onVolumeChanged(float volume) { }
            public void onSeek(float seconds) { }
            public void onSpeedChanged(float speed) { }
            public void onFinish() { }
            public void setLessons(int cursorPosition, List<LessonsModel.DataBean.ResourceBean> resource) { }
        };
    }
}
