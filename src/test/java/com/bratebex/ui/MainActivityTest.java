/*
 * Drives MainActivity under Robolectric through its drawer entries, list taps, search dialog,
 * action bar home item and back presses, then checks titles, list rows, toasts, alerts, started
 * intents and database contents. Each test starts from openListings or listingsScreen and uses the
 * inherited lookup helpers. The static helpers at the bottom idle the main looper after every
 * interaction, so fragment transactions, selections and clicks have run before anything is
 * asserted. The expected strings and row counts follow the fixture data the app loads.
 */
package com.bratebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.bratebex.fragment.Fragment_Area;
import com.bratebex.fragment.Fragment_AreaCity;
import com.bratebex.fragment.Fragment_AreaDetail;
import com.bratebex.fragment.Fragment_Details;
import com.bratebex.fragment.Fragment_Favourite;
import com.bratebex.fragment.Fragment_Featured;
import com.bratebex.fragment.Fragment_Notes;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The listing, the drawer, the search dialog and navigation. */
public class MainActivityTest extends AppHarness {

	@Test
	public void categoriesReopensCategoryWithoutTheBypass() {
		MainActivity main = openListings();
		drawer(main, 0);
		// Drawer entry 0 hands off to Category instead of swapping a fragment: the intent carries
		// fromMainActivity set to true, and MainActivity finishes.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Category.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("fromMainActivity", false));
		assertTrue(main.isFinishing());

		// A Category built from that same intent starts nothing on its own, so it stays on screen.
		// Its city picker then refuses to open until a state is chosen.
		Category category = Robolectric.buildActivity(Category.class, intent).setup().get();
		assertEquals(null, shadowOf(category).getNextStartedActivity());
		category.findViewById(R.id.tvCity).performClick();
		assertEquals("First Select the State !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browseByAreaDrillsDownToTheAreaListings() {
		MainActivity main = openListings();
		drawer(main, 1);
		assertEquals("Area", title(main));
		List<View> states = rows(shownList(main, R.id.listArea), 2);
		assertEquals("MH", text(states.get(1), R.id.txtscode));
		// Each tap goes one level deeper. State row 1 (code MH) gives the Maharashtra title, its
		// first city gives Mumbai, and that city's first area gives Andheri.
		tap(main, R.id.listArea, 1);
		assertEquals("Maharashtra", title(main));
		tap(main, R.id.listArea, 0);
		assertEquals("Mumbai", title(main));
		assertEquals("Andheri", text(rows(shownList(main, R.id.listArea), 1).get(0), R.id.txttitle));
		tap(main, R.id.listArea, 0);
		// waitForTasks lets the load started by the area tap finish before listDetail is read.
		waitForTasks();
		assertEquals("Andheri", title(main));
		List<View> rows = rows(shownList(main, R.id.listDetail), 1);
		assertEquals("1 BHK Flat in Andheri West", text(rows.get(0), R.id.tvPropertyTitle));
		// Back to the first listing shows its own rows again.
		for (int i = 0; i < 4; i++)
			main.onBackPressed();
		// Four backs undo the area listing, city, state and Area screens in turn. Idling then
		// applies the pops, so the first listing's Navrangpura title and its two rows are back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Navrangpura", title(main));
		rows = rows(shownList(main, R.id.listDetail), 2);
		assertEquals("3 BHK Flat near Law Garden", text(rows.get(0), R.id.tvPropertyTitle));
	}

	@Test
	public void searchRequeriesWithTheChosenFilters() {
		MainActivity main = openListings();
		Dialog dialog = openSearch(main);
		// Position 0 of each spinner sets no filter, as searchWantsAllThreeFilters shows.
		// Commercial, Office and Evening Gazette together narrow the listing to one row.
		choose(dialog, R.id.spSType, 2, "Commercial");
		choose(dialog, R.id.spSProperty, 3, "Office");
		choose(dialog, R.id.spSNewspaper, 2, "Evening Gazette");
		dialog.findViewById(R.id.btnSGO).performClick();
		waitForTasks();
		// GO closes the dialog and refreshes listDetail in place on the same activity; no new
		// activity is involved.
		assertFalse(dialog.isShowing());
		List<View> rows = rows((ListView) main.findViewById(R.id.listDetail), 1);
		assertEquals("Office on CG Road", text(rows.get(0), R.id.tvPropertyTitle));
	}

	@Test
	public void searchWantsAllThreeFilters() {
		MainActivity main = openListings();
		Dialog dialog = openSearch(main);
		View done = dialog.findViewById(R.id.btnSGO);
		done.performClick();
		assertEquals("Please Select Type.", ShadowToast.getTextOfLatestToast());
		// Opening a spinner's list and closing it without a pick leaves that filter unset.
		Spinner type = (Spinner) dialog.findViewById(R.id.spSType);
		type.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dropdown popup is a private Spinner field, so it is reached by reflection and
		// dismissed directly, and no item click fires.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(type, "mPopup"), "dismiss");
		shadowOf(Looper.getMainLooper()).idle();
		done.performClick();
		assertEquals("Please Select Type.", ShadowToast.getTextOfLatestToast());
		// The filters are checked in the order Type, Property, Newspaper. Each toast names the
		// first unset one, and the dialog stays open until all three are set.
		choose(dialog, R.id.spSType, 1, "Residential");
		done.performClick();
		assertEquals("Please Select Property.", ShadowToast.getTextOfLatestToast());
		choose(dialog, R.id.spSProperty, 1, "Flat");
		done.performClick();
		assertEquals("Please Select Newspaper.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void featuredShowsTheFeaturedPropertiesOfTheSavedLocation() {
		MainActivity main = openListings();
		drawer(main, 4);
		waitForTasks();
		assertEquals("Featured", title(main));
		List<View> rows = rows(shownList(main, R.id.listFeatured), 1);
		// The row's image arrives after the list, so the test polls until hasBitmap reports true
		// for imgFeaturedimage.
		waitUntil(() -> hasBitmap(rows.get(0), R.id.imgFeaturedimage));
	}

	@Test
	public void syncEmptiesTheTablesDownloadsAgainAndReturnsToCategory() {
		MainActivity main = openListings();
		DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(main);
		db.openDataBase();
		// A favourite and a sync marker of "none" are written first, so the test can see the sync
		// replace them.
		db.Insert_Favourite("501", "property_501.png", "x");
		db.Update_sync("none");
		db.close();

		// Drawer entry 5 runs the sync. Afterwards the marker reads "real", favourites are empty,
		// and states and newspapers hold two rows each; then Category is started and MainActivity
		// finishes.
		drawer(main, 5);
		waitForTasks();
		db.openDataBase();
		assertEquals("real", db.select_sync());
		assertTrue(db.Select_FavouriteID().isEmpty());
		assertEquals(2, db.Select_State().size());
		assertEquals(2, db.Select_Newspaper().size());
		db.close();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Category.class.getName(), intent.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void syncWithoutNetworkKeepsTheTables() {
		MainActivity main = openListings();
		noNetwork();
		drawer(main, 5);
		// With no connection the sync stops at this single alert. The tables keep their two
		// states, and MainActivity keeps running.
		assertEquals(List.of("Sorry, There is no internet connection available."), alerts());
		DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(main);
		db.openDataBase();
		assertEquals(2, db.Select_State().size());
		db.close();
		assertFalse(main.isFinishing());
	}

	@Test
	public void addProductOpensUnderTheActionBar() {
		Add_Product add = Robolectric.buildActivity(Add_Product.class).setup().get();
		assertEquals("Real Classifieds", add.getSupportActionBar().getTitle());
		assertTrue(add.findViewById(android.R.id.content).isShown());
	}

	@Test
	public void homeTogglesTheDrawer() {
		MainActivity main = openListings();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		View list = main.findViewById(R.id.left_drawer);
		// The home item opens the drawer when it is closed and closes it when it is open. settle
		// runs the slide so that isDrawerOpen reports the end state.
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(list));
	}

	@Test
	public void backPopsScreensAndLeavesFromTheFirst() {
		MainActivity main = openListings();
		drawer(main, 1);
		tap(main, R.id.listArea, 0);
		assertEquals("Gujarat", title(main));
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Area", title(main));
		// The second back returns to the first listing instead of leaving. Only the third back,
		// from that first screen, finishes the activity.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachScreenComesBackAfterRotation() {
		// Each screen is reached and then passed to rotate with the fragment class expected to
		// show. Every later step calls screen.get() again instead of keeping the activity
		// reference from before the rotation.
		ActivityController<MainActivity> screen = listingsScreen();
		rotate(screen, Fragment_Details.class);
		assertEquals("Bungalow off University Road",
				text(rows(shownList(screen.get(), R.id.listDetail), 2).get(1), R.id.tvPropertyTitle));
		drawer(screen.get(), 1);
		rotate(screen, Fragment_Area.class);
		tap(screen.get(), R.id.listArea, 0);
		rotate(screen, Fragment_AreaCity.class);
		assertEquals("Gujarat", title(screen.get()));
		tap(screen.get(), R.id.listArea, 0);
		rotate(screen, Fragment_AreaDetail.class);
		// The rotated area screen for Gujarat's first city still lists its areas, with Satellite
		// second.
		assertEquals("Satellite", text(rows(shownList(screen.get(), R.id.listArea), 2).get(1), R.id.txttitle));
		drawer(screen.get(), 2);
		rotate(screen, Fragment_Favourite.class);
		drawer(screen.get(), 3);
		rotate(screen, Fragment_Notes.class);
		drawer(screen.get(), 4);
		rotate(screen, Fragment_Featured.class);
		rows(shownList(screen.get(), R.id.listFeatured), 1);
	}

	static void tap(MainActivity main, int list, int row) {
		// The list is looked up once. The wait then makes sure a child exists for the requested
		// row, so a list still loading is not clicked.
		ListView shown = shownList(main, list);
		waitUntil(() -> shown.getChildCount() > row);
		shadowOf(shown).performItemClick(row);
		// Idling applies the fragment change the click triggers before the caller checks the
		// title.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog openSearch(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_search);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The counts include the non-filter entry at position 0 of each spinner: two types, three
		// properties and two newspapers.
		assertEquals(3, ((Spinner) dialog.findViewById(R.id.spSType)).getCount());
		assertEquals(4, ((Spinner) dialog.findViewById(R.id.spSProperty)).getCount());
		assertEquals(3, ((Spinner) dialog.findViewById(R.id.spSNewspaper)).getCount());
		return dialog;
	}

	static void choose(Dialog dialog, int spinner, int position, String label) {
		Spinner s = (Spinner) dialog.findViewById(spinner);
		// The label at that position is checked before selecting it, so a reordered adapter fails
		// here rather than later as a wrong filter.
		assertEquals(label, s.getItemAtPosition(position));
		s.setSelection(position);
		// Idling lets the spinner's selection callback run, so the dialog records the choice
		// before GO is pressed.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the drawer finish sliding, which needs draw passes. */
	static void settle(DrawerLayout drawer) {
		// Sixty 16 ms steps give about a second of frames. computeScroll stands in for the draw
		// pass that would otherwise advance the drawer each frame.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}
}
