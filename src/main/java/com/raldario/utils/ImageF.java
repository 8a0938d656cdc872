/*
 * Keeps the game's bitmaps in static fields, loading them in per-screen batches and releasing them
 * again with matching recycle methods. Most images are read from the app's assets by getBitmap,
 * which decodes a file and resizes it to the sizes Util.getX and Util.getY give for the design
 * width and height. A few come from packaged resources through readBitmap, which does not apply
 * that resizing. The constructor must run before any init method, because it stores the Context
 * that every asset load reads and the Resources that readBitmap calls use. After a recycle, single
 * fields still point at recycled bitmaps while array slots are set to null, so the matching init
 * must run before those images are drawn again.
 */
package com.raldario.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.raldario.fyzq_ctc.R;

import java.io.InputStream;

/**
 * Every bitmap field is static, so a load or recycle done through any ImageF instance changes what
 * all drawing code sees.
 */
public class ImageF {
	/**
	 * Written by each constructor call and read by getBitmap and getBitmap2 to open assets, so the
	 * most recently constructed instance decides which Context is used.
	 */
	static Context context;

	/**
	 * Menu-screen images; the ones initMenu loads are all released by recycleMenu.
	 */
	public static Bitmap link = null;
	public static Bitmap more = null;
	public static Bitmap textAllBg = null;
	public static Bitmap menuMedal = null;
	public static Bitmap menuBg = null;
	public static Bitmap menuTouch = null;
	public static Bitmap aboutText = null;
	
	/**
	 * Battle-screen images; most of these fields are filled by initZhanchang and released by
	 * recycleZhanchang.
	 */
	public static Bitmap z_frameJun=null;
	public static Bitmap z_frameZhan=null;
	public static Bitmap z_frameExp=null;
	public static Bitmap z_link=null;
	public static Bitmap z_skillBg=null;
	public static Bitmap z_bombing=null;
	public static Bitmap z_bombing2=null;
	public static Bitmap z_ld=null;
	public static Bitmap z_ld2=null;
	public static Bitmap z_map=null;
	public static Bitmap z_point=null;
	public static Bitmap c_bullet=null;
	public static Bitmap p_blood=null;
	public static Bitmap p_blood2=null;
	public static Bitmap saoGuang=null;
	public static Bitmap level_up=null;
	public static Bitmap ui_rocker=null;
	public static Bitmap z_pauseBg=null;
	
	/**
	 * Two frames per mode button at index 0 and 1, loaded by initMenu from select1/select2 and
	 * endless1/endless2.
	 */
	public static Bitmap[] modelSelect = new Bitmap[2];
	public static Bitmap[] modelEnd = new Bitmap[2];

	public static Bitmap hp_bg = null;
	public static Bitmap hp2 = null;
	public static Bitmap exp = null;
	public static Bitmap ground = null;
	public static Bitmap z_time = null;
	public static Bitmap z_achi = null;
	public static Bitmap z_line = null;
	public static Bitmap z_litterTaskBg = null;
	/**
	 * Filled through getBitmap2 in initZhanchang, so the height of each frame is scaled with
	 * Util.getX like its width.
	 */
	public static Bitmap[] cw = new Bitmap[3];

	public static Bitmap[] bullet = new Bitmap[4];

	/**
	 * initNumber replaces each of these arrays with the cells cut from one sprite sheet; the
	 * declared lengths match the cell counts it requests (11, 10, 12, 10, 11).
	 */
	public static Bitmap[] n_medal = new Bitmap[11];
	public static Bitmap[] n_score = new Bitmap[10];
	public static Bitmap[] n_time = new Bitmap[12];
	public static Bitmap[] n_b1 = new Bitmap[10];
	public static Bitmap[] n_b2 = new Bitmap[11];
	/**
	 * Explosion frames blast_1 to blast_7 in index order; initZhanchang loads them, but only
	 * recycleFire releases them.
	 */
	public static Bitmap []blast=new Bitmap[7];
	/**
	 * Weapon animation frames filled by initWeapon from the action folder and released by
	 * recycleWeapon; action_pai holds three frames, the others two.
	 */
	public static Bitmap[] action_B51 = new Bitmap[2];
	public static Bitmap[] action_jiatelin = new Bitmap[2];
	public static Bitmap[] action_pai = new Bitmap[3];
	public static Bitmap[] action_m249 = new Bitmap[2];
	public static Bitmap[] action_dm249= new Bitmap[2];
	public static Bitmap[] action_djia = new Bitmap[2];
	
	/**
	 * Help-screen copies of battle images, loaded by initHelp at their own sizes into separate
	 * fields, so recycleHelp can free them without touching the battle versions.
	 */
	public static Bitmap h_bombing = null;
	public static Bitmap h_bullet = null;
	public static Bitmap h_map = null;
	public static Bitmap h_blood = null;
	public static Bitmap h_saoGuang = null;
	public static Bitmap h_levelUp = null;
	public static Bitmap h_xunzhang = null;
	public static Bitmap h_attack = null;
	public static Bitmap h_zhanyi = null;
	public static Bitmap h_set = null;
	public static Bitmap h_weapon = null;
	public static Bitmap h_ground = null;
	public static Bitmap h_cw = null;
	public static Bitmap h_hp = null;
	public static Bitmap h_hp2 = null;

	/**
	 * Pause overlay images, filled by initPause and released by recyclePause.
	 */
	public static Bitmap back = null;
	public static Bitmap conti = null;
	public static Bitmap set = null;
	public static Bitmap store = null;
	public static Bitmap pause = null;
	public static Bitmap pauseDiban = null;
	public static Bitmap litterBg = null;
	public static Bitmap out=null;

	/**
	 * Confirmation dialog images, filled by initToBack and released by recycleToBack.
	 */
	public static Bitmap toBack_bg = null;
	public static Bitmap toBack_text = null;
	public static Bitmap YN_bg = null;
	public static Bitmap NO_bg = null;
	public static Bitmap yes = null;
	public static Bitmap no = null;
	public static Bitmap buy_text = null;
	public static Bitmap noAchi_text = null;
	public static Bitmap notBuy = null;
	
	public static Bitmap[] ash = new Bitmap[4];
	public static Bitmap leader = null;

