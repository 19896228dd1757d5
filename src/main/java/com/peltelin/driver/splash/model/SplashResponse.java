/*
 * A plain data model with public fields. SplashResponse holds the list of entities. Each Entity
 * carries its display texts, link, log data and tracking lists, plus the time segments in which it
 * may show, and derives a cache key from its image URL. TimeSegment tests a timestamp against its
 * inclusive bounds.
 */
package com.peltelin.driver.splash.model;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The splash ads the server hands out: each entity is an image with its link, the times it may be
 * shown and the tracking URLs of its show, click and close.
 */
public class SplashResponse {

    /**
     * May be null; isValid treats null and an empty list alike.
     */
    public ArrayList<Entity> entities;

    /** Valid when it holds at least one entity. */
    public boolean isValid() {
        return entities != null && !entities.isEmpty();
    }

    @Override
    public String toString() {
        return "SplashResponse{entities=" + entities + "}";
    }

    public static class Entity {
        public String imageUrl;
        public String redirecturl;
        public String title;
        public String jumpText;
        public Map<String, Object> logData;
        public List<String> impTracks;
        public List<String> clickTracks;
        public List<String> closeTracks;
        public List<TimeSegment> timeSegments;

        /** The MD5 of the image URL in hex: the name of the image's cache file; null without a URL. */
        public String getImageUrlMd5() {
            if (TextUtils.isEmpty(imageUrl)) {
                return null;
            }
            try {
                // UTF-8 fixes the byte encoding, so the same URL gives the same key on every
                // device.
                byte[] digest = MessageDigest.getInstance("MD5").digest(imageUrl.getBytes(StandardCharsets.UTF_8));
                // Signum 1 reads the 16 digest bytes as a positive number, and %032x pads with
                // leading zeros to 32 hex digits; a digest starting with byte 0x0A keeps its
                // leading 0 instead of shrinking to 31 characters.
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this branch is not expected; if it ran,
                // it would give null just like a missing URL.
                return null;
            }
        }

        @Override
        public String toString() {
            return "Entity{imageUrl=" + imageUrl + ", redirecturl=" + redirecturl + ", title=" + title + "}";
        }
    }

    /** A time span (in seconds since the epoch) in which an entity may be shown. */
    public static class TimeSegment {
        public long start;
        public long end;

        public boolean isActiveAt(long timestampSeconds) {
            // Both bounds are inclusive: with start 100 and end 200, timestamps 100 and 200 are
            // active but 201 is not; a segment with start greater than end is never active.
            return timestampSeconds >= start && timestampSeconds <= end;
        }
    }
}
