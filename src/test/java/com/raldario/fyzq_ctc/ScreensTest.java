package com.raldario.fyzq_ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.raldario.utils.Util;

public class ScreensTest extends GameTestBase {
	@Test
	public void startsOnTheSplashAndReachesTheMenu() throws Exception {
		assertTrue(content() instanceof PianchangView);
		assertEquals(0, Util.STATE_VALUE);
		assertTrue(waitFor(() -> content() instanceof MenuView, 5000));
		assertEquals(1, Util.STATE_VALUE);
	}
}
