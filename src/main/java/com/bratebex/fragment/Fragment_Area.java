/*
 * First screen of a three-level area picker: it loads the state list from the local SQLite
 * database, shows it with Adapter_Category, and on a tap passes the chosen state's id and name as
 * "parentID" and "parentNM" to a new Fragment_AreaCity through
 * MainActivity.fragment_with_parameter. Fragment_AreaCity lists that state's cities and hands on
 * to Fragment_AreaDetail, so the bundle keys set here must match the ones read there.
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
import java.util.List;

public class Fragment_Area extends SherlockFragment {

	ListView listview;

	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	private DatabaseHelper dbAdapters;
	static int version_val = 1;

	ArrayList<Get_Set_Category> arrDATA = new ArrayList<Get_Set_Category>();
	ArrayList<Get_Set_Category> cat_list;
	Adapter_Category adapter_category;
	MainActivity mContext;
	String  parentID, parentNM;
	String storeCityID;
	
	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Area() {
	}

	/**
	 * The activity stored here is replaced in onCreateView by getActivity(), so the value passed
	 * in only matters before the view is built.
	 */
	public Fragment_Area(MainActivity context){	
		mContext=context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();

		View rootView = inflater.inflate(R.layout.activity_area, container, false);
		listview = (ListView) rootView.findViewById(R.id.listArea);		

		mDbHelper = new DatabaseHelper(mContext, "Database.sqlite", null, version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);

		try {
			// An IOException is only printed; the code goes on to open the database regardless.
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}			
		
		dbAdapters.openDataBase();
	    List<Get_Set_Category> CatState = dbAdapters.Select_State();
		cat_list= new ArrayList<Get_Set_Category>();

		// Copies short code, name and id of each row into new beans, so the adapter's list is
		// independent of the one returned by Select_State and any other fields are dropped.
		for( int i=0; i<CatState.size();i++)
		{
			Get_Set_Category bean = new Get_Set_Category();				
			bean.setShortcode(CatState.get(i).getShortcode());
			bean.setName(CatState.get(i).getName());
			bean.setId(CatState.get(i).getId());	
			cat_list.add(bean);				
		}	
		
		adapter_category = new Adapter_Category(mContext, R.layout.list, cat_list);
		listview.setAdapter(adapter_category);
		adapter_category.notifyDataSetChanged();		
		// The database can be closed here because the adapter holds only the copied list.
		dbAdapters.close();		
		
		listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override	
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			   // The adapter's items are Get_Set_Category, so the item can be cast directly; a
			   // null id or name throws on toString.
			   Get_Set_Category stateIDs = (Get_Set_Category)parent.getItemAtPosition(position);   
			   parentID = stateIDs.getId().toString();
			   parentNM = stateIDs.getName().toString();
			   
				Bundle bundle = new Bundle();
				bundle.putString("parentID", parentID);	
				bundle.putString("parentNM", parentNM);
				
				// mContext is passed in, but Fragment_AreaCity takes its activity again from
				// getActivity in onCreateView.
				Fragment f = new Fragment_AreaCity(mContext);	
				f.setArguments(bundle);

				mContext.fragment_with_parameter(f);
			}
		});

		return rootView;
	}
}
