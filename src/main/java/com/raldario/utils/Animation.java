package com.raldario.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.raldario.fyzq_ctc.FyzqActivity;

/**
 * 功能：动画画图
 */
public class Animation {
	/**
	 * Starting at 0, the first drawAnimation call already counts as past the interval and moves on
	 * to frame 1.
	 */
	private long lastPlayTime = 0;//上次切换帧的时间
	private int playID=0;//当前动画帧
	private  int frameCount=0;//动画帧数
	private Bitmap[] frameBitmap=null;//动画帧图片
	private boolean isLoop=false;//是否循环播放
	public boolean isEnd = false;//记录动画是否播放结束
	private int frameInterval=0;//两张图片之间播放过程的时间
	private int x=0;//帧图片x坐标
	private int y=0;//帧图片y坐标
	FyzqActivity activity;
	/**
	 * 关于动画的构造函数
	 * @param bitmap 用来接收关键帧图片
	 * @param isLoop 表示的是动画是否循环播放
	 * @param frameInterval 用来控制帧动画的速度
	 * @param x 放置图片左上角的x坐标
	 * @param y 放置图片左上角的y坐标
	 */
	public Animation(FyzqActivity activity, Bitmap[] bitmap,boolean isLoop,int frameInterval,int x,int y){
		this.activity=activity;
		this.frameBitmap=bitmap;
	    // A null array throws here. An empty array makes the first draw index out of range.
	    this.frameCount=bitmap.length;
	    this.isLoop=isLoop;
	    this.frameInterval=frameInterval;
	    this.x=x;
	    this.y=y;
	}
	/**
	 * 在指定的x y位置绘制指定帧的图片
	 */
	public void drawFrame(Canvas canvas,Paint paint,int frameID){
		// frameID is not checked against frameCount and does not touch playID or timing.
		canvas.drawBitmap(frameBitmap[frameID], x, y, paint);
	}
	/**
	 * 绘制动画的方法，外部只需要不停的调用这个方法来绘制动画的每一帧
	 * @param canvas 画布
	 * @param isZoom 表示的是该图片是否进行缩放
	 * @param isMirror 表示的是该图片是否进行镜像
	 */
	public void drawAnimation(Canvas canvas,Paint paint,RectF rectf,boolean isZoom ,boolean isMirror){
		if (isEnd==false) {
			// Zoom wins over mirror. rectf is used only when zooming.
			if (isZoom) {
				//如果该图片要进行缩放操作，就使用drawBitmap重载函数的第二种形式
				canvas.drawBitmap(frameBitmap[playID], null, rectf, paint);
			}else if(isMirror){//对该帧进行镜像
				activity.imageF.matrixBitmap(frameBitmap[playID],-1,1,x-frameBitmap[playID].getWidth(),y,canvas);
			}else{
				//绘制当前帧位图
				canvas.drawBitmap(frameBitmap[playID], x, y, paint);
			}
			//绘制完图片后，就获取当前的系统时间
			long now = System.currentTimeMillis();
			//如果当前绘制时间是大于间隔的时间的话，就切换到下一帧
			if (now-lastPlayTime>frameInterval) {
				// Advances at most one frame per call, so slow calls stretch the animation instead
				// of skipping frames.
				playID++;//切换到下一帧
				lastPlayTime=now;//记录这次切换的时间
				// Without looping, playID stays at frameCount, so clearing isEnd alone would index
				// past the array.
				if (playID>=frameCount) {//如果到了最后一帧就停止播放
					isEnd=true;
					if (isLoop) {//如果循环播放，就设置isEnd为false，playID为0
						isEnd=false;
						playID=0;
					}
				}
			}
		}
	}
}
