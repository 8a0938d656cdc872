/*
 * Runs a shop screen with four tabs, chosen by showWeapon, showBullet, showSupply and showHelp.
 * draw is called each frame: it paints the active tab, slides its pages toward a target offset,
 * animates a stamp over owned weapons, and overlays a confirmation dialog while isDialog is set.
 * onTouchDown records the press x. onTouchUp compares it with the release x to start a slide, or
 * hit-tests tabs, pages and the buy button to open the dialog or send a message code to the
 * activity's handler. While the dialog is open, onTouchUp handles only Yes and No, spending Util's
 * ACHIEVEMENT or XUNZHANG counters and granting items. readData and saveData move ownership flags
 * and counters between Util's static fields and its preferences, and initMyRectF must run before
 * draw or onTouchUp.
 */
package com.raldario.fyzq_ctc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.raldario.utils.ImageF;
import com.raldario.utils.MyRectF;
import com.raldario.utils.Util;

public class WeaponShop {
	private Bitmap t_b = null, t_w = null, t_c = null, t_h = null;
	/**
	 * Tab flags: onTouchUp clears all four through resetShow before setting one, and draw and
	 * drawBuy test them in the order weapon, bullet, supply, help, so the first true one wins.
	 */
	private boolean showWeapon = true, showBullet = false,
			showSupply = false, showHelp = false;
	// Down/Up/Move/
	private float downX = 0, upX = 0, upY = 0;
	// 武器页面
	private RectF w_move1 = null, w_move2 = null, w_move3 = null,
			w_move4 = null, w_move5 = null;
	/**
	 * Supplies the imageF helper whose matrixBitmap draws the left-edge arrow.
	 */
	private FyzqActivity activity;
	/**
	 * Mark which of the five weapon pages the current purchase refers to; resetIsW clears them all
	 * before one is set, and drawBuy and the Yes branch check them in order isW1 to isW5.
	 */
	private boolean isW1 = false, isW2 = false, isW3 = false,isW4 = false,isW5 = false;
	/**
	 * step is the current horizontal offset of the weapon pages: 0 shows the first page and -4
	 * screen widths shows the fifth. step2 is the slide target set in onTouchUp, clamped to that
	 * range; with sWidth 1280 and step -1280, a left swipe sets step2 to -2560.
	 */
	private float step = 0,step2 = 0;
	/**
	 * Slide direction flags for the weapon pages; onTouchUp sets one and clears the other, and
	 * draw clears the set one after the tenth frame. Both branches run the same interpolation.
	 */
	private boolean isRight = false, isLeft = false;
	private int slideFrame = 0;
	// --------------------------------------------------------子弹页面
	private int bulletID = 0;
	private RectF Czidan = null, Cpaodan = null, Czha = null, Cxue = null;
	private int helpID = 0;
	//----------------------------商店页面
	private int buyID = 0;
	/**
	 * Buy-button hit area shared by every tab, drawn with ImageF.buy in each tab branch of draw.
	 */
	private RectF buy = null;
	private int step3 = 0;
	/**
	 * Set in the constructor; draw sets isMove once 2800 ms have passed since this time.
	 */
	private long startTime = 0;
	private boolean isMove =  false;
	private boolean isBig = false,isSmall = false;
	private float logo_step = 0;
	/**
	 * Static, so one value is shared by all instances; while true, draw overlays drawBuy and
	 * onTouchUp only tests the Yes and No areas.
	 */
	public static boolean isDialog = false;
	private RectF h_buy = null;
	private Paint p_buy = null;
	/**
	 * alpha_buy, stepX_buy and stepY_buy animate the owned stamp: each frame while show_buy is set
	 * they grow by 51, 60 and 40 until stepX_buy reaches 300, which takes five frames and ends at
	 * alpha 255 with insets 300 and 200.
	 */
	private int alpha_buy = 0;
	private float stepX_buy = 0,stepY_buy = 0;
	/**
	 * A successful Yes on a weapon sets this to the purchase time, and draw starts the stamp check
	 * 100 ms later. It starts at 0, so the first weapon-tab frame also runs that check.
	 */
	private long time_buy = 0;
	private boolean show_buy = false;
	private Paint paintXun = null;
	private int alphaXun = 0;
	/**
	 * Every 500 ms draw adds 255 to alphaXun and wraps any value above 255 to 0, so the alpha
	 * alternates 0, 255, 0 and so on.
	 */
	private long xunTime = 0;
	/**
	 * Reused for both logo draws; each use resets it first so earlier transforms do not carry
	 * over.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Side buttons built by initMyRectF; they stay null until it is called, and draw and onTouchUp
	 * dereference them without checks.
	 */
	private MyRectF xunRectF = null, weaponRectF = null, bulletRectF = null,exchangeRectF = null,
		helpRectF = null;
	/**
	 * Covers the corner where draw paints ImageF.missionNext at design (10, 600); it is public and
	 * is not tested in onTouchUp.
	 */
	public RectF backRectF = null;
	// 子弹按钮
	private RectF Bmove1 = null, Bmove2 = null;
	/**
	 * step1B is the bullet-page offset, from 0 down to -sWidth, and step2B is its clamped target.
	 * The buy button chooses its item by step2B, while drawBuy and the Yes branch choose by
	 * step1B.
	 */
	private float step1B = 0, step2B = 0;
	private boolean isBulletRight = false, isBulletLeft = false;
	// 补给按钮
	private RectF excRectF = null;
	//帮助按钮
	private RectF Hmove1 = null, Hmove2 = null;
	/**
	 * Help-page offset and clamped target, with the same 0 to -sWidth range as the bullet pages;
	 * the buy button chooses by step2H and the Yes branch by step1H.
	 */
	private float step1H = 0, step2H = 0;
	private boolean isHelpRight = false, isHelpLeft = false;
	/**
	 * Starts on the weapon tab with the dialog closed, all weapon choices cleared and saved
	 * ownership loaded. The side buttons are not built here, so initMyRectF must follow before the
	 * first draw.
	 */
	public WeaponShop(FyzqActivity context) {
		activity = context;
		showWeapon = true;
		showSupply = false;
		showBullet = false;
		initRect();
		resetIsW();
		isDialog = false;
		startTime = System.currentTimeMillis();
		step3 = 0;
		readData();
		p_buy = new Paint();
		p_buy.setAlpha(alpha_buy);
		paintXun = new Paint();
		paintXun.setAlpha(alphaXun);
	}
	
