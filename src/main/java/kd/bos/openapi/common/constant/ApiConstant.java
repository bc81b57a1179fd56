/*
 * Holds the shared names and limits of the open API layer: field and entity keys read from API
 * definition records, JSON keys of requests and responses, HTTP header names, save-operation
 * option names, route prefixes and size caps. Interface fields are implicitly public static final.
 * Plain literals are copied into the classes that use them. The localized messages, the entity
 * list and the database route are computed when the interface is first initialized and are then
 * shared by every caller.
 */
package kd.bos.openapi.common.constant;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DBRoute;

/**
 * A changed literal value only reaches callers after they are recompiled, because compile-time
 * constant fields are copied into the using class; the few non-literal fields are read at run time
 * instead.
 */
public interface ApiConstant {
    String UTF8 = "UTF-8"; // 使用utf-8编码
    String OPENAPI = "OpenApi";
    String THIRDID= "ThirdId";
    String API_ID = "ApiId";
    String REST_API_ID = "RestApiId";
    String Anonymous = "Anonymous";// 匿名操作
    String Request_ParaName = "Request.Arg0";//参数传递名称
    String KAPI = "/kapi";
    /**
     * Built from KAPI at compile time, so it reads /kapi/v2 and is still a compile-time constant;
     * changing KAPI changes both.
     */
    String API2_URL_PREFIX = KAPI+"/v2";// v2版api接口路由；
    /**
     * Holds only the version segment, without the KAPI prefix, for routes that start directly with
     * it.
     */
    String API_V2 = "/v2";//兼容只有/v2的route
    String API_PUBLISHTAG = "OpenApi.PublishTag";
    String API_PATHVAR_TAG = "/$/";//路径变量标志
    String BASIC_SIGN_ACCOUNT_SPLIT = ":";    //拼接账套分隔符
    int APILOG_MAXLENGTH = 1600; //文本日志最大长度，1600
    int APIFULLLOG_MAXLENGTH = 10000; //fullMessage文本日志最大长度，10000
    int APILOG_URL_MAXLENGTH = 200; // URL 最大长度
    int API_PARAMETER_MAXSIZE = 10;//参数最大个数

    String OPENAPI_APILIST = "openapi_apilist";
    String OPENAPI_CUSTOMAPI = "openapi_customapi";
    String OPENAPI_MICROSERVICE = "openapi_microservice";
    String URLFORMAT = "urlformat";             //url格式&#xff08;restapi&#xff09;
    String BIZOBJECT = "bizobject";         //业务对象
    String BIZOBJECT_ID = "bizobject_id";         //业务对象(ID)
    String OPERATION = "operation";         //操作
    String FILTERPARAM = "filterparam";         //过滤条件
    String ORDER_BY_HIDE = "order_by_hide"; //后台增加排序条件
    String HTTPMETHOD = "httpmethod";         //http请求方式
    String RESPENTRYENTITY = "respentryentity";         //返回参数
    String RESPOBJPROPNAME = "respobjpropname";         //属性名称
    String PAGE_SIZE = "pageSize";      //分页大小
    String PAGE_NO = "pageNo";      //分页页标
    String DATA = "data";           //返回数据
    String BD_CTRL_USE_ORG_IDS = "bos_bdCtrl_useOrgIds";//基础数据控制使用对组织id

    //分页缓存
    String LAST_PAGE = "lastPage"; //分页缓存键  最后页
    /**
     * ROWS and TOTAL_COUNT sit beside LAST_PAGE as keys of the same paging cache entry.
     */
    String ROWS = "rows";          //总页数
    String TOTAL_COUNT = "totalCount";   //总行数

    /**
     * MESSAGE, STATUS and ERROR_CODE are body keys next to DATA; the hyphenated OpenApi- names
     * further down carry the same three words.
     */
    String MESSAGE = "message"; //返回数据
    String STATUS = "status"; //返回数据
    String ERROR_CODE = "errorCode"; //返回数据

    String SELECTPARAM = "selectparam";        //查询字段
    String FILTER_ENTITY = "filter_entity";    //过滤条件明细
    String FILTER = "filter";       //过滤条件：and or

    String OBJPROPNAME = "objpropname";         //属性名称
    String PARAMNAME = "paramname";             //参数名称（入参出参共用）
    String BODYENTRYENTITY = "bodyentryentity"; //body参数
    String ENTRYID = "entryid";         //适用单据体层级
    String SEQ = "seq";                 //序号id
    String ID = "id";                   //id
    String PID = "pid";                 //父id
    String PARAMTYPE = "paramtype";     //参数类型（入参出参共用）
    String ACCESS_TOKEN = "accessToken";

