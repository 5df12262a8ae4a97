/*
 * Builds the home page as one RecyclerView whose rows come from an ordered list of integer
 * view-type codes, each code standing for one section such as a slider, recent homework, today's
 * courses, a news picker, live lessons, VIP blocks, ads or a function-icon grid.
 * onCreateViewHolder turns a code into a holder with its inflated layout. onBindViewHolder casts
 * the holder back by the same code, fills it from that section's list field and wires its clicks
 * to one shared NewPageItemClickListener: "more" links and entry icons call onPageClick with a
 * localized title, and single items call onResourceClick with a type, content and title. Lists,
 * listeners and the news picker are adapter state that click handlers read when the click happens,
 * not when they were attached. refreshNewsPicker only acts after a news row has been bound and
 * stored its picker.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.R;
import com.talvalio.homepage.view.SubtitleClickListener;
import com.talvalio.homepage.viewholder.ClassTypeViewHolder;
import com.talvalio.homepage.viewholder.CurStudyViewHolder;
import com.talvalio.homepage.viewholder.LiveOFViewHolder;
import com.talvalio.homepage.viewholder.MasterClassViewHolder;
import com.talvalio.homepage.viewholder.MasterColumViewHolder;
import com.talvalio.homepage.viewholder.NewAlbumViewHolder;
import com.talvalio.homepage.viewholder.NewHomeWordViewHolder;
import com.talvalio.homepage.viewholder.NewRecommendViewHolder;
import com.talvalio.homepage.viewholder.NewsViewHolder;
import com.talvalio.homepage.viewholder.RecommdStudyViewHolder;
import com.talvalio.homepage.viewholder.SigleAdViewHolder;
import com.talvalio.homepage.viewholder.SliderShowViewHolder;
import com.talvalio.homepage.viewholder.StarWeekViewHolder;
import com.talvalio.homepage.viewholder.TeachingAchievementsViewHolder;
import com.talvalio.homepage.viewholder.TodayCourseViewHolder;
import com.talvalio.model.FunctionDoorModel;
import com.valtarex.UserSession;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Each code placed in viewTypes must have a case in both onCreateViewHolder and onBindViewHolder.
 * A code with no case in onCreateViewHolder gets the homework holder, and a code with no case in
 * onBindViewHolder is left unbound.
 */
