/*
 * Stores one suggested search word with its meaning and extra info, as a table row through
 * ActiveAndroid and as an item read by Gson.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.CompleteWordTable;

/**
 * 搜索联想词
 */
@Table(name = CompleteWordTable.TABLE_NAME, id = "_id")
public class CompleteWord extends Model {

    @Column(name = CompleteWordTable.COLUMN_NAME)
    @Expose
    private String name;

    @Column(name = CompleteWordTable.COLUMN_MEANING)
    @Expose
    private String meaning;

    @Column(name = CompleteWordTable.COLUMN_INFO)
    @Expose
    private String info;

    /**
     * The column name is the literal examType rather than a CompleteWordTable constant. No
     * accessor in this class reads or writes it.
     */
    @Column(name = "examType")
    @Expose
    private String examType;

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }

    /**
     * info can be written here but has no getter.
     */
    public void setInfo(String info) {
        this.info = info;
    }
}
