/*
 * Builds a popup configuration from a server JSON object: each key that is present overwrites its
 * field, and each absent key keeps its default of 0 days, 0 launches and asking when there is no
 * consent.
 */
package com.lorveria;

import org.json.JSONException;
import org.json.JSONObject;

class SPTServerSystemPopupConfiguration {
    private int ask_min_days = 0;
    private boolean ask_if_no_consent = true;
    private int ask_min_launches = 0;


    private SPTServerSystemPopupConfiguration() { }

    static SPTServerSystemPopupConfiguration parseLocationRequest(JSONObject jsonObject){
        try {
            SPTServerSystemPopupConfiguration config = new SPTServerSystemPopupConfiguration();

            if(jsonObject.has("ask_min_days")){
                // getInt throws JSONException when the value is neither a number nor a numeric
                // string, and the catch below then discards the whole config and returns null.
                config.ask_min_days = jsonObject.getInt("ask_min_days");
            }

            if(jsonObject.has("ask_min_launches")){
                config.ask_min_launches = jsonObject.getInt("ask_min_launches");
            }

            if(jsonObject.has("ask_if_no_consent")){
                config.ask_if_no_consent = jsonObject.optBoolean("ask_if_no_consent", true);
            }
            return config;
        }catch (JSONException ex){
            return null;
        }

    }

    boolean getAsk_if_no_consent() { return ask_if_no_consent; }
}