    String MUST = "must";               //是否必输
    String BODY_LEVEL = "body_level";   //body参数层级
    String IS_BODY_CUSTOM = "is_body_custom";//是否自定义实体对象(动态对象)
    String IS_UNIQUE_KEY = "is_unique_key";//业务唯一键（过滤方案）

    String RESPPARAMNAME = "respparamname";         //参数明细（参数名称）
    String RESPPARAMTYPE = "respparamtype";             //类型
    String RESP_LEVEL = "resp_level"; //返回参数层级
    String IS_RESP_CUSTOM = "is_resp_custom";//是否自定义实体对象(动态对象)

    String ENTRIES = "Entries";
    /**
     * The dot and the dollar sign each exist as a String and as a char, so callers can pass
     * whichever form a method overload expects, for example indexOf(C_POINT) or string
     * concatenation with S_$.
     */
    String S_POINT = ".";
    char C_POINT = '.';
    String S_$ = "$";
    char C_$ = '$';
    String NUMBER = "number";
    String BILLNO = "billno";

    String APISERVICETYPE = "apiservicetype"; //接口服务类型
    String QUERY = "query";             //查询
    String ORDER_BY = "orderBy";        //排序
    String APPENDENTRYROWS = "appendentryrows";//是否追加单据体行
    String BATCHSAVE = "batchsave";    //是否允许批量保存
    String EXAMPLE = "example";         //文本实例
    String RESPEXAMPLE = "respexample"; //返回json结构示例
    String ENABLE = "enable";
    String APPID = "appid";
    String APPID_NUMBER = "appid.number";
    String APPID_BIZCLOUD = "appid.bizcloud";
    String MULTI_LANGUAGE_TEXT = "multilanguagetext";
    int DEFAULT_PAGE_SIZE = 10000;//默认大小
    String FBASEDATAID = "fbasedataid";//基础资料ID字段
    String BODY_DATA_MODEL = "body_data_model"; //参数请求数据格式， 0：VOModel, 1：DataModel
    String RESP_DATA_MODEL = "resp_data_model";//返回响应数据格式，   0：VOModel, 1：DataModel
    String MASTERID = "masterid";//父接口ID（即注册ID）
    String NAME = "name";
    String AUTH_PARAMS_NAME = "openApiSign";

    //算子实现类
    String API_ROUTE_OPERATION_SERVICE_TYPE_CLASS = "kd.bos.web.api.ApiServiceType";
    /**
     * The service-type implementations are named by fully qualified class-name strings rather than
     * class literals, so this module needs no compile-time dependency on them, and a misspelled
     * name only shows up when the class is loaded by name.
     */
    String API_ROUTE_CUSTOM_SERVICE_TYPE_CLASS = "kd.bos.web.api.CustomApiServiceType";
    String API_ROUTE_AI_SERVICE_TYPE_CLASS = "kd.bos.web.api.AIServiceType";

    String BOS_OPEN_FORMPLUGIN = "bos-open-formplugin";//表单插件
    String BOS_OPEN_ACTION = "bos-open-action";//事件插件
    String BOS_OPEN_SERVICE = "bos-open-service";//服务插件
    String BOS_OPEN_OPPLUGIN = "bos-open-opplugin";//操作插件

    String ISV_KINGDEE = "kingdee";

    String STDMODIFYTIME = "stdmodifytime";  //数据库版本名称
    String COSMICVER = "cosmicver";          //宇宙版本
    String HEAD_DEFAULT_VALUE = "headerdefaultvalue"; // http 请求 头部 默认值
    String HEAD_NAME = "headername";
    String HEAD_ENTEY_ENTITY = "headerentryentity";
    String API_REGION = "OpenAPI";
    String OPEN3RDAPPSAPITYPE = "Open3rdAppsApi"; //third apps 第三方应用
    String OPENAPI_DATA = "OpenApiData";    //openapi插件数据存储于KVStore使用的Key
    String ISDYOBJRESULT = "isdyobjresult"; // 是否动态返回对象
    String ISDESENSITIZE = "isdesensitize"; //是否脱敏

    //自定义 接口 设置保存操作
    String FPKID = "fpkid";
    String SAVEOPERATION = "saveoperation";//保存操作
    String permItemId = "permitemid";//权限项

    String PROD = "prod"; //产品标志

