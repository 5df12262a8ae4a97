/*
 * Shows sheet pages scrolled one screen width at a time, with a cursor line drawn where the user
 * taps a staff line. Touch events pass through a GestureDetector: drags move a Scroller clamped to
 * [0, maxScrollX], and flings or finger lifts snap to a whole page, loading neighbour pages and
 * freeing pages two steps away. A tap is matched to a row in lineRanges and turned into an offset
 * touchLineX, which is scaled by totalLength and totalTime into a time. That offset also picks the
 * bar in musicBars whose beat the metronome plays, and the bar's time, scaled by speed, sets the
 * time ratio.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dorlelor.utils.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowTimePractiseView extends View implements View.OnTouchListener {

	private Context context;
	private PlaybackControl clipViewListener;
	/**
	 * Upper bound for the drag target in onScroll; the lower bound is 0.
	 */
	private int maxScrollX = 0;
	private FollowTimePractiseMetronomeView metronomeView;

	/*----基本属性----*/
	private List<PractiseImageDrawer> pages = new ArrayList<>();
	private int currentPage;// 当前页面标志位
	private int pageCount = 0;// 总页数
	int viewWidth;// 控件宽度
	int viewHeight;// 控件高度
	private List<String> labels = new ArrayList<>();

	/*----跟时练习View专属属性----*/
	private List<MusicBarModel> musicBars=new ArrayList<MusicBarModel>();
	int barCounter=0;
	private float barTotal = 17.0f;
	private int linesPerPage;//每页乐谱数
	private float lineHeight;// 乐谱高度
	private float lineStep;// 行步长
	/**
	 * One [minY, maxY] pair per line on a page; a tap uses the first pair whose range contains its
	 * Y.
	 */
	private float[][] lineRanges;// 行坐标范围
	/**
	 * The global line number of a tap must lie in 0..lastLineIndex, and this value also picks the
	 * formula in getTimeFromLineX.
	 */
	private int lastLineIndex;// 座标页乐谱中最后一个乐谱的索引值

	/**
	 * With these defaults, time = touchLineX / 4320 * 68000, so an offset of 2160 gives 34000.
	 */
	private long totalLength = 4320;
	private long totalTime = 68000;
	private float startX;//乐谱的开始线X
	private float endX;//乐谱的结束线X
	private float lineOffset;// 误差度

	/**
	 * Both are set by applyRatio from computeRatio's result, the numerator truncated to int.
	 */
	private long ratioNumerator;// 时间分子
	private float ratioScale;// 时间分母
	private int lineX;// 当前页乐谱线X坐标
	private int lineY;// 当前页乐谱线Y坐标
	private int lineIndex;// 当前页乐谱的索引值
	private int pageIndex;// 乐谱对应页的索引值
	private int barIndex=0;//当前小节的索引值

	/**
	 * Multiplies the bar time in applyRatio, so a change only takes effect at the next tap.
	 */
	private float speed=1;//播放的速度

	private Paint paint;
	private long currentTime;// 时间
	int touchCount=0;
	/*----触摸事件----*/
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int minFlingVelocity;// 最小甩动速度
	/**
	 * Gesture callbacks write this; onTouch snaps on finger lift only when the last state is
	 * SCROLL, so a fling that already chose a page is not snapped again.
	 */
	private int scrollState;// 滚动状态
	private static final int SCROLL_STATE_UNKNOWN = 0;// 未知状态
	private static final int SCROLL_STATE_DOWN = 1;// 点下
	private static final int SCROLL_STATE_SCROLL = 3;// 滑动
	private static final int SCROLL_STATE_SETTLING = 4;// 甩动

	public FollowTimePractiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FollowTimePractiseView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Flings slower than 1000 in either direction snap to the nearest page instead of turning
		// it.
		this.minFlingVelocity = 1000;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.CYAN);
		paint.setStrokeWidth(5);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context.getApplicationContext(), new TapGestureListener());
		// The view is its own touch listener, so every event reaches onTouch and then the gesture
		// detector.
		this.setOnTouchListener(this);
	}


	/**
	 * 手势监听
	 */
	class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			LogUtil.e("msg", "onDown");
			// Recomputes currentPage from the scroller's target before the gesture begins, so
			// later page moves start from the page that is actually shown.
			scrollState = SCROLL_STATE_DOWN;
			updateCurrentPage();
			return super.onDown(e);
		}

		@Override
		public void onShowPress(MotionEvent e) {
			LogUtil.e("msg", "onShowPress");
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			LogUtil.e("msg", "onSingleTapUp");
			float eY = e.getY();
			float eX = e.getX();
			LogUtil.e("msg", "onSingleTapUp" + eY);
			onTap(eX, eY);
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrollState = SCROLL_STATE_SCROLL;
			int scrollX = getCurScrollerX();
			float newX = scrollX + distanceX;
			if (newX <= 0) { /** 已经滑到最前端 **/
				if (scrollX > 0) {
					smoothScrollBy(-scrollX, 0);
				} else {
					smoothScrollBy(0, 0);
				}
			} else if (newX > maxScrollX) { /** 已经滑到最后端 **/
				float distance = maxScrollX - scrollX;
				if (distance > 0) {
					smoothScrollBy((int) distance, 0);
				} else {
					smoothScrollBy(0, 0);
				}
			} else {
				smoothScrollBy((int) distanceX, 0);
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			LogUtil.e("msg", "onLongPress");
			super.onLongPress(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			LogUtil.e("msg", "onFling" + velocityX + "cupage" + currentPage);
			scrollState = SCROLL_STATE_SETTLING;
			// 缓慢滑动时，回弹
			if (Math.abs(velocityX) < minFlingVelocity) {
				snapToPage();
			} else { // 滑向下一页或上一页
				if (velocityX < 0) {
					scrollToPage(currentPage + 1, 1);
				} else {
					scrollToPage(currentPage - 1, -1);
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogUtil.e("msg", "onDoubleTap");
			return super.onDoubleTap(e);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(viewWidth!=0&&scroller!=null){
				if(scrollState==SCROLL_STATE_SCROLL&&scrollState!=SCROLL_STATE_SETTLING)
					snapToPage();
			}
		}
		// Consumes every event so the detector sees the full gesture sequence.
		return true;
	}

	/**
	 * 停靠在页上，滚动时处理
	 */
	private void snapToPage() {
		int x = getCurScrollerX();
		LogUtil.e("msg", "xxx" + x);
		scrollState = SCROLL_STATE_UNKNOWN;
		// When no pages exist nothing scrolls, but the scroll state is still reset.
		if (currentPage >= 0 && currentPage < pageCount) {
			// tempa is the distance from the scroll X to the right edge of currentPage. With
			// viewWidth 1000 and currentPage 1: x 1600 gives 400 (at most 500, so next page); x
			// 700 gives 1300 (stay); x 400 gives 1600 (at least 1500, so previous page).
			int tempa = currentPage * viewWidth + viewWidth - x;
			if (tempa <= viewWidth / 2) { // 向前移动到下一页
				LogUtil.e("msg", "xxx移动到下一页");
				scrollToPage(currentPage + 1, 1);
			} else if (tempa >= viewWidth + viewWidth / 2) { // 向后移动到前一页
				LogUtil.e("msg", "xxx移动到前一页");
				scrollToPage(currentPage - 1, -1);
			} else {
				LogUtil.e("msg", "xxx复原当前页");
				scrollToPage(currentPage, 0);
			}
		}
	}

	/**
	 * 滚动到某页
	 *
	 * @param p
	 *            页索引
	 */
	private void scrollToPage(int p, int direction) {
		// An out-of-range p leaves currentPage unchanged, but the code below still scrolls back to
		// that page's left edge, so a fling past either end springs back.
		if (p >= 0 && p < pageCount) {
			currentPage = p;
			prepareAdjacentPages(direction);
			releaseDistantPages(direction);
		}
		LogUtil.e("msg", "xxxtopage=" + p + "cp" + currentPage);
		int pl = currentPage * viewWidth;
		int x = getCurScrollerX();
		int ds = x - pl;
		LogUtil.e("msg", "xxxtopage=" + p + "pl" + pl + "x" + x + "ds" + ds);
		// Scrolling by -(x - pl) puts the final X at currentPage * viewWidth.
		smoothScrollBy(-ds, 0);
	}

	/**
	 * 准备相邻的页
	 */
	private void prepareAdjacentPages(int direction) {
		// Direction 1 loads only the right neighbour, -1 only the left, and 0 loads the current
		// page and both neighbours. Exceptions are printed and swallowed, and the view is redrawn
		// either way.
		try {
			if (direction == 1) {
				int right = currentPage + 1;
				if (right < pageCount) {
					pages.get(right).loadToView();
				}
			} else if (direction == -1) {
				int left = currentPage - 1;
				if (left >= 0) {
					pages.get(left).loadToView();
				}
			} else {
				int right = currentPage + 1;
				if (right < pageCount) {
					pages.get(right).loadToView();
				}
				if (currentPage >= 0 && currentPage < pageCount) {
					pages.get(currentPage).loadToView();
				}
				int left = currentPage - 1;
				if (left >= 0) {
					pages.get(left).loadToView();
				}
			}
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放远处的页，减少内存占用
	 */
	private void releaseDistantPages(int direction) {
		// Frees the page two steps behind the direction of travel, or both pages two steps away
		// for direction 0.
		try {
			if (direction == 1) {
				int left = currentPage - 2;
				if (left >= 0) {
					pages.get(left).clearMemory();
				}
			} else if (direction == -1) {
				int right = currentPage + 2;
				if (right < pageCount) {
					pages.get(right).clearMemory();
				}
			} else {
				int left = currentPage - 2;
				if (left >= 0) {
					pages.get(left).clearMemory();
				}
				int right = currentPage + 2;
				if (right < pageCount) {
					pages.get(right).clearMemory();
				}
			}
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前页
	 */
	private int getCurPage() {
		// Integer-divides the scroller's final X by viewWidth and clamps the result to [0,
		// pageCount - 1]. With pageCount 0, cp becomes -1 and then 0.
		int cp = 0;
		if (scroller != null && viewWidth != 0) {
			cp = scroller.getFinalX() / viewWidth;
		}
		if (cp >= pageCount) {
			cp = pageCount - 1;
		}
		if (cp < 0) {
			cp = 0;
		}
		return cp;
	}

	/**
	 * 获取当前滑动距离
	 */
	private int getCurScrollerX() {
		// Uses the final X rather than the current X, so during an animation this returns the
		// target position.
		int curX = 0;
		if (scroller != null) {
			curX = scroller.getFinalX();
		}
		return curX;
	}

	/**
	 * 生成默认的小节数据
	 */
	private List<MusicBarModel> getMusicBarModels() {
		// Builds 17 bars, each with dsSrc 247 and bt 4; ft is 2 for the bar at index 2 and 4 for
		// the rest. Position equals the list index.
		List<MusicBarModel> models = new ArrayList<>();
		for (int i = 0; i < 17; i++) {
			MusicBarModel model = new MusicBarModel();
			if (i == 2) {
				model.setDsSrc(247.0f);
				model.setFt(2);
				model.setBt(4);
			} else {
				model.setDsSrc(247.0f);
				model.setFt(4);
				model.setBt(4);
			}
			model.setPosition(i);
			models.add(model);
		}
		return models;
	}

	/**
	 * 更新播放速度
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * 设置回调事件
	 */
	public void setClipViewListener(PlaybackControl clipViewListener) {
		this.clipViewListener = clipViewListener;
	}

	public void setGenPaiZView(FollowTimePractiseMetronomeView metronomeView) {
		this.metronomeView = metronomeView;
	}

	protected void smoothScrollBy(int dx, int dy) {
		// Starting from the final rather than the current position makes successive calls add to
		// the previous target even while an animation is running.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while animating; scrollTo plus postInvalidate keep frames
		// coming until the scroll finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPages(canvas);
		int lx = lineX;
		int ly = lineY;
		// The cursor is a vertical line of lineHeight starting at lineY. lineX already includes
		// the page offset, so it lines up with the scrolled content.
		int dy = (int) (ly + lineHeight);
		canvas.drawLine(lx, ly, lx, dy, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = this.getWidth();
		int h = this.getHeight();
		// viewHeight is refreshed only when the width changes.
		if (w != viewWidth) {
			viewWidth = w;
			viewHeight = h;
		}
	}

	/**
	 * 绘制相邻的页
	 */
	private void drawPages(Canvas canvas) {
		// Draws the previous, current and next pages, each with a label built from currentTime and
		// barIndex.
		int left = currentPage - 1;
		if (left >= 0 && left < pageCount) {
			pages.get(left).drawImage(canvas, currentTime + "小结=" + barIndex);
		}
		if (currentPage >= 0 && currentPage < pageCount) {
			pages.get(currentPage).drawImage(canvas, currentTime + "小结=" + barIndex);
		}
		int right = currentPage + 1;
		if (right >= 0 && right < pageCount) {
			pages.get(right).drawImage(canvas, currentTime + "小结=" + barIndex);
		}
	}

	private void onTap(float eX, float eY) {
		int sx = getCurScrollerX();
		// Page index of the tap, taken from the scroller's target X.
		int p = Math.abs(sx / viewWidth);
		float curMaxX = maxX;
		float curMinX = minX;
		LogUtil.e("msgmsg", "p" + p + "sx" + sx + "curMaxX" + curMaxX + "curMinX" + curMinX + "xxx" + eX);
		int foundIn = -1;
		// 检测点击的区域Y坐标范围
		for (int i = 0; lineRanges != null && i < lineRanges.length; i++) {
			float minY = lineRanges[i][0];
			float maxY = lineRanges[i][1];
			if (eY >= minY && eY <= maxY) {
				foundIn = i;
				break;
			}
		}
		if (foundIn >= 0) {
			// li is the one-based row, and total is the global line number. Example: linesPerPage
			// 4, p 1, foundIn 2 gives total 7.
			int li = foundIn + 1;
			// 判断点击的X坐标是否在范围
			int total = li + p * linesPerPage;
			if (total >= 0 && total <= lastLineIndex) {
				// The first line uses startX as its left bound and the last line uses endX as its
				// right bound; other lines use the minX and maxX values copied above.
				if(total==0){
					curMinX=startX;
				}else if(total==lastLineIndex){
					curMaxX=endX;
				}
				if (eX > curMinX && eX < curMaxX) {
					this.pageIndex = p;
					this.lineIndex = foundIn;
					// Adding the page offset puts the cursor in content coordinates, matching the
					// canvas after scrollTo.
					int lx = (int) (eX + pageIndex * viewWidth);
					int ly = (int) lineRanges[foundIn][0];
					this.lineX = lx;
					this.lineY = ly;
					// getTimeFromLineX also sets touchLineX, which the bar search below relies on.
					currentTime = getTimeFromLineX();
					if(musicBars!=null){
						for(int i=0;i<musicBars.size();i++){
							MusicBarModel bar = musicBars.get(i);
							if(bar!=null){
								float sX = bar.getsX();
								float eXx = bar.geteX();
								float pauseDs = bar.getPauseDs();
								int ft = bar.getFt();
								// A bar matches when touchLineX lies in (sX, eX]. The metronome
								// gets the offset into that bar together with the bar's pauseDs
								// and ft.
								if(touchLineX<=eXx&&touchLineX>sX){
									barIndex=i;
									if(metronomeView!=null){
										metronomeView.playBeat(touchLineX-sX,pauseDs,ft,true);
									}
									break;
								}
							}
						}
					}
					// Runs after barIndex is updated, so the ratio uses the bar just tapped, or
					// the previous bar when none matched.
					updateCurrentBar();
					invalidate();
				} else {
					LogUtil.e("msgmsg", "触摸点乐谱X轴外");
				}
			} else {
				LogUtil.e("msgmsg", "触摸点乐谱Y轴外");
			}
		} else {
			LogUtil.e("msgmsg", "触摸Y轴外面");
		}
	}

	/**
	 * lineX查找触屏的时间
	 */
	private float touchLineX;
	/**
	 * index is the one-based global line number. Each case subtracts a line start and the page
	 * offset, and only the upper end of the result is clamped, to totalTime.
	 */
	private long getTimeFromLineX() {
		int index = lineIndex + 1 + pageIndex * linesPerPage;
		if (lastLineIndex == 1) {
			touchLineX = lineX - startX;
		}else if(lastLineIndex == 2){
			if (index != 0){
				touchLineX =(lineX-endX)-viewWidth*pageIndex+lineOffset;
			}else {
				touchLineX = lineX - startX;
			}
		} else {
			if (index != 0) {
				if (index == lastLineIndex) {
					touchLineX = (lineX - minX) - viewWidth * pageIndex + lineOffset + lineStep * (index - 2);
				} else {
					touchLineX = (lineX - minX) - viewWidth * pageIndex + lineOffset + lineStep * (index - 2);
				}
			} else {
				touchLineX = lineX - startX;
			}
		}
		long time=(long)(((float)touchLineX / totalLength) * totalTime);
		if(time<=totalTime){
			return time;
		}else{
			return totalTime;
		}
	}

	/**
	 * 更新当前页
	 */
	private void updateCurrentPage() {
		int page = getCurPage();
		if (page != currentPage) {
			currentPage = page;
		}
	}

	/**
	 * 更新当前小节的时间比例
	 */
	private void updateCurrentBar(){
		if(musicBars!=null){
			// An out-of-range barIndex leaves the ratio fields unchanged.
			if(musicBars.size()>barIndex){
				MusicBarModel bar = musicBars.get(barIndex);
				long tTime=bar.gettTime();
				long dsDst=(long)bar.getDsDst();
				applyRatio(tTime,dsDst);
			}
		}
	}

	private void applyRatio(long tTime, long dsDst) {
		// The bar time is scaled by speed before use: for example, tTime 2000 at speed 0.8 gives
		// 1600.
		PointF ratio = computeRatio(dsDst, (long) (tTime * speed));
		ratioNumerator = 1;
		ratioScale = 1;
		if (ratio != null) {
			ratioNumerator = (int) ratio.x;
			ratioScale = ratio.y;
		}
	}

	/**
	 * 计算出容器范围内最合适的时间比例
	 */
	private PointF computeRatio(long barTotalTime, long curTopY) {
		// vs starts as curTopY / barTotalTime, and src is raised by 1 until src / hs reaches 5.
		// Example: 1000 and 400 give hs 2.5 and vs 0.4, src climbs to 13 and vs becomes 5.2, so
		// the result is (5.2, 13). With 247 and 1600, vs is already about 6.48 and src stays 1.
		PointF point = new PointF();
		point.x = 1;
		point.y = 1;
		float src = barTotalTime;
		float dst = curTopY;
		float hs = src / dst;
		src = 1;
		dst = hs;
		float vs = src / dst;
		if (vs < 5) { // 时间分子扩大
			while (vs < 5) { // 直到时间分子达到5及以上
				src += 1;
				vs = src / dst;
			}
		}
		point.x = vs;
		point.y = src;
		return point;
	}

	/**
	 * Bounds for the tap X check in onTap on lines other than the first and last.
	 */
	private float minX = 0f;
	private float maxX = 0f;

}
