/*
 * The start example: does the host's part and no more. It starts the web service stand-in, lets
 * Robolectric launch the launcher activity Category as a device would, waits for the first-launch
 * download, and prints what the screen shows. Run it with: mvn test -Dtest=StartApp
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.bratebex.ui.Category;
import com.bratebex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		webservice.WebService.start();
		Category screen = Robolectric.buildActivity(Category.class).setup().get();
		for (int i = 0; i < 500 && loading(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("== " + screen.getSupportActionBar().getTitle() + " ==");
		for (int id : new int[] { R.id.tvState, R.id.tvCity, R.id.tvArea, R.id.tvPropertyType,
				R.id.tvTransactionType, R.id.tvNewspaper, R.id.btnGO })
			System.out.println("  [" + ((TextView) screen.findViewById(id)).getText() + "]");
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
				System.out.println("  dialog: " + shadowOf((AlertDialog) d).getMessage());
	}

	private static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog && d.isShowing())
				return true;
		return false;
	}
}
