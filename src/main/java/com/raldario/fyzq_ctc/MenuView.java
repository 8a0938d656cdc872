/*
 * Runs the game's front menu as a SurfaceView with its own render thread. The menu has a title
 * screen with a sliding button column, medal and settings overlays, a mode picker, a scrolling
 * chapter strip with a per-chapter stage grid, a timed loading screen into and out of the weapon
 * shop, and an exit confirmation. run calls logic then draw on every frame, and draw picks one
 * screen from the static flags isStart, isLoad, isShop, isMenuLayer and isModelLayer.
 * onTouchEvent, on the UI thread, flips those same flags when a finger lifts, so the two threads
 * communicate only through this shared state. The constructor loads saved settings and progress
 * through Util.share and a private file into Util.achi. Settings are staged back through
 * Util.editor. surfaceCreated starts the loop and surfaceDestroyed stops and joins it.
 */
package com.raldario.fyzq_ctc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.utils.ImageF;
import com.raldario.utils.MyMediaPlayer;
import com.raldario.utils.Util;

import java.io.DataInputStream;
import java.io.FileInputStream;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Set just before a game is launched: select is true for a chosen chapter stage and endless is
	 * true for endless mode; each launch path in dealMission and onTouchEvent sets one and clears
	 * the other.
	 */
	public static boolean select = false;
	public static boolean endless = false;

	/**
	 * While true, the exit dialog from drawBack is drawn over every screen, onTouchEvent routes
	 * taps only to its Yes and No rects, and the title prompt stops blinking.
	 */
	public static boolean isBack = false;
	/**
	 * True while the chapter strip or a stage grid is shown; draw checks it before every other
	 * screen flag.
	 */
	public static boolean isStart = false;
	/**
	 * Index of the chapter whose stage grid is open. Every setter in this class calls reset12
	 * first, so at most one entry is true, and all false means the chapter strip is shown.
	 */
	public static boolean[] isSix = new boolean[6];
	public static boolean isShop = false;
	/**
	 * True while drawLoad plays its frame-counted transition; isIn decides whether it leads into
	 * the shop or back out of it.
	 */
	public static boolean isLoad = false;
	
	public static Bitmap no = null;
	/**
	 * Half-transparent paint (alpha 150) that drawBack uses to dim the whole screen under the exit
	 * dialog.
	 */
	public static Paint bg = null;
	public static boolean isMenuLayer = true;
	public static boolean isModelLayer = false;
	
	/**
	 * Static because drawBack is static; it is reset before each use, so no transform carries over
	 * between frames.
	 */
	private static Matrix matrix=new Matrix();	
	
	
	public static boolean isMedal = false;
	public static boolean isAdjust = false;
	public static boolean isAbout = false;

	/**
	 * Which of the three control-offset presets is highlighted: exactly one is 1 after a tap in
	 * the settings page, and each value indexes the matching ImageF.first, second or three image
	 * pair.
	 */
	public static int firstID = 0;
	public static int secondID = 0;
	public static int threeID = 0;
	/**
	 * Raised outside this view when the about screen closes; logic then releases ImageF.aboutText
	 * on the render thread and lowers it.
	 */
	public static boolean isAboutBack = false;
	
	private Canvas canvas;
	private FyzqActivity activity;
	private Thread thread;
	private SurfaceHolder sur;
	/**
	 * Loop guard for run. It is set to true by surfaceDestroyed and by the exit Yes branch, and
	 * reset to false when the surface is created again.
	 */
	private boolean flag = false;
	private int i = 0;
	private RectF r_back = null;
	private RectF menuTouch = null, m_2 = null, m_3 = null,m_4 =null,m_5=null;
	private Bitmap[] chapterCards = new Bitmap[6];
	private RectF[] chapterRects = new RectF[6];
	private Bitmap[] chapterIntros = new Bitmap[6];

	/**
	 * Card-sized window centred horizontally. The chapter card that overlaps it is the focused
	 * card: it is enlarged, its intro is shown, and the Sure button opens it.
	 */
	private RectF centreWindow = null;
	/**
	 * Horizontal band in which a touch must start for a swipe or card tap on the chapter strip to
	 * count.
	 */
	private RectF move = null;
	/**
	 * Ticks elapsed in the current 7-tick scroll animation run by drawMission.
	 */
	private int slideFrame = 0;
	private boolean isRight = false;
	private boolean isLeft = false;
	/**
	 * Index of the open chapter. drawSG uses it to number stages chapter*6+1 to chapter*6+6 when
	 * deciding which ones to chain.
	 */
	private int chapter = 0;
	private Paint paintRed = null;

	private RectF link = null;
	/**
	 * Extra margin for each of the six chapter cards in design units; resetXY zeroes all of them,
	 * so only the focused card is ever non-zero (60 horizontal, 50 vertical).
	 */
	private int growX1 = 0, growY1 = 0, growX2 = 0, growY2 = 0, growX3 = 0, growY3 = 0, growX4 = 0, growY4 = 0,
			growX5 = 0, growY5 = 0, growX6 = 0, growY6 = 0;
	private Bitmap s1 = null, s2 = null, s3 = null, s4 = null, s5 = null,
			s6 = null;
	private Bitmap s_chain = null;
	private RectF[] stageRects = new RectF[6];
	private RectF[] ground = new RectF[6];
	/**
	 * step is the live horizontal scroll of the chapter strip and step2 is where the current slide
	 * ends. Both stay between 0 and -Util.getX(2048).
	 */
	private float downX = 0, downY = 0, upX = 0, upY = 0, step = 0, step2 = 0;
	Paint paint = null;
	Paint m_paint = null;

	private WeaponShop shop = null;
	/**
	 * Frame counter for drawLoad's staged loading. draw zeroes it on every shop frame, so the exit
	 * sequence always counts from 0.
	 */
	private int storeTime = 0;
	private Bitmap load = null;
	/**
	 * Direction of the next load: false loads the shop, true unloads it and returns to the menu;
	 * drawLoad flips it at the end of each sequence.
	 */
	private boolean isIn = false;
	/**
	 * point is a random 0..9 that picks one of the ten tip images point/M1.png to M10.png shown
	 * during loading.
	 */
	private int j = 0, point = 0;
	private Bitmap bmp_point = null;

	private RectF mm_logo = null;
	private RectF m_more = null;
	private boolean isMore = false;
	/**
	 * Slide offset of the button column, clamped to 0..700 design units; drawMoreMove draws the
	 * column at y = 732 - offset.
	 */
	private float menuButtonMoveStep=0;
	private long menuButtonMoveTime=0;
	private boolean isMoreMove=false;
	
    private RectF rect_select=null;
    private RectF rect_endless=null;
    
    private Paint paintTouch=new Paint();
    /**
     * The title prompt alternates between alpha 20 and 255, switching every 250 ms through
     * touchID.
     */
    private int[] touchAlpha={20,255};
    private long touchTime=0;
    private int touchID=0;
	
    /**
     * Highlight state of the two mode cards, where 1 means highlighted. The first tap on a card
     * highlights it and the second tap on the highlighted card enters that mode.
     */
    private int selectID=0;
    private int endID=0;
    private boolean modelLayerSelect=false;
    private boolean modelLayerEnd=false;
    
    private RectF menuShop=null;
    private RectF menuMedal=null;
    private RectF menuOption=null;
    private RectF menuAbout=null;
    private RectF menuExit=null;
    
    private Paint paintRedStroke=new Paint();
    private boolean isSet=false;
    private boolean isHelp=false;
    /**
     * Per-row hours, minutes and seconds for the medal overlay, recomputed from Util.achi on every
     * frame it is visible.
     */
    private int[] hour=new int[5],minute=new int[5],second=new int[5];
    
    private RectF cancel=null;
    private RectF music=null;
    private RectF sound=null;
    private RectF zd=null;
    private RectF menuSet=null;
    private RectF menuHelp=null;
    private RectF menuFirst=null;
    private RectF menuSecond=null;
    private RectF menuThree=null;
    

    
	/**
	 * Order matters: initRect reads sizes of ImageF bitmaps, so those must already be loaded, and
	 * readData must set Util.M_level before the chapter strip checks locks. readRMS fills
	 * Util.achi for the medal overlay.
	 */
	public MenuView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		sur = getHolder();
		sur.addCallback(this);

		initRect();
		initBitmap();

		i = Util.ran.nextInt(3);
		// A second arrow is built from ImageF.missionArrow with matrixBitmap. drawArrow shows it on
		// the left side of the chapter strip.
		ImageF.missionArrowNext = activity.imageF.matrixBitmap(
				ImageF.missionArrow, -1, 1, 0, 0);
		
		// Builds a fresh music player only when the menu is reached from the intro or from a game;
		// any other entry keeps the existing Util.mp.
		initMusic();

		select = false;
		endless = false;
		isMenuLayer = true;
		isModelLayer = false;

		paint = new Paint();
		paint.setAlpha(200);
		paint.setStyle(Paint.Style.FILL);
		
		m_paint=new Paint();
		m_paint.setAlpha(150);
		m_paint.setStyle(Paint.Style.STROKE);

		paintRed = new Paint();
		paintRed.setColor(Color.RED);
		paintRed.setStyle(Paint.Style.FILL);
		
		isShop = false;
		
		no = activity.imageF.matrixBitmap(ImageF.YN_bg, -1, -1, Util.getX(667),
				Util.getY(407));
		
		readData();
		readMusic();
		
		bg = new Paint();
		bg.setAlpha(150);
		
		// The chapter-mode card starts highlighted, so a single tap on it enters chapter mode
		// directly, while endless mode needs two taps.
		selectID=1;
		endID=0;
		modelLayerSelect=true;
		modelLayerEnd=false;
		
		paintRedStroke.setColor(Color.RED);
		paintRedStroke.setStyle(Paint.Style.STROKE);
		
		isMedal=false;
		isAdjust=false;
		isAbout=false;
		
		readRMS();
	}

	/**
	 * Clears both mode highlights so that the following assignment leaves exactly one card lit.
	 */
	public void resetID(){
		selectID=0;
		endID=0;
	}
	
	/**
	 * Only one branch runs, so if both entry flags were set, only isPianchangIn is cleared and the
	 * next call creates the player again.
	 */
	public void initMusic() {
		if (Util.isPianchangIn) {
			Util.mp = new MyMediaPlayer(activity, R.raw.m_bg);
			Util.isPianchangIn = false;
		} else if (Util.isGameBackMenu) {
			Util.mp = new MyMediaPlayer(activity, R.raw.m_bg);
			Util.isGameBackMenu = false;
		}
	}

	/**
	 * Builds every hit area from 1280x720 design coordinates passed through Util.getX and
	 * Util.getY. Chapter cards are laid out 410 units apart starting at x 550, which matches the
	 * 410-unit swipe in dealMission.
	 */
	public void initRect() {
		menuTouch = new RectF(Util.sWidth_half - ImageF.menuTouch.getWidth()/2-Util.getX(30.0f),
				Util.getY(550), Util.sWidth_half + ImageF.menuTouch.getWidth()/2+Util.getX(30.0f), Util.getY(710));
		m_4 = new RectF(Util.getX(1010), Util.getY(322), Util.getX(1260),
				Util.getY(415));
		m_5 = new RectF(Util.getX(1010), Util.getY(432), Util.getX(1260),
				Util.getY(525));
		
		m_more = new RectF(Util.getX(1130), Util.getY(602), Util.getX(1280), Util
				.getY(700));
		
		
		rect_select=new RectF(Util.getX(70),Util.getY(155),ImageF.modelSelect[0].getWidth()+Util.getX(70),ImageF.modelSelect[0].getHeight()+Util.getY(155));
		rect_endless=new RectF(Util.getX(670),Util.getY(155),ImageF.modelSelect[0].getWidth()+Util.getX(670),ImageF.modelSelect[0].getHeight()+Util.getY(155));
		
		r_back = new RectF(Util.getX(10), Util.getY(600), Util.getX(135), Util
				.getY(720));
		// drawMission rebuilds these rects on every frame from step and the grow values, so these
		// values only count for a tap before the first chapter frame.
		chapterRects[0] = new RectF(Util.getX(550), Util.getY(265), Util.getX(733), Util
				.getY(505));
		chapterRects[1] = new RectF(Util.getX(960), Util.getY(265), Util.getX(1143), Util
				.getY(505));
		chapterRects[2] = new RectF(Util.getX(1370), Util.getY(265), Util.getX(1553),
				Util.getY(505));
		chapterRects[3] = new RectF(Util.getX(1780), Util.getY(265), Util.getX(1963),
				Util.getY(505));
		chapterRects[4] = new RectF(Util.getX(2190), Util.getY(265), Util.getX(2373),
				Util.getY(505));
		chapterRects[5] = new RectF(Util.getX(2600), Util.getY(265), Util.getX(2783),
				Util.getY(505));
		centreWindow = new RectF(Util.sWidth_half - ImageF.chapterCards[0].getWidth() / 2,
				Util.getY(125), Util.sWidth_half + ImageF.chapterCards[0].getWidth() / 2,
				Util.getY(125) + ImageF.chapterCards[0].getHeight());
		// Spans the full width between y 230 and 570, covering the chapter cards including their
		// 50-unit growth.
		move = new RectF(0, Util.getY(230), Util.sWidth, Util
				.getY(570));

		stageRects[0] = new RectF(Util.getX(140), Util.getY(155), Util.getX(400), Util
				.getY(335));
		stageRects[1] = new RectF(Util.getX(510), Util.getY(155), Util.getX(770), Util
				.getY(335));
		stageRects[2] = new RectF(Util.getX(880), Util.getY(155), Util.getX(1140),
				Util.getY(335));
		stageRects[3] = new RectF(Util.getX(140), Util.getY(380), Util.getX(400), Util
				.getY(560));
		stageRects[4] = new RectF(Util.getX(510), Util.getY(380), Util.getX(770), Util
				.getY(560));
		stageRects[5] = new RectF(Util.getX(880), Util.getY(380), Util.getX(1140),
				Util.getY(560));

		ground[0] = new RectF(Util.getX(167), Util.getY(169), Util.getX(372),
				Util.getY(311));
		ground[1] = new RectF(Util.getX(536), Util.getY(167), Util.getX(742),
				Util.getY(309));
		ground[2] = new RectF(Util.getX(908), Util.getY(167), Util.getX(1113),
				Util.getY(309));
		ground[3] = new RectF(Util.getX(167), Util.getY(391), Util.getX(372),
				Util.getY(533));
		ground[4] = new RectF(Util.getX(536), Util.getY(391), Util.getX(742),
				Util.getY(533));
		ground[5] = new RectF(Util.getX(908), Util.getY(391), Util.getX(1113),
				Util.getY(533));


		mm_logo = new RectF(Util.getX(830), Util.getY(35),
				Util.getX(1215), Util.getY(277));

		// Sized from the link image plus padding, so it reaches past where the image is drawn at
		// (30,30).
		link = new RectF(Util.getX(50), Util.getY(30), Util.getX(150) + ImageF.link.getWidth(),
				Util.getY(110) + ImageF.link.getHeight());
		
		menuShop=new RectF(Util.getX(1130), Util.getY(80), Util.getX(1250),
				Util.getY(180));
		menuMedal=new RectF(Util.getX(1130), Util.getY(200), Util.getX(1250),
				Util.getY(280));
		menuOption=new RectF(Util.getX(1130), Util.getY(300), Util.getX(1250),
				Util.getY(390));
		menuAbout=new RectF(Util.getX(1130), Util.getY(420), Util.getX(1250),
				Util.getY(500));
		menuExit=new RectF(Util.getX(1130), Util.getY(520), Util.getX(1250),
				Util.getY(600));
		
		cancel=new RectF(Util.getX(1000), Util.getY(120), Util.getX(1100),
				Util.getY(192));
		music=new RectF(Util.getX(750), Util.getY(180), Util.getX(1014),
				Util.getY(272));
		sound=new RectF(Util.getX(750), Util.getY(280), Util.getX(1014),
				Util.getY(372));
		zd=new RectF(Util.getX(750), Util.getY(380), Util.getX(1014),
				Util.getY(472));
		menuSet=new RectF(Util.getX(320), Util.getY(70), Util.getX(620),
				Util.getY(150));
		menuHelp=new RectF(Util.getX(660), Util.getY(70), Util.getX(960),
				Util.getY(150));
		menuFirst=new RectF(Util.getX(680), Util.getY(480), Util.getX(760),
				Util.getY(551));
		menuSecond=new RectF(Util.getX(822), Util.getY(480), Util.getX(900),
				Util.getY(551));
		menuThree=new RectF(Util.getX(950), Util.getY(480), Util.getX(1030),
				Util.getY(551));
	}

	/**
	 * Copies references to the shared ImageF bitmaps and arrays, so recycling in ImageF affects
	 * what this view draws.
	 */
	public void initBitmap() {
		chapterIntros = ImageF.chapterIntros;
		s1 = ImageF.s1;
		s2 = ImageF.s2;
		s3 = ImageF.s3;
		s4 = ImageF.s4;
		s5 = ImageF.s5;
		s6 = ImageF.s6;
		s_chain = ImageF.chain;
		chapterCards = ImageF.chapterCards;
	}

	/**
	 * Opens the settings overlay on its settings page.
	 */
	public void openAdjust() {
		// The background is loaded first because draw uses ImageF.adjustBg as soon as isAdjust is
		// true.
		ImageF.adjustBg=activity.imageF.getBitmap("adjust/adjustBg.png", 968, 598);
		isAdjust=true;
		isSet=true;
	}

	/**
	 * Runs once per frame before draw, on the render thread, so bitmap release does not race with
	 * drawing.
	 */
	public void logic() {
		if(isAboutBack){
			FyzqActivity.fyzq.imageF.recycleBitmap(ImageF.aboutText);
			isAboutBack=false;
		}
	}

	/**
	 * Any exception thrown during a frame is printed and the loop goes on; the canvas is posted
	 * only if it was locked.
	 */
	public void run() {
		long startTime, endTime;
		int differTime;
		while (!flag) {
			startTime = System.currentTimeMillis();
			try {
				canvas = sur.lockCanvas();
				logic();
				draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					sur.unlockCanvasAndPost(canvas);
				}
			}
			endTime = System.currentTimeMillis();
			differTime = (int) (endTime - startTime);
			// Each pass sleeps for the time already elapsed, so the wait roughly doubles until a
			// pass begins with more than 10 ms gone. For a 3 ms frame the sleeps are 3, 6 and 12
			// ms, ending near 24 ms; a frame over 10 ms is not delayed.
			while (differTime <= 10) {
				differTime = (int) (System.currentTimeMillis() - startTime);
				try {
					Thread.sleep(differTime);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Animates the button column background toward 700 when opening and toward 0 when closing,
	 * moving 63 units at most once every 10 ms (12 steps to open). It advances only while the
	 * title screen is drawn.
	 */
	public void drawMoreMove(Canvas canvas){
		if(isMoreMove){
			if(isMore){
				if(System.currentTimeMillis()-menuButtonMoveTime>=10){
					menuButtonMoveTime=System.currentTimeMillis();
					menuButtonMoveStep+=63f;
				}
				if(menuButtonMoveStep>=700){
					menuButtonMoveStep=700;
					isMoreMove=false;
				}
			}else{
				if(System.currentTimeMillis()-menuButtonMoveTime>=10){
					menuButtonMoveTime=System.currentTimeMillis();
					menuButtonMoveStep-=63f;
				}
				if(menuButtonMoveStep<=0){
					menuButtonMoveStep=0;
					isMoreMove=false;
				}
			}
		}
		// At offset 0 the panel sits at y 732, below the 720-unit design height, and at 700 it
		// sits at y 32.
		canvas.drawBitmap(ImageF.textAllBg, Util.getX(1130), Util.getY(732-menuButtonMoveStep), null);
	}

	/**
	 * Screen priority is isStart, then isLoad, then isShop, then the title layer with its
	 * overlays, then the mode layer. The exit dialog is painted last over whichever screen was
	 * drawn.
	 */
	public void draw(Canvas canvas) {
		if (!isStart) {
			if (!isLoad) {
				if (!isShop) {
					if (isMenuLayer) {
						canvas.drawBitmap(ImageF.menuBg, 0, 0, null);
						canvas.drawBitmap(ImageF.link, Util.getX(30),
								Util.getY(30), null);
						canvas.drawBitmap(ImageF.m_logo,
								Util.sWidth_half - ImageF.m_logo.getWidth()/2, 0, null);
						// touchID advances only when the exit dialog is closed, so the prompt
						// freezes while the dialog is up.
						if(System.currentTimeMillis()-touchTime>=250){
							touchTime=System.currentTimeMillis();
							if(!isBack)
							touchID++;
						}
						if(touchID>=touchAlpha.length){
							touchID=0;
						}
						paintTouch.setAlpha(touchAlpha[touchID]);
						canvas.drawBitmap(ImageF.menuTouch, Util.sWidth_half-ImageF.menuTouch.getWidth()/2, Util.getY(580), paintTouch);
						
						drawMoreMove(canvas);
						if(!isMore){
							activity.imageF.matrixBitmap(ImageF.more,1, -1,Util.getX(1140) , Util.getY(622), canvas);
						}else{
							canvas.drawBitmap(ImageF.more,Util.getX(1140) , Util.getY(622), null);
						}						
						// Medal overlay: each of the five rows shows a score from achi[k][0], a
						// rank from the same score, and a time from achi[k][1] in seconds.
						if(isMedal){
							canvas.drawBitmap(ImageF.menuMedal,Util.sWidth_half-ImageF.menuMedal.getWidth()/2, Util.sHeight_half-ImageF.menuMedal.getHeight()/2 , null);
							
							Util.drawMedal(canvas, Util.achi[0][0], ImageF.n_score, step, 243);
							Util.drawMedal(canvas, Util.achi[1][0], ImageF.n_score, step, 317);
							Util.drawMedal(canvas, Util.achi[2][0], ImageF.n_score, step, 400);
							Util.drawMedal(canvas, Util.achi[3][0], ImageF.n_score, step, 479);
							Util.drawMedal(canvas, Util.achi[4][0], ImageF.n_score, step, 553);
							
							GameView.drawJungong(canvas, Util.achi[0][0], Util.JUNGONG, Util.getX(815), Util.getY(232));
							GameView.drawJungong(canvas, Util.achi[1][0], Util.JUNGONG, Util.getX(815), Util.getY(310));
							GameView.drawJungong(canvas, Util.achi[2][0], Util.JUNGONG, Util.getX(815), Util.getY(394));
							GameView.drawJungong(canvas, Util.achi[3][0], Util.JUNGONG, Util.getX(815), Util.getY(473));
							GameView.drawJungong(canvas, Util.achi[4][0], Util.JUNGONG, Util.getX(815), Util.getY(547));
							
							// second[k] first holds the total and is then reduced to its
							// remainder. For 3725 s: minute = 3725/60 % 60 = 2, hour = 3725/3600 =
							// 1, second = 3725 % 60 = 5, which shows as 1:02:05.
							second[0]=Util.achi[0][1];
							minute[0]=second[0]/60%60;
							hour[0]=second[0]/3600;
							second[0]=Util.achi[0][1]%60;
							
							second[1]=Util.achi[1][1];
							minute[1]=second[1]/60%60;
							hour[1]=second[1]/3600;
							second[1]=Util.achi[1][1]%60;
							
							second[2]=Util.achi[2][1];
							minute[2]=second[2]/60%60;
							hour[2]=second[2]/3600;
							second[2]=Util.achi[2][1]%60;
							
							second[3]=Util.achi[3][1];
							minute[3]=second[3]/60%60;
							hour[3]=second[3]/3600;
							second[3]=Util.achi[3][1]%60;
							
							second[4]=Util.achi[4][1];
							minute[4]=second[4]/60%60;
							hour[4]=second[4]/3600;
							second[4]=Util.achi[4][1]%60;
							// Shifts the three time fields 400 units left of their base columns,
							// placing hours at 373 and minutes at 400; n_time[10] is the separator
							// drawn between fields.
							float valueX=400;
							Util.drawTime(canvas,hour[0],773-valueX,step,239,ImageF.n_time,false,true);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(787-valueX)+step, Util.getY(240), null);
							Util.drawTime(canvas,minute[0],800-valueX,step,239,ImageF.n_time,false,false);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(835-valueX)+step, Util.getY(240), null);
							Util.drawTime(canvas,second[0],849-valueX,step,239,ImageF.n_time,false,false);
							
							Util.drawTime(canvas,hour[1],773-valueX,step,315,ImageF.n_time,false,true);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(787-valueX)+step, Util.getY(315), null);
							Util.drawTime(canvas,minute[1],800-valueX,step,315,ImageF.n_time,false,false);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(835-valueX)+step, Util.getY(315), null);
							Util.drawTime(canvas,second[1],849-valueX,step,315,ImageF.n_time,false,false);
							
							Util.drawTime(canvas,hour[2],773-valueX,step,399,ImageF.n_time,false,true);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(787-valueX)+step, Util.getY(400), null);
							Util.drawTime(canvas,minute[2],800-valueX,step,399,ImageF.n_time,false,false);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(835-valueX)+step, Util.getY(400), null);
							Util.drawTime(canvas,second[2],849-valueX,step,399,ImageF.n_time,false,false);
							
							Util.drawTime(canvas,hour[3],773-valueX,step,478,ImageF.n_time,false,true);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(787-valueX)+step, Util.getY(480), null);
							Util.drawTime(canvas,minute[3],800-valueX,step,478,ImageF.n_time,false,false);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(835-valueX)+step, Util.getY(480), null);
							Util.drawTime(canvas,second[3],849-valueX,step,478,ImageF.n_time,false,false);
							
							Util.drawTime(canvas,hour[4],773-valueX,step,551,ImageF.n_time,false,true);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(787-valueX)+step, Util.getY(550), null);
							Util.drawTime(canvas,minute[4],800-valueX,step,551,ImageF.n_time,false,false);
							canvas.drawBitmap(ImageF.n_time[10], Util.getX(835-valueX)+step, Util.getY(550), null);
							Util.drawTime(canvas,second[4],849-valueX,step,551,ImageF.n_time,false,false);
							
							canvas.drawBitmap(ImageF.cancel, Util.getX(1010),
									Util.getY(120), m_paint);
						}else if(isAdjust){
							canvas.drawBitmap(ImageF.adjustBg,Util.sWidth_half-ImageF.adjustBg.getWidth()/2,Util.sHeight_half-ImageF.adjustBg.getHeight()/2,null);
							// Settings page: each switch cover sits at x 770 when its option is on
							// and at x 874 when it is off.
							if(isSet){
								canvas.drawBitmap(ImageF.offOn, Util.getX(750), Util.getY(180), null);
								canvas.drawBitmap(ImageF.offOn, Util.getX(750), Util.getY(280), null);
								canvas.drawBitmap(ImageF.offOn, Util.getX(750), Util.getY(380), null);
								if(Util.isMusic){
									canvas.drawBitmap(ImageF.fugai, Util.getX(770), Util.getY(190) , null);
								}else{
									canvas.drawBitmap(ImageF.fugai, Util.getX(874), Util.getY(190) , null);
								}
								if(Util.isSound){
									canvas.drawBitmap(ImageF.fugai, Util.getX(770), Util.getY(290) , null);
								}else{
									canvas.drawBitmap(ImageF.fugai, Util.getX(874), Util.getY(290) , null);
								}
								if(Util.isZD){
									canvas.drawBitmap(ImageF.fugai, Util.getX(770), Util.getY(390) , null);
								}else{
									canvas.drawBitmap(ImageF.fugai, Util.getX(874), Util.getY(390) , null);
								}
								canvas.drawBitmap(ImageF.first[firstID], Util.getX(710), Util.getY(500), null);
								canvas.drawBitmap(ImageF.second[secondID], Util.getX(837), Util.getY(500), null);
								canvas.drawBitmap(ImageF.three[threeID], Util.getX(960), Util.getY(500), null);
								canvas.drawBitmap(ImageF.light, Util.getX(318), Util.getY(70), null);
							}else if(isHelp){
								canvas.drawBitmap(ImageF.light, Util.getX(680), Util.getY(73), null);
								canvas.drawBitmap(ImageF.adjustHelp, Util.sWidth_half - ImageF.adjustHelp.getWidth()/2, Util.getY(150), null);
							}	
							
							canvas.drawBitmap(ImageF.cancel, Util.getX(1010), Util.getY(120), null);
						}
					} else if (isModelLayer) {
						canvas.drawBitmap(ImageF.missionBg, null, new RectF(0,
								0, Util.sWidth, Util.sHeight), null);
						canvas.drawBitmap(ImageF.modelSelect[selectID], Util.getX(70), Util.getY(155), null);
						canvas.drawBitmap(ImageF.modelEnd[endID], Util.getX(670), Util.getY(155), null);
						canvas.drawBitmap(ImageF.modelSelectBg,Util.sWidth_half-ImageF.modelSelectBg.getWidth()/2,Util.sHeight-ImageF.modelSelectBg.getHeight()-Util.getY(20), null);
						canvas.drawBitmap(ImageF.modelSelectText, Util.sWidth_half-ImageF.modelSelectText.getWidth()/2+Util.getX(15),Util.getY(25) , null);
						if(modelLayerSelect){
							canvas.drawBitmap(ImageF.selectIntro, Util.sWidth_half-ImageF.modelSelectBg.getWidth()/2,Util.sHeight-ImageF.modelSelectBg.getHeight()-Util.getY(20), null);
						}else if(modelLayerEnd){
							canvas.drawBitmap(ImageF.endIntro, Util.sWidth_half-ImageF.modelSelectBg.getWidth()/2,Util.sHeight-ImageF.modelSelectBg.getHeight()-Util.getY(20), null);
						}
						canvas.drawBitmap(ImageF.missionNext, Util.getX(35),
								Util.getY(560), null);
					}
				} else {
					// storeTime is cleared every shop frame so that, after the back button sets
					// isLoad, drawLoad counts its exit steps from 0.
					shop.draw(canvas);
					storeTime = 0;
				}
			} else {
				drawLoad(canvas);
			}
		} else {
			canvas.drawBitmap(ImageF.missionBg, null, new RectF(0, 0,
					Util.sWidth, Util.sHeight), null);
			canvas.drawBitmap(ImageF.missionNext, Util.getX(35),
					Util.getY(560), null);
			canvas.drawBitmap(ImageF.missionBottom, Util.getX(30)
					+ ImageF.missionNext.getWidth(), Util.getY(560), null);

			// The back button and the chapter intros appear only on the chapter strip, not in a
			// stage grid.
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas.drawBitmap(
						ImageF.missionBack,
						Util.getX(30) + ImageF.missionNext.getWidth()
								+ ImageF.missionBottom.getWidth(),
						Util.getY(560), null);

			canvas.drawBitmap(ImageF.missionLine, Util.sWidth_half
					- ImageF.missionLine.getWidth() / 2, Util.getY(35), null);
			canvas.drawBitmap(ImageF.missionSelect, Util.sWidth_half
					- ImageF.missionSelect.getWidth() / 2, Util.getY(35), null);

			drawMission(canvas);
			drawArrow(canvas);

			canvas.drawBitmap(ImageF.missionFrame, 0, 0, null);
		}
		if (isBack) {
			drawBack(canvas);
		}
	}

	/**
	 * Reads Util.achi row by row as big-endian ints from the private file. If the file cannot be
	 * opened or is short, reading stops at the first exception, ints already read stay in place
	 * and the remaining entries keep their prior values.
	 */
	public void readRMS() {
		FileInputStream fis = null;
		try {
			fis = FyzqActivity.fyzq.openFileInput("nndbp");
		} catch (Exception e) {
			System.out.println("FileInputStream \u51fa\u9519");
		}

		DataInputStream dis = new DataInputStream(fis);
		try {
			for (int i = 0; i < Util.achi.length; i++) {
				for (int j = 0; j < Util.achi[i].length; j++) {
					Util.achi[i][j]=dis.readInt(); 
				}
			}
		} catch (Exception e) {
			System.out.println("readInt \u51fa\u9519");
		} finally {
			try {
				dis.close();
				fis.close();
			} catch (Exception e) {
			}
		}

	}


	/**
	 * Uses bitmap[1] once Util.achi[0][0] is at least the given threshold and bitmap[0] otherwise,
	 * stretching it into rect.
	 */
	public void drawMedal(Canvas canvas, int achievement, Bitmap[] bitmap, RectF rect){
		if(Util.achi[0][0]>=achievement){
			canvas.drawBitmap(bitmap[1], null, rect, null);
		}else{
			canvas.drawBitmap(bitmap[0], null, rect, null);
		}
	}
		
	/**
	 * Arrows follow the scroll target step2, which takes the values 0, -410, ..., -1640 and -2048
	 * in design units. Only the right arrow shows at 0 (the first card), both show down to -1640,
	 * and only the left arrow shows at -2048 (the last card).
	 */
	public void drawArrow(Canvas canvas) {
		if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
				&& !isSix[5]) {
			if (step2 >= 0) {
				canvas.drawBitmap(ImageF.missionArrow, Util.getX(1180), Util.getY(320),
						null);
			} else if (step2 >= -Util.getX(1640)) {
				canvas.drawBitmap(ImageF.missionArrow, Util.getX(1180), Util.getY(320),
						null);
				canvas.drawBitmap(ImageF.missionArrowNext, Util.getX(40),
						Util.getY(320), null);
			} else {
				canvas.drawBitmap(ImageF.missionArrowNext, Util.getX(40),
						Util.getY(320), null);
			}
		}
	}

	/**
	 * Spreads the work of switching screens over frames so the loading picture stays on screen.
	 * Going in, frame 5 frees the settings images, frame 30 loads the shop images and rects, and
	 * after frame 50 the shop opens. Coming out, frame 5 frees the shop images, frame 30 reloads
	 * the settings images, and after frame 100 the title returns.
	 */
	public void drawLoad(Canvas canvas) {
		if (isLoad) {
			storeTime += 1;
			if (!isIn) {
				if (storeTime == 5) {
					activity.imageF.recycleAdjust();
				} else if (storeTime == 30) {
					activity.imageF.initShop();
					// shop was created in onTouchEvent before isLoad was raised, so it exists
					// here.
					shop.initMyRectF();
				} else if (storeTime > 50) {
					isShop = true;
					isLoad = false;
					storeTime = 0;
					isIn = true;
				}
			} else {
				if (storeTime == 5) {
					activity.imageF.recycleShop();
				} else if (storeTime == 30) {
					activity.imageF.initAdjust();
				} else if (storeTime > 100) {
					isShop = false;
					isLoad = false;
					isIn = false;
				}
			}

			canvas.drawBitmap(load, null, new RectF(0, 0, Util.sWidth,
					Util.sHeight), null);
			canvas.drawBitmap(bmp_point, Util.sWidth_half
					- bmp_point.getWidth() / 2, Util.sHeight
					- bmp_point.getHeight() - Util.getY(100), null);
		}
	}

	/**
	 * Static so the same exit dialog can be drawn from outside this view. It dims with bg, then
	 * draws the dialog, the Yes and No buttons in Util.Yes and Util.No, and the logo.
	 */
	public static void drawBack(Canvas canvas) {
		canvas.drawRect(new RectF(0, 0, Util.sWidth, Util.sHeight), bg);
		canvas.drawBitmap(ImageF.toBack_bg, Util.getX(331), Util.getY(142),
				null);
		canvas.drawBitmap(ImageF.out, Util.getX(393), Util.getY(250), null);
		canvas.drawBitmap(ImageF.YN_bg, null, Util.Yes, null);
		canvas.drawBitmap(ImageF.NO_bg, null, Util.No, null);
		canvas
				.drawBitmap(ImageF.yes, Util.getX(471), Util.getY(414), null);
		canvas.drawBitmap(ImageF.no, Util.getX(779), Util.getY(414), null);
		matrix.reset();
		// The scale is applied before the translation, so the 0.8 factor does not shrink the
		// offset.
		matrix.postScale(0.8f, 0.8f);
		matrix.postTranslate(Util.getX(450), Util.getY(40));
		canvas.drawBitmap(ImageF.m_logo, matrix, null);
	}

	/**
	 * Rebuilds the chapter card rects with the current scroll offset step. The card found in the
	 * centre window grows by 60 units on each side and 50 up and down on the next frame. For
	 * example, chapterRects[0] goes from 550..733 by 245..485 to 490..793 by 195..535.
	 */
	public void drawMission(Canvas canvas) {
		chapterRects[0] = new RectF(Util.getX(490 - growX1 + 60) + step, Util.getY(245 - growY1), Util
				.getX(growX1 + 733) + step, Util.getY(growY1 + 485));
		chapterRects[1] = new RectF(Util.getX(900 - growX2 + 60) + step, Util.getY(245 - growY2), Util
				.getX(growX2 + 1143) + step, Util.getY(growY2 + 485));
		chapterRects[2] = new RectF(Util.getX(1310 - growX3 + 60) + step, Util.getY(245 - growY3), Util
				.getX(growX3 + 1553) + step, Util.getY(growY3 + 485));
		chapterRects[3] = new RectF(Util.getX(1720 - growX4 + 60) + step, Util.getY(245 - growY4), Util
				.getX(growX4 + 1963) + step, Util.getY(growY4 + 485));
		chapterRects[4] = new RectF(Util.getX(2130 - growX5 + 60) + step, Util.getY(245 - growY5), Util
				.getX(growX5 + 2373) + step, Util.getY(growY5 + 485));
		chapterRects[5] = new RectF(Util.getX(2540 - growX6 + 60) + step, Util.getY(245 - growY6), Util
				.getX(growX6 + 2783) + step, Util.getY(growY6 + 485));
		
		
		// Every intro has the width of intro 0, so one x centres them all.
		int x = Util.sWidth_half - chapterIntros[0].getWidth() / 2;
		// Only the first card in index order that touches the centre window gets focus; resetXY
		// clears every other card's growth so just one is enlarged. Because the rects were already
		// built above, the growth shows from the next frame.
		if (RectF.intersects(centreWindow, chapterRects[0])) {
			resetXY();
			growX1 = 60;
			growY1 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[0], x,
								Util.getY(600), null);
		} else if (RectF.intersects(centreWindow, chapterRects[1])) {
			resetXY();
			growX2 = 60;
			growY2 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[1], x,
								Util.getY(600), null);
		} else if (RectF.intersects(centreWindow, chapterRects[2])) {
			resetXY();
			growX3 = 60;
			growY3 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[2], x,
								Util.getY(600), null);
		} else if (RectF.intersects(centreWindow, chapterRects[3])) {
			resetXY();
			growX4 = 60;
			growY4 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[3], x,
								Util.getY(600), null);
		} else if (RectF.intersects(centreWindow, chapterRects[4])) {
			resetXY();
			growX5 = 60;
			growY5 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[4], x,
								Util.getY(600), null);
		} else if (RectF.intersects(centreWindow, chapterRects[5])) {
			resetXY();
			growX6 = 60;
			growY6 = 50;
			if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
					&& !isSix[5])
				canvas
						.drawBitmap(chapterIntros[5], x,
								Util.getY(600), null);
		}

		// Chapter 1 is never chained. drawWhat chains chapter n (2..6) while n > Util.M_level; for
		// example, with M_level 2, chapters 3 to 6 show chains.
		if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
				&& !isSix[5]) {
			canvas.drawBitmap(chapterCards[0], null, chapterRects[0], null);
			canvas.drawBitmap(chapterCards[1], null, chapterRects[1], null);
			drawWhat(canvas, 2, chapterRects[1], null, true);
			canvas.drawBitmap(chapterCards[2], null, chapterRects[2], null);
			drawWhat(canvas, 3, chapterRects[2], null, true);
			canvas.drawBitmap(chapterCards[3], null, chapterRects[3], null);
			drawWhat(canvas, 4, chapterRects[3], null, true);
			canvas.drawBitmap(chapterCards[4], null, chapterRects[4], null);
			drawWhat(canvas, 5, chapterRects[4], null, true);
			canvas.drawBitmap(chapterCards[5], null, chapterRects[5], null);
			drawWhat(canvas, 6, chapterRects[5], null, true);
		} else {
			// All six branches make the same call: the grid reuses the card image of Util.M_ID,
			// the chapter last tapped.
			if (isSix[0]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			} else if (isSix[1]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			} else if (isSix[2]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			} else if (isSix[3]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			} else if (isSix[4]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			} else if (isSix[5]) {
				drawSG(canvas, chapterCards[Util.M_ID], null, stageRects, ground);
			}
		}

		// Scroll animation: step moves toward step2 over 7 ticks through Util.setLocation. After
		// that the direction flag and slideFrame are cleared.
		if (isRight) {
			if (++slideFrame < 7) {
				step = Util.setLocation(step, step2, 7f, slideFrame);
			} else {
				isRight = false;
				slideFrame = 0;
			}
		} else if (isLeft) {
			if (++slideFrame < 7) {
				step = Util.setLocation(step, step2, 7f, slideFrame);
			} else {
				isLeft = false;
				slideFrame = 0;
			}
		}
	}

	/**
	 * With isBig, it chains a chapter card while level exceeds Util.M_level. Otherwise it shades
	 * the stage's ground rect and chains it while Util.level < level. For example, with Util.level
	 * 3 the stages numbered 1 to 3 stay open and stage 4 is chained, which matches dealMission's
	 * S_ID < Util.level rule for 0-based S_ID.
	 */
	public void drawWhat(Canvas canvas, int level, RectF lock, RectF ground,
			boolean isBig) {
		if (isBig) {
			if (level > Util.M_level) {
				canvas.drawBitmap(ImageF.chain, null, lock, null);
			}
		} else {
			if (Util.level < level) {
				canvas.drawRect(ground, paint);
				canvas.drawBitmap(s_chain, null, lock, null);
			}
		}
	}

	/**
	 * Draws the six stage slots of the open chapter, then chains on stages 2 to 6 through
	 * drawWhat, then fixed stage labels s1 to s6, then the open chapter's intro. The first stage
	 * of a chapter is never chained.
	 */
	public void drawSG(Canvas canvas, Bitmap bitmap, RectF src, RectF[] rect,
			RectF[] ground) {
		canvas.drawBitmap(bitmap, null, rect[0], null);
		canvas.drawBitmap(bitmap, null, rect[1], null);
		canvas.drawBitmap(bitmap, null, rect[2], null);
		canvas.drawBitmap(bitmap, null, rect[3], null);
		canvas.drawBitmap(bitmap, null, rect[4], null);
		canvas.drawBitmap(bitmap, null, rect[5], null);
		drawWhat(canvas, chapter * 6 + 2, rect[1], ground[1], false);
		drawWhat(canvas, chapter * 6 + 3, rect[2], ground[2], false);
		drawWhat(canvas, chapter * 6 + 4, rect[3], ground[3], false);
		drawWhat(canvas, chapter * 6 + 5, rect[4], ground[4], false);
		drawWhat(canvas, chapter * 6 + 6, rect[5], ground[5], false);

		canvas.drawBitmap(s1, Util.getX(220),
				Util.getY(207), null);
		canvas.drawBitmap(s2, Util.getX(600),
				Util.getY(207), null);
		canvas.drawBitmap(s3, Util.getX(978),
				Util.getY(207), null);
		canvas.drawBitmap(s4, Util.getX(220),
				Util.getY(445), null);
		canvas.drawBitmap(s5, Util.getX(600),
				Util.getY(445), null);
		canvas.drawBitmap(s6, Util.getX(978),
				Util.getY(445), null);

		float introX = Util.sWidth_half - chapterIntros[0].getWidth() / 2;
		float introY = Util.getY(600);
		if (isSix[0]) {
			canvas.drawBitmap(chapterIntros[0], introX, introY, null);
		} else if (isSix[1]) {
			canvas.drawBitmap(chapterIntros[1], introX, introY, null);
		} else if (isSix[2]) {
			canvas.drawBitmap(chapterIntros[2], introX, introY, null);
		} else if (isSix[3]) {
			canvas.drawBitmap(chapterIntros[3], introX, introY, null);
		} else if (isSix[4]) {
			canvas.drawBitmap(chapterIntros[4], introX, introY, null);
		} else if (isSix[5]) {
			canvas.drawBitmap(chapterIntros[5], introX, introY, null);
		}
		
	}

	/**
	 * Clears every card's growth so the card focused this frame is the only enlarged one.
	 */
	public void resetXY() {
		growX1 = 0;
		growX2 = 0;
		growX3 = 0;
		growX4 = 0;
		growX5 = 0;
		growX6 = 0;
		growY1 = 0;
		growY2 = 0;
		growY3 = 0;
		growY4 = 0;
		growY5 = 0;
		growY6 = 0;
	}

	/**
	 * Closes any open stage grid; the callers then set at most one entry back to true.
	 */
	public static void reset12() {
		for (int i = 0; i < isSix.length; i++)
			isSix[i] = false;
	}

	/**
	 * Returns true for every event so the view keeps getting the whole gesture. A touch-down only
	 * records the start point, which dealMission uses to tell swipes from taps, and forwards it to
	 * the shop whenever one has been created.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			if (shop != null) {
				shop.onTouchDown((int) downX, (int) downY);
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();

			// The exit dialog takes every tap while it is open; otherwise taps follow the same
			// screen priority as draw.
			if (!isBack) {
				if (!isShop) {
					if (isStart) {
						dealMission();
					} else {
						if (!isLoad) {
							if (isMenuLayer) {
								
								// With no overlay open, the prompt area enters the mode picker,
								// the more button toggles the column and restarts its slide, and
								// the link area opens a web page through an ACTION_VIEW intent.
								if (!isMedal && !isAdjust && !isAbout) {
									if(menuTouch.contains(upX,upY)){
										Util.sp.play(Util.V_BUTTON);
										isMenuLayer = false;
										isModelLayer = true;
									}else if(m_more.contains(upX,upY)){
										isMoreMove=true;
										isMore=!isMore;
										menuButtonMoveTime=System.currentTimeMillis();
									}else if(link.contains(upX,upY)){
										Uri uri = Uri.parse("http://wapgame.example");
						        	    Intent web = new Intent(Intent.ACTION_VIEW, uri);
						        	    activity.startActivity(web);
									}
									
									// Column buttons respond whenever isMore is true, including
									// while the column is still sliding into place.
									if(isMore){
										 if(menuMedal.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											ImageF.menuMedal=activity.imageF.getBitmap("menu/menuMedal.png", 968, 600);
											isMedal=true;
										}else if(menuOption.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											openAdjust();
										}else if(menuShop.contains(upX,upY)){
											// Creates the shop and loading images up front;
											// setting isLoad hands control to drawLoad, which
											// loads the shop over the next frames. The tip image
											// is chosen at random from ten.
											Util.sp.play(Util.V_BUTTON);
											shop = new WeaponShop(activity);
											storeTime = 0;
											load = activity.imageF.getBitmap(
													"load/load.png", 1280, 720);
											point = Util.ran.nextInt(10);
											bmp_point = activity.imageF
													.getBitmap("point/M"
															+ (point + 1)
															+ ".png", 1200, 71);
											
											isLoad = true;
										}else if(menuAbout.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											ImageF.aboutText = activity.imageF
											.getBitmap("adjust/aboutText.png", 1280, 720);
											// The about screen is shown through the activity's
											// handler, with its text bitmap loaded here first.
											activity.handler.sendEmptyMessage(Util.STATE_ABOUT);
										}else if(menuExit.contains(upX,upY)){
											isBack=true;
											Util.sp.play(Util.V_BUTTON);
										}
									}
								}else if(isMedal){
									if(cancel.contains(upX,upY)){
										isMedal=false;
										activity.imageF.recycleBitmap(ImageF.menuMedal);
									}
								}else if(isAdjust){
									// Closing settings resets both pages, frees the background and
									// calls saveMusic. saveMusic only stages values in
									// Util.editor; in this view the commit happens in the exit Yes
									// branch.
									if(cancel.contains(upX,upY)){
										isAdjust=false;
										isSet=false;
										isHelp=false;
										activity.imageF.recycleBitmap(ImageF.adjustBg);
										saveMusic();
									}else if(menuSet.contains(upX,upY)){
										isSet=true;
										isHelp=false;
									}else if(menuHelp.contains(upX,upY)){
										isHelp=true;
										isSet=false;
									}
									
									if(isSet){
										// The music toggle acts on the player at once, whereas the
										// sound and zd toggles only flip flags.
										if(music.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											Util.isMusic=Util.isMusic?false:true;
											if(Util.isMusic){
												Util.mp.start();
											}else{
												Util.mp.pause();
											}
										}else if(sound.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											Util.isSound=Util.isSound?false:true;
										}else if(zd.contains(upX,upY)){
											Util.sp.play(Util.V_BUTTON);
											Util.isZD=Util.isZD?false:true;
											
										}else if(menuFirst.contains(upX,upY)){
											firstID=1;
											secondID=0;
											threeID=0;
										
											Util.OFFSETX=Util.OFFSET1;
											Util.OFFSETY=Util.OFFSETY1;
										}else if(menuSecond.contains(upX,upY)){
											firstID=0;
											secondID=1;
											threeID=0;
											Util.OFFSETX=Util.OFFSET2;
											Util.OFFSETY=Util.OFFSETY2;
										}else if(menuThree.contains(upX,upY)){
											firstID=0;
											secondID=0;
											threeID=1;
											Util.OFFSETX=Util.OFFSET3;
											Util.OFFSETY=Util.OFFSETY3;
										}
									}
								}else if(isAbout){
									cancel.contains(upX,upY);
								}
								
							} else if (isModelLayer) {
								// Tapping the highlighted chapter card opens the chapter strip
								// with no chapter open. Tapping the highlighted endless card
								// starts a game at once through activity.initView.
								if(rect_select.contains(upX,upY)){
									if(selectID==1){
										Util.sp.play(Util.V_BUTTON);
										isModelLayer=false;
										isStart=true;
										reset12();
									}else{
										resetID();
										selectID=1;
										modelLayerSelect=true;
										modelLayerEnd=false;
									}
								}else if(rect_endless.contains(upX,upY)){
									if(endID==1){
										
										isModelLayer=false;
										endless = true;
										select = false;
										
										
										Util.sp.play(Util.V_BUTTON);
										activity.initView(Util.STATE_GAME_START);
									}else{
										resetID();
										endID=1;
										modelLayerEnd=true;
										modelLayerSelect=false;
									}
								}else if(r_back.contains(upX,upY)){
									Util.sp.play(Util.V_BUTTON);
									isMenuLayer=true;
									isModelLayer=false;
								}
							}
						}
					}
				} else {
					// The shop sees every tap. Its back button works only while no shop dialog is
					// open; it saves shop data and sets isLoad with isIn still true, so drawLoad
					// runs the exit sequence.
					shop.onTouchUp(upX, upY);
					if (!WeaponShop.isDialog) {
						if (shop.backRectF.contains(upX, upY)) {
							Util.sp.play(Util.V_BUTTON);
							isShop = false;
							isLoad = true;
							WeaponShop.saveData();
						}
					}
				}
			}else {
				// Yes stores the stage id, open and level values, commits the editor together with
				// any staged settings, and then ends the process.
				if (Util.Yes.contains(upX, upY)) {
					Util.editor.putInt("s_ID", Util.S_ID);
					Util.editor.putInt("open", Util.open);
					Util.editor.putInt("level", Util.level);
					Util.editor.commit();
					flag = true;
					Process.killProcess(Process.myPid());
					System.exit(0);
					FyzqActivity.fyzq.finish();
					isBack = false;
				} else if (Util.No.contains(upX, upY)) {
					isBack = false;
				}
			}

			break;
		}
		return true;
	}

	/**
	 * On the chapter strip, a touch that starts in the move band and moves more than 5 px sideways
	 * is a swipe. A shorter move in the middle third of the screen is a tap on a card. Outside the
	 * band, the back and Sure buttons are checked.
	 */
	public void dealMission() {
		if (!isSix[0] && !isSix[1] && !isSix[2] && !isSix[3] && !isSix[4]
				&& !isSix[5]) {
			if (move.contains(downX, downY)) {
				if (upX - downX > 5) {
					// The target is measured from the live step, so a swipe during a slide
					// continues from wherever the strip is. For example, repeated left swipes from
					// 0 give -410, -820, ..., -1640, then -2050, which is clamped to -2048.
					step2 = step + Util.getX(410);
					if (step2 >= 0) {
						step2 = 0;
					}
					isRight = true;
					isLeft = false;
				} else if (upX - downX < -5) {
					step2 = step - Util.getX(410);
					if (step2 <= -Util.getX(2048)) {
						step2 = -Util.getX(2048);
					}
					isLeft = true;
					isRight = false;
				} else if (upX > Util.sWidth / 3
						&& upX < Util.sWidth * 2 / 3) {
					for (int i = 0; i < chapterRects.length; i++) {
						if (chapterRects[i].contains(upX, upY)) {
							// Util.M_ID records the tapped card even when it is locked, but the
							// chapter opens only when its index is below Util.M_level.
							Util.M_ID = i;
							if (Util.M_ID < Util.M_level) {
								reset12();
								isSix[i] = true;
								chapter = i;
							}
						}
					}
				}
			} else if (r_back.contains(upX, upY)) {
				Util.sp.play(Util.V_BUTTON);
				isStart = false;
				isModelLayer = true;
			} else if (Util.Sure.contains(upX, upY)) {
				for (int i = 0; i < chapterRects.length; i++) {
					if (RectF.intersects(centreWindow, chapterRects[i])) {
						Util.M_ID = i;
						if (Util.M_ID < Util.M_level) {
							reset12();
							isSix[i] = true;
							chapter = i;
						}
					}
				}
			}
		} else {
			// In a stage grid, back returns to the chapter strip. A tapped slot i becomes
			// Util.S_ID = chapter*6 + i and starts only when it is below Util.level; for example,
			// the third slot of chapter index 2 is S_ID 14 and needs level 15 or higher.
			if (isSix[0] || isSix[1] || isSix[2] || isSix[3] || isSix[4]
					|| isSix[5]) {
				if (r_back.contains(upX, upY)) {
					reset12();
					isStart = true;
				} else if (isSix[0]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				} else if (isSix[1]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i + 6;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				} else if (isSix[2]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i + 12;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				} else if (isSix[3]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i + 18;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				} else if (isSix[4]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i + 24;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				} else if (isSix[5]) {
					for (int i = 0; i < stageRects.length; i++) {
						if (stageRects[i].contains(upX, upY)) {
							Util.S_ID = i + 30;
							if (Util.S_ID < Util.level) {
								select = true;
								endless = false;
								Util.sp.play(Util.V_BUTTON);
								activity.initView(Util.STATE_GAME_START);
							}
						}
					}
				}
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Creates a new thread on every surface creation, since a finished Thread cannot be restarted,
	 * and clears flag first so that thread's loop runs.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		flag = false;
		thread = new Thread(this);
		thread.start();
		startMusic();
	}

	public void startMusic() {
		if (Util.mp != null && Util.isMusic) {
			Util.mp.start();
		}
	}

	/**
	 * Stops the render loop, waits for its current frame to end, and pauses the music.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = true;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (Util.mp != null) {
			Util.mp.pause();
		}
	}
	
	/**
	 * Each key falls back to the field's current value when absent, except "achi", which falls
	 * back to 0. The keys are used exactly as written and do not always match the field names.
	 */
	public void readData(){
		Util.a_zidan = Util.share.getInt("b_jia", Util.a_zidan);
		Util.a_pai = Util.share.getInt("b_pai", Util.a_pai);
		Util.l_jia = Util.share.getInt("l_jia", Util.l_jia);
		Util.l_M249 = Util.share.getInt("l_M249", Util.l_M249);
		Util.l_pai = Util.share.getInt("l_pai", Util.l_pai);
		Util.l_dM249 = Util.share.getInt("l_dm249", Util.l_dM249);
		Util.l_dJia = Util.share.getInt("l_djia", Util.l_dJia);
		
		Util.ACHIEVEMENT=Util.share.getInt("achi", 0);
		
		Util.HELPCOUNT=Util.share.getInt("helpCount", Util.HELPCOUNT);
		Util.BLOODCOUNT=Util.share.getInt("bloodCount", Util.BLOODCOUNT);
		Util.XUNZHANG=Util.share.getInt("xunzhang", Util.XUNZHANG);
		Util.M_level=Util.share.getInt("M_level", Util.M_level);
	}
	
	
	/**
	 * Stages the toggles and preset highlights in Util.editor without committing them.
	 */
	public static void saveMusic(){
		Util.editor.putBoolean("isMusic", Util.isMusic);
		Util.editor.putBoolean("isSound", Util.isSound);
		Util.editor.putBoolean("isZd", Util.isZD);
		Util.editor.putInt("firstID", firstID);
		Util.editor.putInt("secondID", secondID);
		Util.editor.putInt("threeID", threeID);
	}
	
	/**
	 * On the first run, with nothing saved, music, sound and zd are on and the first offset preset
	 * is highlighted.
	 */
	public static void readMusic(){
		Util.isMusic=Util.share.getBoolean("isMusic", true);
		Util.isSound=Util.share.getBoolean("isSound", true);
		Util.isZD=Util.share.getBoolean("isZd", true);
		firstID=Util.share.getInt("firstID", 1);
		secondID=Util.share.getInt("secondID", 0);
		threeID=Util.share.getInt("threeID", 0);
	}
	

}
