/*
 * Serializable drug record with id, name, manufacturer, leaflet body and a list of category links;
 * PharmacyDetailActivity reads the name, manufacturer, relations and content when it builds its
 * page.
 */
package com.syralio.app.common.module.guide.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 药品; content 为说明书 HTML, drugRelations 为药品所属的分类
 */
public class DrugDetailInfo implements Serializable {
    private int id;
    private String name;
    private String manufacturer;
    /**
     * Appended to the detail page as it is, without escaping, so it must already be markup that
     * fits inside the page body.
     */
    private String content;
    /**
     * May be null; the detail page then leaves out the category paragraph, while an empty list
     * still produces an empty paragraph.
     */
    private List<DrugRelationInfo> drugRelations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DrugRelationInfo> getDrugRelations() {
        return drugRelations;
    }

    public void setDrugRelations(List<DrugRelationInfo> drugRelations) {
        this.drugRelations = drugRelations;
    }
}
