/*
 * Loads one property's details from a web service and fills a screen of text fields, then a
 * swipeable photo pager and a horizontal thumbnail strip. onCreateView reads the property id and
 * title from the arguments, sets the action bar title and starts a Volley GET request. The
 * response callback builds one list of image URLs, which the pager adapter and the strip adapter
 * both index. Page swipes move the strip's highlight, and thumbnail taps move the pager. A tap on
 * a full-size page opens Fragment_Property_Gallary at that position.
 */
package com.bratebex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bratebex.JSONParser.PropertyGetter;
import com.bratebex.bean.Bean_Property_desc;
import com.bratebex.bean.Bean_image;
import com.bratebex.config.AppController;
import com.bratebex.config.Const;
import com.bratebex.ui.AlertDialogManager;
import com.bratebex.ui.ImageLoader;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import it.sephiroth.android.library.widget.HListView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one property's details, fetched by id from a web service, with a swipeable photo pager
 * above a thumbnail strip. The hosting MainActivity, taken when the view is made, is later
 * used to open the full gallery.
 */
public class Fragment_Property_Details extends SherlockFragment {

	MainActivity mContext;
	String TAG = Fragment_Property_Details.class.getSimpleName();
	/**
	 * Empty until the "PropertyId" argument is read; it is appended as-is to the details URL.
	 */
	String pid = "";

	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Property_Details() {
	}

	/**
	 * Keeps the host for use before a view exists; onCreateView overwrites it with the attached
	 * activity anyway.
	 */
	public Fragment_Property_Details(MainActivity context) {
		mContext = context;
	}

