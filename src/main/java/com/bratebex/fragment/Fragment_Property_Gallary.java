/*
 * Shows a full-screen image pager synced with a horizontal thumbnail strip, from the URL list and
 * start index passed as "images" and "pos". Both adapters index the same list. Swiping updates the
 * strip's highlight, and tapping a thumbnail moves the pager and the highlight. Nothing is fetched
 * from the network here.
 */
package com.bratebex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.bumptech.glide.Glide;
import com.bratebex.ui.ImageLoader;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class Fragment_Property_Gallary extends SherlockFragment {
	MainActivity mContext;
	String TAG = Fragment_Property_Details.class.getSimpleName();

	// The system re-creates the fragment through this one after a rotation or a restore.
	public Fragment_Property_Gallary() {
	}

	public Fragment_Property_Gallary(MainActivity context) {
		mContext = context;
	}

	/**
	 * Builds both adapters only when arguments exist. Without them the layout is returned with an
	 * empty pager and strip.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces any constructor-supplied host with the attached activity, which must be a
		// MainActivity.
		mContext = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.activity_product__gallary,
				container, false);
		Bundle bundle = getArguments();

		if (bundle != null) {
			int pos = bundle.getInt("pos");
			ArrayList<String> Images = bundle.getStringArrayList("images");
			pAdapter = new GallaryPagerAdapter(mContext, Images);
			mPager = (ViewPager) rootView.findViewById(R.id.pager);
			mPager.setAdapter(pAdapter);
			// Keeps all pages built, so swiping never reloads an image.
			mPager.setOffscreenPageLimit(Images.size());
			// hlAdapter is assigned below, before any page change can be delivered to this
			// listener.
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int pos) {
					hlAdapter.setSelectedItem(pos);
					hlAdapter.notifyDataSetChanged();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			HListView hlGallary = (HListView) rootView
					.findViewById(R.id.hl_gallary);
			hlAdapter = new GallaryListAdapter(mContext, Images);
			hlGallary.setAdapter(hlAdapter);

			// The highlight is set explicitly after moving the pager. For pos 0 the pager is
			// already on page 0, so onPageSelected may not fire and the strip would otherwise miss
			// the selection.
			mPager.setCurrentItem(pos);
			hlAdapter.setSelectedItem(pos);
			hlAdapter.notifyDataSetChanged();
		}
		return rootView;
	}

	GallaryPagerAdapter pAdapter;
	ViewPager mPager;
	GallaryListAdapter hlAdapter;

	/**
	 * Gives one full-size page per URL. Unlike the pager on the details screen, its pages have no
	 * click action.
	 */
	class GallaryPagerAdapter extends PagerAdapter {
		Context context;
		ArrayList<String> images;
		private ImageLoader imageLoader;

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
			// Makes every page be rebuilt whenever the adapter is notified of a change.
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
		 * Inflates a page, starts a Glide load with a placeholder and adds it to the pager. The
		 * view itself is returned as the page key.
		 */
		@Override
		public Object instantiateItem(View pager, int position) {
			View v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.single_image_pager, null, false);

			final ImageView image = (ImageView) v
					.findViewById(R.id.ivSingleThumbNail_image);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);

			Glide.with(context).load(images.get(position))
					.placeholder(R.drawable.ic_placehoder_back_white)
					.into(image);

			((ViewPager) pager).addView(v, 0);
			return v;

		}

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

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Draws one thumbnail per URL, with a selector background on the selected index.
	 */
	class GallaryListAdapter extends BaseAdapter {
		Context context;
		ArrayList<String> images;
		private ImageLoader imageLoader;
		/**
		 * Starts at 0 and is updated by both page swipes and thumbnail taps.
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
		 * A fresh row is inflated each time, so only the selected row needs its background set.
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

			// Updates the highlight directly, because tapping the page already shown does not
			// trigger onPageSelected.
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hlAdapter.setSelectedItem(position);
					mPager.setCurrentItem(position);
					hlAdapter.notifyDataSetChanged();

				}
			});

			// Only an exact index match is highlighted; an out-of-range selection highlights
			// nothing.
			if (position == selectedItem)
				image.setBackgroundResource(R.drawable.list_selector_thumbnail);

			return v;
		}
	}
}
