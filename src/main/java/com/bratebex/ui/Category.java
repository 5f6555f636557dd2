/*
 * Lets the user pick a state, city and area plus an optional property type, transaction type and
 * newspaper, then stores the choice in shared preferences and opens MainActivity with the same
 * values as extras. On start it calls createDataBase, and if the device is online and select_sync
 * reads "none" it runs MyAsyncTask, which downloads the lists into the local database. Unless the
 * intent sets fromMainActivity, a saved location skips this screen at once. Each tap builds
 * parallel name and id lists from the database and starts Temp for a result, and onActivityResult
 * writes the picked id and name back into the fields. The shared database helper is opened and
 * closed around each use.
 */
package com.bratebex.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.bratebex.bean.Bean_category;
import com.bratebex.bean.Bean_newspaper;
import com.bratebex.bean.Bean_property_type;
import com.bratebex.get_set.Get_Set_Category;
import com.bratebex.get_set.Get_Set_Newspaper;
import com.bratebex.get_set.Get_Set_PropertyType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for choosing search filters; its selection fields are plain strings where null or ""
 * means no location picked and "-1" means no optional filter picked.
 */
@SuppressLint({ "ViewHolder", "SdCardPath" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Category extends SherlockActivity implements View.OnClickListener {
	// Each picker is started with its own request code so onActivityResult can tell which field
	// the returned Id and Name belong to.
	private static final int REQUEST_CODE_STATE = 1;
	private static final int REQUEST_CODE_CITY = 2;
	private static final int REQUEST_CODE_AREA = 3;
	private static final int REQUEST_CODE_PROPERTY_TYPE = 4;
	private static final int REQUEST_CODE_TRANSACTION_TYPE = 5;
	private static final int REQUEST_CODE_NEWS = 6;
	private TextView tvState, tvCity, tvArea, tvTransactionType, tvNewspaper,
			tvPropertyType;
	private Button btnNext;
	// Shared helper from getDBAdapterInstance, used by onCreate, onClick, select, the download
	// task and onDestroy.
	private DatabaseHelper dbAdapters;
	private DatabaseHelper mDbHelper;
	private static int version_val = 1;
	private SharedPreferences sh_Pref;
	private SharedPreferences.Editor toEdit;

	private String StateName, CityName, AreaName, StateId, CityId, AreaID,
			NewsName, PropertyTypeName;
	// "-1" is sent on as is when the user picks no newspaper; the property and transaction ids
	// below use the same convention.
	private String NewsID = "-1";
	private String PropertyTypeId = "-1";
	private String TransactionId = "-1";
	// Starts as "" so callNext can tell that no transaction type was picked; only the name comes
	// back from Temp, and callNext derives the id from it.
	private String TransactionName = "";
	private Boolean isInternet = false;
	// Held on the activity so the download task can show the dialog before the work and dismiss it
	// afterwards.
	private ProgressDialog prog;
	private String TAG = Category.class.getSimpleName(),sync_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);
		// Same preference file that callNext writes and callByPass reads, so a saved selection
		// survives restarts.
		sh_Pref = getSharedPreferences("Real Credentials", MODE_PRIVATE);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.ab_solid_realestate));
		getSupportActionBar().setTitle("Real Classifieds");
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		// Allows disk and network work on the main thread for this activity.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		mDbHelper = new DatabaseHelper(this, "Database.sqlite", null,
				version_val);
		dbAdapters = DatabaseHelper.getDBAdapterInstance(this);

		try {
			dbAdapters.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		tvState = (TextView) findViewById(R.id.tvState);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvArea = (TextView) findViewById(R.id.tvArea);
		tvTransactionType = (TextView) findViewById(R.id.tvTransactionType);
		tvNewspaper = (TextView) findViewById(R.id.tvNewspaper);
		tvPropertyType = (TextView) findViewById(R.id.tvPropertyType);
		btnNext = (Button) findViewById(R.id.btnGO);
		select();
		tvState.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvArea.setOnClickListener(this);
		tvTransactionType.setOnClickListener(this);
		tvPropertyType.setOnClickListener(this);
		tvNewspaper.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		// Opened only for the sync check below and closed again once the decision is made.
		dbAdapters.openDataBase();
		InternetStatus status = new InternetStatus();
		isInternet = status.isInternetOn(this);
		if (isInternet) {
			System.out.println("Sync Status:" + dbAdapters.select_sync().toString());
			// "none" is read as "lists not downloaded yet"; after a successful download the task
			// calls Update_sync("real"), so the download runs only while the record still reads
			// "none".
			if (dbAdapters.select_sync().toString().equals("none"))
			new MyAsyncTask().execute();
			else{
			sync_name = dbAdapters.select_sync().toString();
			select();
			}
		} else {
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(Category.this, "Real Classifieds App",
					"Sorry, There is no internet connection available.", true);
		}

		dbAdapters.close();
		
		
		// MainActivity can send the user back here with this flag set so they can change the
		// filters; without it a saved location jumps straight on.
		boolean fromMainActivity = getIntent().getBooleanExtra(
				"fromMainActivity", false);
		if (fromMainActivity == false)
			callByPass();

	}

	@Override
	public void onClick(View v) {
		// Opened for every tap, even taps that need no data, and closed after the switch.
		dbAdapters.openDataBase();

		switch (v.getId()) {
		case R.id.tvState:
			// Names and ids are added at the same index, so position k in NameArray and IdArray
			// describe the same row and Temp can return the matching pair.
			ArrayList<String> storeState = new ArrayList<String>();
			ArrayList<String> storeStateID = new ArrayList<String>();
			ArrayList<Get_Set_Category> arrState = dbAdapters.Select_State();
			for (int i = 0; i < arrState.size(); i++) {
				storeState.add(arrState.get(i).getName().toString());
				storeStateID.add(arrState.get(i).getId().toString());
			}

			Intent intent = new Intent(Category.this, Temp.class);
			intent.putExtra("Name", "State");
			intent.putStringArrayListExtra("NameArray", storeState);
			intent.putStringArrayListExtra("IdArray", storeStateID);
			startActivityForResult(intent, REQUEST_CODE_STATE);
			break;

		case R.id.tvCity:
			// City needs a state and area needs a city. Since choosing a state clears city and
			// area, the ids always form one chain. callByPass leaves them "" when nothing was saved.
			if (StateId != null && !StateId.equals("")) {
				ArrayList<String> storeCity = new ArrayList<String>();
				ArrayList<String> storeCityID = new ArrayList<String>();
				ArrayList<Get_Set_Category> arrCity = dbAdapters.Select_City(StateId);
				for (int i = 0; i < arrCity.size(); i++) {
					storeCity.add(arrCity.get(i).getName().toString());
					storeCityID.add(arrCity.get(i).getId().toString());
				}

				Intent intent1 = new Intent(Category.this, Temp.class);
				intent1.putExtra("Name", "City");
				intent1.putStringArrayListExtra("NameArray", storeCity);
				intent1.putStringArrayListExtra("IdArray", storeCityID);
				startActivityForResult(intent1, REQUEST_CODE_CITY);
			} else {
				Toast.makeText(Category.this, "First Select the State !",
						2000).show();
			}

			break;

		case R.id.tvArea:
			if (CityId != null && !CityId.equals("")) {

				ArrayList<String> storeArea = new ArrayList<String>();
				ArrayList<String> storeAreaID = new ArrayList<String>();
				ArrayList<Get_Set_Category> arrArea = dbAdapters.Select_Area(CityId);
				for (int i = 0; i < arrArea.size(); i++) {
					storeArea.add(arrArea.get(i).getName().toString());
					storeAreaID.add(arrArea.get(i).getId().toString());
				}

				Intent intent2 = new Intent(Category.this, Temp.class);
				intent2.putExtra("Name", "Area");
				intent2.putStringArrayListExtra("NameArray", storeArea);
				intent2.putStringArrayListExtra("IdArray", storeAreaID);
				startActivityForResult(intent2, REQUEST_CODE_AREA);

			} else {
				Toast.makeText(Category.this, "First Select the City !", 2000)
						.show();
			}

			break;

		case R.id.tvPropertyType:
			ArrayList<String> storePropertyType = new ArrayList<String>();
			ArrayList<String> storePropertyTypeID = new ArrayList<String>();
			ArrayList<Get_Set_PropertyType> arrPropertyType = dbAdapters.Select_PropertyType();
			for (int i = 0; i < arrPropertyType.size(); i++) {
				storePropertyType.add(arrPropertyType.get(i).getName()
						.toString());
				storePropertyTypeID
						.add(arrPropertyType.get(i).getId().toString());
			}

			Intent intent3 = new Intent(Category.this, Temp.class);
			intent3.putExtra("Name", "Property Type");
			intent3.putStringArrayListExtra("NameArray", storePropertyType);
			intent3.putStringArrayListExtra("IdArray", storePropertyTypeID);
			startActivityForResult(intent3, REQUEST_CODE_PROPERTY_TYPE);

			break;

		case R.id.tvTransactionType:
			// Sends no lists: Temp is given only the title for this picker, and only a Name is
			// read back.
			Intent intent31 = new Intent(Category.this, Temp.class);
			intent31.putExtra("Name", "Transaction Type");
			startActivityForResult(intent31, REQUEST_CODE_TRANSACTION_TYPE);
			break;

		case R.id.tvNewspaper:
			ArrayList<String> storeNews = new ArrayList<String>();
			ArrayList<String> storeNewsID = new ArrayList<String>();
			ArrayList<Get_Set_Newspaper> arrNews = dbAdapters.Select_Newspaper();
			for (int i = 0; i < arrNews.size(); i++) {
				storeNews.add(arrNews.get(i).getNews_paper_title().toString());
				storeNewsID.add(arrNews.get(i).getNews_id().toString());
			}

			Intent intent4 = new Intent(Category.this, Temp.class);
			intent4.putExtra("Name", "Newspaper");
			intent4.putStringArrayListExtra("NameArray", storeNews);
			intent4.putStringArrayListExtra("IdArray", storeNewsID);
			startActivityForResult(intent4, REQUEST_CODE_NEWS);

			break;

		case R.id.btnGO:
			callNext();
			break;

		default:
			break;
		}
		
		// Runs after every case, including the toast paths and unknown views, not only when a new
		// screen opens.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		dbAdapters.close();

	}

	/**
	 * Perform action on Next button click
	 * */
	private void callNext() {
		// Moves on only when a city and an area are chosen; the state is not checked again here.
		Log.d(TAG, "Next Here");
		if (CityId != null && AreaID != null && !CityId.equals("")
				&& !AreaID.equals("")) {

			// "Residential" in any case gives "0" and any other choice "1"; with no choice ("") it
			// stays "-1".
			if (TransactionName.equalsIgnoreCase("Residential")){
				TransactionId="0";
			}
			else if (!TransactionName.equals("")){
				TransactionId="1";
			}
			
			// The keys written here are the ones callByPass reads, so the next launch can skip
			// this screen with the same filters.
			toEdit = sh_Pref.edit();
			// mode 1 is written to preferences and sent as an extra alongside the ids.
			toEdit.putInt("mode", 1);
			toEdit.putString("areaID", AreaID);
			toEdit.putString("childID", CityId);
			toEdit.putString("parentID", StateId);
			toEdit.putString("propertyID", PropertyTypeId);
			toEdit.putString("newsID", NewsID);
			toEdit.putString("typeID", TransactionId);
			toEdit.putString("parentNAME", StateName);
			toEdit.putString("childNAME", CityName);
			toEdit.putString("areaNAME", AreaName);
			toEdit.commit();

			Log.d("areaID", AreaID);
			Log.d("childID", CityId);
			Log.d("parentID", StateId);
			Log.d("propertyID", PropertyTypeId);
			Log.d("newsID", NewsID);
			Log.d("typeID", TransactionId);
			Log.d("parentNAME", StateName);
			Log.d("childNAME", CityName);
			Log.d("areaNAME", AreaName);

			Intent i = new Intent(Category.this, MainActivity.class);
			i.putExtra("mode", 1);
			i.putExtra("areaID", AreaID);
			i.putExtra("childID", CityId);
			i.putExtra("parentID", StateId);
			i.putExtra("propertyID", PropertyTypeId);
			i.putExtra("newsID", NewsID);
			i.putExtra("typeID", TransactionId);
			i.putExtra("parentNAME", StateName);
			i.putExtra("childNAME", CityName);
			i.putExtra("areaNAME", AreaName);
			startActivity(i);
			// Finishing removes this screen from the back stack, so going back from MainActivity
			// does not return here.
			finish();
		} else {
			Toast.makeText(Category.this,
					"First Select State,City and Area!!", 2000).show();
		}
	}

	/** Perform By Pass of the activity **/
	private void callByPass() {
		// Location ids default to "" so the check below fails when nothing was saved, while the
		// optional filters default to "-1", their "not chosen" value.
		AreaID = sh_Pref.getString("areaID", "");
		CityId = sh_Pref.getString("childID", "");
		StateId = sh_Pref.getString("parentID", "");
		PropertyTypeId = sh_Pref.getString("propertyID", "-1");
		NewsID = sh_Pref.getString("newsID", "-1");
		TransactionId = sh_Pref.getString("typeID", "-1");
		StateName = sh_Pref.getString("parentNAME", "");
		CityName = sh_Pref.getString("childNAME", "");
		AreaName = sh_Pref.getString("areaNAME", "");

		Log.d("areaID", AreaID);
		Log.d("childID", CityId);
		Log.d("parentID", StateId);
		Log.d("propertyID", PropertyTypeId);
		Log.d("newsID", NewsID);
		Log.d("typeID", TransactionId);
		Log.d("parentNAME", StateName);
		Log.d("childNAME", CityName);
		Log.d("areaNAME", AreaName);

		// All three location ids must be present; for example, areaID "12" with childID "" leaves
		// the user on this screen with the fields loaded from preferences.
		if (!CityId.equals("") && !AreaID.equals("") && !StateId.equals("")) {

			Intent i = new Intent(Category.this, MainActivity.class);
			i.putExtra("mode", 1);
			i.putExtra("areaID", AreaID);
			i.putExtra("childID", CityId);
			i.putExtra("parentID", StateId);
			i.putExtra("propertyID", PropertyTypeId);
			i.putExtra("newsID", NewsID);
			i.putExtra("typeID", TransactionId);
			i.putExtra("parentNAME", StateName);
			i.putExtra("childNAME", CityName);
			i.putExtra("areaNAME", AreaName);
			startActivity(i);
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing, so the fields keep their previous choice.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REQUEST_CODE_STATE:
				StateId = data.getStringExtra("Id");
				StateName = data.getStringExtra("Name");
				// Clearing city and area, and resetting their labels, stops a city from one state
				// being kept after the state changes.
				CityId = null;
				CityName = null;
				AreaID = null;
				AreaName = null;
				tvState.setText(StateName);
				tvCity.setText("Select City");
				tvArea.setText("Select Area");
				break;

			case REQUEST_CODE_CITY:
				CityId = data.getStringExtra("Id");
				CityName = data.getStringExtra("Name");
				// A new city drops the area for the same reason, but keeps the state.
				AreaID = null;
				AreaName = null;
				tvCity.setText(CityName);
				tvArea.setText("Select Area");

				break;

			case REQUEST_CODE_AREA:
				AreaID = data.getStringExtra("Id");
				AreaName = data.getStringExtra("Name");
				tvArea.setText(AreaName);
				break;

			case REQUEST_CODE_PROPERTY_TYPE:
				PropertyTypeId = data.getStringExtra("Id");
				PropertyTypeName = data.getStringExtra("Name");
				tvPropertyType.setText(PropertyTypeName);
				break;

			case REQUEST_CODE_TRANSACTION_TYPE:
				// Only the label is stored; callNext turns it into "0", "1" or leaves the current
				// id.
				TransactionName = data.getStringExtra("Name");
				tvTransactionType.setText(TransactionName);
				break;

			case REQUEST_CODE_NEWS:
				NewsID = data.getStringExtra("Id");
				NewsName = data.getStringExtra("Name");
				tvNewspaper.setText(NewsName);
				break;
			}

		}
	}

	// Downloads the area, newspaper and property-type lists, stores them in the local database and
	// marks the sync as done. A failed request or reply, or an empty area list, stores nothing.
	private class MyAsyncTask extends
			AsyncTask<Void, Void, ArrayList<Bean_category>> {

		/**
		 * Filled in doInBackground on the worker thread and read in onPostExecute, which runs on
		 * the UI thread after it.
		 */
		ArrayList<Bean_category> bean_category;
		ArrayList<Bean_newspaper> bean_newspaper;
		ArrayList<Bean_property_type> bean_property_type;

		@Override
		protected void onPreExecute() {
			// Shown before the three requests start and dismissed at the end of onPostExecute in
			// both branches.
			prog = ProgressDialog.show(Category.this, "Loading",
					"Please wait while downloading app data...");
			prog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Bean_category> doInBackground(Void... params) {

			try {

				// Each URL is the webservice base string, a script name and the db_name resource
				// as the dbname query value.
				String area_result = RestClient
						.parseJSON(getResources().getString(R.string.webservice)
								+ "srvc_Area.php?dbname="
								+ getResources().getString(R.string.db_name));

				String area_news_paper = RestClient
						.parseJSON(getResources().getString(R.string.webservice)
								+ "srvc_CategoryNews.php?dbname="
								+ getResources().getString(R.string.db_name));

				String property_type = RestClient
						.parseJSON(getResources().getString(R.string.webservice)
								+ "srvc_CategoryProperty.php?dbname="
								+ getResources().getString(R.string.db_name));
				// A missing newspaper or property reply returns null, which makes onPostExecute
				// show the alert; a missing area reply instead leaves the area list empty, with
				// the same result.
				if (area_news_paper == null || property_type == null)
					return null;

				bean_category = new ArrayList<Bean_category>();

				System.out.println("My Result:" + area_result);
				// "No Records Found" is compared exactly; any other reply is parsed as a JSON
				// array.
				if (area_result != null
						&& !area_result.equals("No Records Found")) {
					System.out.println("Parse Result Is  :- " + area_result);
					// The reply is a bare array, so it is wrapped as the value of "array" and
					// taken out again; for example [{"id":"1"}] becomes {"array":[{"id":"1"}]}
					// before being parsed as a JSONArray.
					String strBusinesses = "{\"array\":" + area_result + "}";
					JSONObject jObjBusinesses;

					jObjBusinesses = new JSONObject(strBusinesses);

					strBusinesses = jObjBusinesses.getString("array");

					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						// Catching per item means one item that cannot be mapped is skipped while
						// the rest of the list is kept.
						try {

							Bean_category mrbeansData = new Bean_category();
							// Passes a new bean and the item to ClassUtils.objectMapping, then
							// keeps the bean.
							ClassUtils.objectMapping(mrbeansData,
									jaryBusiness.getJSONObject(i));

							bean_category.add(mrbeansData);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				bean_newspaper = new ArrayList<Bean_newspaper>();

				System.out.println("My Result:" + area_news_paper);

				if (area_news_paper != null
						&& !area_news_paper.equals("No Records Found")) {
					System.out
							.println("Parse Result Is  :- " + area_news_paper);
					String strBusinesses = "{\"array\":"
							+ area_news_paper + "}";
					JSONObject jObjBusinesses;

					jObjBusinesses = new JSONObject(strBusinesses);

					strBusinesses = jObjBusinesses.getString("array");

					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						try {

							Bean_newspaper mrbeansData = new Bean_newspaper();
							ClassUtils.objectMapping(mrbeansData,
									jaryBusiness.getJSONObject(i));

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
					String strBusinesses = "{\"array\":" + property_type + "}";
					JSONObject jObjBusinesses;

					jObjBusinesses = new JSONObject(strBusinesses);

					strBusinesses = jObjBusinesses.getString("array");

					JSONArray jaryBusiness = new JSONArray(strBusinesses);

					for (int i = 0; i < jaryBusiness.length(); i++) {
						try {

							Bean_property_type mrbeansData = new Bean_property_type();
							ClassUtils.objectMapping(mrbeansData,
									jaryBusiness.getJSONObject(i));

							bean_property_type.add(mrbeansData);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A list that failed to arrive fails the whole download, so it is tried again.
				bean_category = null;
			}
			// Only the area list is returned; the newspaper and property lists reach onPostExecute
			// through the fields.
			return bean_category;
		}

		@Override
		protected void onPostExecute(ArrayList<Bean_category> result) {
			super.onPostExecute(result);

			// Success is judged by the area list alone; empty newspaper or property lists still
			// lead to a full write and the sync mark.
			if (result != null && result.size() != 0) {

				dbAdapters.openDataBase();

				// Each list is written inside its own try, so an exception while inserting one
				// list stops only that list and the next ones are still written.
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
						System.out.println("Newspaper name "
								+ bean.news_paper_title);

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

// Marks the download as done even if some inserts above threw, so onCreate will not start it again
// while select_sync no longer reads "none".
long id = dbAdapters.Update_sync("real");
					System.out.println("Sync_info updated name " + id);
				dbAdapters.close();
						select();
			} else {
				AlertDialogManager alert = new AlertDialogManager();
				alert.showAlertDialog(Category.this, "Real Classifieds App",
						"Sorry, Property not found!!!", true);
			}
			prog.dismiss();
		}
	}

	// Opens and at once closes the shared database helper without reading anything.
	private void select() {
		dbAdapters.openDataBase();
		dbAdapters.close();

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// The null check covers a destroy that happens before onCreate assigned the helper.
		if (dbAdapters != null) {
			dbAdapters.close();

		}
	}
}
