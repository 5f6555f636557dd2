/*
 * Shows property listings fetched from a web service and lets the user narrow them through a
 * search dialog. onCreateView reads the area and filter IDs from the fragment arguments. On the
 * first pass with a connection it starts MyDetail to post them to srvc_ManageProperty.php;
 * otherwise it rebinds the list to the rows already held in temp. The search menu item opens a
 * dialog whose three spinners are filled from a fixed type list and from the property-type and
 * newspaper tables of the local database, and its Done button starts MyDone. Both tasks turn the
 * JSON array reply into Get_Set_Property rows for Adapter_Lasy and share the prog and
 * mpFinalResult fields.
 */
package com.bratebex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.bratebex.adapter.Adapter_Lasy;
import com.bratebex.bean.Bean_property;
import com.bratebex.get_set.Get_Set_Newspaper;
import com.bratebex.get_set.Get_Set_Property;
import com.bratebex.get_set.Get_Set_PropertyType;
import com.bratebex.ui.AlertDialogManager;
import com.bratebex.ui.ClassUtils;
import com.bratebex.ui.DatabaseHelper;
import com.bratebex.ui.InternetStatus;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;
import com.bratebex.ui.RestClientPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint check is silenced because the three spinner adapters inflate a new row on every getView
 * call instead of reusing convertView.
 */
@SuppressLint("ViewHolder")
public class Fragment_Details extends SherlockFragment {
	String TAG = Fragment_Details.class.getSimpleName();
	Adapter_Lasy ladapter;
	ListView listview;
	ProgressDialog prog;
	Bundle bundle;
	MainActivity mContext;
	/**
	 * Filled from the fragment arguments in onCreateView; areaID, childID, parentID, propertyID,
	 * newsID and typeID become MyDetail's six post parameters.
	 */
	String areaID, areaNM,areaNM1, propertyID, typeID, childID, newsID, parentID;
	Fragment_Details fd;
	/**
	 * Chooses only which argument key supplies the action bar title: "areaNM" for 0 and "aNAME"
	 * for any other value.
	 */
	int mode;
	/**
	 * Kept on this fragment, so the list outlives its view, and another listing's rows do not
	 * replace it. A recreated view with iscalled false shows these rows again without a new request.
	 */
	public ArrayList<Get_Set_Property> temp = new ArrayList<Get_Set_Property>();
	DatabaseHelper mDbHelper;
	DatabaseHelper dbAdapters;
	/**
	 * Database version passed to the DatabaseHelper constructor each time a menu item is selected.
	 */
	static int version_val = 1;
	ArrayList<String> storePropertyID = new ArrayList<String>();
	ArrayList<String> storePropertyDate = new ArrayList<String>();
	ArrayList<String> storePropertyName = new ArrayList<String>();
	ArrayList<String> storePropertyImage = new ArrayList<String>();
	ArrayList<String> storePropertyFeatured = new ArrayList<String>();
	ArrayList<Get_Set_PropertyType> arrPropertyType = new ArrayList<Get_Set_PropertyType>();
	ArrayList<String> storePropertyType = new ArrayList<String>();
	ArrayList<Get_Set_Newspaper> arrNews = new ArrayList<Get_Set_Newspaper>();
	ArrayList<String> storeNews = new ArrayList<String>();
	ArrayList<String> storeNewsID = new ArrayList<String>();
	String[] mStringNews, mStringType, mStringTypeID, mStringNewsID;
	String getPropertyType = "";
	/**
	 * Written by the spinner adapters while rows render, set again from the selections by the Done
	 * click, then read by MyDone as post parameters.
	 */
	String propertyIDs,typeIDs,newsIDs,mPropertyFeatured;
	private String[] mStrings = null;
	boolean iscalled=false;
	/**
	 * Shared by both tasks; MyDone resets it before its own request.
	 */
	String mpFinalResult;
	/**
	 * getArea, getCity and getState are read from shared preferences in MyDone.
	 */
	String getCity, getState, getArea, getType, getNewspaper;
	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Details() {
		iscalled = true;
	}