	/**
	 * initEnemy fills every slot by looping over enemy.length, so changing this length changes
	 * which numbered files are read.
	 */
	public static Bitmap[] enemy = new Bitmap[9];
	public static Bitmap[] sky = new Bitmap[4];
	/**
	 * Only slots 0 to 3 are decoded; initEnemySi points slots 4 to 6 at the same bitmap object as
	 * slot 3.
	 */
	public static Bitmap[] esi = new Bitmap[7];
	/**
	 * Loaded by initZhanchang together with the battle images but released by recycleFire.
	 */
	public static  Bitmap []p_fire=new Bitmap[2];
	public static  Bitmap []B_fire=new Bitmap[2];
	public static Bitmap []p_attackTank=new Bitmap [3];
	/**
	 * Loaded by initShop, textAchi and textXun from the mission folder, and released by
	 * recycleShop.
	 */
	public static Bitmap textAchi = null;
	public static Bitmap textXun = null;
	public static Bitmap star = null;

	public static Bitmap weaponship = null;
	/**
	 * Filled by initOfficer; each of the three arrays is released by its own recycle method.
	 */
	public static Bitmap[] officergo = new Bitmap[9];
	public static Bitmap[] officersigo = new Bitmap[5];
	public static Bitmap[] officerFire = new Bitmap[4];

	/**
	 * initCar puts c3 at index 0 and c1 at index 1; card holds four wreck frames from initCarDead.
	 */
	public static Bitmap[] car = new Bitmap[2];
	public static Bitmap[] card = new Bitmap[4];

	// wuqiku
	public static Bitmap myRectBmp = null;
	/**
	 * Weapon-store images; initShop loads each of them and recycleShop releases each of them.
	 */
	public static Bitmap store_bg = null;
	public static Bitmap xun = null;
	public static Bitmap bu = null;
	public static Bitmap pa = null;
	public static Bitmap exc = null;
	public static Bitmap noXun = null;
	public static Bitmap xue = null;
	public static Bitmap zha = null;
	public static Bitmap t_b = null;
	public static Bitmap t_c = null;
	public static Bitmap t_h = null;
	public static Bitmap t_w = null;
	public static Bitmap W_jia = null;
	public static Bitmap W_pai = null;
	public static Bitmap W_djia = null;
	public static Bitmap W_dm249= null;
	public static Bitmap W_m249= null;
	public static Bitmap t_store = null;
	public static Bitmap hasBuy = null;
	public static Bitmap buy = null;
	public static Bitmap[] s_number = new Bitmap[10];
	public static Bitmap raldario_logo = null;
	//mission
	public static Bitmap m_intro = null;
	public static Bitmap m_lock = null;
	/**
	 * Index i holds the files numbered i + 1 (ss1 and litt1 at index 0), one card and one intro
	 * line per chapter.
	 */
	public static Bitmap[] chapterCards = new Bitmap[6];
	public static Bitmap[] chapterIntros = new Bitmap[6];
	public static Bitmap s1 = null;
	public static Bitmap s2 = null;
	public static Bitmap s3 = null;
	public static Bitmap s4 = null;
	public static Bitmap s5 = null;
	public static Bitmap s6 = null;
	public static Bitmap chain = null;
	public static Bitmap m_logo = null;
	public static Bitmap mi_ground= null;
	/**
	 * Thirteen rank images filled in order by initXunzhang, from xiashi at index 0 to yuanshuai at
	 * index 12.
	 */
	public static Bitmap[] xunzhang = new Bitmap[13];
	public static Bitmap missionBg = null;
	public static Bitmap missionBottom = null;
	public static Bitmap missionSelect = null;
	public static Bitmap missionArrow = null;
	public static Bitmap missionBack = null;
	public static Bitmap missionFrame = null;
	public static Bitmap missionLine = null;
	public static Bitmap missionNext = null;
	public static Bitmap missionArrowNext = null;
	public static Bitmap modelSelectText= null;
	public static Bitmap modelSelectBg= null;
	public static Bitmap endIntro= null;
	public static Bitmap selectIntro= null;
	/**
	 * Result-dialog and task images loaded by initZhanchang and released by recycleZhanchang.
	 */
	public static Bitmap passBg=null;
	public static Bitmap pass=null;
	public static Bitmap lose=null;
	public static Bitmap again =null;
	public static Bitmap cont=null;
	public static Bitmap tomenu=null;
	public static Bitmap task_bg =null;
	public static Bitmap blood_bg =null;
	
	/**
	 * Loaded by initZhanchang; z_attackBg, z_attack and z_cw go through getBitmap2 rather than
	 * getBitmap.
	 */
	public static Bitmap z_attackBg = null;
	public static Bitmap z_attack = null;
	public static Bitmap z_cw = null;
	public static Bitmap z_setting = null;
	public static Bitmap z_tank = null;
	public static Bitmap z_jeep = null;
	public static Bitmap z_soldier = null;
	public static Bitmap z_office = null;
	public static Bitmap z_plane = null;
	public static Bitmap z_bg = null;
	
	public static Bitmap z_battle = null;

	// K_enemy
	public static Bitmap[] k_enemy = new Bitmap[4];
	/**
	 * Loaded with k_enemy by initKenemy and released with it by recycleKenemy.
	 */
	public static Bitmap k_head = null;

	public static Bitmap[] plane_me = new Bitmap[4];

	// koudu
	public static Bitmap[] z_sd = new Bitmap[2];
	/**
	 * Decoded from resources by readBitmap in initWeapon, so unlike the asset images they are not
	 * resized by Util.
	 */
	public static Bitmap p_nei = null;
	public static Bitmap p_wai = null;

	// setting
	public static Bitmap adjustBg = null;
	/**
	 * Index 0 and 1 hold two variants with slightly different design sizes; either initAdjust or
	 * initSet fills them.
	 */
	public static Bitmap[] first = new Bitmap[2];
	public static Bitmap[] second = new Bitmap[2];
	public static Bitmap[] three = new Bitmap[2];
	public static Bitmap fugai = null;
	public static Bitmap offOn = null;
	public static Bitmap light = null;
	public static Bitmap cancel = null;
	public static Bitmap adjustHelp = null;

	/**
	 * Must be called before any init method; it also overwrites the shared static context, which
	 * changes the source for loads made through every other instance.
	 */
	public ImageF(Context context) {
		ImageF.context = context;
		// Kept per instance and used only by the readBitmap calls in initWeapon.
		res = context.getResources();
	}

	private Resources res;

	/**
	 * Loads the single full-screen logo; recyclePianchang releases it.
	 */
	public void initPianchang() {
		raldario_logo = getBitmap("pianchang/load_dingshan.png", 1280, 720);
		
	}

