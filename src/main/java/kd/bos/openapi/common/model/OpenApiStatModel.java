/*
 * Collects per-call statistics for one API: id and number, success, time cost, request and
 * response sizes, and the row, entry-row and column counts of the data involved. The constructors
 * differ only in how apiNumber starts. Every other field is a plain accessor with a zero default.
 */
package kd.bos.openapi.common.model;

public class OpenApiStatModel {
    /**
     * apiNumber
     */
    private String apiNumber;
    private long apiId;
    private boolean status;
    private int timeCost;
    /**
     * Sizes are long while the row and column counts are int, so counts above Integer.MAX_VALUE
     * cannot be stored.
     */
    private long requestSize;
    private long responseSize;
    private int entryRowCount;
    private int rowCount;
    private int columnCount;

    /**
     * Leaves apiNumber null and all numeric fields at 0, so callers must fill it in through the
     * setters.
     */
    public OpenApiStatModel() {
    }

    /**
     * Sets apiNumber to an empty string rather than leaving it null, so readers of this form never
     * get null from getApiNumber until a setter changes it.
     */
    public OpenApiStatModel(long apiId, boolean status, int timeCost) {
        this.apiId = apiId;
        this.status = status;
        this.timeCost = timeCost;
        this.apiNumber = "";
    }

    /**
     * Takes apiNumber as given, including null. The size and count fields still start at 0.
     */
    public OpenApiStatModel(long apiId, String apiNumber, boolean status, int timeCost) {
        this.apiId = apiId;
        this.status = status;
        this.timeCost = timeCost;
        this.apiNumber = apiNumber;
    }

    public long getApiId() {
        return apiId;
    }

    public void setApiId(long apiId) {
        this.apiId = apiId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }

    public String getApiNumber() {
        return apiNumber;
    }

    public void setApiNumber(String apiNumber) {
        this.apiNumber = apiNumber;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public void setRequestSize(long requestSize) {
        this.requestSize = requestSize;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public int getEntryRowCount() {
        return entryRowCount;
    }

    public void setEntryRowCount(int entryRowCount) {
        this.entryRowCount = entryRowCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

}
