package com.bytedance.ttgame.sdk.module.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Region helpers for the international build.
 */
public class I18nUtils {
    /**
     * ISO country codes of the Americas (North, Central and South America and the Caribbean's
     * larger states).
     */
    private static final Set<String> AMERICA = new HashSet<>(Arrays.asList(
            "US", "CA", "MX", "GT", "BZ", "SV", "HN", "NI", "CR", "PA", "CU", "DO", "HT", "JM", "PR",
            "BR", "AR", "CL", "CO", "PE", "VE", "EC", "BO", "PY", "UY", "GY", "SR"));

    private I18nUtils() {}

    /**
     * True when the default locale's country (region) is in the Americas.
     */
    public static boolean isAmerica() {
        // Upper-cased with Locale.ROOT, so a locale such as Turkish cannot change the letters; an
        // empty country matches nothing.
        return AMERICA.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