	/**
	 * Each size passed here is a design size that getBitmap converts through Util before scaling.
	 */
	public void initMenu() {
		link = getBitmap("menu/link.png", 60, 59);
		more = getBitmap("menu/more.png", 84, 66);
		textAllBg = getBitmap("menu/textAllBg.png", 120, 630);
		modelSelect[0] = getBitmap("menu/select1.png", 600, 416);
		modelSelect[1] = getBitmap("menu/select2.png", 600, 416);
		modelEnd[0] = getBitmap("menu/endless1.png", 600, 416);
		modelEnd[1] = getBitmap("menu/endless2.png", 600, 416);
		menuBg=getBitmap("menu/menuBg.png", 1280, 720);
		menuTouch=getBitmap("menu/menuTouch.png", 614, 56);
	}
	
	public void initShop(){
		myRectBmp = getBitmap("wuqiku/buttonBg.png", 256, 120);
		// Loads the same file as missionBg but into its own bitmap, so recycleShop and
		// recycleMission each release only their own copy.
		store_bg = getBitmap("mission/menuBg.png", 640, 720);
		xun = getBitmap("wuqiku/xun.png", 214, 66);
		exc = getBitmap("wuqiku/exc.png", 708, 440);
		noXun = getBitmap("wuqiku/noXun.png", 302, 70);
		bu = getBitmap("wuqiku/bu.png", 708, 440);
		pa = getBitmap("wuqiku/pa.png", 708, 440);
		t_b = getBitmap("wuqiku/t_b.png", 112, 66);
		t_c = getBitmap("wuqiku/t_c.png", 112, 66);
		t_h = getBitmap("wuqiku/t_h.png", 112, 66);
		t_w = getBitmap("wuqiku/t_w.png", 112, 66);
		W_jia = getBitmap("wuqiku/W_jia.png", 708, 440);
		W_pai = getBitmap("wuqiku/W_pai.png", 708, 440);
		W_djia = getBitmap("wuqiku/W_djia.png", 708, 440);
		W_dm249 = getBitmap("wuqiku/W_dm249.png", 708, 440);
		W_m249 = getBitmap("wuqiku/W_m249.png", 708, 440);
		t_store = getBitmap("wuqiku/t_store.png", 128, 50);
		hasBuy = getBitmap("wuqiku/buy.png", 207, 203);
		buy = getBitmap("wuqiku/buy3.png", 210, 86);
		xue = getBitmap("wuqiku/xue.png", 708, 440);
		zha = getBitmap("wuqiku/zha.png", 708, 440);
		// Two text images come from the mission folder although they belong to this batch;
		// recycleShop frees them with the rest.
		textAchi=getBitmap("mission/textAchi.png", 86, 38);
		textXun=getBitmap("mission/textXun.png", 86, 42);
		star=getBitmap("wuqiku/star.png", 42, 42);
	}
	/**
	 * Releases the same 24 bitmaps initShop loads; the fields keep their references, so initShop
	 * has to run again before the store is drawn.
	 */
	public void recycleShop(){
		recycleBitmap(store_bg);
		recycleBitmap(myRectBmp);
		recycleBitmap(xun);
		recycleBitmap(t_b);
		recycleBitmap(t_c);
		recycleBitmap(t_h);
		recycleBitmap(t_w);
		recycleBitmap(W_jia);
		recycleBitmap(W_pai);
		recycleBitmap(W_djia);
		recycleBitmap(W_dm249);
		recycleBitmap(W_m249);
		recycleBitmap(t_store);
		recycleBitmap(hasBuy);
		recycleBitmap(pa);
		recycleBitmap(bu);
		recycleBitmap(exc);
		recycleBitmap(noXun);
		recycleBitmap(xue);
		recycleBitmap(zha);
		recycleBitmap(buy);
		recycleBitmap(textAchi);
		recycleBitmap(textXun);
		recycleBitmap(star);
	}
	
	/**
	 * Four frames of the same design size, released together by recycleAsh.
	 */
	public void initAsh() {
		ash[0] = getBitmap("ash/ash1.png", 272, 268);
		ash[1] = getBitmap("ash/ash2.png", 272, 268);
		ash[2] = getBitmap("ash/ash3.png", 272, 268);
		ash[3] = getBitmap("ash/ash4.png", 272, 268);
	}

	/**
	 * Mixes two sources: the action frames come from assets and are screen-scaled, while the last
	 * four bitmaps are decoded from resources at their packaged size.
	 */
	public void initWeapon() {
		action_pai[0] = getBitmap("action/pai1.png", 580, 204);
		action_pai[1] = getBitmap("action/pai2.png", 580, 204);
		action_pai[2] = getBitmap("action/pai3.png", 580, 204);
		action_jiatelin[0] = getBitmap("action/jiatelin1.png", 362, 281);
		action_jiatelin[1] = getBitmap("action/jiatelin2.png", 362, 281);
		action_B51[0] = getBitmap("action/B51.png", 362, 281);
		action_B51[1] = getBitmap("action/B512.png", 362, 281);
		action_m249[0] = getBitmap("action/m249_1.png", 580, 204);
		action_m249[1] = getBitmap("action/m249_2.png", 580, 204);
		action_dm249[0] = getBitmap("action/dm2491.png", 580, 204);
		action_dm249[1] = getBitmap("action/dm2492.png", 580, 204);
		action_djia[0]= getBitmap("action/djia1.png", 580, 204);
		action_djia[1]= getBitmap("action/djia2.png", 580, 204);
		// readBitmap uses the res field set in the constructor, so these calls depend on
		// construction order just as the asset loads do.
		p_nei = readBitmap(res, R.drawable.c_nei);
		p_wai = readBitmap(res, R.drawable.c_wai);
		z_sd[0] = readBitmap(res, R.drawable.a1);
		z_sd[1] = readBitmap(res, R.drawable.a2);
	}
	/**
	 * Releases the logo loaded by initPianchang; the field still refers to the recycled bitmap
	 * afterwards.
	 */
	public void recyclePianchang() {
		recycleBitmap(raldario_logo);
	}

