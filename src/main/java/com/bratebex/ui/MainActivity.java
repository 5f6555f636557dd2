/*
 * Hosts a navigation drawer beside a content frame, and selectItem turns each drawer pick into an
 * action. Row 0 opens the Category activity, rows 1–4 swap a fragment into the frame, and row 5
 * starts a data sync. When opened with extras, it first shows a detail fragment. Every swap is
 * pushed onto the fragment back stack, and a back-stack listener finishes the activity once the
 * stack empties or updates the title otherwise. The sync task downloads three lists off the UI
 * thread, then rewrites the local tables through dbAdapters and returns to the categories screen.
 */
package com.bratebex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bratebex.bean.Bean_category;
import com.bratebex.bean.Bean_newspaper;
import com.bratebex.bean.Bean_property_type;
import com.bratebex.fragment.Fragment_Area;
import com.bratebex.fragment.Fragment_Details;
import com.bratebex.fragment.Fragment_Favourite;
import com.bratebex.fragment.Fragment_Featured;
import com.bratebex.fragment.Fragment_Notes;
import com.bratebex.get_set.Get_Set_Category;
import com.bratebex.get_set.Get_Set_Newspaper;
import com.bratebex.get_set.Get_Set_PropertyType;
import com.bratebex.interfaces.BackPressListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "ViewHolder", "InflateParams", "RtlHardcoded" })
public class MainActivity extends SherlockFragmentActivity {

	// Shared by every fragment swap, the drawer click handler and the back-stack listener, which
	// all read or change its entry count.
	public FragmentManager manager = getSupportFragmentManager();

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	Context mContext;
	static BackPressListener backPressListener;
	Boolean isInternet = false;
	// Created in onPreExecute and dismissed in onPostExecute of the sync task, whether the sync
	// succeeded or failed.
	ProgressDialog prog;
	
	
	
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;
	// The helper behind every database step in this class; the sync task opens it before the
	// rewrite and closes it afterwards.
	private DatabaseHelper dbAdapters;
	static int version_val = 1;
	private Bundle b, bundle;
	
	String parentID, childID, propertyID, newsID, typeID, areaID, sync_name;
	int mode;
	String pNAME, cNAME, aNAME;
	public static Boolean back_pressed = false;
	
	// Parallel to titleId: index i of each gives the icon and label of drawer row i, and
	// selectItem acts on that same index, so all three must keep the same order.
	Integer[] imageId={
            R.drawable.ic_home,
            R.drawable.ic_area,
            R.drawable.ic_favourite,
            R.drawable.ic_note,
            R.drawable.ic_feature,
            R.drawable.ic_refresh,
        };
	
	 String[] titleId={
	    		"Categories",
	    		"Area",
	    		"Favourite",
	    		"Notes",
	    		"Featured",
	    		"Sync",
	       }; 
	
	String TAG = MainActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		b = getIntent().getExtras();
		
		mDbHelper = new DatabaseHelper(getApplicationContext(),
				"Database.sqlite", null, version_val);
		// dbAdapters, not mDbHelper, is the helper that the rest of this class uses.
		dbAdapters = DatabaseHelper.getDBAdapterInstance(this);

