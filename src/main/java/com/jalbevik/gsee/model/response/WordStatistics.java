/*
 * Plain holder for one day's count and date plus three flags, with no table mapping or Parcelable
 * support.
 */
package com.jalbevik.gsee.model.response;

public class WordStatistics {
    private int count;
    private String date;
    /**
     * Field-based mappers such as Gson see the names isFirstDay, isShow and isToday, while the
     * setters drop the "is" prefix.
     */
    private boolean isFirstDay;
    private boolean isShow;
    private boolean isToday;

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public boolean isFirstDay() {
        return isFirstDay;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstDay(boolean isFirstDay) {
        this.isFirstDay = isFirstDay;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }
}