	/**
	 * Loads the chapter select screen; the back and arrow buttons, ground and logo come separately
	 * from initM_bg2.
	 */
	public void initMission() {
		m_intro = getBitmap("mission/intro.png", 706,86);
		m_lock = getBitmap("mission/lock.png", 104,132);
		chapterCards[0] = getBitmap("mission/ss1.png", 326,440);
		chapterCards[1] = getBitmap("mission/ss2.png", 326,440);
		chapterCards[2] = getBitmap("mission/ss3.png", 326,440);
		chapterCards[3] = getBitmap("mission/ss4.png", 326,440);
		chapterCards[4] = getBitmap("mission/ss5.png", 326,440);
		chapterCards[5] = getBitmap("mission/ss6.png", 326,440);
		chapterIntros[0] = getBitmap("mission/litt1.png", 780,80);
		chapterIntros[1] = getBitmap("mission/litt2.png", 780,80);
		chapterIntros[2] = getBitmap("mission/litt3.png", 780,80);
		chapterIntros[3] = getBitmap("mission/litt4.png", 780,80);
		chapterIntros[4] = getBitmap("mission/litt5.png", 780,80);
		chapterIntros[5] = getBitmap("mission/litt6.png", 780,80);
		s1 = getBitmap("mission/s1.png", 76,67);
		s2 = getBitmap("mission/s2.png", 76,67);
		s3 = getBitmap("mission/s3.png", 76,67);
		s4 = getBitmap("mission/s4.png", 76,67);
		s5 = getBitmap("mission/s5.png", 76,67);
		s6 = getBitmap("mission/s6.png", 76,67);
		chain = getBitmap("mission/chain.png", 454, 197);
		// Same file that initShop reads into store_bg, here at the full 1280 by 720 design size.
		missionBg = getBitmap("mission/menuBg.png", 1280, 720);
		missionFrame = getBitmap("mission/menuFrame.png", 1280, 720);
		missionBottom = getBitmap("mission/menuBottom.png", 972, 144);
		missionSelect = getBitmap("mission/menuSelect.png", 260, 52);
		missionLine = getBitmap("mission/menuLine.png", 266, 48);
		modelSelectText = getBitmap("mission/modelSelectText.png", 270, 60);
		modelSelectBg = getBitmap("mission/modelSelectBg.png", 970, 144);
		endIntro = getBitmap("mission/endIntro.png", 970, 144);
		selectIntro = getBitmap("mission/selectIntro.png", 970, 144);
	}
	/**
	 * missionBack has to be loaded before missionNext is derived from it, so these two lines must
	 * stay in this order.
	 */
	public void initM_bg2(){
		missionBack = getBitmap("mission/menuBack.png", 132, 132);
		missionArrow = getBitmap("mission/menuArrow.png", 58, 76);
		// A left-right mirror of missionBack built as a new bitmap, so the back and next buttons
		// share one asset file.
		missionNext = matrixBitmap(missionBack, -1, 1, 0, 0);
		mi_ground = getBitmap("mission/ground.png", 291, 110);
		m_logo=getBitmap("menu/menuLogo.png", 442, 258);
	}
	/**
	 * Releases each bitmap initMission loads, with the chapter arrays nulled slot by slot; the
	 * bitmaps from initM_bg2 are not among those released here.
	 */
	public void recycleMission() {
		recycleBitmap(m_intro);
		recycleBitmap(m_lock);
		recycleBitmap(s1);
		recycleBitmap(s2);
		recycleBitmap(s3);
		recycleBitmap(s4);
		recycleBitmap(s5);
		recycleBitmap(s6);
		recycleBitmap(chain);
		recycleBitmap(chapterCards);
		recycleBitmap(chapterIntros);
		recycleBitmap(missionBg);
		recycleBitmap(missionBottom);
		recycleBitmap(missionFrame);
		recycleBitmap(missionLine);
		recycleBitmap(missionSelect);
		recycleBitmap(missionArrowNext);
		recycleBitmap(modelSelectText);
		recycleBitmap(modelSelectBg);
		recycleBitmap(endIntro);
		recycleBitmap(selectIntro);
	}
	/**
	 * The two mode-button arrays are nulled slot by slot, while the single fields keep references
	 * to recycled bitmaps.
	 */
	public void recycleMenu(){
		recycleBitmap(link);
		recycleBitmap(more);
		recycleBitmap(modelEnd);
		recycleBitmap(modelSelect);
		recycleBitmap(textAllBg);
		recycleBitmap(menuBg);
		recycleBitmap(menuTouch);
	}

