/*
 * A serializable bill model with no fields or behaviour besides its serial version id.
 */
package kd.bos.openapi.common.model;

import java.io.Serializable;

public class OpenApiBillModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
