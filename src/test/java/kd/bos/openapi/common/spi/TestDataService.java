/*
 * Answers system parameter lookups from the static SYS_PARAMETERS map, which tests fill and
 * TestSettings.clear empties. Every other method throws UnsupportedOperationException, so a test
 * that reaches one fails instead of getting an invented answer.
 */
package kd.bos.openapi.common.spi;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.common.model.OpenApiLogModel;
import kd.bos.openapi.common.model.OpenApiStatModel;

/**
 * The tests' OpenApiDataService, registered in META-INF/services: system parameters come from
 * SYS_PARAMETERS; nothing else is served.
 */
public class TestDataService implements OpenApiDataService {

    /**
     * Shared by every instance and every test. A HashMap is not thread-safe, so tests that change
     * it must not run in parallel.
     */
    public static final Map<String, String> SYS_PARAMETERS = new HashMap<>();

    @Override
    public String getSysParameter(String category, String parameterKey, String defaultValue) {
        // Keyed by category alone and parameterKey is not used, so two keys in one category read
        // the same entry. A category that is not in the map gives defaultValue.
        return SYS_PARAMETERS.getOrDefault(category, defaultValue);
    }

    @Override
    public String getSysParameter(String category, String parameterKey) {
        // Passes null as the default, so a category missing from SYS_PARAMETERS gives null.
        return getSysParameter(category, parameterKey, null);
    }

    @Override
    public OpenApiData getOpenApiData(String apiId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<String> getReqMulValParams(String apiId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OpenApiData getOpenApiOldData(Map<String, String> variableMap) {
        throw new UnsupportedOperationException();
    }

    /**
     * The access checks throw rather than pass, so no test gets past an IP or ACL check by
     * accident.
     */
    @Override
    public void checkClientIP() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkThirdACL(String clientIP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkThirdACL(String apiRequestTemplateId, Map<String, Object> apiRequestParameter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkThirdACL(String requestTemplateId, Map<String, Object> apiRequestParameter,
            OpenApiData openApiData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeApiOperationLog(String requestTemplateId, OpenApiLogModel apiLogObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeApiStatData(long apiStatGroupId, OpenApiStatModel apiStatModel) {
        throw new UnsupportedOperationException();
    }

    /**
     * getSysExtPara is not backed by SYS_PARAMETERS, so filling the map does not make it answer.
     */
    @Override
    public String getSysExtPara(String type, String defaultValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> parseInScript(String reqMethod, Map<String, Object> apiReqParam,
            Map<String, String> headers, Map<String, String> pathVar) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object parseOutScript(String reqMethod, Map<String, Object> apiReqParam, Map<String, String> headers,
            Map<String, String> pathVar, Object apiResParam, Map<String, String> methodOptions) {
        throw new UnsupportedOperationException();
    }

    /**
     * The idempotency checks throw rather than return a verdict, so a test cannot rely on either
     * answer.
     */
    @Override
    public boolean checkIdempotency(String appId, String requestTemplateId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkIdempotency(String apiNumber, InputStream inStream, String appId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkIdempotency(String appId, Map<String, Object> apiRequestParameter, String requestTemplateId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String findObjectFieldName(Long objectId, String fieldNumber) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String findCommonConfigValueBy(int configType, String key, String group) {
        throw new UnsupportedOperationException();
    }
}
