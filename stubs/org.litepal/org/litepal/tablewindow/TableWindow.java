// Stand-in for LitePal (org.litepal), which no registry here serves: the window of its table
// viewer that TableListWindow opens for one model class. It shows the column names and every row
// of the class's table, scrolling both ways.
package org.litepal.tablewindow;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.litepal.LitePal;
import org.litepal.crud.TableMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableWindow extends PopupWindow {

    public TableWindow(Activity activity, Class<?> modelClass) {
        String tableName = TableMapping.of(modelClass).getTableName();
        List<List<String>> rows = new ArrayList<List<String>>();
        Cursor cursor = LitePal.getDatabase().rawQuery("SELECT * FROM \"" + tableName + "\"", null);
        try {
            // The first row holds the column names.
            rows.add(Arrays.asList(cursor.getColumnNames()));
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "(blob)" : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new DataArrayAdapter(activity, 0, rows));
        listView.setBackgroundColor(Color.WHITE);
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.addView(listView, new LinearLayout.LayoutParams(
                Utility.dp2px(activity, 100) * rows.get(0).size(), ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utility.dp2px(activity, 400));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
