/*
 * Gives typed access to the report settings inside the metadata that MetadataStore keeps, with
 * defaults when none were received. Each getInstance call returns a new manager. Each
 * getReportConfig call reads the stored metadata again, so a newer device configuration answer
 * takes effect on the next call.
 */
package com.lorveria.metadata.config.manager;

import android.content.Context;

import com.lorveria.metadata.store.MetadataStore;

import org.json.JSONObject;

/** The SDK's settings, as the data stream last sent them, with their defaults. */
public class ConfigManager {
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public ReportConfig getReportConfig() {
        return new ReportConfig(MetadataStore.Companion.getInstance(context).getMetadata().optJSONObject("reports"));
    }

    /** How many data reports are kept at most, and after how many cycles they are posted. */
    public static class ReportConfig {
        private final int maxStoredReports;
        private final int reportCyclesThreshold;

        /**
         * Without a reports object, the defaults are 10 stored reports and a threshold of 3
         * cycles. When the object exists, a key that is missing or not a number gets the same
         * default for that key only.
         */
        ReportConfig(JSONObject reports) {
            maxStoredReports = reports == null ? 10 : reports.optInt("max_stored_reports", 10);
            reportCyclesThreshold = reports == null ? 3 : reports.optInt("report_cycles_threshold", 3);
        }

        public int getMaxStoredReports() {
            return maxStoredReports;
        }

        public int getReportCyclesThreshold() {
            return reportCyclesThreshold;
        }
    }
}
