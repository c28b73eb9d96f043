/*
 * Describes one study scheme as an ActiveAndroid row in table PlanInfo, holding its id, version
 * and exam type, plus a group list that is set in memory. Only the three @Column fields are saved
 * and schemeGroupList is not, so a reloaded PlanInfo has a null group list until it is set again.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

@Table(name = PlanInfo.PlanInfoTable.TABLE_NAME, id = "_id")
public class PlanInfo extends Model {

    @Column(name = PlanInfoTable.COLUMN_SCHEMEID)
    private int schemeId;

    @Column(name = PlanInfoTable.COLUMN_SCHEMEVERSION)
    private int schemeVersion;

    private List<PlanGroup> schemeGroupList;

    /**
     * Stored in the column named type, the same column name PlanGroup uses for its own type field.
     */
    @Column(name = PlanInfoTable.COLUMN_EXAMPLETYPE)
    private String examType;

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public List<PlanGroup> getSchemeGroupList() {
        return schemeGroupList;
    }

    public void setSchemeGroupList(List<PlanGroup> schemeGroupList) {
        this.schemeGroupList = schemeGroupList;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeVersion(int schemeVersion) {
        this.schemeVersion = schemeVersion;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public int getSchemeVersion() {
        return schemeVersion;
    }

    public static final class PlanInfoTable {

        public static final String TABLE_NAME = "PlanInfo";

        public static final String COLUMN_SCHEMEID = "schemeId";

        public static final String COLUMN_SCHEMEVERSION = "schemeVersion";

        public static final String COLUMN_EXAMPLETYPE = "type";
    }
}
