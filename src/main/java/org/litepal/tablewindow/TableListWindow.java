/*
 * Shows a popup list of the class names declared by mapping tags in the LitePal configuration
 * asset, and opens a TableWindow for the one tapped. The constructor fills mList through
 * populateMappingClasses and getInputStream. The inner TableListAdapter displays mList, and
 * onItemClick indexes into it by position. show anchors the popup to the activity content view
 * captured at construction.
 */
package org.litepal.tablewindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.exceptions.ParseConfigurationFileException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A PopWindow used to show the table list.
 */
public class TableListWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	
	private ListView mListView;
	
	private TableListAdapter mAdapter;
	
	private List<String> mList;
	
	/**
	 * Activity context.
	 */
	public Activity mActivity;
	
	private View parentView;
	
	public TableListWindow(Activity activity) {
		// Runs before populateMappingClasses, which reads assets through
		// LitePalApplication.getContext().
		LitePal.initialize(activity);
		mActivity = activity;
		mListView = new ListView(activity);
		// The list must exist before populateMappingClasses fills it, and the adapter is then
		// given this same list instance.
		mList = new ArrayList<String>();
		populateMappingClasses();
		mAdapter = new TableListAdapter(activity, 0, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(Utility.dp2px(activity, 300));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Captured once here and used as the anchor each time show is called.
		parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}
	
	/**
	 * Read tables configuration from LitePal configuration file and populate
	 * the table class names later to the ListView.
	 */
	private void populateMappingClasses() {
		InputStream inputStream = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			inputStream = getInputStream();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int event = xmlPullParser.getEventType();
			// Walks every parse event to the end, and only start tags named mapping add to the
			// list. A config with <mapping class="com.example.Book"/> twice yields that name
			// twice, in file order. A mapping tag without a class attribute adds null.
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (event) {
					case XmlPullParser.START_TAG: {
						if ("mapping".equals(nodeName)) {
							String className = xmlPullParser.getAttributeValue("", "class");
							mList.add(className);
						}
						break;
					}
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read failures both surface as ParseConfigurationFileException, so callers
			// deal with one unchecked type.
			throw new ParseConfigurationFileException("can not parse the litepal.xml, check if it's in correct format");
		} catch (IOException e) {
			throw new ParseConfigurationFileException("IO exception happened");
		} finally {
			// The stream is closed whether or not parsing succeeded; a failure to close is only
			// printed.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/*
	 * Get the input stream of litepal configuration file.
	 */
	private InputStream getInputStream() throws IOException {
		AssetManager assetManager = LitePalApplication.getContext().getAssets();
		// Lists only the asset root and matches the file name ignoring case; with no match, or no
		// assets at all, it throws instead of returning null.
		String[] files = assetManager.list("");
		if (files != null && files.length > 0) {
			for (String fileName : files) {
				if ("imlitepal.xml".equalsIgnoreCase(fileName)) {
					return assetManager.open(fileName, AssetManager.ACCESS_BUFFER);
				}
			}
		}
		throw new ParseConfigurationFileException("litepal.xml file is missing. Please ensure it under assets folder.");
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		VdsAgent.onItemClick(this, parent, view, i, l);
		// The list popup is dismissed before the table popup opens; if the class name cannot be
		// loaded, only the stack trace is printed and no table is shown.
		dismiss();
		String className = mList.get(i);
		try {
			Class<?> clazz = Class.forName(className);
			TableWindow tableWindow = new TableWindow(mActivity, clazz);
			tableWindow.showAtLocation(mListView, Gravity.CENTER, 0, 0);
			VdsAgent.showAtLocation((PopupWindow) tableWindow, mListView, Gravity.CENTER, 0, 0);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Show the window by the passed in activity context, in the center of screen.
	 */
	public void show() {
		// Returns without showing anything when the activity is already finishing.
		if (mActivity.isFinishing()) {
			return;
		}
		View view = parentView;
		showAtLocation(view, Gravity.CENTER, 0, 0);
		VdsAgent.showAtLocation((PopupWindow) this, view, Gravity.CENTER, 0, 0);
	}
	
	class TableListAdapter extends ArrayAdapter<String> {

		/**
		 * The resource id passed here as 0 is never inflated, because getView builds its own
		 * TextView instead of calling the default implementation.
		 */
		public TableListAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// New rows are centered 18sp text, full width and 50 through Utility.dp2px tall;
			// recycled rows only get new text.
			if (convertView == null) {
				textView = new TextView(getContext());
				textView.setTextSize(18f);
				textView.setGravity(Gravity.CENTER);
				textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Utility.dp2px(getContext(), 50)));
			} else {
				textView = (TextView) convertView;
			}
			String className = getItem(position);
			textView.setText(className);
			return textView;
		}
		
	}
}
