/*
 * Binds each cell of an adapter view to one GridItem_Activity: getView reuses a recycled cell or
 * inflates a new one, then fills its picture and name. The column count is only stored for callers
 * to read back. setItemHeight is the one setter that forces a rebind, so a new height reaches
 * cells that are already on screen.
 */
package com.brasatro.mantrasofallgodsaudio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills each grid cell from layoutResourceId with its item's picture and name. MainActivity sets
 * the column count and the cell height once the grid has its width; until then the count is 0.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {
	private final int layoutResourceId;
	private int numColumns;
	private int itemHeight;

	public GridAdapter_Activity(final Context context, final int layoutResourceId, final ArrayList<GridItem_Activity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setNumColumns(final int numColumns) {
		this.numColumns = numColumns;
	}

	public void setItemHeight(final int height) {
		// Returning early on an unchanged height skips notifyDataSetChanged, so setting the same
		// height again does not rebind and redraw every visible cell.
		if (height == itemHeight) return;
		itemHeight = height;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			// Inflating against the parent without attaching gives the cell layout params from the
			// parent, which the height step below edits; the adapter view adds the cell itself.
			cell = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		final GridItem_Activity item = getItem(position);
		((ImageView) cell.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
		((TextView) cell.findViewById(R.id.item_text)).setText(item.getTitle());
		// A height of 0 means none has been set yet, so the cell keeps the height its layout file
		// gives it.
		if (itemHeight > 0) {
			cell.getLayoutParams().height = itemHeight;
		}
		return cell;
	}
}
