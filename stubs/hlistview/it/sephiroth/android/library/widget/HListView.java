/*
 * Stand-in for the horizontal list view of the it.sephiroth HListView library, which no registry
 * here serves. Only what the app calls: it inflates from a layout and shows its adapter's views
 * side by side in a horizontal strip, drawn again whenever the adapter's data changes.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {

	private final LinearLayout strip;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		strip.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			strip.addView(adapter.getView(i, null, strip));
	}
}
