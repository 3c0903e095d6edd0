/*
 * Holds one counting record as stored in the HistoryBean table. The constructor takes the fields
 * in column order, which HistoryBeanSqlUtil.search relies on, and only the result path, count and
 * time can change after creation.
 */
package com.cyvidor.xyccountercamera.Bean;

public class HistoryBean {
    /**
     * Row id; null for a record not yet stored, so SQLite assigns the next AUTOINCREMENT value on
     * insert.
     */
    private Long id;
    private String historyID;
    private String name;
    private String srcPath;
    private String desPath;
    private String resultPath;
    private int num;
    private boolean isAuto;
    private String time;
    /**
     * Position in the history, set to the record count plus one when AutoCountResultActivity makes
     * a new record.
     */
    private int sortNum;

    public HistoryBean(Long id, String historyID, String name, String srcPath, String desPath, String resultPath,
                       int num, boolean isAuto, String time, int sortNum) {
        this.id = id;
        this.historyID = historyID;
        this.name = name;
        this.srcPath = srcPath;
        this.desPath = desPath;
        this.resultPath = resultPath;
        this.num = num;
        this.isAuto = isAuto;
        this.time = time;
        this.sortNum = sortNum;
    }

    public Long getId() {
        return id;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getName() {
        return name;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getDesPath() {
        return desPath;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean getIsAuto() {
        return isAuto;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSortNum() {
        return sortNum;
    }
}
