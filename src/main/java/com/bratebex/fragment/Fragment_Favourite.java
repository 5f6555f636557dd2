/*
 * Shows the favourites stored in the local SQLite database as a list of images, each with a delete
 * button. onCreateView prepares the database helper and starts MyFavourite. MyFavourite reads file
 * names and their IDs on a background thread, then gives both lists to a new Adapter_Favourite on
 * the UI thread. A delete asks for confirmation, removes the row by its ID and runs MyFavourite
 * again, so the list is rebuilt from the database instead of edited in place. The two lists are
 * paired by index.
 */
package com.bratebex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("SdCardPath") public class Fragment_Favourite extends Fragment{
	Adapter_Favourite aFavourite;
	ListView listview;
	static int version_val=1;
	ArrayList<String> storeFav = new ArrayList<String>();
	ArrayList<String> storeFavID = new ArrayList<String>();
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private DatabaseHelper dbAdapters;
	MainActivity mContext;
	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Favourite() {
	}

	public Fragment_Favourite(MainActivity context) {
		mContext = context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_favourite, container, false);
		
		mDbHelper = new DatabaseHelper(mContext, "Database.sqlite", null, version_val);
		// createDataBase is tried before any query. An IOException is only printed, and
		// MyFavourite still starts and opens the database.
		dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);
		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// listview must be set before the task starts, because onPostExecute puts the adapter on
		// it.
		listview = (ListView) rootView.findViewById(R.id.listFavourite);
	
		new MyFavourite().execute();
		
		return rootView;
	}
	
	public class MyFavourite extends AsyncTask<Void, Void, String> {
		ProgressDialog prog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prog = ProgressDialog.show(mContext, "Loading", "Please wait...");
			prog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			
			// Runs off the UI thread. It opens the database, copies both query results and closes
			// it before returning null, which onPostExecute does not read.
			dbAdapters.openDataBase();
			// Both lists are made anew before refilling, so reruns after a delete do not append
			// duplicates and the adapter on screen keeps its own lists until onPostExecute.
			storeFav = new ArrayList<String>();
			storeFavID = new ArrayList<String>();
			ArrayList<String> Favourite = dbAdapters.Select_Favourite();
			for (int i = 0; i < Favourite.size(); i++) {
				storeFav.add(Favourite.get(i));
			}

			// Entry i of this ID list belongs to file name i in storeFav; getView relies on that
			// pairing for both the image and the delete.
			ArrayList<String> FavouriteID = dbAdapters.Select_FavouriteID();
			for (int i = 0; i < FavouriteID.size(); i++) {
				storeFavID.add(FavouriteID.get(i));
			}
			
			dbAdapters.close();
			
			return null;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (prog.isShowing()) {
				prog.dismiss();
			}
			// Each run builds a new adapter, so a reload after a delete replaces the whole list
			// rather than changing the old adapter's data.
			aFavourite = new Adapter_Favourite(mContext,R.layout.favourite_list,storeFav,storeFavID);
			listview.setAdapter(aFavourite);
			aFavourite.notifyDataSetChanged();	
			aFavourite.notifyDataSetInvalidated();	
		}
	}
	
	/**
	 * Binds each favourite to a row, with the file name giving the image and the ID tagging the
	 * delete button. The base ArrayAdapter gets no item list, so the getCount override alone sets
	 * the number of rows.
	 */
	public class Adapter_Favourite extends ArrayAdapter<String> {
		int version_val=1;
		private ArrayList<String> mfavID;
		private ArrayList<String> mfav;
		private LayoutInflater layoutInflater;
		public Context c;
		private int resource;
		private DatabaseHelper mDbHelper;
		private DatabaseHelper dbAdapters;
		public Adapter_Favourite(Context context, int resource,ArrayList<String> favourite, ArrayList<String> favouriteID) {
			super(context, resource);
			c = context;
			mfav = favourite;
			mfavID = favouriteID;
			this.resource = resource;
			layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mDbHelper = new DatabaseHelper(c,"Database.sqlite", null, version_val);
			dbAdapters = DatabaseHelper.getDBAdapterInstance(c);
			try {
				dbAdapters.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// The row count follows the ID list. If the image list is shorter, mfav.get throws
			// inside getView's try, and the row is returned without an image or handler.
			return mfavID.size();
		}

		public class ViewHolder
		{
			private ImageView img;
			private ImageButton imgdelete;

		}
		private ViewHolder myHolder;
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			final int mPosition=position;
			// A row is inflated only when there is no view to reuse. Its ViewHolder goes into the
			// view's tag, so reused rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = layoutInflater.inflate(resource, parent, false);
				myHolder = new ViewHolder();
				try {
				myHolder.img = (ImageView) convertView.findViewById(R.id.imgfimage);
				myHolder.imgdelete = (ImageButton) convertView.findViewById(R.id.imgdelete);
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView.setTag(myHolder);
			} else {
				myHolder = (ViewHolder) convertView.getTag();
			}
			// Only position 0 turns the padding view on; a reused row turns it off again.
			if(position==0) {
				convertView.findViewById(R.id.padding_view).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.padding_view).setVisibility(View.GONE);
			}
		
			try {
				
				// The image comes from the Real Classifieds folder in the app's private data
				// directory. decodeFile returns null for a missing or unreadable file, which
				// leaves the ImageView blank.
				String FullPath="/data/data/"+ c.getApplicationContext().getPackageName()+ "/Real Classifieds/"+mfav.get(mPosition);
				Bitmap bitmap= BitmapFactory.decodeFile(FullPath);	
				myHolder.img.setImageBitmap(bitmap);
				// The tag holds the database ID, not the list position, and is set again on every
				// bind. The click reads it from the view at click time, so a reused button deletes
				// the favourite of its current row. A non-numeric ID throws here and the catch
				// below clears the row.
				myHolder.imgdelete.setTag(Integer.parseInt((mfavID.get(mPosition))));
				myHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						final int pos = (Integer) v.getTag();
						AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
				        alertDialog.setTitle("Real Classifieds");
				        alertDialog.setMessage("Are you sure you want to remove this property ?");
				        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
							
								// OK removes the favourite by ID and reruns MyFavourite to reload
								// the list. Cancel does nothing and the dialog closes.
								dbAdapters.openDataBase();
								dbAdapters.Remove_Favourite(pos);
								dbAdapters.close();
								new MyFavourite().execute();											
							}
						});
				        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,	int which) {												
							}
						});
	                    alertDialog.show();		
						
					}
				});
			
			} catch (Exception e) 
			{
				// A reused row must not keep the image and delete action of the row it showed.
				myHolder.img.setImageBitmap(null);
				myHolder.imgdelete.setOnClickListener(null);
			}
		    return convertView;
				
		}
	}
}
