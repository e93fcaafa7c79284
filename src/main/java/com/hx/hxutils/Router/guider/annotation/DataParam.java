/*
 * Marker annotation with no elements; with no @Retention it defaults to class retention, so
 * reflection cannot see it at runtime.
 */
package com.hx.hxutils.Router.guider.annotation;

public @interface DataParam {
}
