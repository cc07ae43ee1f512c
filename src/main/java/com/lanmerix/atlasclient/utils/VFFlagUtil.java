package com.lanmerix.atlasclient.utils;

import com.lanmerix.codebase.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The flag icon of each content language (its code, such as "de"), and "placeholder" for a
 * language without one.
 */
public class VFFlagUtil {

    public static final Map<String, Integer> flagMap = new HashMap<>();

    static {
        flagMap.put("de", R.drawable.flag_de);
        flagMap.put("en", R.drawable.flag_en);
        flagMap.put("placeholder", R.drawable.flag_placeholder);
    }
}
