/*
 * Holds the game's shared mutable state as static fields: screen size, selected weapon and unlock
 * flags, purchase flags, ammo counts, achievement values, sound resources, screen state and
 * preference handles. Callers read and write these fields directly, so every part of the game sees
 * one copy. The helpers scale 1280x720 design coordinates to the real screen, draw numbers digit
 * by digit from bitmap arrays, step the selected weapon through the unlocked ones, and save values
 * to preferences. sWidth and sHeight must be set before the scaling helpers give useful results,
 * and editor must be set before saveData runs.
 */
package com.raldario.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Process;

import com.raldario.fyzq_ctc.MenuView;
import com.raldario.fyzq_ctc.R;

import java.util.HashMap;
import java.util.Random;

public class Util {
	/**
	 * Left null here, so it must be assigned before any use.
	 */
	public static Random ran;
	
	public static Typeface type = null;
	public final static int X_dM249 = 15;
	public final static int X_dJia = 25;
	// 变比长
	public static int sWidth, sHeight, sWidth_half, sHeight_half;
	// 子弹缩放值
	public final static int SCALE_VALUE = 1;
	// 炮弹的缩放值
	public final static float ZOOM_VALUE = 1.5f;
	// //////////////////////////////game//////////////
	public final static int WEAPON_JIATELIN = 3; // 加特林零时
	public final static int WEAPON_B51 = 0; // b51原厂
	public final static int WEAPON_PAIJIPAO = 2; // 迫击炮
	public static final int WEAPON_M249 = 1; // m249
	public final static int WEAPON_DJIATELIN = 5; // 豪华加特林
	public final static int WEAPON_DM249 = 4; // 豪华M249
	/**
	 * Holds one of the WEAPON_ IDs 0 to 5. dealCW advances it through the unlocked IDs in
	 * ascending order: B51, M249, PAIJIPAO, JIATELIN, DM249, DJIATELIN.
	 */
	public static int WEAPONID = 0;
	// 游戏初始血量（不需要加血时）
	public final static int LIFEMAX = 5000;
	// 欺骗怪物的虚假血量间隔
	public final static int X_HELP = 5;
	// 使用vip 的帮助点数
	public static int HELPCOUNT = 3;
	public static int BLOODCOUNT = 3;
	// 地图上怪物头像
	public static final int soldier = 0, skytrooper = 1, officer = 2, sky = 3, jeep = 4,
			tank = 5;
	// 欺骗间隔位移
	public static float MOVEY = 0, MOVEX = 0;
	public static int XUNZHANG = 0;
	// 位图 及音效
	public static final int V_B = 1, V_cBullet = 2, V_JIATELIN = 3, V_PAIJIPAO = 4,
			V_PLANE = 5, V_DEAD[] = { 6, 7, 8 }, V_TANK = 9, V_BOOM1 = 10,
			V_BUTTON = 11, V_CARDEAD = 12, V_CW = 13, V_BOOM2 = 14, V_PDEAD = 15,
			V_WARN = 16, LOSE = 17, WIN = 18, V_LAST = 19;

	/**
	 * These five unlock flags are the only input dealCW uses to choose which weapon IDs the cycle
	 * visits. B51 has no flag and is always in the cycle.
	 */
	public static boolean openJia = false;
	public static boolean openPai = false;
	public static boolean openM249 = false;
	public static boolean openDjia = false;
	public static boolean openDm249 = false;
	public static boolean buyGq = false;
	public static boolean buyXun = false;
	public static boolean buyPaodan = false;
	public static boolean buyHelp = false;
	public static boolean buyBlood = false;
	public static boolean buyHuanghun = false;
	public static boolean buyShouge = false;

	/**
	 * Seven consecutive int codes, 100 to 106, one for each buy flag above. They stay clear of the
	 * weapon IDs 0 to 5.
	 */
	public final static int buy_gq = 100;
	public final static int buy_xun = 101;
	public final static int buy_paodan = 102;
	public final static int buy_help = 103;
	public final static int buy_blood = 104;
	public final static int buy_huanghun = 105;
	public final static int buy_shouge = 106;

