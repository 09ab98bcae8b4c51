/*
 * Builds the home screen. It loads a banner ad, decodes nineteen drawable images into a list of
 * grid items and gives that list to an adapter backing a GridView. A global layout listener sizes
 * the grid columns once the view has a width. Tapping a cell starts SongPlay_Activity with the
 * cell's index as the "position" extra, and two image buttons open the about screen or send a
 * plain-text share intent. The back key is intercepted to ask for confirmation before finishing,
 * and a second dialog button opens the app's store listing.
 */
package com.brasatro.mantrasofallgodsaudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends Activity {
	GridView gridlsv;
	ImageView imgabout, imgshare;
	/**
	 * Order matters here. A cell's index becomes the position that SongPlay_Activity uses to index
	 * its heading, lyrics and audio arrays, so entry i here must match entry i there. Both sides
	 * hold nineteen entries.
	 */
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	GridAdapter_Activity adapter;
	private AdView mAdView;

	/**
	 * Pixel sizes read from dimension resources in onCreate and used only by the layout listener
	 * to derive the column count.
	 */
	private int mPhotoSize, mPhotoSpacing;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// This must run before setContentView, because requesting a window feature after content
		// has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);

		mAdView = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		Bitmap Icon1 = BitmapFactory.decodeResource(getResources(),R.drawable.a_laxmimaa);
		Bitmap Icon2 = BitmapFactory.decodeResource(getResources(),R.drawable.b_krishna);
		Bitmap Icon3 = BitmapFactory.decodeResource(getResources(),R.drawable.c_kalimaa);
		Bitmap Icon4 = BitmapFactory.decodeResource(getResources(),R.drawable.d_hanumanji);
		Bitmap Icon5 = BitmapFactory.decodeResource(getResources(),R.drawable.e_gaytrimaa);
		Bitmap Icon6 = BitmapFactory.decodeResource(getResources(),R.drawable.f_gangamaa);
		Bitmap Icon7 = BitmapFactory.decodeResource(getResources(),R.drawable.g_ganeshji);
		Bitmap Icon8 = BitmapFactory.decodeResource(getResources(),R.drawable.h_ganeshaji);
		Bitmap Icon9 = BitmapFactory.decodeResource(getResources(),R.drawable.i_durgamaa);
		Bitmap Icon10 = BitmapFactory.decodeResource(getResources(),R.drawable.j_bhairavnath);
		Bitmap Icon11 = BitmapFactory.decodeResource(getResources(),R.drawable.k_vishnudev);
		Bitmap Icon12 = BitmapFactory.decodeResource(getResources(),R.drawable.l_swamy);
		Bitmap Icon13 = BitmapFactory.decodeResource(getResources(),R.drawable.m_shivji);
		Bitmap Icon14 = BitmapFactory.decodeResource(getResources(),R.drawable.n_shanidev);
		Bitmap Icon15 = BitmapFactory.decodeResource(getResources(),R.drawable.o_satyanarayanadev);
		Bitmap Icon16 = BitmapFactory.decodeResource(getResources(),R.drawable.p_sarasvatimaa);
		Bitmap Icon17 = BitmapFactory.decodeResource(getResources(),R.drawable.q_santoshimaa);
		Bitmap Icon18 = BitmapFactory.decodeResource(getResources(),R.drawable.r_saibaba);
		Bitmap Icon19 = BitmapFactory.decodeResource(getResources(),R.drawable.s_rama);

		gridArray.add(new GridItem_Activity(Icon1, "laxmimaa"));
		gridArray.add(new GridItem_Activity(Icon2, "krishna"));
		gridArray.add(new GridItem_Activity(Icon3, "kalimaa"));
		gridArray.add(new GridItem_Activity(Icon4, "hanumanji"));
		gridArray.add(new GridItem_Activity(Icon5, "gaytrimaa"));
		gridArray.add(new GridItem_Activity(Icon6, "gangamaa"));
		gridArray.add(new GridItem_Activity(Icon7, "ganeshji"));
		gridArray.add(new GridItem_Activity(Icon8, "ganeshaji"));
		gridArray.add(new GridItem_Activity(Icon9, "durgamaa"));
		gridArray.add(new GridItem_Activity(Icon10, "bhairavnath"));
		gridArray.add(new GridItem_Activity(Icon11, "vishnudev"));
		gridArray.add(new GridItem_Activity(Icon12, "swamy"));
		gridArray.add(new GridItem_Activity(Icon13, "shivji"));
		gridArray.add(new GridItem_Activity(Icon14, "shanidev"));
		gridArray.add(new GridItem_Activity(Icon15, "satyanarayanadev"));
		gridArray.add(new GridItem_Activity(Icon16, "sarasvatimaa"));
		gridArray.add(new GridItem_Activity(Icon17, "santoshimaa"));
		gridArray.add(new GridItem_Activity(Icon18, "saibaba"));
		gridArray.add(new GridItem_Activity(Icon19, "rama"));

		gridlsv = findViewById(R.id.gridview);
		imgabout = findViewById(R.id.about_us);
		imgshare = findViewById(R.id.shareimg);

		adapter = new GridAdapter_Activity(this, R.layout.gridphoto_item, gridArray);
		gridlsv.setAdapter(adapter);

		mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
		mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);

		// This fires on every layout pass of the view tree, not only the first. The
		// getNumColumns() check makes the sizing run just once. The numColumns > 0 check makes it
		// wait while the grid is still 0 wide, or narrower than one photo plus spacing, and retry
		// on a later pass.
		gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (adapter.getNumColumns() == 0) {
					// Integer division truncates here. Example: width 1080, photo 300,
					// spacing 20 gives 1080 / 320 = 3 columns.
					final int numColumns = gridlsv.getWidth()/(mPhotoSize + mPhotoSpacing);
					if (numColumns > 0) {
						// This is the width left for each photo after spacing. Continuing the
						// example above, 1080 / 3 - 20 = 340 pixels, so the adapter receives 3
						// columns and an item height of 340.
						final int columnWidth = (gridlsv.getWidth()/numColumns) - mPhotoSpacing;
						adapter.setNumColumns(numColumns);
						adapter.setItemHeight(columnWidth);
					}
				}
			}});

		gridlsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

				// SongPlay_Activity reads the extra key "position". The value is the tapped cell's
				// adapter index, from 0 to 18.
				Intent intentplay = new Intent(MainActivity.this.getApplicationContext(), SongPlay_Activity.class);

				intentplay.putExtra("position", position);
				Log.e("position",""+position);
				startActivity(intentplay);
			}});

		imgabout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

				Intent intentabout = new Intent(MainActivity.this.getApplicationContext(), About_Activity.class);
				startActivity(intentabout);

			}});

		imgshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {


				// The package name is appended so the shared text identifies this app's listing.
				// The system picks the receiving app from the handlers of text/plain.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "I Would Like to Share With You.You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id=" + getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}});
	}


	/**
	 * Consumes the back key by returning true and shows a dialog instead, so the activity closes
	 * only through the dialog's Yes button. Any other key goes to the default handling.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon); // app_icon is in drawable //
			alert.setMessage("Are You Sure You Want To Quit?");
			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog,
						final int whichButton) {
					finish();
				}
			});
			alert.setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() { // Rate app
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							final String appName = getPackageName();// my packagename
							// The market: scheme needs an installed app that handles it. If none
							// does, startActivity throws ActivityNotFoundException and the catch
							// opens the same listing as a web page.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + appName)));
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appName)));
							}
						}
					});

			alert.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
