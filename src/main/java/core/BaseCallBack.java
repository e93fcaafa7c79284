/*
 * Empty abstract class with no members, for subclasses to extend.
 */
package core;

public abstract class BaseCallBack {
}
