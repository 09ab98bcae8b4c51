/*
 * Plays one audio track chosen by the "position" extra. That index selects a heading, a lyrics
 * text and a raw audio resource from three parallel static arrays, and a MediaPlayer is created
 * for that resource. Playback does not start by itself: play() only wires the play/pause button,
 * whose taps start or pause the player, refresh the total-length label and call
 * primarySeekBarProgressUpdater. That updater reposts itself through the Handler once a second
 * while audio plays, moving the seek bar and the elapsed-time label. onDestroy releases the player
 * and drops any pending tick.
 */
package com.brasatro.mantrasofallgodsaudio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SongPlay_Activity extends Activity {

	TextView txttitle, txtsong, txtstarttime, txtendtime;

	SeekBar seekbar;
	ImageView imgplay, imgabout, imgdownload, imghome;
	private MediaPlayer mediaPlayer;
	/**
	 * Set from getDuration() on each play/pause tap and read by the seek listener and the progress
	 * updater. It stays 0 until the first tap.
	 */
	private int mediaFileLengthInMilliseconds;
	/**
	 * The currently scheduled tick, kept so it can be removed before a new one is posted and again
	 * in onDestroy.
	 */
	Runnable notification;
	private final Handler handler = new Handler();
	int songIndex;
	private AdView mAdView;

	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);

		mAdView = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		txttitle = findViewById(R.id.text_heading);
		txtsong = findViewById(R.id.text_songyrics);
		txtstarttime = findViewById(R.id.xstarttimer);
		txtendtime = findViewById(R.id.xendtimer);
		seekbar = findViewById(R.id.seekBar1);
		imgplay = findViewById(R.id.imgbtnplypause);
		imgabout = findViewById(R.id.about_uspla);
		imghome = findViewById(R.id.ximgvwHome);

		// Index into the three static arrays below, as sent by the grid tap in MainActivity.
		songIndex = getIntent().getExtras().getInt("position");

		txttitle.setText(song_heading[songIndex]);
		// Html.fromHtml interprets any markup in the lyrics entry, and toString() keeps only the
		// plain text, dropping styling.
		final String formattedString = Html.fromHtml(song_lyrics[songIndex]).toString();
		txtsong.setText(formattedString);

		mediaPlayer = MediaPlayer.create(this, song_playlist[songIndex]);

		play();

		imgabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent intentabo = new Intent(SongPlay_Activity.this.getApplicationContext(), About_Activity.class);
				startActivity(intentabo);

			}});

		imghome.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				onBackPressed();

			}});

		seekbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, final MotionEvent event) {


				if (mediaPlayer.isPlaying()) { // true only when playing.
					// Treats progress as a percentage of the track. Example: 185000 ms gives 1850
					// ms per step, so progress 40 seeks to 74000 ms.
					final int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * ((SeekBar) view).getProgress();
					mediaPlayer.seekTo(playPositionInMilliseconds);
				}
				// Returning false lets the SeekBar still handle the touch and move its thumb.
				return false;
			}

		});


		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
				seekbar.setSecondaryProgress(percent);
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer mp) {
				// Only the icon is reset here. The updater chain ends on its next tick because
				// isPlaying() is then false.
				imgplay.setImageResource(R.drawable.play_btn);
			}
		});
	}

	/**
	 * Method to play the song
	 */
	public void play() {
		// start/pause the song.
		imgplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				/** mediaFileLengthInMilliseconds is of type int */
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();

				// Example: 185000 ms gives 185 % 60 = 5 seconds and 3 minutes, shown as "03.05".
				// Minutes do not wrap, so an hour-long track shows 60 or more.
				final int finalTimeInSeconds = mediaFileLengthInMilliseconds / 1000 % 60;

				final int finalTimeInMinutes = mediaFileLengthInMilliseconds / 60000;

				/** calculating the length of the song **/
				final String sFinalTime = String.valueOf(pad(finalTimeInMinutes) + "." + pad(finalTimeInSeconds));
				txtendtime.setText(sFinalTime);

				// The same button toggles. The isPlaying() check picks start or pause, and the
				// icon then shows the action the next tap will take.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					// if the song is not playing, then the image
					// "play" with change with image "paush" after one click on the button

					imgplay.setImageResource(R.drawable.pause_btn);
					txtstarttime.clearAnimation();
				} else {
					mediaPlayer.pause();

					// The elapsed time blinks while paused. An INFINITE repeat count blinks on
					// until clearAnimation() stops it on resume.
					final Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100); //You can manage the blinking time with this parameter
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					txtstarttime.startAnimation(anim);

					imgplay.setImageResource(R.drawable.play_btn);
				}

				// Called in both branches. After start it begins the once-a-second chain. After
				// pause it only snaps the bar to the paused position, since isPlaying() is false
				// and nothing is reposted.
				primarySeekBarProgressUpdater();

			}});

	}


	private void primarySeekBarProgressUpdater() {
		// Example: position 74000 of 185000 ms gives 0.4, so progress 40. The float cast keeps the
		// ratio from truncating to 0.
		seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length".

		if (mediaPlayer.isPlaying()) {
			// A quick pause and resume would otherwise leave the old chain's tick pending.
			handler.removeCallbacks(notification);
			notification = new Runnable() {
				@Override
				public void run() {
					// Calling the updater first moves the bar and schedules the next tick before
					// the elapsed label is refreshed. The label therefore first changes one second
					// after playback starts.
					primarySeekBarProgressUpdater();
					/** get the current position of the song      **/

					final int elapsed = mediaPlayer.getCurrentPosition();

					final int elapsedSeconds = (elapsed / 1000) % 60;
					final int elapsedMinutes = elapsed / 60000;

					final String elapsedTime = String.valueOf(pad(elapsedMinutes) + "." + pad(elapsedSeconds));
					txtstarttime.setText(elapsedTime);

				}
			};
			handler.postDelayed(notification, 1000);
		}

	}

	private Object pad(final int number) {

		// Zero-pads to two digits: 5 gives "05" and 12 gives "12". Values of 100 or more keep all
		// their digits.
		if (number >= 10) return String.valueOf(number);
		else return "0" + String.valueOf(number);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops and releases the player and clears the field, then removes any pending tick so it
		// cannot run against the nulled player.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(notification);

	}




	/**
	 * These three arrays are parallel and indexed by the grid position from MainActivity, and each
	 * has nineteen entries. Adding a track means adding to all three arrays and to the grid list,
	 * in the same order.
	 */
	public static String[] song_heading ={"Om Jai Lakshmi Mata",
		"Krishna Mantra",
		"Kalimaa Mantra",
		"Hanumanji Mantra",
		"Gaytrimaa Mantra",
		"Gangamaa Mantra",
		"ganeshji Mantra",
		"ganeshaji Mantra",
		"Durgamaa Mantra",
		"Bhairavnath Mantra",
		"Vishnudev Mantra",
		"Swamy Mantra",
		"Shivji Mantra",
		"Shanidev Mantra",
		"Satyanarayanadev Mantra",
		"Sarasvatimaa Mantra",
		"Santoshimaa Mantra",
		"Saibaba Mantra",
		"Rama Mantra"
	};

	/**
	 * Each entry is passed through Html.fromHtml before display, so any markup it contains is
	 * reduced to plain text.
	 */
	public static String[] song_lyrics ={"Om Jai Lakshmi Mata",
		"Krishna Mantra",
		"Kalimaa Mantra",
		"Hanumanji Mantra",
		"Gaytrimaa Mantra",
		"Gangamaa Mantra",
		"ganeshji Mantra",
		"ganeshaji Mantra",
		"Durgamaa Mantra",
		"Bhairavnath Mantra",
		"Vishnudev Mantra",
		"Swamy Mantra",
		"Shivji Mantra",
		"Shanidev Mantra",
		"Satyanarayanadev Mantra",
		"Sarasvatimaa Mantra",
		"Santoshimaa Mantra",
		"Saibaba Mantra",
		"Rama Mantra"
	};

	public static int[] song_playlist ={R.raw.a_laxmimaa,
		R.raw.b_krishna,
		R.raw.c_kalimaa,
		R.raw.d_hanumanji,
		R.raw.e_gaytrimaa,
		R.raw.f_gangamaa,
		R.raw.g_ganeshji,
		R.raw.h_ganeshaji,
		R.raw.i_durgamaa,
		R.raw.j_bhairavnath,
		R.raw.k_vishnudev,
		R.raw.l_swamy,
		R.raw.m_shivji,
		R.raw.n_shanidev,
		R.raw.o_satyanarayanadev,
		R.raw.p_sarasvatimaa,
		R.raw.q_santoshimaa,
		R.raw.r_saibaba,
		R.raw.s_rama
	};
}
