/*
 * Immutable pairing of a route path with the Activity class that Router's Intent targets.
 */
package com.hx.hxutils.Router.routercore;

/**
 * 路由规则：一个路由路径对应一个Activity
 */
public class Rule {
    private final String path;
    private final Class<?> clazz;

    public Rule(String path, Class<?> clazz) {
        this.path = path;
        this.clazz = clazz;
    }

    public String getPath() {
        return path;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
