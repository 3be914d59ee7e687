// Stand-in for LitePal (org.litepal), which no registry here serves: opens the SQLite database
// named in assets/imlitepal.xml (<dbname value="..."/>, <version value="..."/>, and the
// <mapping class="..."/> list) through android.database.sqlite. Tables for the mapped classes are
// created and widened on first use from their fields (see crud.TableMapping).
package org.litepal;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.exceptions.ParseConfigurationFileException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class LitePal {

    /**
     * LitePal itself reads assets/litepal.xml. This stub looks for this file name instead, matched
     * ignoring case.
     */
    static final String CONFIG_FILE = "imlitepal.xml";

    private static SQLiteOpenHelper sHelper;

    private LitePal() {
    }

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** The writable database of the configuration file, opened on the first call. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            String[] config = readConfig(LitePalApplication.getContext());
            String name = config[0].endsWith(".db") ? config[0] : config[0] + ".db";
            int version = Integer.parseInt(config[1]);
            sHelper = new SQLiteOpenHelper(LitePalApplication.getContext(), name, null, version) {
                // Both callbacks do nothing here. LitePal's own helper builds the tables of the
                // mapped classes on creation and changes them on upgrade. Here TableMapping.of
                // builds or widens a table the first time a class is used.
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables gain the columns of new fields when they are first used.
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** Returns {dbname, version} read from the configuration file. */
    private static String[] readConfig(Context context) {
        String dbName = null;
        String version = "1";
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream in = openConfig(context.getAssets());
            try {
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Only dbname and version are read. The mapping entries are skipped, so which
                    // classes get tables depends only on which classes the app uses.
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue("", "value");
                    } else if ("version".equals(parser.getName())) {
                        version = parser.getAttributeValue("", "value");
                    }
                }
            } finally {
                in.close();
            }
        } catch (XmlPullParserException e) {
            throw new ParseConfigurationFileException("can not parse the litepal.xml, check if it's in correct format");
        } catch (IOException e) {
            throw new ParseConfigurationFileException("IO exception happened");
        }
        if (dbName == null || dbName.trim().length() == 0) {
            throw new ParseConfigurationFileException("dbname is empty in " + CONFIG_FILE);
        }
        try {
            Integer.parseInt(version);
        } catch (NumberFormatException e) {
            throw new ParseConfigurationFileException("version is not a number in " + CONFIG_FILE);
        }
        return new String[]{dbName.trim(), version};
    }

    private static InputStream openConfig(AssetManager assets) throws IOException {
        String[] files = assets.list("");
        if (files != null) {
            for (String fileName : files) {
                if (CONFIG_FILE.equalsIgnoreCase(fileName)) {
                    return assets.open(fileName, AssetManager.ACCESS_BUFFER);
                }
            }
        }
        throw new ParseConfigurationFileException("litepal.xml file is missing. Please ensure it under assets folder.");
    }
}