	// ///////////////////////////////achionment//////////////////

	// 军功
	public final static int JUNGONG[] = { 0, 150, 450, 950, 1500, 2500, 3500,
			4500, 5500, 8000, 9000, 11000, 18000 };
	// 打死怪物的数量
	public static int hurt = 0;
	// 当前血量
	public static int life = LIFEMAX;
	// 成就军功
	public static int ACHIEVEMENT = 0;
	// 进行等级两次同步
	public static int E_ACHIEVEMENT = 0;
	// 成就值
	public final static int ACHI_ZIDAN = 80, ACHI_M249 = 300, ACHI_JIA = 1300,
			ACHI_PAI = 400;
	/**
	 * Five rows of two ints, all zero until written elsewhere.
	 */
	public static int achi[][] = new int[5][2];

	// 开火标记
	public static boolean isFire = false;
	// 砲弹数
	public final static int X_PAODAN = 5;
	public static int bCount_B51 = 40;

	// ///////////////////////////shop////////////////
	public static int open = 0;
	public static boolean menuShop = false;
	public static boolean gameShop = false;
	public final static int PLANE = 6;
	public final static int TANK = 4;
	public final static int WARSHIP = 5;
	public final static int SANBIN = 2;
	public final static int OFFICE = 1;
	public final static int JEEP = 3;
	public final static int SOLDIER = 0;

	// 记录上次游戏 子弹数量
	public static int a_zidan = 100;
	// b航炮弹
	public static int a_pai = 0;
	public static int l_jia = 0;
	public static int l_M249 = 60;
	// b航炮弹
	public static int l_pai = 0;
	public static int l_dM249 = 0;
	public static int l_dJia = 0;
	// 用于是否升级武器
	public static boolean success = false;
	// s加特林数量
	public static int s_jia = 0;
	// s迫击炮数量
	public static int s_pai = 0;
	// sM249
	public static int s_dm249 = 0;
	// sJia
	public static int s_djia = 0;
	// sM249
	public static int s_m249 = 0;
	// M249价格
	public static int buy_m249 = 0;
	// 迫击炮价格
	public static int buy_pao = 0;
	// 加特林
	public static int buy_jia = 0;
	// M249
	public static int buy_dm249 = 0;
	// Jia
	public static int buy_djia = 0;

	public static int level_temp = 0;

	// //////////////////////music///////////////////////////
	// 音效资源
	public static int[] sp_values = { R.raw.b51, R.raw.c_bullet, R.raw.jiatelin,
			R.raw.paijipao, R.raw.plane, R.raw.dead1, R.raw.dead2, R.raw.dead3,
			R.raw.tank, R.raw.boom1, R.raw.button, R.raw.cd, R.raw.cw,
			R.raw.boom2, R.raw.p_dead, R.raw.warn, R.raw.lose, R.raw.win,
			R.raw.last };
	// 定义一个声音池
	public static MySoundPool sp;
	public static MyMediaPlayer mp;
	/**
	 * Empty at start. sp_values lists 19 raw sounds in the same order as the V_ constants 1 to 19,
	 * so constant k pairs with sp_values[k - 1]; for example, V_TANK (9) pairs with R.raw.tank at
	 * index 8.
	 */
	public static HashMap<Integer, Integer> soundPoolMap = new HashMap<>();
	// music
	public static boolean isMusic = true, isSound = true;
	public static boolean isZD = true;

	public static boolean isZhuan = false, isPianchangIn = false,
			isGameBackMenu = false;

	// 游戏状态
	public final static int STATE_HELP = 7, STATE_MENU = 1,
			STATE_GAME_START = 2, STATE_GAME_PAUSE = 3,
			STATE_GAME_OVER = 4, STATE_GAME_ADJUST = 5, STATE_ABOUT = 6,
			STATE_SHARE = 9, STATE_MEDAL = 8, STATE_PIANCHANG = 0,
			STATE_PAY = 10;
	/**
	 * Starts at 0, which equals STATE_PIANCHANG.
	 */
	public static int STATE_VALUE = 0;

