/*
 * Hosts the whole game in one landscape, full-screen activity that swaps its content view between
 * screens. The main handler records the requested state in Util.STATE_VALUE and installs a new
 * view for it. onCreate starts that flow: it scales the touch rectangles to the display, loads
 * saved progress from the "bdzz" preferences and sends the opening-scene state. A second handler
 * maps message codes 100 to 106 to fixed SMS fee requests, which checkSms passes to the SMS
 * library with one shared callback. Back-key handling walks the static flags of the menu, game,
 * shop and medal views, and onStop and onDestroy write progress back to preferences.
 */
package com.raldario.fyzq_ctc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.game189.sms.SMS;

import com.raldario.utils.ImageF;
import com.raldario.utils.MySoundPool;
import com.raldario.utils.Util;

import dalvik.system.VMRuntime;

import java.util.Random;

public class FyzqActivity extends Activity {

	/**
	 * Set in onCreate; views and handlers reach the activity through this static reference, so it
	 * is null until onCreate has run.
	 */
	public static FyzqActivity fyzq = null;
	public AudioManager audio;
	public static GameView gameView;
	public LoadingView load;
	public ImageF imageF;
	public static Vibrator vibrator;
	
	public static int ROUND_NUMBER = 100;
	public static long[] pattern = { 100, 150 };

	private TelephonyManager tm = null;
	private String reLife = "relife";
	private KeyguardManager.KeyguardLock mKeyguardLock;

	/**
	 * Fee codes passed to SMS.checkFee by handler2; each one pairs with one purchase prompt there.
	 */
	public static final String payCode_gq = "0411C3205211022220171111022220102701MC099704000000000000000000000000";
	public static final String payCode_shouge = "0211C3205211022220171111022220102901MC099704000000000000000000000000";
	public static final String payCode_huanghun = "0411C3205211022220171111022220102301MC099704000000000000000000000000";
	public static final String payCode_xunzhang = "0211C3205211022220171111022220102801MC099704000000000000000000000000";
	public static final String payCode_paodan = "0211C3205211022220171111022220102401MC099704000000000000000000000000";
	public static final String payCode_help = "0211C3205211022220171111022220102501MC099704000000000000000000000000";
	public static final String payCode_blood = "0211C3205211022220171111022220102601MC099704000000000000000000000000";

	/**
	 * Created during field initialisation on the main thread, so the view swaps below run on the
	 * UI thread even when the message comes from another thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stored before the switch, so onKeyDown sees the new state even for codes with no
			// matching case, which leave the current view in place.
			Util.STATE_VALUE = msg.what;
			switch (msg.what) {
			case Util.STATE_PIANCHANG:
				setContentView(new PianchangView(fyzq));
				break;
			case Util.STATE_MENU:
				setContentView(new MenuView(fyzq));
				break;
			case Util.STATE_GAME_ADJUST:
				setContentView(new AdjustView(fyzq));
				break;
			case Util.STATE_GAME_START:
				setContentView(new GameView(fyzq));
				break;
			case Util.STATE_MEDAL:
				setContentView(new MedalView(fyzq));
				break;
			case Util.STATE_ABOUT:
				setContentView(new AboutView(fyzq));
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Message codes 100 to 106 each select one paid item and any other code is ignored; every
	 * request passes true as isRepeat.
	 */
	public Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 100:
				
				checkSms("道具", payCode_gq, 
						"使用“购买关卡”功能,点击确定将会发送一条4元短信,不含信息费.","发送成功!开启全部关卡",true);
				break;
			case 106:
				checkSms("道具", payCode_shouge, 
						"使用“购买无尽之收割”功能,点击确定将会发送一条2元短信,不含信息费.","发送成功!开启无尽之收割!",true);
				break;
			case 105:
				checkSms("道具", payCode_huanghun, 
						"使用“购买诸神黄昏”功能,点击确定将会发送一条4元短信,不含信息费.","发送成功!开启诸神黄昏!",true);
				break;
			case 101:
				checkSms("道具", payCode_xunzhang, 
						"使用“购买勋章”功能,点击确定将会发送一条2元短信,不含信息费.","发送成功!勋章总数增加20!",true);
				break;
			case 102:
				checkSms("道具", payCode_paodan, 
						"使用“购买炮弹”功能,点击确定将会发送一条2元短信,不含信息费.","发送成功!炮弹总数增加15!",true);
				break;
			case 103:
				checkSms("道具", payCode_help, 
						"使用“购买空袭”功能,点击确定将会发送一条2元短信,不含信息费.","发送成功!空袭总数增加6!",true);
				break;
			case 104:
				checkSms("道具", payCode_blood, 
						"使用“购买血包”功能,点击确定将会发送一条2元短信,不含信息费.","发送成功!血包总数增加6!",true);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Raises the Dalvik target heap utilization, the fraction of the heap meant to be live
		// after a collection.
		VMRuntime.getRuntime().setTargetHeapUtilization(0.99f);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before any setContentView; content is only set later through the handler, so
		// this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		KeyguardManager mKeyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("NsActivity");
		// The keyguard stays disabled while the activity lives and is re-enabled in onDestroy.
		mKeyguardLock.disableKeyguard();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Display display = getWindowManager().getDefaultDisplay();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Util.sWidth = display.getWidth();
		Util.sHeight = display.getHeight();
		Util.sWidth_half = Util.sWidth / 2;
		Util.sHeight_half = Util.sHeight / 2;

