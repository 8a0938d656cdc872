/*
 * Takes the billing SDK's answer to a purchase. On success the stage gate unlocks stage 1, raises
 * the level and restarts the battle there, and any other item adds to a count or unlocks a gun
 * before both save routines run. Success and failure alike then clear every buy flag and reset the
 * activity's state.
 */
package com.raldario.fyzq_ctc;

import cn.game189.sms.SMSListener;

import com.raldario.utils.Util;

/**
 * Answer of the billing SDK: a paid fee grants the one purchase whose Util.buy* flag is set.
 */
public class BuyCallBack implements SMSListener {

	public void smsOK(String feeName) {
		if (Util.buyGq) {
			Util.open = 1;
			Util.S_ID = 1;
			Util.level = 2;
			Util.STATE_VALUE = 2;
			GameView.gameView.handleWinLose();
			GameView.gameView.restData();
			Util.editor.putInt("s_ID", Util.S_ID);
			Util.editor.putInt("open", Util.open);
			Util.editor.putInt("level", Util.level);
			Util.editor.commit();
		} else {
			// Only the first set flag in this chain is granted.
			if (Util.buyXun) {
				Util.XUNZHANG += 20;
			} else if (Util.buyPaodan) {
				Util.a_pai += 15;
			} else if (Util.buyHelp) {
				Util.HELPCOUNT += 6;
			} else if (Util.buyBlood) {
				Util.BLOODCOUNT += 6;
			} else if (Util.buyHuanghun) {
				Util.openDjia = true;
				Util.s_djia++;
				addZidan();
			} else if (Util.buyShouge) {
				Util.openDm249 = true;
				Util.s_dm249++;
				addZidan();
			}
			WeaponShop.saveData();
			Util.saveData();
		}
		Util.resetBuy();
		FyzqActivity.fyzq.resetState();
	}

	public void smsFail(String feeName, int errorCode) {
		Util.resetBuy();
		FyzqActivity.fyzq.resetState();
	}

	/**
	 * A gun purchase adds 800 reserve rounds, capped at 1600: from 1000 the sum 1800 is cut to
	 * 1600.
	 */
	private void addZidan() {
		Util.a_zidan += 800;
		if (Util.a_zidan >= 1600) {
			Util.a_zidan = 1600;
		}
	}
}
