package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;
import java.util.List;

/**
 * One page of a list answer; list holds the items.
 */
public class PageResult<T> implements IProguard {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
