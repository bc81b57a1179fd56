/*
 * Records one API invocation for logging. It holds which API was called (id, number, object, app,
 * cloud, URL, name), whether the call succeeded, how long the call and its model step took, the
 * request and response text, error details, HTTP status, async request id, and flags for signature
 * authentication and bills. There is no logic: every field is set and read through plain
 * accessors. Unset primitives stay false or 0 and object fields stay null.
 */
package kd.bos.openapi.common.model;

public class OpenApiLogModel {
    private long apiId;
    private boolean status;
    /**
     * timeCost and modelTimeCost are int, so a caller holding a long duration must narrow it
     * before setting; no unit is enforced here.
     */
    private int timeCost;
    private int modelTimeCost;
    /**
     * apiUrl
     */
    private String url;
    /**
     * apiId, apiNumber, bizObject, appId, cloudId, url, the digest templates, apiName and logLevel
     * share names with OpenApiData fields, so values can be copied across one to one.
     */
    private String apiNumber;
    private String bizObject;
    private String appId;
    private String cloudId;
    /**
     * Request and response are kept as whole strings; nothing here truncates or masks them.
     */
    private String request;
    private String response;
    private String errMsg;
    private String errorCode;
    /**
     * Boxed, so unlike the primitive fields it can be null when no HTTP status was recorded;
     * unboxing it without a check would throw.
     */
    private Integer httpStatus;
    /**
     * 异步请求ID
     */
    private long asyncReqId;

    private String inDigestTemplate;

    private String outDigestTemplate;

    private String apiName;

    private String logLevel;


    public String getLogLevel() {
        return logLevel;
    }

    /**
     * Stored as free text; no check ties it to a known level.
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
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

    public int getModelTimeCost() {
        return modelTimeCost;
    }

    public void setModelTimeCost(int modelTimeCost) {
        this.modelTimeCost = modelTimeCost;
    }

    public String getApiNumber() {
        return apiNumber;
    }

    public void setApiNumber(String apiNumber) {
        this.apiNumber = apiNumber;
    }

    public String getBizObject() {
        return bizObject;
    }

    public void setBizObject(String bizObject) {
        this.bizObject = bizObject;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 是否属于签名认证
     */
    private boolean isSignAuth;


    public boolean isSignAuth() {
        return isSignAuth;
    }

    public void setSignAuth(boolean signAuth) {
        isSignAuth = signAuth;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getInDigestTemplate() {
        return inDigestTemplate;
    }

    public void setInDigestTemplate(String inDigestTemplate) {
        this.inDigestTemplate = inDigestTemplate;
    }

    public String getOutDigestTemplate() {
        return outDigestTemplate;
    }

    public void setOutDigestTemplate(String outDigestTemplate) {
        this.outDigestTemplate = outDigestTemplate;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public long getAsyncReqId() {
        return asyncReqId;
    }

    public void setAsyncReqId(long asyncReqId) {
        this.asyncReqId = asyncReqId;
    }

    /**
     * Defaults to false until setBill is called, like the other boolean flags in this record.
     */
    private boolean isBill;

    public boolean isBill() {
        return isBill;
    }

    public void setBill(boolean bill) {
        isBill = bill;
    }
}
