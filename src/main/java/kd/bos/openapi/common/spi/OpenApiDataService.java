package kd.bos.openapi.common.spi;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import kd.bos.openapi.common.model.OpenApiData;
import kd.bos.openapi.common.model.OpenApiLogModel;
import kd.bos.openapi.common.model.OpenApiStatModel;

/**
 * OpenApi数据服务的SPI实现接口
 */
public interface OpenApiDataService {

    /**
     * 获取API数据
     */
    public OpenApiData getOpenApiData(String apiId);

    /**
     * 获取自定义多值参数
     */
    public Set<String> getReqMulValParams(String apiId);

    /**
     * 获取API数据
     */
    public OpenApiData getOpenApiOldData(Map<String, String> variableMap);

    /**
     * 检查客户端IP
     */
    public void checkClientIP();

    /**
     * 检查应用ACL(按IP获取)
     */
    public void checkThirdACL(String clientIP);

    /**
     * 检查应用ACL(按名称等信息获取)
     */
    public void checkThirdACL(String apiRequestTemplateId, Map<String, Object> apiRequestParameter);

    /**
     * 检查应用ACL(按名称等信息获取)
     */
    public void checkThirdACL(String requestTemplateId, Map<String, Object> apiRequestParameter,
        OpenApiData openApiData);

    /**
     * 记录API操作日志
     */
    public void writeApiOperationLog(String requestTemplateId, OpenApiLogModel apiLogObject);

    /**
     * 记录开放平台调用统计
     */
    public void writeApiStatData(long apiStatGroupId, OpenApiStatModel apiStatModel);

    /**
     * 获取系统级参数
     */
    public String getSysParameter(String category, String parameterKey);

    /**
     * 获取系统级参数
     */
    public String getSysParameter(String category, String parameterKey, String defaultValue);

    /**
     * 获取额外信息
     */
    public String getSysExtPara(String type, String defaultValue);

    /**
     * 执行入参脚本
     */
    public Map<String, Object> parseInScript(String reqMethod, Map<String, Object> apiReqParam,
        Map<String, String> headers, Map<String, String> pathVar);

    /**
     * 执行出参脚本
     */
    public Object parseOutScript(String reqMethod, Map<String, Object> apiReqParam,
        Map<String, String> headers, Map<String, String> pathVar, Object apiResParam, Map<String, String> methodOptions);

    /**
     * 执行幂等性规则校验
     */
    public boolean checkIdempotency(String appId, String requestTemplateId);

    /**
     * 执行幂等性规则校验
     */
    public boolean checkIdempotency(String apiNumber, InputStream inStream, String appId);

    /**
     * 执行幂等性规则校验
     */
    public boolean checkIdempotency(String appId, Map<String, Object> apiRequestParameter, String requestTemplateId);

    /**
     * 查询字段名称
     */
    public String findObjectFieldName(Long objectId, String fieldNumber);

    /**
     * 根据配置类型、配置key、分组获取配置内容
     */
    public String findCommonConfigValueBy(int configType, String key, String group);
}
