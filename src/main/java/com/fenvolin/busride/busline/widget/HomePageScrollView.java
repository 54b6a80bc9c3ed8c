/*
 * Lays children out vertically and scrolls itself between 0 and the header's height, so the header
 * collapses while the nav bar stays pinned above a ViewPager. It reacts to nested scrolls from a
 * RecyclerView or from a SmartRefreshLayout wrapping one. Drags arrive in onNestedPreScroll, which
 * consumes the vertical delta while the header can still move. Flings arrive in onNestedFling,
 * which drives an OverScroller that computeScroll replays through scrollTo. scrollTo clamps every
 * position to 0..mTopViewHeight, and onScrollChanged reports each offset to the listener; the
 * layout needs fl_head, ll_ind and a ViewPager vp_content.
 */
package com.fenvolin.busride.busline.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.fenvolin.busride.busline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 可以跟 RecyclerView、SmartRefreshLayout嵌套使用，会吸附在父控件的顶部
 * 监听滑动的距离
 */
public class HomePageScrollView extends LinearLayout implements NestedScrollingParent {

    /**
     * 基准顶部view
     */
    private View mTop;

    /**
     * 应该要滚动的距离
     */
    private int mTopViewHeight;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private int mMaximumVelocity, mMinimumVelocity;
    private Interpolator mInterpolator;
    private ValueAnimator mOffsetAnimator;
    private static final String TAG = "StickyNavLayout";
    //当recycleView达到第一项的距离
    private int TOP_CHILD_FLING_THRESHOLD = 1;
    private ViewPager mViewPager;
    private View mNav;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // scrollY is the header offset here, so listeners get 0 when the header is fully shown and
        // mTopViewHeight when it is hidden.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onNestHeadScroll(getScrollY());
        }
    }

    public int getmTopViewHeight() {
        return mTopViewHeight;
    }

    public int getTopHeight() {
        if (mTop != null) {
            return mTop.getHeight();
        }
        return 0;
    }

    public interface NestHeadScrollListener {
        void onNestHeadScroll(int scrollOffSet);
    }

    private NestHeadScrollListener listener;

    public void setListener(NestHeadScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //scroller未结束或越界时先把它停止
        boolean isOverScrolled = mScroller.isOverScrolled();
        Log.d("isOverScrolled", String.valueOf(isOverScrolled));
        // Stopping a running fling first lets a new drag take over instead of fighting the
        // scroller's next computeScroll step.
        if (!mScroller.isFinished() || isOverScrolled) {
            mScroller.abortAnimation();
        }
        RecyclerView nestedChildRecycleView = getNestedChildRecycleView(target);
        //nav到顶部悬停时，下滑不允许
        boolean hiddenTop = dy > 0 && getScrollY() < mTopViewHeight;
        //recycleView子view未滚到顶部时，上划不允许
        boolean showTop = dy < 0 && getScrollY() > 0 &&
                (!ViewCompat.canScrollVertically(target, -1)||(target instanceof SmartRefreshLayout&&getScrollY()!=0)) &&
                (nestedChildRecycleView!=null && asRecycleViewFirItemVisible(nestedChildRecycleView)
                        ||nestedChildRecycleView!=null && nestedChildRecycleView.getVisibility()!=View.VISIBLE);
        // Consuming the whole dy leaves nothing for the child, so either the header moves or the
        // list scrolls in one step; this holds even when scrollTo clamps the move short. Example:
        // with mTopViewHeight 400, scrollY 100 and dy 30, hiddenTop holds and the header moves to
        // 130.
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }
    private boolean asRecycleViewFirItemVisible(RecyclerView recycleView) {
        // Only a LinearLayoutManager is recognised; any other layout manager counts as not showing
        // the first item, which blocks revealing the header through this check.
        return recycleView.getLayoutManager() instanceof LinearLayoutManager&&
                ((LinearLayoutManager) recycleView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()==0;
    }

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // For a fling toward the top of the list (negative velocity), the passed consumed flag is
        // replaced: it becomes true only when item 0 is on screen, letting the fling reveal the
        // header; otherwise fling(0) gives the header no motion. Returning true reports the fling
        // as taken.
        if (getNestedChildRecycleView(target) != null && velocityY < 0) {
            //向上
            consumed = getNestedChildRecycleView(target).getChildAdapterPosition(getNestedChildRecycleView(target).getChildAt(0)) < TOP_CHILD_FLING_THRESHOLD;
        }
        if (!consumed) {
            fling(0);
        } else {
            fling((int) velocityY);
        }
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll regardless of axis; dx is ignored later, so only vertical
        // movement affects this view.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {

    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    /**
     * 取出嵌套在目标view中的RecyclerView，没有则返回null
     */
    private RecyclerView getNestedChildRecycleView(View v) {
        // Checks only the target itself, then the SmartRefreshLayout's first child, then that
        // child's first child; deeper RecyclerViews are not found.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        } else if (v instanceof SmartRefreshLayout) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) v;
            if (smartRefreshLayout.getChildAt(0) instanceof RecyclerView) {
                return (RecyclerView) smartRefreshLayout.getChildAt(0);
            } else if (smartRefreshLayout.getChildAt(0) instanceof ViewGroup) {
                if (((ViewGroup) smartRefreshLayout.getChildAt(0)).getChildAt(0) instanceof RecyclerView) {
                    return (RecyclerView) ((ViewGroup) smartRefreshLayout.getChildAt(0)).getChildAt(0);
                }
            }
        }
        return null;
    }

    /**
     * For positive velocity the distance is what remains to hide the header; otherwise the
     * expression reduces to |scrollY|. Example: header 400, scrollY 100, velocity 1500 gives 300
     * and 3 * round(1000 * 0.2) = 600 ms; at zero velocity and height 1200, (100/1200 + 1) * 150
     * gives 162 ms.
     */
    private int computeDuration(float velocityY) {
        final int distance;
        if (velocityY > 0) {
            distance = Math.abs(mTop.getHeight() - getScrollY());
        } else {
            distance = Math.abs(mTop.getHeight() - (mTop.getHeight() - getScrollY()));
        }
        final int duration;
        velocityY = Math.abs(velocityY);
        if (velocityY > 0) {
            duration = 3 * Math.round(1000 * (distance / velocityY));
        } else {
            final float distanceRatio = (float) distance / getHeight();
            duration = (int) ((distanceRatio + 1) * 150);
        }
        return duration;
    }

    private void animateScroll(float velocityY, final int duration, final boolean scrollUp) {
        final int currentOffset = getScrollY();
        final int topHeight = mTop.getHeight();
        // One animator is created lazily and reused; a later call cancels the running one before
        // retargeting it, and updates go through the clamping scrollTo.
        if (mOffsetAnimator == null) {
            mOffsetAnimator = new ValueAnimator();
            mOffsetAnimator.setInterpolator(mInterpolator);
            mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() instanceof Integer) {
                        scrollTo(0, (Integer) animation.getAnimatedValue());
                    }
                }
            });
        } else {
            mOffsetAnimator.cancel();
        }
        // Capped at 600 ms; a negative velocity with scrollUp true starts nothing.
        mOffsetAnimator.setDuration(Math.min(duration, 600));
        if (velocityY >= 0) {
            mOffsetAnimator.setIntValues(currentOffset, topHeight);
            mOffsetAnimator.start();
        } else {
            if (!scrollUp) {
                mOffsetAnimator.setIntValues(currentOffset, 0);
                mOffsetAnimator.start();
            }
        }
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mInterpolator = new LinearInterpolator();
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.fl_head);
        mNav = findViewById(R.id.ll_ind);
        View view = findViewById(R.id.vp_content);
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        mViewPager = (ViewPager) view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        // Giving the ViewPager the full height minus the nav bar means that once the header is
        // scrolled off, nav and pager exactly fill this view.
        lp.height = getMeasuredHeight() - mNav.getMeasuredHeight();
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(lp.height,
                MeasureSpec.AT_MOST);
        this.measureChild(mViewPager, widthMeasureSpec, heightMeasureSpec1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sets the limit used by scrollTo and fling; before the first size change it is 0, so the
        // view cannot scroll.
        mTopViewHeight = mTop.getMeasuredHeight();
    }


    public void fling(int velocityY) {
        // Velocity is clamped to ±4000 px/s, and the fling's Y range 0..mTopViewHeight keeps it
        // inside the header range; invalidate() makes computeScroll run.
        if (velocityY > 4000) {
            velocityY = 4000;
        } else if (velocityY < -4000) {
            velocityY = -4000;
        }
        //当超过顶部悬停时不可拖拽
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        //当顶部hideview快滑动完时，当再想上滑时，这时让其居住悬停
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        //重复滑动则停止
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // While the OverScroller runs, each frame moves to its current Y and invalidates again to
        // schedule the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }


}
