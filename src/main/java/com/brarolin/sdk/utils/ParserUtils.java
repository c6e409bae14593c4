/*
 * Decrypts an encrypted JSON string with AesCipher and deserializes it into JsonBean<T> with Gson.
 * T is read from the generic superclass at run time, so parse needs a subclass such as new
 * ParserUtils<Foo>(){}. On a plain instance the superclass is Object, the cast to
 * ParameterizedType fails, and parse returns null.
 */
package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.JsonBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParserUtils<T> {
    private static final Gson gson = new GsonBuilder().create();
    private final Class<?> clazz = JsonBean.class;

    /**
     * Builds the JsonBean<args> type for Gson, because generic arguments are erased at run time.
     */
    private static ParameterizedType buildType(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }

    public JsonBean<T> parse(JsonPrimitive element) {
        try {
            String decrypt = AesCipher.getInstance().decrypt(element.getAsString());
            ParameterizedType self = (ParameterizedType) this.getClass().getGenericSuperclass();
            ParameterizedType type = buildType(clazz, self.getActualTypeArguments());
            return gson.fromJson(decrypt, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
