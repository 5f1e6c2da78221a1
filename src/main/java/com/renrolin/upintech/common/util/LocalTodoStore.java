/*
 * Key-value string store on disk, with one instance per directory and process; DiskCache handles
 * file naming, size accounting and eviction. put writes the value to the key's file, then has
 * DiskCache record it and trim. The timed put adds a CacheExpiry header first. getAsString touches
 * the key and reads the file, and it deletes the entry and returns null once its header has
 * expired. The JSONArray overloads go through the string forms.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class LocalTodoStore {
    /**
     * Instances keyed by absolute directory path plus process id.
     */
    private static Map<String, LocalTodoStore> cacheInstances = new HashMap();
    private DiskCache diskCache;

    public static LocalTodoStore get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static LocalTodoStore get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // Defaults: 50000000 bytes and, with Integer.MAX_VALUE, no practical file-count limit.
        long DEFAULT_MAX_SIZE = 50000000L;
        int DEFAULT_MAX_COUNT = Integer.MAX_VALUE;
        return get(f, DEFAULT_MAX_SIZE, DEFAULT_MAX_COUNT);
    }

    public static LocalTodoStore get(File cacheDir, long max_zise, int max_count) {
        // Concatenating getAbsoluteFile() yields the same text as getAbsolutePath(), so lookup and
        // insert use the same key.
        LocalTodoStore manager = cacheInstances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (manager == null) {
            manager = new LocalTodoStore(cacheDir, max_zise, max_count);
            cacheInstances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }

        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private LocalTodoStore(File cacheDir, long max_size, int max_count) {
        // Creates the directory if needed and throws when it cannot, so an instance is only built
        // over an existing directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        } else {
            this.diskCache = new DiskCache(this, cacheDir, max_size, max_count);
        }
    }

    public void put(String key, String value) {
        File file = this.diskCache.fileFor(key);
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }

            // Runs in finally, so the file is recorded and the cache trimmed even after a failed
            // write.
            this.diskCache.trimAndRecord(file);
        }

    }

    public void put(String key, String value, int saveTime) {
        // saveTime is in seconds.
        this.put(key, CacheExpiry.addTimestamp(saveTime, value));
    }

    public String getAsString(String key) {
        // touch refreshes the access time before reading, which moves entries that are read away
        // from eviction.
        File file = this.diskCache.touch(key);
        if (file.exists()) {
            String readString = "";
            BufferedReader in = null;

            try {
                in = new BufferedReader(new FileReader(file));

                String readLine;
                // Lines are joined without their line breaks, so multi-line values come back on
                // one line.
                for(; (readLine = in.readLine()) != null; readString = readString + readLine) {
                    ;
                }

                if (!CacheExpiry.isExpired(readString)) {
                    return CacheExpiry.stripTimestamp(readString);
                }

                // Expired entries are deleted on read and reported as missing.
                this.remove(key);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }

            }
        }

        // Reached for a missing file and after an IOException.
        return null;
    }

    public void put(String key, JSONArray array) {
        this.put(key, array.toString());
    }

    public void put(String key, JSONArray array, int saveTime) {
        this.put(key, array.toString(), saveTime);
    }

    public JSONArray getJsonArray(String key) {
        String jsonString = this.getAsString(key);

        JSONArray result;
        try {
            // Any exception, including text that is not a JSON array, is printed and yields null.
            return new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public boolean remove(String key) {
        return this.diskCache.remove(key);
    }
}
