package com.raldario.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Loads every sound of values; Util.soundPoolMap maps play id (index + 1) to the loaded sample.
 */
public class MySoundPool {
	public SoundPool pool;

	public MySoundPool(Context context, int[] values) {
		pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		for (int i = 0; i < values.length; i++) {
			Util.soundPoolMap.put(i + 1, pool.load(context, values[i], 1));
		}
	}

	public void play(int id) {
		if (Util.isSound) {
			pool.play(Util.soundPoolMap.get(id), 1, 1, 1, 0, 1);
		}
	}
}
