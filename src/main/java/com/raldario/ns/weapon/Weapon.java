package com.raldario.ns.weapon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.raldario.fyzq_ctc.FyzqActivity;
import com.raldario.fyzq_ctc.GameView;
import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

/**
 * The player's gun (ids Util.WEAPON_*). The loaded rounds of every gun live in Util (bCount_B51,
 * l_M249, l_pai, l_jia, l_dM249, l_dJia), so a switch keeps each magazine and a new battle starts
 * with what was left; the reserve is Util.a_zidan, Util.a_pai for the mortar, none needed for
 * the B51.
 */
public class Weapon {
	// Per gun id: magazine size, ms between shots, sound.
	private static final int[] MAGAZINE = { 40, 60, 5, 100, 120, 150 };
	private static final int[] TIME = { 200, 120, 1000, 70, 90, 50 };
	private static final int[] SOUND = { Util.V_B, Util.V_B, Util.V_PAIJIPAO, Util.V_JIATELIN, Util.V_B, Util.V_JIATELIN };
	private int weapon, weapon_state = 0, bulletCount = 0;
	// n: half the side of the mortar's blast square, in design units.
	private int n, x, bottom;
	private long shotTime = 0;

	public Weapon(FyzqActivity activity, int weapon, int n, int x, int y) {
		this.weapon = weapon;
		this.n = n;
		this.x = x;
		// The guns differ in height: all are drawn on the bottom line of the B51 placed at y.
		bottom = y + ImageF.action_B51[1].getHeight();
		read();
	}

	public void draw(Canvas canvas) {
		long t = System.currentTimeMillis() - shotTime;
		Bitmap[] frames = frames();
		int id = 0;
		if (weapon == Util.WEAPON_PAIJIPAO) {
			// The mortar plays its three frames once per shell, 100 ms each.
			id = t < 300 ? (int) (t / 100) : 0;
		} else if (weapon_state == 1) {
			id = (int) (System.currentTimeMillis() / 60 % 2);
		}
		canvas.drawBitmap(frames[id], x, bottom - frames[id].getHeight(), null);
		if (weapon == Util.WEAPON_PAIJIPAO && t < 300) {
			Bitmap b = ImageF.p_attackTank[(int) (t / 100)];
			canvas.drawBitmap(b, Util.sWidth_half - b.getWidth() / 2, Util.sHeight_half - b.getHeight() / 2, null);
		}
		canvas.drawBitmap(ImageF.p_wai, Util.sWidth_half - ImageF.p_wai.getWidth() / 2, Util.sHeight_half - ImageF.p_wai.getHeight() / 2, null);
		canvas.drawBitmap(ImageF.p_nei, Util.sWidth_half - ImageF.p_nei.getWidth() / 2, Util.sHeight_half - ImageF.p_nei.getHeight() / 2, null);
		if (GameView.drawHead) {
			// Placed like GameView's kill splash (ImageF.k_enemy at the crosshair).
			canvas.drawBitmap(ImageF.k_head, Util.sWidth_half, Util.sHeight_half, null);
		}
	}

	private Bitmap[] frames() {
		switch (weapon) {
		case Util.WEAPON_M249:
			return ImageF.action_m249;
		case Util.WEAPON_PAIJIPAO:
			return ImageF.action_pai;
		case Util.WEAPON_JIATELIN:
			return ImageF.action_jiatelin;
		case Util.WEAPON_DM249:
			return ImageF.action_dm249;
		case Util.WEAPON_DJIATELIN:
			return ImageF.action_djia;
		default:
			return ImageF.action_B51;
		}
	}

	public int getWeapon() {
		return weapon;
	}

	public void setWeapon(int weapon) {
		this.weapon = weapon;
		weapon_state = 0;
		read();
	}

	public int getBulletCount() {
		return bulletCount;
	}

	/**
	 * One shot goes: count is the magazine before it.
	 */
	public void setBulletCount(int count) {
		bulletCount = count - 1;
		save();
		shotTime = System.currentTimeMillis();
		Util.sp.play(SOUND[weapon]);
	}

	/**
	 * Reload: tops the magazine up from the reserve, taking the rounds out of it.
	 */
	public void initBulletCount() {
		int add = MAGAZINE[weapon] - bulletCount;
		if (weapon == Util.WEAPON_PAIJIPAO) {
			add = Math.min(add, Util.a_pai);
			Util.a_pai -= add;
		} else if (weapon != Util.WEAPON_B51) {
			add = Math.min(add, Util.a_zidan);
			Util.a_zidan -= add;
		}
		bulletCount += add;
		save();
	}

	public int getWeaponTime() {
		return TIME[weapon];
	}

	public int getWeapon_state() {
		return weapon_state;
	}

	public void setWeapon_state(int weapon_state) {
		this.weapon_state = weapon_state;
	}

	/**
	 * The mortar's blast area around the crosshair, in screen pixels.
	 */
	public RectF getRect() {
		return new RectF(Util.sWidth_half - Util.getX(n), Util.sHeight_half - Util.getY(n), Util.sWidth_half + Util.getX(n), Util.sHeight_half + Util.getY(n));
	}

	/**
	 * Takes the current gun's loaded rounds up again from Util.
	 */
	public void read() {
		switch (weapon) {
		case Util.WEAPON_B51:
			bulletCount = Util.bCount_B51;
			break;
		case Util.WEAPON_M249:
			bulletCount = Util.l_M249;
			break;
		case Util.WEAPON_PAIJIPAO:
			bulletCount = Util.l_pai;
			break;
		case Util.WEAPON_JIATELIN:
			bulletCount = Util.l_jia;
			break;
		case Util.WEAPON_DM249:
			bulletCount = Util.l_dM249;
			break;
		case Util.WEAPON_DJIATELIN:
			bulletCount = Util.l_dJia;
			break;
		}
	}

	private void save() {
		switch (weapon) {
		case Util.WEAPON_B51:
			Util.bCount_B51 = bulletCount;
			break;
		case Util.WEAPON_M249:
			Util.l_M249 = bulletCount;
			break;
		case Util.WEAPON_PAIJIPAO:
			Util.l_pai = bulletCount;
			break;
		case Util.WEAPON_JIATELIN:
			Util.l_jia = bulletCount;
			break;
		case Util.WEAPON_DM249:
			Util.l_dM249 = bulletCount;
			break;
		case Util.WEAPON_DJIATELIN:
			Util.l_dJia = bulletCount;
			break;
		}
	}
}
