package com.jalbevik.gsee.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalbevik.gsee.constants.Constants;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit services of the API classes on BaseApi's server, with the same client,
 * converter and log level as BaseApi.
 */
public class ApiClient {

    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.url("http://www.learnsite.example/"))
                .setClient(new com.jakewharton.retrofit.Ok3Client(client))
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return restAdapter.create(service);
    }
}