public class FragMainHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row layout of the page. Entry i is the view-type code shown at position i, and the list size
     * is the item count; null gives an empty page.
     */
    private ArrayList<Integer> viewTypes;
    private LayoutInflater inflater;
    /**
     * Picker of the news row bound most recently, stored during the code 5 bind. It stays null
     * until such a row is bound, which is why refreshNewsPicker checks it.
     */
    private EasyPickerView newsPicker;      //资讯
    /**
     * Only the value 1 can add the shop entry to the function grid, and then only together with a
     * matching cpId in the code 14 bind.
     */
    private int openFenRunFlag;     //是否开启分润

    /**
     * Each list feeds exactly one section. For most sections, null and empty are handled alike:
     * the content layout is hidden and null is passed to the inner adapter.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> sliderList;//轮播图
    private List<LibFragMainOne.DataBean.NewHomeworkBean> secondSliderList;//第二个轮播图
    private List<LibFragMainOne.DataBean.NewHomeworkBean> singleAdList;//广告图
    private List<LibFragMainOne.DataBean.NewHomeworkBean> secondSingleAdList;//第二个广告图
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newHomeworkList;//最近作业
    private List<LibFragMainOne.DataBean.NewHomeworkBean> todayCourseList;//今日课表
    private List<LibFragMainOne.DataBean.NewHomeworkBean> curStudyList;//当前学习
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newsList;//资讯
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveList;//直播
    private List<LibFragMainOne.DataBean.NewHomeworkBean> masterClassList;//大师班
    private List<LibFragMainOne.DataBean.NewHomeworkBean> recommendStudyList;//推荐课程
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newAlbumList;//新上荐
    private List<LibFragMainOne.DataBean.NewHomeworkBean> masterColumnList;//大师专栏
    private List<LibFragMainOne.DataBean.NewHomeworkBean> starWeekList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newRecommendList;//新上荐

    /**
     * These VIP lists are handed to their holders' setData as they are, with no null or empty
     * check in this class.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipExclusiveMusicList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipExclusiveLessonList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipExclusiveLessonList2;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipExclusiveLiveList;//vipLive
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipExclusiveMusicList2;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipPieceList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> teachingAchievementsList;
    /**
     * Subtitle callback given to both slider rows, codes 1 and 13.
     */
    private SubtitleClickListener sliderListener;
    /**
     * Shared callback for almost every click on the page. Each call this class makes on it is
     * preceded by a null check, so while it is null those clicks do nothing.
     */
    private NewPageItemClickListener listener;

    /**
     * The row count follows viewTypes alone; the section lists do not change how many rows exist.
     */
    @Override
    public int getItemCount() {
        return viewTypes == null ? 0 : viewTypes.size();

    }

    /**
     * Returns the code stored for the position. The fallback of 12 applies only when viewTypes is
     * null or empty, and then getItemCount is 0, so no position exists to ask about.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewTypes != null && viewTypes.size() > 0)
            return viewTypes.get(position);
        else
            return 12;
    }


    /**
     * Advances the stored news picker by one step, but only when isRefresh is true, newsList holds
     * at least two entries and a picker has been bound. For example, with three news items and
     * isRefresh true the picker moves by one; with a single item it stays, since there is nothing
     * else to show.
     */
    public void refreshNewsPicker(boolean isRefresh) {
        if (newsList != null && newsList.size() > 0) {
            if (isRefresh) {
                if (newsList.size() > 1) {
                    if (newsPicker != null) {
                        newsPicker.moveBy(1);
                    }
                }
            }
        }
    }


    /**
     * The code returned for the position decides which cast is used, so the holder must be the
     * class onCreateViewHolder built for that same code, or the cast throws ClassCastException.
     * Every bind reassigns the click handlers and data, replacing whatever a recycled holder
     * carried from its earlier position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 1:
                // The first slider gets the item and subtitle callbacks before its data, so the
                // handlers are in place when the slider builds its pages.
                SliderShowViewHolder sliderShowViewHolder = (SliderShowViewHolder) holder;
                sliderShowViewHolder.setItemClickListener(listener);
                sliderShowViewHolder.setSubtitleClickListener(sliderListener);
                sliderShowViewHolder.setData(sliderList);

                break;
            case 2:
                NewHomeWordViewHolder newHomeWordViewHolder = (NewHomeWordViewHolder) holder;
                // Section title and right tag are set on each bind, because a recycled holder may
                // have shown another title before.
                newHomeWordViewHolder.titleBar.setTxtTitle("" + context.getString(R.string.basetxt_latest_work));
                newHomeWordViewHolder.titleBar.setRightTag(true);
                newHomeWordViewHolder.titleBar.setNewPageItemClickListener(listener);

                // At position 1 this section hides its top divider; at every other position, 0
                // included, the divider is shown. Both branches set visibility explicitly so a
                // recycled holder never keeps a stale state.
                if (position == 1) {
                    newHomeWordViewHolder.topLine.setVisibility(View.GONE);
                } else {
                    newHomeWordViewHolder.topLine.setVisibility(View.VISIBLE);

                }
                // Passing null to the inner adapter on the empty path clears items the recycled
                // holder may still hold from an earlier bind.
                if (newHomeworkList != null && newHomeworkList.size() > 0) {
                    newHomeWordViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    newHomeWordViewHolder.adapter.setData(newHomeworkList);
                } else {
                    newHomeWordViewHolder.contentLayout.setVisibility(View.GONE);
                    newHomeWordViewHolder.adapter.setData(null);
                }
                newHomeWordViewHolder.adapter.setItemClickListener(listener);

                break;
            case 3:
                TodayCourseViewHolder todayCourseViewHolder = (TodayCourseViewHolder) holder;
                // Unlike most sections, today's courses shows an empty-state view instead of only
                // hiding its content, so the row keeps its place and the more link even with no
                // courses.
                if (todayCourseList != null && todayCourseList.size() != 0) {
                    todayCourseViewHolder.emptyView.setVisibility(View.GONE);
                    todayCourseViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    todayCourseViewHolder.adapter.setData(todayCourseList);
                } else {
                    todayCourseViewHolder.contentLayout.setVisibility(View.GONE);
                    todayCourseViewHolder.adapter.setData(null);
                    todayCourseViewHolder.emptyView.setVisibility(View.VISIBLE);
                }
                // The more link sends the localized section title as the page argument with an
                // empty second argument; the same pattern is used for every more link below.
                todayCourseViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_today_courese), "");
                        }
                    }
                });
                todayCourseViewHolder.adapter.setItemClickListener(listener);
                break;
            case 4:
                // The three tiles read curStudyList by fixed index when clicked: tutorial uses 0,
                // video uses 1, music uses 2. A list of one entry fills only the tutorial; the
                // other two tiles still fire with empty url and title.
                final CurStudyViewHolder curStudyViewHolder = (CurStudyViewHolder) holder;
                curStudyViewHolder.titleBar.setTxtTitle("" + context.getString(R.string.basetxt_current_learning));
                curStudyViewHolder.titleBar.setRightTag(true);
                curStudyViewHolder.titleBar.setNewPageItemClickListener(listener);

                if (position == 1) {
                    curStudyViewHolder.topLine.setVisibility(View.GONE);
                } else {
                    curStudyViewHolder.topLine.setVisibility(View.VISIBLE);
                }
                // Reads index 0 only if the list has an entry. With a null list, an empty list or
                // a null first element, the listener still gets onResourceClick with empty url and
                // title.
                curStudyViewHolder.tutorialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            String title = "";
                            String url = "";
                            if (curStudyList != null && curStudyList.size() > 0) {
                                //教程
                                LibFragMainOne.DataBean.NewHomeworkBean homeworkBean = curStudyList.get(0);
                                if (homeworkBean != null) {
                                    url = homeworkBean.getContent();
                                    title = homeworkBean.getTitle();
                                }
                            }
                            // The resource type passed here is a fixed literal, not the bean's
                            // content type as in the news and ad handlers.
                            listener.onResourceClick("教程", url, title);
                        }
                    }
                });
                curStudyViewHolder.videoTutorialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //视频课程
                        if (listener != null) {
                            {
                                String title = "";
                                String url = "";
                                // Index 1 exists only when the list holds at least two entries;
                                // for example, with a size of 2 the second bean is used, and with
                                // a size of 1 the defaults remain.
                                if (curStudyList != null&&curStudyList.size()>=2) {
                                    LibFragMainOne.DataBean.NewHomeworkBean homeworkBean = curStudyList.get(1);
                                    if (homeworkBean != null) {
                                        url = homeworkBean.getContent();
                                        title = homeworkBean.getTitle();
                                    }
                                }
                                listener.onResourceClick("视频教程", url, title);
                            }
                        }
                    }
                });
                curStudyViewHolder.musicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //音乐
                        if (listener != null) {
                            {
                                String title = "";
                                String url = "";
                                // Index 2 needs at least three entries; with fewer, the music tile
                                // reports empty url and title.
                                if (curStudyList != null && curStudyList.size() >=3) {
                                    LibFragMainOne.DataBean.NewHomeworkBean homeworkBean = curStudyList.get(2);
                                    if (homeworkBean != null) {
                                        url = homeworkBean.getContent();
                                        title = homeworkBean.getTitle();
                                    }
                                }
                                listener.onResourceClick("乐曲", url, title);
                            }
                        }
                    }
                });
                break;
            case 5:
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                // Stores this holder's picker in the adapter, replacing any picker from an earlier
                // news bind, so refreshNewsPicker acts on the row bound last.
                newsPicker = newsViewHolder.newsPicker;
                ArrayList<String> titleList = new ArrayList<>();
                // A null newsList adds no titles. Titles are added in list order, so
                // picker index i stands for newsList.get(i); both must keep the same order and
                // length.
                for (int i = 0; newsList != null && i < newsList.size(); i++) {
                    titleList.add(newsList.get(i).getTitle());
                }
                newsPicker.setDataList(titleList);
                // Passing false leaves the picker where setDataList put it; only a caller passing
                // true advances it.
                refreshNewsPicker(false);
                newsPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up newsList by the picker's current index at click time. The list
                        // may have been replaced without rebinding this row, so a click on an
                        // index the list no longer has is ignored.
                        int curIndex = newsPicker.getCurIndex();
                        // The check covers both a list that is now null and an index past its
                        // current end.
                        if (newsList == null || curIndex < 0 || curIndex >= newsList.size()) {
                            return;
                        }
                        // News items report their content type as the resource type and their
                        // content as the resource id, the same mapping the ad rows use.
                        LibFragMainOne.DataBean.NewHomeworkBean dataBean = newsList.get(curIndex);
                        if (dataBean != null) {
                            //当前资源标题
                            String resTitle = dataBean.getTitle();
                            //资源id
                            String resId = dataBean.getContent();
                            //资源类型
                            String resTypeStr = dataBean.getContent_type();
                            if (listener != null) {
                                listener.onResourceClick(resTypeStr, resId, resTitle);
                            }
                        }
                    }
                });
                break;
            case 6:
                LiveOFViewHolder liveOFViewHolder = (LiveOFViewHolder) holder;
                // Live rows show an empty-state view when the list is null or empty, as today's
                // courses does.
                if (liveList != null && liveList.size() > 0) {
                    liveOFViewHolder.emptyView.setVisibility(View.GONE);
                    liveOFViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    liveOFViewHolder.adapter.setData(liveList);
                } else {
                    liveOFViewHolder.emptyView.setVisibility(View.VISIBLE);
                    liveOFViewHolder.contentLayout.setVisibility(View.GONE);
                    liveOFViewHolder.adapter.setData(null);
                }
                liveOFViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_live_teaching), "");
                        }
                    }
                });

                // The live entry opens the live play page whether or not liveList has items, since
                // it reads no list data.
                liveOFViewHolder.liveEntryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.live_play_main), "");
                        }
                    }
                });
                liveOFViewHolder.adapter.setItemClickListener(listener);
                break;
            case 7:
                MasterClassViewHolder masterClassViewHolder = (MasterClassViewHolder) holder;
                // Master class, recommended study, new album, master column, new recommend and
                // teaching achievements all use this pattern: visible content with data, hidden
                // content and a null adapter without.
                if (masterClassList != null && masterClassList.size() > 0) {
                    masterClassViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    masterClassViewHolder.adapter.setData(masterClassList);
                } else {
                    masterClassViewHolder.contentLayout.setVisibility(View.GONE);
                    masterClassViewHolder.adapter.setData(null);
                }
                masterClassViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_master_class), "");
                        }
                    }
                });
                masterClassViewHolder.adapter.setItemClickListener(listener);
                break;
            case 8:
                RecommdStudyViewHolder recommdStudyViewHolder = (RecommdStudyViewHolder) holder;
                if (recommendStudyList != null && recommendStudyList.size() > 0) {
                    recommdStudyViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    recommdStudyViewHolder.adapter.setData(recommendStudyList);
                } else {
                    recommdStudyViewHolder.contentLayout.setVisibility(View.GONE);
                    recommdStudyViewHolder.adapter.setData(null);
                }
                recommdStudyViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_rcmm_study), "");
                        }
                    }
                });
                recommdStudyViewHolder.adapter.setItemClickListener(listener);
                break;
            case 9:
                NewAlbumViewHolder newAlbumViewHolder = (NewAlbumViewHolder) holder;
                if (newAlbumList != null && newAlbumList.size() > 0) {
                    newAlbumViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    newAlbumViewHolder.adapter.setData(newAlbumList);
                } else {
                    newAlbumViewHolder.contentLayout.setVisibility(View.GONE);
                    newAlbumViewHolder.adapter.setData(null);
                }
                newAlbumViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_new_arrival), "");
                        }
                    }
                });
                newAlbumViewHolder.adapter.setItemClickListener(listener);
                break;
            case 10:
                MasterColumViewHolder masterColumViewHolder = (MasterColumViewHolder) holder;
                if (masterColumnList != null && masterColumnList.size() > 0) {
                    masterColumViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    masterColumViewHolder.adapter.setData(masterColumnList);
                } else {
                    masterColumViewHolder.contentLayout.setVisibility(View.GONE);
                    masterColumViewHolder.adapter.setData(null);
                }
                // The more link of this section is hidden on each bind, while its click handler is
                // still attached.
                masterColumViewHolder.moreView.setVisibility(View.GONE);
                masterColumViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_master_column), "");
                        }
                    }
                });
                masterColumViewHolder.adapter.setItemClickListener(listener);
                break;
            case 11:
                StarWeekViewHolder starWeekViewHolder = (StarWeekViewHolder) holder;
                starWeekViewHolder.titleBar.setTxtTitle("" + context.getString(R.string.basetxt_week_star));
                // Week star sets no right tag and gives its title bar no click listener, unlike
                // recent homework and current study.
                starWeekViewHolder.titleBar.setRightTag(false);
                if (position == 1) {
                    starWeekViewHolder.topLine.setVisibility(View.GONE);
                } else {
                    starWeekViewHolder.topLine.setVisibility(View.VISIBLE);
                }
                if (starWeekList != null && starWeekList.size() > 0) {
                    starWeekViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    starWeekViewHolder.adapter.setData(starWeekList);
                } else {
                    starWeekViewHolder.contentLayout.setVisibility(View.GONE);
                    starWeekViewHolder.adapter.setData(null);
                }
                starWeekViewHolder.adapter.setItemClickListener(listener);
                break;
            case 12:
                NewRecommendViewHolder newRecommendViewHolder = (NewRecommendViewHolder) holder;
                if (newRecommendList != null && newRecommendList.size() > 0) {
                    newRecommendViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    newRecommendViewHolder.adapter.setData(newRecommendList);
                } else {
                    newRecommendViewHolder.contentLayout.setVisibility(View.GONE);
                    newRecommendViewHolder.adapter.setData(null);
                }
                // As in the master column row, the more link is hidden on each bind while its
                // handler stays attached.
                newRecommendViewHolder.moreView.setVisibility(View.GONE);
                newRecommendViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_new_rcmm), "");
                        }
                    }
                });
                newRecommendViewHolder.adapter.setItemClickListener(listener);
                break;

            case 13:
                SliderShowViewHolder sliderShowViewHolder1 = (SliderShowViewHolder) holder;
                // Marks this holder as the second slider; onCreateViewHolder also builds it with
                // 1, whereas the first slider is built with 0. It then reads secondSliderList
                // instead of sliderList.
                sliderShowViewHolder1.setSliderType(1);
                sliderShowViewHolder1.setItemClickListener(listener);
                sliderShowViewHolder1.setSubtitleClickListener(sliderListener);
                sliderShowViewHolder1.setData(secondSliderList);

                break;
            case 14:
                ClassTypeViewHolder classTypeViewHolder = (ClassTypeViewHolder) holder;
                // Session values are read on every bind, so rebinding this row picks up a changed
                // cpId or title suffix.
                UserSession userSession = UserSession.Companion.getInstance();
                String mineTitle = context.getString(R.string.find_mine) + userSession.getMineTitleSuffix();
                String cpId = userSession.getCpId();
                String resTitle1 = context.getString(R.string.find_resource1);
                String resTitle2 = context.getString(R.string.find_resource2);
                String resTitle3 = context.getString(R.string.find_resource3);
                String resTitle4 = context.getString(R.string.find_resource4);

                // Four entries are always added first, the shop entry may follow and the "mine"
                // entry is always added last. For example, with openFenRunFlag 1 and cpId "jp" the
                // grid gets six entries; with any other flag or cpId it gets five.
                ArrayList<FunctionDoorModel> functionDoorModels = new ArrayList<>();
                functionDoorModels.add(new FunctionDoorModel(R.drawable.npage_lianxiquku, resTitle1, 1, ""));
                functionDoorModels.add(new FunctionDoorModel(R.drawable.npage_shipinkecheng, resTitle2, 2, ""));
                functionDoorModels.add(new FunctionDoorModel(R.drawable.npage_dashipindao, resTitle3, 3, ""));
                functionDoorModels.add(new FunctionDoorModel(R.drawable.npage_xuexiziliao, resTitle4, 4, ""));
                // Logs the shop flag and cpId each time this row is bound.
                Logger.log("find", "setOpenFenRun update isOpenFenRun:" + openFenRunFlag + "  cpId:" + cpId);

                // Both conditions must hold: the flag must equal 1 and cpId must equal one of the
                // two listed strings. A flag of 0, or a cpId matching neither, skips the shop
                // entry.
                if (openFenRunFlag == 1) {
                    if (ClickUtils.isEqual(cpId, "jp") ||
                            ClickUtils.isEqual(cpId, "ctjt")) {
                        String resTitle5 = context.getString(R.string.find_resource5);
                        functionDoorModels.add(new FunctionDoorModel(R.drawable.jpd_zaixianshangcheng, resTitle5, 5, ""));
                    }
                }
                functionDoorModels.add(new FunctionDoorModel(R.drawable.jpd_wodexuexi, mineTitle, 6, ""));

                classTypeViewHolder.setData(functionDoorModels);
                classTypeViewHolder.setOnFunctionClickListener(new ClassTypeViewHolder.OnFunctionClickListener() {
                    @Override
                    public void onItemClick(int functionPosition) {

                        // Only values 1 to 6 lead anywhere; any other value passed to onItemClick
                        // is ignored.
                        switch (functionPosition) {
                            case 1:
                                //练习曲库
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_etude_library), "");
                                }
                                break;
                            case 2:
                                //视频课程
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_video_book), "");
                                }
                                break;
                            case 3:
                                //大师课
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_master_class), "");
                                }
                                break;
                            case 4:
                                //听力乐谱
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_audio_book), "");
                                }

                                break;

                            case 5:
                                //在线商城
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_shop_main), "");
                                }
                                break;
                            case 6:
                                //我的学习
                                if (listener != null) {
                                    listener.onPageClick("" + context.getString(R.string.basetxt_mine_study), "");
                                }
                                break;

                        }
                    }
                });

                break;

            case 15:
                // Codes 15 and 17 share this holder class but read different lists,
                // vipExclusiveMusicList and vipExclusiveMusicList2.
                com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder vipMusicHolder1 = (com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder) holder;

                vipMusicHolder1.setItemClickListener(listener);
                vipMusicHolder1.setData(vipExclusiveMusicList);

                break;
            case 16:
                // Codes 16 and 19 likewise share the lesson holder, reading vipExclusiveLessonList
                // and vipExclusiveLessonList2.
                com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder vipLessonViewHolder2 = (com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder) holder;

                vipLessonViewHolder2.setItemClickListener(listener);
                vipLessonViewHolder2.setData(vipExclusiveLessonList);

                break;
            case 17:
                com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder vipMusicViewHolder = (com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder) holder;

                vipMusicViewHolder.setItemClickListener(listener);
                vipMusicViewHolder.setData(vipExclusiveMusicList2);

                break;
            case 18:
                com.talvalio.homepage.viewholder.VipExclusiveLiveViewHolder vipLiveViewHolder4 = (com.talvalio.homepage.viewholder.VipExclusiveLiveViewHolder) holder;

                vipLiveViewHolder4.setItemClickListener(listener);
                vipLiveViewHolder4.setData(vipExclusiveLiveList);
                break;
            case 19:
                com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder vipLessonViewHolder3 = (com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder) holder;

                vipLessonViewHolder3.setItemClickListener(listener);
                vipLessonViewHolder3.setData(vipExclusiveLessonList2);
                break;
            case 20:

                com.talvalio.homepage.viewholder.VipPieceViewHolder vipPieceViewHolder = (com.talvalio.homepage.viewholder.VipPieceViewHolder) holder;

                // This holder gets its data before its click listener, the reverse of the other
                // VIP rows.
                vipPieceViewHolder.setData(vipPieceList);
                vipPieceViewHolder.setItemClickListener(listener);
                // isVip is true only when the stored project id equals the fixed string "14";
                // every other id, including none, gives false.
                boolean isVip = ClickUtils.isEqual(ProjectConfig.getInstance().getStoredProjectId(), "14");
                vipPieceViewHolder.setVip(isVip);
                break;
            case 21:///单图轮播广告
                SigleAdViewHolder sigleAdViewHolder = (SigleAdViewHolder) holder;
                // The ad adapter gets the list directly, with no empty-state handling here.
                sigleAdViewHolder.adAdapter.setData(singleAdList);
                sigleAdViewHolder.adAdapter.setOnAdClickListener(new THAdAdapter.OnAdClickListener() {
                    @Override
                    public void onAdClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                        if (listener != null) {
                            // Forwards the clicked bean's content type, content and title, in the
                            // same order the news click uses.
                            listener.onResourceClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
                        }
                    }
                });
                break;

            case 22://教研成果
                TeachingAchievementsViewHolder teachingAchievementsHolder = (TeachingAchievementsViewHolder) holder;
                // Teaching achievements follows the hide-on-empty pattern and keeps a visible more
                // link.
                if (teachingAchievementsList != null && teachingAchievementsList.size() > 0) {
                    teachingAchievementsHolder.contentLayout.setVisibility(View.VISIBLE);
                    teachingAchievementsHolder.adapter.setData(teachingAchievementsList);
                } else {
                    teachingAchievementsHolder.contentLayout.setVisibility(View.GONE);
                    teachingAchievementsHolder.adapter.setData(null);
                }
                teachingAchievementsHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPageClick(context.getString(R.string.basetxt_teach_achievements), "");
                        }
                    }
                });
                teachingAchievementsHolder.adapter.setItemClickListener(listener);
                break;

            case 23:///第二个 单图轮播广告
                // Codes 21 and 23 share one holder class and layout but read separate lists,
                // singleAdList and secondSingleAdList.
                SigleAdViewHolder sigleAdViewHolder2 = (SigleAdViewHolder) holder;
                sigleAdViewHolder2.adAdapter.setData(secondSingleAdList);
                sigleAdViewHolder2.adAdapter.setOnAdClickListener(new THAdAdapter.OnAdClickListener() {
                    @Override
                    public void onAdClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                        if (listener != null) {
                            listener.onResourceClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
                        }
                    }
                });
                break;
        }

    }

    /**
     * Maps each code to a holder and layout through an if/else chain, inflating with attachToRoot
     * false as RecyclerView requires. Both slider codes use the same layout and differ only in the
     * type argument, 0 for code 1 and 1 for code 13.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (1 == i) {
            return new SliderShowViewHolder(context, inflater.inflate(R.layout.item_holder_slider_show, viewGroup, false), 0);
        } else if (2 == i) {
            return new NewHomeWordViewHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, viewGroup, false));
        } else if (3 == i) {
            return new TodayCourseViewHolder(context, inflater.inflate(R.layout.adp_nofa_todaycourse, viewGroup, false));
        } else if (4 == i) {
            return new CurStudyViewHolder(context, inflater.inflate(R.layout.adp_nofa_curstudy, viewGroup, false));
        } else if (5 == i) {
            return new NewsViewHolder(context, inflater.inflate(R.layout.adp_nofa_news, viewGroup, false));
        } else if (6 == i) {
            return new LiveOFViewHolder(context, inflater.inflate(R.layout.adp_nofa_live, viewGroup, false));
        } else if (7 == i) {
            return new MasterClassViewHolder(context, inflater.inflate(R.layout.adp_nofa_masterclass, viewGroup, false));
        } else if (8 == i) {
            return new RecommdStudyViewHolder(context, inflater.inflate(R.layout.adp_nofa_recomdstudy, viewGroup, false));
        } else if (9 == i) {
            return new NewAlbumViewHolder(context, inflater.inflate(R.layout.adp_nofa_newalbum, viewGroup, false));
        } else if (10 == i) {
            return new MasterColumViewHolder(context, inflater.inflate(R.layout.adp_nofa_mastercolum, viewGroup, false));
        } else if (11 == i) {
            return new StarWeekViewHolder(context, inflater.inflate(R.layout.adp_nofa_starweek, viewGroup, false));
        } else if (12 == i) {
            return new NewRecommendViewHolder(context, inflater.inflate(R.layout.adp_nofa_newrecommed, viewGroup, false));
        } else if (13 == i) {
            return new SliderShowViewHolder(context, inflater.inflate(R.layout.item_holder_slider_show, viewGroup, false), 1);
        } else if (21 == i) {
            return new SigleAdViewHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, viewGroup, false));
        } else if (23 == i) {
            return new SigleAdViewHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, viewGroup, false));
        } else if (14 == i) {//常用功能图标
            return new ClassTypeViewHolder(context, inflater.inflate(R.layout.adp_ntfa_classtype, viewGroup, false));
        } else if (15 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, viewGroup, false));
        } else if (16 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder(context, inflater.inflate(R.layout.vh_vip_lesson, viewGroup, false));
        } else if (17 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipExclusiveMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, viewGroup, false));
        } else if (18 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipExclusiveLiveViewHolder(context, inflater.inflate(R.layout.vh_vip_live, viewGroup, false));
        } else if (19 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipExclusiveLessonViewHolder(context, inflater.inflate(R.layout.vh_vip_lesson, viewGroup, false));
        } else if (20 == i) {
            //vip 专享
            return new com.talvalio.homepage.viewholder.VipPieceViewHolder(context, inflater.inflate(R.layout.vh_vip_piece, viewGroup, false));
        } else if (22 == i) {
            //教研成果
            return new TeachingAchievementsViewHolder(context, inflater.inflate(R.layout.adp_nofa_teachachievements, viewGroup, false));
        } else {
            // Any code not matched above, including the 12 fallback of getItemViewType, ends here.
            // Code 12 is matched earlier, so only codes that appear in no branch get the homework
            // layout.
            return new NewHomeWordViewHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, viewGroup, false));
        }
    }
}
