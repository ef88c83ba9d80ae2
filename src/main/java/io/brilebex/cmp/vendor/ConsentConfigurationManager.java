/*
 * Parses the bundled JSON asset with Gson on the calling thread. It reports through exactly one
 * listener call: onFailed for an I/O error, a parse error or an empty result, and onSuccess with
 * the parsed configuration otherwise.
 */
package io.brilebex.cmp.vendor;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.brilebex.cmp.BrilebexConsentConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the consent configuration (purposes, features and vendors) that ships with the app in
 * its assets, and hands it to the listener.
 */
public class ConsentConfigurationManager {

    /**
     * The path is relative to the root of the app's assets.
     */
    private static final String CONFIGURATION_ASSET = "brilebex/consent_configuration.json";

    public interface ConsentConfigurationResponseListener {
        void onSuccess(ConsentConfiguration consentConfiguration);

        void onFailed(String errorMessage);
    }

    public ConsentConfigurationManager() {

    }

    public void getConsentConfig(Application application, BrilebexConsentConfig config, ConsentConfigurationResponseListener listener) {
        ConsentConfiguration configuration;
        // Try-with-resources closes the reader, and with it the asset stream, even when parsing
        // fails. The charset is stated so the JSON is always read as UTF-8.
        try (Reader reader = new InputStreamReader(application.getAssets().open(CONFIGURATION_ASSET), StandardCharsets.UTF_8)) {
            configuration = new Gson().fromJson(reader, ConsentConfiguration.class);
        } catch (IOException | JsonParseException e) {
            listener.onFailed(e.toString());
            return;
        }
        // Gson returns null when the asset is empty, which would otherwise reach onSuccess as a
        // null configuration.
        if (configuration == null) {
            listener.onFailed("empty consent configuration");
            return;
        }
        listener.onSuccess(configuration);
    }
}
