/*
 * Holds the total, success and fail counts of a v3 save. Jackson maps them to and from the
 * snake_case JSON names total_count, success_count and fail_count.
 */
package kd.bos.openapi.common.result.v3;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class OpenApiV3SaveSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("total_count")
    private int total_count;

    @JsonProperty("success_count")
	private int success_count;

    @JsonProperty("fail_count")
    private  int fail_count;

    /**
     * Repeating the JSON name on the getter makes it serialize as total_count rather than a name
     * derived from getTotalCount. The same holds for the two getters below.
     */
    @JsonProperty("total_count")
    public int getTotalCount() {
        return total_count;
    }

    public void setTotalCount(int total_count) {
        this.total_count = total_count;
    }

    @JsonProperty("success_count")
    public int getSuccessCount() {
        return success_count;
    }

    public void setSuccessCount(int success_count) {
        this.success_count = success_count;
    }

    @JsonProperty("fail_count")
    public int getFailCount() {
        return fail_count;
    }

    public void setFailCount(int fail_count) {
        this.fail_count = fail_count;
    }
}
