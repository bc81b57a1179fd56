/*
 * Checks that resource cloud codes come from the module's common URL properties, keyed
 * ResourceCloudEnum.<constant name>, and how labels map to those codes.
 */
package kd.bos.openapi.common.model;

import java.util.HashSet;

import kd.bos.openapi.common.util.ResourceUtil;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ResourceCloudEnumTest {

    @Test
    void codesComeFromTheModuleUrlProperties() {
        // The label SDX reads the sandbox constant's property, and looking up a constant's own
        // name gives its code.
        assertEquals(ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_SANDBOX"),
                ResourceCloudEnum.getResourceCloudCodeByName("SDX"));
        assertEquals(ResourceCloudEnum.RESOURCE_CLOUD_DEV.getCode(), ResourceCloudEnum.getResourceCloudCodeByName("DEV"));
        assertEquals(ResourceCloudEnum.RESOURCE_CLOUD_SANDBOX.getCode(),
                ResourceCloudEnum.getResourceCloudCodeByName(ResourceCloudEnum.RESOURCE_CLOUD_SANDBOX.getName()));
        // The four codes are all distinct.
        assertEquals(4, new HashSet<>(ResourceCloudEnum.getAllResourceCloudCode()).size());
        assertNull(ResourceUtil.getCommonUrlProperty("no.such.key"));
    }

    @Test
    void anEmptyOrUnknownLabelGivesProduction() {
        String prod = ResourceUtil.getCommonUrlProperty("ResourceCloudEnum.RESOURCE_CLOUD_PROD");
        // Label matching is exact, so an empty label, null and lower-case sdx all fall back to the
        // production code.
        assertEquals(prod, ResourceCloudEnum.getResourceCloudCodeByName(""));
        assertEquals(prod, ResourceCloudEnum.getResourceCloudCodeByName(null));
        assertEquals(prod, ResourceCloudEnum.getResourceCloudCodeByName("sdx"));
    }

    @Test
    void anotherModulesFileIsNotHere() {
        // Reading the base URL properties throws IllegalArgumentException here, whatever the key.
        assertThrows(IllegalArgumentException.class, () -> ResourceUtil.getBaseUrlProperty("any"));
    }
}
