/*
 * Adds, checks and removes an expiry header on cached strings. addTimestamp prefixes the current
 * time as 13 zero-padded millisecond digits, a separator, the lifetime in seconds and a space.
 * isExpired parses that header back and compares it with the clock, and stripTimestamp returns the
 * text after it. Strings without a recognised header never expire and pass through unchanged.
 */
package com.renrolin.upintech.common.util;

class CacheExpiry {
    static boolean isExpired(String rawString) {
        return isExpired(rawString.getBytes());
    }

    private static boolean isExpired(byte[] rawData) {
        String[] timeStampAndExpireSeconds = splitTimestampHeader(rawData);
        if (timeStampAndExpireSeconds != null && timeStampAndExpireSeconds.length == 2) {
            String timestamp;
            // Drops the leading zero padding that timestampPrefix added before parsing.
            for(timestamp = timeStampAndExpireSeconds[0]; timestamp.startsWith("0"); timestamp = timestamp.substring(1, timestamp.length())) {
                ;
            }

            long setTimeMillis = Long.valueOf(timestamp).longValue();
            // A non-numeric lifetime makes Long.valueOf throw NumberFormatException, which reaches
            // the caller.
            long expireSeconds = Long.valueOf(timeStampAndExpireSeconds[1]).longValue();
            long nowMillis = System.currentTimeMillis();
            // Expires once the clock passes the set time plus the lifetime. Example: set at
            // 1000000000000 with lifetime 60 expires after 1000000060000.
            return nowMillis > setTimeMillis + expireSeconds * 1000L;
        } else {
            return false;
        }
    }

    static String addTimestamp(int expireSeconds, String rawString) {
        return timestampPrefix(expireSeconds) + rawString;
    }

    static String stripTimestamp(String rawString) {
        if (rawString != null) {
            byte[] rawData = rawString.getBytes();
            // Null, and strings without a header, come back unchanged.
            if (hasTimestampHeader(rawData)) {
                int index = rawString.indexOf(32);
                return rawString.substring(index + 1, rawString.length());
            }
        }

        return rawString;
    }

    private static boolean hasTimestampHeader(byte[] rawData) {
        // A header needs more than 15 bytes, a fixed separator byte at index 13 right after the 13
        // timestamp digits, and its first space beyond index 14, so the lifetime has at least one
        // digit.
        return rawData != null && rawData.length > 15 && rawData[13] == 45 && indexOfChar(rawData, ' ') > 14;
    }

    private static String[] splitTimestampHeader(byte[] rawData) {
        if (hasTimestampHeader(rawData)) {
            // The lifetime runs from index 14 up to, but not including, the first space. Example:
            // 13 digits, the separator, 3600 and a space put the space at 18 and give 3600.
            int secondSpaceIndex = indexOfChar(rawData, ' ');
            String timestamp = new String(copyRange(rawData, 0, 13));
            String expireInSeconds = new String(copyRange(rawData, 14, secondSpaceIndex));
            return new String[]{timestamp, expireInSeconds};
        } else {
            return null;
        }
    }

    /**
     * Returns the first index whose byte equals c's value, or -1 when there is none.
     */
    private static int indexOfChar(byte[] array, char c) {
        for(int i = 0; i < array.length; ++i) {
            if (array[i] == c) {
                return i;
            }
        }

        return -1;
    }

    private static byte[] copyRange(byte[] original, int from, int to) {
        // Fills with zero bytes when the range runs past the end of original; throws when from
        // exceeds to.
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        } else {
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }
    }

    // 前缀格式：13位毫秒时间戳 + "-" + 有效秒数 + " "
    private static String timestampPrefix(int expireSeconds) {
        String timestamp;

        // Left-pads with zeros to 13 digits, so the fixed positions checked in hasTimestampHeader
        // hold.
        for(timestamp = System.currentTimeMillis() + ""; timestamp.length() < 13; timestamp = "0" + timestamp) {
            ;
        }

        return timestamp + "-" + expireSeconds + " ";
    }
}
