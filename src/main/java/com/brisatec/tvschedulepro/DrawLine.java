/*
 * Draws one vertical line, five pixels wide, at horizontal position mX from the top of the view
 * down to mHeight, in a color given as a hex string.
 */
package com.brisatec.tvschedulepro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class DrawLine extends View{
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float mX;
	int mHeight;
	String mColor = "#ff0000";
	
	//그리기 라인, 
	public DrawLine(Context context){
		// This constructor leaves mX and mHeight at 0, so the line starts and ends at the top-left
		// corner and has zero length.
		super(context);
		
		Log.i("sinwhod", "DrawLine 생성자3");
	
	}
	
	public DrawLine(Context context, float x, int screenHeight,String color){
		
		super(context);
		this.mHeight =  screenHeight;
		this.mX = x;
		this.mColor = color;
		
	}
	
	protected void onDraw(Canvas canvas) {
	
		super.onDraw(canvas);
		// The color string is parsed on every draw, so a string Color.parseColor cannot read
		// throws IllegalArgumentException here, not in the constructor.
		mPaint.setColor(Color.parseColor(mColor));//색상
		mPaint.setStrokeWidth(5);//굵기설정
		canvas.drawLine(mX, 0,mX,	mHeight, mPaint);
	}

}
