/*
 * Builds the string keys used for open API rate limits and splits request URIs into an API address
 * and a path-variable part. Each limit key starts with OpenApi and joins its parts with hyphens. A
 * kind segment such as ThirdId, Anonymous, ApiId or RestApiId keeps different kinds of keys apart.
 * In a URI, the marker /$/ separates the address from the path variables. For example,
 * /v2/x/$/id/5 gives the address /v2/x and the variable string id/5, which ParameterUtil turns
 * into a map.
 */
package kd.bos.openapi.common.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import kd.bos.openapi.common.constant.ApiDefType;
import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.security.util.ParameterUtil;

/**
 * 接口数据工具类
 */
public class ApiDataUtil {
    /**
     * Separator placed between every part of a limit key.
     */
    private final static String UNDER_CROSS = "-";


    /**
     * 生成第三方应用资源限流资源ID
     */
    public static String getResLimitResId(String accountId, String thirdId) {
        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append("OpenApi").append(UNDER_CROSS);
        resBuilder.append("ThirdId");

        // Example: account 100 and third app 7 give OpenApi-ThirdId-100-7. A null argument is
        // appended as the text null.
        resBuilder.append(UNDER_CROSS).append(accountId).append(UNDER_CROSS).append(thirdId);
        return resBuilder.toString();
    }

    /**
     * 生成三方调用的集群全局资源限流资源ID
     */
    public static String getThirdResLimitResId(String accountId, String thirdIdOrAnonymous) {

        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append("OpenApi").append(UNDER_CROSS);
        String resId = thirdIdOrAnonymous;
        // When StringUtil.isEmpty reports no third ID, the call counts as anonymous. Account 100
        // then yields OpenApi-Anonymous-100-0, the same key getAnonymousThirdAppId builds. App 7
        // instead yields OpenApi-ThirdId-100-7, matching getResLimitResId.
        if (StringUtil.isEmpty(thirdIdOrAnonymous)) {
            //使用匿名token调用
            resBuilder.append("Anonymous");
            resId = "0";
        } else {
            //使用第三方token调用
            resBuilder.append("ThirdId");
        }

        resBuilder.append(UNDER_CROSS).append(accountId).append(UNDER_CROSS).append(resId);
        return resBuilder.toString();
    }

    /**
     * 生成三方调用的租户资源限流资源ID
     */
    public static String getTenantResLimitResId(String tenantId, String accountId) {

        StringBuilder resBuilder = new StringBuilder();
        // This key has no kind segment: tenant T1 and account 100 give OpenApi-T1-100-0, always
        // with a trailing 0.
        resBuilder.append("OpenApi").append(UNDER_CROSS).append(tenantId).append(UNDER_CROSS);
        resBuilder.append(accountId).append(UNDER_CROSS).append("0");

        return resBuilder.toString();
    }

    /**
     * 生成资源资源ID(入参传了资源ID)
     */
    public static String getApiResLimitResId(String accountId, String resId) {
        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append("OpenApi").append(UNDER_CROSS);
        // The kind segment keeps keys for the same resource ID apart. Account 100 and ID 9 give
        // OpenApi-ApiId-100-9 here and OpenApi-RestApiId-100-9 in the next method.
        resBuilder.append("ApiId");

        resBuilder.append(UNDER_CROSS).append(accountId).append(UNDER_CROSS).append(resId);
        return resBuilder.toString();
    }

    /**
     * 生成资源资源ID(入参传了资源ID)
     */
    public static String getRestApiResLimitResId(String accountId, String resId) {
        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append("OpenApi").append(UNDER_CROSS);
        resBuilder.append("RestApiId");

        resBuilder.append(UNDER_CROSS).append(accountId).append(UNDER_CROSS).append(resId);
        return resBuilder.toString();
    }

    /**
     * 生成匿名调用ID
     */
    public static String getAnonymousThirdAppId(String accountId) {

        // This must match the anonymous branch of getThirdResLimitResId so that both name the same
        // limit key.
        StringBuilder resBuilder = new StringBuilder();
        resBuilder.append("OpenApi").append(UNDER_CROSS);
        //使用匿名token调用
        resBuilder.append("Anonymous");
        resBuilder.append(UNDER_CROSS).append(accountId).append(UNDER_CROSS).append("0");

        return resBuilder.toString();
    }

    /**
     * 出参是否包含状态.
     */
    public static boolean isOutParaIncludeStatus(OpenApiData openApiData, boolean isSoap){
        // The result is false only when the API data marks its output as without status, or when
        // the call is SOAP and the API is WSDL-defined. A null openApiData always gives true.
        if(openApiData == null || !openApiData.isOutParaWithoutStatus()){
            if(openApiData == null || !isSoap || openApiData.getApiDefType() != ApiDefType.WSDL)
                return true;
        }
        return false;
    }

    /**
     *
     * 获取API实际请求地址
     */
    public static String getApiUrl(HttpServletRequest req) {

        // getApiRequestUri first strips the context path and /kapi, so the result is relative to
        // the API root.
        String url = getApiRequestUri(req);
        return getApiUrl(url);
    }

    /**
     *
     * 获取API实际请求地址
     */
    public static String getApiUrl(String fullUrl) {

        if (StringUtil.isEmpty(fullUrl)) {
            return "";
        }
        String url = fullUrl;
        // The check is pos > 0, so a URI that starts with /$/ is kept whole. Example:
        // /v2/bill/save/$/id/5 gives /v2/bill/save, and a URI without the marker is returned
        // unchanged.
        int pos = fullUrl.indexOf("/$/");
        if (pos > 0) {
            url = fullUrl.substring(0, pos);
        }
        return url;

    }

    /**
     * 获取API参数信息
     */
    public static String getPathVarString(HttpServletRequest req) {

        String url = getApiRequestUri(req);
        return getPathVarString(url);
    }

    /**
     * 获取API参数信息
     */
    public static String getPathVarString(String fullUrl) {

        if (StringUtil.isEmpty(fullUrl)) {
            return "";
        }

        // The text after the first /$/ is returned only if some follows it. /x/$/id/5 gives id/5,
        // while /x/$/ or a leading /$/ gives an empty string.
        int tagLen = "/$/".length();
        int pos = fullUrl.indexOf("/$/");
        if (pos > 0 && fullUrl.length() > (pos + tagLen)) {
            return fullUrl.substring(pos + tagLen);
        }
        return "";
    }

    /**
     * 判断是否是路径参数
     */
    public static boolean isPathVarUrl(HttpServletRequest req) {

        // This checks the raw request URI, context path included, so /$/ anywhere in it counts.
        String uri = req.getRequestURI();
        return uri.contains("/$/");
    }


    /**
     * 获取 路径变量键值对
     */
    public static Map<String, String> getPathVarMap(String pathVar) {

        return ParameterUtil.getPathVarMap(pathVar);
    }

    private static String getApiRequestUri(HttpServletRequest req) {
        // Only the prefix length is used, so the leading context path and /kapi are cut without
        // checking their text. Example: context /ierp and URI /ierp/kapi/v2/x give /v2/x. A URI
        // shorter than the prefix throws StringIndexOutOfBoundsException.
        String contextPath = req.getContextPath() + "/kapi";
        String requestURI = req.getRequestURI();
        return requestURI.substring(contextPath.length());
    }
}
