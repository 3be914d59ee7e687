package com.syralio.app.storage.database.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 医院wifi的名称(SSID)
 */
@DatabaseTable(tableName = "ssid")
public class Ssid {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Unique, so inserting a name that already exists throws instead of adding a duplicate row.
     */
    @DatabaseField(unique = true)
    private String name;

    public Ssid() {
    }

    public Ssid(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
