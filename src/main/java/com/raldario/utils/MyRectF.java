/*
 * Shows a bitmap as a pressable button whose size depends on touch state. The constructors build a
 * hit rectangle from positions converted through Util.getX/getY, and contains tests touches
 * against that rectangle. clickDown, clickUp and resetScale set the scale to 1.0, 0.9 or 0.8,
 * which drawMyRectF then uses to draw the image centred on its unscaled box.
 */
package com.raldario.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 功能：自定义一个点击缩放的矩形
 */
public class MyRectF extends RectF {
	private Bitmap bmpRect= null;//用来记录我要显示的背景图片
	private Matrix rectMatrix=new Matrix();//用来对 矩形和矩形内部的字一起缩放
	private float x=0;//用来记录起始的x坐标
	private float y=0;//用来记录起始的y坐标
	private RectF rect=null;//用来记录当前矩形
	private float scale=0.8f;//用来记录缩放比例
	private float scaleX=0;//用来记录当前缩放后的矩形的开始x
	private float scaleY=0;//用来记录当前缩放后的矩形的开始y
	private Bitmap bmpFrame = null;//用来记录边框图
	private boolean isTwoBmp = false;//用来标记是否绘制两张图
	private Paint paint = null;//用来绘制边框
	
	/**
	 * 用来传递外部要放置的X坐标和Y坐标
	 */
	public MyRectF(Bitmap bmpRect, float x, float y) {
		super();
		this.bmpRect=bmpRect;// 我们要绘制的图片
		this.x=x;// 放置图片左上角的x坐标
		this.y=y;// 放置图片左上角的y坐标	
		// Only the position goes through Util.getX/getY; the bitmap's width and height are added
		// unconverted.
		rect=new RectF(Util.getX(x),Util.getY(y), Util.getX(x)+this.bmpRect.getWidth(), Util.getY(y)+this.bmpRect.getHeight());
	}
	public MyRectF(Bitmap bmpRect, Bitmap bmpFrame, float x, float y, boolean isTwoBmp) {
		super();
		this.bmpRect=bmpRect;// 我们要绘制的图片
		this.bmpFrame = bmpFrame;//边框图
		this.isTwoBmp = isTwoBmp;
		this.x=x;// 放置图片左上角的x坐标
		this.y=y;// 放置图片左上角的y坐标	
		// The two-image form widens the hit area by 20 on each side before conversion.
		rect=new RectF(Util.getX(x-20),Util.getY(y-20), Util.getX(x+20)+this.bmpRect.getWidth(), Util.getY(y+20)+this.bmpRect.getHeight());
		paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	/**
	 * 在点击的时候改变缩放大小
	 */
	public void clickDown(){
		scale=1.0f;
	}
	/**
	 * 在点击抬起的时候改变缩放的大小
	 */
	public void clickUp(){
		scale=0.9f;
	}
	/**
	 * 恢复原来的比例
	 */
	public void resetScale() {
		scale=0.8f;
	}
	/**
	 * 用来判断这个点击的点是否在当前的矩形框里面
	 */
	@Override
	public boolean contains(float ax, float ay) {
		// The hit test uses the field rect, not the RectF bounds inherited from super, which stay
		// at zero.
		return rect.contains(ax, ay);
	}
	/**
	 * 绘制自定义的矩形框
	 */
	public void drawMyRectF(Canvas canvas) {
		rectMatrix.reset();//使用之前一定要reset,否者针对它进行缩放的话，会把以前的缩放比例都叠加上
		//缩放图片
		rectMatrix.postScale(scale,scale);
		//计算放大后开始的X 和Y 坐标
		scaleX=x+(bmpRect.getWidth()-bmpRect.getWidth()*scale)/2;
		// Centring example: a 100-pixel-wide bitmap at scale 0.8 gives scaleX = x + (100 - 80) / 2
		// = x + 10.
		scaleY=y+(bmpRect.getHeight()-bmpRect.getHeight()*scale)/2;
		
		rectMatrix.postTranslate(Util.getX(scaleX), Util.getY(scaleY));//移动到缩放后的位置
		
		//绘制缩放后的矩形
		canvas.drawBitmap(bmpRect, rectMatrix, null);
		// The two-image form draws its frame over the image, and the border around the hit area.
		if(isTwoBmp){
			canvas.drawBitmap(bmpFrame, rectMatrix, null);
			canvas.drawRect(rect, paint);
		}
		
		// Each draw rebuilds the hit area without the 20-pixel margin, so after the first draw the
		// two-image form's drawn border and its touch test follow this rectangle.
		rect=new RectF(Util.getX(x),Util.getY(y+5), Util.getX(x)+bmpRect.getWidth(), Util.getY(y-5)+bmpRect.getHeight());
	}
}
