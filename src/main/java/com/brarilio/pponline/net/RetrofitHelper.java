/*
 * Builds the ApiService once and reuses it until the server address changes. getApi takes the
 * address from setBaseUrl's value or else the system property, and fails at once when neither
 * gives one. It builds an OkHttp client with a 15-second connect and 30-second read timeout, and a
 * Retrofit that parses with Gson and returns RxJava 2 types. setBaseUrl drops the cached service
 * so the next getApi rebuilds it. Both methods lock the class, so a rebuild cannot interleave with
 * a reset.
 */
package com.brarilio.pponline.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ApiService of the app's server. The server address is a setting: the system property
 * pponline.server (e.g. "http://127.0.0.1:8080/"), or setBaseUrl, which the launcher and tests
 * use to point the app at a server.
 */
public class RetrofitHelper {
    public static final String SERVER_PROPERTY = "pponline.server";
    private static String sBaseUrl;
    private static ApiService sApi;

    /** The server address in force: setBaseUrl's, else the system property. */
    public static String getBaseUrl() {
        return sBaseUrl != null ? sBaseUrl : System.getProperty(SERVER_PROPERTY);
    }

    public static synchronized ApiService getApi() {
        if (sApi == null) {
            String url = getBaseUrl();
            // An empty property counts as unset: "-Dpponline.server=" with nothing after it fails
            // here with a message naming the flag, not later inside Retrofit.
            if (url == null || url.isEmpty()) {
                throw new IllegalStateException("server address not set: -D" + SERVER_PROPERTY + "=http://host:port/");
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sApi = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApi;
    }

    /**
     * Points later requests at url; null goes back to the system property.
     */
    public static synchronized void setBaseUrl(String url) {
        sBaseUrl = url;
        // Clearing the cache is what makes the new address take effect; without it getApi would
        // keep returning the service built for the old one.
        sApi = null;
    }
}
