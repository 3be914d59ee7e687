/*
 * Renders each list item, a list of column strings, as a horizontal row of fixed-size single-line
 * text cells. A row view is built once with one cell per value; after that, recycled views only
 * have their cell texts rewritten.
 */
package org.litepal.tablewindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one row of column values, one fixed-size cell per column.
 */
public class DataArrayAdapter extends ArrayAdapter<List<String>> {
	
	public DataArrayAdapter(Context context, int resource, List<List<String>> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List<String> columnValueItem = getItem(position);
		LinearLayout linearLayout;
		if (convertView == null) {
			linearLayout = new LinearLayout(getContext());
			// Every cell is sized from 100 by 30 passed through Utility.dp2px, so columns line up
			// across rows whatever the text length.
			int columnWidth = Utility.dp2px(getContext(), 100);
			int columnHeight = Utility.dp2px(getContext(), 30);
			for (int i = 0; i < columnValueItem.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnHeight);
				TextView textView = new TextView(getContext());
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				linearLayout.addView(textView, params);
			}
		} else {
			linearLayout = (LinearLayout) convertView;
		}
		// A reused row keeps the cell count of the row that built it, so this relies on every item
		// holding the same number of values.
		int colIndex = 0;
		while (colIndex < columnValueItem.size()) {
			String columnValue = columnValueItem.get(colIndex);
			TextView textView = (TextView) linearLayout.getChildAt(colIndex);
			textView.setText(columnValue);
			colIndex++;
		}
		return linearLayout;
	}

}