	/**
	 * Builds the five side buttons from ImageF.myRectBmp at fixed design positions. weaponRectF
	 * gets clickUp, as onTouchUp does for whichever tab is chosen, matching the weapon tab the
	 * constructor selects.
	 */
	public void initMyRectF(){
		xunRectF = new MyRectF(ImageF.myRectBmp,135.0F,190.0F);
		weaponRectF = new MyRectF(ImageF.myRectBmp,125.0F,284.0F);
		weaponRectF.clickUp();
		bulletRectF = new MyRectF(ImageF.myRectBmp,125.0F,388.0F);
		exchangeRectF = new MyRectF(ImageF.myRectBmp,125.0F,482.0F);
		helpRectF = new MyRectF(ImageF.myRectBmp,125.0F,576.0F);
	}

	/**
	 * Hit areas use design coordinates converted by Util.getX and Util.getY. Later pages are
	 * offset by whole multiples of Util.sWidth, so page n starts n-1 screen widths to the right.
	 * draw rebuilds the page rectangles every frame, so these values apply only before the first
	 * frame.
	 */
	public void initRect() {
		//-----------------------------------------------共用
		buy = new RectF(Util.getX(990), Util.getY(620), Util.getX(1200),
				Util.getY(696));
		// --------------------武器
		w_move1 = new RectF(Util.getX(399), Util.getY(192), Util.getX(1199),
				Util.getY(532));
		w_move2 = new RectF(Util.getX(399) + Util.sWidth, Util.getY(192),
				Util.getX(1199) + Util.sWidth, Util.getY(532));
		w_move3 = new RectF(Util.getX(399) + Util.sWidth * 2, Util.getY(192),
				Util.getX(1199) + Util.sWidth * 2, Util.getY(532));
		w_move4 = new RectF(Util.getX(399) + Util.sWidth * 3, Util.getY(192),
				Util.getX(1199) + Util.sWidth * 3, Util.getY(532));
		w_move5 = new RectF(Util.getX(399) + Util.sWidth * 4, Util.getY(192),
				Util.getX(1199) + Util.sWidth * 4, Util.getY(532));
		// -------------------子弹
		Bmove1 = new RectF(Util.getX(399), Util.getY(192), Util.getX(1199),
				Util.getY(532));
		Bmove2 = new RectF(Util.getX(399) + Util.sWidth, Util.getY(192),
				Util.getX(1199) + Util.sWidth, Util.getY(532));
		// -------------------补给
		excRectF = new RectF(Util.getX(399), Util.getY(192), Util.getX(1199),
				Util.getY(532));
		//--------------------帮助
		Hmove1 = new RectF(Util.getX(399), Util.getY(192), Util.getX(1199),
				Util.getY(532));
		Hmove2 = new RectF(Util.getX(399) + Util.sWidth, Util.getY(192),
				Util.getX(1199) + Util.sWidth, Util.getY(532));
		Czidan = new RectF(Util.getX(58), Util.getY(251), Util.getX(58 + 709),
				Util.getY(251 + 136));
		Cpaodan = new RectF(Util.getX(58), Util.getY(390), Util.getX(58 + 709),
				Util.getY(390 + 135));
		Cxue = new RectF(Util.getX(128), Util.getY(248), Util.getX(128 + 543),
				Util.getY(248 + 137));
		Czha = new RectF(Util.getX(128), Util.getY(248), Util.getX(128 + 544),
				Util.getY(248 + 280));
		//----------------------已拥有图标
		h_buy = new RectF(Util.getX(640), Util.getY(0), Util.getX(1447),
				Util.getY(603));
		backRectF = new RectF(Util.getX(10),Util.getY(600),Util.getX(135),
				Util.getY(720));
	}
	/**
	 * 重置武器选择
	 */
	public void resetIsW(){
		isW1 = false;
		isW2 = false;
		isW3 = false;
		isW4 = false;
		isW5 = false;
	}
	
