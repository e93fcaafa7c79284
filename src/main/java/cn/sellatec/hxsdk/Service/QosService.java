/*
 * Declares an empty class with no fields or methods.
 */
package cn.sellatec.hxsdk.Service;

public class QosService {
}
