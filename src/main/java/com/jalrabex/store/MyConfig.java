package com.jalrabex.store;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App-wide settings and the date and text helpers the screens share. The server sends times as
 * "yyyy-MM-dd HH:mm:ss" and due dates as "yyyy-MM-dd".
 */
public class MyConfig {

    /**
     * Base address of the shop server, from the jalrabex.url setting (a system property). By
     * default it is the backend stand-in on this machine.
     */
    public static final String URL = System.getProperty("jalrabex.url", "http://localhost:8089/");
    /** Base of the images that orders name: the image's name appended gives its address. */
    public static final String CLOUDINARY_DEFAULT = URL + "images/";

    /** "2024-05-01" or "2024-05-01 10:30:00" gives "01 May 2024"; other text is returned as is. */
    public static String getDate(String date) {
        try {
            return format("dd MMM yyyy").format(format("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }

    /** "2024-05-01 10:30:00" gives "01 May 2024, 10:30 AM"; other text is returned as is. */
    public static String getTimeInMonth(String dateTime) {
        try {
            return format("dd MMM yyyy, hh:mm a").format(format("yyyy-MM-dd HH:mm:ss").parse(dateTime));
        } catch (Exception e) {
            return dateTime == null ? "" : dateTime;
        }
    }

    /** Start of the day "yyyy-MM-dd" in milliseconds. */
    public static long convertDateToLong(String date) throws ParseException {
        return format("yyyy-MM-dd").parse(date).getTime();
    }

    /** Upper-cases the first letter of each word: "gold coin" gives "Gold Coin". */
    public static String capitalizeWord(String text) {
        StringBuilder builder = new StringBuilder();
        for (String word : text.split(" ")) {
            if (builder.length() > 0) builder.append(' ');
            if (!word.isEmpty()) builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }
}