		// Touch rectangles for the music and sound toggles, back, Yes, No and Sure buttons, built
		// once here from Util.getX and Util.getY and read from Util by the views.
		Util.music = new RectF(Util.getX(430), Util.getY(306), Util.getX(590),
				Util.getY(360));
		Util.sound = new RectF(Util.getX(717), Util.getY(306), Util.getX(880),
				Util.getY(360));
		Util.zd = new RectF(Util.getX(717), Util.getY(449), Util.getX(880),
				Util.getY(500));
		Util.zhuan = new RectF(Util.getX(430), Util.getY(449),
				Util.getX(590), Util.getY(500));
		Util.back = new RectF(0, Util.getY(650), Util.getX(120), Util.getY(720));
		Util.Yes = new RectF(Util.getX(348), Util.getY(390), Util.getX(666),
				Util.getY(511));
		Util.No = new RectF(Util.getX(624), Util.getY(390), Util.getX(942),
				Util.getY(511));
		Util.Sure = new RectF(Util.getX(1120), Util.getY(600), Util.getX(1280),Util.getY(720));

		// Assigned before ImageF and the first handler message, which both use fyzq.
		fyzq = this;
		Util.share = getSharedPreferences("bdzz", MODE_PRIVATE);
		Util.editor = Util.share.edit();

