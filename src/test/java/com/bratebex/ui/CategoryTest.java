package com.bratebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Category screen: the first-launch download, the pickers, GO and the relaunch. */
public class CategoryTest extends AppHarness {

	@Test
	public void firstLaunchDownloadsTheListsIntoTheLocalDatabase() {
		// launchCategory returns only once no progress dialog is showing, so the download has
		// finished before the database is read here.
		Category category = launchCategory();
		DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(category);
		db.openDataBase();
		// After a completed download, select_sync reads "real". The no-network test expects "none"
		// when nothing was fetched.
		assertEquals("real", db.select_sync());
		assertEquals(2, db.Select_State().size());
		// get(1) is the second stored row, so these checks also depend on the order in which the
		// rows were stored.
		assertEquals("Surat", db.Select_City("1").get(1).getName());
		assertEquals("STL", db.Select_Area("11").get(1).getShortcode());
		assertEquals("Evening Gazette", db.Select_Newspaper().get(1).getNews_paper_title());
		assertEquals("Office", db.Select_PropertyType().get(2).getName());
		db.close();
		assertEquals("Real Classifieds", category.getSupportActionBar().getTitle());
		assertTrue(alerts().isEmpty());
	}

	@Test
	public void firstLaunchWithoutNetworkSaysSoAndDownloadsNothing() {
		// The active network is cleared before the launch, so the activity sees no connection from
		// its very first check.
		noNetwork();
		Category category = launchCategory();
		assertEquals(List.of("Sorry, There is no internet connection available."), alerts());
		DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(category);
		db.openDataBase();
		assertEquals("none", db.select_sync());
		assertTrue(db.Select_State().isEmpty());
		db.close();
	}

	@Test
	public void pickersListTheStoredChoicesAndShowThePick() {
		Category category = launchCategory();
		// Choosing position 1 selects Maharashtra, so the city picker that follows offers only
		// Mumbai, and the area picker then offers only Andheri.
		assertEquals("State", pick(category, R.id.tvState, 1, "Gujarat", "Maharashtra"));
		assertEquals("Maharashtra", text(category, R.id.tvState));
		assertEquals("City", pick(category, R.id.tvCity, 0, "Mumbai"));
		assertEquals("Area", pick(category, R.id.tvArea, 0, "Andheri"));
		assertEquals("Andheri", text(category, R.id.tvArea));
		assertEquals("Property Type", pick(category, R.id.tvPropertyType, 2, "Flat", "Bungalow", "Office"));
		assertEquals("Office", text(category, R.id.tvPropertyType));
		assertEquals("Transaction Type",
				pick(category, R.id.tvTransactionType, 1, "Residential", "Commercial"));
		assertEquals("Commercial", text(category, R.id.tvTransactionType));
		assertEquals("Newspaper", pick(category, R.id.tvNewspaper, 0, "Morning Courier", "Evening Gazette"));
		assertEquals("Morning Courier", text(category, R.id.tvNewspaper));

		// A new state clears the city and the area chosen under the old one.
		pick(category, R.id.tvState, 0, "Gujarat", "Maharashtra");
		assertEquals("Select City", text(category, R.id.tvCity));
		assertEquals("Select Area", text(category, R.id.tvArea));
		// The toast shows that the city was really cleared and not just relabelled, because the
		// area picker still refuses to open.
		category.findViewById(R.id.tvArea).performClick();
		assertEquals("First Select the City !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cityBeforeStateIsRefused() {
		Category category = launchCategory();
		category.findViewById(R.id.tvCity).performClick();
		assertEquals("First Select the State !", ShadowToast.getTextOfLatestToast());
		category.findViewById(R.id.tvArea).performClick();
		assertEquals("First Select the City !", ShadowToast.getTextOfLatestToast());
		// Neither refused tap started a picker for a result.
		assertEquals(null, shadowOf(category).getNextStartedActivityForResult());
	}

	@Test
	public void goListsTheMatchingPropertiesAndSavesTheChoice() {
		// openListings chooses position 0 in every picker (Gujarat, Ahmedabad, Navrangpura,
		// Residential) and taps GO. The transaction choice is saved as typeID "0", while a missing
		// choice is sent as "-1".
		MainActivity main = openListings();
		SharedPreferences prefs = main.getSharedPreferences("Real Credentials", Context.MODE_PRIVATE);
		assertEquals("101", prefs.getString("areaID", ""));
		assertEquals("11", prefs.getString("childID", ""));
		assertEquals("0", prefs.getString("typeID", ""));
		assertEquals("Navrangpura", title(main));

		ListView list = shownList(main, R.id.listDetail);
		List<View> rows = rows(list, 2);
		assertEquals("3 BHK Flat near Law Garden", text(rows.get(0), R.id.tvPropertyTitle));
		// The expected text is the currency symbol followed by the price, joined exactly as
		// Adapter_Lasy builds it.
		assertEquals("\u20b9 6500000", text(rows.get(0), R.id.tvPropertyPrice));
		assertEquals("2026-11-02", text(rows.get(0), R.id.tvPropertyDate));
		assertEquals("Bungalow off University Road", text(rows.get(1), R.id.tvPropertyTitle));
		// The image is decoded on ImageLoader's thread pool and posted back to the main looper, so
		// waitUntil has to keep idling the looper until it appears.
		waitUntil(() -> hasBitmap(rows.get(1), R.id.imgProperty));
	}

	@Test
	public void goWithoutAnAreaIsRefusedAndWithoutATransactionTypeAsksForAny() {
		Category category = launchCategory();
		pick(category, R.id.tvState, 0, "Gujarat", "Maharashtra");
		pick(category, R.id.tvCity, 0, "Ahmedabad", "Surat");
		category.findViewById(R.id.btnGO).performClick();
		assertEquals("First Select State,City and Area!!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(category).getNextStartedActivity());
		// With no transaction type picked, none is asked for.
		pick(category, R.id.tvArea, 0, "Navrangpura", "Satellite");
		category.findViewById(R.id.btnGO).performClick();
		assertEquals("-1", shadowOf(category).getNextStartedActivity().getStringExtra("typeID"));
	}

	@Test
	public void goWithNoMatchSaysPropertyNotFound() {
		MainActivity main = next(chooseAreaOfAhmedabad(1, 1), MainActivity.class);
		waitForTasks();
		assertEquals(List.of("Sorry, Property not found!!!"), alerts());
		assertEquals(0, ((ListView) main.findViewById(R.id.listDetail)).getCount());
	}

	@Test
	public void relaunchGoesStraightToTheSavedChoice() {
		Category first = chooseAreaOfAhmedabad(0, 0);
		// GO also finishes Category, so Back from the listings does not return to it.
		assertTrue(first.isFinishing());
		// Within one test the saved preferences are still present, so this second launch forwards
		// straight to MainActivity with the saved extras.
		Category again = launchCategory();
		Intent intent = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getStringExtra("areaID"));
		assertEquals("Navrangpura", intent.getStringExtra("areaNAME"));
		assertEquals("0", intent.getStringExtra("typeID"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void withoutASavedChoiceCategoryStays() {
		// Each test starts with no saved choice, so nothing is forwarded.
		Category category = launchCategory();
		assertEquals(null, shadowOf(category).getNextStartedActivity());
		assertFalse(category.isFinishing());
	}
}
