/*
 * Keeps a queue of event-count reports and a cycle counter, both persisted in shared preferences
 * so they survive restarts. addReport turns each report into a JSON object and appends it through
 * storeReport, which drops the oldest entry once the stored count exceeds the configured maximum.
 * incrementReportCycles advances the counter. sendReports posts every queued report as one batch
 * once the counter reaches the configured threshold, and the success callback then removes those
 * reports and resets the counter.
 */
package com.lorveria.metadata;

import android.content.Context;

import androidx.annotation.Keep;

import com.lorveria.helper.DateHelper;
import com.lorveria.helper.LogManager;
import com.lorveria.helper.SharedPrefsHelper;
import com.lorveria.metadata.config.manager.ConfigManager;
import com.lorveria.network.ApiClient;
import com.lorveria.network.ApiCallback;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataReportManager {

    private Context context;
    /**
     * Queued reports, oldest at index 0, rewritten to the "spt_report_array" preference after
     * every change.
     */
    private ArrayList<JSONObject> reports;
    /**
     * Cycles counted since the last successful post, stored under its own preference key and
     * compared against the threshold in shouldPostReports.
     */
    private int reportCycles;

    public DataReportManager(Context context) {
        this.context = context;
        reports = SharedPrefsHelper.getList("spt_report_array", JSONObject[].class, context);
        LogManager.log("ReportManager", " ! ! ! ! ! Stored reports count ! ! ! ! ! ! !   -> " + reports.size(), LogManager.Level.DEBUG);
        reportCycles = SharedPrefsHelper.getInt("KEY_SPT_DATA_REPORT_CYCLES", this.context);
    }

    private void saveReports() {
        SharedPrefsHelper.saveList(context, "spt_report_array", reports);
    }


    private int getMaxReports(Context context) {
        return ConfigManager.getInstance(context).getReportConfig().getMaxStoredReports();
    }

    private void saveReportCycles() {
        SharedPrefsHelper.saveInt("KEY_SPT_DATA_REPORT_CYCLES", reportCycles, context);
    }

    /**
     * Example: with a threshold of 5, a count of 4 gives false and one more incrementReportCycles
     * makes it true; a threshold of 0 makes every call due.
     */
    private boolean shouldPostReports(Context context) {
        int maxCycles = ConfigManager.getInstance(context).getReportConfig().getReportCyclesThreshold();
        LogManager.log("ReportManager", " - shouldPostReports  : " + (reportCycles >= maxCycles) + " (" + reportCycles + " / " + maxCycles + ")", LogManager.Level.DEBUG);
        return reportCycles >= maxCycles;
    }


    /**
     * Produces {"batch": [...]} with the queued reports in stored order; if the put fails, the
     * error is logged and an empty object is returned.
     */
    private JSONObject buildBatch() {
        JSONObject batch = new JSONObject();
        JSONArray reportsDatas = new JSONArray();
        for (JSONObject obj : reports) {
            reportsDatas.put(obj);
        }
        try {
            batch.put("batch", reportsDatas);
        } catch (JSONException e) {
            LogManager.logError("ReportManager", "Error while getting dataReportsToSend: " + e);
        }
        return batch;
    }

    /**
     * Add new Data Report Data
     *
     * @param date            Date Of Event
     * @param eventType       Report type of event
     * @param nbEvent         Number of event for this type
     * @param nbEventNConsent Number of event for this type with false consents
     */
    public void addReport(Date date, ReportEventType eventType, int nbEvent, int nbEventNConsent) {
        // If any put throws, the exception is only printed and the partly filled object is still
        // stored.
        JSONObject currentReport = new JSONObject();
        try {
            currentReport.put("sendDate", DateHelper.dateFormat.format(date));
            currentReport.put("eventType", eventType);
            currentReport.put("nbEvents", nbEvent);
            currentReport.put("nbEventNoConsents", nbEventNConsent);
            currentReport.put("sdkVersion", "2.5.9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        storeReport(currentReport);
    }

    /**
     * Increment the number of report cycles
     */
    public void incrementReportCycles() {
        reportCycles++;
        saveReportCycles();
    }

    /**
     * Send the data reports to the API
     *
     * @param context    Context
     * @param gaid       Google Advertising ID
     * @param apiManager API client
     */
    public void sendReports(Context context, String gaid, ApiClient apiManager) {
        LogManager.log("ReportManager", "******** Send Reports Api ***********", LogManager.Level.DEBUG);
        if (shouldPostReports(context) && gaid != null && apiManager != null) {
            if (reports != null && reports.size() != 0) {
                // A snapshot taken before posting, so reports added while the request is in flight
                // stay queued after success.
                final ArrayList<JSONObject> sentReports = new ArrayList<>(reports);
                JSONObject batch = buildBatch();
                // Only onSuccess removes the sent reports and resets the counter. After no
                // response or a failure, both are kept, so the same reports go out again at the
                // next due call, together with any added since.
                apiManager.postReports(this.context, batch, new ApiCallback() {
                    @Override
                    public void onSuccess(Context context, JSONObject response) {
                        // JSONObject does not override equals, so removeAll matches the snapshot's
                        // entries by identity with the queued objects.
                        reports.removeAll(sentReports);
                        saveReports();
                        reportCycles = 0;
                        saveReportCycles();
                    }

                    @Override
                    public void onNoResponse(Context context) {

                    }

                    @Override
                    public void onFailure(Context context, CmpErrorInfo failure) {

                    }
                });
                return;
            }
            LogManager.log("ReportManager", "There are no Data Report to send right now", LogManager.Level.DEBUG);
            return;
        }
        // Reached when reports are not yet due or an argument is null; only the two null checks
        // are logged, not the cycle state.
        LogManager.log("ReportManager", " - gaid != null       : " + (gaid != null), LogManager.Level.DEBUG);
        LogManager.log("ReportManager", " - apiManager != null : " + (apiManager != null), LogManager.Level.DEBUG);
    }

    private void storeReport(JSONObject report) {
        LogManager.log("ReportManager", "********** Store report ************", LogManager.Level.DEBUG);
        int size = reports.size();
        // Example: with a maximum of 10 and 11 stored, index 0 is removed before the add, leaving
        // 11 again; at 10 or fewer nothing is removed.
        if (size > 0 && size > getMaxReports(context)) {
            reports.remove(0);
        }
        reports.add(report);
        saveReports();
    }

    /**
     * Report Event Type
     */
    @Keep
    public enum ReportEventType {
        /**
         * Locations
         */
        locations,
        /**
         * Visits
         */
        visits,
        /**
         * Traces
         */
        traces;

        /**
         * Convert ReportEventtype to clear String Representation
         *
         * @return String representation of report event type
         */
        public String stringRepresentation() {
            // Each of the three constants returns its own name, so the fallback after the switch
            // is not reached by them.
            switch (this) {
                case locations:
                    return "locations";
                case visits:
                    return "visits";
                case traces:
                    return "traces";
                default:
                    break;
            }
            return "!valid ServerAskType";
        }
    }

}
