package com.quadalor.json.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONObjectTest {

    @Test
    public void absentKeysReadAsNullButAnAbsentNumberThrows() {
        JSONObject json = new JSONObject("{\"result\":\"0\",\"sign_result\":{\"money\":10},\"list\":[{\"a\":1}]}");
        assertNull(json.getString("reason"));
        assertNull(json.getJSONObject("missing"));
        // The list has one element, so index 1 reads as null rather than throwing.
        assertNull(json.getJSONArray("list").get(1));
        assertEquals(10, json.getJSONObject("sign_result").getInt("money"));
        assertEquals(1, ((JSONObject) json.getJSONArray("list").get(0)).getInt("a"));
        try {
            // A missing key has no int to return, so it throws where getString returns null.
            json.getInt("money");
            fail("an absent number has no value to give");
        } catch (JSONException expected) {
        }
        try {
            new JSONObject("<html>");
            fail("a page that is not JSON");
        } catch (JSONException expected) {
        }
    }
}
