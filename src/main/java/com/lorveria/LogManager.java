package com.lorveria;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gère l'affichage des logs à la fois en interne et à la fois pour les applications tierces
 */

class LogManager {

    enum Level {VERBOSE, DEBUG, WARNING, ERROR}

    private static boolean externalLogsEnabled = true;
    private static boolean internalLogsEnabled = false;

    /**
     * Effectue un appel à Log en fonction du niveau précisé (à savoir VERBOSE, DEBUG, WARNING ou ERROR).
     * Un message de plus de 4000 caractères est découpé en sous chaînes plus courtes.
     * @param tag
     * @param msg
     * @param level
     */
    private static void printLog(String tag, String msg, Level level) {
        // Messages over 4000 characters are split. The 3900-character chunks leave room for the
        // "chunk N of M" prefix, so a chunk does not re-enter this branch.
        if (msg != null && msg.length()>4000) {
            chunkDown(tag, msg, level);
            return;
        }

        switch (level) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case WARNING:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Logs internes, affichés seulement s'ils sont activés
     * @param tag
     * @param msg
     * @param level
     */
    static void internal(String tag, String msg, Level level) {
        if (!internalLogsEnabled) {return;}
        printLog(tag, msg, level);
    }

    /**
     * Logs destinés aux applications tierces
     * @param tag
     * @param msg
     * @param level
     */
    private static void external(String tag, String msg, Level level) {
        if (!externalLogsEnabled) {return;}
        printLog(tag, msg, level);
    }

    static void v(String tag, String msg) { external(tag, msg, Level.VERBOSE); }

    static void d(String tag, String msg) { external(tag, msg, Level.DEBUG); }

    /**
     * Découpe un message trop long en sous chaînes plus courtes
     * @param tag
     * @param msg
     * @param level
     */
    private static void chunkDown(String tag, String msg, Level level) {
        // Chunks are printed through internal(), so a long external message prints nothing unless
        // internal logs are enabled.
        internal(tag, "Chunk huge string of " + msg.length() + " characters", Level.DEBUG);
        // For example, 8000 characters gives chunkCount 2. The loop below then prints three
        // pieces: 0 to 3900, 3900 to 7800, and 7800 to the end.
        int chunkCount = msg.length() / 3900;     // integer division

        // If string is huge, try to format it to a JSON in order to pretty it
        if(chunkCount > 50000){
            try {
                msg = prettyJson(new JSONObject(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i <= chunkCount; i++) {
            int max = 3900 * (i + 1);
            if (max >= msg.length()) {
                internal(tag, "chunk "+(i+1)+" of " + chunkCount + ":\n" + msg.substring(i* 3900), level);
            } else {
                internal(tag, "chunk "+(i+1)+" of " + chunkCount + ":\n" + msg.substring(i* 3900, max), level);
            }
        }
    }

    @Nullable
    private static String prettyJson(JSONObject jsonObject) {
        // Returns null whenever internal logs are disabled.
        if (!internalLogsEnabled) {
            return null;
        }
        Object consentPageContent = null;
        try {
            // The page content is swapped for a short placeholder before printing. If the key is
            // absent, get throws and the object is left unchanged.
            consentPageContent = jsonObject.get("consent_page_content");
            jsonObject.put("consent_page_content", "Consent Page Content is correct");
        }catch (Exception e){
            // Do nothing
        }
        String json = jsonObject.toString();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(json);
        String prettyJsonString = gson.toJson(je);
        try {
            if(consentPageContent != null) {
                // The original value is put back so the caller's object keeps its content.
                jsonObject.put("consent_page_content", consentPageContent);
            }
        }catch (Exception e){
            internal("Internal Logs", "Couldn\'t parse String correctly: " + e, Level.ERROR);
        }
        return prettyJsonString;
    }


    static void initLogs(boolean externalLogs, boolean internalLogs) {
        LogManager.externalLogsEnabled = externalLogs;
        LogManager.internalLogsEnabled = internalLogs;
    }
}
