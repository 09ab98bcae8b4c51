/*
 * Runs Robolectric tests on MainActivity through its package-visible fields: adapter, gridlsv,
 * imgabout and imgshare. Started intents are read from the activity's shadow, and dialogs from
 * ShadowAlertDialog. Each test gets a new activity from the field initialiser, so intents and
 * dialogs do not carry over between tests.
 */
package com.brasatro.mantrasofallgodsaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The store address without its scheme: the share text must end with it under https, and the
	 * web fallback opens it under http.
	 */
	private static final String STORE = "play.google.com/store/apps/details?id=com.brasatro.mantrasofallgodsaudio";

	/**
	 * setup() runs the activity through create, start, resume and visible, so the grid gets a
	 * width and the layout listener can set columns and cell height.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void startShowsTheNineteenDeitiesInSquareCells() {
		// There are 19 items, so the indices run from 0 to 18. The first and last titles check the
		// order of the list.
		assertEquals(19, activity.adapter.getCount());
		assertEquals("laxmimaa", activity.adapter.getItem(0).getTitle());
		assertEquals("rama", activity.adapter.getItem(18).getTitle());
		assertNotNull(activity.adapter.getItem(18).getImage());
		// 320 px wide, photo 90 + spacing 8: 3 columns of 320 / 3 - 8 = 98 px.
		assertEquals(3, activity.adapter.getNumColumns());
		// A null convertView makes getView inflate a new cell, so the height checked below comes
		// from setItemHeight and not from a recycled cell.
		final View cell = activity.adapter.getView(1, null, activity.gridlsv);
		assertEquals("krishna", ((TextView) cell.findViewById(R.id.item_text)).getText().toString());
		assertEquals(98, cell.getLayoutParams().height);
	}

	@Test
	public void unmeasuredGridSetsNoColumns() {
		// create() alone gives the grid no measured width. Firing the global layout callback by
		// hand must then leave the column count at its initial 0.
		final MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
		created.gridlsv.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(0, created.adapter.getNumColumns());
	}

	@Test
	public void tappingACellOpensItsMantra() {
		// A null view is allowed here. Position 4 must come through unchanged as the "position"
		// extra that SongPlay_Activity reads.
		activity.gridlsv.performItemClick(null, 4, 4);
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("position", -1));
	}

	@Test
	public void aboutIconOpensAbout() {
		activity.imgabout.performClick();
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(About_Activity.class.getName(), started.getComponent().getClassName());
		// The About screen is built from the exact intent MainActivity started. Its content root's
		// first child must be a TextView that shows the app name.
		final About_Activity about = Robolectric.buildActivity(About_Activity.class, started).setup().get();
		final TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), text.getText().toString());
	}

	@Test
	public void shareSendsTheStoreLink() {
		activity.imgshare.performClick();
		final Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// endsWith allows other text before the link in the shared message.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
	}

	private AlertDialog pressBack() {
		// Returning true means the back key was consumed, so the activity does not finish before
		// the dialog answers.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(final AlertDialog dialog, final int button) {
		dialog.getButton(button).performClick();
		// The dialog's button click is handled by posting to the main looper, so idling is needed
		// before its effect can be checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeQuitting() {
		final AlertDialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateAppOpensTheMarketOrElseTheWebStore() {
		// The negative button is the rate action. With no resolve check, the market intent is
		// recorded as started.
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

		final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
		// Once activities are checked, starting an intent that nothing resolves throws
		// ActivityNotFoundException. Only the web intent is registered, so the market attempt
		// fails and the code must fall back to the http store page.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("web", "web.browser"));
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void otherKeysAreNotConsumed() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// No dialog may have been shown by any key other than back.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
	}
}
