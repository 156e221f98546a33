/*
 * Stand-in for DCloud's uni-app runtime (host, not served): the registry of native modules that
 * scripts reach by name.
 */
package io.dcloud.feature.uniapp;

import io.dcloud.feature.uniapp.common.UniException;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> modules = new HashMap<String, Class<? extends UniModule>>();

    public static void registerModule(String name, Class<? extends UniModule> moduleClass) throws UniException {
        if (name == null || name.length() == 0 || moduleClass == null) {
            throw new UniException("a module needs a name and a class");
        }
        modules.put(name, moduleClass);
    }

    /** The module class registered under that name, or null. */
    public static Class<? extends UniModule> getModule(String name) {
        return modules.get(name);
    }
}
