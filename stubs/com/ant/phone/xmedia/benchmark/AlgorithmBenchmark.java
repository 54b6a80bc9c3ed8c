/*
 * Hands out one record per key, made on first request under the class lock; the put methods only
 * fill that record's map.
 */
package com.ant.phone.xmedia.benchmark;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for XMedia's AlgorithmBenchmark: timing records by key, kept in memory. */
public class AlgorithmBenchmark {
    private static final Map<String, AlgorithmBenchmark> RECORDS = new HashMap<String, AlgorithmBenchmark>();
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized AlgorithmBenchmark a(String key) {
        AlgorithmBenchmark record = RECORDS.get(key);
        if (record == null) {
            record = new AlgorithmBenchmark();
            RECORDS.put(key, record);
        }
        return record;
    }

    public void putLong(String name, long value) {
        values.put(name, value);
    }

    public void putInt(String name, int value) {
        values.put(name, value);
    }

    public void putString(String name, String value) {
        values.put(name, value);
    }
}
