/*
 * Feeds featured images into a list: each row inflates R.layout.feature_list and hands the string
 * at the same position in mFeatured to ImageLoader.DisplayImage for its image view. The row count
 * comes from SetDT, so mFeatured needs at least SetDT.size() entries or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.bratebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratebex.ui.ImageLoader;
import com.bratebex.ui.MainActivity;
import com.bratebex.ui.R;

import java.util.ArrayList;

@SuppressLint({ "SdCardPath", "InflateParams", "ViewHolder" })
public class Adapter_Featured extends BaseAdapter {
	public Context c;
	ArrayList<String> SetDT;
	private String[] mFeatured;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public Adapter_Featured(MainActivity mContext, ArrayList<String> SetDT,
			String[] mStrings) {
		c = mContext;
		this.SetDT = SetDT;
		mFeatured = mStrings;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is built on the application context, so it is not bound to the activity
		// passed in.
		imageLoader = new ImageLoader(c.getApplicationContext());
	}

	public int getCount() {
		return SetDT.size();
	}

	// Returns the position itself rather than an item, so getItemAtPosition yields an Integer.
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.feature_list, null);
		ImageView image = (ImageView) rootView.findViewById(R.id.imgFeaturedimage);
		imageLoader.DisplayImage(mFeatured[position], image);
		return rootView;
	}
}
