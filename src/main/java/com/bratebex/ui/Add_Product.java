/*
 * Screen that shows the add-product layout and gives its action bar a fixed background and title.
 */
package com.bratebex.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class Add_Product extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__product);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_realestate));
		getSupportActionBar().setTitle("Real Classifieds");
		// Hides the home icon and makes it non-clickable, so no up navigation is offered.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
	}

}
