/*
 * Reads steps from a text file one line at a time: a blank line or one starting with # is skipped,
 * the first word names a command and the remaining words become numbers. step runs the command
 * through the same helpers the tests use. After each step the queued messages run, and status()
 * prints a line describing the screen, the counters and any activity that was started. Reading
 * stops at the first step that ends the app.
 */
package com.raldario.fyzq_ctc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.raldario.utils.Util;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start, not a test: plays the steps of a text file (-Dsteps=FILE) on the game and prints what
 * a player can read off the screen after each step. Run: mvn -q test -Dtest=Start -Dsteps=FILE
 */
public class Start extends GameTestBase {
	@Test
	public void play() throws Exception {
		// If -Dsteps is not set, the file example.steps is read.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("steps", "example.steps")))) {
			String[] a = line.trim().split("\\s+");
			// A blank line trims and splits to a single empty word, so the isEmpty check covers it
			// as well.
			if (a[0].isEmpty() || a[0].startsWith("#")) {
				continue;
			}
			// n lines up with a, so n[1] is the first argument and n[0] stays 0.
			float[] n = new float[a.length];
			for (int i = 1; i < a.length; i++) {
				// The shot argument is a file name and key takes none, so neither is parsed; a bad
				// number for any other command throws and stops the run.
				n[i] = a[0].equals("shot") || a[0].equals("key") ? 0 : Float.parseFloat(a[i]);
			}
			// The app counts as ended if endsTheApp reports it or the process was killed; the
			// saved stage and level are printed and the remaining lines are not read.
			if (endsTheApp(() -> step(line, a, n)) || ShadowProcess.wasKilled(Process.myPid())) {
				System.out.println(line.trim() + " -> the app ended; saved s_ID=" + Util.share.getInt("s_ID", 0) + " level="
						+ Util.share.getInt("level", 0));
				return;
			}
			idle();
			// Taking the started intent removes it from the queue, so each one is printed only
			// once.
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println(line.trim() + " -> " + status() + (started == null ? "" : " opened=" + started.getDataString()));
		}
	}

	/**
	 * Arguments: tap x y, swipe x1 y1 x2 y2, hold x y ms, key, tilt x y z, wait ms, home ms, shot
	 * file, msg what; a missing argument throws ArrayIndexOutOfBoundsException.
	 */
	private void step(String line, String[] a, float[] n) throws Exception {
		switch (a[0]) {
		case "tap":
			tap(n[1], n[2]);
			break;
		case "swipe":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			// Adds a move at the midpoint, so "swipe 100 700 300 650" passes through (200, 675).
			touch(MotionEvent.ACTION_MOVE, (n[1] + n[3]) / 2, (n[2] + n[4]) / 2);
			touch(MotionEvent.ACTION_MOVE, n[3], n[4]);
			touch(MotionEvent.ACTION_UP, n[3], n[4]);
			break;
		case "hold":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
			pause((long) n[3]);
			touch(MotionEvent.ACTION_UP, n[1], n[2]);
			break;
		case "key":
			back();
			break;
		case "tilt":
			tilt(n[1], n[2], n[3]);
			break;
		case "wait":
			pause((long) n[1]);
			break;
		case "home":
			// Sends the activity to the background, prints the state while it is away, then brings
			// it back.
			controller.pause().stop();
			pause((long) n[1]);
			System.out.println(line.trim() + " (away) -> " + status());
			controller.restart().resume();
			break;
		case "shot":
			View v = content();
			Bitmap shot = ShadowSurface.lastFrame;
			// A SurfaceView screen draws on its own thread into ShadowSurface.lastFrame; any other
			// view is drawn here.
			if (!(v instanceof SurfaceView)) {
				shot = Bitmap.createBitmap(Util.sWidth, Util.sHeight, Bitmap.Config.ARGB_8888);
				v.draw(new Canvas(shot));
			}
			try (FileOutputStream out = new FileOutputStream(a[1])) {
				// PNG compression is lossless, so the quality value has no effect.
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			break;
		case "msg":
			activity.handler.sendEmptyMessage((int) n[1]);
			break;
		default:
			// An unknown command stops the whole run.
			throw new IllegalArgumentException(line);
		}
	}

	private String status() throws Exception {
		Object v = content();
		String s = v.getClass().getSimpleName() + " state=" + Util.STATE_VALUE;
		if (v instanceof MenuView) {
			// The first matching check wins: stages or chapters when isStart, then modes, shop,
			// loading, and otherwise the main menu.
			s += MenuView.isStart ? (MenuView.isSix[Util.M_ID] ? " stages" : " chapters") : MenuView.isModelLayer ? " modes"
					: MenuView.isShop ? " shop" : MenuView.isLoad ? " loading" : " menu";
		}
		s += " life=" + Util.life + " achi=" + Util.ACHIEVEMENT + " medals=" + Util.XUNZHANG + " air=" + Util.HELPCOUNT
				+ " packs=" + Util.BLOODCOUNT + " stage=" + Util.S_ID + " level=" + Util.level + " chapter=" + Util.M_level;
		if (v instanceof GameView) {
			GameView g = (GameView) v;
			com.raldario.ns.weapon.Weapon w = (com.raldario.ns.weapon.Weapon) field(g, "weapon", null);
			s += " gun=" + w.getWeapon() + " rounds=" + w.getBulletCount() + "/" + g.getAllBulletCount();
			s += " killed=" + field(g, "soldierDead", null) + "," + field(g, "officeDead", null) + "," + field(g, "JeepDead", null) + ","
					+ field(g, "tankDead", null) + " enemies=";
			// The counts come in the order soldiers, officers, jeeps, tanks, airships and
			// paratroopers, with no comma after the last.
			for (String list : new String[] { "enemyList", "offList", "jeepList", "tankList", "skyList", "skydownList" }) {
				s += ((List<?>) field(g, list, null)).size() + (list.equals("skydownList") ? "" : ",");
			}
			s += GameView.isPause ? " paused" : "";
		}
		return s + (Util.mp != null && Util.mp.player.isPlaying() ? " music" : "");
	}
}
