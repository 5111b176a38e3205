package com.brisatec.tvschedulepro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    // 아이템 간의 간격 설정
    private Drawable mDivider; // 뷰의 간격(위, 아래 간격) 구분선을 그리기 위한 Drawable
    /**
     * Inset applied to both ends. With 0, the divider spans the full width inside the padding.
     */
    private int leftRightBlank = 0;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    // 뷰를 그려준다.
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftRightBlank;
        int right = parent.getWidth() - parent.getPaddingRight() - leftRightBlank;

        // 전체 아이템에 데코레이션이 그려진다.
        // 컬러를 지정해주거나 line의 높이 등을 정해서 뷰홀더들 사이에 경계가 그려질 수 있도록 한다.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); //i를 통해 자식 뷰를 가져올 수 있다. getChildCount와 같이 사용한다.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height. Example: bottom 120, margin 0, height 2 gives 120 to 122.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
