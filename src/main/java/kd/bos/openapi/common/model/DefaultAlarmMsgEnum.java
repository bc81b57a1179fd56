/*
 * Holds the default title and body of the slow-interface alarm as multi-language resources,
 * resolved for the current language on every getTitle or getMsg call.
 */
package kd.bos.openapi.common.model;

import kd.bos.openapi.common.constant.MultiLangEnumBridge;

public enum DefaultAlarmMsgEnum {

    /**
     * 慢接口默认报警消息
     */
    SLOWINTERFACE_MSG(new MultiLangEnumBridge("【金蝶AI苍穹OpenAPI消息预警】", "DefaultAlarmMsgEnum_0", "bos-open-common")
            ,new MultiLangEnumBridge(String.format("系统检测到#{count}条慢接口，请管理员登录系统排查。%1$s请求时间：#{requestTime}%2$s数据中心：#{accountName}%3$s请求URL：#{requestUrl}", "\n", "\n", "\n")
            , "DefaultAlarmMsgEnum_1", "bos-open-common"));

    private MultiLangEnumBridge title;

    private MultiLangEnumBridge msg;

    DefaultAlarmMsgEnum(MultiLangEnumBridge title,
                        MultiLangEnumBridge msg) {
        this.title = title;
        this.msg = msg;
    }

    public String getTitle() {
        return title.loadKDString();
    }

    /**
     * The body keeps the #{count}, #{requestTime}, #{accountName} and #{requestUrl} placeholders
     * for the caller to fill; its line breaks were already inserted by String.format when the
     * constant was created.
     */
    public String getMsg() {
        return msg.loadKDString();
    }


}
