/*
 * Declares no members, so it holds no state and offers no operations.
 */
package cn.sellatec.hxsdk.Service;

public class DataService {
}
