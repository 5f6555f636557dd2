/*
 * Tests favourites and notes end to end. Rows of the Navrangpura listing are stored through
 * Adapter_Lasy's buttons, read back with DatabaseHelper queries, and then shown, edited and
 * deleted from the Favourite and Notes screens reached through the drawer. The listing images must
 * be downloaded first, because those screens read them from ImageLoader's folder. The helpers
 * answer the latest alert dialog after idling the main looper, so every tap that opens a dialog
 * must come before the helper call.
 */
package com.bratebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites and notes, stored from the property rows and listed on their screens. */
public class FavouritesNotesTest extends AppHarness {

	/**
	 * This is the folder ImageLoader creates under the app package com.bratebex.ui.
	 */
	static final File IMAGES = new File("/data/data/com.bratebex.ui/Real Classifieds");

	@Test
	public void favouritesAreStoredOnceListedWithTheirImagesAndDeletedOnConfirm() {
		MainActivity main = listingsWithImages();
		List<View> rows = rows((ListView) main.findViewById(R.id.listDetail), 2);
		rows.get(0).findViewById(R.id.imgFavourite).performClick();
		// The second tap on the same row stores nothing, because retrieveFavouriteID is no longer
		// 0 for property 501.
		rows.get(0).findViewById(R.id.imgFavourite).performClick();
		rows.get(1).findViewById(R.id.imgFavourite).performClick();
		assertEquals(List.of("501", "503"), favouriteIds(main));

		// Drawer item 2 opens Favourite, and item 3 opens Notes.
		drawer(main, 2);
		waitForTasks();
		assertEquals("Favourite", title(main));
		List<View> shown = rows(shownList(main, R.id.listFavourite), 2);
		// The images come from the files that listingsWithImages made sure were downloaded.
		assertTrue(hasBitmap(shown.get(0), R.id.imgfimage) && hasBitmap(shown.get(1), R.id.imgfimage));
		// Only the first row has the padding above it, also when a row's view is reused.
		ListView list = (ListView) main.findViewById(R.id.listFavourite);
		// Row 0's view is passed as convertView for position 1, so a padding made visible for row
		// 0 must be hidden again.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.GONE, reused.findViewById(R.id.padding_view).getVisibility());

		shown.get(0).findViewById(R.id.imgdelete).performClick();
		// Cancel leaves both favourites in place.
		answer("Are you sure you want to remove this property ?", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("501", "503"), favouriteIds(main));
		shown.get(0).findViewById(R.id.imgdelete).performClick();
		answer("Are you sure you want to remove this property ?", AlertDialog.BUTTON_POSITIVE);
		waitForTasks();
		assertEquals(List.of("503"), favouriteIds(main));
		// This waits until the list has been laid out again with the one remaining row.
		rows((ListView) main.findViewById(R.id.listFavourite), 1);
	}

	@Test
	public void aNoteIsStoredThenUpdatedListedEditedAndDeleted() {
		MainActivity main = listingsWithImages();
		View note = rows((ListView) main.findViewById(R.id.listDetail), 2).get(0).findViewById(R.id.imgNote);
		note.performClick();
		// The first dialog shows "" because no note exists yet, so OK inserts one. The second
		// dialog shows the stored text, so OK updates that row and a single note remains.
		assertEquals("", write("Call after 6 pm"));
		note.performClick();
		assertEquals("Call after 6 pm", write("Call after 7 pm"));
		assertEquals(List.of("Call after 7 pm"), notes(main));

		drawer(main, 3);
		waitForTasks();
		assertEquals("Notes", title(main));
		View row = rows(shownList(main, R.id.listNotes), 1).get(0);
		assertTrue(hasBitmap(row, R.id.imgNimage));
		// The Notes screen's own edit dialog is driven by the same write helper.
		row.findViewById(R.id.ImgNnotes).performClick();
		assertEquals("Call after 7 pm", write("Ring twice"));
		waitForTasks();
		assertEquals(List.of("Ring twice"), notes(main));

		row = rows((ListView) main.findViewById(R.id.listNotes), 1).get(0);
		row.findViewById(R.id.imgNdelete).performClick();
		answer("Are you sure you want to remove this note ?", AlertDialog.BUTTON_POSITIVE);
		waitForTasks();
		assertTrue(notes(main).isEmpty());
		assertEquals(0, ((ListView) main.findViewById(R.id.listNotes)).getCount());
	}

	@Test
	public void blankNotesAreRefused() {
		MainActivity main = listingsWithImages();
		View note = rows((ListView) main.findViewById(R.id.listDetail), 2).get(1).findViewById(R.id.imgNote);
		note.performClick();
		// Text made only of spaces trims to nothing, so it is refused.
		write("   ");
		assertEquals("Notes should not be blank !!!", ShadowToast.getTextOfLatestToast());
		assertTrue(notes(main).isEmpty());

		note.performClick();
		write("Ask for the keys");
		drawer(main, 3);
		waitForTasks();
		rows(shownList(main, R.id.listNotes), 1).get(0).findViewById(R.id.ImgNnotes).performClick();
		// The reset ensures the next assertion cannot pass on the earlier blank-note toast.
		ShadowToast.reset();
		write("");
		assertEquals("Notes should not be blank !!!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Ask for the keys"), notes(main));
	}

	/** The Navrangpura listings once their images are downloaded and kept for the other lists. */
	static MainActivity listingsWithImages() {
		// Deleting the kept files forces fresh downloads, so the file check below proves that this
		// run wrote them.
		for (File f : IMAGES.exists() ? IMAGES.listFiles() : new File[0])
			f.delete();
		MainActivity main = openListings();
		List<View> rows = rows(shownList(main, R.id.listDetail), 2);
		waitUntil(() -> hasBitmap(rows.get(0), R.id.imgProperty) && hasBitmap(rows.get(1), R.id.imgProperty));
		// The file is named by the last path segment of the photo URL.
		assertTrue(new File(IMAGES, "property_501.png").exists());
		return main;
	}

	/** Replaces the text of the note dialog that is showing, presses OK, returns the old text. */
	static String write(String text) {
		// Idling first lets any pending dialog show before the latest one is picked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		String old = input.getText().toString();
		input.setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return old;
	}

	static void answer(String question, int button) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the message ensures the button is pressed on the intended confirmation dialog.
		assertEquals(question, shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> favouriteIds(MainActivity main) {
		return stored(main, DatabaseHelper::Select_FavouriteID);
	}

	static List<String> notes(MainActivity main) {
		return stored(main, DatabaseHelper::Select_NoteText);
	}

	/**
	 * The database is opened and closed around each query, as the app code does around its own
	 * calls.
	 */
	static List<String> stored(MainActivity main, Function<DatabaseHelper, List<String>> query) {
		DatabaseHelper db = DatabaseHelper.getDBAdapterInstance(main);
		db.openDataBase();
		List<String> rows = query.apply(db);
		db.close();
		return rows;
	}
}
