/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children. It records x on ACTION_DOWN.
 * On ACTION_MOVE, once the horizontal distance passes the system touch slop, it declines to
 * intercept. Every other case falls through to the normal pull-to-refresh interception.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// 커스텀 SwipeToRefresh 클래스
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    /**
     * The scaled distance a touch must move before it counts as a drag, read once in the
     * constructor.
     */
    private int mTouchSlop;
    private float mPrevX;

    // 생성자
    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // onInterceptTouchEvent(ev) 오버라이드 함수
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // For example, with a slop of 16 px, moving from x=100 to x=120 gives 20 > 16. The
                // event then goes to the child instead of starting a refresh.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
