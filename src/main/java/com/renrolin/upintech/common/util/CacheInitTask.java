/*
 * Runs on a background thread started by DiskCache and rebuilds its bookkeeping from the files
 * already in the cache directory. It records each file's last-modified time in lastModifiedMap,
 * then sets totalSize and fileCount to the summed size and the count.
 */
package com.renrolin.upintech.common.util;

import java.io.File;

class CacheInitTask implements Runnable {
    final DiskCache cache;

    CacheInitTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        File[] files = this.cache.directory.listFiles();
        // listFiles returns null when the directory is missing or unreadable; the counters then
        // keep their starting values.
        if (files != null) {
            int sizeSum = 0;
            int cntSum = 0;
            int length = files.length;

            for(int i = 0; i < length; ++i) {
                File file = files[i];
                sizeSum = (int)(sizeSum + this.cache.fileSize(file));
                ++cntSum;
                this.cache.lastModifiedMap.put(file, Long.valueOf(file.lastModified()));
            }

            this.cache.totalSize.set(sizeSum);
            this.cache.fileCount.set(cntSum);
        }

    }
}
