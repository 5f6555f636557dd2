/*
 * Second level of the area picker: reads the state id and name from its arguments, sets the action
 * bar title to the name, loads that state's cities with Select_City and lists them. Tapping a city
 * opens Fragment_AreaDetail with the city's id and name as "childID" and "childNM", plus the state
 * id carried forward as "parentID".
 */
package com.bratebex.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.bratebex.adapter.Adapter_Category;
import com.bratebex.get_set.Get_Set_Category;
import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import java.io.IOException;
import java.util.ArrayList;

public class Fragment_AreaCity extends SherlockFragment {

	ListView listview;

	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	private DatabaseHelper dbAdapters;
	static int version_val = 1;

	ArrayList<Get_Set_Category> arrDATA = new ArrayList<Get_Set_Category>();
	Adapter_Category adapter_category;
	MainActivity mContext;

	String storeAreaID, childID, childNM, parentID, parentNM;
	Bundle bundle; 

	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_AreaCity() {
	}

	public Fragment_AreaCity(MainActivity context){	
		mContext=context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();

		View rootView = inflater.inflate(R.layout.activity_area, container, false);
		listview = (ListView) rootView.findViewById(R.id.listArea);

		bundle = getArguments();		
		// Without arguments parentID and parentNM stay null; the title is then set to null and
		// Select_City receives a null id.
		if (bundle != null) {
			parentID=bundle.getString("parentID");	
			parentNM=bundle.getString("parentNM");	
		}
		getSherlockActivity().getSupportActionBar().setTitle(parentNM);
		
		mDbHelper = new DatabaseHelper(mContext, "Database.sqlite", null, version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);

		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}				

		dbAdapters.openDataBase();		
		arrDATA= dbAdapters.Select_City(parentID);
		// The database is closed before the adapter is built; the adapter only needs the list
		// Select_City has already returned.
		dbAdapters.close();	

		// Unlike the state screen, the returned list goes to the adapter as is, with all its
		// fields.
		adapter_category = new Adapter_Category(mContext, R.layout.list, arrDATA);
		listview.setAdapter(adapter_category);
		adapter_category.notifyDataSetChanged();		
		
		listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override	
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Get_Set_Category cityIDs = (Get_Set_Category)parent.getItemAtPosition(position);
				childID = cityIDs.getId().toString();
				childNM = cityIDs.getName().toString();
			
				// This local bundle shadows the field holding this fragment's own arguments, which
				// stays unchanged.
				Bundle bundle = new Bundle();
				bundle.putString("childID", childID);	
				bundle.putString("childNM", childNM);
				// parentID is passed on so Fragment_AreaDetail can forward it to the next screen.
				bundle.putString("parentID", parentID);
			
				Fragment f = new Fragment_AreaDetail(mContext);
				f.setArguments(bundle);

				mContext.fragment_with_parameter(f);
			}
		});

		return rootView;
	}
}