    //option 配置参数名
    String OPTION_NAME = "option";
    /**
     * Option names are case-sensitive as written, mixing lower case such as importmode with camel
     * case such as importType, so a lookup must use the exact spelling.
     */
    String OPTION_IMPORTMODE = "importmode"; //save operate option importmode
    String OPTION_IMPORTTYPE= "importType";
    String OPTION_OVERRIDEENTRY = "OverrideEntry";
    String OPTION_UPDATEFIELDS = "updateFields";
    String OPTION_FIREPROPCHANGED = "firePropChanged";
    String OPTION_FIREPROPCHANGEDONADD = "firePropChangedOnAdd";
    String OPTION_FIREAFTERIMPORTDATA = "fireAfterImportData";
    String OPTION_FORCEDSUBMIT = "forcedSubmit";
    String OPTION_FORCEDAUDIT = "forcedAudit";
    String OPTION_MUTIOP = "multiOps";
    String OPTION_FIREAFTERCREATENEWDATA = "fireAfterCreateNewData";
    String OPTION_FIREFIELDCONTROLRULE = "fireFieldControlRule";
    String OPTION_JUDGE_KEY_REPEAT_CHECK = "judgeKeyRepeatCheck";
    /**
     * Holds the same text as OPTION_FIREPROPCHANGEDONADD, so both constants name one and the same
     * option key.
     */
    String OPTION_ENTRYROWSFORPROPCHANGED = "firePropChangedOnAdd";
    String OPTION_CHECK_API_IMPORT_BASEDATA_RULE = "checkApiImportBasedataRule";

    //自定义 接口 设置保存操作 结束

    //自定义 接口 设置排序
    String ORDERBY_ENTRY = "orderby_entry";
    String ORDER_FIELD = "order_field";
    String ORDER_MODE = "order_mode";
    //自定义 接口 设置排序 结束

    //二进制流自定义前缀:表示body参数为二进制流
    String BODY_DATA = "body";

    //二进制流内容单行最大值
    int LINE_MAX_SIZE = 64 * 1024 * 1024;

    String BOS_OPEN_UNITTEST_PLUGIN = "bos-open-unittest-plugin";//单元测试插件


    //自定义服务 2 插件配置
    String CLASSNAME = "classname";
    String METHODNAME = "methodname";
    String NAMESPACE = "namespace";
    String IS_OUTPARA_WITHOUT_STATUS = "isoutparawithoutstatus";
    String IS_ONLY_THIRDAPP_AUTH = "isonlythirdappauth";

    String MAX_SAVE_ENTRY_SIZE = "maxsaveentrysize"; //接口最大执行明细

    String IS_SAVEOP_NEED_CHECKPERM = "issaveopneedcheckperm";//保存op否需要校验权限

    String HIDDEN_PLUGIN = "hiddenplugin";// open_apilist 插件隐藏 字段

    //扩展数据
    String API_EXT_ENTITY = "extentity";
    String API_EXT_KEY = "ext_key";
    String API_EXT_VALUE = "ext_value";
    //二方接入
    String WSINPUTPARAM = "wsinputparam";       //WS服务入参
    String WSOUTPUTPARAM = "wsoutputparam";     //WS服务出参
    String WSMETHODNAME = "wsmethodname";                 //WS方法名
    String APIDEFTYPE = "apideftype";            //接口定义方式
    String IS_REQ_MUL_VALUE = "is_req_mul_value";   //自定义接口参数是否多值 0:否 1：是
    String IS_RESP_MUL_VALUE = "is_resp_mul_value"; //自定义接口返回是否多值   0:JsonObject  1：JsonArray

    //soap
    String SOAP_NSTAG = "kapi";
    /**
     * The two namespace URIs identify SOAP 1.1 and SOAP 1.2 envelopes; SOAP_NSTAG has the same
     * text as the KAPI path segment without its slash.
     */
    String XMLNS_SOAP1_1 = "http://schemas.xmlsoap.org/soap/envelope/";
    String XMLNS_SOAP1_2 = "http://www.w3.org/2003/05/soap-envelope";


    String PKID = "pkid";                   //具体数据的pkid
    String OPENAPI_CUSTOM_SORT = "openapi_custom_sort";  //自定义分组实体

    //allow query v2list
    List<String> apiV2ListEntity = Arrays.asList(OPENAPI_APILIST, "openapi_scriptapi", OPENAPI_CUSTOMAPI, "openapi_customservlet");

    //前置后置类型
    String PRE_SCRIPT_TAG = "prescript_tag"; //前置 tag
    String POS_SCRIPT_TAG = "posscript_tag";//后置 tag

    String FILTER_CONSTANT = "filter_constant"; //过滤值字典标识
    String BOS_ASSISTANTDATA_DETAIL = "bos_assistantdata_detail";//辅助资料明细

