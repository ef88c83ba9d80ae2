/*
 * Exercises PetrolDocument against a PetrolServer. setUp starts the server, registers the user Ada
 * under a random token, seeds three stations and builds the document from a PetrolAccount pointing
 * at that server. Each test calls a document method, blocks on the returned promise with result or
 * error, and checks the outcome. The fields near and far keep the identifiers of the two Paris
 * stations.
 */
package com.selvara.petrol.service.models;

import static com.selvara.promises.Await.error;
import static com.selvara.promises.Await.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.net.Uri;

import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Position;
import com.selvara.mvmc.models.accounts.MVMCUser;
import com.selvara.promises.rest3.HTTPError;
import com.selvara.rest3.Rest3;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.PetrolServer;

@RunWith(RobolectricTestRunner.class)
public class PetrolDocumentTest {
    private final PetrolServer server = new PetrolServer();
    private PetrolDocument document;
    private long near;
    private long far;

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Reads the arguments as slug and price pairs. An odd count throws when the last slug has no
     * price.
     */
    private static Map<String, String> prices(String... slugAndPrice) {
        Map<String, String> prices = new HashMap<>();
        for (int i = 0; i < slugAndPrice.length; i += 2) {
            prices.put(slugAndPrice[i], slugAndPrice[i + 1]);
        }
        return prices;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        Rest3.setContext(app);
        String endpoint = server.start();
        // A random token per test keeps one test's session from matching another's.
        String token = UUID.randomUUID().toString();
        long userId = server.addUser(token, "Ada");
        // Seen from the test location, Near is about 160 m away and Far about 4.8 km north. The
        // third station is in another town, far out of range.
        far = server.addStation("Far", "B", 48.90, 2.35, prices("e10", "1.799"));
        near = server.addStation("Near", "A", 48.858, 2.352, prices("e10", "1.789", "gasoil", "1.659"));
        server.addStation("Other town", "C", 45.76, 4.84, prices("e10", "1.699"));
        document = new PetrolDocument(new MVMCUser.PetrolAccount(String.valueOf(userId), token, "secret", "app", "app-secret", Uri.parse(endpoint)));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static List<Long> ids(List<Station> stations) {
        List<Long> ids = new ArrayList<>();
        for (Station station : stations) {
            ids.add(station.getIdentifier());
        }
        return ids;
    }

    @Test
    public void nearbyStationsComeNearestFirstAndOnlyWithinRange() throws Exception {
        Location paris = location(48.8566, 2.3522);
        // The calls pass the location, a count and a radius in metres. With 20 km both stations
        // come back, nearest first. With 1000 m only Near is in range. With a count of 1 only the
        // nearest station is returned.
        assertEquals(Arrays.asList(near, far), ids(result(document.listStations(paris, 10, 20000))));
        assertEquals(Arrays.asList(near), ids(result(document.listStations(paris, 10, 1000))));
        assertEquals(Arrays.asList(near), ids(result(document.listStations(paris, 1, 20000))));
    }

    @Test
    public void aPriceUpdateIsReadBackAndAGasTypeNoLongerSoldBecomesAShortage() throws Exception {
        Map<GasType, BigDecimal> newPrices = new HashMap<>();
        newPrices.put(GasType.E10, new BigDecimal("1.749"));
        // E10 gets a new price and the map has no gasoil entry. The assertions below show that
        // only the E10 price remains and that one shortage is recorded.
        result(document.sendGasPriceUpdates(near, newPrices, new HashSet<>(Arrays.asList(GasType.E10))));
        Station station = result(document.getStation(near));
        assertEquals(1, station.getGasPriceSet().size());
        assertEquals(new BigDecimal("1.749"), station.getGasPriceSet().get(0).getPrice());
        // The update is credited to the user who signed it, Ada.
        assertEquals("Ada", station.getGasPriceSet().get(0).getUpdatedBy().getUserName());
        assertEquals(1, station.getShortageSet().size());
    }

    @Test
    public void aFillUpIsRecordedInTheUsage() throws Exception {
        // 40 litres at 1.789 cost 71.56, which becomes the first monthly cost. The 0.40 saving
        // becomes the total savings.
        result(document.recordFillUp(near, GasType.E10, new BigDecimal("1.789"), new BigDecimal("40"), new BigDecimal("0.40"), Locale.FRANCE));
        Usage usage = result(document.getUsage());
        assertEquals(new BigDecimal("71.56"), usage.getMonthlyCost().get(0).second);
        assertEquals(new BigDecimal("0.40"), usage.getTotalSavings());
        assertEquals("Ada", result(document.readMe()).getUserName());
        // getUser returns the same object that the document already holds as its current user.
        assertSame(document.getCurrentUser(), result(document.getUser()));
    }

    @Test
    public void stationsAlongARouteAreThoseWithinTheDetour() throws Exception {
        LineString path = new LineString();
        path.addPosition(new Position(48.80, 2.30));
        path.addPosition(new Position(48.95, 2.40));
        // With a 3000 m detour both Paris stations are returned, in that order, and with 10 m none
        // are.
        assertEquals(Arrays.asList(near, far), ids(result(document.getStations(path, 3000, 10))));
        assertTrue(result(document.getStations(path, 10, 10)).isEmpty());
    }

    @Test
    public void aRouteIsFetchedThenServedFromTheCache() throws Exception {
        Location from = location(48.8566, 2.3522);
        Location to = location(48.90, 2.35);
        // The cache is empty before the first fetch.
        assertNull(document.getCachedRoute(from, to));
        List<Route> routes = result(document.getRoutes(from, to));
        assertEquals(1, routes.size());
        // The straight line between the two points is about 4.8 km, so the one route must fall
        // between 4 and 5 km.
        assertTrue(routes.get(0).getDistance() > 4000 && routes.get(0).getDistance() < 5000);
        // After the fetch, the cache returns the very route object from the result.
        assertSame(routes.get(0), document.getCachedRoute(from, to));
    }

    @Test
    public void pricesAreConvertedThroughTheEuroWithTheBundledRatesUntilTheServerOnesArrive() throws Exception {
        // compareTo ignores scale, so 10.8 and 10.80 compare equal. The test name says these rates
        // are the bundled ones, used before the server's arrive.
        assertEquals(0, new BigDecimal("10.80").compareTo(document.getConversionManager().convert(BigDecimal.TEN, "EUR", "USD")));
        // USD to GBP has no direct rate and goes through the euro, and the result must match to
        // every digit.
        assertEquals(0, new BigDecimal("7.9629636").compareTo(document.getConversionManager().convert(new BigDecimal("10"), "USD", "GBP")));
        // The server supplies five rates.
        assertEquals(5, result(document.getConversionRates()).size());
    }

    @Test
    public void aServerErrorReachesTheErrorHandler() throws Exception {
        // An identifier the server does not know comes back as an HTTPError with status 404.
        Throwable failure = error(document.getStation(999999));
        assertEquals(404, ((HTTPError) failure).statusCode());
    }
}
