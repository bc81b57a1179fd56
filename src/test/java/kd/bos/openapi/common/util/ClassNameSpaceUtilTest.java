package kd.bos.openapi.common.util;

import kd.bos.openapi.common.constant.ApiErrorCode;

import org.junit.jupiter.api.Test;

import static kd.bos.openapi.common.TestSettings.assertCode;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ClassNameSpaceUtilTest {

    private final ClassLoader loader = getClass().getClassLoader();

    @Test
    void reversesThePackageOfTheClass() {
        // The package kd.bos.openapi.common.util becomes util.common.openapi.bos.kd.
        assertEquals("http://util.common.openapi.bos.kd", ClassNameSpaceUtil.genNameSpace(DataUtil.class.getName(), loader));
    }

    @Test
    void badArguments() {
        assertCode(ApiErrorCode.Data_Invalid, () -> ClassNameSpaceUtil.genNameSpace(DataUtil.class.getName(), null));
        assertCode(ApiErrorCode.Data_Invalid, () -> ClassNameSpaceUtil.genNameSpace("", loader));
        // A missing loader or an empty name is Data_Invalid, but a name the loader cannot find is
        // reported as an internal error instead.
        assertCode(ApiErrorCode.HTTP_INTERNAL_ERROR, () -> ClassNameSpaceUtil.genNameSpace("no.such.Type", loader));
    }
}
