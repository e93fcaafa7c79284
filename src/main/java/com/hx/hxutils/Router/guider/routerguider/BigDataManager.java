/*
 * Process-wide static store for passing large objects by key, where each read also removes the
 * entry.
 */
package com.hx.hxutils.Router.guider.routerguider;

import java.util.HashMap;
import java.util.Map;

final class BigDataManager {
    /**
     * Shared plain HashMap with no synchronization.
     */
    private static Map<String,Object> bigData = new HashMap<>();
    //存入数据
    static void putBigData(String key, Object object){
        // An existing key is overwritten.
        bigData.put(key,object);
    }
    //取出来就删除
    static Object removeBigData(String key){
        // Returns null for a missing or already taken key.
        return bigData.remove(key);
    }
}
