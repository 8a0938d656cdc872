package com.raldario.fyzq_ctc;

import android.os.AsyncTask;

import com.raldario.utils.ImageF;
import com.raldario.utils.Util;

/**
 * Loading step between the menu and a battle: shows the LoadingView, swaps the art of the screen
 * being left for the art of the next one (Util.STATE_VALUE), then tells the activity to switch.
 */
public class Asy extends AsyncTask<Void, Integer, Void> {
	private FyzqActivity activity;

	public Asy(FyzqActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.load = new LoadingView(activity);
		activity.setContentView(activity.load);
	}

	@Override
	protected Void doInBackground(Void... params) {
		ImageF imageF = activity.imageF;
		// The render thread of the screen being left stops after its current frame: its art is
		// released only once that frame is done.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		if (Util.STATE_VALUE == Util.STATE_GAME_START) {
			imageF.recycleMenu();
			imageF.recycleMission();
			publishProgress(20);
			imageF.initZhanchang();
			imageF.initWeapon();
			imageF.initPlane_me();
			publishProgress(50);
			imageF.initEnemy();
			imageF.initEnemySi();
			imageF.initOfficer();
			imageF.initCar();
			imageF.initCarDead();
			imageF.initSky();
			publishProgress(80);
			imageF.initAsh();
			imageF.initKenemy();
			imageF.initPause();
			imageF.recycleAdjust();
			imageF.initSet();
		} else if (Util.STATE_VALUE == Util.STATE_MENU) {
			// dealRe has released the settings, wrecks, officer deaths, ash and fire; the back key
			// in endless mode has not, and releasing twice is harmless.
			imageF.recycleSet();
			imageF.recycleCarDead();
			imageF.recycleOfficerSi();
			imageF.recycleAsh();
			imageF.recycleFire();
			imageF.recycleZhanchang();
			imageF.recycleWeapon();
			imageF.recyclePlane_me();
			publishProgress(30);
			imageF.recycleEnemy();
			imageF.recycleEnemySi();
			imageF.recycleOfficer();
			imageF.recycleOfficerFire();
			imageF.recycleCar();
			imageF.recycleSky();
			imageF.recycleKenemy();
			imageF.recyclePause();
			publishProgress(60);
			imageF.initMenu();
			imageF.initMission();
			imageF.initAdjust();
		}
		publishProgress(100);
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		activity.load.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.load.dismiss();
		activity.handler.sendEmptyMessage(Util.STATE_VALUE);
	}
}
