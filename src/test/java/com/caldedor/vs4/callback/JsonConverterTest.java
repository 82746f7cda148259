/*
 * Checks that JsonConverter turns a parsed JSON reply into plain Java maps and lists, nested as
 * deeply as the JSON is, with whole numbers as Integer and a JSON null kept as JSONObject.NULL.
 */
package com.caldedor.vs4.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Test
    public void serverReplyBecomesNestedMapsAndLists() throws Exception {
        Map map = JsonConverter.toMap(new JSONObject(
                "{\"nickname\":\"kim\",\"money\":300,\"list\":[{\"result\":1},[2,3]],\"cam\":{}}"));
        assertEquals("kim", map.get("nickname"));
        // The boxed 300 is an Integer, so this passes only if the converter does not widen small
        // numbers to Long or Double.
        assertEquals(300, map.get("money"));
        List list = (List) map.get("list");
        assertEquals(1, ((Map) list.get(0)).get("result"));
        assertEquals(3, ((List) list.get(1)).get(1));
        assertTrue(((Map) map.get("cam")).isEmpty());
        // A null inside an array stays the JSONObject.NULL sentinel rather than becoming Java
        // null.
        assertEquals(JSONObject.NULL, JsonConverter.toList(new JSONArray("[null]")).get(0));
    }
}