	/**
	 * Loads the battle screen; the fire, tank-attack and blast frames loaded here are released by
	 * recycleFire, so freeing the whole batch needs both recycle methods.
	 */
	public void initZhanchang() {
		ui_rocker=getBitmap("zhanchang/ui_rocker.png", 174, 174);
		z_pauseBg=getBitmap("zhanchang/pauseBg.png", 120, 118);
		z_frameJun=getBitmap("zhanchang/frameJun.png", 221, 84);
		z_frameZhan=getBitmap("zhanchang/frameZhan.png", 248, 100);
		z_frameExp=getBitmap("zhanchang/frameExp.png", 360, 88);
		z_link=getBitmap("zhanchang/link.png", 26, 64);
		z_skillBg=getBitmap("zhanchang/skillBg.png", 125, 127);
		z_bombing=getBitmap("zhanchang/bombing.png", 106, 104);
		z_bombing2=getBitmap("zhanchang/bombing2.png", 106, 104);
		c_bullet = getBitmap("zhanchang/c_bullet.png", 101, 101);
		z_map = getBitmap("zhanchang/map.png", 242, 202);
		z_ld = getBitmap("zhanchang/ld.png", 180, 92);
		z_point=getBitmap("zhanchang/point.png", 22,22);
		p_blood = getBitmap("zhanchang/p_blood.png", 94, 90);
		p_blood2= getBitmap("zhanchang/p_blood2.png", 94, 90);
		level_up=getBitmap("zhanchang/level_up.png", 636, 316);
		saoGuang=getBitmap("zhanchang/sao.png", 92, 92);
		z_setting = getBitmap("zhanchang/setting.png", 66, 66);
		z_tank = getBitmap("zhanchang/tank.png", 175, 77);
		z_jeep = getBitmap("zhanchang/jeep.png", 176, 78);
		z_soldier = getBitmap("zhanchang/solider_bg.png", 176, 78);
		z_office = getBitmap("zhanchang/office_bg.png", 176, 78);
		z_plane = getBitmap("zhanchang/plan.png", 176, 78);
		z_bg = getBitmap("zhanchang/bg.png", 1920, 1080);
		z_battle = getBitmap("zhanchang/battel.png", 112, 89);
		hp_bg = getBitmap("zhanchang/hp.png", 60, 57);
		hp2 = getBitmap("zhanchang/hp2.png", 240, 26);
		ground = getBitmap("zhanchang/ground.png", 238, 32);
		exp = getBitmap("zhanchang/exp.png", 242, 24);
		z_line = getBitmap("zhanchang/line.png", 260, 14);
		z_time = getBitmap("zhanchang/time.png", 72, 38);
		z_achi = getBitmap("zhanchang/achi.png", 74, 40);
		z_litterTaskBg = getBitmap("zhanchang/litterTaskBg.png", 216, 80);
		bullet[0] = getBitmap("bullet/bullet1.png", 244, 194);
		bullet[1] = getBitmap("bullet/bullet2.png", 244, 194);
		bullet[2] = getBitmap("bullet/bullet3.png", 244, 194);
		bullet[3] = getBitmap("bullet/bullet4.png", 244, 194);
		// Effect frames for firing and explosions; their release lives in recycleFire, not
		// recycleZhanchang.
		p_fire[0]=getBitmap("weapon/p_fire1.png", 471, 449);
		p_fire[1]=getBitmap("weapon/p_fire2.png", 471, 449);
		B_fire[0]=getBitmap("weapon/B_fire1.png", 24, 21);
		B_fire[1]=getBitmap("weapon/B_fire2.png", 24, 21);
		p_attackTank[0]=getBitmap("weapon/P_attackTank1.png", 74, 76);
		p_attackTank[1]=getBitmap("weapon/P_attackTank2.png", 159, 167);
		p_attackTank[2]=getBitmap("weapon/P_attackTank3.png", 239, 252);
		blast[0]=getBitmap("blast/blast_1.png", 256, 256);
		blast[1]=getBitmap("blast/blast_2.png", 256, 256);
		blast[2]=getBitmap("blast/blast_3.png", 256, 256);
		blast[3]=getBitmap("blast/blast_4.png", 256, 256);
		blast[4]=getBitmap("blast/blast_5.png", 256, 256);
		blast[5]=getBitmap("blast/blast_6.png", 256, 256);
		blast[6]=getBitmap("blast/blast_7.png", 256, 256);
		again= getBitmap("zhanchang/again.png", 162, 56)	;	
		tomenu=getBitmap("zhanchang/tomenu.png", 162, 56);
		cont=getBitmap("zhanchang/cont.png", 162, 56);
		passBg=getBitmap("zhanchang/passBg.png", 584, 352);
		pass=getBitmap("zhanchang/pass.png", 212, 234);
		lose=getBitmap("zhanchang/loss.png", 212, 234);
		task_bg=getBitmap("task/bg.png", 936, 340);
		blood_bg=getBitmap("zhanchang/blood_bg.png", 335, 360);
		// From here on both dimensions go through Util.getX, unlike the getBitmap calls above
		// which use Util.getY for height.
		z_attackBg = getBitmap2("zhanchang/attackBg.png", 216, 218);
		z_attack = getBitmap2("zhanchang/attack.png", 122, 119);
		z_cw = getBitmap2("zhanchang/c_w.png", 112, 112);
		cw[0] = getBitmap2("zhanchang/w1.png", 207, 207);
		cw[1] = getBitmap2("zhanchang/w2.png", 207, 207);
		cw[2] = getBitmap2("zhanchang/w3.png", 207, 207);
	}
	/**
	 * Reads several battle asset files again at help-screen sizes into separate fields, so this
	 * batch can live and be recycled independently of initZhanchang.
	 */
	public void initHelp(){
		h_bombing = getBitmap("zhanchang/bombing.png", 104, 108);
		h_bullet = getBitmap("zhanchang/c_bullet.png", 104, 108);
		h_map = getBitmap("zhanchang/map.png", 261, 293);
		h_blood = getBitmap("zhanchang/p_blood.png", 104, 108);
		h_saoGuang = getBitmap("zhanchang/sao.png", 96, 96);
		h_levelUp = getBitmap("zhanchang/level_up.png", 636, 316);
		h_xunzhang = getBitmap("xunzhang/xiashi.png", 93, 39);
		h_attack = getBitmap("zhanchang/attack.png", 207, 207);
		h_zhanyi = getBitmap("zhanchang/battel.png", 112, 89);
		h_set = getBitmap("zhanchang/setting.png", 64, 65);
		h_weapon = getBitmap("action/B51.png", 362, 281);
		h_ground = getBitmap("zhanchang/ground.png", 250, 16);
		h_cw = getBitmap("zhanchang/c_w.png", 207, 207);
		h_hp = getBitmap("zhanchang/hp.png", 60, 57);
		h_hp2 = getBitmap("zhanchang/hp2.png", 250, 16);
	}
	/**
	 * Releases all fifteen help bitmaps loaded by initHelp.
	 */
	public void recycleHelp(){
		recycleBitmap(h_bombing);
		recycleBitmap(h_bullet);
		recycleBitmap(h_map);
		recycleBitmap(h_blood);
		recycleBitmap(h_saoGuang);
		recycleBitmap(h_levelUp);
		recycleBitmap(h_xunzhang);
		recycleBitmap(h_attack);
		recycleBitmap(h_zhanyi);
		recycleBitmap(h_set);
		recycleBitmap(h_weapon);
		recycleBitmap(h_ground);
		recycleBitmap(h_cw);
		recycleBitmap(h_hp);
		recycleBitmap(h_hp2);
	}
	/**
	 * Four animation frames plus one head image, released together by recycleKenemy.
	 */
	public void initKenemy() {
		k_enemy[0] = getBitmap("k_enemy/k_enemy1.png", 71, 100);
		k_enemy[1] = getBitmap("k_enemy/k_enemy2.png", 71, 100);
		k_enemy[2] = getBitmap("k_enemy/k_enemy3.png", 71, 100);
		k_enemy[3] = getBitmap("k_enemy/k_enemy4.png", 71, 100);
		k_head = getBitmap("k_enemy/k_head.png", 100, 100);

	}

	public void recycleKenemy() {
		recycleBitmap(k_enemy);
		recycleBitmap(k_head);
	}

	/**
	 * Each sheet is one row of equal cells; for example, if n_medal stays 264 pixels wide after
	 * scaling, the 11 cells are 24 pixels wide and cell k starts at 24 * k.
	 */
	public void initNumber() {
		n_medal = getBitmap("zhanchang/n_medal.png", 264, 27, 1, 11);
		n_score = getBitmap("zhanchang/n_score.png", 240, 27, 1, 10);
		n_time = getBitmap("zhanchang/n_time.png", 264, 26, 1, 12);
		n_b1 = getBitmap("zhanchang/n_1.png", 340, 38, 1, 10);
		n_b2 = getBitmap("zhanchang/n_2.png", 374, 38, 1, 11);
		s_number=getBitmap("wuqiku/n.png", 300, 34, 1, 10);
	}