    /**
     * Loaded through ResManager once, when the interface is initialized, not on each use, so the
     * text stays in whatever language that first load returned for the rest of the class's life.
     */
    String OPERATIONFALSEMESSAGE=ResManager.loadKDString("操作失败","ApiConstant_0", "bos-open-common");
    /**
     * Pattern with two indexed placeholders: {0} takes the first error message and {1} the total
     * number of errors, so filling it with a message and 3 yields that message, an ellipsis and
     * the count 3.
     */
    String FIRSTMESSAGEERRORFMTTPL=ResManager.loadKDString("{0}...等{1}处错误","ApiConstant_1", "bos-open-common");

    String WEBAPI_LOGTAG = "WebApi_log";

    //param_default_value 参数默认值
    String PARAM_DEFAULT_VALUE = "param_default_value";

    //RESOURCES
    String RES_CATEGORY = "res_category";//资源分类
    String RES_REF ="res_ref";
    String RES_ALIAS = "res_alias";
    String RESOURCEENTITY="resourceentity";
    String OPENAPI_SCRIPT_SORT="openapi_script_sort"; //脚本api 分组实体

    /**
     * Hyphenated HTTP header names; the three OpenApi- names use the same words as the STATUS,
     * MESSAGE and ERROR_CODE body keys.
     */
    String IDEMPOTENCY_KEY = "Idempotency-Key";
    String IDEMPOTENCY_TIMEOUT = "Idempotency-Timeout";
    String OPENAPI_STATUS= "OpenApi-Status";
    String OPENAPI_MESSAGE= "OpenApi-Message";
    String OPENAPI_ERRORCODE= "OpenApi-ErrorCode";
    String CUSTOMSORT="customsort";
    String ALLOWGUEST="allowguest";
    String ISFAILCONTINUE="isfailcontinue";
    String ISVID="isvid";

    String DISCRIPTION="discription";
    String PRESCRIPT="prescript";
    String POSSCRIPT="posscript";
    /**
     * HEADERENTRYENTITY and HEADERNAME hold exactly the same text as HEAD_ENTEY_ENTITY and
     * HEAD_NAME, so either pair addresses the same fields.
     */
    String HEADERENTRYENTITY ="headerentryentity";
    String HEADERNAME = "headername";
    String HEADERVALUE = "headervalue";
    String HEADERDES = "headerdes";
    String URLPARAMENTRYENTITY = "urlparamentryentity";
    String BODYPARAMDES = "bodyparamdes";
    String FILTER_LEFT_BRACKET = "filter_left_bracket";
    String FILTER_COLUMN = "filter_column";
    String FILTER_TYPE = "filter_type";
    String FILTER_LABEL = "filter_label";
    String FILTER_COMPARE = "filter_compare";
    String FILTER_VALUE = "filter_value";
    String FILTER_RIGHT_BRACKET = "filter_right_bracket";
    String FILTER_LINK = "filter_link";
    String ORDER_DESC = "order_desc";

    String SAVEPARAMENTRYENTITY = "saveparamentryentity";
    String SAVEPARAMKEY = "saveparamkey";
    String SAVEPARAMREMARK = "saveparamremark";
    String SAVEPARAMVALUE = "saveparamvalue";
    String SAVEPARAMTYPE = "saveparamtype";

    String RESPPARAMMUST = "respparammust";
    String RESPDES = "respdes";

    String ERRORCODEENTITY = "errorcodeentity";
    String ERRORCODE = "errorcode";
    String ERRORCODEDESC = "errorcodedesc";

    String SUCCESS= "success";
    String ORG_AUTHOR_FILTER = "org_author_filter";
    int MAXLENGTH_HEADER = 2048;
    String CHECK_REPEAT_REQ = "check_repeat_req";//检查重复请求

    /**
     * The enable flags are the strings 1 and 0, so they are compared with equals against these
     * constants, not parsed to a number or treated as a boolean.
     */
    String ENABLE_ONE = "1"; //是否启用值为1
    String ENABLE_ZERO = "0"; //是否启用值为0

    String ISMULILANG="ismulilang";
    String ISPATHVARIABLE="ispathvariable";
    String PVURLFORMAT="pvurlformat";
    String OPENAPI_SCRIPTAPI="openapi_scriptapi";

    // 需要在租户即帐套级别限流/降级的key名前缀
    String TENANT_ACCOUNT_LIMIT_KEY = "OpenApi.LimitQtyByTenant";
    /**
     * Uses the same OpenApi. prefix as API_PUBLISHTAG, so all three sit in one dotted key
     * namespace.
     */
    String TENANT_ACCOUNT_DEGRADE_KEY = "OpenApi.DegradeRuleByTenant";
    String ISSERIALIZEDEFAULTVALUE="isserializedefaultvalue";
    String SUPPORTS_MULTIPLE_TIMEZONE="supportsmultipletimezone";

