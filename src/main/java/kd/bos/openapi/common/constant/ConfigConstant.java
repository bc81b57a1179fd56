/*
 * Collects the names of the system configuration parameters read by the open API, together with a
 * few fixed values that belong with them, such as log level words and a default entry-row limit.
 * As interface fields they are implicitly public, static and final, so every caller shares one
 * copy. Names are matched exactly and mix underscored, dotted and camel-cased styles, so they must
 * be copied as written.
 */
package kd.bos.openapi.common.constant;

/**
 * 配置常量
 */
public interface ConfigConstant {
    /**
     * 系统配置参数名称： 错误信息显示堆栈
     */
    String EXCEPTION_SHOWSTACK = "api_openlog_showstack";

    /**
     * 系统配置参数名称： 接口统计次数
     */
    String API_STAT = "api_stat";
    /**
     * 系统配置参数名称： 最大页大小
     */
    String MAX_PAGE_SIZE = "api_query_maxpagesize";
    /**
     * 系统配置参数名称： item大小
     */
    String MAX_PARA_SIZE = "openapi_para_maxsize";

    /**
     * 系统配置参数名称: 是否对外发布显示系统开放接口
     */
    String IS_VISIBLE_SYSAPI = "is_view_sysapi";

    /**
     * 系统配置参数名称: 是否对外发布显示系统开放接口API第三方应用
     */
    String IS_VISIBLE_SYS_THIRDAPP = "is_view_sys_thirdapp";

    /**
     * NONE, SUMMARY, DETAIL and FULL below, and DETAIL1 and DETAIL2 further down, are level words
     * rather than parameter names.
     */
    String LOG_LEVEL = "api_log_level";


    /**
     * 无
     */
    String NONE = "none";
    /**
     * 摘要
     */
    String SUMMARY = "summary";
    /**
     * 细节
     */
    String DETAIL = "detail";

    /**
     * 完整
     */
    String FULL = "full";

    /**
     * A separate log-level parameter name, distinct from LOG_LEVEL and API_WRITELOG_LEVEL.
     */
    String KAPI_LOG_LEVEL = "kapiloglevel";


    /**
     * 限流控制的配置
     */
    @SuppressWarnings("squid:S1133")
    @Deprecated
    String LIMIT_FLOW_CONTROL = "api_limit_flowcontrol";

    String SYS_CONFIG_DEV = "api_sysconfig_dev";

    /**
     * 开放平台相关系统参数appId
     */
    String OPEN_SYS_PARAMS_APPID = "W3NF+MX967M";

    /**
     * The three OPEN_SYS_PARAMS constants go together as fixed identifiers for the open-platform
     * system parameters, not as parameter names.
     */
    String OPEN_SYS_PARAMS_VIEW_TYPE = "15";

    /**
     * This is a boxed Long, so comparing it with == against another Long compares references;
     * equals or unboxing gives the numeric comparison.
     */
    Long OPEN_SYS_PARAMS_ACT_BOOK_ID = 0L;

    /**
     * 登陆接口支持匿名访问（免登录）
     */
    String LOGIN_API_SUPPORT_ANONYMOUS = "login_api_support_anonymous";

    /**
     * api请求日志等级
     */
    String API_WRITELOG_LEVEL = "api.writelog.level";

    /**
     * 详细2
     */
    String DETAIL2 = "detail2";

    /**
     * 详细1
     */
    String DETAIL1 = "detail1";


    String FULLLOG_DAYS = "fulllog_days";
    String API1_NEWCONTROL = "api1_newcontrol";
    String API_UPLOAD_CRT = "openapi_uploadstat_crt";
    String IS_ALLOW_SERVLET_API = "isallowservletapi";
    String EXTPARA = "extpara";
    String API_LOG_DAYS = "api_log_days";
    String API_AUTH_PLUGIN = "authplugin";
    /**
     * 限流key
     */
    String MC_LIMIT_KEY = "limiter.apiGateway.maxCount";
    /**
     * 耗费数据阈值
     */
    String COSTDATA_THRESHOLD = "costdata_threshold";
    String CUSTOM_EXPORT_APIDTS = "custom_export_apidts";
    String QUICK_QUERY = "quick_query";

    /**
     * 在用详细字段配置进行权限和基础资料脱敏控制
     */
    String PERM_AND_BD_CTRL = "permandbdctrl";

    /**
     * 允许查询结果集过滤
     */
    String SHOW_QUERY_RES_FILTER = "show_query_res_filter";

    String OPENAPI_V1_CHECKJSONHEADER = "api1_checkjsonheader";

    String SCRIPTAPI_ALLOW_OPERATION = "scriptapi_allow_operation";

    /**
     * 接口单据条数控制配置
     */
    String MAX_BILLCOUNT_CONTROL = "OpenApi.MaxBillCountControl";

    /**
     * 记录日志持久化Api请求Header里的所有内容
     */
    String API_RECORD_ALLHEADERS = "api_record_allheaders";

    /**
     *是否支持多时区
     */
    String API_SUPPORTS_MULTIPLE_TIMEZONE = "is_timezone";

    /**
     * 获取时间字段返回utc
     */
    String API_IS_UTC="is_utc";

    /**
     * 插件检查，v1查看校验单据/列表页面能力是否存在
     */
    String CHECK_API_V1_VIEW_PERM = "checkapiv1viewperm";

    /**
     * openapi v2接口权限校验参数
     */
    String USER_PERM_VALIDATION_FOR_V2 = "user_perm_validationforv2";

    /**
     * MCP服务地址配置key
     */
    String API_MCP_SERVER_URL = "api_mcp_server_url";
    /**
     * 是否开启详细请求日志
     */
    String API_RECORD_FULL_REQUEST = "api_record_full_request";
    /**
     * 是否开启记录全量日志
     */
    String API_FULL_PAYLOAD_LOG="api_fullPayloadLog";

    /**
     * Names the parameter that caps entry rows when value-change events fire; the constant below
     * supplies its default.
     */
    String OPENAPI_ENTRYROWSFORPROPCHANGED = "OpenApi.EntryRowsForPropChanged";
    /** 对应“单据体执行触发值更新事件”符合条件的分录不能超过200条 */
    String OPENAPI_ENTRYROWSFORPROPCHANGED_DEFAULT_VALUE="200";

    String OPENAPI_TENANT_QPS = "openapi_tenant_qps";

    String CUSTOM_FORBID_FILE_TYPE = "custom_forbid_file_type";
    String OPENAPI_ENABLE_EXT_CONTROL="OpenApi.EnableExtensions";

    /**
     * <p>限制查询接口最大返回数据条数</p>
     */
    String OPENAPI_QUERY_ROWS_LIMIT = "openapi.query.rows.limit";

    String ENABLE_MCP_DEV = "enable_mcp_dev";
}