	/**
	 * The ranks are stored in ascending order, so the index can serve as the rank number; initHelp
	 * loads the first file again for its own use.
	 */
	public void initXunzhang() {
		xunzhang[0] = getBitmap("xunzhang/xiashi.png", 93, 39);
		xunzhang[1] = getBitmap("xunzhang/zhongshi.png", 93, 39);
		xunzhang[2] = getBitmap("xunzhang/shangshi.png", 93, 39);
		xunzhang[3] = getBitmap("xunzhang/shaowei.png", 93, 39);
		xunzhang[4] = getBitmap("xunzhang/zhongwei.png", 93, 39);
		xunzhang[5] = getBitmap("xunzhang/shangwei.png", 93, 39);
		xunzhang[6] = getBitmap("xunzhang/shaoxiao.png", 93, 39);
		xunzhang[7] = getBitmap("xunzhang/zhongxiao.png", 93, 39);
		xunzhang[8] = getBitmap("xunzhang/shangxiao.png", 93, 39);
		xunzhang[9] = getBitmap("xunzhang/shaojiang.png", 93, 39);
		xunzhang[10] = getBitmap("xunzhang/zhongjiang.png", 93, 39);
		xunzhang[11] = getBitmap("xunzhang/shangjiang.png", 93, 39);
		xunzhang[12] = getBitmap("xunzhang/yuanshuai.png", 93, 39);
	}

	/**
	 * The loop derives each file name from the slot index, so slot 0 reads diren/e1.png and slot 8
	 * reads diren/e9.png.
	 */
	public void initEnemy() {

		for (int i = 0; i < enemy.length; i++) {
			enemy[i] = getBitmap("diren/e" + (i + 1) + ".png", 75, 105);
		}
		weaponship = getBitmap("weaponship/ship.png", 238, 122);
	}

	public void initEnemySi() {

		esi[0] =getBitmap("diren/si/e11.png", 75, 105) ;
		esi[1] =getBitmap("diren/si/e12.png", 75, 105) ;
		esi[2] =getBitmap("diren/si/e13.png", 75, 105) ;
		esi[3] =getBitmap("diren/si/e14.png", 75, 105) ;
		// Slots 4 to 6 share the slot-3 bitmap instead of decoding it three more times, so drawing
		// any of them shows the same final frame.
		esi[4] =esi[3] ;
		esi[5] =esi[3] ;
		esi[6] =esi[3] ;
		
	}
	
	/**
	 * Because slots 3 to 6 share one bitmap, only slot 3 is recycled and nulled; slots 4 to 6 then
	 * fail the isRecycled check and keep their references.
	 */
	public void recycleEnemySi() {
		recycleBitmap(esi);
	}
	/**
	 * Two wreck-free car images of the same design size, released by recycleCar.
	 */
	public void initCar() {
		car[0] = getBitmap("che/c3.png", 215, 160);
		car[1] = getBitmap("che/c1.png", 215, 160);

	}

	/**
	 * Anchors the image at its bottom centre; a 100 by 50 bitmap drawn at (200, 300) has its
	 * top-left corner at (150, 250).
	 */
	public void drawBitmap(Bitmap bmp, int x, int y, Canvas canvas, Paint paint) {
		canvas.drawBitmap(bmp, x - bmp.getWidth() / 2, y - bmp.getHeight(),
				paint);
	}

	/**
	 * Four cloud frames of one design size, released together by recycleSky.
	 */
	public void initSky() {
		sky[0] = getBitmap("sky/sky1.png", 150, 103);
		sky[1] = getBitmap("sky/sky2.png", 150, 103);
		sky[2] = getBitmap("sky/sky3.png", 150, 103);
		sky[3] = getBitmap("sky/sky4.png", 150, 103);
	}

	public void recycleSky() {
		recycleBitmap(sky);
	}

	public void initCarDead() {
		card[0] = getBitmap("cardead/card1.png", 206, 182);
		card[1] = getBitmap("cardead/card2.png", 206, 182);
		card[2] = getBitmap("cardead/card3.png", 206, 182);
		card[3] = getBitmap("cardead/card4.png", 206, 182);
	}

	/**
	 * Seven pause overlay images, each released by recyclePause.
	 */
	public void initPause() {
		back = getBitmap("pause/back.png", 72, 74);
		conti = getBitmap("pause/conti.png", 56, 58);
		store = getBitmap("pause/store.png", 70, 36);
		set = getBitmap("pause/set.png", 72, 34);
		pause = getBitmap("pause/contiBg.png", 132, 132);
		pauseDiban = getBitmap("pause/diban.png", 236, 628);
		litterBg = getBitmap("pause/litterBg.png", 102, 102);
	}

	/**
	 * Ten dialog images for leaving, buying and missing achievements, each released by
	 * recycleToBack.
	 */
	public void initToBack() {
		toBack_bg = getBitmap("toback/back_bg.png", 629, 374);
		toBack_text = getBitmap("toback/isBack.png", 494, 72);
		YN_bg = getBitmap("toback/yes_bg1.png", 318, 121);
		NO_bg = getBitmap("toback/no_bg1.png", 318, 121);
		yes = getBitmap("toback/yes1.png", 61, 63);
		no = getBitmap("toback/no1.png", 61, 63);
		buy_text = getBitmap("toback/isBuy.png", 382, 72);
		notBuy=getBitmap("toback/notBuy.png", 444, 106);
		noAchi_text = getBitmap("toback/noAchi.png", 302, 70);
		out = getBitmap("toback/out.png", 494, 72);
	}

	/**
	 * Loads exactly the same files into the same fields as initSet.
	 */
	public void initAdjust() {
		offOn = getBitmap("adjust/offOn.png", 264, 92);
		fugai = getBitmap("adjust/fugai.png", 104, 58);
		first[0]=getBitmap("adjust/first1.png", 31, 51);
		first[1]=getBitmap("adjust/first2.png", 34, 54);
		second[0]=getBitmap("adjust/second1.png", 39, 51);
		second[1]=getBitmap("adjust/second2.png", 44, 54);
		three[0]=getBitmap("adjust/three1.png", 40, 52);
		three[1]=getBitmap("adjust/three2.png", 42, 56);
		light = getBitmap("adjust/light.png", 284, 66);
		cancel = getBitmap("adjust/cancel.png", 78, 72);
		adjustHelp=getBitmap("adjust/adjustHelp.png", 927, 551);
	}

	public void initPlane_me() {
		plane_me[0]=getBitmap("plane_me/plane_1.png", 350, 125);
		plane_me[1]=getBitmap("plane_me/plane_2.png", 350, 125);
		plane_me[2]=getBitmap("plane_me/plane_3.png", 350, 125);
		plane_me[3]=getBitmap("plane_me/plane_4.png", 350, 125);
	}

