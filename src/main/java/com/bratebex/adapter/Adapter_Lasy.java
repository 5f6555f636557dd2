package com.bratebex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratebex.config.Const;
import com.bratebex.fragment.Fragment_Property_Details;
import com.bratebex.get_set.Get_Set_Property;
import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.ImageLoader;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import java.util.List;

/**
 * Property list rows: image, title, price and date. Tapping a row opens the property's details;
 * its buttons store the property as a favourite or keep a note on it.
 */
public class Adapter_Lasy extends ArrayAdapter<Get_Set_Property> {
	public Context c;
	private int resource;
	private ImageLoader imageLoader;
	private DatabaseHelper dbAdapters;

	// c must be the MainActivity that shows the list, because a tap opens the details through it.
	public Adapter_Lasy(Context context, int resource,
			List<Get_Set_Property> items) {
		super(context, resource, items);
		c = context;
		this.resource = resource;
		imageLoader = new ImageLoader(c);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(c);
	}

	// A fresh row is inflated on every call.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(c).inflate(resource, parent, false);
		final Get_Set_Property property = getItem(position);

		imageLoader.DisplayImage(property.getProperty_photo_fullpath(),
				(ImageView) row.findViewById(R.id.imgProperty));
		((TextView) row.findViewById(R.id.tvPropertyTitle)).setText(property
				.getProperty_title());
		((TextView) row.findViewById(R.id.tvPropertyPrice))
				.setText(Const.CurrencySymbol + property.getProperty_price());
		((TextView) row.findViewById(R.id.tvPropertyDate)).setText(property
				.getProperty_date());

		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment f = new Fragment_Property_Details((MainActivity) c);
				Bundle b = new Bundle();
				b.putString("PropertyId", property.getProperty_id());
				b.putString("PropertyTitle", property.getProperty_title());
				f.setArguments(b);
				((MainActivity) c).fragment_with_parameter(f);
			}
		});

		// A property already among the favourites is not stored twice.
		row.findViewById(R.id.imgFavourite).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dbAdapters.openDataBase();
						if (dbAdapters.retrieveFavouriteID(property.getProperty_id()) == 0)
							dbAdapters.Insert_Favourite(property.getProperty_id(),
									property.getProperty_filename(),
									property.getProperty_photo_fullpath());
						dbAdapters.close();
					}
				});

		row.findViewById(R.id.imgNote).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNoteDialog(property);
					}
				});
		return row;
	}

	/**
	 * Shows the property's note, if any, for editing. Blank text is refused; otherwise the note is
	 * added the first time and updated after that.
	 */
	private void showNoteDialog(final Get_Set_Property property) {
		final String id = property.getProperty_id();
		dbAdapters.openDataBase();
		String note = dbAdapters.retrieveNoteText(id);
		dbAdapters.close();

		final EditText input = new EditText(c);
		input.setText(note);
		input.setSelection(input.getText().length());
		new AlertDialog.Builder(c)
				.setTitle("Real Classifieds")
				.setMessage("Add Property in Note list.")
				.setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString();
						if (text.trim().length() == 0) {
							Toast.makeText(c, "Notes should not be blank !!!",
									Toast.LENGTH_LONG).show();
							return;
						}
						dbAdapters.openDataBase();
						if (dbAdapters.retrieveNoteID(id) == 0)
							dbAdapters.Insert_Note(id, property.getProperty_filename(), text);
						else
							dbAdapters.Update_Note(Integer.parseInt(id), text);
						dbAdapters.close();
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
