/*
 * Lists notes kept in the local SQLite database, each with an image, a delete button and an edit
 * button. onCreateView prepares the database helper and runs MyNote. MyNote reads image names,
 * texts and IDs on a background thread and then gives the three lists to a new Adapter_Notes.
 * Deleting or editing a note writes through dbAdapters and runs MyNote again, so the screen is
 * rebuilt from stored data. The three lists are paired by index.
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
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("SdCardPath") public class Fragment_Notes extends Fragment {

	Adapter_Notes aNotes;
	ListView listview;
	
	static int version_val=1;
	ArrayList<String> storeNoteImage = new ArrayList<String>();
	ArrayList<String> storeNoteText = new ArrayList<String>();
	ArrayList<String> storeNoteID = new ArrayList<String>();
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private DatabaseHelper dbAdapters;
	MainActivity mContext; 
	
	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Notes() {
	}

	public Fragment_Notes(MainActivity context) {
		mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_note, container, false);

		mDbHelper = new DatabaseHelper(mContext, "Database.sqlite", null, version_val);
		// createDataBase is tried before the first query. An IOException is only printed, and
		// MyNote still starts.
		dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);
		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listview = (ListView) rootView.findViewById(R.id.listNotes);
		new MyNote().execute();
		return rootView;
	}

	public class MyNote extends AsyncTask<Void, Void, String> {
		ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			prog = ProgressDialog.show(mContext, "Loading", "Please wait...");
			prog.show();	
		}

		@Override
		protected String doInBackground(Void... arg0) {

			// Off the UI thread the database is opened, the three queries are copied, and the
			// database is closed again before returning null.
			dbAdapters.openDataBase();
			// All three lists are made anew, so a reload after an edit or delete does not append
			// duplicates and the adapter on screen keeps its own lists until onPostExecute.
			storeNoteImage = new ArrayList<String>();
			storeNoteText = new ArrayList<String>();
			storeNoteID = new ArrayList<String>();
			ArrayList<String> NoteImage = dbAdapters.Select_NoteImage();
			for (int i = 0; i < NoteImage.size(); i++) {
				storeNoteImage.add(NoteImage.get(i).toString());
			}

			ArrayList<String> NoteText = dbAdapters.Select_NoteText();
			for (int i = 0; i < NoteText.size(); i++) {
				storeNoteText.add(NoteText.get(i).toString());
			}

			// Entry i of the ID list identifies note i in the image and text lists. getView parses
			// it as an int for both delete and update.
			ArrayList<String> NoteID = dbAdapters.Select_NoteID();
			for (int i = 0; i < NoteID.size(); i++) {
				storeNoteID.add(NoteID.get(i).toString());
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
			
			// Each run puts a new adapter in place of the old one, so edits and deletes appear
			// only through this reload.
			aNotes = new Adapter_Notes(mContext,R.layout.note_list, storeNoteID,storeNoteImage,storeNoteText);
			listview.setAdapter(aNotes);	
			aNotes.notifyDataSetChanged();
			// With notify-on-change on, add, insert, remove or clear on this adapter refresh the
			// list without a manual call.
			aNotes.setNotifyOnChange(true);

		}
	
	}
	/**
	 * Binds note rows. The base ArrayAdapter is given the ID list and getCount returns that list's
	 * size, so the number of rows follows the IDs.
	 */
	public class Adapter_Notes extends ArrayAdapter<String> {

		private ArrayList<String> mNoteImage;
		private ArrayList<String> mNoteText;
		private ArrayList<String> mNoteID;
		private LayoutInflater layoutInflater;

		/**
		 * This Context field shadows the fragment's MainActivity mContext, so inside the adapter
		 * mContext is whatever context was passed in.
		 */
		public Context mContext;
		private int resource;
		Handler handler;

		public Adapter_Notes(Context context, int resource,
				ArrayList<String> NoteID, ArrayList<String> NoteImage,
				ArrayList<String> NoteText) {
			super(context, resource, NoteID);
			mContext = context;
			mNoteID = NoteID;
			mNoteImage = NoteImage;
			mNoteText = NoteText;
			this.resource = resource;
			layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The adapter declares no helper fields of its own. These lines therefore assign the
			// fragment's mDbHelper and dbAdapters, replacing the ones onCreateView set.
			mDbHelper = new DatabaseHelper(mContext,"Database.sqlite", null, version_val);
			dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);
			try {
				dbAdapters.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return mNoteID.size();
		}

		public class ViewHolder {
			private ImageButton imgdelete;
			private ImageButton imgNotes;
			private ImageView img;
		}
		private ViewHolder myHolder;
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final int mPosition = position;
			if (convertView == null) {
				convertView = layoutInflater.inflate(resource, parent, false);
				myHolder = new ViewHolder();
				try {
					myHolder.img = (ImageView) convertView.findViewById(R.id.imgNimage);
					myHolder.imgdelete = (ImageButton) convertView.findViewById(R.id.imgNdelete);
					myHolder.imgNotes = (ImageButton) convertView.findViewById(R.id.ImgNnotes);
					// This tag is set only when the row is first inflated. The edit click below
					// reads the text from mNoteText, not from the tag.
					myHolder.imgNotes.setTag(mNoteText.get(mPosition));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				convertView.setTag(myHolder);
			} else {
				myHolder = (ViewHolder) convertView.getTag();
			}
			if(position==0) {
				convertView.findViewById(R.id.padding_view).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.padding_view).setVisibility(View.GONE);
			}
			try {
				// The image comes from the Real Classifieds folder in the app's private data
				// directory. decodeFile returns null for a missing file, which leaves the
				// ImageView blank.
				String FullPath="/data/data/"+ mContext.getApplicationContext().getPackageName()+ "/Real Classifieds/"+mNoteImage.get(mPosition);
				Bitmap bitmap= BitmapFactory.decodeFile(FullPath);	
				myHolder.img.setImageBitmap(bitmap);
				// Tag the delete button on every bind so recycled rows delete their current note
				myHolder.imgdelete.setTag(Integer.parseInt(mNoteID.get(mPosition)));
						
				myHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// p is the note's database ID read from the button tag at click time, not
						// a list position.
						final int p = (Integer) v.getTag();
						AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
				        alertDialog.setTitle("Real Classifieds");
				        alertDialog.setMessage("Are you sure you want to remove this note ?");
				        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
							
								// OK removes the note by ID and reruns MyNote. Cancel only closes
								// the dialog.
								dbAdapters.openDataBase();
								dbAdapters.Remove_Note(p);
								dbAdapters.close();
								new MyNote().execute();											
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
			    myHolder.imgNotes.setOnClickListener(new View.OnClickListener() {
				
			    @Override
					public void onClick(View v) {
	
				// The edit action uses the position captured at bind time. Every bind sets a new
				// listener, so a reused row edits its current note.
				final int NotePosition = mPosition;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Real Classifieds");				
				final EditText input = new EditText(mContext);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				input.setLayoutParams(lp);
				input.setText(mNoteText.get(NotePosition));
				// The current text is loaded into the field with the cursor at its end.
				input.setSelection(input.getText().length());
				builder.setView(input);
				// setCancelable(false) stops the back key or an outside tap from closing the
				// dialog, so only OK or Cancel ends it.
				builder.setMessage("Edit Property in Note list.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {

										 final String yrNotes = input.getText().toString();
										 // Text that is empty after trim, such as three spaces, is
										 // not saved: a toast appears and the dialog still closes.
										 // Otherwise the note's ID is parsed, its text is updated
										 // and the list reloads.
										 if(yrNotes.trim().length() == 0)					
										 {
											 Toast.makeText(mContext, "Notes should not be blank !!!",Toast.LENGTH_LONG).show();
										 }
										 else
										 { 
										 dbAdapters.openDataBase();										
										 dbAdapters.Update_Note(Integer.parseInt(mNoteID.get(mPosition)),yrNotes);											
										 dbAdapters.close();
										 new MyNote().execute();
										 }
									}
								})
						.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
						
				}				
				});
			} 
			catch (Exception e) 
			{
				// A reused row must not keep the image, delete and edit actions of the row it showed.
				myHolder.img.setImageBitmap(null);
				myHolder.imgdelete.setOnClickListener(null);
				myHolder.imgNotes.setOnClickListener(null);
			}
		    return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}	
	}
}
