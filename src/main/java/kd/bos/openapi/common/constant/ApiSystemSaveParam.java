/*
 * Lists the optional parameters a save request can carry. Each constant pairs the parameter name
 * as it appears in the request with its allowed values as one comma-joined string, a localized
 * description and a default value. getByName maps an incoming name back to its constant, and
 * getNames lists every name in declaration order, so a new constant extends both without further
 * changes.
 */
package kd.bos.openapi.common.constant;

import java.util.ArrayList;
import java.util.List;

public enum ApiSystemSaveParam {

    /**
     * The value is a single string of comma-joined choices, e.g. "new,override,overridenew" holds
     * three; in OPTION_MUTIOP both the value and the default are themselves comma lists of
     * operations.
     */
    OPTION_IMPORTTYPE("importType",
            "new,override,overridenew", new MultiLangEnumBridge("保存类型，new - 新增，override - 覆盖，overridenew - 覆盖新增，接口默认执行覆盖新增逻辑",
            "ApiSystemSaveParam_0", "bos-open-common"),  "overridenew"),
    OPTION_FIREPROPCHANGED("firePropChanged",
            "true,false", new MultiLangEnumBridge("更新时触发值更新事件，true - 触发，false - 不触发，接口默认不触发",
            "ApiSystemSaveParam_1", "bos-open-common"),  "true"),
    OPTION_FIREPROPCHANGEDONADD("firePropChangedOnAdd",
            "true,false", new MultiLangEnumBridge("新增时触发值更新事件，true - 触发，false - 不触发，接口默认不触发，注意，开启后性能影响极大，单次请求分录上限为200条",
            "ApiSystemSaveParam_8", "bos-open-common"), "true"),
    OPTION_FORCEDSUBMIT("forcedSubmit",
            "submit", new MultiLangEnumBridge("保存是否自动提交，submit - 提交，空 - 不提交，接口默认不自动提交",
            "ApiSystemSaveParam_2", "bos-open-common"),  "submit"),
    /**
     * Unlike the other names, this one starts with a capital letter; because getByName compares
     * exactly, "overrideEntry" would not match it.
     */
    OPTION_OVERRIDEENTRY("OverrideEntry",
            "true,false", new MultiLangEnumBridge("更新时完整覆盖分录，会将原表单分录数据清除后追加分录， true - 覆盖，false - 不覆盖，接口默认不覆盖",
            "ApiSystemSaveParam_3", "bos-open-common"), "true"),
    OPTION_MUTEX_IGNOREMODIFY("mutex_ignoremodify",
            "true,false", new MultiLangEnumBridge("保存时忽略网络互斥，true - 忽略，false - 不忽略，接口默认不忽略",
            "ApiSystemSaveParam_4", "bos-open-common"), "true"),
    OPTION_IS_IMPORTINIT("is_importinit",
            "true,false", new MultiLangEnumBridge("是否触发引入方法，true - 触发，false - 不触发，接口默认触发",
            "ApiSystemSaveParam_5", "bos-open-common"), "false"),
    OPTION_MUTIOP("multiOps", "save,submit,audit",
            new MultiLangEnumBridge("组合操作参数，将保存、提交和审核操作组合执行。save,submit - 保存后提交；save,submit,audit - 保存后提交并审核。注意：批量保存时，若提交或审核失败，会出现不同状态的数据，需用户手工补偿",
                    "ApiSystemSaveParam_6", "bos-open-common"), "save,submit,audit"),
    OPTION_CHECK_API_IMPORT_BASEDATA_RULE("checkApiImportBasedataRule",
            "true,false", new MultiLangEnumBridge("保存基础资料字段时，会对基础资料的过滤条件、启用禁用设置和基础资料数据规则进行校验，校验会对性能造成一定影响。 true - 校验，false - 不校验",
            "ApiSystemSaveParam_9", "bos-open-common"), "true"),
    OPTION_ISRETURNENTRYIDS("isReturnEntryIds", "true,false",
    new MultiLangEnumBridge("是否返回分录ID。注意：不支持返回子分录ID。 true - 返回，false - 不返回，接口默认不返回",
            "ApiSystemSaveParam_10", "bos-open-common"),  "true");


    private final String name;
    private final MultiLangEnumBridge desc;
    private final String value;

    private final String defaultValue;

    /**
     * Arguments arrive as name, value, desc, defaultValue, not in field order, so each constant
     * passes the allowed values second and the description third.
     */
    ApiSystemSaveParam(String name, String value, MultiLangEnumBridge desc,String defaultValue) {
        this.name = name;
        this.desc = desc;
        this.value = value;

        this.defaultValue = defaultValue;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The text is resolved through the bridge's loadKDString on each call; the enum caches
     * nothing.
     */
    public String getDesc() {
        return this.desc.loadKDString();
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Linear, case-sensitive scan: getByName("importType") returns OPTION_IMPORTTYPE, while
     * getByName("ImportType") returns null, so callers must handle null. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static ApiSystemSaveParam getByName(String name) {
        for (ApiSystemSaveParam apiSystemSaveParam : ApiSystemSaveParam.values()) {
            if (name.equals(apiSystemSaveParam.getName())) {
                return apiSystemSaveParam;
            }
        }
        return null;
    }

    /**
     * Each call builds a new mutable list holding all ten names in declaration order.
     */
    public static List<String> getNames() {
        List<String> list = new ArrayList<>(6);
        for (ApiSystemSaveParam apiSystemSaveParam : ApiSystemSaveParam.values()) {
            list.add(apiSystemSaveParam.getName());
        }
        return list;
    }
}
