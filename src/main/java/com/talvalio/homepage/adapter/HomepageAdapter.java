/*
 * Drives a home-screen RecyclerView in which each row is a whole content section with its own view
 * holder, and often its own nested adapter. setData walks the sort list from the server data and
 * stores each section's item list in a field. It also records one integer view type per row in
 * itemTypes, so rows appear in sort-list order. getItemCount and getItemViewType read itemTypes,
 * onCreateViewHolder turns each type into a holder and layout, and onBindViewHolder gives that
 * holder the matching stored list and the click listener. setClickListener and setHomeListener
 * should be called before rows are bound, because several holders receive the listener only at
 * bind time.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.OnItemClickListener;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.R;
import com.talvalio.homepage.holder.AdHolder;
import com.talvalio.homepage.holder.BannerHolder;
import com.talvalio.homepage.holder.CurStudyHolder;
import com.talvalio.homepage.holder.LiveHolder;
import com.talvalio.homepage.holder.LiveZoneViewHolder;
import com.talvalio.homepage.holder.MasterClassHolder;
import com.talvalio.homepage.holder.MasterColumnHolder;
import com.talvalio.homepage.holder.NewAlbumHolder;
import com.talvalio.homepage.holder.NewHomeworkHolder;
import com.talvalio.homepage.holder.NewRecommendHolder;
import com.talvalio.homepage.holder.PickerHolder;
import com.talvalio.homepage.holder.RecommendForYouHolder;
import com.talvalio.homepage.holder.RecommendStudyHolder;
import com.talvalio.homepage.holder.SliderViewHolder;
import com.talvalio.homepage.holder.StarWeekHolder;
import com.talvalio.homepage.holder.TeacherAchievementsHolder;
import com.talvalio.homepage.holder.TodayCourseHolder;
import com.talvalio.homepage.holder.VipMusicViewHolder;
import com.talvalio.homepage.holder.VipZoneHolder;
import com.talvalio.homepage.view.BannerTitleListener;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is one section, not one item. The view type numbers 1 to 22 are the only link between
 * addSortSection/setData, onCreateViewHolder and onBindViewHolder, so a new section needs the same
 * number in all three places.
 */
