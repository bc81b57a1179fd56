/*
 * The operation an API runs, each with the op text that OpenApiData keeps.
 */
package kd.bos.openapi.common.constant;

public enum ApiOperationType {
    QUERY(ApiConstant.QUERY),
    SAVE("save"),
    SUBMIT("submit"),
    AUDIT("audit");

    private final String op;

    ApiOperationType(String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }
}
