/*
 * Runs Robolectric tests on SongPlay_Activity. ShadowMediaPlayer stands in for playback, with one
 * fake duration registered per track, and the main looper is idled to move the player's clock and
 * the once-a-second UI tick. The tests check which drawable the play button shows, the time
 * labels, and the seek bar progress while playing, pausing, seeking and closing.
 */
package com.brasatro.mantrasofallgodsaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongPlay_ActivityTest {
	private ActivityController<SongPlay_Activity> controller;
	private SongPlay_Activity activity;

	@Before
	public void setUp() {
		// Track i lasts 61 + i seconds, so the total time shown tells which track was loaded.
		for (int i = 0; i < SongPlay_Activity.song_playlist.length; i++) {
			// The URI must match the one the activity builds from the raw resource id, or the
			// shadow player has no media info and cannot prepare. The trailing 0 is the
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + SongPlay_Activity.song_playlist[i]),
					new ShadowMediaPlayer.MediaInfo((61 + i) * 1000, 0));
		}
		open(0);
	}

	private void open(final int position) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongPlay_Activity.class).putExtra("position", position);
		controller = Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
		activity = controller.get();
	}

	private static void idle(final int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int shownButton() {
		// The drawable's source resource id tells whether the play or the pause picture is shown.
		return shadowOf(activity.imgplay.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sets the progress first and then delivers a down event, so the activity's touch handling
	 * reads the progress already set.
	 */
	private void touchSeekBar(final int progress) {
		activity.seekbar.setProgress(progress);
		final long now = SystemClock.uptimeMillis();
		activity.seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void opensTheChosenMantra() {
		open(4);
		assertEquals(SongPlay_Activity.song_heading[4], activity.txttitle.getText().toString());
		assertEquals(SongPlay_Activity.song_lyrics[4], activity.txtsong.getText().toString());
		activity.imgplay.performClick();
		// Track 4 lasts 61 + 4 = 65 s, which shows as "01.05". This proves that position 4 chose
		// the player's track.
		assertEquals("01.05", activity.txtendtime.getText().toString());
	}

	@Test
	public void playPausesAndFinishes() {
		assertEquals(R.drawable.play_btn, shownButton());
		activity.imgplay.performClick();
		assertEquals("01.01", activity.txtendtime.getText().toString());
		assertEquals(R.drawable.pause_btn, shownButton());
		idle(2000);
		assertEquals("00.02", activity.txtstarttime.getText().toString());
		// 2000 ms of 61000 ms is 3.28 percent, which truncates to progress 3.
		assertEquals(3, activity.seekbar.getProgress());

		activity.imgplay.performClick();
		assertEquals(R.drawable.play_btn, shownButton());
		// Pausing starts an animation on the elapsed time label, and playing again clears it.
		assertNotNull(activity.txtstarttime.getAnimation());
		idle(3000);
		// Three seconds while paused leave the elapsed time at two seconds.
		assertEquals("00.02", activity.txtstarttime.getText().toString());

		activity.imgplay.performClick();
		assertNull(activity.txtstarttime.getAnimation());
		assertEquals(R.drawable.pause_btn, shownButton());
		// About 59 s remain, so 60 s of idling plays to the end and the button shows play again.
		idle(60000);
		assertEquals(R.drawable.play_btn, shownButton());
	}

	@Test
	public void seekBarSeeksOnlyWhilePlaying() {
		activity.imgplay.performClick();
		touchSeekBar(50);
		idle(1000);
		// 61000 ms / 100 * 50 = 30500, then one more second.
		assertEquals("00.31", activity.txtstarttime.getText().toString());

		activity.imgplay.performClick();
		// While paused, the touch does not seek. Playback resumes near 31 s and one second later
		// shows 00.32, not 90 percent of the track.
		touchSeekBar(90);
		activity.imgplay.performClick();
		idle(1000);
		assertEquals("00.32", activity.txtstarttime.getText().toString());
	}

	@Test
	public void aboutIconOpensAbout() {
		activity.imgabout.performClick();
		assertEquals(About_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeClosesAndDestroyLeavesNoTick() {
		// Play, then pause and play again within the second: the first tick must not survive.
		activity.imgplay.performClick();
		// Pausing and playing again within the same second leaves two ticks scheduled unless the
		// first is removed.
		idle(500);
		activity.imgplay.performClick();
		activity.imgplay.performClick();
		activity.imghome.performClick();
		assertTrue(activity.isFinishing());
		// Destroying the activity releases the player, so any tick that runs after this fails the
		// test.
		controller.pause().stop().destroy();
		// A tick left pending would run against the released player and throw.
		idle(5000);
	}
}
