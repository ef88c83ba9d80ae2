/*
 * Builds a Retrofit service whose REST3 converter runs each response through a stack. The response
 * is decoded, its petrol.gasprice and petrol.user records are mapped, and they are merged into a
 * named Realm. The call then yields the URIs of the stored objects. Tests feed canned JSON from a
 * MockWebServer, wait for the promise, and look the objects up in that Realm. One test checks that
 * related records are linked and updated by key, and the other that a bad field fails the call
 * without storing anything.
 */
package com.selvara.petrol.service.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.selvara.promises.Promise;
import com.selvara.promises.rest3.RetrofitPromise;
import com.selvara.rest3.DecoderFactory;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Stack;
import com.selvara.rest3.converter.REST3;
import com.selvara.rest3.converter.Rest3ConverterFactory;
import com.selvara.rest3.okhttp3.ResponseFactory;
import com.selvara.rest3.realm.MergerFactory;
import com.selvara.rest3.realm.UriUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class Rest3MergeTest {

    interface Prices {
        @REST3
        @GET("prices")
        Call<List<Uri>> prices();
    }

    private final MockWebServer server = new MockWebServer();
    private Realm realm;
    private Prices service;

    @Before
    public void setUp() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        // A named Realm with only PetrolServiceModule keeps these records apart from the default
        // Realm.
        RealmConfiguration configuration = new RealmConfiguration.Builder().name("rest3-test")
                .modules(new PetrolServiceModule()).build();
        // The Realm is deleted before it is opened, so the counts in each test start at zero.
        Realm.deleteRealm(configuration);
        realm = Realm.getInstance(configuration);
        // MergerFactory gets the same configuration as the test's Realm, so the test sees exactly
        // what the merge wrote.
        Stack<ResponseBody, List<Uri>> stack = Stack.Builder.with(new ResponseFactory())
                .add(new DecoderFactory())
                .add(new MapperFactory().register("petrol.gasprice", new GasPrice.Mapper()).register("petrol.user", new User.Mapper()))
                .add(new MergerFactory(configuration))
                .build();
        server.start();
        service = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(new Rest3ConverterFactory(stack)).build().create(Prices.class);
    }

    @After
    public void tearDown() throws Exception {
        realm.close();
        server.shutdown();
    }

    /**
     * The station value is inserted without quotes, so "42" gives a number and a quoted string
     * gives a field of the wrong type. The ids are fixed, 7 for the price and 3 for the user, so a
     * second call hits the same records.
     */
    private static String price(String price, String stationOrBadValue, String userName) {
        return "{\"model\": \"petrol.gasprice\", \"id\": \"7\", \"fields\": {\"date\": \"2024-03-01\", \"gas_type\": \"e10\","
                + " \"price\": \"" + price + "\", \"update_time\": \"2024-03-01T08:30:00Z\", \"station\": " + stationOrBadValue + ","
                + " \"updated_by\": {\"model\": \"petrol.user\", \"id\": \"3\", \"fields\": {\"name\": \"" + userName + "\"}}}}";
    }

    /** Calls the service with the body and waits for the promise. */
    private Object call(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        final AtomicReference<Object> outcome = new AtomicReference<>();
        // The result or the error is stored in one shared reference, and whichever arrives first
        // ends the wait below.
        new RetrofitPromise<>(service.prices()).then(new Promise.OnResult<List<Uri>>() {
            @Override
            public void onResult(List<Uri> result) {
                outcome.set(result);
            }
        }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                outcome.set(error);
            }
        });
        // Polls for up to 500 × 10 ms, about 5 s, idling the main looper each time so that
        // callbacks posted there run. If nothing arrives it returns null.
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.get();
    }

    @Test
    public void relatedResourcesAreMergedAsLinkedObjectsAndUpdatedByKey() throws Exception {
        @SuppressWarnings("unchecked")
        List<Uri> uris = (List<Uri>) call(price("1.789", "42", "Ada"));
        assertEquals(1, uris.size());
        GasPrice price = UriUtils.getRealmObject(realm, uris.get(0));
        assertEquals(7, price.getIdentifier());
        assertEquals(new BigDecimal("1.789"), price.getPrice());
        assertEquals(GasType.E10, price.getGasType());
        assertEquals("Ada", price.getUpdatedBy().getUserName());
        // The linked user must be the record stored under identifier 3, not a separate copy.
        assertSame(price.getUpdatedBy(), realm.where(User.class).equalTo("identifier", 3L).findFirst());

        // Same ids with a new price and a new user name.
        call(price("1.699", "42", "Ada L."));
        // The counts stay at 1 because both records are updated by key rather than inserted again.
        assertEquals(1, realm.where(GasPrice.class).count());
        assertEquals(1, realm.where(User.class).count());
        // The object fetched before the second call now shows the new price and the new name.
        assertEquals(new BigDecimal("1.699"), price.getPrice());
        assertEquals("Ada L.", price.getUpdatedBy().getUserName());
    }

    @Test
    public void aFieldOfTheWrongTypeFailsTheCallWithAConversionError() throws Exception {
        // The station field gets a string where a number is expected.
        Throwable error = (Throwable) call(price("1.789", "\"not a number\"", "Ada"));
        Throwable cause = error;
        // The conversion error can be wrapped in other exceptions, so the cause chain is walked
        // until it is found or runs out.
        while (cause != null && !(cause instanceof FieldValues.ConversionError)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(error), cause instanceof FieldValues.ConversionError);
        // A failed conversion leaves no gas price in the Realm.
        assertEquals(0, realm.where(GasPrice.class).count());
    }
}
