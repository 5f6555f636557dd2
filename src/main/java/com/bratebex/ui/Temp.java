/*
 * Shows a list for the user to pick one entry from and returns that entry to the caller as an
 * activity result. With an IdArray extra, it lists the NameArray names through MyAdapter and
 * returns both the id and the name at the tapped position. Without it, it lists the Type
 * string-array resource and returns only the name. Back finishes with no data, so the caller gets
 * the default cancelled result.
 */
package com.bratebex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

public class Temp extends SherlockActivity{
	private  String arrayTransactionType[];
	private ArrayList<String> strNameArray = new ArrayList<String>(), strIdArray = new ArrayList<String>();
	private boolean flag = false;
	private String TAG = Temp.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_realestate));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		ListView listview = (ListView)findViewById(R.id.lv_temp);
		
		Intent intent = getIntent();
		getSupportActionBar().setTitle(intent.getStringExtra("Name"));
		// The IdArray extra alone picks the mode; NameArray must come with it and be the same
		// length, since one position indexes both lists.
		flag = intent.hasExtra("IdArray");
		
		if(flag){
			strNameArray = intent.getStringArrayListExtra("NameArray");
			strIdArray = intent.getStringArrayListExtra("IdArray");
			listview.setAdapter(new MyAdapter(Temp.this, strNameArray, strIdArray));
		}else{
			arrayTransactionType = getResources().getStringArray(R.array.Type);
			ArrayAdapter<String> arrType = new ArrayAdapter<String>(Temp.this, R.layout.spinner_dialog, arrayTransactionType); 
			listview.setAdapter(arrType);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent returnIntent = new Intent();
				if(flag){
					// The id and name are taken at the same position, so the two lists must stay
					// aligned.
					returnIntent.putExtra("Id", strIdArray.get(position));
					returnIntent.putExtra("Name", strNameArray.get(position));
				}else{
					returnIntent.putExtra("Name", arrayTransactionType[position]);
				}
				
				setResult(RESULT_OK,returnIntent);
				finish();
				
				// Called right after finish so the closing screen slides out with the same
				// animation used on back.
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);

	}
	
	public class MyAdapter extends BaseAdapter{
		Context c;
		ArrayList<String> names;
		ArrayList<String> ids;
		public MyAdapter(Context c, ArrayList<String> names, ArrayList<String> ids) {
			this.c = c;
			this.names = names;
			this.ids = ids;
		}
		
		@Override
		public int getCount() {
			// The row count comes from names, so ids must hold at least as many entries for the
			// tap handler to read.
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the chosen id is read from the id list by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflating with the parent and false gives the row its layout params without
			// attaching it; a new row is built on every call.
			View row = ((Activity)c).getLayoutInflater().inflate(R.layout.spinner_dialog, parent, false);
			TextView label = (TextView) row.findViewById(android.R.id.text1);
			label.setText(names.get(position));
			return row;
		}
		
	}
}