	/**
	 * Identical to initAdjust, so either method can prepare the settings images and either
	 * recycleSet or recycleAdjust releases them.
	 */
	public void initSet() {
		offOn = getBitmap("adjust/offOn.png", 264, 92);
		fugai = getBitmap("adjust/fugai.png", 104, 58);
		first[0]=getBitmap("adjust/first1.png", 31, 51);
		first[1]=getBitmap("adjust/first2.png", 34, 54);
		second[0]=getBitmap("adjust/second1.png", 39, 51);
		second[1]=getBitmap("adjust/second2.png", 44, 54);
		three[0]=getBitmap("adjust/three1.png", 40, 52);
		three[1]=getBitmap("adjust/three2.png", 42, 56);
		light = getBitmap("adjust/light.png", 284, 66);
		cancel = getBitmap("adjust/cancel.png", 78, 72);
		adjustHelp=getBitmap("adjust/adjustHelp.png", 927, 551);
	}

	/**
	 * Releases every battle bitmap initZhanchang loads except the p_fire, B_fire, p_attackTank and
	 * blast frames, which recycleFire handles.
	 */
	public void recycleZhanchang() {
		recycleBitmap(z_map);
		recycleBitmap(z_ld);
		recycleBitmap(z_point);
		recycleBitmap(p_blood);
		recycleBitmap(p_blood2);
		recycleBitmap(z_bombing);
		recycleBitmap(z_bombing2);
		recycleBitmap(z_skillBg);
		recycleBitmap(c_bullet);
		recycleBitmap(level_up);
		recycleBitmap(saoGuang);
		recycleBitmap(z_bg);
		recycleBitmap(z_setting);
		recycleBitmap(z_tank);
		recycleBitmap(z_jeep);
		recycleBitmap(z_soldier);
		recycleBitmap(z_plane);
		recycleBitmap(z_office);
		recycleBitmap(z_cw);
		recycleBitmap(cw);
		recycleBitmap(z_attack);
		recycleBitmap(z_attackBg);
		recycleBitmap(z_battle);
		recycleBitmap(bullet);
		recycleBitmap(blood_bg);
		recycleBitmap(cont);
		recycleBitmap(tomenu);
		recycleBitmap(again);
		recycleBitmap(passBg);
		recycleBitmap(pass);
		recycleBitmap(lose);
		recycleBitmap(task_bg);
		recycleBitmap(hp_bg);
		recycleBitmap(hp2);
		recycleBitmap(exp);
		recycleBitmap(ground);
		recycleBitmap(z_pauseBg);
		recycleBitmap(z_frameExp);
		recycleBitmap(z_frameJun);
		recycleBitmap(z_frameZhan);
		recycleBitmap(z_link);
		recycleBitmap(z_time);
		recycleBitmap(z_achi);
		recycleBitmap(z_litterTaskBg);
		recycleBitmap(z_line);
		recycleBitmap(ui_rocker);
	}

	public void recycleAsh() {
		recycleBitmap(ash);

	}

	/**
	 * Releases all the action arrays together with the three resource-decoded bitmaps from
	 * initWeapon.
	 */
	public void recycleWeapon() {
		recycleBitmap(action_pai);
		recycleBitmap(action_jiatelin);
		recycleBitmap(action_B51);
		recycleBitmap(action_m249);
		recycleBitmap(action_dm249);
		recycleBitmap(action_djia);
		recycleBitmap(p_nei);
		recycleBitmap(p_wai);
		recycleBitmap(z_sd);
	}
	/**
	 * Completes the battle cleanup by releasing the four effect arrays that recycleZhanchang
	 * leaves loaded.
	 */
	public void recycleFire() {
		recycleBitmap(p_fire);
		recycleBitmap(B_fire);
		recycleBitmap(p_attackTank);
		recycleBitmap(blast);
	}
	/**
	 * recycleAdjust and recycleSet release the same fields, so calling either one invalidates
	 * these bitmaps whether they were loaded by initAdjust or initSet.
	 */
	public void recycleAdjust() {
		recycleBitmap(offOn);
		recycleBitmap(fugai);
		recycleBitmap(first);
		recycleBitmap(second);
		recycleBitmap(three);
		recycleBitmap(light);
		recycleBitmap(cancel);
		recycleBitmap(adjustHelp);
	}

	public void recyclePlane_me() {
		recycleBitmap(plane_me);
	}

	public void recyclePause() {
		recycleBitmap(back);
		recycleBitmap(conti);
		recycleBitmap(store);
		recycleBitmap(set);
		recycleBitmap(pause);
		recycleBitmap(pauseDiban);
		recycleBitmap(litterBg);
	}

	public void recycleToBack() {
		recycleBitmap(no);
		recycleBitmap(yes);
		recycleBitmap(toBack_bg);
		recycleBitmap(toBack_text);
		recycleBitmap(YN_bg);
		recycleBitmap(NO_bg);
		recycleBitmap(buy_text);
		recycleBitmap(noAchi_text);
		recycleBitmap(notBuy);
		recycleBitmap(out);
	}

	public void recycleSet() {
		recycleBitmap(offOn);
		recycleBitmap(fugai);
		recycleBitmap(first);
		recycleBitmap(second);
		recycleBitmap(three);
		recycleBitmap(light);
		recycleBitmap(cancel);
		recycleBitmap(adjustHelp);
	}

	/**
	 * Releases the enemy frames and the weaponship image that initEnemy loads together.
	 */
	public void recycleEnemy() {
		recycleBitmap(enemy);
		recycleBitmap(weaponship);
	}

	public void recycleCar() {
		recycleBitmap(car);
	}

	public void recycleCarDead() {
		recycleBitmap(card);
	}

	/**
	 * Releases only officergo; officersigo and officerFire need recycleOfficerSi and
	 * recycleOfficerFire.
	 */
	public void recycleOfficer() {
		recycleBitmap(officergo);
	}

	public void recycleOfficerSi() {
		recycleBitmap(officersigo);
	}

	public void recycleOfficerFire() {
		recycleBitmap(officerFire);
	}
	// 返回一个新的按屏幕宽高校正的后的一个Bitmap

	public Bitmap getBitmap(String path, float width, float height) {
		// Opens the asset through the static context, decodes it at its file size, then returns a
		// separate bitmap resized to the Util-converted design size.
		InputStream is = null;
		Bitmap bm = null;
		try {
			is = context.getAssets().open(path);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
		}
		// Width is converted with Util.getX and height with Util.getY; the true flag requests
		// filtered scaling, which smooths the resized image.
		return Bitmap.createScaledBitmap(bm,
				Util.getX(width),
				Util.getY(height), true);

	}

