package com.selvara.android.EssenceLite.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** "Start" the app outside mvn test: runs AppLauncher under Robolectric and exits 0/1. */
public final class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.screenshot", args[0]);
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
