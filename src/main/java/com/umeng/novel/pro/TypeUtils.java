package com.umeng.novel.pro;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class TypeUtils {

    /**
     * The class behind a type: List for List&lt;String&gt;, the bound's class for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        return TypeToken.get(type).getRawType();
    }
}
