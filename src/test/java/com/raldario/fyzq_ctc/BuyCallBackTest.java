/*
 * Checks the purchase paths: the shop's medal button and the stage gate buy nothing by themselves,
 * while BuyCallBack.smsOK grants what the set flag asks for and saves it to the preferences.
 */
package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldario.utils.Util;

import org.junit.Test;

public class BuyCallBackTest extends GameTestBase {
	@Test
	public void shopMedalButtonIsDeclinedAndGrantsNothing() throws Exception {
		menu();
		tap(1200, 650); // "more"
		tap(1190, 130); // shop, through the loading screen
		assertTrue(waitFor(() -> MenuView.isShop, 10000));
		pause(200);
		// The medal tap sets menuShop but grants no medal and sets no flag or saved count, and
		// STATE_VALUE stays 1.
		tap(200, 240); // medal button: handler2 101
		assertTrue(Util.menuShop);
		assertEquals(0, Util.XUNZHANG);
		assertFalse(Util.buyXun);
		assertEquals(0, Util.share.getInt("xunzhang", 0));
		assertEquals(1, Util.STATE_VALUE);
	}

	@Test
	public void paidWeaponIsGrantedAndSaved() {
		Util.resetBuy();
		Util.buyHuanghun = true;
		// 1000 reserve rounds plus 800 make 1800, capped to 1600 and saved under b_jia.
		Util.a_zidan = 1000;
		new BuyCallBack().smsOK("道具");
		assertTrue(Util.openDjia);
		assertEquals(1, Util.s_djia);
		assertEquals(1600, Util.a_zidan);
		assertFalse(Util.buyHuanghun);
		assertTrue(Util.share.getBoolean("openDJia", false));
		assertEquals(1600, Util.share.getInt("b_jia", 0));
	}

	@Test
	public void stageGateIsDeclinedThenOpensWhenPaid() throws Exception {
		GameView game = battle(1, false);
		// Winning stage 1 with stage 2 locked: continue leaves open at 0 and S_ID at 1 and pauses
		// the battle; a paid gate then opens it, sets level 2, resumes and shows the task card.
		game.dealLevel(); // stage won: S_ID 2 waits behind the gate
		tap(848, 515); // continue
		assertEquals(0, Util.open);
		assertEquals(1, Util.S_ID);
		assertFalse(Util.buyGq);
		assertTrue(GameView.isPause);

		Util.buyGq = true;
		new BuyCallBack().smsOK("道具");
		assertEquals(1, Util.open);
		assertEquals(1, Util.share.getInt("open", 0));
		assertEquals(2, Util.level);
		assertFalse(GameView.isPause);
		assertTrue(GameView.showTask);
		assertFalse(Util.buyGq);
	}
}
