/*
 * Returns a new HashMap with the same entries, so callers can change the result without touching
 * their own map; a null params throws.
 */
package com.dtk.lib_net.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The maker's request-parameter module: the request's parameters, as a copy. */
public class ParamsBuilder {
    public static Map<String, String> build(Map<String, String> params, Context context) {
        return new HashMap<>(params);
    }
}
