/*
 * Holds one MediaPlayer looping a music resource; pause acts only while it plays, and destroy
 * releases the player for good.
 */
package com.raldario.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looping music track (Util.mp).
 */
public class MyMediaPlayer {
	public MediaPlayer player;

	public MyMediaPlayer(Context context, int resId) {
		player = MediaPlayer.create(context, resId);
		player.setLooping(true);
	}

	public void start() {
		player.start();
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void destroy() {
		player.release();
	}
}
