package com.bratebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would, from its launcher screen, against the web service stand-in.
 * Each test is a fresh process: the helper's cached database connection is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	@Before
	public void freshProcess() throws Exception {
		webservice.WebService.start();
		Field cached = DatabaseHelper.class.getDeclaredField("mDBConnection");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	static void noNetwork() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until no progress dialog is showing. */
	static void waitForTasks() {
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					return false;
			return true;
		});
	}

	/** Messages of the alert dialogs (not progress dialogs) that are showing. */
	static List<String> alerts() {
		List<String> messages = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
				messages.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
		return messages;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** True once the image view shows a decoded bitmap. */
	static boolean hasBitmap(View v, int id) {
		Drawable d = ((ImageView) v.findViewById(id)).getDrawable();
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
	}

	static Category launchCategory() {
		Category category = Robolectric.buildActivity(Category.class).setup().get();
		waitForTasks();
		return category;
	}

	/**
	 * Taps a field of Category, checks the picker's rows, picks one and hands the result back.
	 * Returns the picker's title.
	 */
	static String pick(Category category, int field, int position, String... rows) {
		category.findViewById(field).performClick();
		Intent request = shadowOf(category).getNextStartedActivityForResult().intent;
		shadowOf(category).getNextStartedActivity();
		Temp temp = Robolectric.buildActivity(Temp.class, request).setup().get();
		ListView list = (ListView) temp.findViewById(R.id.lv_temp);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(String.valueOf(list.getAdapter().getItem(i)));
		assertEquals(List.of(rows), shown);
		shadowOf(list).performItemClick(position);
		shadowOf(category).receiveResult(request, shadowOf(temp).getResultCode(),
				shadowOf(temp).getResultIntent());
		return String.valueOf(temp.getSupportActionBar().getTitle());
	}

	/** Picks Gujarat / Ahmedabad / an area of Ahmedabad and a transaction type, then taps GO. */
	static Category chooseAreaOfAhmedabad(int area, int transaction) {
		Category category = launchCategory();
		pick(category, R.id.tvState, 0, "Gujarat", "Maharashtra");
		pick(category, R.id.tvCity, 0, "Ahmedabad", "Surat");
		pick(category, R.id.tvArea, area, "Navrangpura", "Satellite");
		pick(category, R.id.tvTransactionType, transaction, "Residential", "Commercial");
		category.findViewById(R.id.btnGO).performClick();
		return category;
	}

	/** Opens the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/** MainActivity showing the residential listings of Navrangpura. */
	static MainActivity openListings() {
		return listingsScreen().get();
	}

	/** The same, held so that it can be re-created. */
	static ActivityController<MainActivity> listingsScreen() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
				shadowOf(chooseAreaOfAhmedabad(0, 0)).getNextStartedActivity()).setup();
		waitForTasks();
		return screen;
	}

	/** Re-creates the activity as a rotation does and checks which screen it shows. */
	static void rotate(ActivityController<MainActivity> screen, Class<?> shown) {
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		waitForTasks();
		assertEquals(shown, screen.get().manager.findFragmentById(R.id.content_frame).getClass());
	}

	static ListView shownList(MainActivity main, int id) {
		waitUntil(() -> main.findViewById(id) != null);
		return (ListView) main.findViewById(id);
	}

	/** Row views of a list once it has laid them out. */
	static List<View> rows(ListView list, int count) {
		waitUntil(() -> list.getChildCount() == count);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < count; i++)
			rows.add(list.getChildAt(i));
		return rows;
	}

	static void drawer(MainActivity main, int item) {
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(MainActivity main) {
		return String.valueOf(main.getSupportActionBar().getTitle());
	}
}
