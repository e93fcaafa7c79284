/*
 * Marker annotation with no elements; the default class retention hides it from runtime
 * reflection.
 */
package com.hx.hxutils.Router.guider.annotation;

public @interface RegisterLaunch {
}
