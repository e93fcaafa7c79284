/*
 * Request model on the /orgmemberexternal path whose data is a list of id wrappers built from
 * integer ids.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;
import com.hx.hx_org_module.model.IProguard;

import java.util.ArrayList;
import java.util.List;

public class ReqDeleteOrgExternalMemberModel extends ReqObject {

    private List<ReqDeleteOrgExternalMemberDataModel> data;

    public ReqDeleteOrgExternalMemberModel() {
        super("/orgmemberexternal");
    }

    public List<ReqDeleteOrgExternalMemberDataModel> getData() {
        return this.data;
    }

    /**
     * Wraps each integer in its own entry holding the id as a string, so [3, 7] becomes two
     * entries with ids "3" and "7". An empty list gives an empty data list, and a null list throws
     * NullPointerException at size().
     */
    public void setData(List<Integer> list) {
        List<ReqDeleteOrgExternalMemberDataModel> dataList = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            ReqDeleteOrgExternalMemberDataModel externalMemberModel=new ReqDeleteOrgExternalMemberDataModel();
            externalMemberModel.setId(String.valueOf(list.get(i)));
            dataList.add(externalMemberModel);
        }
        this.data = dataList;
    }

    /**
     * This is a non-static inner class, so each entry holds a reference to its enclosing request.
     */
    public class ReqDeleteOrgExternalMemberDataModel implements IProguard {
        private String id;

        public String getId() {
            return this.id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
