/*
 * Wraps the outcome of a v3 save call as one aggregate summary plus a list of per-item results.
 * Both are plain settable fields and stay null until they are set.
 */
package kd.bos.openapi.common.result.v3;

import java.io.Serializable;
import java.util.List;

public class OpenApiV3SaveResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private OpenApiV3SaveSummary summary;
	private List<OpenApiV3SaveItemResult> results;

	public List<OpenApiV3SaveItemResult> getResults() {
		return results;
	}

	public void setResults(List<OpenApiV3SaveItemResult> results) {
		this.results = results;
	}

    public OpenApiV3SaveSummary getSummary() {
        return summary;
    }

    public void setSummary(OpenApiV3SaveSummary summary) {
        this.summary = summary;
    }

}