	/**
	 * Touch rectangles stay null until assigned, so code that hit-tests them must run after they
	 * are built.
	 */
	public static RectF music = null, sound = null;
	public static RectF zd = null, zhuan = null;
	public static RectF back = null;
	public static RectF Yes = null, No = null, Sure = null;

	// offset offsetY
	public static float OFFSET1 = 250, OFFSET2 = 160, OFFSET3 = 80, OFFSETY1 = 250,
			OFFSETY2 = 160, OFFSETY3 = 80;

	/**
	 * Copies OFFSET1 and OFFSETY1 (both 250) once, at class initialization. Later changes to
	 * OFFSET1 or OFFSETY1 do not carry over to these two fields.
	 */
	public static float OFFSETX = OFFSET1, OFFSETY = OFFSETY1;

	public static boolean FirstGame = true;

	public static int M_level = 1, M_ID = 0, S_ID = 0;

	public static int level = 1;

	/**
	 * Both stay null until assigned, and saveData dereferences editor without a check.
	 */
	public static SharedPreferences share = null;
	public static SharedPreferences.Editor editor = null;

	public final static int X_ACHI = 2;

	// scale
	public static int getX(float x) {
		// Maps a coordinate from a 1280-wide design space to the screen width. For example, with
		// sWidth 1920, x 640 gives 960. The int cast truncates, and while sWidth is 0 every result
		// is 0.
		return (int) (sWidth / 1280f * x);
	}

	public static int getY(float y) {
		// Maps from a 720-high design space. For example, with sHeight 1080, y 100 gives 150,
		// truncated to int.
		return (int) ((sHeight / 720f) * y);
	}

	/**
	 * When all > a_n, returns a plus one share of the gap (b - a) divided by the remaining count.
	 * For example, a=0, b=100, all=10, a_n=5 gives 20. When all <= a_n, it returns b directly,
	 * which also avoids dividing by zero when all equals a_n.
	 */
	public static float setLocation(float a, float b, float all, float a_n) {
		if (all <= a_n) {
			return b;
		}
		return a + (b - a) / (all - a_n);
	}

