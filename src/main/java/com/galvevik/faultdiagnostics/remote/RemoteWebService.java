/*
 * Reports app usage to a remote service by POSTing JSON to endpoints under dataURL. Each send
 * method builds a new OkHttpClient, puts its arguments into a JSON object and sends it with a
 * blocking execute() call, so callers must run it off Android's main thread. A call counts as a
 * success only when the HTTP response succeeds and its JSON body has status_code 200. The raw body
 * is then returned, and any other outcome returns the method's failure value, "NO" for
 * sendDataType1 and "" for the others.
 */
package com.galvevik.faultdiagnostics.remote;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RemoteWebService {

    /**
     * Endpoint paths are appended directly to this, so it must keep its trailing slash.
     */
    String dataURL= "https://mapps.vendor.example/ceswebserve/appservices.svc/";
    public String sendGoogleRegID(String googleID, String tokenID, String url){
        return "";
    }

    /**
     * Posts user_id, module, country_code and login_time to ua/air-solve-user-access, returning
     * the body or "NO".
     */
    public String sendDataType1(int userID, String countrycode, String module, String login_time)
    {
        String response = "NO";
        OkHttpClient client = null;
        Request request = null;
        JSONObject jsonObject = null;

        Log.d("SEND DTYPE1 ","HERE");

        try {
            client = new OkHttpClient();

            MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            final JSONObject j=new JSONObject();
            j.put("user_id",userID);
            j.put("module",module);
            j.put("country_code",countrycode);
            j.put("login_time",login_time);

            // The charset in the media type sets how the JSON text is encoded, here UTF-8.
            RequestBody body = RequestBody.create(JSON, j.toString());

            String urlref = "ua/air-solve-user-access";

            request = new Request.Builder()
                    .url(dataURL + urlref)
                    .post(body)
                    .build();

            Response call = client.newCall(request).execute();
            // An HTTP failure only closes the body to free the connection, leaving response at
            // "NO".
            if (!call.isSuccessful()) {
                call.body().close();
            }

            else {
                // string() reads and closes the body, so it may be called only once per response.
                String responseBody = call.body().string();
                jsonObject = new JSONObject(responseBody);

                // getInt throws if status_code is missing or not a number, and the catch turns
                // that into "NO"; a body of {"status_code":401} also yields "NO".
                int resp_code = jsonObject.getInt("status_code");
                if (resp_code == 200) {
                    response = responseBody;
                }
            }

        } catch (Exception e) {
            response = "NO";
        }

        return response;
    }

    /**
     * Returns the raw body on HTTP success with status_code 200, and "" otherwise. module also
     * picks the endpoint.
     */
    public String sendDataType2(int userID, String countrycode, String module, String product_group, String usage_time, String usage_time_end)
    {
        // Starts as "", not "NO" as in sendDataType1, so callers must test each method's own
        // failure value.
        String response = "";
        OkHttpClient client = null;
        Request request = null;
        JSONObject jsonObject = null;

        Log.d("SEND DTYPE2 ","HERE");

        try {
            client = new OkHttpClient();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            final JSONObject j=new JSONObject();
            j.put("user_id",userID);
            j.put("module",module);
            j.put("country_code",countrycode);
            j.put("product_group",product_group);
            j.put("from_time",usage_time);
            j.put("to_time",usage_time_end);

            String urlref = "";
            // "Tools", in any case, posts to ua/tools; every other value posts to
            // ua/fault-diagnostics. A null module throws, which is caught and returns "".
            if(module.equalsIgnoreCase("Tools"))
                urlref = "ua/tools";
            else
                urlref = "ua/fault-diagnostics";

            RequestBody body = RequestBody.create(JSON, j.toString());
            request = new Request.Builder()
                    .url(dataURL + urlref)
                    .post(body)
                    .build();

            // Blocks until the server answers or the client's timeouts expire; a network error
            // lands in the catch and returns "".
            Response call = client.newCall(request).execute();
            if (!call.isSuccessful()) {
                call.body().close();
            }

            else {
                String responseBody = call.body().string();
                jsonObject = new JSONObject(responseBody);

                // Example: HTTP 200 with {"status_code":200,...} returns that whole text, while
                // status_code 500 returns "".
                int resp_code = jsonObject.getInt("status_code");
                if (resp_code == 200)
                    response = responseBody;
                else
                    response = "";
            }

        } catch (Exception e) {
            response = "";
        }

        return response;
    }

    /**
     * Same flow as sendDataType2 with an extra title_watched field; module "Annexures" in any case
     * posts to ua/view-annexures and any other value to ua/service-videos, while a null module
     * throws and returns "".
     */
    public String sendDataType3(int userID, String countrycode, String module, String product_group, String usage_time, String usage_time_end, String title)
    {
        String response = "";
        OkHttpClient client = null;
        Request request = null;
        JSONObject jsonObject = null;

        try {
            client = new OkHttpClient();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            final JSONObject j=new JSONObject();
            j.put("user_id",userID);
            j.put("module",module);
            j.put("country_code",countrycode);
            j.put("title_watched",title);
            j.put("product_group",product_group);
            j.put("from_time",usage_time);
            j.put("to_time",usage_time_end);

            String urlref = "";
            if(module.equalsIgnoreCase("Annexures"))
                urlref = "ua/view-annexures";
            else
                urlref = "ua/service-videos";

            RequestBody body = RequestBody.create(JSON, j.toString());
            request = new Request.Builder()
                    .url(dataURL + urlref)
                    .post(body)
                    .build();

            Response call = client.newCall(request).execute();
            if (!call.isSuccessful()) {
                call.body().close();
            }

            else {
                String responseBody = call.body().string();
                jsonObject = new JSONObject(responseBody);

                int resp_code = jsonObject.getInt("status_code");
                if (resp_code == 200)
                    response = responseBody;
                else
                    response = "";
            }

        } catch (Exception e) {
            response = "";
        }

        return response;
    }
}
