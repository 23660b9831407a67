// Stand-in for com.chenenyu.router (not served): a path-to-class table that the app fills at its start,
// since no class carries a route annotation.
package com.chenenyu.router;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    public static void addRoute(String path, Class<?> target) {
        ROUTES.put(path, target);
    }

    public static IRouter build(String path) {
        return new IRouter(path, ROUTES.get(path));
    }
}
