/*
 * Supplies one shared Retrofit Converter.Factory built on a default Gson. ConvertDataParser parses
 * responses, receiving the Gson, the type's TypeAdapter, the type and the Context. Request bodies
 * are delegated to Retrofit's standard Gson converter factory using the same Gson.
 */
package com.umeng.novel.pro;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 创建 ConvertFactory
 */
public final class ConverterFactoryProvider {
    private static Converter.Factory instance;

    private ConverterFactoryProvider() {
    }

    /**
     * 创建 Factory
     */
    public static Converter.Factory getFactory(Context context) {
        // Created lazily under a class lock with a second check, so concurrent first calls build
        // one factory; the Context from that first call is kept and later arguments are ignored.
        if (instance == null) {
            synchronized (ConverterFactoryProvider.class) {
                if (instance == null) {
                    instance = GsonConverterFactory.createDefault(context);
                }
            }
        }
        return instance;
    }

    public static final class GsonConverterFactory extends Converter.Factory {

        public static GsonConverterFactory createDefault(Context context) {
            return create(new Gson(), context);
        }

        public static GsonConverterFactory create(Gson gson, Context context) {
            return new GsonConverterFactory(gson, context);
        }

        private final Gson gson;
        private final Context context;

        private GsonConverterFactory(Gson gson, Context context) {
            // A null Gson fails here at construction rather than at the first conversion.
            if (gson == null) throw new NullPointerException("gson == null");
            this.gson = gson;
            this.context = context;
        }


        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit
                retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new ConvertDataParser<>(gson, adapter, type, context);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            // Builds a standard Retrofit Gson factory on each call and returns its converter, so
            // request serialization follows plain Gson rules.
            return retrofit2.converter.gson.GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