	/**
	 * iscalled starts true only in the constructors, so the first onCreateView that finds a
	 * connection runs MyDetail. Later view recreations on the same instance reuse temp.
	 */
	public Fragment_Details(MainActivity context) {
		mContext = context;
		iscalled=true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken from the host each time, so an instance built with the no-argument constructor
		// also gets a context; the cast requires the host activity to be a MainActivity.
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_detail, container,
				false);

		// Without this call the fragment's onCreateOptionsMenu is not invoked and the search item
		// never appears.
		setHasOptionsMenu(true);
		listview = (ListView) rootView.findViewById(R.id.listDetail);

		// With no arguments, the ID fields keep their earlier values (null on a new instance), the
		// title is left as is, and MyDetail still posts them.
		bundle = this.getArguments();
		if (bundle != null) {
			mode = bundle.getInt("mode");
			// Both branches read the same ID keys, so the request does not depend on mode.
			if (mode == 0) {
				areaID = bundle.getString("areaID");
				areaNM = bundle.getString("areaNM");
				childID = bundle.getString("childID");
				parentID = bundle.getString("parentID");
				propertyID = bundle.getString("propertyID");
				newsID = bundle.getString("newsID");
				typeID = bundle.getString("typeID");
				getSherlockActivity().getSupportActionBar().setTitle(areaNM);
			} else {
				areaID = bundle.getString("areaID");
				areaNM1 = bundle.getString("aNAME");
				childID = bundle.getString("childID");
				parentID = bundle.getString("parentID");
				propertyID = bundle.getString("propertyID");
				newsID = bundle.getString("newsID");
				typeID = bundle.getString("typeID");
				getSherlockActivity().getSupportActionBar().setTitle(areaNM1);
			}
		}
		Boolean isInternetPresent = false;
		InternetStatus cd = new InternetStatus();
		isInternetPresent = cd.isInternetOn(mContext);
		// check for Internet status
		if (isInternetPresent) {
			// Clearing the flag before starting the task means the next view recreation reuses
			// temp instead of posting again.
			if(iscalled){
				iscalled=false;
				new MyDetail().execute();
			}else{
				ladapter = new Adapter_Lasy(getActivity(), R.layout.detail_list,
						temp);
				listview.setAdapter(ladapter);
			}
		} else {
			// Internet Connection is not present
			AlertDialogManager alert = new AlertDialogManager();
			// Without a connection no task runs and the new list view gets no adapter.
			alert.showAlertDialog(mContext, "Real Classifieds App",
					"Sorry, There is no internet connection available.", true);
		}
		return rootView;
	}

	/**
	 * Loads the listings for the area and filters taken from the arguments, storing the rows in
	 * temp so later views can reuse them.
	 */
	public class MyDetail extends
			AsyncTask<Void, Void, ArrayList<Bean_property>> {

		/**
		 * Stays null if an exception is thrown before the list is created, for example while
		 * building the request; null is then returned and treated as no result.
		 */
		ArrayList<Bean_property> bean_property;

		@Override
		protected void onPreExecute() {

			// Stored in the shared prog field so onPostExecute can dismiss it.
			prog = ProgressDialog.show(getActivity(), "Loading",
					"Please wait...");
			prog.show();

			super.onPreExecute();

		}

		@Override
		protected ArrayList<Bean_property> doInBackground(
				Void... params) {
			try {
				
				// The endpoint is built from the webservice and db_name string resources, so
				// changing either resource redirects both tasks.
				String mProperty = getResources().getString(R.string.webservice)+ "srvc_ManageProperty.php?dbname="
						+getResources().getString(R.string.db_name);
				Log.d("Property result", mProperty);
				Log.d(TAG, "Mode value :: " +mode);
				if(mode == 0)
				{
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							6);
					nameValuePairs.add(new BasicNameValuePair("state",parentID));
					nameValuePairs.add(new BasicNameValuePair("city",childID));
					nameValuePairs.add(new BasicNameValuePair("area",areaID));
					nameValuePairs.add(new BasicNameValuePair("Property_type",propertyID));
					nameValuePairs.add(new BasicNameValuePair("newstype",newsID));
					nameValuePairs.add(new BasicNameValuePair("property_commerce_type",typeID));
					mpFinalResult = RestClientPost.parseJSON(mProperty,nameValuePairs);
	
					
				}else{
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
					nameValuePairs.add(new BasicNameValuePair("state",parentID));
					nameValuePairs.add(new BasicNameValuePair("city",childID));
					nameValuePairs.add(new BasicNameValuePair("area",areaID));
					nameValuePairs.add(new BasicNameValuePair("Property_type",propertyID));
					nameValuePairs.add(new BasicNameValuePair("newstype",newsID));
					nameValuePairs.add(new BasicNameValuePair("property_commerce_type",typeID));
					
					mpFinalResult = RestClientPost.parseJSON(mProperty,
							nameValuePairs);
				}
				
				
		        // Created empty before parsing, so a null reply or the "No Records Found" reply
		        // returns an empty list, which onPostExecute reports as not found.
		        bean_property = new ArrayList<Bean_property>();
				
				System.out.println("My Result:" + mpFinalResult);
				if (mpFinalResult != null) {
					// The sentinel reply is matched exactly, so any other text goes on to JSON
					// parsing.
					if (!mpFinalResult.equals("No Records Found")) {
						System.out.println("Parse Result Is  :- "
								+ mpFinalResult);

						// The reply is wrapped to read it back as array text. A reply
						// [{"property_id":"5"}] becomes {"array":[{"property_id":"5"}]}, and
						// getString returns [{"property_id":"5"}], which is then parsed as a
						// JSONArray.
						String strBusinesses = new JSONObject("{\"array\":"
								+ mpFinalResult + "}").getString("array");
						JSONArray jaryBusiness;

						jaryBusiness = new JSONArray(strBusinesses);

						bean_property = ClassUtils.parsingProperty(jaryBusiness);
					}
				}

			} catch (Exception e) {
				// Request and parse failures are only logged; the list built so far is still
				// returned.
				e.printStackTrace();
			}
			return bean_property;
		}

		@Override
		protected void onPostExecute(ArrayList<Bean_property> result) {

			super.onPostExecute(result);
			prog.dismiss();
			// Cleared before the result is checked, so a failed load leaves temp empty, and a
			// later view recreation shows an empty list.
			temp.clear();
			if (result != null && result.size() != 0) {
				try {
					// Copies eight fields from each bean into a display row; a failure part-way
					// keeps the rows already added, and they are still bound.
					for (Bean_property bean : bean_property) {
						Get_Set_Property cat_getset = new Get_Set_Property();

						cat_getset.setProperty_id(bean.property_id);
						cat_getset.setProperty_date(bean.property_date);
						cat_getset.setProperty_filename(bean.property_filename);
						cat_getset.setProperty_photo_fullpath(bean.property_photo_fullpath);
						cat_getset.setProperty_featured(bean.property_featured);
						cat_getset.setProperty_agent(bean.property_agent);
						cat_getset.setProperty_price(bean.property_price);
						cat_getset.setProperty_title(bean.property_title);

						temp.add(cat_getset);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// A new adapter over temp is created on each load instead of notifying the old
				// one.
				ladapter = new Adapter_Lasy(getActivity(),
						R.layout.detail_list, temp);
				listview.setAdapter(ladapter);

			} else {

				AlertDialogManager alert = new AlertDialogManager();
				alert.showAlertDialog(mContext, "Real Classifieds App",
						"Sorry, Property not found!!!", true);
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are only logged before the default handling.
		Log.d(TAG, "Request Code ::" + requestCode);
		Log.d(TAG, "Result Code ::" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Supplies the action_search item that onOptionsItemSelected handles.
		inflater.inflate(R.menu.action_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 // The helper is built and createDataBase is run for every menu item, before the item ID
		 // is checked.
		 mDbHelper=new DatabaseHelper(mContext,"Database.sqlite",null,version_val);
	     dbAdapters = DatabaseHelper.getDBAdapterInstance(mContext);
	     try {

	         // An IOException here is logged and the dialog is still built, so the later table
	         // reads depend on whatever database state already exists.
	         dbAdapters.createDataBase();

	     } catch (IOException e1) {

	         e1.printStackTrace();

	     }
	        
		int id = item.getItemId();
		if (id == R.id.action_search) {
			final Dialog dialog = new Dialog(mContext);

			dialog.setTitle("Search Classifieds");
			dialog.setContentView(R.layout.action_dialog);
			dialog.setCancelable(true);
			dialog.show();

			final Spinner spSTYPE = (Spinner) dialog.findViewById(R.id.spSType);
			final Spinner spSPROPERTY = (Spinner) dialog
					.findViewById(R.id.spSProperty);
			final Spinner spSNEWSPAPER = (Spinner) dialog
					.findViewById(R.id.spSNewspaper);
			final Button spSDONE = (Button) dialog.findViewById(R.id.btnSGO);

			
			//Type of Real Estate
	        ArrayList<String> storearrType = new ArrayList<String>();
	        storearrType.add("Select Type");
	        storearrType.add("Residential");
	        storearrType.add("Commercial");
	       

	        ArrayList<String> storearrTypeID = new ArrayList<String>();
	        storearrTypeID.add("-1");
	        storearrTypeID.add("0");
	        storearrTypeID.add("1");

	        MyType adapterType = new MyType(mContext,storearrType,storearrTypeID);
	        spSTYPE.setAdapter(adapterType);
			spSTYPE.setPrompt("Select Type");

			//Type of Properties
			dbAdapters.openDataBase();
			// A new local ID list is made per dialog, while the shared label list is cleared, so
			// the two stay the same length.
			ArrayList<String> storePropertyTypeID = new ArrayList<String>();
			arrPropertyType = dbAdapters.Select_PropertyType();


			storePropertyType.clear();
			storePropertyType.add("Select Property");
			// The "-1" prompt ID is what the Done check rejects as no choice.
			storePropertyTypeID.add("-1");
			
		    // Each table row adds one label and one ID at the same index, keeping both lists
		    // aligned for the Done lookup.
		    for(int i=0; i<arrPropertyType.size(); i++)
		    {
		    	storePropertyType.add(arrPropertyType.get(i).getName().toString());
		    	storePropertyTypeID.add(arrPropertyType.get(i).getId().toString());
		    }
		    
		    dbAdapters.close(); 
		 
		    
		    MyPropertyType adapterProperty = new MyPropertyType(mContext,storePropertyType,storePropertyTypeID);
		    spSPROPERTY.setAdapter(adapterProperty);
			spSPROPERTY.setPrompt("Select Property");
			
			//Newspaper
			dbAdapters.openDataBase();
			arrNews = dbAdapters.Select_Newspaper();


			// storeNews and storeNewsID are cleared before the prompt row is added again.
			storeNews.clear();
			storeNewsID.clear();
			storeNews.add("Select Newspaper");
			storeNewsID.add("-1");
			
		    for(int i=0; i<arrNews.size(); i++)
		    {
			    storeNews.add(arrNews.get(i).getNews_paper_title().toString());
			    storeNewsID.add(arrNews.get(i).getNews_id().toString());
		    }
		    
		    dbAdapters.close(); 
			
		    MyNewspaper adapterNewspaper = new MyNewspaper(mContext,storeNews,storeNewsID);
		    spSNEWSPAPER.setAdapter(adapterNewspaper);
		    spSNEWSPAPER.setPrompt("Select Newspaper");
		    
			//On Done Click
			spSDONE.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Boolean isInternetPresent = false;
					InternetStatus cd = new InternetStatus();
					isInternetPresent = cd.isInternetOn(mContext);
					// Looking up the selected positions replaces whatever IDs the adapters left
					// while rendering rows.
					typeIDs = storearrTypeID.get(spSTYPE.getSelectedItemPosition());
					propertyIDs = storePropertyTypeID.get(spSPROPERTY.getSelectedItemPosition());
					newsIDs = storeNewsID.get(spSNEWSPAPER.getSelectedItemPosition());
					// check for Internet status
					if (isInternetPresent) {
						// Only the first missing choice is reported, checked as type, then
						// property, then newspaper. With the type chosen and both other spinners
						// on their prompts, the toast asks for a property.
						if(typeIDs.equalsIgnoreCase("-1") || propertyIDs.equalsIgnoreCase("-1") || newsIDs.equalsIgnoreCase("-1"))
						{
							if(typeIDs.equalsIgnoreCase("-1"))
								Toast.makeText(mContext, "Please Select Type.", Toast.LENGTH_LONG).show();
							else if(propertyIDs.equalsIgnoreCase("-1"))
								Toast.makeText(mContext, "Please Select Property.", Toast.LENGTH_LONG).show();
							else
								Toast.makeText(mContext, "Please Select Newspaper.", Toast.LENGTH_LONG).show();
						}else{
							// The dialog closes only once a search starts; on a validation or
							// connection failure it stays open for another try.
							new MyDone().execute();
							dialog.dismiss();
						}
					} else {
						// Internet Connection is not present
						AlertDialogManager alert = new AlertDialogManager();
						alert.showAlertDialog(mContext, "Real Classifieds App",
								"Sorry, There is no internet connection available.", true);
					}
				}
			});
		}
		return super.onOptionsItemSelected(item);
	}

	
	
	/**
	 * Spinner adapter over a list of labels. Each getView call writes the ID of the rendered row
	 * into typeIDs; the Done click sets it again from the selected row before the check and MyDone
	 * read it.
	 */
	public class MyType extends BaseAdapter
	{
		Context c;
		/**
		 * type and typeID are parallel lists of labels and IDs.
		 */
		ArrayList<String> type, typeID;
		public MyType(Context c, ArrayList<String> type,ArrayList<String> typeID)
		{
			this.c = c;
			this.type = type;
			this.typeID = typeID;
		}
		
		@Override
		public int getCount() 
		{
			
			return type.size();
		} 

		@Override
		public Object getItem(int position)
		{
			
			return type.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			
			// Every row reports 0; row IDs are taken from the parallel ID list by position
			// instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// The context is cast to Activity to get an inflater, so this adapter needs an
			// Activity context.
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			convertView = inflater.inflate(R.layout.spinner_dialog,parent,false);
			
			TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
			textview.setText(type.get(position));			
			// The value left in typeIDs is the ID of the last row this adapter rendered, until the
			// Done click takes the selected row's.
			typeIDs = typeID.get(position);
		
			return convertView;
		}	
	}
	
	/**
	 * Works like MyType, for the property-type spinner, leaving the ID of each rendered row in
	 * propertyIDs.
	 */
	public class MyPropertyType extends BaseAdapter
	{
		Context c;
		ArrayList<String> propertyType, propertyTypeID;
		public MyPropertyType(Context c, ArrayList<String> propertyType,ArrayList<String> propertyTypeID)
		{
			this.c = c;
			this.propertyType = propertyType;
			this.propertyTypeID = propertyTypeID;
		}
		
		@Override
		public int getCount() 
		{
			
			return propertyType.size();
		} 

		@Override
		public Object getItem(int position)
		{
			
			return propertyType.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			convertView = inflater.inflate(R.layout.spinner_dialog,parent,false);
			
			TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
			textview.setText(propertyType.get(position));			
			propertyIDs = propertyTypeID.get(position);
		
			return convertView;
		}	
	}
	
	/**
	 * Works like MyType, for the newspaper spinner, leaving the ID of each rendered row in
	 * newsIDs.
	 */
	public class MyNewspaper extends BaseAdapter
	{
		Context c;
		ArrayList<String> news, newsID;
		public MyNewspaper(Context c, ArrayList<String> news,ArrayList<String> newsID)
		{
			this.c = c;
			this.news = news;
			this.newsID = newsID;
		}
		
		@Override
		public int getCount() 
		{
			
			return news.size();
		} 

		@Override
		public Object getItem(int position)
		{
			
			return news.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = ((Activity) c).getLayoutInflater();
			convertView = inflater.inflate(R.layout.spinner_dialog,parent,false);
			
			TextView textview = (TextView) convertView.findViewById(android.R.id.text1);
			textview.setText(news.get(position));			
			newsIDs = newsID.get(position);
		
			return convertView;
		}		
	}

	/**
	 * Runs the search with the dialog's filters, showing the results without storing them in temp.
	 */
	public class MyDone extends AsyncTask<Void, Void, ArrayList<Bean_property>> {

		ArrayList<Bean_property> bean_property;

		@Override
		protected void onPreExecute() {

			prog = ProgressDialog.show(getActivity(), "Loading",
					"Please wait...");
			prog.show();
			// Resetting the shared result stops MyDetail's reply from being logged or parsed if
			// this request throws first.
			mpFinalResult  = null;
			super.onPreExecute();

		}

		@Override
		protected ArrayList<Bean_property> doInBackground(
				Void... params) {
			try {
				String mPropertyDone = getResources().getString(R.string.webservice)+ "srvc_ManageProperty.php?dbname="
						+getResources().getString(R.string.db_name);
				// The area, city and state come from the "Real Credentials" preferences, not the
				// fragment arguments; a missing key is sent as an empty string.
				SharedPreferences sh_Pref = getActivity().getSharedPreferences("Real Credentials", Context.MODE_PRIVATE);
				getArea = sh_Pref.getString("areaID", "");
				getCity = sh_Pref.getString("childID", "");
				getState = sh_Pref.getString("parentID", "");
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
				nameValuePairs.add(new BasicNameValuePair("state",getState));
				nameValuePairs.add(new BasicNameValuePair("city",getCity));
				nameValuePairs.add(new BasicNameValuePair("area",getArea));
				// These three values come from the spinner selections made in the Done click.
				nameValuePairs.add(new BasicNameValuePair("Property_type",propertyIDs));
				nameValuePairs.add(new BasicNameValuePair("newstype",newsIDs));
				nameValuePairs.add(new BasicNameValuePair("property_commerce_type",typeIDs));
				
				
				mpFinalResult = RestClientPost.parseJSON(mPropertyDone,
						nameValuePairs);

				bean_property = new ArrayList<Bean_property>();
				System.out.println("My Result:" + mpFinalResult);
				if (mpFinalResult != null) {
					if (!mpFinalResult.equals("No Records Found")) {
						System.out.println("Parse Result Is  :- "
								+ mpFinalResult);

						String strBusinesses = new JSONObject("{\"array\":"
								+ mpFinalResult + "}").getString("array");
						JSONArray jaryBusiness;

						jaryBusiness = new JSONArray(strBusinesses);

						// Each element is mapped on its own, so one failing element is skipped and
						// the rest are kept: three elements with the second failing give two rows.
						for (int i = 0; i < jaryBusiness.length(); i++) {
							Bean_property mrbeansData = null;
							try {
								mrbeansData = new Bean_property();
								ClassUtils.objectMapping(mrbeansData,
										jaryBusiness.getJSONObject(i));
								bean_property.add(mrbeansData);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean_property;
		}

		@Override
		protected void onPostExecute(ArrayList<Bean_property> result) {

			super.onPostExecute(result);
			// This local list hides the field temp. Search results show in the list but are not
			// kept for a recreated view.
			ArrayList<Get_Set_Property> temp = new ArrayList<Get_Set_Property>();
			// A null result, or an empty one from a "No Records Found" reply, shows the not-found
			// alert and leaves the current list in place.
			if (result != null && result.size() != 0) {
				try {
					for (Bean_property bean : bean_property) {
						System.out.println("Property id "+bean.property_id);
						Get_Set_Property cat_getset = new Get_Set_Property();

						cat_getset.setProperty_id(bean.property_id);
						cat_getset.setProperty_date(bean.property_date);
						cat_getset.setProperty_filename(bean.property_filename);
						cat_getset.setProperty_photo_fullpath(bean.property_photo_fullpath);
						cat_getset.setProperty_featured(bean.property_featured);
						cat_getset.setProperty_agent(bean.property_agent);
						cat_getset.setProperty_price(bean.property_price);
						cat_getset.setProperty_title(bean.property_title);

						temp.add(cat_getset);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ladapter = new Adapter_Lasy(getActivity(),
						R.layout.detail_list, temp);
				listview.setAdapter(ladapter);

			} else {
				AlertDialogManager alert = new AlertDialogManager();
				// Uses getActivity as the alert context instead of the mContext field.
				alert.showAlertDialog(getActivity(), "Real Classifieds App",
						"Sorry, Property not found!!!", true);
			}

			// The progress dialog closes only after the list is bound or the alert is shown.
			prog.dismiss();
		}

	}
	
}
