/*
 * A process-wide registry of ColumnConverters keyed by exact field class: registering a class
 * again replaces its converter, and a class never registered yields null.
 */
package com.soltebex.txutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final ConcurrentHashMap<Class, ColumnConverter> converters = new ConcurrentHashMap<>();

    public static void registerColumnConverter(Class type, ColumnConverter converter) {
        converters.put(type, converter);
    }

    public static ColumnConverter getColumnConverter(Class type) {
        return converters.get(type);
    }
}
