/*
 * A serializable v3 save item result that carries only its serial version id.
 */
package kd.bos.openapi.common.result.v3;

import java.io.Serializable;

public class OpenApiV3SaveItemResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
