/*
 * Holds the string constants used as cache key names. The class has no behavior; each value must
 * stay unique so that entries stored under different keys never overwrite each other.
 */
package kd.bos.openapi.common.constant;

/**
 * 缓存Key
 */
public class CacheKey {

    public static final String IP_INFO_MODEL = "IpinfoModel";
    public static final String THIRD_APP_ACL_MODEL = "ThirdAppAclModel";
    /**
     * The rest-prefixed keys mirror THIRD_APP_ACL_MODEL and API_ACL_INFO_MODEL but are distinct
     * strings, so their entries stay apart from the non-rest ones.
     */
    public static final String REST_THIRD_APP_ACL_MODEL = "restThirdAppAclModel";
    public static final String API_BLANKDATAENTITY = "ApiBlankDataEntity";
    public static final String APP_ACL_MODEL = "AppAclModel";
    public static final String API_ACL_INFO_MODEL = "ApiAclInfoModel";
    public static final String RESR_API_ACL_INFO_MODEL = "restApiAclInfoModel";
    /**
     * The three idempotency keys differ only in their HASH and SAVE_HASH parts, which keeps each
     * kind of idempotency entry separate.
     */
    public static final String API_IDEMPOTENCY_KEY = "API_Idempotency-Key";
    public static final String API_IDEMPOTENCY_HASH_KEY = "API_HASH_Idempotency-Key";
    public static final String API_SAVE_IDEMPOTENCY_HASH_KEY = "API_SAVE_HASH_Idempotency-Key";
    public static final String API_APISERVICEID = "apiserviceId";
    /**
     * The key text is a fully qualified class name.
     */
    public static final String API_FILTER_MODEL = "kd.bos.openapi.base.model.ApiFilterModel";
    public static final String API_SAVEPROPCONVERTERCLS = "savepropconvertercls";
    public static final String API_PROPCONVERTERCLASSES = "propConverterClasses";
    public static final String API_OBJECT_FIELD_NAME = "ApiObjectFieldName_";
}
