/*
 * Builds the platform login parameter as a JSON string holding the access token and a fixed
 * version.
 */
package com.mellerel.forbaidu;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {


    public static String assembleLoginPlatformParam(String token) {

        // A null token is sent as an empty access_token, so the result has the form
        // {"access_token":"abc","version":"3.6"}.
        String access_token = "";
        if (token != null) {
            access_token = token;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", access_token);
            obj.put("version", "3.6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
