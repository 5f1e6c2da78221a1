/*
 * Tracks the files of one cache directory and keeps them within a byte limit and a file-count
 * limit, evicting the file with the oldest access time first. Each key maps to a file named after
 * its hashCode, so keys with equal hash codes share one file. lastModifiedMap holds the access
 * time per file, while totalSize and fileCount are atomic running totals. A background
 * CacheInitTask fills all three from disk at construction; trimAndRecord, touch and remove keep
 * them current.
 */
package com.renrolin.upintech.common.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
    final AtomicLong totalSize;
    final AtomicInteger fileCount;
    private final long maxSize;
    private final int maxCount;
    protected File directory;
    final LocalTodoStore owner;
    final Map<File, Long> lastModifiedMap;

    DiskCache(LocalTodoStore owner, File directory, long maxSize, int maxCount) {
        this.owner = owner;
        // Wrapped as synchronized because CacheInitTask fills it from another thread; iterating it
        // still needs an explicit lock, which evictOldest takes.
        this.lastModifiedMap = Collections.synchronizedMap(new HashMap());
        this.directory = directory;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        this.initCacheSize();
    }

    private void initCacheSize() {
        (new Thread(new CacheInitTask(this))).start();
    }

    /**
     * Called after a file is written. It first evicts until one more file fits the count limit,
     * then evicts until the new file's size fits the byte limit, then adds the size and stamps the
     * file as most recent.
     */
    void trimAndRecord(File newFile) {
        int curCacheCount;
        // Each eviction here lowers fileCount by one and totalSize by the bytes freed.
        for(curCacheCount = this.fileCount.get(); curCacheCount + 1 > this.maxCount; curCacheCount = this.fileCount.addAndGet(-1)) {
            long freedSize = this.evictOldest();
            this.totalSize.addAndGet(-freedSize);
        }

        curCacheCount = this.fileCount.addAndGet(1);
        long newFileSize = this.fileSize(newFile);

        long curCacheSize;
        long freedSize;
        for(curCacheSize = this.totalSize.get(); curCacheSize + newFileSize > this.maxSize; curCacheSize = this.totalSize.addAndGet(-freedSize)) {
            freedSize = this.evictOldest();
            // Stops when nothing is left to evict, so a file larger than maxSize is still kept and
            // pushes totalSize past the limit.
            if (freedSize == 0L) {
                break;
            }
        }

        curCacheSize = this.totalSize.addAndGet(newFileSize);
        // Setting the file's own timestamp as well keeps the eviction order when CacheInitTask
        // later rebuilds the map from disk.
        Long now = Long.valueOf(System.currentTimeMillis());
        newFile.setLastModified(now.longValue());
        this.lastModifiedMap.put(newFile, now);
    }

    /**
     * Marks a key as just used before a read. The file need not exist; a missing file is still put
     * into lastModifiedMap.
     */
    File touch(String key) {
        File file = this.fileFor(key);
        Long now = Long.valueOf(System.currentTimeMillis());
        file.setLastModified(now.longValue());
        this.lastModifiedMap.put(file, now);
        return file;
    }

    File fileFor(String key) {
        // Example: the key "a" has hashCode 97, so its file is named 97.
        return new File(this.directory, "" + key.hashCode());
    }

    final boolean remove(String key) {
        File file = this.fileFor(key);
        long size = this.fileSize(file);
        boolean deleted = file.delete();
        // Counters change only when the file was deleted and was being tracked, so removing an
        // absent key leaves them unchanged.
        if (deleted && this.lastModifiedMap.remove(file) != null) {
            this.fileCount.addAndGet(-1);
            this.totalSize.addAndGet(-size);
        }
        return deleted;
    }

    /**
     * Scans for the smallest time under the map's lock and returns the bytes freed, or 0 when the
     * map is empty.
     */
    private long evictOldest() {
        File oldestFile = null;
        if (this.lastModifiedMap.isEmpty()) {
            return 0L;
        } else {
            Long oldestTime = null;
            Set<Map.Entry<File, Long>> entryset = this.lastModifiedMap.entrySet();
            synchronized(this.lastModifiedMap) {
                for (Map.Entry<File, Long> entry : entryset) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long lastModified = entry.getValue();
                        if (lastModified < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = lastModified;
                        }
                    }
                }
            }

            // The size is read before deletion and returned even if delete fails; in that case the
            // entry stays in the map.
            long fileSize = this.fileSize(oldestFile);
            if (oldestFile.delete()) {
                this.lastModifiedMap.remove(oldestFile);
            }

            return fileSize;
        }
    }

    /**
     * File.length gives 0 for a missing file.
     */
    long fileSize(File file) {
        return file.length();
    }
}
