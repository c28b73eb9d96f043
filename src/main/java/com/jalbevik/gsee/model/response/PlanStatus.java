/*
 * Holds the scheme-status reply and persists its two flags in the plan_status table through
 * ActiveAndroid. resultCode and resultMessage have no @Column, so they are read from the reply but
 * never saved. The flags are primitive ints, so a flag absent from the data reads as 0.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 排课信息表
 */

@Table(name = PlanStatus.PlanStatusTable.TABLE_NAME, id = "_id")
public class PlanStatus extends Model {

    /**
     * Protected and boxed, so subclasses and the package can set them directly, and a missing code
     * stays null rather than 0.
     */
    protected Integer resultCode;

    protected String resultMessage;

    @Column(name = PlanStatusTable.COLUMN_SCHEMECHANGEDFLAG)
    private int schemeChangedFlag;

    @Column(name = PlanStatusTable.COLUMN_USERSCHEMEPROGRESSSYNCFLAG)
    private int userSchemeProgressSyncFlag;

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setSchemeChangedFlag(int schemeChangedFlag) {
        this.schemeChangedFlag = schemeChangedFlag;
    }

    public void setUserSchemeProgressSyncFlag(int userSchemeProgressSyncFlag) {
        this.userSchemeProgressSyncFlag = userSchemeProgressSyncFlag;
    }

    public int getSchemeChangedFlag() {
        return schemeChangedFlag;
    }

    public int getUserSchemeProgressSyncFlag() {
        return userSchemeProgressSyncFlag;
    }

    public static final class PlanStatusTable {

        public static final String TABLE_NAME = "plan_status";

        public static final String COLUMN_SCHEMECHANGEDFLAG = "schemeChangedFlag";

        public static final String COLUMN_USERSCHEMEPROGRESSSYNCFLAG = "userSchemeProgressSyncFlag";

    }
}
