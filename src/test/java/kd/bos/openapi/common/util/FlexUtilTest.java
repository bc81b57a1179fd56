/*
 * Checks how a flex field's stored value is turned into a map of named entries. platformData
 * registers flex properties under flex id 11, entity metadata and records in the platform helpers.
 * source builds an object whose flex field holds an id and JSON text keyed by field codes. Codes
 * that refer to records resolve to maps with an id, number and name, and unknown ids resolve to
 * empty maps.
 */
package kd.bos.openapi.common.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.flex.FlexEntityMetaUtils;
import kd.bos.entity.flex.FlexProperty;
import kd.bos.entity.property.FlexProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class FlexUtilTest {

    /**
     * Binds the property "flexfield" to flex id 11, which platformData registers.
     */
    private static final FlexProp PROP = new FlexProp("flexfield", 11L);

    @BeforeAll
    static void platformData() {
        // Four entries map a name to a field code. In the tests below, f1 resolves against
        // bd_material, f2 against bos_assistantdata_detail, f3 stays as raw text and f4 does not
        // appear in the result.
        FlexEntityMetaUtils.putFlexProperties(11L, Arrays.asList(
                new FlexProperty("material", "f1", "1", "bd_material"),
                new FlexProperty("color", "f2", "2", null),
                new FlexProperty("note", "f3", "3", null),
                new FlexProperty("other", "f4", "4", null)));
        MetadataServiceHelper.putDataEntityType("bd_material", new BasedataEntityType("number", "name", "id", "number", "name"));
        // bd_unit names its number and name fields "code" and "title", unlike bd_material.
        MetadataServiceHelper.putDataEntityType("bd_unit", new BasedataEntityType("code", "title", "id", "code", "title"));
        BusinessDataServiceHelper.putRecord("bd_material",
                new DynamicObject().set("id", 7L).set("number", "M-7").set("name", new OrmLocaleValue("Bolt")));
        BusinessDataServiceHelper.putRecord("bd_unit", new DynamicObject().set("id", 7L).set("code", "U-7").set("title", new OrmLocaleValue("Piece")));
        BusinessDataServiceHelper.putRecord("bos_assistantdata_detail",
                new DynamicObject().set("id", 8L).set("number", "C-8").set("name", new OrmLocaleValue("Red")));
    }

    /**
     * The outer object holds the flex data under the property name, with the flex data's id and
     * its JSON text under "value".
     */
    private static DynamicObject source(Object flexPk, String value) {
        DynamicObject flexData = new DynamicObject().set("id", flexPk).set("value", value);
        return new DynamicObject().set("flexfield", flexData);
    }

    /**
     * Builds the expected shape of a resolved reference, using the entity's own field names for
     * its number and name.
     */
    private static Map<String, Object> ref(Object id, String numberKey, String number, String nameKey, String name) {
        Map<String, Object> ref = new HashMap<>();
        ref.put("id", id);
        ref.put(numberKey, number);
        ref.put(nameKey, name);
        return ref;
    }

    @Test
    void resolvesEachValueType() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("id", 100L);
        expected.put("material", ref(7L, "number", "M-7", "name", "Bolt"));
        expected.put("color", ref(8L, "number", "C-8", "name", "Red"));
        expected.put("note", "raw");
        // The flex data's id comes back under "id". The entry "other" (f4) is missing even though
        // the JSON gives it a value.
        assertEquals(expected, FlexUtil.getFlexValue(source(100L, "{\"f1\":7,\"f2\":8,\"f3\":\"raw\",\"f4\":1}"), PROP));
    }

    @Test
    void basedataWithoutNumberOrNameFieldsUsesItsProperties() {
        FlexEntityMetaUtils.putFlexProperties(12L, Arrays.asList(new FlexProperty("unit", "f1", "1", "bd_unit")));
        Map<String, Object> value = FlexUtil.getFlexValue(source(101L, "{\"f1\":7}"), new FlexProp("flexfield", 12L));
        // The keys of the reference follow the field names of bd_unit's metadata, "code" and
        // "title".
        assertEquals(ref(7L, "code", "U-7", "title", "Piece"), value.get("unit"));
    }

    @Test
    void missingRecordsAndMissingFlexData() {
        Map<String, Object> value = FlexUtil.getFlexValue(source(100L, "{\"f1\":70,\"f2\":80}"), PROP);
        // Ids 70 and 80 have no records, so each reference resolves to an empty map rather than
        // null. The size of 3 counts id, material and color, since f3 is not in this JSON.
        assertEquals(new HashMap<>(), value.get("material"));
        assertEquals(new HashMap<>(), value.get("color"));
        assertEquals(3, value.size());
        // An object with no flex data gives null, not an empty map.
        assertNull(FlexUtil.getFlexValue(new DynamicObject(), PROP));
    }
}
