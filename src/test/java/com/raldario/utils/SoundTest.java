/*
 * Counts button sounds and follows the menu music as the settings panel's sound and music switches
 * toggle Util.isSound and Util.isMusic. Button plays are read from the SoundPool shadow and the
 * track state from Util.mp.player.
 */
package com.raldario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raldario.fyzq_ctc.GameTestBase;
import com.raldario.fyzq_ctc.R;

import org.junit.Test;

public class SoundTest extends GameTestBase {
	/** Menu "more", then its Option button: the settings panel. */
	private void openSettings() throws Exception {
		menu();
		tap(1200, 650);
		tap(1190, 345);
	}

	private int buttonSounds() {
		return shadowOf(Util.sp.pool).getResourcePlaybacks(R.raw.button).size();
	}

	@Test
	public void buttonTapPlaysOnlyWhileSoundIsOn() throws Exception {
		openSettings();
		// Opening the panel has played the button sound exactly once so far.
		assertEquals(1, buttonSounds());
		tap(880, 326); // sound switch: its click still sounds, then sound is off
		assertFalse(Util.isSound);
		assertEquals(2, buttonSounds());
		tap(880, 326); // silent click, sound back on
		assertTrue(Util.isSound);
		assertEquals(2, buttonSounds());
		// This tap turns sound off again, and its click is heard: 3.
		tap(880, 326);
		assertEquals(3, buttonSounds());
	}

	@Test
	public void menuTrackPlaysAndMusicSwitchPausesAndRestartsIt() throws Exception {
		openSettings();
		// The menu plays m_bg in a loop.
		assertTrue(Util.mp.player.isPlaying());
		assertTrue(Util.mp.player.isLooping());
		assertEquals(R.raw.m_bg, shadowOf(Util.mp.player).getSourceResId());
		// The music switch pauses the track, and a second tap plays it again.
		tap(880, 226);
		assertFalse(Util.isMusic);
		assertFalse(Util.mp.player.isPlaying());
		tap(880, 226);
		assertTrue(Util.mp.player.isPlaying());
	}
}
