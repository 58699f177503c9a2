/*
 * Keeps one shared Retrofit client with a Gson converter, built lazily and rebuilt when the base
 * link changes, so callers reuse a single instance.
 */
package com.dalrovan.versusbattle.Utils;

import com.dalrovan.versusbattle.Activity.MainActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient
{
    private static Retrofit retrofit;
    private static String apiLink;

    /**
     * Retrofit on {@link MainActivity#API_LINK}, or on the system property "api.link" where it is set
     */
    public static synchronized Retrofit getClient()
    {
        String link = System.getProperty("api.link", MainActivity.API_LINK);
        // Rebuilds when no client exists yet or the resolved link differs from the last one used;
        // for example, setting api.link at runtime swaps the client on the next call.
        if (retrofit == null || !link.equals(apiLink))
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(link)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiLink = link;
        }
        return retrofit;
    }
}
