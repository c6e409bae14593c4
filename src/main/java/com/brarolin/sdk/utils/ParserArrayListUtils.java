/*
 * Parses a JSON array string into an ArrayList of T with Gson. T is taken from the generic
 * superclass of an anonymous subclass and wrapped in a hand-built ArrayList<T> type.
 */
package com.brarolin.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 把本地保存的 json 数组解析成 ArrayList，元素类型取自匿名子类的泛型参数
 * （new ParserArrayListUtils<X>() {}.parse(json)）
 */
public class ParserArrayListUtils<T> {
    private static final Gson gson = new GsonBuilder().create();

    public ArrayList<T> parse(String json) {
        try {
            // This works only for an anonymous subclass such as new ParserArrayListUtils<Foo>()
            // {}; a plain instance has Object as its superclass, so the cast fails and an empty
            // list is returned.
            ParameterizedType self = (ParameterizedType) this.getClass().getGenericSuperclass();
            final Type[] args = self.getActualTypeArguments();
            // For Foo this describes ArrayList<Foo>, so Gson builds Foo elements rather than
            // generic maps.
            ParameterizedType type = new ParameterizedType() {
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
                    return ArrayList.class;
                }
            };
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Malformed JSON also ends up here and yields a new empty list.
        return new ArrayList<T>();
    }
}
