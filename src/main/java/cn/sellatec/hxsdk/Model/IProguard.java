/*
 * Marker interface with no methods that makes every implementing model Java-serializable.
 */
package cn.sellatec.hxsdk.Model;

import java.io.Serializable;

public interface IProguard extends Serializable {

}
