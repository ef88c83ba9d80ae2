/*
 * Decodes one JSON object into RemoteValue entries with JSONDecoder, writes them into a
 * SharedPreferencesStore backed by the application's "remote-config" preferences, and reads each
 * back to check that its type survives.
 */
package com.selvara.crm.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStoreTest {

    @Test
    public void decodedValuesAreStoredAndReadBackWithTheirTypes() throws Exception {
        Map<String, RemoteValue> decoded = new JSONDecoder().decode(new JSONObject(
                "{\"title\":\"Hello\",\"count\":12,\"on\":true,\"gone\":null,\"ratio\":1.5,\"list\":[1]}"));
        // Six keys go in and four come out: title, count, on and gone.
        assertEquals(4, decoded.size());
        assertFalse("doubles and arrays are dropped", decoded.containsKey("ratio") || decoded.containsKey("list"));

        SharedPreferencesStore store = new SharedPreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("remote-config", Context.MODE_PRIVATE));
        for (Map.Entry<String, RemoteValue> e : decoded.entrySet()) {
            store.put(e.getKey(), e.getValue());
        }
        assertEquals("Hello", store.get("title").getString());
        // The JSON integer 12 is stored and read back as a Long.
        assertEquals(Long.valueOf(12), store.get("count").getLong());
        assertEquals(Boolean.TRUE, store.get("on").getBoolean());
        // A JSON null is stored as the RemoteValue.Null singleton, which get tells apart from a
        // key that was never stored, where it returns null.
        assertSame(RemoteValue.Null.INSTANCE, store.get("gone"));
        assertNull("an absent key is not a stored null", store.get("missing"));

        store.remove("title");
        assertNull(store.get("title"));
        // Removing one key leaves the other entries and their types untouched.
        assertTrue(store.get("count") instanceof RemoteValue.Long);
    }
}
