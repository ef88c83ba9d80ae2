/*
 * Starts local HTTP servers, seeds each one from files under stubs/standins or from inline values,
 * and publishes each server's address as a system property. It then runs the single JUnit method
 * AppLauncher.launch and ends the process with 0 or 1. The servers are wired together in order:
 * the brand icon host is handed to the petrol server and used in ad icon URLs, the petrol server
 * goes to the mvmc server, and the kleen and payment servers are chained behind it. Every property
 * is set before the one JUnit run starts. The paths are relative, so main must run from the
 * directory that holds stubs/.
 */
package com.selvara.android.EssenceLite.start;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standins.AdsServer;
import standins.BrandIconServer;
import standins.CrmServer;
import standins.GeoNamesServer;
import standins.KangarooServer;
import standins.LorveRiaServer;
import standins.KleenServer;
import standins.MangoPayServer;
import standins.MvmcServer;
import standins.NewsKitServer;
import standins.PetrolServer;

/**
 * "Start" the app outside mvn test: starts the server stand-ins, points the app's settings at
 * them, runs AppLauncher under Robolectric and exits 0/1.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        // Only the first argument is read, and it becomes start.screenshot; any further arguments
        // are ignored.
        if (args.length > 0) System.setProperty("start.screenshot", args[0]);
        // The petrol server is created first because both its instance and its URL are passed to
        // the mvmc server below.
        PetrolServer petrol = new PetrolServer();
        String petrolUrl = petrol.start();
        String brandIcons = new BrandIconServer().start();
        System.setProperty("brands_host", brandIcons);
        petrol.setBrandIcons(brandIcons);
        // A missing file makes readAllBytes throw, which aborts main before any server is seeded
        // further. The whole file goes to the petrol server as one string for it to parse.
        petrol.addStations(new String(Files.readAllBytes(Paths.get("stubs/standins/stations.csv")), StandardCharsets.UTF_8));
        // This key and secret are the same pair that is published below as mvmc_api_key and
        // mvmc_api_secret.
        MvmcServer mvmc = new MvmcServer("essence-lite", "essence-lite-secret", petrol, petrolUrl);
        mvmc.seed(new String(Files.readAllBytes(Paths.get("stubs/standins/MvmcServer.json")), StandardCharsets.UTF_8));
        System.setProperty("mvmc_host", mvmc.start());
        KleenServer kleen = new KleenServer();
        // The kleen server is started here, and both its instance and its URL are handed to the
        // mvmc server.
        mvmc.setKleenServer(kleen, kleen.start());
        kleen.addPolicy("Terms of sale", "The car wash is paid when it is ordered.");
        kleen.addPolicy("Privacy policy", "Your card is kept by the payment provider.");
        MangoPayServer mangoPay = new MangoPayServer();
        mangoPay.start();
        kleen.setMangoPay(mangoPay);
        kleen.addTermsOfSale("Terms of sale", "A wash code is valid for 90 days at the car wash where it was bought.");
        // The amount is passed as the text "5.00" together with a currency code. The last argument
        // is null.
        kleen.addPromoCode("WELCOME5", "5.00", "EUR", null);
        mvmc.addCarWashes(new String(Files.readAllBytes(Paths.get("stubs/standins/carwashes.csv")), StandardCharsets.UTF_8));
        System.setProperty("mvmc_api_key", "essence-lite");
        System.setProperty("mvmc_api_secret", "essence-lite-secret");
        CrmServer crm = new CrmServer("essence-lite");
        // Each row is split on ';', so f[0] is the key and f[1] the value. A row with no ';'
        // throws ArrayIndexOutOfBoundsException.
        for (String[] f : rows("stubs/standins/remote-config.csv")) {
            crm.setRemoteConfig(f[0], f[1]);
        }
        System.setProperty("crm_host", crm.start());
        AdsServer ads = new AdsServer();
        for (String[] f : rows("stubs/standins/ads.csv")) {
            // The icon URL is the brand host string with iconPath(f[2]) appended to it. f[3] must
            // parse as a long, or NumberFormatException stops the start.
            ads.addMedia(UUID.fromString(f[0]), f[1], brandIcons + BrandIconServer.iconPath(f[2]), Long.parseLong(f[3]));
        }
        System.setProperty("ads_host", ads.start());
        KangarooServer kangaroos = new KangarooServer();
        System.setProperty("kangaroos_host", kangaroos.start());
        for (String[] f : rows("stubs/standins/kangaroos.csv")) {
            kangaroos.addKangaroo(f[0], f[1], f[2], f[3], f[4]);
        }
        // The Play Store stand-in lives in the app's sandbox: Screens puts these products in its catalogue.
        StringBuilder products = new StringBuilder();
        for (String[] f : rows("stubs/standins/products.csv")) {
            // Each product becomes one JSON object on its own line, with the type always "inapp"
            // and the price kept as the file's text. For example, the row "p1;Gift;1.99" gives
            // productId p1, title Gift and price "1.99".
            products.append(new JSONObject().put("productId", f[0]).put("type", "inapp").put("title", f[1]).put("price", f[2])).append('\n');
        }
        System.setProperty("start.products", products.toString());
        System.setProperty("lorveria_host", new LorveRiaServer().start());
        GeoNamesServer geoNames = new GeoNamesServer();
        for (String[] f : rows("stubs/standins/places.csv")) {
            geoNames.addPlace(f[0], f[1], f[2], f[3], Double.parseDouble(f[4]), Double.parseDouble(f[5]));
        }
        System.setProperty("geonames_host", geoNames.start());
        NewsKitServer news = new NewsKitServer("essence-lite");
        for (String[] f : rows("stubs/standins/news.csv")) {
            // f[0] is an age in hours. A row starting with 3 is stamped 3 × 3,600,000 = 10,800,000
            // ms before now.
            news.addNews(f[1], f[2], f[3], System.currentTimeMillis() - Long.parseLong(f[0]) * 3600_000L);
        }
        System.setProperty("newskit_host", news.start());
        // the device's camera app and its scheduled work (Screens); its geocoder: robolectric.properties
        System.setProperty("start.device", "true");
        // Only the launch method of AppLauncher runs, and all the properties above are already in
        // place.
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit code is 0 only when the run had no failures; every failure's stack trace has
        // already been printed to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The rows of a data file beside the stand-ins: ';'-separated fields, '#' comments. */
    private static List<String[]> rows(String file) throws Exception {
        // Collects the rows of one data file in the order they appear.
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            // The '#' check runs on the untrimmed line, so an indented '#' line is kept as data,
            // while whitespace-only lines are skipped. String.split drops trailing empty fields,
            // so "a;b;;" gives two fields.
            if (!line.startsWith("#") && !line.trim().isEmpty()) rows.add(line.split(";"));
        }
        return rows;
    }
}
