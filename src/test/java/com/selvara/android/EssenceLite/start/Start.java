package com.selvara.android.EssenceLite.start;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standins.AdsServer;
import standins.CrmServer;
import standins.KangarooServer;
import standins.MvmcServer;
import standins.PetrolServer;

/**
 * "Start" the app outside mvn test: starts the server stand-ins, points the app's settings at
 * them, runs AppLauncher under Robolectric and exits 0/1.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("start.screenshot", args[0]);
        PetrolServer petrol = new PetrolServer();
        String petrolUrl = petrol.start();
        MvmcServer mvmc = new MvmcServer("essence-lite", "essence-lite-secret", petrol, petrolUrl);
        mvmc.seed(new String(Files.readAllBytes(Paths.get("stubs/standins/MvmcServer.json")), StandardCharsets.UTF_8));
        System.setProperty("mvmc_host", mvmc.start());
        System.setProperty("mvmc_api_key", "essence-lite");
        System.setProperty("mvmc_api_secret", "essence-lite-secret");
        System.setProperty("crm_host", new CrmServer("essence-lite").start());
        System.setProperty("ads_host", new AdsServer().start());
        System.setProperty("kangaroos_host", new KangarooServer().start());
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
