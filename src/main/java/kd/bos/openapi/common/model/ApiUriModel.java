/*
 * A serializable model type that declares no state beyond its serial version id.
 */
package kd.bos.openapi.common.model;

import java.io.Serializable;

public class ApiUriModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
