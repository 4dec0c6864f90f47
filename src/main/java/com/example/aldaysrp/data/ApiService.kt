/*
 * Declares the server's REST endpoints for Retrofit; paths have no leading slash, so they resolve
 * beneath the base URL path, and each suspend call throws on a non-2xx status instead of returning
 * a body.
 */
package com.example.aldaysrp.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @POST("api/user/login")
    suspend fun login(@Body request: LoginRequest): UserResponse
    
    @POST("api/user/register")
    suspend fun register(@Body request: RegisterRequest): UserResponse
    
    @GET("api/user/me")
    suspend fun getCurrentUser(): UserResponse
    
    @POST("api/user/logout")
    suspend fun logout(): UserResponse
    
    /**
     * Lists are read from a top-level JSON array.
     */
    @GET("api/apv")
    suspend fun getAPVCategories(): List<APVCategory>
    
    @GET("api/status")
    suspend fun getServerStatus(): ServerStatus
    
    @GET("api/auth/discord/url")
    suspend fun getDiscordLoginUrl(): DiscordUrlResponse
    
    /**
     * Retrofit URL-encodes code into the query string.
     */
    @GET("api/auth/discord/app-callback")
    suspend fun discordCallback(@Query("code") code: String): DiscordLoginResponse
    
    @GET("api/app/settings")
    suspend fun getAppSettings(): AppSettings
    
    @GET("api/app/latest")
    suspend fun getLatestAppVersion(): AppVersion
    
    @GET("api/announcements")
    suspend fun getAnnouncements(): List<Announcement>
    
    @GET("api/changelog")
    suspend fun getChangelog(): List<Changelog>
}
