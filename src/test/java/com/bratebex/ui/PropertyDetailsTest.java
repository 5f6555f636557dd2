/*
 * Opens a row of the first listing and checks the property details fragment: its text fields, the
 * photo pager and the thumbnail strip. It then checks the gallery fragment that the photo opens,
 * including after rotation. Each interaction is followed by idling the main looper so that
 * fragment replacements land before assertions, and the text checks wait for the title because
 * details fill in after the fragment is shown.
 */
package com.bratebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bratebex.fragment.Fragment_Property_Details;
import com.bratebex.fragment.Fragment_Property_Gallary;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A property's details, its photo pager, thumbnail strip and gallery. */
public class PropertyDetailsTest extends AppHarness {

	@Test
	public void tappingARowShowsThePropertyDetails() {
		MainActivity main = openDetails(0);
		assertEquals("3 BHK Flat near Law Garden", title(main));
		// The price carries the rupee sign and grouped digits with two decimals. Each distance
		// sits on its own line and ends with a comma, the last one included.
		assertEquals("\u20b9 6,500,000.00", text(main, R.id.tvPrice));
		assertEquals("3 Bed, 2 Bathroom", text(main, R.id.tvBedBath));
		assertEquals("1450 Sq. Ft.", text(main, R.id.tvArea));
		assertEquals("Corner flat with two balconies.", text(main, R.id.tvDesc));
		assertEquals("Yes", text(main, R.id.tvFurnished));
		assertEquals("12 Law Garden Road, Navrangpura", text(main, R.id.tvAddress));
		assertEquals("4 Years", text(main, R.id.tvAge));
		assertEquals("Hospital : 1.5 KM ,\nSchool : 0.8 KM ,\nRailway Station : 4 KM ,\nMarket : 0.5 KM ,",
				text(main, R.id.tvDistance));
		// The main photo first, then three gallery photos, in the pager and in the strip.
		assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(4, strip(main).getChildCount());
	}

	@Test
	public void unfurnishedShowsNo() {
		MainActivity main = openDetails(1);
		assertEquals("No", text(main, R.id.tvFurnished));
	}

	@Test
	public void thePhotoOpensTheGalleryWhereAThumbnailMovesThePager() {
		MainActivity main = openDetails(0);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The pager moves to page 2 without animation, so its scroll offset lands exactly on that
		// page's left edge and shownPhoto can find it.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		shownPhoto(pager).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Object shown = main.manager.findFragmentById(R.id.content_frame);
		// The gallery replaces the details fragment in content_frame. R.id.pager then finds the
		// gallery's own pager, which opens on the page that was showing.
		assertEquals(Fragment_Property_Gallary.class, shown.getClass());
		ViewPager gallery = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(2, gallery.getCurrentItem());
		assertHighlighted(strip(main), 2);

		// Tapping thumbnail 3 moves the gallery pager and the highlight together.
		strip(main).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, gallery.getCurrentItem());
		assertHighlighted(strip(main), 3);
	}

	@Test
	public void detailsAndGalleryComeBackAfterRotation() {
		ActivityController<MainActivity> screen = listingsScreen();
		rows(shownList(screen.get(), R.id.listDetail), 2).get(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rotate(screen, Fragment_Property_Details.class);
		// After rotation the title is filled in again later, so the test waits for non-empty text
		// before comparing.
		waitUntil(() -> text(screen.get(), R.id.tvTitle).length() > 0);
		assertEquals("Bungalow off University Road", text(screen.get(), R.id.tvTitle));
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
		shadowOf(Looper.getMainLooper()).idle();
		shownPhoto(pager).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rotate(screen, Fragment_Property_Gallary.class);
		// The rebuilt gallery's strip has one thumbnail per page of the details pager that was
		// read before the gallery opened.
		assertEquals(pager.getAdapter().getCount(), strip(screen.get()).getChildCount());
	}

	/**
	 * Taps row 0 or 1 of the first listing. Returns once Fragment_Property_Details occupies
	 * content_frame and its title text has arrived.
	 */
	static MainActivity openDetails(int row) {
		MainActivity main = openListings();
		rows(shownList(main, R.id.listDetail), 2).get(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Fragment_Property_Details.class,
				main.manager.findFragmentById(R.id.content_frame).getClass());
		waitUntil(() -> text(main, R.id.tvTitle).length() > 0);
		return main;
	}

	/** The page the pager shows. */
	static View shownPhoto(ViewPager pager) {
		// The shown page is the child whose left edge equals the pager's scroll offset. If no
		// child lines up, for example during a scroll, the result is null.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		return null;
	}

	/** The thumbnails of the strip on screen. */
	static ViewGroup strip(MainActivity main) {
		// The thumbnails sit in the first child of hl_gallary, not in hl_gallary itself.
		return (ViewGroup) ((ViewGroup) main.findViewById(R.id.hl_gallary)).getChildAt(0);
	}

	static void assertHighlighted(ViewGroup strip, int selected) {
		// A highlighted thumbnail is one with a background drawable. Exactly the selected index
		// must have one, and every other thumbnail must have none.
		for (int i = 0; i < strip.getChildCount(); i++)
			if (i == selected)
				assertNotNull(strip.getChildAt(i).getBackground());
			else
				assertNull(strip.getChildAt(i).getBackground());
	}
}
