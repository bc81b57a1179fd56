/*
 * Carries the definition of one published API endpoint as a serializable bean: identity, owning
 * app and cloud, URL and HTTP method, implementing class and method, web-service parameters,
 * plugins, permission, logging and locale flags. Nearly every member is a plain accessor without
 * validation, so whatever the loader sets is what callers read. The one member with logic is
 * setAcceptCharset. It derives the request character set from a content-type header or an accept
 * value, keeps only the first candidate, and either stores it as a Charset or throws an HTTP
 * bad-request OpenApiException.
 */
package kd.bos.openapi.common.model;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.constant.ApiDefType;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.constant.ApiOperationType;
import kd.bos.openapi.common.constant.ApiServiceType;
import kd.bos.openapi.common.constant.HttpMethod;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.common.util.StringUtil;

public class OpenApiData implements Serializable {
    private static final Log LOG = LogFactory.getLog(OpenApiData.class);
    private static final long serialVersionUID = 7204728513938946538L;
    /**
     * api唯一标识
     */
    private long apiId;
    /**
     * api编码
     */
    private String apiNumber;
    /**
     * 实体标识(用于API权限校验)
     */
    private String bizObject;
    /**
     * 权限项
     */
    private String permItemId;
    /**
     * 权限项名称
     */
    private String permItemName;

    /**
     * api 仅允许isv双向认证调用
     */
    private boolean isOnlyThirdAppAuth;

    /**
     * 是否允许未登录操作
     */
    private boolean allowGuest;

    private String appId;

    /**
     * api真正归属的 应用id
     */
    private String appRealId;

    private String cloudId;

    private String url;

    private HttpMethod httpMethod;

    private ApiServiceType apiServiceType;

    private String className;

    private String methodName;

    private String namespace;

    private String wsInputParam;

    private String wsOutputParam;

    private ApiDefType apiDefType;

    /**
     * Kept as the op string; the enum overload of the setter converts to this form, so readers
     * always get text back.
     */
    private String apiOperationType;

    private String wsMethodName;

    private boolean isOutParaWithoutStatus;

    private boolean isDesensitize;

    /**
     * 是否是DyObj查询解析结果
     */
    private boolean isDyObjResult;
    /**
     * 是否校验重复请求
     */
    private boolean checkRepeatReq =false;
    /**
     * 请求反序列化插件
     */
    private String apiDeserializerPlugin;
    /**
     * 返回序列化插件
     */
    private String apiSerializerPlugin;

    private ApiUriModel apiUriModel;
    /**
     * 平台特有请求头
     */
    private Map<String,String> defaultHeaders;

    /**
     * api是否支持多语言标识
     */
    private boolean isMuliLang ;

    /**
     * 是否支持多时区
     */
    private String supportsMultipleTimeZone;

    private String inDigestTemplate;

    private String outDigestTemplate;

    /**
     * Null until a setAcceptCharset overload succeeds; no setter accepts a Charset directly, so
     * every value here has passed Charset.forName.
     */
    private Charset acceptCharset;

    private String apiName;

    private ILocaleString apiNameML ;

    private boolean isAsync ;

    private String plugintype;

    /**
     * 用于标识插件来源
     * key插件名称
     * value来源类型
     */
    private Map<String, Integer> pluginOriginTypeMap = new HashMap<>(4);

    /**
     * 用于保存操作是否需要检查API权限
     * true检查，false不检查
     */
    private boolean isSaveopNeedCheckPerm;

    /**
     * API日志等级
     */
    private String logLevel;

    /**
     * API operateOption参数
     */
    private Map<String, String> optionsMap;

    /**
     * Returns the live map, not a copy; it starts as an empty HashMap, but the setter can replace
     * it with any map, including null.
     */
    public Map<String, Integer> getPluginOriginTypeMap() {
        return pluginOriginTypeMap;
    }

    public void setPluginOriginTypeMap(Map<String, Integer> pluginOriginTypeMap) {
        this.pluginOriginTypeMap = pluginOriginTypeMap;
    }

    public Map<String, String> getOptionsMap() {
        return optionsMap;
    }

