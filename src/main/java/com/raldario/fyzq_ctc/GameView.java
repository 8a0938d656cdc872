/*
 * Runs a battle screen on a SurfaceView: a thread started in surfaceCreated loops in run(),
 * calling logic() then draw() each live frame and switching by flags to briefing, help, pause,
 * settings, shop-loading or result overlays. Touch handlers on the UI thread set those flags, many
 * of them static, and the loop reads them on its next frame. The crosshair stays at the screen
 * centre while a large background is placed at MySensor.left and top, and shots hit whatever lies
 * in the sky, sea or land band under it. Story mode spawns to per-stage quotas from look() and
 * checks goals in addLevel(); endless mode runs timed waves.
 */
package com.raldario.fyzq_ctc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldario.ns.weapon.Weapon;
import com.raldario.sensor.MySensor;
import com.raldario.sprite.Enemy;
import com.raldario.utils.Animation;
import com.raldario.utils.ImageF;
import com.raldario.utils.MyMediaPlayer;
import com.raldario.utils.Util;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as its own surface callback in the constructor, so surfaceCreated starts run()
 * on a new thread and surfaceDestroyed stops it; a new thread is made each time the surface comes
 * back.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	/**
	 * Pause timestamp: restData sets it to 0, closing the pause panel sets the current time, and
	 * run() holds it at a fixed constant while the paused overlay is drawn.
	 */
	public static long starTime=0;
	/**
	 * State codes passed to Enemy constructors and setStatus. Values repeat across kinds (jeep_Go,
	 * warship_Go and tank_Go are all 0), so a code means something only together with the sprite
	 * kind it is given to.
	 */
	public static final int jeep_Go=0;  //吉普车走路状态
    public static final int jeep_Dead=15;    //吉普车死亡状态
    public static final int jeep_Stand=10;   //吉普车站枪状态
    public static final int warsh_Stand=40; //军舰站枪状态
    public static final int warship_Go=0;  //战舰走路状态
    public static final int warship_Dead=11; //战舰死亡状态
    public static int tank_Go=0;  //坦克走路状态
    public static final int tank_Stand=20;  //坦克停下来射击状态
    public static int tank_Dead=1; //坦克死亡状态
    public static final int enemy_Stand=100;  //士兵站枪
    public static int enemy_Down=101;  //士兵倒下
    public static int enemy_Dead=102; //士兵死亡
    public static final int sky_Stand=30;  //飞机站枪
    public static final int sky_fly=4;  //飞机飞行状态
    public static final int sky_down=6; //飞机下降状态
    public static final int officer_Stand=70; //军官站枪状态
    public static final int officer_Dead=71; //军官死亡状态
    public static final int officer_Fire=72; //军官开枪状态
	/**
	 * isPause stops run() from calling logic(); isWin or isLose, together with isPause, switches
	 * run() to the result screens; isShop shows the store; showTask shows the briefing until the
	 * next touch; isHurt turns on the blood overlay in draw().
	 */
	public static boolean isPause=false,isShop=false,isWin=false,isLose=false,showTask=false,isHurt=false;
	
	public static long hurtTime=0;
	public static int hurtX=0,hurtY=0;
	/**
	 * Story-mode spawn quotas set by look(). Each matching *Add counter counts spawns so far, and
	 * its add* spawner stops once the counter reaches the quota.
	 */
	public int soldierCounts;
	public int tankAdd;
	public int tankCounts;
	/**
	 * Raised when a plane or jeep is marked dead in the shooting code; nothing in this class sets
	 * them back to false.
	 */
	public static boolean skyDead=false,jeepDead=false;
	/**
	 * isLoad is true while the loading screen runs between battle and shop; isIn tells run() which
	 * way it goes, false for into the shop and true for back out to battle.
	 */
	private boolean isLoad=false,isIn=false;
	/**
	 * Hit areas for the medkit and reload buttons, built by initRectF from the bitmap sizes.
	 */
	public static RectF p_blood=null,c_bullet=null;
	/**
	 * Scratch matrix reused by drawSd for each reload piece and reset before every use.
	 */
	private static Matrix mat=new Matrix();
	public static long moveTime=0;
	public static boolean isMove=false,isBig=false,isSmall=false;
	public static float moveStepX=0,moveStepY=0,logoStep=0;
	public static RectF logo=null;
	private FyzqActivity activity;
	/**
	 * Jeeps, alive or dying; drawEnemy removes one once isJeepDead() reports true.
	 */
	private ArrayList<Enemy> jeepList=new ArrayList<Enemy>();
	int stas=0;
	public Random random=new Random();
	/**
	 * Crosshair position, set to the screen centre and never reassigned in this class, so aiming
	 * works by moving the background under it. Every hit test uses this point.
	 */
	private int pointX=Util.sWidth_half,pointY=Util.sHeight_half;
	/**
	 * Loop guard for run(): false keeps the thread drawing, and surfaceDestroyed sets it true
	 * before joining the thread.
	 */
	private boolean flag=false;
	/**
	 * True during the 1000 ms headshot marker window, set and cleared by drawBloodVtf.
	 */
	public static boolean drawHead=false;
	/**
	 * Manual reload pending: set by tapping c_bullet and cleared by changeBullet 1000 ms later.
	 * While it is set, logic() keeps Util.isFire off and handleDown will not start firing.
	 */
	public static boolean isCB=false;
	private Thread thread;
	/**
	 * emptyTime is when the magazine last reached zero and drives the 3000 ms automatic reload;
	 * lastShotTime spaces shots by the weapon interval, and handleDown zeroes it so a new tap is
	 * not delayed.
	 */
	private long emptyTime=0,lastShotTime=0;
	private RectF set=null,help=null;
	/**
	 * Weapon-switch button area; a tap changes the weapon through Util.dealCW and plays the cw
	 * animation in the same place.
	 */
	public RectF c_w=null;
	/**
	 * attack is the fire button; attackUp is a larger release area around it, and a finger lifting
	 * inside it leaves firing on unless it is the last finger.
	 */
	private RectF attack=null,attackUp=null;
	/**
	 * Sea and land bands of the background in screen space, rebuilt every frame by dealSea_Land
	 * from the scroll offset.
	 */
	public RectF rect_sea=null,rect_land=null;
	Animation animation_ash=null,animation_water=null,animation_help=null;
	/**
	 * Explosion frames for the air strike; the constructor replaces this empty array with
	 * ImageF.blast.
	 */
	private Bitmap[] b_help=new Bitmap[5];
	/**
	 * Air-strike sequence: a help tap sets showPlane, dealPlane flies the plane across, its exit
	 * sets isHelp and helpTime, dealHelp strikes 500 ms later, and drawHelpVtf clears isHelp when
	 * an explosion ends.
	 */
	private long helpTime=0;
	private boolean isHelp=false,showPlane=false;
	/**
	 * Plane size is read from the first plane_me frame while the object is built, so ImageF must
	 * be loaded before this view is created.
	 */
	private int plane_width=ImageF.plane_me[0].getWidth(),plane_height=ImageF.plane_me[0].getHeight();
	/**
	 * Edges of the support plane, moved together by dealPlane and reset by initPlaneXY.
	 */
	private float plane_left=0,plane_top=0,plane_right=0,plane_bottom=0;
	private RectF rect_plane;
	/**
	 * Effect animations kept in pairs with a delete list: each draw*Vtf method collects ended
	 * animations in the delete list and removes them after its loop, so the list is not shrunk
	 * while being indexed.
	 */
	public ArrayList<Animation> ashList=new ArrayList<Animation>();
	public ArrayList<Animation> ashDeleteList=new ArrayList<Animation>();
	public ArrayList<Animation> waterList=new ArrayList<Animation>();
	public ArrayList<Animation> waterDeleteList=new ArrayList<Animation>();
	public ArrayList<Animation> hList=new ArrayList<Animation>();
	public ArrayList<Animation> helpDeleteList=new ArrayList<Animation>();
	public ArrayList<Animation> B_fireList=new ArrayList<Animation>();
	public ArrayList<Animation> B_deleteList=new ArrayList<Animation>();
	public ArrayList<Animation> P_fireList=new ArrayList<Animation>();
	public ArrayList<Animation> P_deleteList=new ArrayList<Animation>();
	/**
	 * Soldiers; drawEnemy removes one once its frame index reaches 7 and counts it as a kill.
	 */
	public ArrayList<Enemy> enemyList=new ArrayList<Enemy>();
	public ArrayList<Enemy> deleList=new ArrayList<Enemy>();
	private ArrayList<Enemy> skyList=new ArrayList<Enemy>();
	private ArrayList<Enemy> tankList=new ArrayList<Enemy>();
	private Weapon weapon=null;
	private int fireTime=0;
	/**
	 * Paratroopers. One that is shot is replaced by a standing soldier at the same spot.
	 */
	private ArrayList<Enemy> skydownList=new ArrayList<Enemy>();
	/**
	 * Fixed screen rectangles where gun splash and dust animations are drawn, wherever the
	 * crosshair actually hits.
	 */
	private RectF water_B51=null,ash_B51=null;
	/**
	 * menuDialog shows the back-to-menu prompt and isSet the settings panel; both are read only on
	 * the paused path.
	 */
	private boolean menuDialog=false;
	private boolean isSet=false;
	public boolean wuqiOn=false,danjiaOn=false,bujiOn=false,buy=false;
	/**
	 * Created fresh each time the store button is pressed; touches reach it only while isShop is
	 * true.
	 */
	private WeaponShop shop=null;
	private float upX=0,upY=0,downX=0,downY=0,moveX=0,moveY=0,fingerX=0,fingerY=0,attackUpX=0,attackUpY=0;
	private SurfaceHolder sur;
	private int enemyAdd=0,officerCounts=0,jeepAdd=0;
	private int jeepCounts;
	private int skyCounts,skyAdd=0;
	/**
	 * Sky band above the sea; shots there are resolved in handleBulletCount against planes and
	 * paratroopers.
	 */
	private RectF rect_air=null;
	/**
	 * paint is a red stroke also passed when drawing the rocker and planes; dimPaint at alpha 110
	 * darkens the scene under overlays; paint_hurt takes its alpha from the alpha field every
	 * frame.
	 */
	private Paint paint,dimPaint,paint_hurt;
	private static Paint paint3;
	private Paint temp;
	/**
	 * planAdd counts planes spawned in story mode, not planes destroyed; addLevel wants at least 2
	 * of them from stage 11 on.
	 */
	private int officerAdd=0,planAdd=0;
	private ArrayList<Enemy> offList=new ArrayList<Enemy>();
	/**
	 * Ten mission cells in two rows of five, built by initRectF.
	 */
	private Rect[] mission_ten=new Rect[10];
	private int i=0;
	/**
	 * Last reserve value from getAllBulletCount; an unknown weapon id leaves the previous value in
	 * place.
	 */
	private int allBulletCount=0;
	/**
	 * Digits for drawTask, built as text and parsed back to int when drawn.
	 */
	private String killText="",quotaText="";
	/**
	 * Kill tallies raised by drawEnemy when a dying sprite is removed; addLevel compares them with
	 * each stage goal.
	 */
	private int soldierDead=0,officeDead=0,JeepDead=0,tankDead=0;
	private RectF tomenu=null,again=null;
	/**
	 * task and t_help are the briefing images loaded by initTask, and t_help is freed when the
	 * briefing closes; load is the full-screen loading image for the shop.
	 */
	private Bitmap task=null,t_help=null,load;
	/**
	 * Base time for the story clock; logic() adds a second whenever 1000 ms have passed since it.
	 */
	private long begin=0;
	/**
	 * alpha is the blood overlay's opacity, 255 when the overlay starts; boshu is the endless wave
	 * number.
	 */
	private int second=0,minute=0,hour=0,alpha=255,boshu=0;
	/**
	 * Spawn timestamps per enemy kind. Each add* method spawns only when its interval has passed
	 * since the matching value, and handleDown sets them all to now when the briefing closes.
	 */
	private long SoldierTime=0,OfficerTime=0,JeepTime=0,SkyTime=0,TankTime=0,WarshTime=0,SanbinTime=0;
	/**
	 * Endless wave quotas by kind: index 0 soldiers, 1 officers, 2 jeeps, 3 planes, 5 tanks;
	 * indexes 4 and 6 are not read here.
	 */
	private int[] enemyCounts={20,5,5,2,2,2,1};
	/**
	 * Wave change: once a wave's quotas are met, isNext is set with nextTime, and the next wave
	 * starts 3000 ms later.
	 */
	private long nextTime=0;
	private boolean isNext=false;
	private long endlessBegin=0;
	private int endlessSecond=0,endlessMinute=0,endlessHour=0;
	private RectF bg=null;
	/**
	 * killFeiting is set when a plane is marked dead and spent by drawEnemy for the plane bonus;
	 * showAsh asks for a dust puff after a land shot; isCW runs the weapon-switch flash.
	 */
	private boolean killFeiting=false,showAsh=false,isCW=false;
	private int cwID=0;
	private long cwTime=0;
	/**
	 * Canvas held between lockCanvas and unlockCanvasAndPost in run().
	 */
	private Canvas c;
	private Bitmap resultIcon=null;
	/**
	 * Air-strike token: a help tap spends it and dealHelp gives it back after the strike, so a
	 * second strike cannot be called while one is on the way.
	 */
	private boolean clickHelp=true;
	/**
	 * Bitmaps cached from ImageF by initBitmap, which runs again after the shop so these fields
	 * point at the reloaded images.
	 */
	private Bitmap b_fire=null,b_cBullet=null,b_bombing=null,b_Pblood=null,b_map=null,b_load1=null,b_load2=null,hp_bg=null,hp2=null,ground=null;
	private Paint groundPaint=null;
	/**
	 * Level-up banner: isLevelUp while it drops in and waits, timeLevelUp for the wait, levelStep
	 * for its vertical position.
	 */
	private Bitmap level_up=null;
	private boolean isLevelUp=false;
	private long timeLevelUp=0;
	private int levelStep=0;
	private boolean isDown=false;
	/**
	 * Rotation in degrees for each of the seven reload pieces drawn by drawSd.
	 */
	private int[] angle=new int[7];
	/**
	 * Reload indicator: isSd shows it, sdTime paces it and sdID counts the pieces shown.
	 */
	private boolean isSd=false;
	private long sdTime=0;
	private int sdID=0;
	/**
	 * Hit marker state: isK_enemy plays body-hit frames, isK_head the headshot window, each with
	 * its own timer.
	 */
	private boolean isK_enemy=false;
	private long k_enemyTime=0;
	private int k_enemyID=0;
	private boolean isK_head=false;
	private long headTime=0;
	private Animation kx=null;
	private RectF r_hp=null;
	private Paint point=null;
	/**
	 * Pause panel hit areas, placed where the buttons sit once the panel is fully open.
	 */
	private RectF goOn=null,weapon_store=null,gameSet=null,back_menu=null;
	private Bitmap pause=null;
	private long jumpTime=0;
	/**
	 * 1 means the death sound has played for this life; dealLose and a won retry reset it to 0.
	 */
	private int deadVoice=0;
	/**
	 * winTime and loseTime space the result sounds; cbTime marks the reload tap for changeBullet.
	 */
	private long winTime=0,loseTime=0,cbTime=0;
	/**
	 * True while the fire button is held; logic() uses it to turn firing back on after a reload.
	 */
	private boolean isDownAttack=false;
	/**
	 * Random index 0 to 9 for the loading tip, which loads point/M1.png to point/M10.png.
	 */
	private int i_point=0;
	private Bitmap b_point=null;
	private Matrix matrix=new Matrix();
	/**
	 * Radar sweep angle in degrees, advanced by drawLd and wrapped back to 0 at 360.
	 */
	private int sao_angle=0;
	private Bitmap sao=null;
	/**
	 * Chapter index: starts from Util.M_ID, rises in dealLevel every six stages and selects the
	 * first stage digit on the HUD.
	 */
	private int chapter=0;
	private Paint pLine=new Paint();
	private Paint pText=new Paint();
	/**
	 * Joystick area; a touch starting here sets fingerX and fingerY as the drag origin.
	 */
	private RectF rockerRect = null;
	/**
	 * Pointer whose coordinates the down and up handlers read; reset to 0 when the last finger
	 * lifts or the gesture is cancelled.
	 */
	private int mActivePointerID=0;
	/**
	 * isPauseIn is the slide direction of the pause panel, true while opening; isGameSet and
	 * isGameHelp pick the tab of the settings panel.
	 */
	private boolean leftIsFirst=false,rightIsFirst=false,move=false,isPauseIn=false,isGameSet=false,isGameHelp=false;
	/**
	 * pauseInStep is the pause panel's offset in design units: 325 is fully off to the right, 0
	 * fully shown.
	 */
	private float leftFingerX=0,leftFingerY=0,rightFingerX=0,rightFingerY=0,pauseInStep=0;
	private long pauseInTime=0;
	/**
	 * 1 while the pause panel is still and 0 while it slides; handleUp and dealPause set it to 0
	 * to start a slide.
	 */
	private int pauseSlideDone=1;
	/**
	 * Frames counted by run() during the loading screen; each loading step runs at a fixed count.
	 */
	private int storeTime=0;
	/**
	 * Static handle to the live view, set again at the end of the constructor.
	 */
	public static GameView gameView=null;
	/**
	 * Hit areas of the settings panel: tabs, close button, three toggles and three preset buttons.
	 */
	private RectF menuFirst=null,menuSecond=null,menuThree=null,menuSet=null,menuHelp=null,cancel=null,music=null,sound=null,zd=null;
	/**
	 * Supplies the background offset MySensor.left and top; touch moves call handleChange and
	 * finger lifts adjust oldX and oldY.
	 */
	private MySensor mySensor;
	private boolean isSensorMove = false;
	/**
	 * Builds a fresh battle: creates paints, sensor and a B51 weapon, loads bitmaps and then the
	 * layout, sets quotas for the current stage, and prepares either the story briefing or the
	 * endless clock.
	 */
	public GameView(FyzqActivity activity) {
		super(activity);
		this.activity = activity;
		FyzqActivity.gameView = this;
		// Registering the callback here means surfaceCreated will start the render thread; nothing
		// runs until then.
		sur=getHolder();
		sur.addCallback(this);
		paint=new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		dimPaint=new Paint();
		dimPaint.setAlpha(110);
		paint3=new Paint();
		paint3.setAlpha(70);
		paint_hurt=new Paint();
		// The pause panel starts fully hidden off the right edge.
		pauseInStep=325;
		groundPaint = new Paint();
		groundPaint.setAlpha(150);
		
		mySensor = new MySensor(activity);
		
		// Clears lists and counters first, so look() below sets quotas on a clean slate.
		restData();
		// Each new view starts with B51, placed so the action_B51[1] frame ends at the bottom of
		// the screen.
		weapon=new Weapon(activity, Util.WEAPON_B51, 120, Util.getX(480f), Util.sHeight-ImageF.action_B51[1].getHeight());
		Util.WEAPONID=Util.WEAPON_B51;
		// initBitmap must come before initRectF, which sizes several hit areas from b_bombing,
		// b_Pblood, b_fire and b_cBullet.
		initBitmap();
		initRectF();
		b_help=ImageF.blast;
		initPlaneXY();
		initMusic();
		look();
		isNext=false;
		isWin=false;
		isLose=false;
		// Story mode opens on the briefing with its images loaded and restores the saved score and
		// medal level, so the score carries across stages.
		if(MenuView.select){
			showTask=true;
			initTask();
			look();
			Util.ACHIEVEMENT=Util.share.getInt("achi", Util.ACHIEVEMENT);
			Util.level_temp=Util.share.getInt("level_temp", Util.level_temp);
		}else if(MenuView.endless){
			showTask=false;
			endlessBegin=System.currentTimeMillis();
			Util.ACHIEVEMENT=0;
		}

		Util.life=Util.LIFEMAX;
		WeaponShop.readData();
		temp=new Paint();
		temp.setColor(Color.RED);
		temp.setStyle(Paint.Style.STROKE);
		point=new Paint();
		point.setColor(Color.RED);
		point.setStyle(Paint.Style.FILL);
		isCW=false;
		// Whether the first-game help still shows is read from shared preferences;
		// surfaceDestroyed writes it back.
		Util.FirstGame=Util.share.getBoolean("firstGame", Util.FirstGame);
		Enemy.jeepTime=0;
		// Plane animation for the air strike, drawn at rect_plane while showPlane is true.
		kx=new Animation(activity, ImageF.plane_me, true, 30,plane_width, plane_height);
		gameView = this;
		chapter=Util.M_ID;
		pLine.setColor(Color.RED);
		pText.setColor(Color.RED);
		pText.setTextSize(Util.getX(50f));
		
		isSensorMove = false;
	}

	/**
	 * Makes a new player for the background track; startMusic starts it only when music is
	 * enabled.
	 */
	public void initMusic(){
		Util.mp=new MyMediaPlayer(activity, R.raw.z_bg);
	}
	/**
	 * Builds hit areas and layout rectangles in design units through Util.getX and Util.getY,
	 * several of them sized by bitmaps cached in initBitmap.
	 */
	public void initRectF(){
		// The background covers 3840 by 2160 design units placed at the sensor offset; logic()
		// rebuilds it every frame.
		bg = new RectF(MySensor.left, MySensor.top, MySensor.left+Util.getX(3840f), MySensor.top+Util.getY(2160f));
		set=new RectF(Util.getX(1175f), Util.getY(20f), Util.getX(1270f), Util.getY(90f));
		help=new RectF(Util.getX(985f), Util.getY(430f), b_bombing.getWidth()+Util.getX(985f), Util.getY(430f)+b_bombing.getHeight());
		p_blood=new RectF(Util.getX(940f), Util.getY(565f), Util.getX(940f)+b_Pblood.getWidth(), Util.getY(565f)+b_Pblood.getHeight());
		c_w=new RectF(Util.getX(1150f), Util.getY(160f), Util.getX(1150f)+ImageF.z_cw.getWidth(), Util.getY(160f)+ImageF.z_cw.getHeight());
		// Fire button anchored to the bottom-right corner by the attack bitmap's size.
		attack=new RectF(Util.sWidth-b_fire.getWidth()-Util.getX(70f), Util.sHeight-b_fire.getHeight()-Util.getY(70f), Util.sWidth-Util.getX(30f), Util.sHeight-Util.getY(30f));
		// Release area around the fire button, reaching 180 units farther left, 280 farther up and
		// 20 farther right than the button; see handleUp.
		attackUp=new RectF(Util.sWidth-b_fire.getWidth()-Util.getX(250f), Util.sHeight-b_fire.getHeight()-Util.getY(350f), Util.sWidth-Util.getX(10f), Util.sHeight-Util.getY(10f));
		c_bullet=new RectF(Util.getX(1150f), Util.getY(370f), b_cBullet.getWidth()+Util.getX(1150f), b_cBullet.getHeight()+Util.getY(370f));
		water_B51=new RectF(Util.getX(600f), Util.getY(320f), Util.getX(680f), Util.getY(380f));
		ash_B51=new RectF(Util.getX(550f), Util.getY(310f), Util.getX(730f), Util.getY(390f));
		logo=new RectF(Util.getX(470f),Util.getY(243f),Util.getX(822f),Util.getY(463f));
		goOn=new RectF(Util.getX(955f),Util.getY(325f),Util.getX(955f)+ImageF.pause.getWidth(),Util.getY(325f)+ImageF.pause.getHeight());
		weapon_store=new RectF(Util.getX(1115f),Util.getY(250f),Util.getX(1115f)+ImageF.litterBg.getWidth(),Util.getY(250f)+ImageF.litterBg.getHeight());
		gameSet=new RectF(Util.getX(1115f),Util.getY(395f),Util.getX(1115f)+ImageF.litterBg.getWidth(),Util.getY(395f)+ImageF.litterBg.getHeight());
		back_menu=new RectF(Util.getX(1115f),Util.getY(540f),Util.getX(1115f)+ImageF.litterBg.getWidth(),Util.getY(540f)+ImageF.litterBg.getHeight());
		int t=0;
		// Cells are 220 units apart across and 245 down, each 190 by 150. For t = 7, i = 1 and j =
		// 2 give left 535, top 400, right 725 and bottom 550 before scaling.
		for(int i=0;i<2;i++){
			for(int j=0;j<5;j++){
				mission_ten[t]=new Rect(Util.getX(95+220*j), Util.getY(155+245*i), Util.getX(285+220*j), Util.getY(305+245*i));
				t++;
			}
		}
		tomenu=new RectF(Util.getX(360f), Util.getY(468f), Util.getX(530f), Util.getY(578f));
		again=new RectF(Util.getX(750f), Util.getY(460f), Util.getX(946f), Util.getY(570f));
		r_hp=new RectF(0, 0, 0, 0);
		// The joystick area spans from 30,250 to the rocker bitmap's size past 350,550, much
		// larger than the drawn rocker.
		rockerRect = new RectF(Util.getX(30f), Util.getY(250f), Util.getX(350f) + ImageF.ui_rocker.getWidth(), Util.getY(550f) + ImageF.ui_rocker.getHeight());
		cancel=new RectF(Util.getX(1000f),Util.getY(120f),Util.getX(1100f),Util.getY(180f));
		menuSet=new RectF(Util.getX(320f),Util.getY(70f),Util.getX(620f),Util.getY(150f));
		menuHelp=new RectF(Util.getX(660f),Util.getY(70f),Util.getX(960f),Util.getY(150f));
		menuFirst=new RectF(Util.getX(680f),Util.getY(480f),Util.getX(760f),Util.getY(551f));
		menuSecond=new RectF(Util.getX(822f),Util.getY(480f),Util.getX(900f),Util.getY(551f));
		menuThree=new RectF(Util.getX(950f),Util.getY(480f),Util.getX(1030f),Util.getY(551f));
		music=new RectF(Util.getX(750f),Util.getY(180f),Util.getX(1014f),Util.getY(272f));
		sound=new RectF(Util.getX(750f),Util.getY(280f),Util.getX(1014f),Util.getY(372f));
		zd=new RectF(Util.getX(750f),Util.getY(380f),Util.getX(1014f),Util.getY(472f));
	}
	public void initBitmap(){
		b_fire=ImageF.z_attack;
		b_cBullet=ImageF.c_bullet;
		b_bombing=ImageF.z_bombing;
		b_Pblood=ImageF.p_blood;
		b_map=ImageF.z_map;
		b_load1=ImageF.z_sd[0];
		b_load2=ImageF.z_sd[1];
		level_up=ImageF.level_up;
		sao=ImageF.saoGuang;
		hp_bg=ImageF.hp_bg;
		hp2=ImageF.hp2;
		ground=ImageF.ground;
		pause=ImageF.pause;
		// z_ld2 is made from z_ld with matrixBitmap and the arguments 1 and -1; drawLd draws it
		// directly below z_ld.
		ImageF.z_ld2=activity.imageF.matrixBitmap(ImageF.z_ld, 1, -1, 0, 0);
	}
	/**
	 * Clears enemy lists and the ash, water and explosion lists, zeroes spawn counters and timers,
	 * and lifts the pause. Story mode also zeroes kill tallies and the clock; endless mode zeroes
	 * the wave, score and clock. Weapon, life and quotas are left as they are.
	 */
	public void restData(){
		ashList.clear();
		ashDeleteList.clear();
		waterList.clear();
		waterDeleteList.clear();
		hList.clear();
		helpDeleteList.clear();
		enemyList.clear();
		offList.clear();
		jeepList.clear();
		tankList.clear();
		skyList.clear();
		deleList.clear();
		skyList.clear();
		isPause=false;
		isSet=false;
		menuDialog=false;
		starTime=0;
		skydownList.clear();
		enemyAdd=0;
		officerAdd=0;
		tankAdd=0;
		jeepAdd=0;
		skyAdd=0;
		isHurt=false;
		SoldierTime=0;
		OfficerTime=0;
		JeepTime=0;
		SkyTime=0;
		TankTime=0;
		WarshTime=0;
		if(MenuView.select){
			soldierDead=0;
			officeDead=0;
			tankDead=0;
			JeepDead=0;
			minute=0;
			second=0;
			hour=0;
		}else if(MenuView.endless){
			boshu=0;
			isNext=false;
			Util.ACHIEVEMENT=0;
			endlessMinute=0;
			endlessSecond=0;
		}
		
	}
	/**
	 * Paints one battle frame back to front: background, enemies, weapon, effects, support plane,
	 * explosions, reload pieces, damage overlay, hit marker, HUD, story kill counter, then minimap
	 * dots on top.
	 */
	@Override
	public void draw(Canvas canvas) {
		drawBackground(canvas);
		drawEnemy(canvas);
		weapon.draw(canvas);
		drawAshVtf(canvas);
		drawWaterVtf(canvas);
		drawB_Vtf(canvas);
		drawP_Vtf(canvas);
		drawCW(canvas);
		if(showPlane){
			rect_plane=new RectF(plane_left, plane_top, plane_right, plane_bottom);
			kx.drawAnimation(canvas, null, rect_plane, true, false);
		}
		drawHelpVtf(canvas);
		drawSd(canvas);
		// Damage overlay. Its alpha drops 5 per frame down to 0, and logic() applies it to
		// paint_hurt. The overlay clears 3000 ms after hurtTime, and alpha goes back to 255.
		if(isHurt){
			try {
				canvas.drawBitmap(ImageF.blood_bg, hurtX, hurtY, paint_hurt);
				alpha=Math.max(0, alpha-5);
				if(System.currentTimeMillis()-hurtTime>=3000){
					hurtTime=System.currentTimeMillis();
					isHurt=false;
					alpha=255;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		drawBloodVtf(canvas);
		drawUI(canvas);
		if(MenuView.select && !isWin && !isLose){
			drawTask(canvas);
		}
		drawPoint(canvas);
	}
	//敌人绘制
	private void drawEnemy(Canvas canvas){
		// Each list is updated, drawn and cleared of finished sprites, adding score and tallies:
		// soldier 1, officer 5, jeep 10, tank 15, plane 20 only when killFeiting is set.
		for (int i = 0; i < enemyList.size(); i++) {
			try {
				enemyList.get(i).draw(canvas,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			enemyList.get(i).update();
			// A soldier's death animation is over once framesiId reaches 7.
			if( enemyList.get(i).framesiId==7){
				enemyList.remove(i);
				Util.ACHIEVEMENT++;
				soldierDead++;
			}
		}
		for(int i=0;i<offList.size();i++){
			offList.get(i).draw(canvas,null);
			offList.get(i).update();
			if(offList.get(i).officerDead){
				offList.remove(i);
				Util.ACHIEVEMENT+=5;
				officeDead++;
			}
		}
		for(int i=0;i<jeepList.size();i++){
				jeepList.get(i).update();
				jeepList.get(i).draw(canvas,null);
				if(jeepList.get(i).isJeepDead()){
					jeepList.remove(i);
					Util.sp.play(Util.V_CARDEAD);
					Util.ACHIEVEMENT+=10;
					JeepDead++;
				}
		}
		for(int i=0;i<tankList.size();i++){
			tankList.get(i).draw(canvas,null);
			tankList.get(i).update();
			// A tank counts as destroyed when its frameId reaches 3.
			if(tankList.get(i).frameId==3){
				tankList.remove(i);
				tankDead++;
				Util.ACHIEVEMENT+=15;
			}
		}
		for(int i=0;i<skyList.size();i++){
			skyList.get(i).update();
			skyList.get(i).draw(canvas, paint);
			if(skyList.get(i).isSkyDead){
				skyList.remove(i);
				// killFeiting is set when a plane is marked dead, so the 20 points are paid once
				// per kill.
				if(killFeiting){
					Util.ACHIEVEMENT+=20;
					killFeiting=false;
				}
			}
		}
		for(int i=0;i<skydownList.size();i++){
			skydownList.get(i).update();
			skydownList.get(i).draw(canvas,paint);
			// A shot paratrooper becomes a standing soldier at the same spot and is removed for 1
			// point; that soldier can die for another point and a soldierDead tally, and enemyAdd
			// does not count it.
			if(skydownList.get(i).isSkyDownDead ){
				enemyList.add(new Enemy(Util.soldier, skydownList.get(i).getActi_x(), skydownList.get(i).getActi_y(), enemy_Stand, 7));
			}
			if(skydownList.get(i).isSkyDownDead){
				Util.ACHIEVEMENT++;
				skydownList.remove(i);
			}
		}
	}
	/**
	 * Maps each soldier onto the radar. At scale 1, a soldier at x 2320 and y 900 gives x = 60 +
	 * (2320 - 970) / 2700 * 210 = 165 and y = 138 + 0 = 138.
	 */
	public void drawPoint(Canvas canvas){
		for(int i=0;i<enemyList.size();i++){
			float x=Util.getX(1060f)-Util.getX(1000f)+(float)(enemyList.get(i).getActi_x()-Util.getX(970f))/Util.getX(2700f)*Util.getX(210f);
			float y= Util.getY(138f)+(float)(enemyList.get(i).getActi_y()-Util.getY(900f))/Util.getY(650f)*Util.getY(111f);
			canvas.drawBitmap(ImageF.z_point, x, y, null);
		}
	}
	/**
	 * Draws the background stretched into bg; an exception is printed and the frame goes on.
	 */
	public void drawBackground(Canvas canvas){
		try {
			canvas.drawBitmap(ImageF.z_bg, null, bg, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Draws the HUD: rocker, frames, skill slots with grey icons when counts are zero, radar,
	 * counters, weapon-switch and fire buttons, medal, stage label, health and experience bars,
	 * then the level-up banner.
	 */
	public void drawUI(Canvas canvas){
		canvas.drawBitmap(ImageF.ui_rocker, Util.getX(70f), Util.getY(485f), paint);
		canvas.drawBitmap(ImageF.z_frameJun, Util.getX(320f), Util.getY(10f), null);
		canvas.drawBitmap(ImageF.z_frameZhan, Util.getX(320f)+ImageF.z_frameJun.getWidth(), Util.getY(10f), null);
		canvas.drawBitmap(ImageF.z_link, Util.getX(320f)+ImageF.z_frameJun.getWidth()+ImageF.z_frameZhan.getWidth(), Util.getY(20f), null);
		canvas.drawBitmap(ImageF.z_frameExp, Util.getX(320f)+ImageF.z_frameJun.getWidth()+ImageF.z_frameZhan.getWidth()+ImageF.z_link.getWidth(), Util.getY(15f), null);
		canvas.drawBitmap(ImageF.z_skillBg, Util.getX(920f), Util.getY(550f), null);
		if(Util.BLOODCOUNT>0){
			canvas.drawBitmap(b_Pblood, Util.getX(940f), Util.getY(565f), null);
		}else{
			canvas.drawBitmap(ImageF.p_blood2, Util.getX(940f), Util.getY(565f), null);
		}
		canvas.drawBitmap(ImageF.z_skillBg, Util.getX(970f), Util.getY(420f), null);
		if(Util.HELPCOUNT>0){
			canvas.drawBitmap(b_bombing, Util.getX(985f), Util.getY(430f), null);
		}else{
			canvas.drawBitmap(ImageF.z_bombing2, Util.getX(985f), Util.getY(430f), null);
		}
		canvas.drawBitmap(b_cBullet, null, c_bullet, null);
		drawLd(canvas);
		canvas.drawBitmap(ImageF.z_pauseBg, Util.getX(320f)+ImageF.z_frameJun.getWidth()+ImageF.z_frameZhan.getWidth()+ImageF.z_link.getWidth()+ImageF.z_frameExp.getWidth(), Util.getY(10f), null);
		canvas.drawBitmap(ImageF.z_setting, Util.getX(1200f), Util.getY(30f), null);
		canvas.drawBitmap(ImageF.z_battle, Util.getX(580f), Util.getY(1f), null);
		Util.drawTime(canvas, Util.HELPCOUNT, 1070, 0, 510, ImageF.n_time,false,true);
		Util.drawTime(canvas, Util.BLOODCOUNT, 1013, 0, 640, ImageF.n_time,false,true);
		drawBullet(canvas);
		if(!isCW){
			canvas.drawBitmap(ImageF.z_cw, null, c_w, null);
		}
		canvas.drawBitmap(ImageF.z_attack, null, attack, null);
		drawJungong(canvas, Util.ACHIEVEMENT, Util.JUNGONG, Util.getX(380f), Util.getY(35f));
		if(MenuView.select){
			// Stage label as chapter-stage. Example: S_ID 8 with chapter 1 shows n_time[2] and
			// n_time[3]. S_ID 36 is shown with n_time[6] as its stage digit.
			canvas.drawBitmap(ImageF.n_time[chapter+1], Util.getX(690f), Util.getY(41f), null);
			canvas.drawBitmap(ImageF.n_time[11], Util.getX(712f), Util.getY(43f), null);
			if(Util.S_ID!=36){
				canvas.drawBitmap(ImageF.n_time[Util.S_ID+1-chapter*6], Util.getX(735f), Util.getY(41f), null);
			}else{
				canvas.drawBitmap(ImageF.n_time[6], Util.getX(735f), Util.getY(41f), null);
			}
		}
		canvas.drawBitmap(ground, Util.getX(910f), Util.getY(30f), groundPaint);
		canvas.drawBitmap(ground, Util.getX(910f), Util.getY(60f), groundPaint);
		// The health bar width scales with life: at half of LIFEMAX it shows half of hp2's width.
		r_hp=new RectF(Util.getX(910f), Util.getY(30f), Util.getX(910f)+(float)Util.life/Util.LIFEMAX*hp2.getWidth(), Util.getY(56f));
		canvas.drawBitmap(hp2, null, r_hp, null);
		drawExp(canvas);
		canvas.drawBitmap(hp_bg, Util.getX(842f), Util.getY(30f), null);
		// levelStep grows 104 per frame and stops at 520, so the banner drops in over 5 frames to
		// y 204 (520 - 316), waits until 2500 ms after timeLevelUp, then isDown carries it six
		// more frames to 1144, which puts it at y 828.
		if(isLevelUp){
			levelStep+=104;
			if(levelStep>=520){
				levelStep=520;
			}
			canvas.drawBitmap(level_up, Util.getX(322f), Util.getY(levelStep-316), null);
			drawJungong(canvas, Util.ACHIEVEMENT, Util.JUNGONG, Util.getX(580f), Util.getY(levelStep-118));
			if(System.currentTimeMillis()-timeLevelUp>=2500){
				// Overwritten with a fixed constant once the banner starts leaving.
				timeLevelUp=1455555555555l;
				isLevelUp=false;
				isDown=true;
			}
		}
		else if(isDown){
			levelStep+=104;
			canvas.drawBitmap(level_up, Util.getX(322f), Util.getY(levelStep-316), null);
			drawJungong(canvas, Util.ACHIEVEMENT, Util.JUNGONG, Util.getX(580f), Util.getY(levelStep-118));
			if(levelStep>=1144){
				isDown=false;
			}
		}
	}
	//地图瞄准
	public void drawLd(Canvas canvas){
		// Radar: the sweep turns one degree per frame except during the briefing, pause or
		// first-game help, pivoting on the sweep bitmap's bottom-left corner; then frames, clock
		// and score follow. Story mode draws the clock 12 units lower than endless mode.
		if((!showTask && !isPause && !Util.FirstGame)){
			sao_angle++;
		}
		if(sao_angle>=360){
			sao_angle=0;
		}
		matrix.reset();
		matrix.postRotate(sao_angle, 0, sao.getHeight());
		matrix.postTranslate(Util.getX(138f), Util.getY(118f));
		canvas.drawBitmap(sao, matrix, null);
		canvas.drawBitmap(b_map, Util.getX(20f), Util.getY(100f), null);
		canvas.drawBitmap(ImageF.z_line, Util.getX(20f), Util.getY(95f), null);
		canvas.drawBitmap(ImageF.z_line, Util.getX(25f), Util.getY(50f), null);
		canvas.drawBitmap(ImageF.z_time, Util.getX(60f), Util.getY(20f), null);
		canvas.drawBitmap(ImageF.z_achi, Util.getX(60f), Util.getY(70f), null);
		canvas.drawBitmap(ImageF.z_ld, Util.getX(51f), Util.getY(117f), null);
		canvas.drawBitmap(ImageF.z_ld2, Util.getX(51f), Util.getY(117f)+ImageF.z_ld.getHeight(), null);
		if(MenuView.select){
			Util.drawTime(canvas, hour, 180, 0, 25, ImageF.n_time, false, true);
			canvas.drawBitmap(ImageF.n_time[10], Util.getX(193f), Util.getY(26f), null);
			Util.drawTime(canvas, minute, 206, 0, 25, ImageF.n_time, false, false);
			Util.drawTime(canvas, second,253, 0, 25, ImageF.n_time, false, false);
			canvas.drawBitmap(ImageF.n_time[10], Util.getX(242f), Util.getY(27f), null);
		}else if(MenuView.endless){
			Util.drawTime(canvas, endlessHour, 180, 0, 13, ImageF.n_time, false, true);
			canvas.drawBitmap(ImageF.n_time[10], Util.getX(193f), Util.getY(14f), null);
			Util.drawTime(canvas, endlessMinute, 206, 0, 13, ImageF.n_time, false, false);
			Util.drawTime(canvas, endlessSecond,253, 0, 13, ImageF.n_time, false, false);
			canvas.drawBitmap(ImageF.n_time[10], Util.getX(242f), Util.getY(15f), null);
		}
		Util.drawOther(canvas, Util.ACHIEVEMENT, 191, 65,ImageF.n_time, false, false);
	}
	/**
	 * Fills the experience bar with progress inside the current JUNGONG bracket and starts the
	 * level-up banner when the score passes the next threshold. With thresholds 100 and 300 and a
	 * score of 150, the bar shows (150 - 100) / (300 - 100), a quarter of exp's width.
	 */
	public void drawExp(Canvas canvas){
		try {
			for(int i=0;i<Util.JUNGONG.length-1;i++){
				if(Util.ACHIEVEMENT>=Util.JUNGONG[i] && Util.ACHIEVEMENT<Util.JUNGONG[i+1]){
					float x=(float)(Util.ACHIEVEMENT-Util.JUNGONG[i])/(Util.JUNGONG[i+1]-Util.JUNGONG[i])*ImageF.exp.getWidth();
					canvas.drawBitmap(ImageF.exp, null, new RectF(Util.getX(915f), Util.getY(60f), Util.getX(915+x), Util.getY(86f)), null);
				}
				// level_temp rises one bracket at a time; since the next loop pass sees the new
				// value, a score that jumps several brackets moves it through all of them in one
				// call and the banner just restarts.
				if(Util.level_temp==i && Util.ACHIEVEMENT>=Util.JUNGONG[i+1]){
					isLevelUp=true;
					timeLevelUp=System.currentTimeMillis();
					levelStep=0;
					Util.level_temp=i+1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//绘制新手引导
	public void drawLeader(Canvas canvas){
		// First-game help: the full scene, a dim layer, then the help image centred; the next
		// touch clears Util.FirstGame in handleDown.
		draw(canvas);
		canvas.drawRect(0, 0, Util.sWidth, Util.sHeight, dimPaint);
		canvas.drawBitmap(ImageF.adjustHelp, Util.sWidth_half-ImageF.adjustHelp.getWidth()/2, Util.sHeight_half-ImageF.adjustHelp.getHeight()/2, null);
	}
	/**
	 * Kill counter for stages with a kill quota: the icon and the killed and required counts for
	 * the one enemy kind that stage tracks. Other stages draw nothing here.
	 */
	public void drawTask(Canvas canvas){
		float left=0;
		float top=Util.getY(350f);
		if(Util.S_ID==0){
			killText=""+soldierDead;
			quotaText=""+soldierCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_soldier, left, top, null);
		}else if(Util.S_ID==2){
			killText=""+officeDead;
			quotaText=""+officerCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_office, left, top, null);
		}else if(Util.S_ID==4){
			killText=""+JeepDead;
			quotaText=""+jeepCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_jeep, left, top, null);
		}else if(Util.S_ID==6){
			killText=""+officeDead;
			quotaText=""+officerCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_office, left, top, null);
		}else if(Util.S_ID==10){
			killText=""+tankDead;
			quotaText=""+tankCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_tank, left, top, null);
		}else if(Util.S_ID==12){
			killText=""+JeepDead;
			quotaText=""+jeepCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_jeep, left, top, null);
		}else if(Util.S_ID==13){
			killText=""+tankDead;
			quotaText=""+tankCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_tank, left, top, null);
		}else if(Util.S_ID==18){
			killText=""+JeepDead;
			quotaText=""+jeepCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_jeep, left, top, null);
		}else if(Util.S_ID==22){
			killText=""+tankDead;
			quotaText=""+tankCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_tank, left, top, null);
		}else if(Util.S_ID==24){
			killText=""+JeepDead;
			quotaText=""+jeepCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_jeep, left, top, null);
		}else if(Util.S_ID==28){
			killText=""+tankDead;
			quotaText=""+tankCounts;
			canvas.drawBitmap(ImageF.z_litterTaskBg, Util.getX(50f), top, null);
			canvas.drawBitmap(ImageF.z_tank, left, top, null);
		}
		// Same stage list as above, so killText and quotaText hold numbers whenever they are
		// parsed here.
		if(Util.S_ID==0 || Util.S_ID==2  || Util.S_ID==4 || Util.S_ID==6 || Util.S_ID==10 || Util.S_ID==12 
				|| Util.S_ID==13 || Util.S_ID==18 || Util.S_ID==22 || Util.S_ID==24 || Util.S_ID==28){
			Util.drawOther(canvas, Integer.parseInt(killText), 125, 380, ImageF.n_b1, false, false);
			canvas.drawBitmap(ImageF.n_b2[10],Util.getX(180f),Util.getY(391f), null);
			Util.drawOther(canvas, Integer.parseInt(quotaText), 217, 395, ImageF.n_time, false, false);
		}
		
	}
	/**
	 * Draws medal i when achi is in [xunzhang[i], xunzhang[i+1]), the last medal at or above the
	 * last threshold, and nothing below the first. With thresholds 0, 50 and 150, a score of 60
	 * draws medal 1.
	 */
	public static void drawJungong(Canvas canvas,int achi,int[] xunzhang,float x,float y){
		for(int i=0;i<xunzhang.length;i++){
			if(i<xunzhang.length-1){
				if(achi>=xunzhang[i] && achi<xunzhang[i+1]){
					canvas.drawBitmap(ImageF.xunzhang[i], x, y, null);
				}
			}else if(i==xunzhang.length-1){
				if(achi>=xunzhang[i]){
					canvas.drawBitmap(ImageF.xunzhang[xunzhang.length-1], x, y, null);
				}
			}
		}
	}
	/**
	 * Shows the magazine count next to the reserve from getAllBulletCount, with a separator
	 * between them.
	 */
	public void drawBullet(Canvas canvas){
		canvas.drawBitmap(ImageF.n_b2[10], Util.getX(318f), Util.getY(660f), null);
		Util.drawOther(canvas, getAllBulletCount(), 348, 660, ImageF.n_b2, false, false);
		Util.drawOther(canvas, weapon.getBulletCount(), 235, 660, ImageF.n_b1, false, true);
	}
	/**
	 * Pause panel slide. pauseInStep moves 32 units every 50 ms, from 325 to 0 when opening (about
	 * 11 steps) and back when closing. pauseSlideDone stops the animation at either end. Finishing the
	 * close clears isPause.
	 */
	public void drawPause(Canvas canvas){
		if(isPauseIn){
			if(pauseSlideDone==0){
				if(System.currentTimeMillis()-pauseInTime>=50){
					pauseInTime=System.currentTimeMillis();
					pauseInStep-=32;
				}
				if(pauseInStep<=0){
					pauseInStep=0;
					pauseSlideDone=1;
				}
			}
		}else{
			if(pauseSlideDone==0){
				if(System.currentTimeMillis()-pauseInTime>=50){
					pauseInTime=System.currentTimeMillis();
					pauseInStep+=32;
				}
				if(pauseInStep>=325){
					pauseInStep=325;
					pauseSlideDone=1;
					isPause=false;
					starTime=System.currentTimeMillis();
				}
			}
		}
		// Panel parts are shifted right by pauseInStep, so at 325 they sit off screen; the goOn,
		// weapon_store, gameSet and back_menu hit areas match them only at 0.
		canvas.drawRect(0, 0, Util.sWidth, Util.sHeight, dimPaint);
		canvas.drawBitmap(ImageF.pauseDiban, Util.sWidth-ImageF.pauseDiban.getWidth()+Util.getX(pauseInStep), Util.sHeight-ImageF.pauseDiban.getHeight(), null);
		canvas.drawBitmap(ImageF.z_battle, Util.getX(1110+pauseInStep), Util.getY(105f), null);
		if(MenuView.select){
			canvas.drawBitmap(ImageF.n_time[chapter+1], Util.getX(1120+pauseInStep), Util.getY(200f), null);
			canvas.drawBitmap(ImageF.n_time[11], Util.getX(1142+pauseInStep), Util.getY(202f), null);
			if(Util.S_ID!=36){
				canvas.drawBitmap(ImageF.n_time[Util.S_ID+1-chapter*6], Util.getX(1165+pauseInStep), Util.getY(200f), null);
			}else{
				canvas.drawBitmap(ImageF.n_time[6], Util.getX(1165+pauseInStep), Util.getY(200f), null);
			}
		}
		canvas.drawBitmap(ImageF.pause, Util.getX(955+pauseInStep), Util.getY(325f), null);
		canvas.drawBitmap(ImageF.conti, Util.getX(990+pauseInStep), Util.getY(355f), null);
		canvas.drawBitmap(ImageF.litterBg, Util.getX(pauseInStep+1115), Util.getY(250f), null);
		canvas.drawBitmap(ImageF.store, Util.getX(1130+pauseInStep), Util.getY(280f), null);
		canvas.drawBitmap(ImageF.litterBg, Util.getX(pauseInStep+1115), Util.getY(395f), null);
		canvas.drawBitmap(ImageF.set, Util.getX(1128+pauseInStep), Util.getY(430f), null);
		canvas.drawBitmap(ImageF.litterBg, Util.getX(pauseInStep+1115), Util.getY(540f), null);
		canvas.drawBitmap(ImageF.back, Util.getX(1125+pauseInStep), Util.getY(555f), null);
	}
	/**
	 * Back-to-menu prompt; handleUp tests Util.Yes and Util.No, the areas drawn here.
	 */
	public void drawToMenu(Canvas canvas){
		canvas.drawRect(new RectF(0,0,Util.sWidth,Util.sHeight), MenuView.bg);
		canvas.drawBitmap(ImageF.toBack_bg, Util.getX(331f), Util.getY(142f), null);
		canvas.drawBitmap(ImageF.toBack_text, Util.getX(420f), Util.getY(250f), null);
		canvas.drawBitmap(ImageF.YN_bg, null, Util.Yes, null);
		canvas.drawBitmap(ImageF.NO_bg, null, Util.No, null);
		canvas.drawBitmap(ImageF.yes, Util.getX(471f), Util.getY(414f), null);
		canvas.drawBitmap(ImageF.no, Util.getX(779f), Util.getY(414f), null);
		matrix.reset();
		matrix.postScale(0.8f, 0.8f);
		matrix.postTranslate(Util.getX(450f), Util.getY(40f));
		canvas.drawBitmap(ImageF.m_logo, matrix, null);	
	}
	//绘制Menu游戏设置press
	public void drawSet(Canvas canvas){
		// Settings panel: the fugai cover sits at x 770 when a toggle is on and at 874 when off,
		// and the preset images use the MenuView ids set by the preset buttons. The help tab shows
		// the help image instead.
		canvas.drawBitmap(ImageF.adjustBg, Util.sWidth_half-ImageF.adjustBg.getWidth()/2, Util.sHeight_half-ImageF.adjustBg.getHeight()/2, null);
		if(isGameSet){
			canvas.drawBitmap(ImageF.offOn, Util.getX(750f), Util.getY(180f), null);
			canvas.drawBitmap(ImageF.offOn, Util.getX(750f), Util.getY(280f), null);
			canvas.drawBitmap(ImageF.offOn, Util.getX(750f), Util.getY(380f), null);
			if(Util.isMusic){
				canvas.drawBitmap(ImageF.fugai, Util.getX(770f), Util.getY(190f), null);
			}else{
				canvas.drawBitmap(ImageF.fugai, Util.getX(874f), Util.getY(190f), null);
			}
			if(Util.isSound){
				canvas.drawBitmap(ImageF.fugai, Util.getX(770f), Util.getY(290f), null);
			}else{
				canvas.drawBitmap(ImageF.fugai, Util.getX(874f), Util.getY(290f), null);
			}
			if(Util.isZD){
				canvas.drawBitmap(ImageF.fugai, Util.getX(770f), Util.getY(390f), null);
			}else{
				canvas.drawBitmap(ImageF.fugai, Util.getX(874f), Util.getY(390f), null);
			}
			canvas.drawBitmap(ImageF.first[MenuView.firstID], Util.getX(710f), Util.getY(500f), null);
			canvas.drawBitmap(ImageF.second[MenuView.secondID], Util.getX(837f), Util.getY(500f), null);
			canvas.drawBitmap(ImageF.three[MenuView.threeID], Util.getX(960f), Util.getY(500f), null);
			canvas.drawBitmap(ImageF.light, Util.getX(318f), Util.getY(70f), null);
		}else if(isGameHelp){
			canvas.drawBitmap(ImageF.light, Util.getX(680f), Util.getY(73f), null);
			canvas.drawBitmap(ImageF.adjustHelp, Util.sWidth_half-ImageF.adjustHelp.getWidth()/2, Util.getY(150f), null);
		}
		canvas.drawBitmap(ImageF.cancel, Util.getX(1010f), Util.getY(120f), null);
	}
	//绘制ash视图文件
	public void drawAshVtf(Canvas canvas){
		// Runs each ash animation in the fixed ash_B51 area for the gun weapons or at its own
		// position for PAIJIPAO.
		for(int i=0;i<ashList.size();i++){
			try {
				if(!ashList.get(i).isEnd){
					if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
						ashList.get(i).drawAnimation(canvas, null, ash_B51,true,false);
					}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
						ashList.get(i).drawAnimation(canvas, null, null,false,false);
					}
				}else{
					ashDeleteList.add(ashList.get(i));
				}
			} catch (Exception e) {}
		}
		if(ashDeleteList.size()>0){
			ashList.removeAll(ashDeleteList);
		}
	}
	/**
	 * Weapon-switch flash: three frames, one every 60 ms, then isCW clears and drawUI shows the
	 * plain button again.
	 */
	public void drawCW(Canvas canvas){
		if(isCW){
			canvas.drawBitmap(ImageF.cw[cwID], null, c_w, null);
			if(System.currentTimeMillis()-cwTime>=60){
				cwID++;
				cwTime=System.currentTimeMillis();
			}
			if(cwID>2){
				isCW=false;
				cwID=0;
			}
		}
	}
	//绘制water视图文件
	public void drawWaterVtf(Canvas canvas){
		// Same scheme as drawAshVtf for the water splash in water_B51.
		for(int i=0;i<waterList.size();i++){
			try {
				if(!waterList.get(i).isEnd){
					if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
						waterList.get(i).drawAnimation(canvas, null, water_B51,true,false);
					}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
						waterList.get(i).drawAnimation(canvas, null, null,false,false);
					}
				}else{
					waterDeleteList.add(waterList.get(i));
				}
			} catch (Exception e) {}
		}
		if(waterDeleteList.size()>0){
			waterList.removeAll(waterDeleteList);
		}
	}
	//绘制吉普车被子弹打中的视图文件
	public void drawB_Vtf(Canvas canvas){
		// Runs bullet-hit fire effects at their own positions and drops them once ended.
		for(int i=0;i<B_fireList.size();i++){
			try {
				if(!B_fireList.get(i).isEnd){
					B_fireList.get(i).drawAnimation(canvas, null, null,false,false);
				}else{
					B_deleteList.add(B_fireList.get(i));
				}
			} catch (Exception e) {}
		}
		if(B_deleteList.size()>0){
			B_fireList.removeAll(B_deleteList);
		}
	}
	//绘制吉普车被火箭打中的视图文件
	public void drawP_Vtf(Canvas canvas){
		// Runs rocket-hit fire effects at their own positions and drops them once ended.
		for(int i=0;i<P_fireList.size();i++){
			try {
				if(!P_fireList.get(i).isEnd){
					P_fireList.get(i).drawAnimation(canvas, null, null,false,false);
				}else{
					P_deleteList.add(P_fireList.get(i));
				}
			} catch (Exception e) {}
		}
		if(P_deleteList.size()>0){
			P_fireList.removeAll(P_deleteList);
		}
	}
	/**
	 * Runs air-strike explosions; as soon as one has ended isHelp clears.
	 */
	public void drawHelpVtf(Canvas canvas){
		for(int i=0;i<hList.size();i++){
			try {
				if(!hList.get(i).isEnd){
					hList.get(i).drawAnimation(canvas, null, null,false,false);
				}else{
					helpDeleteList.add(hList.get(i));
					isHelp=false;
				}
			} catch (Exception e) {
				
			}
		}
		if(helpDeleteList.size()>0){
			hList.removeAll(helpDeleteList);
		}
	}
	/**
	 * Reload indicator at the crosshair: every 200 ms outside pause, one more piece appears at
	 * (n+1)*50 degrees with a click, so with sdID 3 pieces show at 50, 100 and 150. The seventh
	 * step wraps sdID to 0 in the same call, so at most six pieces show before the cycle restarts.
	 */
	public void drawSd(Canvas canvas){
		if(isSd){
			canvas.drawBitmap(b_load1, pointX, pointY, null);
			if(!isPause && System.currentTimeMillis()-sdTime>=200){
				sdTime=System.currentTimeMillis();
				Util.sp.play(Util.V_cBullet);
				angle[sdID]=(sdID+1)*50;
				sdID++;
			}
			if(sdID>6){
				sdID=0;
			}
			for(int i=0;i<7;i++){
				if(sdID>i){
					mat.reset();
					mat.postRotate(angle[i]);
					mat.postTranslate(pointX, pointY);
					canvas.drawBitmap(b_load2, mat, paint);
				}
			}
		}
	}
	public void drawBloodVtf(Canvas canvas){
		if(isK_enemy){
			canvas.drawBitmap(ImageF.k_enemy[k_enemyID], pointX, pointY, null);
			if(System.currentTimeMillis()-k_enemyTime>=70){
				k_enemyTime=System.currentTimeMillis();
				k_enemyID++;
			}
			// Four body-hit frames, one every 70 ms, at the crosshair.
			if(k_enemyID>=4){
				isK_enemy=false;
				k_enemyID=0;
			}
		}else if(isK_head){
			// Headshot: drawHead stays true until 1000 ms after headTime, which dealCollision set
			// at the hit.
			drawHead=true;
			if(System.currentTimeMillis()-headTime>=1000){
				headTime=System.currentTimeMillis();
				isK_head=false;
				drawHead=false;
			}
		}
	}
	/**
	 * Win screen: the result panel plus the continue label, left out on stage 36; the label sits
	 * over the again hit area, so that tap continues.
	 */
	public void drawWin(Canvas canvas){
		drawWinUI(canvas);
		if(Util.S_ID!=36){
			canvas.drawBitmap(ImageF.cont, Util.getX(760f), Util.getY(490f), null);	
		}
	}
	public void drawLose(Canvas canvas){
		drawWinUI(canvas);
		canvas.drawBitmap(ImageF.again, Util.getX(760f), Util.getY(490f), null);
	}
	/**
	 * Shared result panel: dims the scene, then shows the pass or lose icon in story mode and the
	 * lose icon in endless mode, plus the medal count and score.
	 */
	public void drawWinUI(Canvas canvas){
		canvas.drawRect(0, 0, Util.sWidth, Util.sHeight, dimPaint);
		canvas.drawBitmap(ImageF.passBg, Util.sWidth_half-ImageF.passBg.getWidth()/2, Util.sHeight_half-ImageF.passBg.getHeight()/2+Util.getY(30f), null);
		if(MenuView.select){
			if(isWin){
				resultIcon=ImageF.pass;
			}else if(isLose){
				resultIcon=ImageF.lose;
			}
			canvas.drawBitmap(resultIcon, Util.sWidth_half-resultIcon.getWidth()/2, Util.getY(70f), null);
		}else if(MenuView.endless){
			canvas.drawBitmap(ImageF.lose, Util.sWidth_half-ImageF.lose.getWidth()/2, Util.getY(70f), null);
		}
		Util.drawOther(canvas, Util.XUNZHANG, 640, 370,ImageF.s_number, false, false);
		Util.drawOther(canvas, Util.ACHIEVEMENT, 640, 320,ImageF.n_time, false, false);
		canvas.drawBitmap(ImageF.tomenu, Util.getX(360f), Util.getY(488f), null);
	}
	/**
	 * Completes a manual reload 1000 ms after the c_bullet tap: refills the magazine, plays the
	 * click and clears the indicator state.
	 */
	public void changeBullet(){
		if(isCB && System.currentTimeMillis()-cbTime>=1000){
			weapon.initBulletCount();
			Util.sp.play(Util.V_cBullet);
			cbTime=System.currentTimeMillis();
			isCB=false;
			isSd=false;
			sdID=0;
		}
	}
	/**
	 * Multi-touch handling: a finger down feeds handleDown and may start a joystick drag, moves
	 * inside the joystick feed MySensor, and lifts feed handleUp.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch( action & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			mActivePointerID = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			// With a single finger the active pointer is index 0.
			if (event.getPointerCount() == 1) {
				mActivePointerID = 0;
			}
			Log.i("E", "奔溃处.."+mActivePointerID);
			downX = event.getX(mActivePointerID);
			downY = event.getY(mActivePointerID);	
			// Only a touch starting inside the joystick area sets the drag origin; moves are
			// measured from it.
			if(rockerRect.contains(downX, downY)){
				fingerX = downX;
				fingerY = downY;
			}
			try {
				handleDown(downX, downY);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new touch zeroes the drag so the view does not jump.
			Util.MOVEX =0;
			Util.MOVEY =0;
			break;
		case MotionEvent.ACTION_UP:
			printEventinfo(event);
			int  upIndex = event.findPointerIndex(mActivePointerID);
			try {
				upX = event.getX(upIndex);
				upY =  event.getY(upIndex);
			} catch (Exception e) {
				upX = event.getX(0);
				upY = event.getY(0);
			}
			try {
				handleUp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mActivePointerID  =0;
			// The last finger up ends firing and the fire hold wherever it lifts.
			Util.isFire=false;
			weapon.setWeapon_state(0);
			isDownAttack=false;
			
			// On the last finger up, the drag is folded into the sensor baseline (MOVEY into oldX,
			// MOVEX into oldY), at the edges too, so the next touch does not move the view.
			mySensor.oldX -= Util.MOVEY;
			mySensor.oldY -= Util.MOVEX;
			Util.MOVEX = 0;
			Util.MOVEY = 0;
			if(MySensor.left>=0){
				MySensor.left=0;
			}else if(MySensor.left<=Util.sWidth-Util.getX(3840f)){
				MySensor.left=Util.sWidth-Util.getX(3840f);
			}
			if(MySensor.top>=0){
				MySensor.top=0;
			}else{
				if(MySensor.top<=Util.sHeight-Util.getY(2160f)){
					MySensor.top=Util.sHeight-Util.getY(2160f);
				}				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				moveX = event.getX(i);
    		    moveY = event.getY(i);
    		    if(rockerRect.contains(moveX, moveY) && !isPause){
    		    	Log.i("E", "move");
	    			Util.MOVEX = moveX - fingerX;
	    			Util.MOVEY = moveY - fingerY;
	    			mySensor.handleChange();	
    		    	}
    		}
			break;
		case MotionEvent.ACTION_CANCEL:
			mActivePointerID = 0;
			break;
		// A further finger gets the same down handling as the first, so one finger can steer while
		// another taps buttons.
		case MotionEvent.ACTION_POINTER_DOWN:
			mActivePointerID = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			if (event.getPointerCount() == 1) {
				mActivePointerID = 0;
			}
			try {
				downX = event.getX(mActivePointerID);
				downY = event.getY(mActivePointerID);	
			} catch (Exception e) {
				downX = event.getX(0);
				downY = event.getY(0);	
			}
			if(rockerRect.contains(downX, downY)){
				fingerX = downX;
				fingerY = downY;
			}
			try {
				handleDown(downX, downY);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			Util.MOVEX =0;
			Util.MOVEY =0;
			break;
		// A non-last finger lifting: if it was the active one, the other pointer becomes active;
		// handleUp then runs with the active pointer's position.
		case MotionEvent.ACTION_POINTER_UP:
			printEventinfo(event);
			try {
				int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerID) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerID =  event.getPointerId(newPointerIndex);
                   
                }
			} catch (Exception e) {
			}
			
             final int  upIndex2 = event.findPointerIndex(mActivePointerID);
			upX = event.getX(upIndex2);
			upY =  event.getY(upIndex2);
			
			try {
				handleUp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}
	/**
	 * Logs the action, each pointer's id, position and pressure, and the gesture's timing under
	 * tag F.
	 */
	private void printEventinfo(MotionEvent event){
		Log.i("F", "触控动作---->"+event.getAction());
		Log.i("F", "取触控点的数量--->"+event.getPointerCount());
		final int num = event.getPointerCount();
		for(int index = 0;index<num;index++){
			Log.i("F","索引-->"+event.getPointerId(index));
			Log.i("F", "第i个触控点的x位置-->"+event.getX(index));
			Log.i("F", "第i个触控点的y位置-->"+event.getY(index));
			Log.i("F", "手指压力-->"+event.getPressure(index));
		}
		Log.i("F", "开始时间"+event.getDownTime());
		Log.i("F", " 事件结束时间"+event.getEventTime());
		Log.i("F", "总共按下时花费时间"+((event.getEventTime()-event.getDownTime())));
	}
	/**
	 * Routes a tap by screen state: it first dismisses the briefing, else the first-game help,
	 * else acts on battle buttons, else passes it to the shop while paused.
	 */
	public void handleDown(float x,float y){
		// Zeroed so a fire tap shoots on the next frame without waiting for the weapon interval.
		lastShotTime=0;
		// Closing the briefing starts every spawn timer now, so in story mode the first soldier
		// comes 1200 ms later and the first officer 7000 ms later.
		if(showTask){
			showTask=false;
			activity.imageF.recycleBitmap(t_help);
			begin=System.currentTimeMillis();
			SoldierTime=System.currentTimeMillis();
			OfficerTime=System.currentTimeMillis();
			JeepTime=System.currentTimeMillis();
			TankTime=System.currentTimeMillis();
			SanbinTime=System.currentTimeMillis();
			SkyTime=System.currentTimeMillis();
			WarshTime=System.currentTimeMillis();
		}else if(Util.FirstGame){
			Util.FirstGame=false;
		}else{
			// Battle buttons are tested in order; weapon switch and manual reload are ignored
			// while the reload indicator is running.
			if(!isPause){
				if(attack.contains(x, y)){
					if(!isCB){
						Util.isFire=true;	
					}
					isDownAttack=true;
				}else if(help.contains(x, y)){
					// One strike per token: clickHelp stays false until dealHelp has applied the
					// strike.
					if(Util.HELPCOUNT>0 && clickHelp){
						Util.HELPCOUNT--;
						Util.sp.play(Util.V_PLANE);
						showPlane=true;
						clickHelp=false;
					}
				}else if(p_blood.contains(x, y)){
					// The medkit works only below full life and restores it fully.
					if(Util.BLOODCOUNT>0 && Util.life!=Util.LIFEMAX){
						Util.life=Util.LIFEMAX;
						Util.BLOODCOUNT--;
					}
				}else if(!isSd){
					if(c_w.contains(x, y)){
						Util.sp.play(Util.V_CW);
						isCW=true;
						Util.dealCW();
						weapon.setWeapon(Util.WEAPONID);
					}else if(c_bullet.contains(x, y)){
						cbTime = System.currentTimeMillis();
						isCB=true;
						isSd=true;	
					}
				}
			}else{
				// In the shop, the back button starts the loading screen back to battle (isIn is
				// true by now) and saves purchases; the shop still receives the tap afterwards.
				if(isShop){
					if(!WeaponShop.isDialog){
						if(shop.backRectF.contains(x, y)){
							Util.sp.play(Util.V_BUTTON);
							isShop=false;
							isLoad=true;
							WeaponShop.saveData();		
						}
					}
					if(shop!= null){
						shop.onTouchDown(x, y);
					}
				}
			}
		}
	}
	/**
	 * Handles a finger lift at upX, upY: stops firing if outside the release area, commits the
	 * joystick drag, then handles pause, settings, prompt and result buttons.
	 */
	public void handleUp(){
		if(!attackUp.contains(upX, upY)){
			Util.isFire=false;
			weapon.setWeapon_state(0);		
			isDownAttack=false;
		}
		// A finger lifting outside the joystick commits the drag into the sensor baseline. The
		// offset is then clamped.
		if(!rockerRect.contains(upX, upY)){
			Log.i("H", "are we here?");
			mySensor.oldX -= Util.MOVEY;
			mySensor.oldY -= Util.MOVEX;
			Util.MOVEX = 0;
			Util.MOVEY = 0;
			if(MySensor.left>=0){
				MySensor.left=0;
			}else{
				if(MySensor.left<=Util.sWidth-Util.getX(3840f)){
					MySensor.left=Util.sWidth-Util.getX(3840f);
				}			
			}
			if(MySensor.top>=0){
				MySensor.top=0;
			}else{
				if(MySensor.top<=Util.sHeight-Util.getY(2160f)){
					MySensor.top=Util.sHeight-Util.getY(2160f);
				}				
			}
		}
		// The settings gear opens the pause panel and starts it sliding in.
		if(!isPause){
			if(set.contains(upX, upY)){
				Util.sp.play(Util.V_BUTTON);
				pauseSlideDone=0;
				isPause=true;
				isPauseIn=true;
				pauseInTime=System.currentTimeMillis();
			}
		}else{
			if(isShop){
				if(shop!= null){
					shop.onTouchUp(upX, upY);
				}
			}else{
				if(!isWin && !isLose){
					// Settings panel: close, switch tabs, then act on the toggles and presets of
					// the settings tab.
					if(isSet){
						if(cancel.contains(upX, upY)){
							isSet=false;
							isGameSet=false;
							isGameHelp=false;
							// adjustBg is loaded when the panel opens and freed here, and the
							// settings are saved.
							activity.imageF.recycleBitmap(ImageF.adjustBg);
							MenuView.saveMusic();
						}else if(menuSet.contains(upX, upY)){
							isGameSet=true;
							isGameHelp=false;
						}else if(menuHelp.contains(upX, upY)){
							isGameHelp=true;
							isGameSet=false;
						}
						if(isGameSet){
							if(music.contains(upX, upY)){
								Util.sp.play(Util.V_BUTTON);
								// The music toggle also starts or pauses the player at once; the
								// sound and zd flags are only flipped.
								Util.isMusic=Util.isMusic?false:true;
								if(Util.isMusic){
									Util.mp.start();
								}else{
									Util.mp.pause();
								}
							}else if(sound.contains(upX, upY)){
								Util.sp.play(Util.V_BUTTON);
								Util.isSound=Util.isSound?false:true;
							}else if(zd.contains(upX, upY)){
								Util.sp.play(Util.V_BUTTON);
								Util.isZD=Util.isZD?false:true;
							}else if(menuFirst.contains(upX, upY)){
								// Presets set the MenuView ids shown in drawSet and copy the
								// matching Util offsets.
								MenuView.firstID=1;
								MenuView.secondID=0;
								MenuView.threeID=0;
								Util.OFFSETX=Util.OFFSET1;
								Util.OFFSETY=Util.OFFSETY1;
							}else if(menuSecond.contains(upX, upY)){
								MenuView.firstID=0;
								MenuView.secondID=1;
								MenuView.threeID=0;
								Util.OFFSETX=Util.OFFSET2;
								Util.OFFSETY=Util.OFFSETY2;
							}else if(menuThree.contains(upX, upY)){
								MenuView.firstID=0;
								MenuView.secondID=0;
								MenuView.threeID=1;
								Util.OFFSETX=Util.OFFSET3;
								Util.OFFSETY=Util.OFFSETY3;
							}
						}
					}else if(menuDialog){
						// Prompt: No closes it, Yes leaves for the menu.
						if(Util.No.contains(upX, upY)){
							Util.sp.play(Util.V_BUTTON);
							menuDialog=false;
						}else if(Util.Yes.contains(upX, upY)){
							menuDialog=false;
							Util.sp.play(Util.V_BUTTON);
							// Endless mode records the run before leaving.
							if(MenuView.endless){
								saveAchiTime();
								Util.ACHIEVEMENT=0;
							}
							dealRe();
						}
					}else if(!isLoad){
						// Pause panel buttons are ignored while a loading screen is pending.
						if(goOn.contains(upX, upY)){
							Util.sp.play(Util.V_BUTTON);
							pauseSlideDone=0;
							isPauseIn=false;
							pauseInTime=System.currentTimeMillis();
						}else if(weapon_store.contains(upX, upY)){
							Util.sp.play(Util.V_BUTTON);
							// Opening the store: makes the shop, frees fire effects, loads the
							// loading image and a random tip, then sets isLoad so run() performs
							// the loading steps into the shop.
							shop=new WeaponShop(activity);
							storeTime=0;
							activity.imageF.recycleFire();
							load=activity.imageF.getBitmap("load/load.png",640f,720f);
							i_point=Util.ran.nextInt(10);
							b_point= activity.imageF.getBitmap("point/M"+(i_point+1)+".png",1200f,71f);
							isLoad=true;	
						}else if(gameSet.contains(upX, upY)){
							Util.sp.play(Util.V_BUTTON);
							ImageF.adjustBg=activity.imageF.getBitmap("adjust/adjustBg.png", 968f, 598f);
							isSet=true;
							isGameSet=true;
							isGameHelp=false;
						}else if(back_menu.contains(upX, upY)){
							Util.sp.play(Util.V_BUTTON);
							menuDialog=true;
						}
					}
				}else{
					// Result screen: tomenu leaves for the menu; on stage 2 with Util.open 0 it
					// also sets level 2 and S_ID 0.
					if(tomenu.contains(upX, upY)){
						dealRe();
						if(Util.S_ID==2){
							if(Util.open==0){
								Util.level=2;	
								Util.S_ID=0;
							}
						}
					}else if(again.contains(upX, upY)){
						// The again area, also the continue tap after a win, does nothing on stage
						// 36. Story mode restarts through handleWinLose, except stage 2 with
						// Util.open 0, which reopens the pause panel on stage 1, resets purchases
						// and posts message 100 to the activity handler. Endless mode restarts
						// through restData.
						if(Util.S_ID!=36){
							Util.life=Util.LIFEMAX;
							if(MenuView.select){
								if(Util.S_ID!=2){
									handleWinLose();
								}else{
									if(Util.open==0){
										isPause=true;
										isPauseIn=true;
										pauseInTime=System.currentTimeMillis();
										isWin=false;
										Util.S_ID=1;
										Util.level=2;
										Util.resetBuy();
										Util.buyGq=true;
										FyzqActivity.fyzq.handler2.sendEmptyMessage(100);
									}else{
										handleWinLose();
									}
								}
							}else if(MenuView.endless){
								Util.ACHIEVEMENT=0;
								isLose=false;
								restData();
							}
						}
					}
				}	
			}
		}
		// The dust flag clears on every lift; dealCollision sets it again on the next land shot.
		showAsh=false;
	}
	/**
	 * Static exit to the menu: frees battle bitmaps, then has the activity switch to the menu
	 * state, with isGameBackMenu set for that switch.
	 */
	public static void dealRe(){
		FyzqActivity.fyzq.imageF.recycleSet();
		FyzqActivity.fyzq.imageF.recycleCarDead();
		FyzqActivity.fyzq.imageF.recycleOfficerSi();
		FyzqActivity.fyzq.imageF.recycleAsh();
		FyzqActivity.fyzq.imageF.recycleFire();
		MenuView.isStart=false;
		Util.isGameBackMenu=true;
		FyzqActivity.fyzq.initView(Util.STATE_MENU);
	}
	/**
	 * Starts Util.S_ID again with its quotas, fresh state and briefing. After a win dealLevel has
	 * already raised S_ID, so this moves on; after a loss it replays the same stage.
	 */
	public void handleWinLose(){
		look();
		if(isWin){
			Util.life=Util.LIFEMAX;
			deadVoice=0;
			isWin=false;
			restData();
		}else if(isLose){
			isLose=false;
			restData();
		}
		isPause=false;
		showTask=true;
		initTask();
		begin=System.currentTimeMillis();
		killText="";
	}
	/**
	 * Loads the briefing images task/taskN.png and task/helpN.png for S_ID, sharing files among
	 * stages with the same goal. S_ID 0 loads task1 and help1; S_ID 21 falls to the default task22
	 * but uses help4.
	 */
	public void initTask(){
		if(Util.S_ID==1 || Util.S_ID==5 || Util.S_ID==7 || Util.S_ID==11 || Util.S_ID==14 || Util.S_ID==17 || Util.S_ID==19 || Util.S_ID==20 || 
				Util.S_ID==25 || Util.S_ID==26 || (Util.S_ID>=30 && Util.S_ID<=34)){
			task=activity.imageF.getBitmap("task/task"+2+".png", 767f, 72f);
		}else if(Util.S_ID==8 || Util.S_ID==16 || Util.S_ID==23 || Util.S_ID==29){
			task=activity.imageF.getBitmap("task/task"+9+".png", 767f, 72f);
		}else if(Util.S_ID==18 || Util.S_ID==24){
			task=activity.imageF.getBitmap("task/task"+19+".png", 767f, 72f);
		}else if(Util.S_ID==3 ||Util.S_ID==9 || Util.S_ID==15 || Util.S_ID==27){
			task=activity.imageF.getBitmap("task/task"+10+".png", 767f, 72f);
		}else if(Util.S_ID==22 || Util.S_ID==28){
			task=activity.imageF.getBitmap("task/task"+23+".png", 767f, 72f);
		}else{
			task=activity.imageF.getBitmap("task/task"+(Util.S_ID+1)+".png", 767f, 72f);
		}
		if(Util.S_ID==1 ||Util.S_ID==5 || Util.S_ID==7 || Util.S_ID==11 || Util.S_ID==14 || Util.S_ID==17 || Util.S_ID==19 || Util.S_ID==20 || 
				Util.S_ID==25 || Util.S_ID==26 || (Util.S_ID>=30 && Util.S_ID<=34)){
			t_help=activity.imageF.getBitmap("task/help"+2+".png", 711f, 113f);
		}else if(Util.S_ID==2 || Util.S_ID==6){
			t_help=activity.imageF.getBitmap("task/help"+3+".png", 711f, 113f);
		}else if(Util.S_ID==3 ||Util.S_ID==9 || Util.S_ID==15 || Util.S_ID==21  || Util.S_ID==27){
			t_help=activity.imageF.getBitmap("task/help"+4+".png", 711f, 113f);
		}else if(Util.S_ID==4 || Util.S_ID==12 || Util.S_ID==18  || Util.S_ID==24){
			t_help=activity.imageF.getBitmap("task/help"+5+".png", 711f, 113f);
		}else if(Util.S_ID==13 || Util.S_ID==22 || Util.S_ID==28){
			t_help=activity.imageF.getBitmap("task/help"+14+".png", 711f, 113f);
		}else if(Util.S_ID==8 || Util.S_ID==16 || Util.S_ID==23 || Util.S_ID==29){
			t_help=activity.imageF.getBitmap("task/help"+9+".png", 711f, 113f);
		}else{
			t_help=activity.imageF.getBitmap("task/help"+(Util.S_ID+1)+".png", 711f, 113f);
		}
	}
	/**
	 * Draws the briefing over the scene; the task and help images are skipped once recycled.
	 */
	public void dealTask(Canvas canvas,int level){
		if(showTask){
			try {
				canvas.drawRect(0, 0, Util.sWidth, Util.sHeight, dimPaint);
				canvas.drawBitmap(ImageF.task_bg, Util.getX(180f), Util.getY(214f), null);
				if(!task.isRecycled() && !t_help.isRecycled()){
					canvas.drawBitmap(task, Util.getX(308f), Util.getY(300f), null);
					canvas.drawBitmap(t_help, Util.getX(348f), Util.getY(381f), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets spawn quotas for Util.S_ID and zeroes the spawn counters that stage uses; fields a case
	 * leaves out keep earlier values, and an S_ID without a case changes nothing. skyCounts is
	 * read by addSanbing.
	 */
	public void look(){
		switch (Util.S_ID) {
		case 0:
			soldierCounts=30;
			enemyAdd=0;
			break;
		case 1:
			soldierCounts=40;
			enemyAdd=0;
			break;
		case 2:
			soldierCounts=40;
			officerCounts=2;
			skyCounts=5;
			skyAdd=0;
			enemyAdd=0;
			officerAdd=0;
			break;
		case 3:
			soldierCounts=150;
			officerCounts=4;
			jeepCounts=2;
			skyCounts=10;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 4:
			soldierCounts=40;
			officerCounts=4;
			jeepCounts=2;
			skyCounts=10;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 5:
			soldierCounts=50;
			officerCounts=4;
			jeepCounts=1;
			skyCounts=10;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 6:
			soldierCounts=50;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=10;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 7:
			soldierCounts=60;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=15;
			tankCounts=1;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 8:
			soldierCounts=70;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=15;
			tankCounts=1;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 9:
			soldierCounts=70;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=15;
			tankCounts=1;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;	
			break;
		case 10:
			soldierCounts=70;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=20;
			tankCounts=2;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 11:
			soldierCounts=80;
			officerCounts=8;
			jeepCounts=2;
			skyCounts=20;
			tankCounts=1;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 12:
			soldierCounts=80;
			officerCounts=8;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=2;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 13:
			soldierCounts=90;
			officerCounts=8;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=3;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 14:
			soldierCounts=90;
			officerCounts=8;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=2;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 15:
			soldierCounts=180;
			officerCounts=10;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=2;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 16:
			soldierCounts=90;
			officerCounts=10;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=2;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 17:
			soldierCounts=100;
			officerCounts=10;
			jeepCounts=3;
			skyCounts=20;
			tankCounts=2;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 18:
			soldierCounts=100;
			officerCounts=14;
			jeepCounts=4;
			skyCounts=20;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 19:
			soldierCounts=110;
			officerCounts=14;
			jeepCounts=4;
			skyCounts=25;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 20:
			soldierCounts=120;
			officerCounts=14;
			jeepCounts=4;
			skyCounts=25;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 21:
			soldierCounts=180;
			officerCounts=14;
			jeepCounts=4;
			skyCounts=25;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 22:
			soldierCounts=130;
			officerCounts=14;
			jeepCounts=4;
			skyCounts=25;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 23:
			soldierCounts=140;
			officerCounts=16;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 24:
			soldierCounts=150;
			officerCounts=16;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 25:
			soldierCounts=150;
			officerCounts=16;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 26:
			soldierCounts=160;
			officerCounts=18;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 27:
			soldierCounts=250;
			officerCounts=18;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 28:
			soldierCounts=170;
			officerCounts=18;
			jeepCounts=4;
			skyCounts=30;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 29:
			soldierCounts=180;
			officerCounts=18;
			jeepCounts=4;
			skyCounts=35;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 30:
			soldierCounts=180;
			officerCounts=18;
			jeepCounts=4;
			skyCounts=35;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 31:
			soldierCounts=190;
			officerCounts=20;
			jeepCounts=4;
			skyCounts=35;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 32:
			soldierCounts=200;
			officerCounts=20;
			jeepCounts=4;
			skyCounts=40;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 33:
			soldierCounts=210;
			officerCounts=20;
			jeepCounts=4;
			skyCounts=40;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 34:
			soldierCounts=220;
			officerCounts=20;
			jeepCounts=4;
			skyCounts=40;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		case 35:
			soldierCounts=230;
			officerCounts=20;
			jeepCounts=4;
			skyCounts=40;
			tankCounts=4;
			planAdd=0;
			tankAdd=0;
			enemyAdd=0;
			officerAdd=0;
			jeepAdd=0;
			skyAdd=0;
			break;
		default:
			break;
		}
	}
	/**
	 * Spawns enemies for this frame. Story mode picks spawners by stage and adds planes from stage
	 * 11 through 35; other stages spawn nothing here. Endless mode runs wave boshu, adding a kind
	 * each wave, and moves on 3000 ms after all quotas are met; from wave 6 on, wave 5's mix
	 * repeats indefinitely.
	 */
	public void update(){
		if(MenuView.select){
			if(Util.S_ID==0){
				addShibing();
			}else if(Util.S_ID==1){
				addShibing();
			}else if(Util.S_ID==2){
				addShibing();
				addJunguan();
			}else if(Util.S_ID==3){
				addShibing();
				addJunguan();
				addJeepche();
			}else if(Util.S_ID==4){
				addShibing();
				addJunguan();
				addJeepche();
			}else if(Util.S_ID==5){
				addShibing();
				addJunguan();
				addJeepche();
			}else if(Util.S_ID==6){
				addJunguan();
				addJeepche();
				addShibing();
			}else if(Util.S_ID==7){
				addShibing();
				addJunguan();
				addJeepche();
				addTanke();
			}else if(Util.S_ID==8){
				addShibing();
				addJunguan();
				addJeepche();
				addTanke();
			}else if(Util.S_ID==9){
				addShibing();
				addJunguan();
				addJeepche();
				addTanke();
			}else if(Util.S_ID==10){
				addShibing();
				addJunguan();
				addJeepche();
				addTanke();
			}else if(Util.S_ID>=11 && Util.S_ID<=35){
				addShibing();
				addJunguan();
				addJeepche();
				addTanke();
				addFeiting();
			}
		}else if(MenuView.endless){
			if(boshu==0){
				// addSoldier has no cap, so bursts of four go on every 4000 ms through the wave
				// and the wait; enemyAdd reaches 20 after the fifth burst.
				addSoldier();
				if(enemyAdd>=enemyCounts[0] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						isNext=false;	
					}
				}
			}else if(boshu==1){
				addSoldier();
				addOffice();
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						isNext=false;
					}
				}
			}else if(boshu==2){
				addSoldier();
				addOffice();
				addJeep();
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && jeepAdd>=enemyCounts[2] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						jeepAdd=0;
						isNext=false;
					}
				}
			}else if(boshu==3){
				addSoldier();
				addOffice();
				addJeep();
				addSky();
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && jeepAdd>=enemyCounts[2] && skyAdd>=enemyCounts[3] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						jeepAdd=0;
						skyAdd=0;
						isNext=false;
					}
				}
			}else if(boshu==4){
				addSoldier();
				addOffice();
				addJeep();
				addSky();
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && jeepAdd>=enemyCounts[2] && skyAdd>=enemyCounts[3] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						jeepAdd=0;
						skyAdd=0;
						isNext=false;
					}
				}
			}else if(boshu==5){
				addSoldier();
				addOffice();
				addJeep();
				addSky();
				addTank();
				// Tanks are checked against enemyCounts[5]; index 4 is not read here.
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && jeepAdd>=enemyCounts[2] && skyAdd>=enemyCounts[3] && tankAdd>=enemyCounts[5] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						jeepAdd=0;
						skyAdd=0;
						tankAdd=0;
						isNext=false;	
					}
				}
			}else if(boshu>=6){
				addSoldier();
				addOffice();
				addJeep();
				addSky();
				addTank();
				if(enemyAdd>=enemyCounts[0] && officerAdd>=enemyCounts[1] && jeepAdd>=enemyCounts[2] && skyAdd>=enemyCounts[3] && tankAdd>=enemyCounts[5] && !isNext){
					nextTime=System.currentTimeMillis();
					isNext=true;
				}
				if(isNext){
					if(System.currentTimeMillis()-nextTime>=3000){
						boshu++;
						enemyAdd=0;
						officerAdd=0;
						jeepAdd=0;
						skyAdd=0;
						tankAdd=0;
						isNext=false;
					}
				}
			}
		}
	}
	/**
	 * Spawns one soldier every 1200 ms until soldierCounts soldiers have come. X spans 970 to 2699
	 * and y 890 to 919 in background design units before scaling.
	 */
	public void addShibing(){
		if(enemyAdd<soldierCounts){
			if(System.currentTimeMillis()-SoldierTime>=1200){
				enemyList.add(new Enemy(Util.soldier, Util.getX(970f)+Util.getX(random.nextInt(1730)), Util.getY(random.nextInt(30)+890), enemy_Stand, 7));
				SoldierTime=System.currentTimeMillis();
				enemyAdd++;
			}	
		}
	}
	/**
	 * Story officer spawner: one every 7000 ms up to officerCounts, at x 1000 to 2759 and y 890 to
	 * 919 in design units.
	 */
	public void addJunguan(){
		if(officerAdd<officerCounts){
			if(System.currentTimeMillis()-OfficerTime>=7000){
				offList.add(new Enemy(Util.officer, Util.getX(1000f)+Util.getX(random.nextInt(1760)), Util.getY(random.nextInt(30)+890), officer_Stand, 5));
				OfficerTime=System.currentTimeMillis();
				officerAdd++;
			}	
		}
	}
	/**
	 * Story jeep spawner: one every 9000 ms up to jeepCounts, at x 970 to 2699 and y 890 to 909.
	 */
	public void addJeepche(){
		if(jeepAdd<jeepCounts){
			if(System.currentTimeMillis()-JeepTime>=9000){
				jeepList.add(new Enemy(Util.jeep, Util.getX(970f)+Util.getX(random.nextInt(1730)),Util.getY(random.nextInt(20)+890), jeep_Go, 6));
				JeepTime=System.currentTimeMillis();
				jeepAdd++;
			}	
		}
	}
	/**
	 * Story tank spawner: one every 23000 ms up to tankCounts, at x 985 to 2724 and y 880 to 899.
	 */
	public void addTanke(){
		if(tankAdd<tankCounts){
			if(System.currentTimeMillis()-TankTime>=23000){
				tankList.add(new Enemy(Util.tank, Util.getX(985f)+Util.getX(random.nextInt(1740)),Util.getY(random.nextInt(20)+880), tank_Go, 6));
				TankTime=System.currentTimeMillis();
				tankAdd++;
			}	
		}
	}
	/**
	 * Paratrooper spawner: one every 2000 ms up to skyCounts, at x 975 to 2754 and y 600.
	 */
	public void addSanbing(){
		if(skyAdd<skyCounts){
			if(System.currentTimeMillis()-SanbinTime>=2000){
				skydownList.add(new Enemy(Util.sky, Util.getX(975f)+Util.getX(random.nextInt(1780)),Util.getY(600f), sky_down, 5));
				SanbinTime=System.currentTimeMillis();
				skyAdd++;
			}	
		}
	}
	/**
	 * A plane every 37000 ms with no quota, entering at x 2800 and y 400 with a warning sound;
	 * since addLevel wants planAdd of at least 2, stages 11 and up last at least 74 seconds after
	 * the briefing closes.
	 */
	public void addFeiting(){
		if(System.currentTimeMillis()-SkyTime>=37000){
			skyList.add(new Enemy(Util.sky, Util.getX(2800f),Util.getY(400f), sky_fly, 4));
			SkyTime=System.currentTimeMillis();
			Util.sp.play(Util.V_WARN);
			planAdd++;
		}
	}
	/**
	 * Endless soldiers: four per burst every 4000 ms, three across x 970 to 2719 and one across x
	 * 970 to 2819.
	 */
	public void addSoldier(){
		if(System.currentTimeMillis()-SoldierTime>=4000){
			for(int i=0;i<3;i++){
				enemyList.add(new Enemy(Util.soldier, Util.getX(970f)+Util.getX(random.nextInt(1750)), Util.getY(random.nextInt(30)+890), enemy_Stand, 7));
			}
			enemyList.add(new Enemy(Util.soldier, Util.getX(970f)+Util.getX(random.nextInt(1850)), Util.getY(random.nextInt(30)+890), enemy_Stand, 7));
			SoldierTime=System.currentTimeMillis();
			enemyAdd+=4;
		}
	}
	/**
	 * Endless officers: one every 5500 ms up to enemyCounts[1].
	 */
	public void addOffice(){
		if(officerAdd<enemyCounts[1]){
			if(System.currentTimeMillis()-OfficerTime>=5500){
				offList.add(new Enemy(Util.officer, Util.getX(970f)+Util.getX(random.nextInt(1760)), Util.getY(random.nextInt(30)+890), officer_Stand, 5));
				officerAdd++;
				OfficerTime=System.currentTimeMillis();
			}	
		}
	}
	/**
	 * Endless jeeps: one every 6500 ms up to enemyCounts[2].
	 */
	public void addJeep(){
		if(jeepAdd<enemyCounts[2]){
			if(System.currentTimeMillis()-JeepTime>=6500){
				jeepList.add(new Enemy(Util.jeep, Util.getX(1000f)+Util.getX(random.nextInt(1780)),Util.getY(random.nextInt(20)+890), jeep_Go, 6));
				jeepAdd++;
				JeepTime=System.currentTimeMillis();
			}	
		}
	}
	/**
	 * Endless planes: one every 9000 ms from x 3000 up to enemyCounts[3].
	 */
	public void addSky(){
		if(skyAdd<enemyCounts[3]){
			if(System.currentTimeMillis()-SkyTime>=9000){
				skyList.add(new Enemy(Util.sky, Util.getX(3000f),Util.getY(400f), sky_fly, 4));
				skyAdd++;
				SkyTime=System.currentTimeMillis();
			}	
		}
	}
	/**
	 * Endless tanks: one every 1400 ms up to enemyCounts[5], so a wave's two tanks come 1.4 s
	 * apart.
	 */
	public void addTank(){
		if(tankAdd<enemyCounts[5]){
			if(System.currentTimeMillis()-TankTime>=1400){
				tankList.add(new Enemy(Util.tank, Util.getX(950f)+Util.getX(random.nextInt(1750)),Util.getY(random.nextInt(20)+880), tank_Go, 6));
				tankAdd++;
				TankTime=System.currentTimeMillis();
			}	
		}
	}
	/**
	 * Game step, called by run() only while not paused: scroll, bands, firing and reload, air
	 * strike, spawning, story goals and clock, endless clock and defeat, then result sounds and
	 * the fire hold.
	 */
	public void logic() {
		bg = new RectF(MySensor.left, MySensor.top, MySensor.left+Util.getX(3840f), MySensor.top+Util.getY(2160f));
		dealSea_Land();
		handleBulletCount();
		changeBullet();
		// No air strike once the stage is won or lost.
		if(!isWin && !isLose){
			dealHelp();	
		}
		update();
		if(MenuView.select){
			addLevel();
			if(!isPause){
				if(System.currentTimeMillis()-begin>=1000){
					second++;
					begin=System.currentTimeMillis();
					// Worked example: at second 59 the next tick makes second 60, so minute goes up by
					// one and second resets to 0. Minutes roll into hours the same way.
					if(second/60>=1){
						minute++;
					}
					if(second>59){
						second=0;
					}
					if(minute/60>=1){
						hour++;
					}
					if(minute>59){
						minute=0;	
					}
				}
			}
		}
		paint_hurt.setAlpha(alpha);
		// Endless play ends only on death, and the score is checked against the records right
		// away.
		if(MenuView.endless){
			if(System.currentTimeMillis()-endlessBegin>=1000){
				endlessSecond++;
				endlessBegin=System.currentTimeMillis();
				if(endlessSecond/60>=1){
					endlessMinute++;
				}
				if(endlessSecond>59){
					endlessSecond=0;
				}
				if(endlessMinute/60>=1){
					endlessHour++;
				}
				if(endlessMinute>59){
					endlessMinute=0;	
				}
			}
			if(Util.life<=0){
				dealLose();
				saveAchiTime();
			}
		}
		// Death sound once per life, guarded by deadVoice.
		if(Util.life==0 && deadVoice==0){
			Util.sp.play(Util.V_PDEAD);
			deadVoice=1;
		}
		// dealWin and dealLose set isPause, so run() stops calling logic() after this frame and
		// the sound plays once. Because dealLevel raised S_ID first, winning stage 5 or 6 plays
		// nothing and winning stage 35 plays V_LAST.
		if(isWin){
			if(System.currentTimeMillis()-winTime>500){
				if(Util.S_ID!=36){
					if(Util.S_ID==6 || Util.S_ID==7){
					}else{
						Util.sp.play(Util.WIN);
					}
				}else{
					Util.sp.play(Util.V_LAST);
				}
				winTime=System.currentTimeMillis();
			}
		}else if(isLose){
			if(System.currentTimeMillis()-loseTime>1000){
				Util.sp.play(Util.LOSE);
				loseTime=System.currentTimeMillis();
			}
		}
		// While a manual reload runs, firing is forced off; otherwise a held fire button turns
		// firing back on, so shooting resumes after a reload without a new tap.
		if(isCB){
			if(Util.isFire){
				Util.isFire=false;
				weapon.setWeapon_state(0);
			}
		}else{
			if(isDownAttack){
				if(!Util.isFire){
					Util.isFire=true;
				}
			}
		}
	}
	/**
	 * Story goal check: kill stages need tallies exactly equal to the goal, time stages 3, 9, 15
	 * and 27 need 2 minutes and stage 21 needs 3. Defeat is tested only when the goal is not met,
	 * and S_ID 36 has no branch.
	 */
	public void addLevel(){
		if(Util.S_ID==0){
			if(soldierDead==30){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}			
		}else if(Util.S_ID==1){
			if(soldierDead==40){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==2){
			// Goals match look()'s quotas; stage 2 spawns 40 soldiers and 2 officers and wants
			// both counts killed.
			if(soldierDead==40 && officeDead==2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==3){
			if(minute>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==4){
			if(soldierDead==40 && officeDead==4 && JeepDead==2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==5){
			if(soldierDead==50 && officeDead==4 && JeepDead==1){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==6){
			if(soldierDead==50 && officeDead==8 && JeepDead==2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==7){
			if(soldierDead==60 && officeDead==8 && JeepDead==2 && tankDead==1){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==8){
			if(soldierDead==70 && officeDead==8 && JeepDead==2 && tankDead==1){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==9){
			if(minute>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==10){
			if(soldierDead==70 && officeDead==8 && JeepDead==2 && tankDead==2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==11){
			if(soldierDead==80 && officeDead==8 && JeepDead==2 && tankDead==1 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==12){
			if(soldierDead==80 && officeDead==8 && JeepDead==3 && tankDead==2 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==13){
			if(soldierDead==90 && officeDead==8 && JeepDead==3 && tankDead==3 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==14){
			if(soldierDead==90 && officeDead==8 && JeepDead==3 && tankDead==2 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==15){
			if(minute>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==16){
			if(soldierDead==90 && officeDead==10 && JeepDead==3 && tankDead==2 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==17){
			if(soldierDead==100 && officeDead==10 && JeepDead==3 && tankDead==2 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==18){
			if(soldierDead==100 && officeDead==14 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==19){
			if(soldierDead==110 && officeDead==14 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==20){
			if(soldierDead==120 && officeDead==14 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==21){
			if(minute>=3){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==22){
			if(soldierDead==130 && officeDead==14 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==23){
			if(soldierDead==140 && officeDead==16 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==24){
			if(soldierDead==150 && officeDead==16 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==25){
			if(soldierDead==150 && officeDead==16 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==26){
			if(soldierDead==160 && officeDead==18 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==27){
			if(minute>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==28){
			if(soldierDead==170 && officeDead==18 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==29){
			if(soldierDead==180 && officeDead==18 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==30){
			if(soldierDead==180 && officeDead==18 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==31){
			if(soldierDead==190 && officeDead==20 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==32){
			if(soldierDead==200 && officeDead==20 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==33){
			if(soldierDead==210 && officeDead==20 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==34){
			if(soldierDead==220 && officeDead==20 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}else if(Util.S_ID==35){
			if(soldierDead==230 && officeDead==20 && JeepDead==4 && tankDead==4 && planAdd>=2){
				dealLevel();
			}else if(Util.life<=0){
				dealLose();
			}
		}
	}
	/**
	 * Advances to the next stage and unlocks it: with level 5, winning stage 4 makes S_ID 5 and
	 * level 6.
	 */
	public void dealLevel(){
		Util.S_ID++;
		if(Util.S_ID>=Util.level){
			Util.level++;
		}
		// Every sixth stage (6, 12, 18, 24, 30) starts a new chapter: M_level is set and
		// chapter moves up, which changes the chapter digit on the HUD.
		if(Util.S_ID==6){
			Util.M_level=2;
			chapter++;
		}else if(Util.S_ID==12){
			Util.M_level=3;
			chapter++;
		}else if(Util.S_ID==18){
			Util.M_level=4;
			chapter++;
		}else if(Util.S_ID==24){
			Util.M_level=5;
			chapter++;
		}else if(Util.S_ID==30){
			Util.M_level=6;
			chapter++;
		}
		dealWin();
	}
	/**
	 * Marks the win, pauses the loop, drops running explosions and stops firing.
	 */
	public void dealWin(){
		isWin=true;
		hList.clear();
		isPause=true;
		if(Util.isFire){
			Util.isFire=false;
			weapon.setWeapon_state(0);
		}
	}
	/**
	 * Marks the loss, pauses the loop, stops firing and resets deadVoice.
	 */
	public void dealLose(){
		deadVoice=0;
		isLose=true;
		isPause=true;
		if(Util.isFire){
			Util.isFire=false;
			weapon.setWeapon_state(0);
		}
	}
	/**
	 * Reserve ammo for the current weapon: B51 shows a fixed 40, PAIJIPAO reads Util.a_pai and the
	 * other guns share Util.a_zidan.
	 */
	public int getAllBulletCount(){
		switch (weapon.getWeapon()) {
		case Util.WEAPON_B51:
			allBulletCount=40;
			break;
		case Util.WEAPON_M249:
			allBulletCount=Util.a_zidan;
			break;
		case Util.WEAPON_PAIJIPAO:
			allBulletCount=Util.a_pai;
			break;
		case Util.WEAPON_JIATELIN:	
			allBulletCount=Util.a_zidan;
			break;
		case Util.WEAPON_DM249:
			allBulletCount=Util.a_zidan;
			break;
		case Util.WEAPON_DJIATELIN:
			allBulletCount=Util.a_zidan;
			break;
		default:
			break;
		}
		return allBulletCount;
	}
	/**
	 * Splits the background into three screen bands from its top offset: sky up to 795, sea from
	 * 802.5 to 1005 and land from 1008 in design units, so shots in the thin gaps hit nothing.
	 * With top -300 at scale 1, the sea runs from y 502.5 to 705.
	 */
	public void dealSea_Land(){
		rect_air=new RectF(MySensor.left, MySensor.top, Util.getX(3840f), MySensor.top+Util.getY(795f));
		rect_sea=new RectF(MySensor.left, MySensor.top+Util.getY(802.5f), Util.getX(3840f), MySensor.top+Util.getY(1005f));
		rect_land=new RectF(MySensor.left, MySensor.top+Util.getY(1008f), Util.getX(3840f), Util.getY(2160f));	
	}
	/**
	 * Runs once per frame. While firing, it lets a shot through only when getWeaponTime() ms have
	 * passed since lastShotTime. It routes the shot by the band the crosshair is in, and manages the
	 * empty-magazine reload.
	 */
	public void handleBulletCount(){
		int count=weapon.getBulletCount();
		if(Util.isFire){
			if(count>0){
				fireTime=weapon.getWeaponTime();
				// A shot goes through only when the weapon interval has passed since lastShotTime.
				if(System.currentTimeMillis()-lastShotTime>=fireTime){
					lastShotTime = System.currentTimeMillis();
					if(weapon.getWeapon_state()!=1){
						weapon.setWeapon_state(1);
					}
					weapon.setBulletCount(count);
					// Land shots go through dealCollision and may leave a dust puff drawn 130 by 200
					// units up-left of the crosshair. Sea shots get no puff.
					if(rect_land.contains(pointX, pointY)){
						dealCollision();
						if(showAsh){
							ashList.add(new Animation(activity, ImageF.ash, false, 100, pointX-Util.getX(130f),pointY-Util.getY(200f)));
						}
					}else if(rect_sea.contains(pointX, pointY)){
						dealCollision();
					}else if(rect_air.contains(pointX, pointY)){
						// Sky shot: each plane under the crosshair loses 100 to a gun or 800 to a
						// rocket, and one already at 0 or below is marked dead on a later shot; a
						// plane with 300 live takes three gun hits plus a fourth shot to die.
						for(int i=0;i<skyList.size();i++){
							if(skyList.get(i).getRectsky().contains(pointX,pointY)){
								if(skyList.get(i).getLive()>0){
									if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
										skyList.get(i).setLive(skyList.get(i).getLive()-100);
									}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
										skyList.get(i).setLive(skyList.get(i).getLive()-800);
									}
								}else{
									skyList.get(i).isSkyDead=true;
									killFeiting=true;
									skyDead=true;
									Enemy.skyTime=System.currentTimeMillis();
								}
							}
						}
						// Any paratrooper under the crosshair in the sky dies to this one shot.
						for(int i=0;i<skydownList.size();i++){
							if(skydownList.get(i).getRectskydown().contains(pointX, pointY)){
								skydownList.get(i).isSkyDownDead=true;
							}
						}
					}
					lastShotTime = System.currentTimeMillis();
				}else{
					// Between rocket shots the weapon state drops to 0.
					if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
						weapon.setWeapon_state(0);
					}
				}
				// emptyTime marks when the magazine emptied. The automatic reload below waits 3000
				// ms from it.
				if(weapon.getBulletCount()==0){
					emptyTime=System.currentTimeMillis();	
				}
			}else{
				// Empty while holding fire: 3000 ms after the magazine emptied it refills if
				// reserve is left; until then the reload indicator runs.
				weapon.setWeapon_state(0);
				if(System.currentTimeMillis()-emptyTime>=3000){
					if(getAllBulletCount()>0){
						isSd=false;
						weapon.initBulletCount();
						sdID=0;
					}
				}else{
					if(getAllBulletCount()>0){
						isSd=true;
					}
				}
			}
		}//不射击
		else{
			// Same automatic reload when the fire button is not held.
			if(count==0){
				if(System.currentTimeMillis()-emptyTime>=3000){
					if(getAllBulletCount()>0){
						isSd=false;
						weapon.initBulletCount();
						sdID=0;
					}
				}else{
					if(getAllBulletCount()>0){
						isSd=true;
					}
				}
			}
		}
	}
	/**
	 * Resolves a land or sea shot. Guns hit the first target under the crosshair, checking
	 * soldiers, officers, jeeps and tanks in turn, and return at once; a rocket damages every
	 * target whose rectangle meets weapon.getRect(), and RectF.intersect also shrinks the
	 * rectangle it is called on to the overlap.
	 */
	public void dealCollision(){
		if(rect_sea.contains(pointX, pointY) || rect_land.contains(pointX, pointY)){
			for(int i=0;i<enemyList.size();i++){
				if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
					// Standing soldiers are hit on getRect2 and downed ones on getRect3; either
					// dies to one bullet.
					if(enemyList.get(i).getStatus()==enemy_Stand){
						if(enemyList.get(i).getRect2().contains(pointX, pointY)){
							Random random=new Random();
							// Three in four hits show the body marker, one in four the headshot
							// marker.
							if(random.nextInt(4) != 0){
								k_enemyTime=System.currentTimeMillis();
								isK_enemy=true;
							}else{
								headTime=System.currentTimeMillis();
								isK_head=true;
							}
							enemyList.get(i).setStatus(enemy_Dead);
							// V_DEAD[nextInt(3)] picks sound 6, 7 or 8 at random.
							Util.sp.play(Util.V_DEAD[Util.ran.nextInt(3)]);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
							return;
						}
					}else if(enemyList.get(i).getStatus()==enemy_Down){
						if(enemyList.get(i).getRect3().contains(pointX, pointY)){
							enemyList.get(i).setStatus(enemy_Dead);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
							return;
						}
					}
				}else if(weapon.getWeapon() == Util.WEAPON_PAIJIPAO){
					if(enemyList.get(i).getRect2().intersect(weapon.getRect())){
						enemyList.get(i).setStatus(enemy_Dead);
						lastShotTime = System.currentTimeMillis();
						if(weapon.getBulletCount()==0){
							emptyTime=System.currentTimeMillis();
						}
					}
				}
			}
			for(int i=0;i<offList.size();i++){
				if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
					// Officers take 100 per bullet and die at 0 or below; the bullet is spent even
					// when the officer survives.
					if(offList.get(i).getRect().contains(pointX, pointY)){
						offList.get(i).setLive(offList.get(i).getLive()-100);
						if(offList.get(i).getLive()<=0){
							offList.get(i).setStatus(officer_Dead);
							Util.sp.play(Util.V_DEAD[Util.ran.nextInt(3)]);
						}
						lastShotTime = System.currentTimeMillis();
						if(weapon.getBulletCount()==0){
							emptyTime=System.currentTimeMillis();
						}
						return;
					}
				}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
					if(offList.get(i).getRect().intersect(weapon.getRect())){
						offList.get(i).setStatus(officer_Dead);
						Util.sp.play(Util.V_DEAD[Util.ran.nextInt(3)]);
						lastShotTime = System.currentTimeMillis();
						if(weapon.getBulletCount()==0){
							emptyTime=System.currentTimeMillis();
						}
					}
				}
			}
			for(int i=0;i<jeepList.size();i++){
				// Live jeeps take 100 per bullet or 800 per rocket, and one at 0 or below is
				// marked dead on the next shot that reaches this loop. Fire effects play at fixed
				// screen spots, not at the jeep.
				if(jeepList.get(i).getLive()>0){
					if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
						if(jeepList.get(i).getRectjeep().contains(pointX, pointY)){
							B_fireList.add(new Animation(activity, ImageF.B_fire, false, 10, Util.getX(630f),Util.getY(350f)));
							jeepList.get(i).setLive(jeepList.get(i).getLive()-100);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
							return;
						}
					}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
						if(jeepList.get(i).getRectjeep().intersect(weapon.getRect())){
							P_fireList.add(new Animation(activity, ImageF.p_fire, false, 100, Util.getX(400f),Util.getY(130f)));
							jeepList.get(i).setLive(jeepList.get(i).getLive()-800);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
						}
					}
				}else{
					jeepList.get(i).setJeepDead(true);
					Enemy.jeepTime=System.currentTimeMillis();
					jeepDead=true;
				}
			}
			for(int i=0;i<tankList.size();i++){
				if(tankList.get(i).getLive()>0){
					if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
						if(tankList.get(i).getRectjeep().contains(pointX, pointY)){
							B_fireList.add(new Animation(activity, ImageF.B_fire, false, 10, Util.getX(630f),Util.getY(350f)));
							tankList.get(i).setLive(tankList.get(i).getLive()-100);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
							return;
						}
					}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
						// As for jeeps, each live tank under the shot takes 800 damage and a fire
						// animation.
						if(tankList.get(i).getRectjeep().intersect(weapon.getRect())){
							P_fireList.add(new Animation(activity, ImageF.p_fire, false, 100, Util.getX(400f),Util.getY(130f)));
							tankList.get(i).setLive(tankList.get(i).getLive()-800);
							lastShotTime = System.currentTimeMillis();
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
						}
					}
				}else{
					// A tank at 0 or below switches to tank_Dead on the next shot that reaches
					// this loop.
					tankList.get(i).setStatus(tank_Dead);
				}
			}
			// Dust shows for land shots only.
			if(rect_sea.contains(pointX, pointY)){
				showAsh=false;
			}else if(rect_land.contains(pointX, pointY)){
				showAsh=true;
			}
		}
		// Reached only when no gun target returned above: the first paratrooper under the
		// crosshair in the sea dies.
		if(rect_sea.contains(pointX, pointY)){
			for(int i=0;i<skydownList.size();i++){
				if(skydownList.get(i).getRectskydown().contains(pointX, pointY)){
					skydownList.get(i).isSkyDownDead=true;
					if(weapon.getBulletCount()==0){
						emptyTime=System.currentTimeMillis();
					}
					return;
				}
			}
			showAsh=false;
		}
		if(rect_air.contains(pointX, pointY)){
			for(int i=0;i<skyList.size();i++){
				if(skyList.get(i).getLive()>0){
					if(weapon.getWeapon()==Util.WEAPON_B51 || weapon.getWeapon()==Util.WEAPON_M249 || weapon.getWeapon()==Util.WEAPON_JIATELIN || weapon.getWeapon()==Util.WEAPON_DM249 || weapon.getWeapon()==Util.WEAPON_DJIATELIN){
						skyList.get(i).setLive(skyList.get(i).getLive()-100);
						lastShotTime = System.currentTimeMillis();
						if(weapon.getBulletCount()==0){
							emptyTime=System.currentTimeMillis();
						}
					   return ;
					}else if(weapon.getWeapon()==Util.WEAPON_PAIJIPAO){
							skyList.get(i).setLive(skyList.get(i).getLive()-800);
							if(weapon.getBulletCount()==0){
								emptyTime=System.currentTimeMillis();
							}
					}
				}else{
					skyList.get(i).isSkyDead=true;
					killFeiting=true;
					skyDead=true;
					Enemy.skyTime=System.currentTimeMillis();
				}
			}
		}
	}
	/**
	 * Moves the support plane and, 500 ms after it leaves, kills every soldier, officer, tank and
	 * jeep at once, leaves planes and paratroopers alone, spawns 20 explosions over x 970 to 2569
	 * and y 890 to 1389 plus the scroll offset, and rearms the help button.
	 */
	public void dealHelp(){
		dealPlane();
		if(isHelp){
			if(helpTime!=0 && System.currentTimeMillis()-helpTime>=500){
				for(int i=0;i<enemyList.size();i++){
					enemyList.get(i).setStatus(enemy_Dead);
					Util.sp.play(Util.V_DEAD[Util.ran.nextInt(3)]);
				}
				for(int i=0;i<offList.size();i++){
					offList.get(i).setStatus(officer_Dead);
				}
				for(int i=0;i<tankList.size();i++){
					tankList.get(i).setStatus(tank_Dead);
				}
				for(int i=0;i<jeepList.size();i++){
					jeepList.get(i).setJeepDead(true);
				}
				for(int i=0;i<20;i++){
					hList.add(new Animation(activity, b_help, false, 50, (int)(MySensor.left+Util.getX(Util.ran.nextInt(1600)+970)), (int)(MySensor.top+Util.getY(Util.ran.nextInt(500)+890))));
				}
				clickHelp=true;
				// helpTime 0 keeps the strike from repeating while isHelp waits for the explosions
				// to end.
				helpTime=0;
			}
		}
	}
	/**
	 * Puts the plane just past the bottom-left corner of the screen.
	 */
	public void initPlaneXY(){
		plane_left=-plane_width;
		plane_right=plane_left+plane_width;
		plane_top=Util.sHeight;
		plane_bottom=plane_top+plane_height;
	}
	/**
	 * Moves the plane 30 units right and 15 up per frame; once its left edge passes 200 units
	 * beyond the right side, the strike is armed. On a 1280-wide screen at scale 1 with a 200-wide
	 * plane, that takes 57 frames.
	 */
	public void dealPlane(){
		if(showPlane){
			plane_left+=Util.getX(30f);
			plane_top-=Util.getY(15f);
			plane_right+=Util.getX(30f);
			plane_bottom-=Util.getY(15f);
			if(plane_left>Util.sWidth+Util.getX(200f)){
				showPlane=false;
				isHelp=true;
				helpTime=System.currentTimeMillis();
				initPlaneXY();
			}
		}
	}
	/**
	 * Render loop on the worker thread: each pass locks the canvas, picks what to run by state,
	 * posts the frame and sleeps to fill 10 ms.
	 */
	@Override
	public void run() {
		while(!flag){
			long oldTime=System.currentTimeMillis();
			try {
				c=sur.lockCanvas();
				// The briefing and the first-game help draw the still scene under them without
				// calling logic().
				if(!showTask){
					if(!Util.FirstGame){
						if(!isPause){	
							logic();
							draw(c);
						}else{
							if(!isWin && !isLose){
								starTime=1455555555555l;
								// Paused in battle: the scene and pause panel, unless the shop or
								// its loading screen replaces them, then the active overlay.
								if(!isShop && !isLoad){
									draw(c);
									drawPause(c);
								}
								if(isSet){
									drawSet(c);
								}else if(menuDialog){
									drawToMenu(c);
								}else if(isLoad){
									// Loading counts frames: into the shop it frees battle images
									// at 5, loads the shop at 30 and shows it after 50; back out
									// it frees the shop at 5, reloads battle images at 30 and
									// finishes after 100, reading the weapon again.
									storeTime++;
									if(!isIn){
										if(storeTime==5){
											activity.imageF.recycleZhanchang();
											activity.imageF.recycleEnemy();			
										}else if(storeTime==30){
											activity.imageF.initShop();
											shop.initMyRectF();
										}else if(storeTime>50){
											isShop=true;
											isLoad=false;
											storeTime=0;
											isIn=true;
										}
									}else{
										if(storeTime==5){
											activity.imageF.recycleShop();
										}else if(storeTime==30){
											activity.imageF.initZhanchang();
											initBitmap();
											activity.imageF.initEnemy();				
										}else if(storeTime>100){
											// isPause stays true, so the pause panel shows again
											// after the shop closes.
											isShop=false;
											isLoad=false;
											isIn=false;
											weapon.read();
										}
									}
									c.drawBitmap(load, null, new RectF(0,0,Util.sWidth,Util.sHeight), null);
									c.drawBitmap(b_point, Util.sWidth_half-b_point.getWidth()/2, Util.sHeight-b_point.getHeight()-Util.getY(100f),null);
								}else if(isShop){
									shop.draw(c);
									// storeTime stays 0 while the shop shows, ready for the way
									// back.
									storeTime=0;
								}
							}else{
								if(isWin){
									draw(c);
									drawWin(c);
								}else if(isLose){
									draw(c);
									drawLose(c);
								}
							}
						}
					}else{
						try {
							drawLeader(c);
						} catch (Exception e) {
							Log.i("E", ".........");
							e.printStackTrace();
						}
					}
				}
				else{
					try {
						draw(c);
						dealTask(c,Util.S_ID);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("F", ",,,,,,,,,,,,");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				// Posts only when a canvas was locked.
				if(c !=null){
					sur.unlockCanvasAndPost(c);					
				}
			}
			long newTime = System.currentTimeMillis();
			int differTime=(int)(newTime-oldTime);
			// Frame pacing: a 4 ms frame sleeps 6 ms, and frames of over 10 ms go on at once.
			if(differTime<=10){
				try {
					Thread.sleep(10-differTime);
				} catch (Exception e) {
					
				}
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surface creation starts a fresh render thread, resumes music and, if the game was
		// paused, slides the pause panel in again.
		startThread();
		startMusic();
		dealPause();
	}
	public void dealPause(){
		if(isPause){
			pauseSlideDone=0;
			isPauseIn=true;
			pauseInTime=System.currentTimeMillis();
		}
	}
	public void startMusic(){
		if(Util.mp!= null && Util.isMusic){
			Util.mp.start();
		}
	}
	/**
	 * flag must be false before start, or run() exits at once.
	 */
	public void startThread(){
		flag=false;
		thread=new Thread(this);
		thread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the render loop and waits for its current frame, pauses music, and saves progress
		// and the first-game flag.
		flag=true;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if(Util.mp!=null){
			Util.mp.pause();	
		}
		Util.saveData();
		Util.editor.putBoolean("firstGame", Util.FirstGame);
		Util.editor.commit();
	}
	/**
	 * Enters an endless score in the record table if it beats row 4: writes the score and time in
	 * seconds there (hours are not counted), then one backward pass of swaps moves it up. With 90,
	 * 70, 50, 30, 10 and a new 60, row 4 becomes 60 and passes 30 and 50, giving 90, 70, 60, 50,
	 * 30.
	 */
	public void saveAchiTime(){
		if(Util.ACHIEVEMENT>Util.achi[4][0]){
			Util.achi[4][0]=Util.ACHIEVEMENT;
			Util.achi[4][1]=endlessSecond+endlessMinute*60;
			for(int i=Util.achi.length-1;i>0;i--){
				if(Util.achi[i][0]>Util.achi[i-1][0]){
					int temp=Util.achi[i-1][0];
					int temp2=Util.achi[i-1][1];
					Util.achi[i-1][0]=Util.achi[i][0];
					Util.achi[i-1][1]=Util.achi[i][1];
					Util.achi[i][0]=temp;
					Util.achi[i][1]=temp2;
				}
			}
			saveRMS();
		}
	}
    /**
     * Writes the whole record table to the private file nndbp as 4-byte big-endian ints, row by
     * row, replacing the file; a 5 by 2 table gives 40 bytes. Errors are printed and skipped.
     */
    public static void saveRMS(){
		FileOutputStream fos = null;
		try {
			fos = FyzqActivity.fyzq.openFileOutput("nndbp", Context.MODE_PRIVATE);
		} catch (Exception e) {
			System.out.println("FileOutputStream 出错");
		}
		DataOutputStream dos = new DataOutputStream(fos);
		try {
			for(int i=0;i<Util.achi.length;i++){
				for(int j=0;j<Util.achi[i].length;j++){
					dos.writeInt(Util.achi[i][j]);
				}
			}
			dos.close();
			fos.close();
		} catch (Exception e) {
			System.out.println("writeInt 出错");
		}
	}

}
