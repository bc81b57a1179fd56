/*
 * Holds a text with its resource id and project, so that an enum constant can give the text in the
 * current language on each call.
 */
package kd.bos.openapi.common.constant;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {

    private final String text;
    private final String resId;
    private final String project;

    public MultiLangEnumBridge(String text, String resId, String project) {
        this.text = text;
        this.resId = resId;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, resId, project);
    }
}
