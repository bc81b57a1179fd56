/*
 * Checks the lookup rules of several constant enums and key lists through their public methods. It
 * covers numeric and name lookups, fallbacks for unknown input, and which failures carry which
 * error code.
 */
package kd.bos.openapi.common.constant;

import kd.bos.openapi.common.model.DefaultAlarmMsgEnum;
import kd.bos.openapi.common.model.OpenApiOperateTimeZoneEnum;
import kd.bos.openapi.common.model.OpenApiTimeZoneEnum;
import kd.bos.openapi.common.util.ParamCaseInsensitiveUtil;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EnumsAndKeysTest {

    @Test
    void apiServiceTypes() {
        assertEquals(ApiServiceType.SCRIPT, ApiServiceType.get(3));
        assertEquals("3", ApiServiceType.SCRIPT.getCodeString());
        assertEquals("$CUSTOM$", ApiServiceType.CUSTOM.getOperation());
        assertEquals("openapi_customapi", ApiServiceType.CUSTSERVLET.getEntityName());
        assertEquals("openapi_apilist", ApiServiceType.AI.getEntityName());
        // Code 5 matches no constant, so the lookup reports a bad request instead of returning
        // null.
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, () -> ApiServiceType.get(5));
        // OPERATION has no fixed operation text, so asking for it fails with the same bad-request
        // code.
        assertCode(ApiErrorCode.HTTP_BAD_REQUEST, ApiServiceType.OPERATION::getOperation);
    }

    @Test
    void saveParameters() {
        assertEquals(ApiSystemSaveParam.OPTION_IMPORTTYPE, ApiSystemSaveParam.getByName("importType"));
        // An unknown save parameter name gives null rather than throwing.
        assertNull(ApiSystemSaveParam.getByName("overrideEntry"));
        assertEquals(ApiSystemSaveParam.values().length, ApiSystemSaveParam.getNames().size());
        // getNames keeps declaration order, so index 7 is the multi-operation option; reordering
        // the constants changes this.
        assertEquals("multiOps", ApiSystemSaveParam.getNames().get(7));
        // The multi-operation value lists the ops in run order, joined by commas.
        assertEquals("save,submit,audit", ApiSystemSaveParam.OPTION_MUTIOP.getValue());
        assertEquals(ApiConstant.OPTION_MUTIOP, ApiSystemSaveParam.OPTION_MUTIOP.getName());
        assertTrue(ApiSystemSaveParam.OPTION_FORCEDSUBMIT.getDesc().startsWith("保存是否自动提交"));
    }

    @Test
    void timeZoneSwitches() {
        // The switch text is read without regard to case, but empty text is rejected as
        // Data_Invalid.
        assertTrue(OpenApiTimeZoneEnum.getOpenApiTimeZone("TRUE"));
        assertFalse(OpenApiTimeZoneEnum.getOpenApiTimeZone("false"));
        assertCode(ApiErrorCode.Data_Invalid, () -> OpenApiTimeZoneEnum.getOpenApiTimeZone(""));

        assertEquals("2", OpenApiOperateTimeZoneEnum.getOpenApiOperateTimeZoneEnum("2"));
        assertCode(ApiErrorCode.Data_Invalid, () -> OpenApiOperateTimeZoneEnum.getOpenApiOperateTimeZoneEnum("3"));
        // supportsMultipleTimeZone does not validate its code. Code 2 gives true whatever the
        // switch says, and code 1 gives false even with the switch on. An empty code, or an
        // unknown one such as 3 (rejected at 542), falls back to the switch text, which is read
        // case-insensitively.
        assertTrue(OpenApiOperateTimeZoneEnum.supportsMultipleTimeZone("2", "false"));
        assertFalse(OpenApiOperateTimeZoneEnum.supportsMultipleTimeZone("1", "true"));
        assertTrue(OpenApiOperateTimeZoneEnum.supportsMultipleTimeZone("", "TRUE"));
        assertTrue(OpenApiOperateTimeZoneEnum.supportsMultipleTimeZone("3", "true"));
        assertFalse(OpenApiOperateTimeZoneEnum.supportsMultipleTimeZone("0", null));
        assertEquals("开启", OpenApiOperateTimeZoneEnum.WITH_TIME_ZONE.getDesc());
    }

    @Test
    void alarmMessageKeepsItsPlaceholders() {
        String msg = DefaultAlarmMsgEnum.SLOWINTERFACE_MSG.getMsg();
        // Both ends of the template are checked so that edits to the text keep its #{name}
        // placeholders and line breaks.
        assertTrue(msg.startsWith("系统检测到#{count}条慢接口"), msg);
        assertTrue(msg.endsWith("\n请求时间：#{requestTime}\n数据中心：#{accountName}\n请求URL：#{requestUrl}"), msg);
        assertFalse(DefaultAlarmMsgEnum.SLOWINTERFACE_MSG.getTitle().isEmpty());
    }

    @Test
    void credentialKeysAreMatchedExactly() {
        // Key matching is exact: only lower-case appid matches and null gives false. cookie is in
        // the header hash list without being a case-insensitive key.
        assertTrue(ParamCaseInsensitiveUtil.isCaseInsensitiveKey("appid"));
        assertFalse(ParamCaseInsensitiveUtil.isCaseInsensitiveKey("AppId"));
        assertFalse(ParamCaseInsensitiveUtil.isCaseInsensitiveKey("cookie"));
        assertFalse(ParamCaseInsensitiveUtil.isCaseInsensitiveKey(null));
        assertTrue(ParamCaseInsensitiveUtil.headerhashcode.contains("cookie"));
    }
}
