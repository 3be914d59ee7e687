/*
 * Row type for the xUtils table MedicineFav, storing a code, title, type, h5url and fav value per
 * row, each mapped to the column named in its annotation.
 */
package com.syralio.app.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MedicineFav")
public class MedicineFav implements Serializable{

    /**
     * Primary key column; both constructors leave it at 0.
     */
    @Column(name = "id", isId = true) public long id;

    @Column(name = "code") public String code;            //编码

    @Column(name = "title") public String title;          //标题

    @Column(name = "type") public int type;               //类型

    @Column(name = "h5url") public String h5url;          //显示的h5url

    @Column(name = "fav") public int fav;

    /**
     * xUtils builds rows read from the table through a no-argument constructor, so removing this
     * breaks loading.
     */
    public MedicineFav(){}

    /**
     * Fills every column except id.
     */
    public MedicineFav(String code, String title, int type, String h5url, int fav) {
        this.code = code;
        this.title = title;
        this.type = type;
        this.h5url = h5url;
        this.fav = fav;
    }
    
}
