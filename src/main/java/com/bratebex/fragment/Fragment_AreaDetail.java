/*
 * Third level of the area picker: takes the city id, city name and state id from its arguments,
 * shows the city name as the title, loads that city's areas with Select_Area and lists copies of
 * them. Tapping an area opens Fragment_Details through MainActivity.fragment_with_parameter with
 * the area, city and state ids, the area name, mode 0, and "-1" for the property, news and type
 * ids.
 */
package com.bratebex.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class Fragment_AreaDetail extends SherlockFragment {

	ListView listview;
	
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper; 
	private DatabaseHelper dbAdapters;
	static int version_val = 1;
	
	String parentID, childID, childNM, areaID, areaNM;
	
	Bundle bundle;
	MainActivity mContext;
	List<Get_Set_Category> arrArea  = new ArrayList<Get_Set_Category>();

	Adapter_Category adapter_area;
	
	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_AreaDetail() {
	}

	public Fragment_AreaDetail(MainActivity context){	
		mContext=context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();

		View rootView = inflater.inflate(R.layout.activity_area, container, false);	
		listview = (ListView) rootView.findViewById(R.id.listArea);
		
		bundle = getArguments();		
		// Without arguments all three values stay null, so the title is set to null and
		// Select_Area gets a null id.
		if (bundle != null) 
		{
			childID = bundle.getString("childID");
			childNM = bundle.getString("childNM");
			parentID = bundle.getString("parentID");
		}
		getSherlockActivity().getSupportActionBar().setTitle(childNM);
		
		mDbHelper = new DatabaseHelper (mContext, "Database.sqlite", null, version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);

		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		dbAdapters.openDataBase();
	    List<Get_Set_Category> CatArea = dbAdapters.Select_Area(childID);
	    // arrArea is replaced with a new list here, so the list built at field initialisation is
	    // discarded.
	    arrArea= new ArrayList<Get_Set_Category>();
	    
	    // Each area's name is logged, then its short code, name and id are copied into new beans,
	    // dropping any other fields.
	    for( int i=0; i<CatArea.size();i++)
		{  
	    	Log.d("CatArea", CatArea.get(i).getName());
	    	Get_Set_Category bean = new Get_Set_Category();				
	    	bean.setShortcode(CatArea.get(i).getShortcode());
	    	bean.setName(CatArea.get(i).getName());
	    	bean.setId(CatArea.get(i).getId());	
	    	arrArea.add(bean);	
		}
	    
	    adapter_area = new Adapter_Category(mContext, R.layout.list, arrArea);
	    listview.setAdapter(adapter_area);
	    adapter_area.notifyDataSetChanged();		
	    // The database is closed only after the copy; the adapter reads just the copied list.
	    dbAdapters.close();	
	    
		listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override	
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Get_Set_Category areaIDs = (Get_Set_Category)parent.getItemAtPosition(position);
				areaID = areaIDs.getId().toString();
				areaNM = areaIDs.getName().toString();
			
				Bundle bundle = new Bundle();
				// mode 0 and the three "-1" values are the same for every tap from this screen;
				// only the area, city and state values vary.
				bundle.putInt("mode", 0);
				bundle.putString("areaID", areaID);	
				bundle.putString("areaNM", areaNM);
				// childID and parentID come from this fragment's arguments, so they are passed on
				// as null when those were missing.
				bundle.putString("childID", childID);
				bundle.putString("parentID", parentID);
				bundle.putString("propertyID", "-1");
				bundle.putString("newsID", "-1");
				bundle.putString("typeID", "-1");
				Log.d(Fragment_AreaDetail.class.getSimpleName(), "Fragment Detail called from AreaDetail...");
	
				// Fragment_Details receives mContext, while this fragment itself takes its
				// activity from getActivity in onCreateView.
				Fragment f = new Fragment_Details(mContext);
				f.setArguments(bundle);
					
				mContext.fragment_with_parameter(f);
			}
		});
			
		return rootView;
	}
}
