/*
 * Holds fixed lowercase names of credential-related request parameters and headers;
 * isCaseInsensitiveKey tests whether a key is in the parameter map by exact match.
 */
package kd.bos.openapi.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数大小写不敏感检查(凭证相关参数大小写区分)
 *
 */
public class ParamCaseInsensitiveUtil {
    /**
     * The value "1" only marks membership; lookup is exact, so a caller must lowercase first,
     * since "AppId" returns false.
     */
    public static Map<String, String> caseInsensitiveKeys = new HashMap<String, String>(8);

    /**
     * Lowercase header names kept apart from the parameter map; it includes cookie and
     * x-acgw-identity, which the map lacks.
     */
    public static Set<String> headerhashcode;

    static {
        caseInsensitiveKeys.put("access_token", "1");
        caseInsensitiveKeys.put("accesstoken", "1");
        caseInsensitiveKeys.put("jwt", "1");
        caseInsensitiveKeys.put("username", "1");
        caseInsensitiveKeys.put("openapiauth", "1");
        caseInsensitiveKeys.put("openapisign", "1");
        caseInsensitiveKeys.put("appid", "1");
        caseInsensitiveKeys.put("signaturenonce", "1");
        caseInsensitiveKeys.put("signature", "1");
        caseInsensitiveKeys.put("user", "1");
        caseInsensitiveKeys.put("usertype", "1");
    }

    static {
        headerhashcode = new HashSet<>(5);
        headerhashcode.add("access_token");
        headerhashcode.add("accesstoken");
        headerhashcode.add("cookie");
        headerhashcode.add("jwt");
        headerhashcode.add("openapisign");
        headerhashcode.add("x-acgw-identity");
    }

    /**
     * 是否是大小写不敏感的参数
     */
    public static boolean isCaseInsensitiveKey(String key) {
        // A null or empty key is never in the set.
        if (StringUtil.isEmpty(key)) {
            return false;
        }
        if ("1".equals(caseInsensitiveKeys.get(key))) {
            return true;
        }
        return false;
    }
}