    //通用配置信息，通用插件等
    int COMMON_CONFIG_TYPE_PLUGIN = 7; //通用配置插件编号

    //Token以后扩展插件
    int COMMON_CONFIG_TYPE_TOKENEXT_PLUGIN = 8; //通用配置Token后扩展插件编号

    String COMMON_CONFIG_API_PLUGIN = "api_global_apiplugin";
    String COMMON_CONFIG_AUTH_PLUGIN = "api_global_authplugin";
    String COMMON_CONFIG_PLUGIN_APPID = "api_global_pluginappid";

    String COMMON_CONFIG_TOKENEXT_ENABLE = "api_tokenext_enable";
    String COMMON_CONFIG_TOKENEXT_PLUGIN = "api_tokenext_plugin";
    String CLASS_NAME="ClassName";
    /**
     * Holds only a line feed with no carriage return, so text joined with it has single-character
     * line ends.
     */
    String CRLF="\n";
    String OPEN_SYSTAG ="open";
    String INDIGESTTEMPLATE="indigesttemplate";
    String OUTDIGESTTEMPLATE="outdigesttemplate";
    String PLUGINTYPE ="plugintype";
    String OPEN_CUSTOMGROUP="open_customgroup";
    /**
     * Wrapped in dollar signs, the same $name$ shape that ApiServiceType.getOperation builds from
     * a constant's name.
     */
    String COMBOFIELD_TITLEPROP="$combofield_titleProp$";
    String THIRDAPP_SSOLIST="THIRDAPP_SSOLIST";
    String OPENAPI_COSTDATA ="openapi_costdata";
    String OPENAPI_ALARMCONFIG ="openapi_alarmconfig";
    String OPENAPI_ALARMLOG ="openapi_alarmlog";
    /**
     * Same text as OPEN_SYSTAG.
     */
    String OPEN_APPID = "open";

    // 队列数据库
    DBRoute QUEUE_DB_ROUTE = new DBRoute("basedata");

    /**
     * A path segment with a leading slash, in the same form as KAPI and API_V2.
     */
    String SYNC_URLFLAG = "/async";

    // 隐私调用租户是否开启脱敏参数 集合
    String PRIVACY_TRANSDATATAG = "privacy_transdatatag";

    /**
     * 标记一个值是否从文件读取而来的
     */
    String IS_OPENAPI_FILEHANDLE = "$_isOpenApiFilehandle_$";

    // OPENAPI 导入文件限制导入文件的最大值上传接口
    long MAX_SIZE_IN_BYTES_IMPORT = 20L * 1024 * 1024;

    // OPENAPI 导出文件最大限制
    int MAX_SIZE_IN_MB_EXPORT = 20;

    // OPENAPI 导出文件限制导入文件的最大值
    long MAX_SIZE_IN_BYTES_EXPORT = (long) MAX_SIZE_IN_MB_EXPORT * 1024 * 1024;

    // OPENAPI 下载文本文件最大限制 5M大小
    int DOWLOAD_TXT_MAX_SIZE = 5 * 1024 * 1024;


    // 请求时区
    String TIMEZONE = "timezone";
    // 时间截取保留精度（毫秒 3）
    int TIME_PRECISION = 3;

    //默认初始缓冲区大小
    int INITIAL_BUFFER_SIZE = 640 * 1024;
    //缓冲区大小
    int BUFFER_SIZE = 16 * 1024;

    //返回时超过最大设定返回长度提示
    String OUTPUT_PAYLOAD_TIP = "Response Entity Too Large. The maximum allowed body length is ";

    //返回格式
    String XML_FORMAT = "xmlFormat";

    //表示是v2接口
    String API_VERSION = "API_VERSION";
    /**
     * Values for the API_VERSION key; comparisons are exact, so the upper-case spellings must be
     * used.
     */
    String V3 = "V3";
    String V2 = "V2";

    //isv 审核
    String BODY_ISV = "body_isv";
    /**
     * Field keys of the ISV review section, one per parameter table (body, response, filter and
     * order), plus the extension and enable flags.
     */
    String RESP_ISV = "resp_isv";
    String FILTER_ISV = "filter_isv";
    String ORDER_ISV = "order_isv";
    String IS_EXTENDED = "is_extended";
    String ENABLE_ISV_CHECK = "enable_isv_check";


}
