/*
 * Checks whether a network name, with its double quotes removed, matches any non-empty SSID name
 * stored in the app's database.
 */
package com.syralio.app.utils;

import com.syralio.app.storage.database.DatabaseHelper;
import com.syralio.app.storage.database.pojo.Ssid;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class WifiUtils {
	public static boolean isContainsGarleVel(String str) {
		boolean isContais = false;
		if (StringUtil.isEmpty(str)) {
			return isContais;
		}
		// Quotes are stripped so that a name given inside quotes can equal the same stored name
		// without them.
		String s = str.replace("\"", "");
		try {
			DatabaseHelper databaseHelper = DatabaseHelper
					.getHelper(ContextUtils.getContext());
			if (databaseHelper == null) {
				// Without a database helper the answer is false.
				return isContais;
			}
			Dao<Ssid, Integer> ssidDao = databaseHelper.getSsidDao();
			List<Ssid> ssidList = ssidDao.queryForAll();
			for (Ssid ssid : ssidList) {
				String name = ssid.getName();
				if (StringUtil.isEmpty(name)) {
					continue;
				}
				if (s.equals(name)) {
					isContais = true;
				}
			}
		} catch (SQLException e) {
			// A failed query prints its trace, and the method returns false unless a match was
			// already found.
			e.printStackTrace();
		}
		return isContais;
	}
}
