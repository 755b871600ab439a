/*
 * Builds Retrofit service proxies, one factory method per remote host. Each call creates a new
 * OkHttpClient and Retrofit instance, so keeping the returned proxy avoids rebuilding them for
 * every request. Every client gets 1000-second read, write and connect timeouts. The QQ-base, QQ,
 * Xiami and Baidu methods also add an interceptor that replaces the User-Agent with the device
 * brand, model and release. The base URL is ApiConstants.serviceHost when it is non-empty,
 * otherwise a built-in host, and is read only at creation time; changing serviceHost later does
 * not affect proxies already built.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.http;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *         WebService构造类
 */

public final class ServiceFactory {

    /**
     * Pairs the User-Agent interceptor with a lenient Gson, which accepts loosely formed JSON (for
     * example unquoted names) instead of failing the conversion.
     */
    public static <S> S createQqMusicBaseService(Class<S> serviceClass) {
        // 1000 seconds is about 16.7 minutes per phase, so a stalled connection can hold the
        // calling thread for that long before an exception surfaces.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final Request real = chain.request();
                        try {
                            // Builds a value such as "brand/model/9" from android.os.Build fields,
                            // with the three parts joined by slashes.
                            String agent = Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
                            // header() replaces any User-Agent already on the request rather than
                            // adding a second one; method() with the original verb and body keeps
                            // the rest of the request unchanged.
                            return chain.proceed(real.newBuilder()
                                    .header("User-Agent", agent)
                                    .method(real.method(), real.body())
                                    .build());
                        } catch (Throwable e) {
                            // If building the modified request throws, for example because OkHttp
                            // rejects characters in a header value, the request is sent without
                            // the custom User-Agent instead of failing.
                            return chain.proceed(real);
                        }
                    }
                }).build();

        // creating GSON converter to process response
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://base.music.qq.com" : ApiConstants.serviceHost) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        // Retrofit only accepts an interface here and throws IllegalArgumentException for a class,
        // so serviceClass must be an interface such as OKGOInterface.
        return retrofit.create(serviceClass);
    }


    /**
     * Uses the same lenient Gson as the QQ base service, but with no interceptor, so requests go
     * out with OkHttp's default User-Agent.
     */
    public static <S> S createFreeMusicArchiveService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS).build();
        // creating GSON converter to process response
        Gson gson = new GsonBuilder().setLenient().create();
        // Relative paths such as "api/get/tracks.json" resolve directly under the host root in
        // both the default and the override case.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "https://freemusicarchive.org" : ApiConstants.serviceHost) + "/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Uses the default Gson converter, without the lenient setting, so malformed JSON from this
     * host fails conversion.
     */
    public static <S> S createSoundCloudService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS).build();
        // Overriding serviceHost redirects this and every other factory to the same host, so one
        // test server must answer all their paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://api.soundcloud.com" : ApiConstants.serviceHost) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Like the SoundCloud factory, it has no interceptor and uses a strict default Gson.
     */
    public static <S> S createJamendoService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://api.jamendo.com" : ApiConstants.serviceHost) + "/v3.0/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Same User-Agent interceptor as createQqMusicBaseService, but with the default strict Gson.
     */
    public static <S> S createQqService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final Request real = chain.request();
                        try {
                            String agent = Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
                            return chain.proceed(real.newBuilder()
                                    .header("User-Agent", agent)
                                    .method(real.method(), real.body())
                                    .build());
                        } catch (Throwable e) {
                            // Falls back to the original request, so a header-building failure
                            // never blocks the call.
                            return chain.proceed(real);
                        }
                    }
                }).build();
        // The @Headers referer on getQSearch is added per method by Retrofit, independently of
        // this interceptor's User-Agent.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://c.y.qq.com" : ApiConstants.serviceHost) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Same client setup as createQqService, differing only in the default host.
     */
    public static <S> S createXiamiService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final Request real = chain.request();
                        try {
                            String agent = Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
                            return chain.proceed(real.newBuilder()
                                    .header("User-Agent", agent)
                                    .method(real.method(), real.body())
                                    .build());
                        } catch (Throwable e) {
                            return chain.proceed(real);
                        }
                    }
                }).build();
        // With no path suffix, "web?v=2.0..." resolves straight under the host root.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://api.xiami.com" : ApiConstants.serviceHost) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Same interceptor and strict Gson as the QQ and Xiami factories.
     */
    public static <S> S createBaiduService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1000, TimeUnit.SECONDS)
                .writeTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final Request real = chain.request();
                        try {
                            String agent = Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
                            return chain.proceed(real.newBuilder()
                                    .header("User-Agent", agent)
                                    .method(real.method(), real.body())
                                    .build());
                        } catch (Throwable e) {
                            return chain.proceed(real);
                        }
                    }
                }).build();
        // "/v1/restserver/" is kept even with serviceHost set, so "ting?method=..." resolves to
        // "<host>/v1/restserver/ting?method=...".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((ApiConstants.serviceHost.isEmpty() ? "http://tingapi.ting.baidu.com" : ApiConstants.serviceHost) + "/v1/restserver/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Each call returns a fresh proxy backed by its own client and connection pool.
        return retrofit.create(serviceClass);
    }
}