	public static void destroyApp() {
		try {
			// The media player is released first because the process is killed on the next line.
			// Any exception from destroy skips the kill and is only printed.
			if (Util.mp != null) {
				Util.mp.destroy();
			}
			Process.killProcess(Process.myPid());
			System.exit(0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// 绘制时间系列 增加一个时间 判断时间 x的偏移
	public static void drawTime(Canvas c, int bullet, float x, float stepX,
			float y, Bitmap number[], boolean isY, boolean isHour) {
		// Each decimal character indexes number[], so number needs bitmaps for digits 0 to 9 in
		// order, and bullet must be non-negative: a '-' makes parseInt throw.
		String str = bullet + "";
		// Pads a single digit with a leading zero unless isHour is set, so 7 draws as "07".
		if (!isHour && (str.length() < 2))
			str = "0" + str;
		int step_y = isY ? 50 : 0;
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			Bitmap temp = number[Integer.parseInt(String.valueOf(ch))];
			// Each digit moves 20 design units right, scaled by getX, and then stepX is added in
			// raw pixels without scaling. With isY set, each digit also drops 50 design units.
			c.drawBitmap(temp, getX(x + i * 20) + stepX, getY(y + step_y * i),
					null);
		}
	}

	public static void drawOther(Canvas c, int bullet, int x, int y,
			Bitmap number[], boolean isY, boolean isBig) {
		String str = bullet + "";
		int step_x;
		// Spacing depends on digit count: one or two digits use 35, and three or more use 28, or
		// 25 when isBig is set. For example, 120 with isBig false draws at x, x+28 and x+56 before
		// scaling.
		step_x = str.length() > 2 ? (!isBig ? 28 : 25) : 35;
		int step_y = isY ? 50 : 0;
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			Bitmap temp = number[Integer.parseInt(String.valueOf(ch))];
			c.drawBitmap(temp, getX(x + i * step_x), getY(y + step_y * i), null);
		}
	}

	public static void drawAnimation(Canvas c, int i, Bitmap[] bits, int x,
			int y, long st, Paint p, long T, boolean start) {
		// Draws frame bits[i] at unscaled pixel position x, y with paint p, and only when start is
		// true.
		if (start) {
			c.drawBitmap(bits[i], x, y, p);

			if (System.currentTimeMillis() - st >= T) {
				i++;

				st = System.currentTimeMillis();

			}
			if (i > (bits.length - 1)) {
			}
		}
	}

	public static void drawMedal(Canvas c, int me, Bitmap number[],
			float stepX, float y) {
		String str = me + "";
		int x = 0;

		// The start x shrinks as the number gets longer, so the digits shift left. One digit
		// starts at 615, two at 608, three at 597, and four or five at 588. Six or more digits
		// leave x at 0. Digits are then spaced 21 design units apart.
		if (str.length() < 2) {
			x = 615;
		} else if (str.length() < 3) {
			x = 608;
		} else if (str.length() < 4) {
			x = 597;
		} else if (str.length() < 5) {
			x = 588;
		} else if (str.length() < 6) {
			x = 588;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			Bitmap temp = number[Integer.parseInt(String.valueOf(ch))];
			c.drawBitmap(temp, getX(x + i * 21) + stepX, getY(y), null);
		}
	}

	// 切换到下一个已解锁的武器
	public static void dealCW() {
		// Each branch matches one exact combination of the five unlock flags and moves WEAPONID to
		// the next unlocked ID, wrapping to B51. A combination that no branch matches, such as
		// nothing unlocked, resets WEAPONID to B51. Only M249 unlocked: 0 goes to 1, and 1 goes to
		// 2, which wraps to 0.
		if (Util.openM249 && !Util.openJia && !Util.openPai && !Util.openDm249
				&& !Util.openDjia) {
			Util.WEAPONID++;
			if (Util.WEAPONID > 1) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && !Util.openJia && Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			Util.WEAPONID++;
			if (Util.WEAPONID > 2) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openJia && Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			Util.WEAPONID++;
			if (Util.WEAPONID > 3) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openJia && !Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			// With M249 and JIATELIN unlocked, the cycle is 0 to 1, 1 to 3 (skipping 2), and 3
			// back to 0.
			if (Util.WEAPONID < 1) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID == WEAPON_M249) {
				Util.WEAPONID += 2;
			} else if (Util.WEAPONID == WEAPON_JIATELIN) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openM249 && !Util.openJia && Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			// With only PAIJIPAO unlocked, 0 jumps to 2, and 2 becomes 4, which wraps to 0.
			Util.WEAPONID += 2;
			if (Util.WEAPONID > 2) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openM249 && Util.openJia && !Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			Util.WEAPONID += 3;
			if (Util.WEAPONID > 3) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openM249 && Util.openJia && Util.openPai
				&& !Util.openDm249 && !Util.openDjia) {
			// 得出点在末尾的结论
			if (Util.WEAPONID == WEAPON_B51) {
				Util.WEAPONID += 2;
			}
			// b航炮在末尾时
			else if (Util.WEAPONID >= 2) {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 3) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openDm249 && !Util.openM249 && !Util.openJia
				&& !Util.openPai && !Util.openDjia) {
			Util.WEAPONID += 4;
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openDjia && !Util.openM249 && !Util.openJia
				&& !Util.openPai && !Util.openDm249) {
			Util.WEAPONID += 5;
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openDm249 && !Util.openPai
				&& !Util.openJia && !Util.openDjia) {
			// With M249 and DM249 unlocked, the cycle is 0, 1, 4, and back to 0.
			if (Util.WEAPONID == WEAPON_B51) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID == WEAPON_M249) {
				Util.WEAPONID += 3;
			} else if (Util.WEAPONID == WEAPON_DM249) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && !Util.openJia
				&& Util.openDm249 && !Util.openDjia) {
			if (Util.WEAPONID < 2) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID == WEAPON_PAIJIPAO) {
				Util.WEAPONID += 2;
			} else if (Util.WEAPONID == WEAPON_DM249) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && Util.openJia
				&& Util.openDm249 && !Util.openDjia) {
			// When the first four non-B51 weapons are all unlocked, a plain increment visits every
			// ID and wraps after 4.
			Util.WEAPONID++;
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openPai && !Util.openM249 && !Util.openJia
				&& Util.openDm249 && !Util.openDjia) {
			Util.WEAPONID += 2;
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openPai && Util.openJia && Util.openDm249
				&& !Util.openM249 && !Util.openDjia) {
			// 得出点在末尾的结论
			if (Util.WEAPONID == WEAPON_B51) {
				Util.WEAPONID += 2;
			}
			// b航炮在末尾时
			else if (Util.WEAPONID >= 2) {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openJia && Util.openDm249 && !Util.openM249
				&& !Util.openPai && !Util.openDjia) {
			// 得出点在末尾的结论
			if (Util.WEAPONID == WEAPON_B51) {
				Util.WEAPONID += 3;
			}
			// b航炮在末尾时
			else if (Util.WEAPONID >= 3) {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openJia && Util.openDm249 && Util.openM249
				&& !Util.openPai && !Util.openDjia) {
			// With M249, JIATELIN and DM249 unlocked: 0 to 1, 1 to 3, 3 to 4, and 4 to 5, which
			// wraps to 0.
			if (Util.WEAPONID < 1) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID < 3) {
				Util.WEAPONID += 2;
			} else {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 4) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openDjia && !Util.openPai
				&& !Util.openJia && !Util.openDm249) {
			if (Util.WEAPONID < 1) {
				Util.WEAPONID++;
			} else {
				Util.WEAPONID += 4;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && Util.openDjia
				&& !Util.openJia && !Util.openDm249) {
			if (Util.WEAPONID < 2) {
				Util.WEAPONID++;
			} else {
				Util.WEAPONID += 3;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && Util.openJia
				&& !Util.openDm249 && Util.openDjia) {
			if (Util.WEAPONID < 3) {
				Util.WEAPONID++;
			} else {
				Util.WEAPONID += 2;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && Util.openJia
				&& Util.openDm249 && Util.openDjia) {
			Util.WEAPONID++;
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && !Util.openPai && Util.openJia
				&& !Util.openDm249 && Util.openDjia) {
			if (Util.WEAPONID == WEAPON_B51) {
				Util.WEAPONID++;
			} else {
				Util.WEAPONID += 2;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openPai && !Util.openJia
				&& Util.openDm249 && Util.openDjia) {
			// With M249, PAIJIPAO, DM249 and DJIATELIN unlocked: 0 to 1, 1 to 2, 2 to 4, 4 to 5,
			// and 5 to 6, which wraps to 0.
			if (Util.WEAPONID < 2) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID < 4) {
				Util.WEAPONID += 2;
			} else if (Util.WEAPONID >= 4) {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && Util.openJia && !Util.openPai
				&& Util.openDm249 && Util.openDjia) {
			if (Util.WEAPONID < 1) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID < 3) {
				Util.WEAPONID += 2;
			} else {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openM249 && !Util.openPai && !Util.openJia
				&& Util.openDm249 && Util.openDjia) {
			if (Util.WEAPONID < 1) {
				Util.WEAPONID++;
			} else if (Util.WEAPONID < 4) {
				Util.WEAPONID += 3;
			} else {
				Util.WEAPONID++;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openPai && Util.openDjia && !Util.openM249
				&& !Util.openJia && !Util.openDm249) {
			if (Util.WEAPONID < 2) {
				Util.WEAPONID += 2;
			} else {
				Util.WEAPONID += 3;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		}

		else if (Util.openPai && Util.openJia && Util.openDjia
				&& !Util.openM249 && !Util.openDm249) {
			// With PAIJIPAO, JIATELIN and DJIATELIN unlocked: 0 to 2, 2 to 3, 3 to 5, and 5 to 7,
			// which wraps to 0.
			if (Util.WEAPONID < 2) {
				Util.WEAPONID += 2;
			} else if (Util.WEAPONID < 3) {
				Util.WEAPONID += 1;
			} else {
				Util.WEAPONID += 2;
			}

			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openPai && Util.openJia && Util.openDjia
				&& !Util.openM249 && Util.openDm249) {
			if (Util.WEAPONID < 2) {
				Util.WEAPONID += 2;
			} else {
				Util.WEAPONID += 1;
			}

			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (Util.openPai && !Util.openJia && Util.openDjia
				&& !Util.openM249 && Util.openDm249) {
			// With PAIJIPAO, DM249 and DJIATELIN unlocked: 0 to 2, 2 to 4, 4 to 5, and 5 to 6,
			// which wraps to 0.
			if (Util.WEAPONID < 4) {
				Util.WEAPONID += 2;
			} else {
				Util.WEAPONID += 1;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openPai && Util.openJia && Util.openDjia
				&& !Util.openM249 && !Util.openDm249) {
			if (Util.WEAPONID < 3) {
				Util.WEAPONID += 3;
			} else {
				Util.WEAPONID += 2;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openPai && Util.openJia && Util.openDjia
				&& !Util.openM249 && Util.openDm249) {
			if (Util.WEAPONID < 3) {
				Util.WEAPONID += 3;
			} else {
				Util.WEAPONID += 1;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}
		} else if (!Util.openPai && !Util.openJia && Util.openDjia
				&& !Util.openM249 && Util.openDm249) {
			// With only the two deluxe weapons unlocked, 0 jumps to 4, 4 goes to 5, and 5 goes to
			// 6, which wraps to 0.
			if (Util.WEAPONID < 4) {
				Util.WEAPONID += 4;
			} else {
				Util.WEAPONID += 1;
			}
			if (Util.WEAPONID > 5) {
				Util.WEAPONID = Util.WEAPON_B51;
			}

		} else {
			// Reached when no branch matches the flags, including when no weapon is unlocked.
			Util.WEAPONID = Util.WEAPON_B51;
		}
	}
	
	
	/**
	 * Clears all seven purchase flags. The weapon unlock flags and the stored counts are left
	 * unchanged.
	 */
	public static void resetBuy(){
		buyGq = false;
		buyHelp = false;
		buyBlood = false;
		buyPaodan = false;
		buyHuanghun = false;
		buyShouge = false;
		buyXun = false;
	}
	
	public static void saveData() {
		Util.editor.putInt("M_level", Util.M_level);
		// The achievement total is written only while MenuView.select is true. Otherwise the
		// previously saved value is kept.
		if (MenuView.select) {
			Util.editor.putInt("achi", Util.ACHIEVEMENT);
		}

		Util.editor.putInt("helpCount", Util.HELPCOUNT);
		Util.editor.putInt("bloodCount", Util.BLOODCOUNT);

		Util.editor.putInt("level_temp", Util.level_temp);

		// a_zidan and a_pai are stored under the keys "b_jia" and "b_pai", so a loader must read
		// those keys, not keys named after the fields.
		Util.editor.putInt("b_jia", Util.a_zidan);
		Util.editor.putInt("b_pai", Util.a_pai);
		Util.editor.putInt("l_jia", Util.l_jia);
		Util.editor.putInt("l_M249", Util.l_M249);
		Util.editor.putInt("l_pai", Util.l_pai);
		Util.editor.putInt("l_dm249", Util.l_dM249);
		Util.editor.putInt("l_djia", Util.l_dJia);

		// commit writes every queued put in one step and blocks the calling thread until the write
		// finishes. Its boolean result is ignored.
		Util.editor.commit();
		
	}
	
}
