/*
 * Keeps the list view's cached adapter count in step with its adapter. An added item flags the
 * data as changed and requests a new layout, while any other change recounts and calls reset() on
 * the list view.
 */
package com.aviary.android.feather.widget;

import android.util.Log;

import com.aviary.android.feather.database.DataSetObserverExtended;

class HorizontalVariableListView$1 extends DataSetObserverExtended {
	final HorizontalVariableListView listView;

	HorizontalVariableListView$1( HorizontalVariableListView horizontalvariablelistview ) {
		super();
		listView = horizontalvariablelistview;
	}

	public void onAdded() {
		// The count is read while holding the list view's monitor here, unlike in onChanged.
		synchronized ( listView ) {
			listView.mAdapterItemCount = listView.mAdapter.getCount();
		}
		Log.i( "horizontal-variable-list", "onAdded: " + listView.mAdapterItemCount );
		listView.mDataChanged = true;
		// The field is set to Integer.MAX_VALUE before the layout request.
		listView.mMaxX = 0x7fffffff;
		listView.requestLayout();
	}

	public void onChanged() {
		listView.mAdapterItemCount = listView.mAdapter.getCount();
		Log.i( "horizontal-variable-list", "onChange: " + listView.mAdapterItemCount );
		listView.reset();
	}

	public void onInvalidated() {
		onChanged();
	}

	public void onRemoved() {
		onChanged();
	}
}