	/**
	 * Returns the inflated layout at once with empty fields; getProperty fills them later from the
	 * response callback.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity must be a MainActivity, or this cast throws.
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_product__details,
				container, false);
		Bundle bundle = getArguments();
		String pTitle = "";
		// Without arguments, pid stays empty and the action bar title is set to an empty string.
		if (bundle != null) {
			pid = bundle.getString("PropertyId");
			pTitle = bundle.getString("PropertyTitle");
		}

		getSherlockActivity().getSupportActionBar().setTitle(pTitle);
		getProperty(rootView);

		return rootView;
	}

	/**
	 * Builds the request and queues it, keeping it in propertyRequest so onDestroy can cancel it.
	 * Both the success and error listeners run later, and all view lookups go through rootView
	 * captured here.
	 */
	private void getProperty(final View rootView) {
		propertyRequest = new StringRequest(Request.Method.GET,
				Const.URL_PROPERTY_DETAILS + pid,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "Response :: " + response);
						Bean_Property_desc bean_Property = new PropertyGetter()
								.getPropertyDetails(response);
						// Only the exact string "1" shows "Yes"; any other value shows "No".
						String strFurnished = "No";
						String strBedBath = bean_Property.property_bed
								+ " Bed, " + bean_Property.property_bathroom
								+ " Bathroom";
						if (bean_Property.property_furnished.equals("1"))
							strFurnished = "Yes";

						// Builds four lines, each ending in " KM ,", e.g. "Hospital : 2 KM
						// ,\nSchool : 1 KM ,..." for those fields.
						String strDistance = "Hospital : "
								+ bean_Property.property_d_hospital
								+ " KM ,\nSchool : "
								+ bean_Property.property_d_school
								+ " KM ,\nRailway Station : "
								+ bean_Property.property_d_rstation
								+ " KM ,\nMarket : "
								+ bean_Property.property_d_market + " KM ,";
						// DecimalFormat applies only the last grouping interval, three digits, and
						// always prints two decimals. So a price of "1234567.5" becomes
						// "1,234,567.50" after Const.CurrencySymbol.
						NumberFormat format = new DecimalFormat(
								"##,##,##,##,###.00");
						String strPrice = Const.CurrencySymbol
								+ format.format(Double
										.parseDouble(bean_Property.property_price));

						((TextView) rootView.findViewById(R.id.tvTitle))
								.setText(bean_Property.property_title);
						((TextView) rootView.findViewById(R.id.tvPrice))
								.setText(strPrice);
						((TextView) rootView.findViewById(R.id.tvBedBath))
								.setText(strBedBath);
						((TextView) rootView.findViewById(R.id.tvArea))
								.setText(bean_Property.property_area + " "
										+ bean_Property.property_area_unit);
						((TextView) rootView.findViewById(R.id.tvDesc))
								.setText(bean_Property.property_desc);
						((TextView) rootView.findViewById(R.id.tvFurnished))
								.setText(strFurnished);
						((TextView) rootView.findViewById(R.id.tvAddress))
								.setText(bean_Property.property_address);
						((TextView) rootView.findViewById(R.id.tvAge))
								.setText(bean_Property.property_age);
						((TextView) rootView.findViewById(R.id.tvDistance))
								.setText(strDistance);

						// The main photo always comes first, so index 0 in both the pager and the
						// strip is that photo, followed by the gallery paths in order.
						ArrayList<String> Images = new ArrayList<String>();
						Images.add(bean_Property.property_photo);

						if (bean_Property.property_photo_gallery != null) {
							for (Bean_image b : bean_Property.property_photo_gallery) {
								Images.add(b.path);
							}
						}
						pAdapter = new GallaryPagerAdapter(mContext, Images);
						mPager = (ViewPager) rootView.findViewById(R.id.pager);
						mPager.setAdapter(pAdapter);
						// Keeps every page alive, so three images mean all three pages stay built
						// while swiping.
						mPager.setOffscreenPageLimit(Images.size());
						// The listener uses hlAdapter, which is assigned a few lines below. Page
						// changes only come after this callback returns, so the field is set by
						// then.
						mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int pos) {
								hlAdapter.setSelectedItem(pos);
								hlAdapter.notifyDataSetChanged();
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {

							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

						HListView hlGallary = (HListView) rootView
								.findViewById(R.id.hl_gallary);
						hlAdapter = new GallaryListAdapter(mContext, Images);
						hlGallary.setAdapter(hlAdapter);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, error.toString());
						// Any request failure, network or HTTP, shows the same "not found" dialog.
						new AlertDialogManager().showAlertDialog(mContext, "Real Classifieds App",
								"Sorry, Property not found!!!", true);
					}
				}) {
			// Sends no extra headers.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();

				return headers;
			}

			// Empty; for a GET request Volley sends no body, so parameters could only travel in
			// the URL.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(propertyRequest, "catrItems");
	}

	/**
	 * Set in the response callback and shared by the anonymous listeners, so each is null until
	 * the response arrives.
	 */
	GallaryPagerAdapter pAdapter;
	ViewPager mPager;
	GallaryListAdapter hlAdapter;
	StringRequest propertyRequest;

	// The request goes with the fragment, so no answer reaches a screen that was destroyed, as in
	// a rotation.
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (propertyRequest != null)
			propertyRequest.cancel();
	}

	/**
	 * Gives one full-width page per image URL. Each page's view doubles as its key object, which
	 * isViewFromObject compares by equality.
	 */
	class GallaryPagerAdapter extends PagerAdapter {
		Context context;
		ArrayList<String> images;
		public ImageLoader imageLoader;

		public GallaryPagerAdapter(Context c, ArrayList<String> images) {

			context = c;
			this.images = images;
			imageLoader = new ImageLoader(c);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager drop and rebuild every page whenever the adapter is notified of a
			// change, instead of keeping existing pages.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v.equals(o);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		/**
		 * Inflates a page, starts an asynchronous Glide load with a placeholder and attaches the
		 * view to the pager. The view is returned as the page key.
		 */
		@Override
		public Object instantiateItem(View pager, final int position) {
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.single_image_pager, null, false);

			final ImageView image = (ImageView) v
					.findViewById(R.id.ivSingleThumbNail_image);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);


			Glide.with(context).load(images.get(position))
					.placeholder(R.drawable.ic_placehoder_back_white)
					.into(image);

			// Opens the gallery fragment with the same URL list and this page's index, and hands
			// it to the host's fragment_with_parameter.
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment f = new Fragment_Property_Gallary(mContext);
					Bundle b = new Bundle();
					b.putStringArrayList("images", images);
					b.putInt("pos", position);
					f.setArguments(b);
					mContext.fragment_with_parameter(f);

				}

			});

			((ViewPager) pager).addView(v, 0);
			return v;

		}


		/**
		 * Undoes the addView done in instantiateItem.
		 */
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returns no state, so the pager restores no adapter data after recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Feeds the thumbnail strip from the same URL list as the pager and highlights the one whose
	 * index equals selectedItem.
	 */
	class GallaryListAdapter extends BaseAdapter {
		Context context;
		ArrayList<String> images;
		public ImageLoader imageLoader;
		/**
		 * Defaults to 0, so the first thumbnail is highlighted before any swipe or tap.
		 */
		private int selectedItem;

		public void setSelectedItem(int position) {

			selectedItem = position;
		}

		public GallaryListAdapter(Context c, ArrayList<String> images) {

			context = c;
			this.images = images;
			imageLoader = new ImageLoader(c);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row on every call and never reuses convertView. For that reason,
		 * unselected rows need no background reset.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = mInflater.inflate(R.layout.single_image_hlist, null,
					false);
			ImageView image = (ImageView) v
					.findViewById(R.id.ivSingleThumbNail_image);

			Glide.with(context).load(images.get(position))
					.placeholder(R.drawable.ic_placeholder).into(image);

			// Sets the highlight directly as well as through the pager. When the tapped index is
			// already the current page, onPageSelected does not fire, so the highlight would
			// otherwise not move.
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hlAdapter.setSelectedItem(position);
					mPager.setCurrentItem(position);
					hlAdapter.notifyDataSetChanged();

				}
			});

			if (position == selectedItem)
				image.setBackgroundResource(R.drawable.list_selector_thumbnail);

			return v;
		}
	}
}
