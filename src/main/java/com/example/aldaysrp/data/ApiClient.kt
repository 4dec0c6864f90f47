/*
 * Builds one shared ApiService whose OkHttp client keeps server cookies in cookieManager and
 * resends them on later calls; the service is created on first use.
 */
package com.example.aldaysrp.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * A value from the aldaysrp.api system property must end with a slash, or Retrofit rejects it
     * when instance is first built.
     */
    private val BASE_URL = System.getProperty("aldaysrp.api") ?: "https://rp-server.example/"
    
    private val cookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }
    
    private val client = OkHttpClient.Builder()
        .cookieJar(JavaNetCookieJar(cookieManager))
        .build()
    
    private val gson: Gson = GsonBuilder()
        .setLenient()
        .create()
    
    val instance: ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        
        retrofit.create(ApiService::class.java)
    }
}
