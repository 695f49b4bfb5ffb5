/*
 * Registered with Retrofit, it claims only service methods returning HttpRequest, and builds each
 * call through the next adapter in line before wrapping it.
 */
package com.soltebex.txutils.network;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets a service method return HttpRequest&lt;T&gt;, wrapping the call Retrofit makes for T. Retrofit's
 * own Call adapter comes between, so callbacks run on the callback executor (the main thread).
 */
public class HttpRequestAdapterFactory extends CallAdapter.Factory {

    public static HttpRequestAdapterFactory create() {
        return new HttpRequestAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory doesn't handle the type, so other adapters
        // are tried.
        if (getRawType(returnType) != HttpRequest.class) {
            return null;
        }
        // HttpRequest<TxUser> gives TxUser as the type the body is read into; a raw HttpRequest
        // falls back to Object.
        final Type responseType = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        // Asking for Call<responseType> while skipping this factory makes Retrofit pick the
        // adapter that would serve a plain Call return type.
        final CallAdapter<Object, Call<Object>> delegate = (CallAdapter<Object, Call<Object>>) retrofit.nextCallAdapter(
                this, TypeToken.getParameterized(Call.class, responseType).getType(), annotations);
        return new CallAdapter<Object, HttpRequest<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public HttpRequest<Object> adapt(Call<Object> call) {
                return new HttpRequest<>(delegate.adapt(call));
            }
        };
    }
}