		// A failure to create the database is only printed, and the screen still builds.
		try {
			dbAdapters.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_realestate));

		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		CustomList adapter = new CustomList(MainActivity.this,titleId,imageId);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		
		// Extras are present only when this screen is opened to show a detail. Without extras the
		// content frame starts empty until a drawer item is picked. A re-created activity gets its
		// screens back from savedInstanceState instead.
		if(b!=null && savedInstanceState == null){
			
			mode = b.getInt("mode");
			areaID = b.getString("areaID");
			childID = b.getString("childID");
			parentID = b.getString("parentID");
			propertyID = b.getString("propertyID");
			newsID = b.getString("newsID");
			typeID = b.getString("typeID");
			pNAME = b.getString("parentNAME");
			cNAME = b.getString("childNAME");
			aNAME = b.getString("areaNAME");
			
			// Repacks the extras for the detail fragment. The area name moves from key areaNAME to
			// aNAME, while pNAME and cNAME stay in fields only.
			bundle = new Bundle();
			bundle.putInt("mode", mode);
			bundle.putString("areaID",areaID);
			bundle.putString("aNAME",aNAME);
			bundle.putString("childID",childID);
			bundle.putString("parentID",parentID);
			bundle.putString("propertyID",propertyID);
			bundle.putString("newsID",newsID);
			bundle.putString("typeID",typeID);
			Log.d(MainActivity.class.getSimpleName(), "Fragment Detail called from MainActivity...");
			Fragment f = new Fragment_Details(this);
			f.setArguments(bundle);
			// Goes on the back stack like every other screen, so pressing back from it empties the
			// stack and finishes the activity.
			replaceFragment(f);
		
		}

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
								supportInvalidateOptionsMenu(); // creates call to
																// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					public void onBackStackChanged() {
						// close the activity once the back stack is empty
						Log.d("MainActivity", "BackStack count::" + manager.getBackStackEntryCount());
						Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
						// Every fragment here is added with addToBackStack, so a count of 0 means
						// the first screen was popped. For example, with one entry, a back press
						// leaves 0 and the activity ends.
						int count = manager.getBackStackEntryCount();
						if (count == 0)
						finish();
						else
						if(f != null)
							updateTitleAndDrawer (f);
					}

					
				});

	}

	// Sets only the action bar title, and only for the four drawer fragments; other fragments,
	// such as the detail screen, leave the title unchanged. Matching is by exact class name, so
	// subclasses do not match.
	private void updateTitleAndDrawer(Fragment fragment) {
		String fragClassName = fragment.getClass().getName();
		
		
		
		if( fragClassName.equals( Fragment_Area.class.getName() ) ) {
			getSupportActionBar().setTitle( "Area" );
		} else if( fragClassName.equals( Fragment_Favourite.class.getName() ) ) {
			getSupportActionBar().setTitle( "Favourite" );
		} else if( fragClassName.equals( Fragment_Notes.class.getName() )) {
			getSupportActionBar().setTitle( "Notes" );
		} else if( fragClassName.equals( Fragment_Featured.class.getName() ) ) {
			getSupportActionBar().setTitle( "Featured" );
		}
	}
	
	
	// Lets other screens show a fragment in the content frame and, like replaceFragment, pushes it
	// onto the back stack. The logged count may not include this transaction yet, because commit
	// runs later.
	public void fragment_with_parameter(Fragment fragment) {

		manager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
		Log.d("MainActivity", "BackStack count::" + manager.getBackStackEntryCount());
	}
	// Held in a static field, so it outlives this activity instance, and a later call replaces the
	// earlier listener.
	public static void setBackPressListener(
			BackPressListener listener) {
		backPressListener = listener;
	}

	// Position is the drawer row index in titleId: 0 categories, 1 area, 2 favourite, 3 notes, 4
	// featured, 5 sync.
	private void selectItem(int position) {
		Fragment frag_area = new Fragment_Area(this);
		Fragment frag_favourite = new Fragment_Favourite(this);
		Fragment frag_notes = new Fragment_Notes(this);
		Fragment frag_featured = new Fragment_Featured(this);
		
		if (position == 0) {
			// Categories use a separate activity: CLEAR_TOP plus finish drops this screen, and
			// fromMainActivity is passed as true.
			Intent in = new Intent(this, Category.class);
			in.putExtra("fromMainActivity", true);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();

		} else if (position == 1) {
			replaceFragment(frag_area);

		} else if (position == 2) {
			replaceFragment(frag_favourite);
			
			
		} else if (position == 3) {
			replaceFragment(frag_notes);
		}else if (position == 4) {
			replaceFragment(frag_featured);
		}else if (position == 5) {
			
			
				isInternet = new InternetStatus().isInternetOn(this);
				// The five tables are emptied and refilled in onPostExecute, and only when the
				// download came back whole with a non-empty area list.
				if (isInternet == true) {
					new MyAsyncUpdate().execute();
					
				} else {
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(this, "Real Classifieds App","Sorry, There is no internet connection available.", true);

				}
			
		}

		// update selected item, then close the drawer
		mDrawerList.setItemChecked(position, true);
		// Runs for every position, including 0 after finish has already been called.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	// Every swap is added to the back stack, and the back-stack listener relies on this to finish
	// the activity once all entries are popped.
	private void replaceFragment(Fragment fragment) {
		manager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		switch (item.getItemId()) {
		// The home button opens or closes the drawer instead of navigating up; super is still
		// called for this item and every other one.
		case android.R.id.home:
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawers();
			} else {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			
			
			
			// Pops down to the bottom entry, not to zero, so the listener never finishes the
			// activity here. After selectItem adds the new screen, the stack holds two entries;
			// for example, 3 entries become 1, then 2 after the swap.
			while(manager.getBackStackEntryCount()>1){
			    Log.d("main Activity", "pop BackStack");
			    manager.popBackStackImmediate();
			}
			selectItem(position);
		}
	}

	
	// Builds each drawer row from the title and icon at the same position in the two parallel
	// arrays.
	public class CustomList extends ArrayAdapter<String>{
    	private final Activity context;
    	private final String[] titleId;
    	private final Integer[] imageId;
    	public CustomList(Activity context,
    		    String[] titleId, Integer[] imageId) {
    		super(context, R.layout.drawer_list_item, titleId);
    		this.context = context;
    		this.titleId = titleId;
    		this.imageId = imageId;
    		
    	}
    	@Override
    	public View getView(int position, View view, ViewGroup parent) {
    		// A new row is inflated on every call, and the recycled view passed in is ignored.
    		View rowView = context.getLayoutInflater().inflate(R.layout.drawer_list_item, null, true);
    		TextView txtTitle = (TextView) rowView.findViewById(R.id.text1);
    		ImageView imageView = (ImageView) rowView.findViewById(R.id.image1);
    		
    		txtTitle.setText(titleId[position]);
    	
    		imageView.setImageResource(imageId[position]);
    		return rowView;
    	}
    }
	
	// Downloads areas, newspapers and property types, then writes them to the local database on
	// the UI thread. A failed request or reply, or an empty area list, fails the sync.
	public class MyAsyncUpdate extends AsyncTask<Void, Void, ArrayList<Bean_category>> {
		ArrayList<Bean_category> bean_category;
		ArrayList<Bean_newspaper> bean_newspaper;
		ArrayList<Bean_property_type> bean_property_type;

		@Override
		protected void onPreExecute() {
			// ProgressDialog.show creates and displays the dialog, which stays up until
			// onPostExecute dismisses it.
			prog = ProgressDialog.show(MainActivity.this, "Loading",
					"Please wait while downloading app data...");
			prog.show();
			super.onPreExecute();

		}

		@Override
		protected ArrayList<Bean_category> doInBackground(Void... params) {
			// Any failure in this block ends all parsing and returns null.
			try {
				// The three requests run one after another on this background thread, and each can
				// take up to RestClient's connect and read timeouts.
				String area_result = RestClient.parseJSON(getResources()
						.getString(R.string.webservice)
						+ "srvc_Area.php?dbname="+getResources().getString(R.string.db_name));
				
				String area_news_paper = RestClient.parseJSON(getResources()
						.getString(R.string.webservice)
						+ "srvc_CategoryNews.php?dbname="+getResources().getString(R.string.db_name));
				
				String property_type = RestClient.parseJSON(getResources()
						.getString(R.string.webservice)
						+ "srvc_CategoryProperty.php?dbname="+getResources().getString(R.string.db_name));
				// Only the newspaper and property replies are required here; a null area reply
				// instead leaves bean_category empty, which onPostExecute treats as failure.
				if (area_news_paper == null || property_type == null)
					return null;

				bean_category = new ArrayList<Bean_category>();

				System.out.println("My Result:" + area_result);
				
				
				if (area_result != null
						&& !area_result.equals("No Records Found")) {
					System.out.println("Parse Result Is  :- " + area_result);

					// The reply must be JSON array text. Wrapping it as {"array":...} and reading
					// it back yields the array, so [{...},{...}] gives a JSONArray of length 2;
					// invalid JSON throws and ends the whole parse.
					String resultBusiness = "{\"array\":" + area_result + "}";
					JSONObject obj = new JSONObject(resultBusiness);
					String strBusinesses = obj.getString("array");
					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						// A bad element is printed and skipped, so one malformed record does not
						// drop the rest of the list.
						try {
							Bean_category mrbeansData = new Bean_category();
							JSONObject categoryobject = jaryBusiness.getJSONObject(i);
							ClassUtils.objectMapping(mrbeansData,	categoryobject);
							bean_category.add(mrbeansData);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// Reset on each run; onPostExecute reads this list directly from the field, not
				// through result.
				bean_newspaper = new ArrayList<Bean_newspaper>();
				
				System.out.println("My Result:" + area_news_paper);
				
				if (area_news_paper != null
						&& !area_news_paper.equals("No Records Found")) {
					System.out.println("Parse Result Is  :- " + area_news_paper);

					String resultBusiness = "{\"array\":" + area_news_paper + "}";
					JSONObject obj = new JSONObject(resultBusiness);
					String strBusinesses = obj.getString("array");
					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						try {
							Bean_newspaper mrbeansData = new Bean_newspaper();
							JSONObject categoryobject = jaryBusiness.getJSONObject(i);
							ClassUtils.objectMapping(mrbeansData,	categoryobject);
							bean_newspaper.add(mrbeansData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				bean_property_type = new ArrayList<Bean_property_type>();
				
				System.out.println("My Result:" + property_type);
				
				if (property_type != null
						&& !property_type.equals("No Records Found")) {
					System.out.println("Parse Result Is  :- " + property_type);

					String resultBusiness = "{\"array\":" + property_type + "}";
					JSONObject obj = new JSONObject(resultBusiness);
					String strBusinesses = obj.getString("array");
					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						try {
							Bean_property_type mrbeansData = new Bean_property_type();
							JSONObject categoryobject = jaryBusiness.getJSONObject(i);
							ClassUtils.objectMapping(mrbeansData,	categoryobject);
							bean_property_type.add(mrbeansData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A list that failed to arrive fails the whole sync, and the tables stay as they were.
				bean_category = null;
			}

			// Only the area list is returned; the other two lists reach onPostExecute through the
			// task's fields.
			return bean_category;

		}

		@Override
		protected void onPostExecute(final ArrayList<Bean_category> result) {
			super.onPostExecute(result);
			
			// An empty area list counts as failure, so nothing is deleted and the tables keep
			// their rows.
			if (result == null || result.size() == 0) {
				AlertDialogManager alert = new AlertDialogManager();
				alert.showAlertDialog(MainActivity.this, "Real Classifieds App", "Sorry, Property not found!!!", true);
			} else {
				// Delete all records
				dbAdapters.openDataBase();
				dbAdapters.delete_allrecords("tbl_category");
				dbAdapters.delete_allrecords("tbl_favourite");
				dbAdapters.delete_allrecords("tbl_news");
				dbAdapters.delete_allrecords("tbl_notes");
				dbAdapters.delete_allrecords("tbl_type");

				// Each table's inserts have their own try, so an error stops only the rest of that
				// table's rows, and rows already inserted stay.
				try {

					for (Bean_category bean : bean_category) {
						System.out.println("Category id " + bean.id);
						System.out.println("Category name " + bean.name);

						Get_Set_Category cat_getset = new Get_Set_Category();
						cat_getset.setId(bean.id);
						cat_getset.setName(bean.name);
						cat_getset.setParent(bean.parent);
						cat_getset.setShortcode(bean.shortcode);
						cat_getset.setDisplay(bean.display);
						cat_getset.setFlgupdate(bean.flgupdate);
						cat_getset.setUpdate_date(bean.update_date);
						long rowid = dbAdapters.Insert_Category(cat_getset);
						
						System.out.println("Row inserted at:" + rowid);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {

					for (Bean_newspaper bean : bean_newspaper) {
						System.out.println("Newspaper id " + bean.news_id);
						System.out.println("Newspaper name " + bean.news_paper_title);

						Get_Set_Newspaper cat_getset = new Get_Set_Newspaper();
						cat_getset.setNews_id(bean.news_id);
						cat_getset.setNews_paper_title(bean.news_paper_title);
						cat_getset.setNews_description(bean.news_description);
						long rowid = dbAdapters.Insert_Newspaper(cat_getset);
						
						System.out.println("Row inserted at:" + rowid);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				try {

					for (Bean_property_type bean : bean_property_type) {
						System.out.println("Property type id " + bean.id);
						System.out.println("Property type name " + bean.name);

						Get_Set_PropertyType cat_getset = new Get_Set_PropertyType();
						cat_getset.setId(bean.id);
						cat_getset.setName(bean.name);
						cat_getset.setDescription(bean.description);
						long rowid = dbAdapters.Insert_Property_Type(cat_getset);
						
						System.out.println("Row inserted at:" + rowid);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// Records a sync under the name real; the returned id is only logged.
				long id=dbAdapters.Update_sync("real");
				
				System.out.println("Sync_info updated name " + id);
				
				
				
				// Closed before selectItem(0) starts the Category activity and finishes this one.
				dbAdapters.close();
				selectItem(0);
			}

			// Dismissed on both paths, after the failure alert or after the rewrite.
			prog.dismiss();

		}
	}

	
}