    /**
     * Stored as given without copying, so later changes the caller makes to the map are visible
     * here; null until set.
     */
    public void setOptionsMap(Map<String, String> optionsMap) {
        this.optionsMap = optionsMap;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isSaveopNeedCheckPerm() {
        return isSaveopNeedCheckPerm;
    }

    public void setSaveopNeedCheckPerm(boolean saveopNeedCheckPerm) {
        isSaveopNeedCheckPerm = saveopNeedCheckPerm;
    }

    public Map<String, String> getDefaultHeaders() {
        return defaultHeaders;
    }

    /**
     * Keeps the caller's map by reference; nothing merges it with existing headers.
     */
    public void setDefaultHeaders(Map<String, String> headers) {
        this.defaultHeaders = headers;
    }

    public ApiUriModel getApiUriModel() {
        return apiUriModel;
    }

    public void setApiUriModel(ApiUriModel apiUriModel) {
        this.apiUriModel = apiUriModel;
    }

    public boolean isMuliLang() {
        return isMuliLang;
    }

    public void setMuliLang(boolean muliLang) {
        isMuliLang = muliLang;
    }

    public String getSupportsMultipleTimeZone() {
        return this.supportsMultipleTimeZone;
    }

    public void setSupportsMultipleTimeZone(String supportsMultipleTimeZone) {
        this.supportsMultipleTimeZone = supportsMultipleTimeZone;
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

    public String getDeserializerPlugin() {
        return apiDeserializerPlugin;
    }

    public void setDeserializerPlugin(String apiDeserializerPlugin) {
        this.apiDeserializerPlugin = apiDeserializerPlugin;
    }

    public String getSerializerPlugin() {
        return apiSerializerPlugin;
    }

    public void setSerializerPlugin(String apiSerializerPlugin) {
        this.apiSerializerPlugin = apiSerializerPlugin;
    }

    public boolean isCheckRepeatReq() {
        return checkRepeatReq;
    }

    public void setCheckRepeatReq(boolean checkRepeatReq) {
        this.checkRepeatReq = checkRepeatReq;
    }

    public boolean isDesensitize() {
        return isDesensitize;
    }

    public void setDesensitize(boolean desensitize) {
        isDesensitize = desensitize;
    }

    public long getApiId() {
        return apiId;
    }

    public void setApiId(long apiId) {
        this.apiId = apiId;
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

    public String getAppRealId() {
        return appRealId;
    }

    public void setAppRealId(String appRealId) {
        this.appRealId = appRealId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public ApiServiceType getApiServiceType() {
        return apiServiceType;
    }

    public void setApiServiceType(ApiServiceType apiServiceType) {
        this.apiServiceType = apiServiceType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getWsInputParam() {
        return wsInputParam;
    }

    public void setWsInputParam(String wsInputParam) {
        this.wsInputParam = wsInputParam;
    }

    public String getWsOutputParam() {
        return wsOutputParam;
    }

    public void setWsOutputParam(String wsOutputParam) {
        this.wsOutputParam = wsOutputParam;
    }

    public ApiDefType getApiDefType() {
        return apiDefType;
    }

    public void setApiDefType(ApiDefType apiDefType) {
        this.apiDefType = apiDefType;
    }

    public String getApiOperationType() {
        return apiOperationType;
    }

    public void setApiOperationType(String apiOperationType) {
        this.apiOperationType = apiOperationType;
    }

    /**
     * Stores only apiOperationType.getOp(), so the enum itself is not retained, and a null
     * argument throws NullPointerException.
     */
    public void setApiOperationType(ApiOperationType apiOperationType) {
        this.apiOperationType = apiOperationType.getOp();
    }

    public String getPermItemId() {
        return permItemId;
    }

    public void setPermItemId(String permItemId) {
        this.permItemId = permItemId;
    }

    public String getPermItemName() {
        return permItemName;
    }

    public void setPermItemName(String permItemName) {
        this.permItemName = permItemName;
    }

    public boolean isOnlyThirdAppAuth() {
        return isOnlyThirdAppAuth;
    }

    public void setOnlyThirdAppAuth(boolean onlyThirdAppAuth) {
        isOnlyThirdAppAuth = onlyThirdAppAuth;
    }

    public boolean isAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

    public String getWsMethodName() {
        return wsMethodName;
    }

    public void setWsMethodName(String wsMethodName) {
        this.wsMethodName = wsMethodName;
    }

    public boolean isOutParaWithoutStatus() {
        return isOutParaWithoutStatus;
    }

    public void setOutParaWithoutStatus(boolean outParaWithoutStatus) {
        isOutParaWithoutStatus = outParaWithoutStatus;
    }

    public boolean isDyObjResult() { return isDyObjResult; }

    public void setDyObjResult(boolean dyObjResult) { isDyObjResult = dyObjResult; }

    public Charset getAcceptCharset() {
        return acceptCharset;
    }


    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public ILocaleString getApiNameML() {
        return apiNameML;
    }

    public void setApiNameML(ILocaleString apiNameML) {
        this.apiNameML = apiNameML;
    }

    public String getPlugintype() {
        return plugintype;
    }

    public void setPlugintype(String plugintype) {
        this.plugintype = plugintype;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public void setAsync(boolean async) {
        isAsync = async;
    }

    /**
     * Precedence: a charset parameter inside contentType wins, then the acceptCharset argument,
     * then UTF-8 when both are empty. For example, ("application/json; charset=GBK", "utf-8")
     * yields GBK, and ("", "") yields UTF-8.
     */
    public void setAcceptCharset(String contentType, String acceptCharset) {
        String contentTypeCharset = "";
        if (StringUtil.isNotEmpty(contentType)) {
            // Only the first "charset=" occurrence is used, and the match is case-sensitive, so
            // "Charset=" is not recognised.
            int pos = contentType.indexOf("charset=");
            if (pos >= 0) {
                // The offset 8 is the length of "charset=", so the value starts right after the
                // equals sign; "text/xml;charset=GBK; q=1" gives "GBK; q=1" here.
                contentTypeCharset = contentType.substring(pos + 8);
                int pos2 = contentTypeCharset.indexOf(";");
                // Cuts at the first semicolon, turning "GBK; q=1" into "GBK"; a semicolon at
                // position 0 is not cut, so "charset=;x" keeps ";x" and later fails the charset
                // lookup.
                if (pos2 > 0) {
                    contentTypeCharset = contentTypeCharset.substring(0, pos2);
                }
            }
        }

        // A header charset replaces the passed acceptCharset entirely, so the error messages below
        // report the header value in that case.
        if (StringUtil.isNotEmpty(contentTypeCharset)) {
            acceptCharset = contentTypeCharset;
        } else if (StringUtil.isEmpty(acceptCharset)) {
            // 缺省请求数据字符集: UTF-8
            acceptCharset = StandardCharsets.UTF_8.displayName();
        }

        // 只取第一个字符集
        String[] charset = acceptCharset.split(",");
        // The loop never gets past the first element: it returns on success and throws on failure.
        // With "utf-8, gbk", only "utf-8" is tried, and with "bogus, utf-8" the request is
        // rejected even though the second entry is valid.
        for (String s : charset) {
            try {
                // trim() removes spaces around the entry; an entry that trims to an empty string
                // is an illegal name and is rejected through the catch below.
                this.acceptCharset = Charset.forName(s.trim());
                return;
            } catch (Throwable e) {
                // Catching Throwable turns any lookup failure, such as an illegal or unsupported
                // name, into a bad-request error that keeps the cause.
                throw new OpenApiException(ApiErrorCode.HTTP_BAD_REQUEST, "Cannot support charset " + acceptCharset,
                        e);
            }
        }
        // Reached only when split returns no elements. For example, "," splits to an empty array
        // because trailing empty strings are dropped, so the loop body never runs.
        throw new OpenApiException(ApiErrorCode.HTTP_BAD_REQUEST, "Cannot support charset " + acceptCharset);

    }

    /**
     * Passes an empty content type, so only the accept value, or the UTF-8 default, decides the
     * charset.
     */
    public void setAcceptCharset(String acceptCharset) {
        setAcceptCharset("", acceptCharset);
    }
}
