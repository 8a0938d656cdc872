/*
 * Buys shop items with the ACHIEVEMENT balance through the "more" panel, then checks the price
 * taken, the item unlocked, the ammunition added and the preferences saved on leaving. The menu
 * art is recycled while the shop is open and must be loaded again afterwards.
 */
package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

import org.junit.Test;

public class ShopTest extends GameTestBase {
	/**
	 * Opens the purchase dialog and answers yes; either way the dialog must close.
	 */
	private void buy() {
		tap(1095, 658);
		assertTrue(WeaponShop.isDialog);
		tap(450, 450);
		assertFalse(WeaponShop.isDialog);
	}

	@Test
	public void theShopSellsForAchievementRefusesTooLittleAndSavesOnTheWayBack() throws Exception {
		menu();
		Util.ACHIEVEMENT = 500;
		tap(1200, 650);
		tap(1190, 130);
		assertTrue(MenuView.isLoad);
		assertTrue(waitFor(() -> MenuView.isShop, 5000));
		// Opening the shop recycles the menu's switch bitmap.
		assertTrue(ImageF.offOn.isRecycled());
		pause(300);
		buy();
		// The first item costs 300 (500 to 200) and leaves a_zidan at 700.
		assertEquals(200, Util.ACHIEVEMENT);
		assertTrue(Util.openM249);
		assertEquals(700, Util.a_zidan);
		// buy_m249 changes later than the other fields, so it is polled.
		assertTrue(waitFor(() -> Util.buy_m249 == 1, 2000));

		touch(MotionEvent.ACTION_DOWN, 800, 400);
		touch(MotionEvent.ACTION_UP, 500, 400);
		pause(400);
		// The next item costs more than the remaining 200, so the balance stays and openPai stays
		// false.
		buy();
		assertEquals(200, Util.ACHIEVEMENT);
		assertFalse(Util.openPai);

		tap(250, 445);
		pause(200);
		buy();
		// This item costs 80 (200 to 120) and adds 200 rounds (700 to 900).
		assertEquals(120, Util.ACHIEVEMENT);
		assertEquals(900, Util.a_zidan);

		tap(70, 660);
		assertTrue(MenuView.isLoad);
		assertTrue(Util.share.getBoolean("openM249", false));
		// a_zidan is saved under the key "b_jia".
		assertEquals(900, Util.share.getInt("b_jia", 0));
		assertTrue(waitFor(() -> !MenuView.isLoad && !MenuView.isShop, 5000));
		assertFalse(ImageF.offOn.isRecycled());
	}
}
