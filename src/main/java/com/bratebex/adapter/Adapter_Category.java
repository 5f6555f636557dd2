/*
 * Shows a list of Get_Set_Category items as rows of short code and name, inflating R.layout.list
 * for each position and filling its two text views. The constructor also builds database helpers
 * and calls createDataBase, so creating an adapter runs that step too; an IOException there is
 * only printed.
 */
package com.bratebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratebex.get_set.Get_Set_Category;
import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.R;

import java.io.IOException;
import java.util.List;

@SuppressLint({ "SdCardPath", "ViewHolder", "InflateParams" })
public class Adapter_Category extends ArrayAdapter<Get_Set_Category> {
	public Context c;
	private List<Get_Set_Category> mItems;
	private int resource;
	private LayoutInflater layoutInflater;
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	private DatabaseHelper dbAdapters;
	static int version_val = 1;

	public Adapter_Category(Context context, int resource,
							List<Get_Set_Category> items) {
		super(context, resource, items);
		c = context;
		mItems = items;
		this.resource = resource;
		layoutInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDbHelper = new DatabaseHelper(c,
				"Database.sqlite", null, version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(c);

		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// The count comes from the list passed to the constructor, which the adapter holds by
	// reference, so changes to that list show up after notifyDataSetChanged.
	public int getCount() {
		return mItems.size();
	}

	// The row position doubles as the id, so ids run from 0 to getCount()-1 and follow the order
	// of the list.
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with no parent, so convertView is never reused and
		// each visible row is a fresh view.
		View rootView = layoutInflater.inflate(R.layout.list, null);
		final TextView catSCODE = (TextView) rootView.findViewById(R.id.txtscode);
		final TextView catTITLE = (TextView) rootView.findViewById(R.id.txttitle);

		// toString is called on both getters' results, so a null short code or name throws a
		// NullPointerException while the row is drawn.
		catSCODE.setText(mItems.get(position).getShortcode().toString());
		catTITLE.setText(mItems.get(position).getName().toString());

		return rootView;
	}
}
