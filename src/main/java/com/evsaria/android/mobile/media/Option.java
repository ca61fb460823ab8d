package com.evsaria.android.mobile.media;

/**
 * One option handed to the media player. Category 1 is the format's, 4 the player's; the value
 * is a Long or a String.
 */
public class Option {
    private final int category;
    private final String name;
    private final Object value;

    Option(int category, String name, Object value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Long value) {
        return new Option(category, name, value);
    }

    public static Option create(int category, String name, String value) {
        return new Option(category, name, value);
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
