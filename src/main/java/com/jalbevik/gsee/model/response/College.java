/*
 * Course-college entity, stored as rows of college_table through ActiveAndroid with "_id" as the
 * row key, and read from responses through Gson field names.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

/**
 * a class present the entity of college
 */
@Table(id = "_id", name = "college_table")
public class College extends Model {
    /**
     * The response's "id" key lands in cid and is stored in column "cid". This keeps the server's
     * id separate from the "_id" row key that the table uses.
     */
    @SerializedName(value = "id")
    @Column(name = "cid")
    private Long cid;

    @Column(name = "name")
    private String name;

    @Column(name = "abbr")
    private String abbr;

    public String getAbbr() {
        return abbr;
    }

    public Long getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "College [cid=" + cid + ", name=" + name + ", abbr=" + abbr
                + "]";
    }

}