public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Ordered view types, one per row. setData replaces the whole list and never edits it in
     * place, and its size is the row count.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * Almost every section uses this listener for navigation. It may be null, and each direct call
     * in this class checks for null first.
     */
    private OnItemClickListener clickListener;
    /**
     * Only the banner row (type 1) receives this listener, as its title listener.
     */
    private BannerTitleListener homeListener;

    /**
     * The section lists below are assigned by setData/addSortSection. Most are assigned only when
     * the incoming list has items, otherwise the field keeps whatever it held before.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList;//轮播
    private List<LibFragMainOne.DataBean.NewHomeworkBean> adList;//广告
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newHomeworkList;//最新作业
    private List<LibFragMainOne.DataBean.NewHomeworkBean> todayLessonList;//今日课程
    private List<LibFragMainOne.DataBean.NewHomeworkBean> currentLearningList;//当前学习
    /**
     * Backs the news picker row (type 5). Picker entry i is the title of newsList.get(i), and the
     * picker click looks the bean up by that same index.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newsList;//news
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveLearningList;//live_learning 直播教学
    private List<LibFragMainOne.DataBean.NewHomeworkBean> masterClassList;//master_class 大师课堂
    private List<LibFragMainOne.DataBean.NewHomeworkBean> recommendStudyList;//recommend_study
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newAlbumList;//new_album
    private List<LibFragMainOne.DataBean.NewHomeworkBean> specialMasterList;//special_master 名师专栏
    private List<LibFragMainOne.DataBean.NewHomeworkBean> weekStarList;//week_star 本周之星
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newGoodsRecommendList;//new_goods_recommend 新品推荐
    /**
     * vip1List and vipMusicList are both shown through VipMusicViewHolder, while vip2List and
     * vipLessonList are both shown through VipZoneHolder.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vip1List;//vip_1
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vip2List;//vip_2
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipLessonList;//vip_lesson
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipLiveList;//vip_live
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipMusicList;//vip_music
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipPieceList;//vip_piece
    private List<LibFragMainOne.DataBean.NewHomeworkBean> matchList;// 比赛
    private List<LibFragMainOne.DataBean.NewHomeworkBean> teachingAchievementsList;//老师成果
    /**
     * Picker from the most recently bound news row. It is null until a type 5 row has been bound,
     * and each later bound news row replaces it.
     */
    private EasyPickerView pickerView;

    /**
     * The inflater is created once from the given context and reused for every section layout in
     * onCreateViewHolder.
     */
    public HomepageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps each view type to a holder class and layout. Some types share a holder: 13 (ad) and 21
     * (match) both use AdHolder with one layout, 15 and 17 both use VipMusicViewHolder, and 16 and
     * 19 both use VipZoneHolder. Only the list bound later tells them apart. Any number not listed
     * falls through to the NewHomeworkHolder at the end, the same holder as type 2.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (1 == viewType) {
            return new BannerHolder(context, inflater.inflate(R.layout.item_holder_slider_show, parent, false));
        } else if (2 == viewType) {
            return new NewHomeworkHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, parent, false));
        } else if (3 == viewType) {
            return new TodayCourseHolder(context, inflater.inflate(R.layout.adp_nofa_todaycourse, parent, false));
        } else if (4 == viewType) {
            return new CurStudyHolder(context, inflater.inflate(R.layout.adp_nofa_curstudy, parent, false));
        } else if (5 == viewType) {//news
            return new PickerHolder(context, inflater.inflate(R.layout.adp_nofa_news, parent, false));
        } else if (6 == viewType) {//直播教学
            return new LiveHolder(context, inflater.inflate(R.layout.adp_nofa_live, parent, false));
        } else if (7 == viewType) {//大师课堂
            return new MasterClassHolder(context, inflater.inflate(R.layout.adp_nofa_masterclass, parent, false));
        } else if (8 == viewType) {//recommend_study
            return new RecommendStudyHolder(context, inflater.inflate(R.layout.adp_nofa_recomdstudy, parent, false));
        } else if (9 == viewType) {//new_album
            return new NewAlbumHolder(context, inflater.inflate(R.layout.adp_nofa_newalbum, parent, false));
        } else if (10 == viewType) {//名师专栏
            return new MasterColumnHolder(context, inflater.inflate(R.layout.adp_nofa_mastercolum, parent, false));
        } else if (11 == viewType) {//本周之星
            return new StarWeekHolder(context, inflater.inflate(R.layout.adp_nofa_starweek, parent, false));
        } else if (12 == viewType) {//新品推荐
            return new NewRecommendHolder(context, inflater.inflate(R.layout.adp_nofa_newrecommed, parent, false));
        } else if (13 == viewType) {//广告位
            return new AdHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, parent, false));
        } else if (21 == viewType) {//比赛
            return new AdHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, parent, false));
        } else if (14 == viewType) {//resource_type
            return new RecommendForYouHolder(context, inflater.inflate(R.layout.adp_ntfa_classtype, parent, false));
        } else if (15 == viewType) {//vip_1
            return new VipMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, parent, false));
        } else if (16 == viewType) {//vip_2
            return new VipZoneHolder(context, inflater.inflate(R.layout.vh_vip_lesson, parent, false));
        } else if (17 == viewType) {//vip_music
            return new VipMusicViewHolder(context, inflater.inflate(R.layout.vh_vip_music, parent, false));
        } else if (18 == viewType) {//vip_live
            return new LiveZoneViewHolder(context, inflater.inflate(R.layout.vh_vip_live, parent, false));
        } else if (19 == viewType) {//vip_lesson
            return new VipZoneHolder(context, inflater.inflate(R.layout.vh_vip_lesson, parent, false));
        } else if (20 == viewType) {//vip_piece
            return new SliderViewHolder(context, inflater.inflate(R.layout.vh_vip_piece, parent, false));
        } else if (22 == viewType) {
            return new TeacherAchievementsHolder(context, inflater.inflate(R.layout.adp_nofa_teachachievements, parent, false));
        }
        // Fallback for any view type without a branch above.
        return new NewHomeworkHolder(context, inflater.inflate(R.layout.adp_nofa_newhomework, parent, false));

    }

    /**
     * Advances the news picker by one entry for callers outside this class. It moves only when
     * isSetCur is true, newsList holds at least two entries and a news row has already been bound
     * so pickerView is set. With one entry or none, or with false as onBindViewHolder passes, the
     * picker stays where it is.
     */
    public void scrollPicker(boolean isSetCur) {
        if (null != newsList && newsList.size() > 0) {
            boolean inten = isSetCur;
            int listSiz = newsList.size();
            if (inten && listSiz > 1) {
                if (null != pickerView) {
                    pickerView.moveBy(1);
                }
            }
        }
    }

    /**
     * Reads the view type back from itemTypes and casts the holder to the class onCreateViewHolder
     * built for that type. Each case here must stay paired with its branch there, or the cast
     * throws ClassCastException. Most cases push the section's stored list into the holder, hide
     * the inner list when the stored list is null or empty, and wire "more" or entry areas to
     * clickListener.onPageClick with a localized page title.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 1://轮播
                BannerHolder cyHolder = (BannerHolder) holder;
                cyHolder.setClickListener(clickListener);
                cyHolder.setTitleListener(homeListener);
                // The banner holder gets both listeners before its items, so the items are set up
                // with the listeners already in place.
                cyHolder.setItems(cycleList);
                break;
            case 2://最新作业
                NewHomeworkHolder nzHolder = (NewHomeworkHolder) holder;
                nzHolder.titleLayout.setTxtTitle(context.getString(R.string.basetxt_latest_work) + "");
                nzHolder.titleLayout.setRightTag(true);
                nzHolder.titleLayout.setNewPageItemClickListener(clickListener);
                // The top spacer is hidden only when this section is the second row (position 1).
                // Both branches set visibility explicitly because a recycled holder keeps whatever
                // visibility it had at its previous position.
                if (position == 1) {
                    nzHolder.topView.setVisibility(View.GONE);
                } else {
                    nzHolder.topView.setVisibility(View.VISIBLE);
                }
                // Null and empty lists both hide the inner list and clear its adapter with null,
                // so a recycled holder never shows an earlier section's items.
                if (null != newHomeworkList && newHomeworkList.size() > 0) {
                    nzHolder.recyclerView.setVisibility(View.VISIBLE);
                    nzHolder.adapter.setItems(newHomeworkList);
                } else {
                    nzHolder.recyclerView.setVisibility(View.GONE);
                    nzHolder.adapter.setItems(null);
                }
                nzHolder.adapter.setListener(clickListener);
                break;
            case 3://今日课程
                TodayCourseHolder today = (TodayCourseHolder) holder;
                // Unlike most sections, an empty today list still gets a row, because setData adds
                // type 3 for a non-null empty list. This branch then shows emptyText in place of
                // the inner list.
                if (null == todayLessonList || todayLessonList.size() == 0) {
                    today.recyclerView.setVisibility(View.GONE);
                    today.adapter.setItems(null);
                    today.emptyText.setVisibility(View.VISIBLE);
                } else {
                    today.emptyText.setVisibility(View.GONE);
                    today.recyclerView.setVisibility(View.VISIBLE);
                    today.adapter.setItems(todayLessonList);
                }
                // These anonymous handlers read the clickListener field when clicked, not when
                // bound, so they follow later setClickListener calls. The adapter setters, such as
                // the one below, keep the value passed at bind time.
                today.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_today_courese), "");
                        }
                    }
                });
                today.adapter.setClickListener(clickListener);
                break;
            case 4://当前学习
                CurStudyHolder cur = (CurStudyHolder) holder;
                cur.titleLayout.setTxtTitle(context.getString(R.string.basetxt_current_learning) + "");
                // The latest-work and current-learning titles pass true for the right tag, while
                // the week-star title passes false.
                cur.titleLayout.setRightTag(true);
                cur.titleLayout.setNewPageItemClickListener(clickListener);
                // Same second-row rule as the latest-work section, applied here to the divider.
                if (position == 1) {
                    cur.topDivider.setVisibility(View.GONE);
                } else {
                    cur.topDivider.setVisibility(View.VISIBLE);
                }
                // The three entry areas read currentLearningList items 0, 1 and 2 in that order.
                // With a two-item list, for example, the first two areas pass their item's content
                // and title, and the third passes empty strings. Each area still calls
                // onContentClick with its own fixed label.
                cur.jiaocaiLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            String describe = "";
                            String turnType = "";
                            if (currentLearningList != null && currentLearningList.size() > 0) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(0);
                                if (bean != null) {
                                    describe = bean.getContent();
                                    turnType = bean.getTitle();
                                }
                            }
                            // Arguments go as (label, content, title), so the bean's content
                            // arrives as describe and its title as turnType.
                            clickListener.onContentClick("教程", describe, turnType);
                        }
                    }
                });
                cur.shipingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            String describe = "";
                            String turnType = "";
                            if (currentLearningList != null && currentLearningList.size() >= 2) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(1);
                                if (bean != null) {
                                    describe = bean.getContent();
                                    turnType = bean.getTitle();
                                }
                            }
                            clickListener.onContentClick("视频教程", describe, turnType);
                        }
                    }
                });
                cur.yuequLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            String describe = "";
                            String turnType = "";
                            if (currentLearningList != null && currentLearningList.size() >= 3) {
                                LibFragMainOne.DataBean.NewHomeworkBean bean = currentLearningList.get(2);
                                if (bean != null) {
                                    describe = bean.getContent();
                                    turnType = bean.getTitle();
                                }
                            }
                            clickListener.onContentClick("乐曲", describe, turnType);
                        }
                    }
                });
                break;
            case 5://news picker
                PickerHolder pickerHolder = (PickerHolder) holder;
                // Kept in a field so scrollPicker can reach the picker after binding.
                pickerView = pickerHolder.picker;

                // Titles are added in list order, so picker index i matches newsList.get(i).
                // newsList is read without a null check: setData adds type 5 only in the same step
                // that assigns a non-empty news list.
                ArrayList<String> viewList = new ArrayList<>();
                for (int i = 0; i < newsList.size(); i++) {
                    String title = newsList.get(i).getTitle();
                    viewList.add(title);
                }
                pickerView.setDataList(viewList);
                scrollPicker(false);//这里为false
                pickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The current picker index selects the bean directly. Here the first
                        // onContentClick argument is the bean's content type rather than a fixed
                        // label.
                        int index = pickerView.getCurIndex();
                        LibFragMainOne.DataBean.NewHomeworkBean bean = newsList.get(index);
                        if (bean != null) {
                            String turnType = bean.getTitle();
                            String describe = bean.getContent();
                            String viewType = bean.getContent_type();
                            if (null != clickListener) {
                                clickListener.onContentClick(viewType, describe, turnType);
                            }
                        }
                    }
                });
                break;
            case 6://直播教学
                LiveHolder liveHolder = (LiveHolder) holder;
                // This section's adapter is filled through setBeans, and null clears it just as
                // setItems(null) does elsewhere.
                if (liveLearningList == null || liveLearningList.size() <= 0) {
                    liveHolder.recyclerView.setVisibility(View.GONE);
                    liveHolder.adapter.setBeans(null);
                } else {
                    liveHolder.recyclerView.setVisibility(View.VISIBLE);
                    liveHolder.adapter.setBeans(liveLearningList);
                }
                liveHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_live_teaching), "");
                        }
                    }
                });
                // entryView always opens the live-play page, whatever the live list holds.
                liveHolder.entryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.live_play_main), "");
                        }
                    }
                });
                liveHolder.adapter.setClickListener(clickListener);
                break;
            case 7://大师课堂
                MasterClassHolder masterClassHolder = (MasterClassHolder) holder;
                if (masterClassList == null || masterClassList.size() <= 0) {
                    masterClassHolder.recyclerView.setVisibility(View.GONE);
                    masterClassHolder.adapter.setItems(null);
                } else {
                    masterClassHolder.recyclerView.setVisibility(View.VISIBLE);
                    masterClassHolder.adapter.setItems(masterClassList);
                }
                // Each "more" handler passes the section's localized title plus an empty second
                // argument to onPageClick.
                masterClassHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_master_class), "");
                        }
                    }
                });
                masterClassHolder.adapter.setClickListener(clickListener);
                break;
            case 8://recommend_study
                RecommendStudyHolder rsHolder = (RecommendStudyHolder) holder;
                if (recommendStudyList == null || recommendStudyList.size() <= 0) {
                    rsHolder.recyclerView.setVisibility(View.GONE);
                    rsHolder.adapter.setItems(null);
                } else {
                    rsHolder.recyclerView.setVisibility(View.VISIBLE);
                    rsHolder.adapter.setItems(recommendStudyList);
                }
                rsHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_rcmm_study), "");
                        }
                    }
                });
                rsHolder.adapter.setClickListener(clickListener);
                break;
            case 9://new_album
                NewAlbumHolder naHolder = (NewAlbumHolder) holder;
                if (newAlbumList == null || newAlbumList.size() <= 0) {
                    naHolder.recyclerView.setVisibility(View.GONE);
                    naHolder.adapter.setItems(null);
                } else {
                    naHolder.recyclerView.setVisibility(View.VISIBLE);
                    naHolder.adapter.setItems(newAlbumList);
                }
                naHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_new_arrival), "");
                        }
                    }
                });
                naHolder.adapter.setClickListener(clickListener);
                break;
            case 10://名师专栏
                MasterColumnHolder mcHolder = (MasterColumnHolder) holder;
                if (specialMasterList == null || specialMasterList.size() <= 0) {
                    mcHolder.recyclerView.setVisibility(View.GONE);
                    mcHolder.adapter.setItems(null);
                } else {
                    mcHolder.recyclerView.setVisibility(View.VISIBLE);
                    mcHolder.adapter.setItems(specialMasterList);
                }
                mcHolder.moreLayout.setVisibility(View.GONE);
                mcHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_master_column), "");
                        }
                    }
                });
                mcHolder.adapter.setClickListener(clickListener);
                break;
            case 11://本周之星
                StarWeekHolder swHolder = (StarWeekHolder) holder;
                swHolder.titleLayout.setTxtTitle(context.getString(R.string.basetxt_week_star) + "");
                // No right tag on this title, and no more-page listener is wired for this section.
                swHolder.titleLayout.setRightTag(false);
                // Same second-row rule as the latest-work section.
                if (position == 1) {
                    swHolder.topView.setVisibility(View.GONE);
                } else {
                    swHolder.topView.setVisibility(View.VISIBLE);
                }
                if (weekStarList == null || weekStarList.size() <= 0) {
                    swHolder.recyclerView.setVisibility(View.GONE);
                    swHolder.adapter.setItems(null);
                } else {
                    swHolder.recyclerView.setVisibility(View.VISIBLE);
                    swHolder.adapter.setItems(weekStarList);
                }
                swHolder.adapter.setClickListener(clickListener);
                break;
            case 12://新品推荐
                NewRecommendHolder nrHolder = (NewRecommendHolder) holder;
                if (newGoodsRecommendList == null || newGoodsRecommendList.size() <= 0) {
                    nrHolder.recyclerView.setVisibility(View.GONE);
                    nrHolder.adapter.setItems(null);
                } else {
                    nrHolder.recyclerView.setVisibility(View.VISIBLE);
                    nrHolder.adapter.setItems(newGoodsRecommendList);
                }
                nrHolder.moreLayout.setVisibility(View.GONE);
                nrHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_new_rcmm), "");
                        }
                    }
                });
                nrHolder.adapter.setClickListener(clickListener);
                break;
            case 13://广告位
                AdHolder adHolder = (AdHolder) holder;
                // adList is passed without an empty check because setData adds type 13 only when
                // the ad list has items. A tapped bean is forwarded as content type, content and
                // title.
                adHolder.adapter.setBeans(adList);
                adHolder.adapter.setListener(new BannerAdAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                        if (clickListener != null) {
                            clickListener.onContentClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
                        }
                    }
                });
                break;
            case 21://比赛
                AdHolder matchHolder = (AdHolder) holder;
                // Same handling as the ad row, but with matchList, which setData stores when it
                // adds type 21.
                matchHolder.adapter.setBeans(matchList);
                matchHolder.adapter.setListener(new BannerAdAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                        if (clickListener != null) {
                            clickListener.onContentClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
                        }
                    }
                });
                break;
            case 14://resource_type
                RecommendForYouHolder forYouHolder = (RecommendForYouHolder) holder;
                // Five fixed shortcuts open pages by localized title. The row binds no list, and
                // setData adds it whenever "resource_type" appears in the sort list.
                forYouHolder.lxqkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_etude_library) + "", "");
                        }
                    }
                });
                forYouHolder.spkcLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_video_book) + "", "");
                        }
                    }
                });
                forYouHolder.dsktLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            // Opens the same page title as the master-class section's more area.
                            clickListener.onPageClick(context.getString(R.string.basetxt_master_class) + "", "");
                        }
                    }
                });
                forYouHolder.xxzlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_audio_book) + "", "");
                        }
                    }
                });
                forYouHolder.zbjxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_shop_main) + "", "");
                        }
                    }
                });
                break;
            case 15://vip_1
                // Types 15 and 17 bind the same holder class to vip1List and vipMusicList
                // respectively.
                VipMusicViewHolder vipViewHolder = (VipMusicViewHolder) holder;
                vipViewHolder.setItemClickListener(clickListener);
                vipViewHolder.setHomeworks(vip1List);
                break;
            case 16://vip_2
                // Types 16 and 19 bind the same holder class to vip2List and vipLessonList
                // respectively.
                VipZoneHolder vipZoneHolder = (VipZoneHolder) holder;
                vipZoneHolder.setClickListener(clickListener);
                vipZoneHolder.setLessons(vip2List);
                break;
            case 17://vip_music
                VipMusicViewHolder musicViewHolder = (VipMusicViewHolder) holder;
                musicViewHolder.setItemClickListener(clickListener);
                musicViewHolder.setHomeworks(vipMusicList);
                break;
            case 18://vip_live
                LiveZoneViewHolder liveZoneViewHolder = (LiveZoneViewHolder) holder;
                liveZoneViewHolder.setItemClickListener(clickListener);
                liveZoneViewHolder.setHomeworks(vipLiveList);
                break;
            case 19://vip_lesson
                VipZoneHolder vipZoneHolder$ = (VipZoneHolder) holder;
                vipZoneHolder$.setClickListener(clickListener);
                vipZoneHolder$.setLessons(vipLessonList);
                break;
            case 20://vip_piece
                SliderViewHolder pieceHolder = (SliderViewHolder) holder;
                // Unlike the other VIP rows, this one receives its items before its listener.
                pieceHolder.setHomeworks(vipPieceList);
                pieceHolder.setItemClickListener(clickListener);
                // The zone layout is visible only when ClickUtil.isEqual finds the stored project
                // id equal to the string "14". Any other id hides it.
                String schoolID = ProjectConfig.getInstance().getStoredProjectId();
                pieceHolder.setZoneLayoutVisible(ClickUtil.isEqual(schoolID, "14"));
                break;
            case 22://老师成果
                TeacherAchievementsHolder sHolder = (TeacherAchievementsHolder) holder;
                if (teachingAchievementsList == null || teachingAchievementsList.size() <= 0) {
                    sHolder.recyclerView.setVisibility(View.GONE);
                    sHolder.adapter.setItems(null);
                } else {
                    sHolder.recyclerView.setVisibility(View.VISIBLE);
                    sHolder.adapter.setItems(teachingAchievementsList);
                }
                sHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onPageClick(context.getString(R.string.basetxt_teach_achievements), "");
                        }
                    }
                });
                sHolder.adapter.setClickListener(clickListener);
                break;
        }
    }

    /**
     * One row per entry in itemTypes, which starts as an empty list, so the count is zero until
     * setData runs.
     */
    @Override
    public int getItemCount() {
        return null == itemTypes ? 0 : itemTypes.size();
    }

    /**
     * Returns the stored type for the position. The fallback 12 applies only when itemTypes is
     * empty, and getItemCount then reports zero rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (null != this.itemTypes && this.itemTypes.size() > 0) {
            return itemTypes.get(position);
        }
        return 12;
    }

    /**
     * Rebuilds the row order from data.getSort_list(), which must come from a non-null data. Each
     * sort-list entry adds at most one view type, in sort-list order. Unknown names add nothing,
     * and a repeated name adds its type again, so two rows bind the same list. Most sections are
     * added only when their list has items. current_learning and resource_type are always added,
     * and today_lesson is added when its list is non-null even if empty. For example, [cycle,
     * news, match] with an empty news list gives itemTypes [1, 21].
     */
    public void setData(LibFragMainOne.DataBean data) {
        List<Integer> sortList = new ArrayList<>();
        List<String> sort_list = data.getSort_list();
        if (null != sort_list && sort_list.size() > 0) {
            for (int i = 0; i < sort_list.size(); i++) {
                String nameSort = sort_list.get(i);

                // new_homework and today_lesson are handled only when UiUtils.isCommonUser()
                // returns false. Otherwise those names reach addSortSection, which has no branch
                // for them, so they produce no row.
                if (!UiUtils.isCommonUser()) {
                    //最新作业
                    if (ClickUtil.isEqual(nameSort, "new_homework")) {
                        List<LibFragMainOne.DataBean.NewHomeworkBean> new_homework = data.getNew_homework();
                        if (new_homework != null && new_homework.size() > 0) {
                            newHomeworkList = new_homework;
                            sortList.add(2);
                        }
                    }
                    //今日课程
                    else if (ClickUtil.isEqual(nameSort, "today_lesson")) {
                        List<LibFragMainOne.DataBean.NewHomeworkBean> today_lesson = data.getToday_lesson();
                        // A null today list stores an empty list and adds no row. An empty list
                        // stores an empty list and adds a row, so the section can show its empty
                        // text.
                        if (today_lesson == null) {
                            todayLessonList = new ArrayList<>();
                        } else {
                            if (today_lesson.size() <= 0) {
                                todayLessonList = new ArrayList<>();
                                sortList.add(3);
                            } else {
                                todayLessonList = today_lesson;
                                sortList.add(3);
                            }
                        }
                    } else {
                        addSortSection(sortList, data, nameSort);
                    }

                } else {
                    addSortSection(sortList, data, nameSort);
                }
            }
        }
        // The finished list replaces itemTypes in one assignment, and notifyDataSetChanged then
        // makes RecyclerView recount and rebind every row from it.
        itemTypes = sortList;
        notifyDataSetChanged();
    }

    /**
     * Maps one sort-list name to its section list and view type, and appends the type to sortList.
     * An unmatched name leaves sortList unchanged. For every type except 4 and 14, the list field
     * is stored in the same step that adds the type, which is why onBindViewHolder can use those
     * lists for rows that exist.
     */
    private void addSortSection(List<Integer> sortList, LibFragMainOne.DataBean data, String nameSort) {
        //轮播
        if (ClickUtil.isEqual(nameSort, "cycle")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> cycle = data.getCycle();
            if (cycle != null && cycle.size() > 0) {
                cycleList = cycle;
                sortList.add(1);
            }
        }
        //广告位
        else if (ClickUtil.isEqual(nameSort, "ad")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> ad = data.getAd();
            if (ad != null && ad.size() > 0) {
                adList = ad;
                sortList.add(13);
            }
        }
        //当前学习
        else if (ClickUtil.isEqual(nameSort, "current_learning")) {
            // This row is added even with no items. currentLearningList is replaced only when
            // items exist, and the click handlers fall back to empty strings when the list is null
            // or short.
            if (data.getCurrent_learning() != null && data.getCurrent_learning().size() > 0) {
                currentLearningList = data.getCurrent_learning();
            }
            sortList.add(4);
        }
        //news
        else if (ClickUtil.isEqual(nameSort, "news")) {
            // A news row needs at least one title, because the picker and its click lookup index
            // straight into newsList.
            if (data.getNews() != null && data.getNews().size() > 0) {
                newsList = data.getNews();
                sortList.add(5);
            }
        }
        //live_learning 直播教学
        else if (ClickUtil.isEqual(nameSort, "live_learning")) {
            if (data.getLive_learning() != null && data.getLive_learning().size() > 0) {
                liveLearningList = data.getLive_learning();
                sortList.add(6);
            }
        }
        //master_class 大师课堂
        else if (ClickUtil.isEqual(nameSort, "master_class")) {
            if (data.getMaster_class() != null && data.getMaster_class().size() > 0) {
                masterClassList = data.getMaster_class();
                sortList.add(7);
            }
        }
        //recommend_study
        else if (ClickUtil.isEqual(nameSort, "recommend_study")) {
            if (data.getRecommend_study() != null && data.getRecommend_study().size() > 0) {
                recommendStudyList = data.getRecommend_study();
                sortList.add(8);
            }
        }
        //new_album
        else if (ClickUtil.isEqual(nameSort, "new_album")) {
            if (data.getNew_album() != null && data.getNew_album().size() > 0) {
                newAlbumList = data.getNew_album();
                sortList.add(9);
            }
        }
        //special_master 名师专栏
        else if (ClickUtil.isEqual(nameSort, "special_master")) {
            if (data.getSpecial_master() != null && data.getSpecial_master().size() > 0) {
                specialMasterList = data.getSpecial_master();
                sortList.add(10);
            }
        }
        //week_star 本周之星
        else if (ClickUtil.isEqual(nameSort, "week_star")) {
            if (data.getWeek_star() != null && data.getWeek_star().size() > 0) {
                weekStarList = data.getWeek_star();
                sortList.add(11);
            }
        }
        //new_goods_recommend 新品推荐
        else if (ClickUtil.isEqual(nameSort, "new_goods_recommend")) {
            if (data.getNew_goods_recommend() != null && data.getNew_goods_recommend().size() > 0) {
                newGoodsRecommendList = data.getNew_goods_recommend();
                sortList.add(12);
            }
        } else if (ClickUtil.isEqual(nameSort, "resource_type")) {
            // This section has no list. Its row is the fixed shortcut row bound in case 14.
            sortList.add(14);
        } else if (ClickUtil.isEqual(nameSort, "vip_1")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_1 = data.getVip_1();
            if (vip_1 != null && vip_1.size() > 0) {
                vip1List = vip_1;
                sortList.add(15);
            }
        } else if (ClickUtil.isEqual(nameSort, "vip_2")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_2 = data.getVip_2();
            if (vip_2 != null && vip_2.size() > 0) {
                vip2List = vip_2;
                sortList.add(16);
            }
        } else if (ClickUtil.isEqual(nameSort, "vip_lesson")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_lesson = data.getVip_lesson();
            if (vip_lesson != null && vip_lesson.size() > 0) {
                vipLessonList = vip_lesson;
                sortList.add(19);
            }
        } else if (ClickUtil.isEqual(nameSort, "vip_live")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_live = data.getVip_live();
            if (vip_live != null && vip_live.size() > 0) {
                vipLiveList = vip_live;
                sortList.add(18);
            }
        } else if (ClickUtil.isEqual(nameSort, "vip_music")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_music = data.getVip_music();
            if (vip_music != null && vip_music.size() > 0) {
                vipMusicList = vip_music;
                sortList.add(17);
            }
        } else if (ClickUtil.isEqual(nameSort, "vip_piece")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> vip_piece = data.getVip_piece();
            if (vip_piece != null && vip_piece.size() > 0) {
                vipPieceList = vip_piece;
                sortList.add(20);
            }
        } else if (ClickUtil.isEqual(nameSort, "match")) {//比赛
            List<LibFragMainOne.DataBean.NewHomeworkBean> match = data.getMatch();
            if (match != null && match.size() > 0) {
                matchList = match;
                sortList.add(21);
            }
        } else if (ClickUtil.isEqual(nameSort, "teaching_achievements")) {//老师成果
            List<LibFragMainOne.DataBean.NewHomeworkBean> teaching_achievements = data.getTeaching_achievements();
            if (teaching_achievements != null && teaching_achievements.size() > 0) {
                teachingAchievementsList = teaching_achievements;
                sortList.add(22);
            }
        }
    }

    /**
     * Anonymous click handlers pick up the new listener immediately. Holders and nested adapters
     * that received the listener through a setter keep the old value until their row is bound
     * again.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Read only when a banner row is bound, so a change reaches the banner at its next bind.
     */
    public void setHomeListener(BannerTitleListener homeListener) {
        this.homeListener = homeListener;
    }
}