		imageF = new ImageF(fyzq);
		// Resources load only when the game is not flagged as paused; an exception here is printed
		// and startup continues.
		if (!GameView.isPause) {
			try {
				init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Util.ran = new Random();
		dealMusic();
		// Pianchang images are loaded before the message that shows PianchangView.
		Util.isPianchangIn = true;
		imageF.initPianchang();
		handler.sendEmptyMessage(Util.STATE_PIANCHANG);
		// Each read falls back to the field's current value, so saved values replace the defaults
		// only when the key exists.
		Util.S_ID = Util.share.getInt("s_ID", Util.S_ID);
		Util.level = Util.share.getInt("level", Util.level);
		Util.open = Util.share.getInt("open", Util.open);
		// Created before SMS.gameStart; every later checkSms call reuses this callback.
		buyCallListener = new BuyCallBack();
		SMS.gameStart(this);
	}

	private BuyCallBack buyCallListener;

	public void init() {
		imageF.initMission();
		imageF.initMenu();
		imageF.initAdjust();
		imageF.initNumber();
		imageF.initXunzhang();
		imageF.initToBack();
		imageF.initM_bg2();
		imageF.initHelp();
	}

	/**
	 * Records the target state before starting an Asy task with this activity; the view itself is
	 * not changed here.
	 */
	public void initView(int state) {
		Util.STATE_VALUE = state;
		Asy asy = new Asy(fyzq);
		asy.execute();
	}

	public void dealMusic() {
		Util.sp = new MySoundPool(this, Util.sp_values);
		audio = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press returns true, so the system never finishes the activity on back; other
		// keys return false.
		boolean down = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Util.STATE_VALUE == Util.STATE_GAME_START) {
				// With the task overlay shown, back in select mode only hides it, while in endless
				// mode it also returns to the menu through initView.
				if (GameView.showTask) {
					if (MenuView.select) {
						GameView.showTask = false;
					} else if (MenuView.endless) {
						GameView.showTask = false;
						initView(Util.STATE_MENU);
					}
				} else
					if (GameView.isPause && GameView.isShop) {
						if(WeaponShop.isDialog){
							WeaponShop.isDialog = false;
						}

					}
			}
			else if (Util.STATE_VALUE == Util.STATE_MEDAL) {
				if (!MedalView.isIntroduce) {
					handler.sendEmptyMessage(Util.STATE_MENU);
				} else {
					MedalView.isIntroduce = false;
				}
			}
			else if (Util.STATE_VALUE == Util.STATE_GAME_ADJUST) {
				handler.sendEmptyMessage(Util.STATE_MENU);
			}
			else if (Util.STATE_VALUE == Util.STATE_ABOUT) {
				handler.sendEmptyMessage(Util.STATE_MENU);
			}
			else if (Util.STATE_VALUE == Util.STATE_PIANCHANG) {
				// Ends the process directly instead of finishing the activity, so onStop and
				// onDestroy do not run on this path.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			else if (Util.STATE_VALUE == Util.STATE_MENU) {
				// Back moves up one menu layer: the main layer sets isBack unless a sub-screen is
				// open, the model layer returns to the main layer, and the start layer first
				// clears any of the six selections through reset12 before going back to the model
				// layer.
				if (!MenuView.isShop) {
					if (MenuView.isMenuLayer) {
						if (!MenuView.isAbout && !MenuView.isAdjust
								&& !MenuView.isMedal && !MenuView.isLoad)
							MenuView.isBack = true;
					}
					else if (MenuView.isModelLayer) {
						MenuView.isModelLayer = false;
						MenuView.isMenuLayer = true;
					}
					else if (MenuView.isStart) {
						if (MenuView.isSix[0] || MenuView.isSix[1]
								|| MenuView.isSix[2] || MenuView.isSix[3]
								|| MenuView.isSix[4] || MenuView.isSix[5])
							MenuView.reset12();
						else {
							MenuView.isStart = false;
							MenuView.isModelLayer = true;
						}
					}
				} else {
					// In the menu shop, back closes an open dialog first; otherwise it leaves the
					// shop, sets isLoad and saves shop data.
					if(!WeaponShop.isDialog){
						MenuView.isShop = false;
						MenuView.isLoad = true;
						WeaponShop.saveData();
					}else{
						WeaponShop.isDialog = false;
					}
				}
			}
			down = true;
		}
		return down;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses music and flags the game as paused; onResume later lets gameView react through
		// dealPause.
		if (Util.mp != null) {
			Util.mp.pause();
		}
		if (!GameView.isPause) {
			GameView.isPause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only when it is enabled and a player exists.
		if (Util.isMusic) {
			if (Util.mp != null)
				Util.mp.start();
		}
		if (gameView != null)
			gameView.dealPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Progress is written here as well as in onDestroy, so it is saved even if the process
		// ends without onDestroy running.
		Util.editor.putInt("s_ID", Util.S_ID);
		Util.editor.putInt("open", Util.open);
		Util.editor.putInt("level", Util.level);
		Util.editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.editor.putInt("s_ID", Util.S_ID);
		Util.editor.putInt("open", Util.open);
		Util.editor.putInt("level", Util.level);
		Util.editor.commit();
		// Restores the keyguard disabled in onCreate and ends the SMS session opened by
		// SMS.gameStart.
		mKeyguardLock.reenableKeyguard();
		SMS.gameExit(fyzq);
	}

	/**
	 * The key listener swallows every key, including back, so the dialog closes only through its
	 * buttons. Confirming clears Util.buyGq, sets state 2 with fixed open, S_ID and level values,
	 * then has GameView apply win/lose handling and reset its data.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		builder.setTitle("提示").setMessage("确定要购买游戏吗？").setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Util.buyGq = false;
						Util.STATE_VALUE = 2;
						Util.open = 1;
						Util.S_ID = 1;
						Util.level = 2;
						GameView.gameView.handleWinLose();
						GameView.gameView.restData();
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	}

    /**
     * Lets each handler2 case pass only its item text and code; the activity and the shared
     * callback are added here.
     */
    public void checkSms(String feeName,
			String feeCode,
			String tip,
			String okInfo,
			boolean isRepeat){
		SMS.checkFee(feeName, fyzq, buyCallListener, feeCode, tip, okInfo, isRepeat);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void resetState() {
		// gameShop takes priority and gives state 2; menuShop alone gives 1; with neither flag set
		// the state is left unchanged.
		if(Util.gameShop){
			Util.STATE_VALUE = 2;
		}else if(Util.menuShop){
			Util.STATE_VALUE = 1;
		}
	}


	public void initGameExit() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Same key-swallowing dialog as showDialog. Yes clears buyHuanghun, sets openDjia,
		// increments s_djia and adds 800 to a_zidan, capped at 1600, so 1000 becomes 1600 rather
		// than 1800.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		builder.setTitle("购买:").setMessage("购买武器 ？").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				Util.buyHuanghun = false;
				Util.openDjia = true;
				Util.s_djia++;
				Util.a_zidan += 800;
				if (Util.a_zidan >= 1600) {
					Util.a_zidan = 1600;
				}
				Log.i("i", "购买黄昏成功");
			}
		}).setNegativeButton("No", null).show();
	}

}