	//-----------------重置已拥有图标
	public void resetBuy(){
		// Puts the stamp back at its start box, 740..1347 by 100..503 in design units, and zeroes
		// the animation. This matches the box draw computes when stepX_buy and stepY_buy are 0.
		h_buy = new RectF(Util.getX(740), Util.getY(100), Util.getX(1347),
				Util.getY(503));
		alpha_buy = 0;
		stepX_buy = 0;
		stepY_buy = 0;
		show_buy = false;
	}
	/**
	 * 绘制函数
	 * @param c
	 */
	public void draw(Canvas c) {
		// A null source rect stretches the whole background bitmap to the full screen.
		c.drawBitmap(ImageF.store_bg, null, new RectF(0, 0, Util.sWidth,
				Util.sHeight), null);
		// --------------------------------------闪白处理
		if (System.currentTimeMillis() - startTime >= 2800) {
			// Nothing in this class clears isMove, so once set it stays set.
			startTime = 1455555555555L;
			isMove = true;
		}
		if (System.currentTimeMillis() - xunTime >= 500) {
			xunTime = System.currentTimeMillis();
			alphaXun += 255;
			if (alphaXun > 255) {
				alphaXun = 0;
			}
		}
		paintXun.setAlpha(alphaXun);
		// Scaling to 80% comes before the translation, so the offset is in screen units and is not
		// scaled.
		matrix.reset();
		matrix.postScale(0.8F, 0.8F);
		matrix.postTranslate(Util.getX(50), Util.getY(10));
		c.drawBitmap(ImageF.m_logo, matrix, null);
		// Centres the title horizontally, then shifts it right by getX(10).
		c.drawBitmap(ImageF.t_store, Util.sWidth_half
				- ImageF.t_store.getWidth() / 2 + Util.getX(10),
				Util.getY(30), null);
		c.drawBitmap(ImageF.missionNext,Util.getX(10),Util.getY(600), null);
		if(showWeapon){
			//------------------移动
			if(isRight){
				// slideFrame counts animation frames 1 to 9, with setLocation given 10 steps. The tenth
				// frame clears the slide flag and resets slideFrame. slideFrame is shared with the bullet and
				// help tabs.
				if(++slideFrame < 10){
					step = Util.setLocation(step, step2, 10, slideFrame);
				}else{
					isRight = false;
					slideFrame = 0;
				}
			}else if(isLeft){
				if(++slideFrame < 10){
					step = Util.setLocation(step, step2, 10, slideFrame);
				}else{
					isLeft = false;
					slideFrame = 0;
				}
			}
			// Shifts the design origin (249, 232) to (399, 192), the same corner initRect uses for
			// the pages.
			float wStepX = 150,wStepY = 40;
			// Each page is rebuilt every frame to follow step, and all five use W_m249's bitmap
			// size. Page n sits (n-1)*sWidth to the right, so with step at -2*sWidth the third
			// page is at the base position.
			w_move1 = new RectF(Util.getX(249 + wStepX) + step, Util.getY(232 - wStepY),
					Util.getX(249 + wStepX) + ImageF.W_m249.getWidth() + step,
					Util.getY(232 - wStepY) + ImageF.W_m249.getHeight());
			w_move2 = new RectF(Util.getX(249 + wStepX) + Util.sWidth + step, Util.getY(232 - wStepY),
					Util.getX(249 + wStepX) + ImageF.W_m249.getWidth()
							+ Util.sWidth + step,
					Util.getY(232 - wStepY) + ImageF.W_m249.getHeight());
			w_move3 = new RectF(Util.getX(249 + wStepX) + Util.sWidth * 2 + step, Util.getY(232 - wStepY),
					Util.getX(249 + wStepX) + ImageF.W_m249.getWidth()
							+ Util.sWidth * 2 + step,
					Util.getY(232 - wStepY) + ImageF.W_m249.getHeight());
			w_move4 = new RectF(Util.getX(249 + wStepX) + Util.sWidth * 3 + step, Util.getY(232 - wStepY),
					Util.getX(249 + wStepX) + ImageF.W_m249.getWidth()
							+ Util.sWidth * 3 + step,
					Util.getY(232 - wStepY) + ImageF.W_m249.getHeight());
			w_move5 = new RectF(Util.getX(249 + wStepX) + Util.sWidth * 4 + step, Util.getY(232 - wStepY),
					Util.getX(249 + wStepX) + ImageF.W_m249.getWidth()
							+ Util.sWidth * 4 + step,
					Util.getY(232 - wStepY) + ImageF.W_m249.getHeight());
			c.drawBitmap(ImageF.W_m249, null, w_move1, null);
			c.drawBitmap(ImageF.W_pai, null, w_move2, null);
			c.drawBitmap(ImageF.W_jia, null, w_move3, null);
			c.drawBitmap(ImageF.W_dm249, null, w_move4, null);
			c.drawBitmap(ImageF.W_djia, null, w_move5, null);
			// ------------------提示已拥有
			if(System.currentTimeMillis() - time_buy >= 100){
				time_buy = Long.MAX_VALUE;
				resetBuy();
				// The animation starts if any weapon with a count of exactly 1 still has its buy_
				// flag at 0. Buying needs a count of 0 and adds 1, so a count is 1 right after
				// purchase.
				if(Util.s_m249 == 1){
					if(Util.buy_m249 == 0){
						show_buy = true;
					}
				}
				if(Util.s_pai == 1){
					if(Util.buy_pao == 0){
						show_buy = true;
					}
				}
				if(Util.s_jia == 1){
					if(Util.buy_jia == 0){
						show_buy = true;
					}
				}
				if(Util.s_dm249 == 1){
					if(Util.buy_dm249 == 0){
						show_buy = true;
					}
				}
				if(Util.s_djia == 1){
					if(Util.buy_djia == 0){
						show_buy = true;
					}
				}
			}
			if(show_buy){
				stepX_buy += 60;
				stepY_buy += 40;
				alpha_buy += 51;
				// After five frames the values pin at their final size. Each owned weapon's buy_
				// flag becomes 1, so later frames draw the fixed stamp, and saveData stores that.
				if(stepX_buy >= 300){
					stepX_buy = 300;
					stepY_buy = 200;
					alpha_buy = 255;
					show_buy = false;
					if(Util.s_m249 == 1){
						Util.buy_m249 = 1;
					}
					if(Util.s_pai == 1){
						Util.buy_pao = 1;
					}
					if(Util.s_jia == 1){
						Util.buy_jia = 1;
					}
					if(Util.s_dm249 == 1){
						Util.buy_dm249 = 1;
					}
					if(Util.s_djia == 1){
						Util.buy_djia = 1;
					}
				}
			}
			p_buy.setAlpha(alpha_buy);
			// While buy_m249 is 0 the stamp box shrinks inward by stepX_buy and stepY_buy; at 60
			// and 40 it spans 800..1287 by 140..463. Once the flag is 1, the fixed 940..1147 by
			// 200..403 box is used at full opacity.
			if(Util.s_m249 == 1){
				try{
					if(Util.buy_m249 == 0){
						h_buy = new RectF(Util.getX(740 + stepX_buy) + step, Util.getY(100 + stepY_buy),
								Util.getX(1347 - stepX_buy) + step,
								Util.getY(503 -stepY_buy));
						c.drawBitmap(ImageF.hasBuy, null, h_buy, p_buy);
					}else{
						h_buy = new RectF(Util.getX(940) + step, Util.getY(200),
								Util.getX(940 + 207) + step,
								Util.getY(200 + 203));
						c.drawBitmap(ImageF.hasBuy, null, h_buy, null);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// The same stamp for the second page, shifted one screen width right so it moves with
			// that page.
			if(Util.s_pai == 1){
				if(Util.buy_pao == 0){
					h_buy = new RectF(Util.getX(740 + stepX_buy) + step + Util.sWidth,
							Util.getY(100 + stepY_buy),
							Util.getX(1347 - stepX_buy) + step + Util.sWidth,
							Util.getY(503 - stepY_buy));
					c.drawBitmap(ImageF.hasBuy, null, h_buy, p_buy);
				}else{
					h_buy = new RectF(Util.getX(940) + step + Util.sWidth,
							Util.getY(200),
							Util.getX(940 + 207) + step + Util.sWidth,
							Util.getY(200 + 203));
					c.drawBitmap(ImageF.hasBuy, null, h_buy, null);
				}
			}
			if(Util.s_jia == 1){
				if(Util.buy_jia == 0){
					h_buy = new RectF(
							Util.getX(740 + stepX_buy) + step + Util.sWidth * 2,
							Util.getY(100 + stepY_buy),
							Util.getX(1347 - stepX_buy) + step + Util.sWidth * 2,
							Util.getY(503 - stepY_buy));
					c.drawBitmap(ImageF.hasBuy, null, h_buy, p_buy);
				}else{
					h_buy = new RectF(Util.getX(940) + step + Util.sWidth * 2,
							Util.getY(200),
							Util.getX(940 + 207) + step + Util.sWidth * 2,
							Util.getY(200 + 203));
					c.drawBitmap(ImageF.hasBuy, null, h_buy, null);
				}
			}
			// Pages four and five draw the stamp at its fixed size with no paint whenever owned,
			// logging on every frame. For them the animation above only sets buy_dm249 and
			// buy_djia.
			if(Util.s_dm249 == 1){
				Log.i("i","开启M249");
				h_buy = new RectF(Util.getX(940) + step + Util.sWidth * 3,
						Util.getY(200),
						Util.getX(940 + 207) + step + Util.sWidth * 3,
						Util.getY(200 + 203));
				c.drawBitmap(ImageF.hasBuy, null, h_buy, null);
			}
			if(Util.s_djia == 1){
				Log.i("i","开启双加特林");
				h_buy = new RectF(Util.getX(940) + step + Util.sWidth * 4,
						Util.getY(200),
						Util.getX(940 + 207) + step + Util.sWidth * 4,
						Util.getY(200 + 203));
				c.drawBitmap(ImageF.hasBuy, null, h_buy, null);
			}
			// At step 0 or more only the right arrow shows. Between 0 and -4 widths, which
			// includes every mid-slide frame, both arrows show. At the last page only the left
			// arrow shows, drawn through matrixBitmap with factors -1 and 1.
			if(step >= 0){
				c.drawBitmap(ImageF.missionArrow, Util.getX(1163), Util.sHeight_half - ImageF.missionArrow.getHeight() / 2, null);
			}else if(step > -Util.sWidth * 4){
				c.drawBitmap(ImageF.missionArrow, Util.getX(1163), Util.sHeight_half - ImageF.missionArrow.getHeight() / 2, null);
				activity.imageF.matrixBitmap(ImageF.missionArrow, -1, 1, Util.getX(40), Util.getY(310), c);
			}else if(step <= -Util.sWidth * 4){
				activity.imageF.matrixBitmap(ImageF.missionArrow, -1, 1, Util.getX(40), Util.getY(310), c);
			}
			c.drawBitmap(ImageF.buy, null, buy, null);
		}else if(showBullet){
			// Same frame-counted slide as the weapon pages, but on step1B toward step2B; it shares
			// slideFrame with the other tabs.
			if(isBulletRight){
				if(++slideFrame < 10){
					step1B = Util.setLocation(step1B, step2B, 10, slideFrame);
				}else{
					isBulletRight = false;
					slideFrame = 0;
				}
			}else if(isBulletLeft){
				if(++slideFrame < 10){
					step1B = Util.setLocation(step1B, step2B, 10, slideFrame);
				}else{
					isBulletLeft = false;
					slideFrame = 0;
				}
			}
			// Both bullet pages take W_m249's bitmap size, so they line up with the weapon pages.
			Bmove1 = new RectF(Util.getX(399) + step1B, Util.getY(192),
					Util.getX(399) + ImageF.W_m249.getWidth() + step1B,
					Util.getY(192) + ImageF.W_m249.getHeight());
			Bmove2 = new RectF(Util.getX(399) + Util.sWidth + step1B, Util.getY(192),
					Util.getX(399) + ImageF.W_m249.getWidth() + Util.sWidth
							+ step1B,
					Util.getY(192) + ImageF.W_m249.getHeight());
			c.drawBitmap(ImageF.bu, null, Bmove1, null);
			c.drawBitmap(ImageF.pa, null, Bmove2, null);
			// With only two pages, any negative offset shows just the left arrow, and so does the
			// whole slide back from the second page.
			if(step1B >= 0){
				c.drawBitmap(ImageF.missionArrow, Util.getX(1163), Util.sHeight_half - ImageF.missionArrow.getHeight() / 2, null);
			}else{
				activity.imageF.matrixBitmap(ImageF.missionArrow, -1, 1, Util.getX(40), Util.getY(310), c);
			}
			c.drawBitmap(ImageF.buy, null, buy, null);
		}else if(showSupply){
			// The supply tab has one static page with no sliding and no arrows.
			c.drawBitmap(ImageF.exc, Util.getX(399), Util.getY(192), null);
			c.drawBitmap(ImageF.buy, null, buy, null);
		}else if(showHelp){
			if(isHelpRight){
				if(++slideFrame < 10){
					step1H = Util.setLocation(step1H, step2H, 10, slideFrame);
				}else{
					isHelpRight = false;
					slideFrame = 0;
				}
			}else if(isHelpLeft){
				if(++slideFrame < 10){
					step1H = Util.setLocation(step1H, step2H, 10, slideFrame);
				}else{
					isHelpLeft = false;
					slideFrame = 0;
				}
			}
			Hmove1 = new RectF(Util.getX(399) + step1H, Util.getY(192),
					Util.getX(399) + ImageF.W_m249.getWidth() + step1H,
					Util.getY(192) + ImageF.W_m249.getHeight());
			Hmove2 = new RectF(Util.getX(399) + Util.sWidth + step1H, Util.getY(192),
					Util.getX(399) + ImageF.W_m249.getWidth() + Util.sWidth
							+ step1H,
					Util.getY(192) + ImageF.W_m249.getHeight());
			// Help pages use the same layout and slide as the bullet pages, with xue first and zha
			// second.
			c.drawBitmap(ImageF.xue, null, Hmove1, null);
			c.drawBitmap(ImageF.zha, null, Hmove2, null);
			if(step1H >= 0){
				c.drawBitmap(ImageF.missionArrow, Util.getX(1163), Util.sHeight_half - ImageF.missionArrow.getHeight() / 2, null);
			}else{
				activity.imageF.matrixBitmap(ImageF.missionArrow, -1, 1, Util.getX(40), Util.getY(310), c);
			}
			c.drawBitmap(ImageF.buy, null, buy, null);
		}
		//-------------------------------------绘制五个按钮
		xunRectF.drawMyRectF(c);
		weaponRectF.drawMyRectF(c);
		bulletRectF.drawMyRectF(c);
		exchangeRectF.drawMyRectF(c);
		helpRectF.drawMyRectF(c);
		// The text labels are drawn after the side buttons so they appear on top of them.
		c.drawBitmap(ImageF.t_b, Util.getX(195), Util.getY(420), null);
		c.drawBitmap(ImageF.t_w, Util.getX(195), Util.getY(315), null);
		c.drawBitmap(ImageF.t_c, Util.getX(195), Util.getY(510), null);
		c.drawBitmap(ImageF.t_h, Util.getX(195), Util.getY(600), null);
		c.drawBitmap(ImageF.xun, Util.getX(147), Util.getY(222), null);
		// --------------------------------------------------对话框
		if (isDialog)
			drawBuy(c);
		// Drawn after the dialog so the two counters stay visible above its dimmed overlay.
		c.drawBitmap(ImageF.star, Util.getX(940), Util.getY(65), null);
		c.drawBitmap(ImageF.star, Util.getX(940), Util.getY(115), null);
		c.drawBitmap(ImageF.textAchi, Util.getX(1000), Util.getY(75), null);
		c.drawBitmap(ImageF.textXun, Util.getX(1000),
				Util.getY(115), null);
		// Util.drawOther renders the current ACHIEVEMENT and XUNZHANG values at design x 1080
		// using the n_medal and s_number bitmaps.
		Util.drawOther(c, Util.ACHIEVEMENT, 1080, 75, ImageF.n_medal,
				false, false);
		Util.drawOther(c, Util.XUNZHANG, 1080, 115, ImageF.s_number,
				false, false);
	}

	/**
	 * 绘制购买对话框
	 * 
	 * @param canvas
	 */
	public void drawBuy(Canvas canvas) {
		// Fills the whole screen with MenuView.bg's paint before the dialog box, which covers the
		// tab content drawn earlier.
		canvas.drawRect(new RectF(0, 0, Util.sWidth, Util.sHeight),
				MenuView.bg);
		canvas.drawBitmap(ImageF.toBack_bg, Util.getX(331), Util.getY(142), null);
		// The prices shown here mirror the Yes branch in onTouchUp: 300, 400 and 1300 ACHIEVEMENT
		// for the first three pages, and 15 and 25 XUNZHANG for the last two.
		if(showWeapon){
			if(isW1){
				chargeAchi(canvas, 300);
			}else if(isW2){
				chargeAchi(canvas, 400);
			}else if(isW3){
				chargeAchi(canvas, 1300);
			}else if(isW4){
				chargeXunzhang(canvas, 15);
			}else if(isW5){
				chargeXunzhang(canvas, 25);
			}
		}else if(showBullet){
			// At the a_zidan cap of 1600 the first bullet page shows notBuy instead of a price. A
			// negative step1B means the second page, priced at 5 XUNZHANG.
			if(step1B >= 0){
				if(Util.a_zidan < 1600){
					chargeAchi(canvas, 80);
				}else{
					canvas.drawBitmap(ImageF.notBuy, Util.getX(430), Util.getY(250), null);
				}
			}else{
				chargeXunzhang(canvas, 5);
			}
		}else if(showSupply){
			chargeSupply(canvas, 2);
		}else if(showHelp){
			chargeXunzhang(canvas, 5);
		}
		//-----------------------画Y/N按钮
		canvas.drawBitmap(ImageF.YN_bg, null, Util.Yes, null);
		canvas.drawBitmap(ImageF.NO_bg, null, Util.No, null);
		canvas.drawBitmap(ImageF.yes, Util.getX(471), Util.getY(414), null);
		canvas.drawBitmap(ImageF.no, Util.getX(779), Util.getY(414), null);
		// Reset because draw already used this matrix for the top-left logo this frame.
		matrix.reset();
		matrix.postScale(0.8F, 0.8F);
		matrix.postTranslate(Util.getX(450), Util.getY(40));
		canvas.drawBitmap(ImageF.m_logo, matrix, null);
	}

	/**
	 * Only x is kept, because onTouchUp judges a swipe by horizontal travel alone.
	 */
	public void onTouchDown(float x, float y) {
		downX = x;
	}

	/**
	 * Resets the four tab buttons but not xunRectF, before the chosen tab's clickUp.
	 */
	public void resetScale(){
		weaponRectF.resetScale();
		bulletRectF.resetScale();
		exchangeRectF.resetScale();
		helpRectF.resetScale();
	}
	/**
	 * With the dialog closed, the side buttons are tested first, then the active tab. More than 10
	 * pixels of horizontal travel since onTouchDown starts a slide; otherwise the buy button and
	 * page rectangles are tested. With the dialog open, only Yes and No count, and each Yes branch
	 * closes the dialog whether or not the purchase went through.
	 */
	public void onTouchUp(float x, float y) {
		upX = x;
		upY = y;
		if (!isDialog) {
			// This chain is not else-linked to the tab block below, so a tap that switches tabs
			// also runs the new tab's swipe and hit checks with the same coordinates.
			if(weaponRectF.contains(upX, upY)){
				resetShow();
				showWeapon = true;
				resetScale();
				weaponRectF.clickUp();
			}else if(bulletRectF.contains(upX, upY)){
				resetShow();
				showBullet = true;
				resetScale();
				bulletRectF.clickUp();
			}else if(exchangeRectF.contains(upX, upY)){
				resetShow();
				showSupply = true;
				resetScale();
				exchangeRectF.clickUp();
			}else if(helpRectF.contains(upX, upY)){
				resetShow();
				showHelp = true;
				resetScale();
				helpRectF.clickUp();
			}else if(xunRectF.contains(upX, upY)){
				// Clears Util's buy flags and raises buyXun, records whether the shop was opened
				// from the menu or during a game, then posts message 101 to the activity's
				// handler.
				Util.resetBuy();
				Util.buyXun = true;
				if(Util.STATE_VALUE == Util.STATE_MENU){
					Util.menuShop = true;
					Util.gameShop = false;
				}else if(Util.STATE_VALUE == Util.STATE_GAME_START){
					Util.gameShop = true;
					Util.menuShop = false;
				}
				FyzqActivity.fyzq.handler2.sendEmptyMessage(101);
			}
			if(showWeapon){
				// With sWidth 1280 and step at 0, a right swipe gives step2 1280, clamped to 0, so
				// the slide runs but the pages stay put. A left swipe from -3840 targets -5120,
				// the last page.
				if(upX - downX > 10){
					isRight = true;
					isLeft = false;
					// The target is computed from the current offset, so a swipe during a slide
					// aims one width beyond wherever the pages are at that moment.
					step2 = step + Util.sWidth;
					if(step2 >= 0){
						step2 = 0;
					}
				}else if(upX - downX < -10){
					isLeft = true;
					isRight = false;
					step2 = step - Util.sWidth;
					if(step2 <= -Util.sWidth * 4){
						step2 = -Util.sWidth * 4;
					}
				}else if (buy.contains(upX, upY)){
					// The page is identified only when step exactly equals one of these multiples
					// of sWidth. An offset matching none does nothing, and an owned page (count
					// not 0) ignores the tap.
					if(step == 0){
						if(Util.s_m249 == 0){
							resetIsW();
							isW1 = true;
							isDialog = true;
						}
					}else if(step == -Util.sWidth){
						if(Util.s_pai == 0){
							resetIsW();
							isW2 = true;
							isDialog = true;
						}
					}else if(step == -Util.sWidth * 2){
						if(Util.s_jia == 0){
							resetIsW();
							isW3 = true;
							isDialog = true;
						}
					}else if(step == -Util.sWidth * 3){
						// Pages four and five do not open the dialog; they set a Util buy flag and
						// post message 106 or 105 to the handler instead.
						if(Util.s_dm249 == 0){
							resetIsW();
							isW4 = true;
							Log.i("i","购买双M249");
							Util.resetBuy();
							Util.buyShouge = true;
							FyzqActivity.fyzq.handler2.sendEmptyMessage(106);
						}
					}else if(step == -Util.sWidth * 4){
						if(Util.s_djia == 0){
							resetIsW();
							isW5 = true;
							Log.i("i","购买双加特林");
							Util.resetBuy();
							Util.buyHuanghun = true;
							FyzqActivity.fyzq.handler2.sendEmptyMessage(105);
						}
					}
				}else if(w_move1.contains(upX, upY)){
					if(Util.s_m249 == 0){
						resetIsW();
						isW1 = true;
						isDialog = true;
					}
				}else if(w_move2.contains(upX, upY)){
					if(Util.s_pai==0){
						resetIsW();
						isW2 = true;
						isDialog = true;
					}
				}else if(w_move3.contains(upX, upY)){
					if(Util.s_jia == 0){
						resetIsW();
						isW3 = true;
						isDialog = true;
					}
				}else if(w_move4.contains(upX, upY)){
					if(Util.s_dm249 == 0){
						resetIsW();
						isW4 = true;
						Log.i("i","点击双M249");
						Util.resetBuy();
						Util.buyShouge = true;
						FyzqActivity.fyzq.handler2.sendEmptyMessage(106);
					}
				}else if(w_move5.contains(upX, upY)){
					if(Util.s_djia == 0){
						resetIsW();
						isW5 = true;
						Log.i("i","点击双加特林");
						Util.resetBuy();
						Util.buyHuanghun = true;
						FyzqActivity.fyzq.handler2.sendEmptyMessage(105);
					}
				}
			}else if(showBullet){
				// Bullet swipes clamp their target to 0 and -sWidth, because that tab has only two
				// pages.
				if(upX - downX > 10){
					isBulletRight = true;
					isBulletLeft = false;
					step2B = step1B + Util.sWidth;
					if(step2B >= 0){
						step2B = 0;
					}
				}else if(upX - downX < -10){
					isBulletLeft = true;
					isBulletRight = false;
					step2B = step1B - Util.sWidth;
					if(step2B <= -Util.sWidth){
						step2B = -Util.sWidth;
					}
				}else if(buy.contains(upX,upY)){
					// A negative target means the second page: Util.buyPaodan is raised and
					// message 102 is posted instead of opening the dialog.
					if(step2B < 0){
						Util.resetBuy();
						Util.buyPaodan = true;
						FyzqActivity.fyzq.handler2.sendEmptyMessage(102);
					}else{
						isDialog = true;
					}
				}else if(Bmove1.contains(upX,upY)){
					isDialog = true;
				}else if(Bmove2.contains(upX,upY)){
					Util.resetBuy();
					Util.buyPaodan = true;
					FyzqActivity.fyzq.handler2.sendEmptyMessage(102);
				}
			}else if(showSupply){
				// The supply tab's buy button and its page both open the dialog.
				if(buy.contains(upX, upY)){
					isDialog = true;
				}else if(excRectF.contains(upX,upY)){
					isDialog = true;
				}
			}else if(showHelp){
				if(upX - downX > 10){
					isHelpRight = true;
					isHelpLeft = false;
					step2H = step1H + Util.sWidth;
					if(step2H >= 0){
						step2H = 0;
					}
				}else if(upX - downX < -10){
					isHelpLeft = true;
					isHelpRight = false;
					step2H = step1H - Util.sWidth;
					if(step2H <= -Util.sWidth){
						step2H = -Util.sWidth;
					}
				}else if (buy.contains(upX, upY)){
					// Both help pages bypass the dialog. The first sets buyBlood and posts 104,
					// and the second sets buyHelp and posts 103.
					if(step2H >= 0){
						Util.resetBuy();
						Util.buyBlood = true;
						FyzqActivity.fyzq.handler2.sendEmptyMessage(104);
					}else{
						Util.resetBuy();
						Util.buyHelp = true;
						FyzqActivity.fyzq.handler2.sendEmptyMessage(103);
					}
				}else if(Hmove1.contains(upX,upY)){
					Util.resetBuy();
					Util.buyBlood = true;
					FyzqActivity.fyzq.handler2.sendEmptyMessage(104);
				}else if(Hmove2.contains(upX,upY)){
					Util.resetBuy();
					Util.buyHelp = true;
					FyzqActivity.fyzq.handler2.sendEmptyMessage(103);
				}
			}
		}else{
			// x and y are the same values just stored in upX and upY.
			if (Util.Yes.contains(x, y)) {
				Util.sp.play(Util.V_BUTTON);
				if(showWeapon){
					if(isW1){
						// Weapon one costs 300 ACHIEVEMENT. With 350 it leaves 50, sets openM249,
						// raises s_m249 from 0 to 1 and adds 600 to a_zidan, capped at 1600 (1200
						// becomes 1600). It also stamps time_buy so draw starts the stamp 100 ms
						// later.
						if(Util.ACHIEVEMENT >= 300){
							time_buy = System.currentTimeMillis();
							Util.ACHIEVEMENT -= 300;
							Util.openM249 = true;
							Util.s_m249 += 1;
							Util.a_zidan += 600;
							if(Util.a_zidan >= 1600){
								Util.a_zidan = 1600;
							}
							isDialog = false;
						}else{
							isDialog=false;
						}
					}else if(isW2){
						if(Util.ACHIEVEMENT >= 400){
							time_buy = System.currentTimeMillis();
							Util.ACHIEVEMENT -= 400;
							Util.openPai = true;
							Util.s_pai += 1;
							// Unlike a_zidan, a_pai has no cap here.
							Util.a_pai += 10;
							isDialog = false;
						}else{
							isDialog = false;
						}
					}else if(isW3){
						if(Util.ACHIEVEMENT >= 1300){
							time_buy = System.currentTimeMillis();
							Util.ACHIEVEMENT -= 1300;
							Util.openJia = true;
							Util.s_jia += 1;
							Util.a_zidan += 600;
							if(Util.a_zidan >= 1600){
								Util.a_zidan = 1600;
							}
							isDialog = false;
						}else{
							isDialog=false;
						}
					}else if(isW4){
						// The last two weapons cost 15 and 25 XUNZHANG and add 800 to a_zidan
						// under the same 1600 cap.
						if(Util.XUNZHANG >= 15){
							time_buy = System.currentTimeMillis();
							Util.XUNZHANG -= 15;
							Util.openDm249 = true;
							Util.s_dm249 += 1;
							Util.a_zidan += 800;
							if(Util.a_zidan >= 1600){
								Util.a_zidan = 1600;
							}
							isDialog = false;
						}else{
							isDialog=false;
						}
					}else if(isW5){
						if(Util.XUNZHANG >= 25){
							time_buy = System.currentTimeMillis();
							Util.XUNZHANG -= 25;
							Util.openDjia = true;
							Util.s_djia += 1;
							Util.a_zidan += 800;
							if(Util.a_zidan >= 1600){
								Util.a_zidan = 1600;
							}
							isDialog = false;
						}else{
							isDialog=false;
						}
					}
				}else if(showBullet){
					// Nothing is spent once a_zidan is at 1600. Below that, the full 80 is charged
					// even when the 200 added is clipped, so 1500 becomes 1600 for the same price.
					if(step1B >= 0){
						if(Util.a_zidan < 1600){
							if(Util.ACHIEVEMENT >= 80){
								Util.ACHIEVEMENT -= 80;
								Util.a_zidan += 200;
								if(Util.a_zidan >= 1600){
									Util.a_zidan = 1600;
								}
								isDialog = false;
							}else{
								isDialog = false;
							}
						}else{
							isDialog = false;
						}
					}else{
						// The second bullet page converts 5 XUNZHANG into 15 a_pai.
						if(Util.XUNZHANG >= 5){
							Util.XUNZHANG -= 5;
							Util.a_pai += 15;
							isDialog = false;
						}else{
							isDialog = false;
						}
					}
				}else if(showSupply){
					// Converts 2 XUNZHANG into 300 ACHIEVEMENT.
					if(Util.XUNZHANG >= 2){
						Util.XUNZHANG -= 2;
						Util.ACHIEVEMENT += 300;
						isDialog = false;
					}else{
						isDialog = false;
					}
				}else if(showHelp){
					// Each help page costs 5 XUNZHANG and grants 3 of BLOODCOUNT or HELPCOUNT,
					// chosen by the current offset step1H.
					if(step1H >= 0){
						if(Util.XUNZHANG >= 5){
							Util.XUNZHANG -= 5;
							Util.BLOODCOUNT += 3;
							isDialog = false;
						}else{
							isDialog = false;
						}
					}else{
						if(Util.XUNZHANG >= 5){
							Util.XUNZHANG -= 5;
							Util.HELPCOUNT += 3;
							isDialog = false;
						}else{
							isDialog = false;
						}
					}
				}
			} else if (Util.No.contains(x, y)) {
				// The isW flags are left set; the next weapon selection clears them through
				// resetIsW.
				Util.sp.play(Util.V_BUTTON);
				isDialog = false;
			}
		}
	}

	/**
	 * Callers must set one flag afterwards; with all four false, draw paints no tab content and
	 * drawBuy shows no price.
	 */
	public void resetShow(){
		showWeapon = false;
		showBullet = false;
		showSupply = false;
		showHelp = false;
	}

	/**
	 * Only draws the affordable or shortfall text; nothing is spent here, and the Yes branch
	 * repeats the same comparison before charging.
	 */
	public void chargeAchi(Canvas canvas, int achi) {
		if (Util.ACHIEVEMENT >= achi) {
			canvas.drawBitmap(ImageF.buy_text, Util.getX(450), Util.getY(250), null);
		} else {
			canvas.drawBitmap(ImageF.noAchi_text, Util.getX(510), Util.getY(250), null);
		}
	}

	/**
	 * The same check against XUNZHANG, with both images drawn at x 510.
	 */
	public void chargeXunzhang(Canvas canvas, int money) {
		if (Util.XUNZHANG >= money) {
			canvas.drawBitmap(ImageF.buy_text, Util.getX(510), Util.getY(250), null);
		} else {
			canvas.drawBitmap(ImageF.noXun, Util.getX(510), Util.getY(250), null);
		}
	}

	/**
	 * The comparison is inverted compared with chargeXunzhang, and the shortfall image is drawn 20
	 * design units lower.
	 */
	public void chargeSupply(Canvas canvas, int money) {
		if (Util.XUNZHANG < money) {
			canvas.drawBitmap(ImageF.noXun, Util.getX(510), Util.getY(270), null);
		} else {
			canvas.drawBitmap(ImageF.buy_text, Util.getX(510), Util.getY(250), null);
		}
	}

	// 读取存档
	public static void readData() {
		// Each key falls back to the current Util value when absent, so values Util already holds
		// survive a missing save. Util.share must be set before the constructor calls this.
		Util.openJia = Util.share.getBoolean("openJia", Util.openJia);
		Util.openPai = Util.share.getBoolean("openPai", Util.openPai);
		Util.openM249 = Util.share.getBoolean("openM249", Util.openM249);
		Util.openDm249 = Util.share.getBoolean("openDM249", Util.openDm249);
		Util.openDjia = Util.share.getBoolean("openDJia", Util.openDjia);
		Util.s_jia = Util.share.getInt("s_jia", Util.s_jia);
		Util.s_pai = Util.share.getInt("s_pai", Util.s_pai);
		Util.s_m249 = Util.share.getInt("s_m249", Util.s_m249);
		Util.s_djia = Util.share.getInt("s_djia", Util.s_djia);
		Util.s_dm249 = Util.share.getInt("s_dm249", Util.s_dm249);
		Util.buy_m249 = Util.share.getInt("buy_m249", Util.buy_m249);
		Util.buy_pao = Util.share.getInt("buy_pao", Util.buy_pao);
		Util.buy_jia = Util.share.getInt("buy_jia", Util.buy_jia);
		Util.buy_dm249 = Util.share.getInt("buy_dm249", Util.buy_dm249);
		Util.buy_djia = Util.share.getInt("buy_djia", Util.buy_djia);
	}

	// 保存数据
	public static void saveData() {
		// Besides the keys readData loads, this also writes ammo and other counters under keys
		// such as b_jia, b_pai and xunzhang. Key spellings such as openDM249 and openDJia must
		// match readData exactly or the flag would not load.
		Util.editor.putBoolean("openJia", Util.openJia);
		Util.editor.putBoolean("openPai", Util.openPai);
		Util.editor.putBoolean("openM249", Util.openM249);
		Util.editor.putBoolean("openDM249", Util.openDm249);
		Util.editor.putBoolean("openDJia", Util.openDjia);
		Util.editor.putInt("b_jia", Util.a_zidan);
		Util.editor.putInt("b_pai", Util.a_pai);
		Util.editor.putInt("l_jia", Util.l_jia);
		Util.editor.putInt("l_M249", Util.l_M249);
		Util.editor.putInt("l_pai", Util.l_pai);
		Util.editor.putInt("l_dm249", Util.l_dM249);
		Util.editor.putInt("l_djia", Util.l_dJia);
		Util.editor.putInt("xunzhang", Util.XUNZHANG);
		Util.editor.putInt("s_jia", Util.s_jia);
		Util.editor.putInt("s_pai", Util.s_pai);
		Util.editor.putInt("s_m249", Util.s_m249);
		Util.editor.putInt("s_dm249", Util.s_dm249);
		Util.editor.putInt("s_djia", Util.s_djia);
		Util.editor.putInt("buy_m249", Util.buy_m249);
		Util.editor.putInt("buy_pao", Util.buy_pao);
		Util.editor.putInt("buy_jia", Util.buy_jia);
		Util.editor.putInt("buy_dm249", Util.buy_dm249);
		Util.editor.putInt("buy_djia", Util.buy_djia);
		// In endless mode ACHIEVEMENT is not written, so the stored value keeps whatever was saved
		// last.
		if (!MenuView.endless) {
			Util.editor.putInt("achi", Util.ACHIEVEMENT);
		}
		// commit writes synchronously and returns whether it succeeded; that result is not checked
		// here.
		Util.editor.commit();
	}

}
