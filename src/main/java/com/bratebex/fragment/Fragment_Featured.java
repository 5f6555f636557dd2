/*
 * Loads featured properties from a web service and lists their date and photo. onCreateView checks
 * connectivity and starts MyPropertyFeatured only when online; otherwise it shows an alert and the
 * list stays empty. The task posts filter values saved in shared preferences and reads the reply
 * on the UI thread as a JSON array. From that array it rebuilds Adapter_Featured using the date
 * list and an array of photo paths.
 */
package com.bratebex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratebex.adapter.Adapter_Featured;
import com.bratebex.ui.AlertDialogManager;
import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.InternetStatus;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;
import com.bratebex.ui.RestClientPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Featured extends Fragment {

	Adapter_Featured aFeatured;
	ListView listview;
	String mpFinalResult;
	ArrayList<String> storePropertyFeatured = new ArrayList<String>();
	ArrayList<String> storePropertyImage = new ArrayList<String>();
	ArrayList<String> storePropertyDate =  new ArrayList<String>();
	Boolean isInternet = false;
	private String[] mStrings = null;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private DatabaseHelper dbAdapters;
	static int version_val=1;
	MainActivity mContext; 

	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Featured() {
	}

	public Fragment_Featured(MainActivity context) {
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_featured, container, false);
		isInternet = new InternetStatus().isInternetOn(getActivity());
		if(isInternet==true){
			new MyPropertyFeatured().execute();
		}
		else
		{
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(getActivity(),"Real Classifieds App", "Sorry, There is no internet connection available.", true);  
		}
		listview = (ListView) rootView.findViewById(R.id.listFeatured);
		
		return rootView;
	}

	public class MyPropertyFeatured extends AsyncTask<Void, Void, String> {
		ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			prog = ProgressDialog.show(mContext, "Loading", "Please wait...");
			prog.show();
			// Clears the previous run's result and rows before a new request.
			mpFinalResult = null;
			storePropertyDate.clear();
			storePropertyImage.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The URL joins the webservice base string, the script name and the db_name resource
			// as a query parameter. The filters go in the POST body.
			String mFeatured = getResources().getString(R.string.webservice)+ "srvc_FeaturedProduct.php?dbname="+ getResources().getString(R.string.db_name);
			SharedPreferences sh_Pref = getActivity().getSharedPreferences("Real Credentials", Context.MODE_PRIVATE);				
			// mode is only logged and does not change the request.
			int mode = sh_Pref.getInt("mode",1);
			Log.d("mode featured", mode+"");
			// Each filter defaults to an empty string when it was never saved, so it is still
			// sent, just with no value.
			String areaID = sh_Pref.getString("areaID", "");
			String childID = sh_Pref.getString("childID","");
			String parentID = sh_Pref.getString("parentID","");
			String propertyID = sh_Pref.getString("propertyID", "");
			String newsID = sh_Pref.getString("newsID","");
			String typeID = sh_Pref.getString("typeID","");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("state",parentID));
			nameValuePairs.add(new BasicNameValuePair("city",childID));
			nameValuePairs.add(new BasicNameValuePair("area",areaID));
			nameValuePairs.add(new BasicNameValuePair("Property_type", propertyID));
			nameValuePairs.add(new BasicNameValuePair("newstype", newsID));	 
			nameValuePairs.add(new BasicNameValuePair("property_commerce_type", typeID));
			// Seven pairs are sent. property_featured is fixed at 1 and the other six come from
			// preferences.
			nameValuePairs.add(new BasicNameValuePair("property_featured","1"));
			mpFinalResult = RestClientPost.parseJSON(mFeatured, nameValuePairs);
			return mpFinalResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (prog.isShowing()) {
				prog.dismiss();
			}
			if (result != null) {
				try {
					Log.d("Final property result ", result);
					// The reply is wrapped as the value of an array key and read back out, so it
					// must be JSON array text. Any other text makes the JSONArray constructor
					// throw, and the outer catch leaves the list as it was. An empty array "[]"
					// adds no rows and shows no alert.
					JSONObject response = new JSONObject("{\"array\":"+ result+ "}");
					String strBusinesses = response.getString("array");
					JSONArray jaryBusiness = new JSONArray(strBusinesses);
					for (int i = 0; i < jaryBusiness.length(); i++) {
						try {
							JSONObject jResult = jaryBusiness.getJSONObject(i);
							// A missing property_date or property_photo_fullpath throws for that
							// element only. The inner catch skips it and the loop goes on to the
							// next one.
							String mPropertyDate = jResult.getString("property_date");
							String mPropertyPath = jResult.getString("property_photo_fullpath");
							storePropertyDate.add(mPropertyDate);
							storePropertyImage.add(mPropertyPath);
							// The adapter is rebuilt after each element is added, from the lists
							// so far. With three valid elements it is built three times, and the
							// last build shows all three rows.
							mStrings = new String[storePropertyImage.size()];
				            mStrings = storePropertyImage.toArray(mStrings);
							aFeatured = new Adapter_Featured (mContext,storePropertyDate,mStrings);
							listview.setAdapter(aFeatured);
							aFeatured.notifyDataSetChanged();	
							aFeatured.notifyDataSetInvalidated();							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null reply from parseJSON is treated as no properties found.
				AlertDialogManager alert = new AlertDialogManager();
				alert.showAlertDialog(mContext,"Real Classifieds App", "Sorry, Property not found!!!", true);  
			}
		}
	}

}