	/**
	 * Same decode path as getBitmap, but both width and height are converted with Util.getX, so
	 * the two sizes share one conversion.
	 */
	public Bitmap getBitmap2(String path, float width, float height) {
		InputStream is = null;
		Bitmap bm = null;
		try {
			is = context.getAssets().open(path);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
		}
		return Bitmap.createScaledBitmap(bm,
				Util.getX(width), Util.getX(height), true);

	}

	/**
	 * Decodes a packaged resource by id instead of an asset path, and the result is not passed
	 * through Util or createScaledBitmap.
	 */
	public Bitmap readBitmap(Resources res, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Requests 32-bit colour with alpha for the decoded image.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		return BitmapFactory.decodeResource(res, resId, opt);
	}

	// 返回数组，因屏幕宽高校正
	private Bitmap[] getBitmap(String path, float width, float height, int h,
			int v) {
		// The sheet is first loaded and scaled as a whole, so cell sizes come from the scaled
		// size, not from the file size.
		Bitmap bigBitmap = getBitmap(path, width, height);
		// h is the number of rows and v the number of columns, and cells are stored row by row, so
		// cell (row j, column i) lands at index j * v + i.
		Bitmap[] cells = new Bitmap[h * v];
		int cellIndex = 0;
		for (int j = 0; j < h; j++)
			for (int i = 0; i < v; i++) {
				// Left edges are computed as width * i / v rather than (width / v) * i so rounding
				// does not accumulate; with a width of 265 and 11 columns, cell 10 starts at 240
				// and, at 24 wide, ends inside the sheet.
				cells[cellIndex++] = Bitmap.createBitmap(bigBitmap, bigBitmap.getWidth()
						* i / v, bigBitmap.getHeight() * j / h,
						bigBitmap.getWidth() / v, bigBitmap.getHeight() / h);
			}
		// Recycles the scaled sheet once every cell has been cut from it, so the sheet must not be
		// used after this point.
		bigBitmap.recycle();
		System.gc();
		return cells;
	}

	/**
	 * Shared by every call of the drawing overload of matrixBitmap, so each call resets it first.
	 * The bitmap-returning overload uses a local Matrix instead.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Draws straight to c using the shared matrix field, and reset clears the previous call's
	 * transform. The image is scaled by scaleX, scaleY about its own centre and then shifted by (x, y).
	 * With scaleX = -1 an even-width image is mirrored in place and still covers x to x + width. The
	 * centre uses integer halving, so for an odd width such as 51 the pivot is 25 and a mirrored
	 * image spans x - 1 to x + 50.
	 */
	public void matrixBitmap(Bitmap bitmap, int scaleX, int scaleY, int x, int y,
			Canvas c) {
		// Clears the transform left in the shared matrix by the previous call before building this
		// one.
		matrix.reset();
		matrix.postScale(scaleX, scaleY, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		matrix.postTranslate(x, y);
		// A null Paint draws with default settings, without extra filtering or alpha changes.
		c.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Returns a new, filtered bitmap of srcBitmap transformed by the scale factors. createBitmap
	 * re-fits the transformed bounds into the output, so neither the pivot nor the (x, y)
	 * translation moves the content. For example, scaleX = -1, scaleY = 1 yields a left-right mirror of
	 * the same width and height.
	 */
	public Bitmap matrixBitmap(Bitmap srcBitmap, int scaleX, int scaleY, int x, int y) {
		// A fresh Matrix per call keeps this overload from disturbing the shared field used by the
		// drawing overload.
		Matrix matrix = new Matrix();
		// 缩放原图
		matrix.postScale(scaleX, scaleY, srcBitmap.getWidth(), srcBitmap.getHeight());
		// 移动原图
		matrix.postTranslate(x, y);
		// 新建一个新的输出图片
		return Bitmap.createBitmap(srcBitmap, 0, 0,
				srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
	}

	// 释放函数集
	// 释放Bitmap
	public void recycleBitmap(Bitmap bitmap) {
		// The null and isRecycled checks make repeated calls harmless; the caller's field is not
		// changed, so it still refers to the recycled bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Unlike the single-bitmap version, each recycled slot is set to null, so drawing code can
	 * test the slot for null after a release.
	 */
	public void recycleBitmap(Bitmap[] bitmap) {
		for (int i = 0; i < bitmap.length; i++) {
			if (bitmap[i] != null && !bitmap[i].isRecycled()) {
				bitmap[i].recycle();
				// A slot aliasing a bitmap already recycled through an earlier slot fails the
				// check above and is left in place, not nulled.
				bitmap[i] = null;
			}
		}
	}

	/**
	 * Fills three arrays, all at a design size of 93 by 108: nine moving frames, five death frames
	 * and four firing frames.
	 */
	public void initOfficer() {

		officergo[0] = getBitmap("officer/pao/officergo1.png", 93, 108);
		officergo[1] = getBitmap("officer/pao/officergo2.png", 93, 108);
		officergo[2] = getBitmap("officer/pao/officergo3.png", 93, 108);
		officergo[3] = getBitmap("officer/pao/officergo4.png", 93, 108);
		officergo[4] = getBitmap("officer/pao/officergo5.png", 93, 108);
		officergo[5] = getBitmap("officer/pao/officergo6.png", 93, 108);
		officergo[6] = getBitmap("officer/pao/officergo7.png", 93, 108);
		officergo[7] = getBitmap("officer/pao/officergo8.png", 93, 108);
		officergo[8] = getBitmap("officer/pao/officergo9.png", 93, 108);
		officersigo[0] = getBitmap("officer/si/officersi1.png", 93, 108);
		officersigo[1] = getBitmap("officer/si/officersi2.png", 93, 108);
		officersigo[2] = getBitmap("officer/si/officersi3.png", 93, 108);
		officersigo[3] = getBitmap("officer/si/officersi4.png", 93, 108);
		officersigo[4] = getBitmap("officer/si/officersi5.png", 93, 108);
		officerFire[0]=getBitmap("officer/fire/fire1.png", 93, 108);
		officerFire[1]=getBitmap("officer/fire/fire2.png", 93, 108);
		officerFire[2]=getBitmap("officer/fire/fire3.png", 93, 108);
		officerFire[3]=getBitmap("officer/fire/fire4.png", 93, 108);

	}

}
