/*
 * Wraps the organization server's HTTP endpoints in one shared instance. Each method copies its
 * arguments into a request model, usually turning ints into decimal strings, and hands that model
 * to HttpManager's getAsync, postAsync2, putAsync or deleteAsync2 together with an anonymous
 * HttpCallBack. That inner callback passes the parsed reply or the HXHttpErrorModel on to the
 * caller's callback, in most methods only when that callback is non-null. Several member searches
 * first copy each member's memberId into mainId, and getOrgExtends rebuilds its reply. initSdk
 * stores the server URL and auth token in ServerConfig and initialises HttpManager with them, and
 * isLoggedIn reads that token back. Paged lists ask for 20 rows per page, while the
 * fetch-everything variants ask for page 1 with 5000 rows.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.error.HttpManager;

import com.google.gson.Gson;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.reqModel.ReqAdminDataModel;
import com.hx.hx_org_module.reqModel.ReqAdminModel;
import com.hx.hx_org_module.reqModel.ReqAreaModel;
import com.hx.hx_org_module.reqModel.ReqAuditListModel;
import com.hx.hx_org_module.reqModel.ReqAuditModel;
import com.hx.hx_org_module.reqModel.ReqChangeOrgMemberModel;
import com.hx.hx_org_module.reqModel.ReqCreateInviteCodeModel;
import com.hx.hx_org_module.reqModel.ReqDeleteOrgExternalMemberModel;
import com.hx.hx_org_module.reqModel.ReqDepartOrgMemberModel;
import com.hx.hx_org_module.reqModel.ReqDeptDetailModel;
import com.hx.hx_org_module.reqModel.ReqDeptFullNameModel;
import com.hx.hx_org_module.reqModel.ReqDeptListModel;
import com.hx.hx_org_module.reqModel.ReqDeptMemberNumModel;
import com.hx.hx_org_module.reqModel.ReqDeptModel;
import com.hx.hx_org_module.reqModel.ReqDeptTreeModel;
import com.hx.hx_org_module.reqModel.ReqInviteCodeInfoModel;
import com.hx.hx_org_module.reqModel.ReqInviteDeptModel;
import com.hx.hx_org_module.reqModel.ReqInviteListModel;
import com.hx.hx_org_module.reqModel.ReqInviteModel;
import com.hx.hx_org_module.reqModel.ReqInviteSettingModel;
import com.hx.hx_org_module.reqModel.ReqInviteStatusModel;
import com.hx.hx_org_module.reqModel.ReqJoinOrgModel;
import com.hx.hx_org_module.reqModel.ReqMemberDeptNameModel;
import com.hx.hx_org_module.reqModel.ReqMemberDeptObjectModel;
import com.hx.hx_org_module.reqModel.ReqOrgClassModel;
import com.hx.hx_org_module.reqModel.ReqOrgExtendModel;
import com.hx.hx_org_module.reqModel.ReqOrgExternalMemberListModel;
import com.hx.hx_org_module.reqModel.ReqOrgExternalMemberModel;
import com.hx.hx_org_module.reqModel.ReqOrgListModel;
import com.hx.hx_org_module.reqModel.ReqOrgManageableMemberModel;
import com.hx.hx_org_module.reqModel.ReqOrgMemberInfoModel;
import com.hx.hx_org_module.reqModel.ReqOrgMemberModel;
import com.hx.hx_org_module.reqModel.ReqOrgMemberNoactiveModel;
import com.hx.hx_org_module.reqModel.ReqOrgMemberRoleModel;
import com.hx.hx_org_module.reqModel.ReqOrgModel;
import com.hx.hx_org_module.reqModel.ReqQrCodeLoginModel;
import com.hx.hx_org_module.reqModel.ReqQueryOrgMemberModel;
import com.hx.hx_org_module.reqModel.ReqRemoveMemberModel;
import com.hx.hx_org_module.reqModel.ReqSelectOrgMemberModel;
import com.hx.hx_org_module.reqModel.ReqTelCodeModel;
import com.hx.hx_org_module.reqModel.ReqTransAdminModel;
import com.hx.hx_org_module.reqModel.ReqUpdateAdminModel;
import com.hx.hx_org_module.reqModel.ReqUpdateOrgExternalMemberModel;
import com.hx.hx_org_module.respModel.HXAreaModel;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import com.hx.hx_org_module.respModel.HXInviteSettingModel;
import com.hx.hx_org_module.respModel.HXOrgAdminModel;
import com.hx.hx_org_module.respModel.HXOrgClassListModel;
import com.hx.hx_org_module.respModel.HXOrgDeptModel;
import com.hx.hx_org_module.respModel.HXOrgExtendModel;
import com.hx.hx_org_module.respModel.HXOrgExtendValueModel;
import com.hx.hx_org_module.respModel.HXOrgExternalMemberModel;
import com.hx.hx_org_module.respModel.HXOrgListModel;
import com.hx.hx_org_module.respModel.HXOrgMemberDeptInfoListModel;
import com.hx.hx_org_module.respModel.HXOrgMemberModel;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hx_org_module.respModel.HXOrgSelfRoleModel;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hx_org_module.respModel.HXUpdateOrgMemberModel;
import com.hx.hx_org_module.respModel.HxAuditModel;
import com.hx.hx_org_module.respModel.HxInviteCodeModel;
import com.hx.hx_org_module.respModel.OrgExtendTempModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 *
 * 用于请求服务器的接口类
 */

public class OrgService {

    /**
     * The one shared instance that getInstance hands out, created when the class loads. OrgService
     * has no other fields, so calls through it share only the ServerConfig and HttpManager state
     * they touch.
     */
    public static final OrgService INSTANCE = new OrgService();

    // 提供一个公共的静态方法来返回唯一的实例
    public static OrgService getInstance() {
        // Returns the same INSTANCE on every call, so callers reach the same object as by reading
        // the field directly.
        return INSTANCE;
    }

    /**
     * Counts the user as logged in when ServerConfig holds a token that is neither null nor empty.
     * The null test must come first, because isEmpty on a null token would throw. A token made
     * only of spaces still counts as logged in.
     */
    public boolean isLoggedIn() {
        return (ServerConfig.getInstance().getAuthToken() != null && !ServerConfig.getInstance().getAuthToken().isEmpty());
    }

    /**
     * Sends the code in a ReqJoinOrgModel by POST and passes the server's raw string reply, or its
     * error model, to callBack. With a null callBack the request is still sent and its outcome is
     * dropped.
     */
    public void joinOrg(String code, HttpCallBack<String> callBack) {
        ReqJoinOrgModel reqModel = new ReqJoinOrgModel();
        reqModel.setCode(code);
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                // This null check, repeated in almost every forwarding callback below, lets a
                // caller fire a request without listening for its result.
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }

        });
    }

    /**
     * 获取成员被分配到的部门信息
     */
    public void getMemberDeptInfo(int organId, int memberId, int loginMemberId, HttpCallBack<HXOrgMemberDeptInfoListModel> callBack) {
        // The request model fields are strings, so all three ids become decimal text; for example,
        // organId 12 becomes "12". loginMemberId and memberId go into separate fields, so the two
        // may differ.
        ReqMemberDeptObjectModel reqModel = new ReqMemberDeptObjectModel();
        reqModel.setOrg_id(String.valueOf(organId));
        reqModel.setMember_id(String.valueOf(memberId));
        reqModel.setLogin_member_id(String.valueOf(loginMemberId));

        // Sent by GET. The reply reaches callBack typed as HXOrgMemberDeptInfoListModel, the type
        // parameter of the callback handed to getAsync.
        HttpManager.getAsync(reqModel, new HttpCallBack<HXOrgMemberDeptInfoListModel>() {
            @Override
            public void onResponse(HXOrgMemberDeptInfoListModel value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取部门下的成员数量
     */
    public void getDeptMemberNum(int organId, int departId, HttpCallBack<String> callBack) {
        // The "" + int form gives the same text as String.valueOf; departId 0 becomes "0". The
        // count comes back as the raw string reply, not as a number, so callers parse it
        // themselves.
        ReqDeptMemberNumModel reqModel = new ReqDeptMemberNumModel();
        reqModel.setOrg_id("" + organId);
        reqModel.setDept_id("" + departId);

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });

    }

    /**
     * 获取企业信息
     */
    public void getOrg(int organId, HttpCallBack<HXOrgModel> callBack) {
        // The org id goes through ReqOrgModel's constructor rather than a setter. deleteOrg builds
        // the same model the same way, and only the HTTP verb differs: GET here.
        ReqOrgModel reqModel = new ReqOrgModel(organId);

        HttpManager.getAsync(reqModel, new HttpCallBack<HXOrgModel>() {
            @Override
            public void onResponse(HXOrgModel value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel httpErrorModel) {
                if (callBack != null) {
                    callBack.onError(httpErrorModel);
                }
            }
        });
    }

    /**
     * 获取我在企业中的角色
     */
    public void getOrgSelfRole(int org_id, HttpCallBack<HXOrgSelfRoleModel> callBack) {
        // setOrg_id takes the int directly on this model, whereas most request models here take
        // strings. The request is sent by POST.
        ReqOrgMemberRoleModel reqModel = new ReqOrgMemberRoleModel();
        reqModel.setOrg_id(org_id);

        HttpManager.postAsync2(reqModel, new HttpCallBack<HXOrgSelfRoleModel>() {
            @Override
            public void onResponse(HXOrgSelfRoleModel hxOrgSelfRoleModel) {
                if (callBack != null) {
                    callBack.onResponse(hxOrgSelfRoleModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }

    /**
     * 获取企业下的部门
     */
    public void getDeptList(int departId, int organId, HttpCallBack<PageResult<HXOrgDeptModel>> callBack) {
        // Fetches a whole level in one call by asking for page 1 with 5000 rows. getDeptPage and
        // searchDepts build the same ReqDeptListModel with 20 rows per page instead. If the server
        // honours row_count, a department with 30 children arrives here as one list, but through
        // getDeptPage as a page of 20 followed by a page of 10.
        ReqDeptListModel reqModel = new ReqDeptListModel();
        reqModel.setOrg_id(organId + "");
        reqModel.setDept_id(departId + "");
        reqModel.setRow_count("5000");
        reqModel.setPage_index("1");

        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HXOrgDeptModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgDeptModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取当前登录用户所在的企业列表
     */
    public void getOrgList(int topOrgId, int pageIndex, HttpCallBack<HXOrgListModel> callBack) {
        ReqOrgListModel reqModel = new ReqOrgListModel();
        reqModel.setRow_count("20");
        // A topOrgId of 0 leaves top_org_id unset instead of sending "0". Any other value is sent
        // as its text, so 5 goes as "5". pageIndex is passed through as given.
        if (topOrgId != 0) {
            reqModel.setTop_org_id(String.valueOf(topOrgId));
        }
        reqModel.setPage_index(String.valueOf(pageIndex));

        HttpManager.postAsync2(reqModel, new HttpCallBack<HXOrgListModel>() {
            @Override
            public void onResponse(HXOrgListModel value) {
                // Before the reply is forwarded, all of it is serialised to JSON with a fresh Gson
                // and logged at error level under the orgdev tag.
                Log.e("orgdev", "======android 获取用户所在企业返回结果=" + new Gson().toJson(value));
                callBack.onResponse(value);
            }

            @Override
            public void onError(HXHttpErrorModel httpErrorModel) {
                if (callBack != null) {
                    callBack.onError(httpErrorModel);
                }
            }
        });
    }

    /**
     * 通过memberId获取部门ID列表，deptName名称列表
     * return HXUpdateOrgMemberModel
     */
    public void getMemberDeptName(int organId, int memberId, HttpCallBack<HXUpdateOrgMemberModel> callBack) {
        // Only the org and member ids are sent, both as decimal strings, by GET. The reply is
        // parsed as a single HXUpdateOrgMemberModel, not a page.
        ReqMemberDeptNameModel reqModel = new ReqMemberDeptNameModel();
        reqModel.setOrg_id(String.valueOf(organId));
        reqModel.setMember_id(String.valueOf(memberId));

        HttpManager.getAsync(reqModel, new HttpCallBack<HXUpdateOrgMemberModel>() {
            @Override
            public void onResponse(HXUpdateOrgMemberModel value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取企业中的管理员
     */
    public void getOrgAdmins(int pageIndex, int memberId, HttpCallBack<PageResult<HXOrgAdminModel>> callBack) {
        // Pages of 20 admins. memberId is sent as member_id, and no org id is set on this request.
        ReqAdminModel reqModel = new ReqAdminModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setMember_id(String.valueOf(memberId));

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgAdminModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgAdminModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //开启组织码和关闭组织码
    public void updateInviteStatus(int org_id, int enable, HttpCallBack<String> callBack) {
        // enable is sent as decimal text, so 1 becomes "1" and 0 becomes "0". The change goes out
        // by PUT, whereas getInviteStatus sends the same ReqInviteStatusModel by POST and without
        // enable.
        ReqInviteStatusModel reqModel = new ReqInviteStatusModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setEnable(String.valueOf(enable));

        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s) {
                if (callBack != null) {
                    callBack.onResponse(s);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    public void initSdk(String serverUrl, String token, Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) // 连接超时
                .writeTimeout(10, TimeUnit.SECONDS) // 写入超时
                .readTimeout(30, TimeUnit.SECONDS)  // 读取超时
                .retryOnConnectionFailure(true); // 失败后重新连接
        //设置全局服务器attr
        ServerConfig.getInstance().setServerUrl(serverUrl);
        // The URL and token are stored before HttpManager.init because init reads the URL back
        // through ServerConfig.getServerUrl. Swapping the order would initialise HttpManager with
        // whatever URL was stored before.
        ServerConfig.getInstance().setAuthToken(token);
        // HttpManager also receives the context and ServerConfig.cachePath. Calling initSdk again
        // overwrites the stored URL and token and runs init again.
        HttpManager.init(context, ServerConfig.getInstance().getServerUrl(), ServerConfig.cachePath);
    }

    public void getTelCodes(HttpCallBack<PageResult<HXTelCodeModel>> callBack) {
        // No fields are set on the request, so what is fetched depends on ReqTelCodeModel alone.
        // The reply is a PageResult of HXTelCodeModel.
        ReqTelCodeModel reqModel = new ReqTelCodeModel();

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXTelCodeModel>>() {
            @Override
            public void onResponse(PageResult<HXTelCodeModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取指定部门的成员列表
     */
    public void queryOrgMembers(int pageIndex, int orgId, int deptId, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // One page of 20 members from one department, selected by pageIndex. queryAllOrgMembers
        // builds the same ReqQueryOrgMemberModel but asks for page 1 with 5000 rows.
        ReqQueryOrgMemberModel reqModel = new ReqQueryOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setDept_id(String.valueOf(deptId));

        // Unlike searchOrgMembers and the other member searches, this callback passes the page
        // through untouched: mainId on each member is not filled from memberId.
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 批量删除部门
     */
    public void updateDepts(int org_id, List<Integer> dept_ids, HttpCallBack<String> callBack) {
        ReqDeptModel reqModel = new ReqDeptModel();
        reqModel.setOrg_id("" + org_id);

        //数据拼接来组成json
        String[] data = new String[dept_ids.size()];
        // Flattens the Integer list into a String array, so [3, 7] becomes {"3", "7"}. An empty
        // list gives an empty array. A null list throws at size() before any request is sent.
        for (int i = 0, len = dept_ids.size(); i < len; i++) {
            data[i] = String.valueOf(dept_ids.get(i));
        }
        reqModel.setDept_ids(data);

        // The org id and the id array go out through deleteAsync2, and the raw string reply is
        // forwarded.
        HttpManager.deleteAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取部门分页
     */
    public void getDeptPage(int pageIndex, int departId, int organId, HttpCallBack<PageResult<HXOrgDeptModel>> callBack) {
        // Uses the same ReqDeptListModel as getDeptList, but asks for one page of 20 rows chosen
        // by pageIndex. A caller loads further pages by calling again with pageIndex 2, 3 and so
        // on.
        ReqDeptListModel reqModel = new ReqDeptListModel();
        reqModel.setOrg_id(organId + "");
        reqModel.setDept_id(departId + "");
        reqModel.setRow_count("20");
        reqModel.setPage_index("" + pageIndex);

        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HXOrgDeptModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgDeptModel> hxOrgDeptModelPageResult) {
                if (callBack != null) {
                    callBack.onResponse(hxOrgDeptModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                {
                    if (callBack != null) {
                        callBack.onError(errorModel);
                    }
                }

            }

        });
    }

    /**
     * 获取选定所载某部门的成员列表，自身不会算在里面，即自身不可选定
     */
    public void selectOrgMembers(int orgId, int memberId, int page, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // member_status is fixed at "0". The page number goes through setPageIndex, the camel-case
        // setter this model has, rather than setPage_index. memberId is sent as member_id
        // alongside 20 rows per page.
        ReqSelectOrgMemberModel reqModel = new ReqSelectOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setMember_id(String.valueOf(memberId));
        reqModel.setRow_count("20");
        reqModel.setPageIndex(String.valueOf(page));
        reqModel.setMember_status("0");
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 获取组织成员详细信息
     */
    public void getOrgMemberInfo(int login_member_id, int org_id, int member_id, HttpCallBack<HXOrgMemberModel> callBack) {
        // The parameters come in the order login member, org, member. getMemberDeptInfo takes org,
        // member, login member. All are ints, so mixing the two orders up still compiles.
        ReqOrgMemberInfoModel reqModel = new ReqOrgMemberInfoModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setLogin_member_id(String.valueOf(login_member_id));
        reqModel.setMember_id(String.valueOf(member_id));
        HttpManager.getAsync(reqModel, new HttpCallBack<HXOrgMemberModel>() {
            @Override
            public void onResponse(HXOrgMemberModel value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取指定部门下的所有成员列表
     */
    public void queryAllOrgMembers(int org_id, int pid, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Asks for page 1 with 5000 rows, so, if the server honours row_count, a department with
        // up to 5000 members arrives in one reply. pid is sent as dept_id.
        ReqQueryOrgMemberModel reqModel = new ReqQueryOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setPage_index("1");
        reqModel.setRow_count("5000");
        reqModel.setDept_id(String.valueOf(pid));

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取离职员工列表
     */
    public void getNoactiveMembers(int orgId, HttpCallBack<String> callBack) {
        // Only org_id is set. The reply reaches callBack as an unparsed string.
        ReqOrgMemberNoactiveModel reqModel = new ReqOrgMemberNoactiveModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        HttpManager.getAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //获取部门的邀请码
    public void createInviteCode(int org_id, int dept_id, HttpCallBack<String> callBack) {
        // Both ids are sent as decimal strings by POST, and the raw string reply is handed over
        // unparsed.
        ReqCreateInviteCodeModel reqModel = new ReqCreateInviteCodeModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setDept_id(String.valueOf(dept_id));
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取部门的详情
     */
    public void getDeptDetail(int org_id, int dept_id, HttpCallBack<HXOrgDeptModel> callBack) {
        // Both ids are built with "" + int and sent by POST. The reply is parsed into one
        // HXOrgDeptModel.
        ReqDeptDetailModel reqModel = new ReqDeptDetailModel();
        reqModel.setOrg_id("" + org_id);
        reqModel.setDept_id("" + dept_id);

        HttpManager.postAsync2(reqModel, new HttpCallBack<HXOrgDeptModel>() {
            @Override
            public void onResponse(HXOrgDeptModel hxOrgDeptModel) {
                if (callBack != null) {
                    callBack.onResponse(hxOrgDeptModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 获取开启组织码和关闭组织码
     */
    public void getInviteStatus(int org_id, HttpCallBack<String> callBack) {
        // Only org_id is filled in and enable is left unset; that is what separates this request
        // from the one updateInviteStatus sends.
        ReqInviteStatusModel reqModel = new ReqInviteStatusModel();
        reqModel.setOrg_id(String.valueOf(org_id));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s) {
                if (callBack != null) {
                    callBack.onResponse(s);
                }

            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });

    }

    /**
     * 转让管理员
     */
    public void transferAdmin(int id, int org_id, int member_id, HttpCallBack<String> callBack) {
        // id, member_id and org_id are all sent as decimal strings by PUT.
        ReqTransAdminModel reqModel = new ReqTransAdminModel();
        reqModel.setId(String.valueOf(id));
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setOrg_id(String.valueOf(org_id));

        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //获取列表的邀请码
    public void getInviteList(int orgid, int pageindex, HttpCallBack<PageResult<HxInviteCodeModel>> callBack) {
        // Pages of 20 invite codes for one org, sent by POST.
        ReqInviteListModel reqModel = new ReqInviteListModel();
        reqModel.setOrg_id(String.valueOf(orgid));
        reqModel.setPage_index(String.valueOf(pageindex));
        reqModel.setRow_count("20");

        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HxInviteCodeModel>>() {
            @Override
            public void onResponse(PageResult<HxInviteCodeModel> hxInviteCodeModel) {
                if (callBack != null) {
                    callBack.onResponse(hxInviteCodeModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 更新部门
     */
    public void updateDept(HXOrgDeptModel deptModel, HttpCallBack<String> callBack) {
        // Copies the department model field by field. mainId becomes dept_id and pid becomes
        // p_dept_id, and the flag and master-user values are turned into text. deptName,
        // deptGroupName and deptAdmin pass through unchanged. Every field is always set, unlike
        // the conditional fields in getOrgList or addAdmin.
        ReqDeptModel reqModel = new ReqDeptModel();
        reqModel.setOrg_id(String.valueOf(deptModel.getOrgId()));
        reqModel.setDept_id(String.valueOf(deptModel.getMainId()));
        reqModel.setP_dept_id(String.valueOf(deptModel.getPid()));
        reqModel.setDept_name(deptModel.getDeptName());
        reqModel.setIs_dept_group(String.valueOf(deptModel.getIsDeptGroup()));
        reqModel.setIs_dept_group_child(String.valueOf(deptModel.getIsDeptGroupChild()));
        reqModel.setDept_group_name(deptModel.getDeptGroupName());
        reqModel.setDept_group_master_user(String.valueOf(deptModel.getDeptGroupMasterUser()));
        reqModel.setDept_admin(deptModel.getDeptAdmin());

        // The update is sent by PUT, while createDept sends a smaller ReqDeptModel by POST.
        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取邀请设置
     */
    public void getInviteSetting(int org_id, HttpCallBack<HXInviteSettingModel> callBack) {
        // org_id goes through ReqInviteSettingModel's constructor here. updateInviteSetting
        // instead uses the no-argument constructor and sets org_id as a string.
        ReqInviteSettingModel reqModel = new ReqInviteSettingModel(org_id);

        HttpManager.getAsync(reqModel, new HttpCallBack<HXInviteSettingModel>() {
            @Override
            public void onResponse(HXInviteSettingModel hxInviteSettingModel) {
                if (callBack != null) {
                    callBack.onResponse(hxInviteSettingModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 创建企业
     */
    public void createOrg(String orgname, HttpCallBack<HXOrgModel> callBack) {

        // Logs at error level under the orgdev tag on entry, and again with the created org as
        // Gson JSON on success. Only orgname is set on the new ReqOrgModel.
        Log.e("orgdev", "HXORGservice调用=====createOrg");
        ReqOrgModel reqModel = new ReqOrgModel();
        reqModel.setOrgname(orgname);

        HttpManager.postAsync2(reqModel, new HttpCallBack<HXOrgModel>() {
            @Override
            public void onResponse(HXOrgModel hxOrgmodel) {
                Log.e("orgdev","创建企业=============sdk ====="+new Gson().toJson(hxOrgmodel));
                if (callBack != null) {
                    callBack.onResponse(hxOrgmodel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {

                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 搜索指定部门（含子部门，递归）下的成员
     */
    public void searchOrgMembers(int org_id, int dept_id, String user_name, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Matches user_name under dept_id on page 1 with 5000 rows, so all matches up to that
        // count come back in one reply.
        ReqQueryOrgMemberModel reqModel = new ReqQueryOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setDept_id(String.valueOf(dept_id));
        reqModel.setPage_index("1");
        reqModel.setRow_count("5000");
        reqModel.setUser_name(user_name);

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> hxOrgMemberModelPageResult) {

                // Before forwarding, each member's memberId is copied into mainId, so code that
                // keys members by mainId works on these results. The list is changed in place. The
                // loop runs before callBack is checked, so the copy happens even with no listener.
                List<HXOrgMemberModel> list = hxOrgMemberModelPageResult.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());
                }

                if (callBack != null) {
                    callBack.onResponse(hxOrgMemberModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 更新企业
     */
    public void updateOrg(HXOrgModel org, HttpCallBack<String> callBack) {
        // Builds the update from the org model: mainId becomes id, and maxNum becomes text, so 500
        // becomes "500". The other fields pass through as their getters return them.
        ReqOrgModel reqModel = new ReqOrgModel();
        reqModel.setId(org.getMainId() + "");
        reqModel.setOrgname(org.getOrgName());
        reqModel.setClassid(org.getClassId());
        reqModel.setAddress(org.getAddress());
        reqModel.setMemail(org.getMemail());
        reqModel.setUtel(org.getUtel());
        reqModel.setWebpage(org.getWebPage());
        reqModel.setOrgavatar(org.getOrgAvatar());
        reqModel.setBlid(org.getBlid());
        reqModel.setScale(org.getScale());
        reqModel.setMaxnum(org.getMaxNum() + "");

        // The update is sent by PUT, and the raw string reply is forwarded.
        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 修改管理员
     */
    public void updateAdmin(int org_id, int dept_id, int id, String admin_type, HttpCallBack<String> callBack) {
        // admin_type passes through as given, while the three ints become strings. The request is
        // sent by PUT with id on the outer model.
        ReqUpdateAdminModel reqModel = new ReqUpdateAdminModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setId(String.valueOf(id));
        reqModel.setAdmin_type(admin_type);
        reqModel.setDept_id(String.valueOf(dept_id));

        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 从公司移除邀请的成员
     */
    public void inviteMembers(int org_id, List<Integer> inviteIds, HttpCallBack<Map> callBack) {
        // inviteIds goes into the model as the List<Integer> itself, not converted to strings. The
        // request goes through deleteAsync2, and the reply is parsed as a raw Map, so callers read
        // its keys themselves.
        ReqInviteModel reqModel = new ReqInviteModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setInviteIds(inviteIds);

        HttpManager.deleteAsync2(reqModel, new HttpCallBack<Map>() {
            @Override
            public void onResponse(Map map) {
                if (callBack != null) {
                    callBack.onResponse(map);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 删除企业
     */
    public void deleteOrg(int org_id, HttpCallBack<String> callBack) {
        // Uses the same constructor-built ReqOrgModel as getOrg; only deleteAsync2 turns it into a
        // deletion.
        ReqOrgModel reqModel = new ReqOrgModel(org_id);
        HttpManager.deleteAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 编辑外部联系人信息
     */
    public void updateExternalMember(HXOrgExternalMemberModel model, HttpCallBack<String> callBack) {
        // The id comes from mainId. As in addExternalMember, string fields are passed through
        // unchanged, so nulls are not turned into text.
        ReqUpdateOrgExternalMemberModel reqModel = new ReqUpdateOrgExternalMemberModel();
        // The request id is taken from mainId.
        reqModel.setId(String.valueOf(model.getMainId()));
        // An orgId of 0 leaves org_id unset instead of sending "0". addExternalMember, by
        // contrast, always sends org_id.
        if (model.getOrgId() != 0) {
            reqModel.setOrg_id("" + model.getOrgId());
        }
        reqModel.setEmail(model.getEmail());
        reqModel.setCompany(model.getCompany());
        reqModel.setUser_tel(model.getUserTel());
        reqModel.setLandline(model.getLandline());
        reqModel.setUser_name(model.getUserName());
        reqModel.setDepposition(model.getDepposition());
        reqModel.setBirthday(model.getBirthday());
        reqModel.setGender(model.getGender());
        reqModel.setAuthority(model.getAuthority());
        // Whatever getToMemberId returns is turned into text and always sent, unlike org_id, which
        // is skipped at 0.
        reqModel.setTo_member_id(String.valueOf(model.getToMemberId()));

        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取公司类型；即：行业
     */
    public void getOrgClasses(HttpCallBack<HXOrgClassListModel> callBack) {
        // No parameters are set. The reply is parsed as one HXOrgClassListModel rather than a
        // page.
        ReqOrgClassModel reqModel = new ReqOrgClassModel();
        HttpManager.getAsync(reqModel, new HttpCallBack<HXOrgClassListModel>() {
            @Override
            public void onResponse(HXOrgClassListModel hxOrgClassListModel) {
                if (callBack != null) {
                    callBack.onResponse(hxOrgClassListModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //获取邀请码信息
    public void getInviteCodeInfo(int invite_id, HttpCallBack<HxInviteCodeModel> callBack) {
        // invite_id is given to ReqInviteCodeInfoModel's constructor. The reply is parsed as a
        // single HxInviteCodeModel.
        ReqInviteCodeInfoModel reqModel = new ReqInviteCodeInfoModel(invite_id);
        HttpManager.getAsync(reqModel, new HttpCallBack<HxInviteCodeModel>() {
            @Override
            public void onResponse(HxInviteCodeModel hxInviteCodeModel) {
                if (callBack != null) {
                    callBack.onResponse(hxInviteCodeModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 创建部门
     */
    public void createDept(HXOrgDeptModel deptModel, HttpCallBack<String> callBack) {
        // Only org_id, dept_name, p_dept_id and dept_admin are taken from deptModel. Its mainId
        // and group fields, which updateDept sends, are ignored here.
        ReqDeptModel reqModel = new ReqDeptModel();
        reqModel.setOrg_id(String.valueOf(deptModel.getOrgId()));
        reqModel.setDept_name(deptModel.getDeptName());
        reqModel.setP_dept_id(String.valueOf(deptModel.getPid()));
        reqModel.setDept_admin(deptModel.getDeptAdmin());

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 递归获取部门树
     */
    public void getDeptTree(int org_id, String dept_name, int is_list, int is_all) {
        // is_list and is_all are sent as decimal text, so 1 becomes "1". dept_name passes through
        // unchanged.
        ReqDeptTreeModel reqModel = new ReqDeptTreeModel();
        reqModel.setDept_name(dept_name);
        reqModel.setIs_all(is_all + "");
        reqModel.setIs_list(is_list + "");
        reqModel.setOrg_id(org_id + "");

        // There is no callback parameter. The reply and any error are only written to the log
        // under the orgdev tag, so a caller cannot receive the tree from this method.
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                Log.e("orgdev", "getDeptTree=Response=" + value);
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                Log.e("orgdev", "getDeptTree-Error=" + errorModel);

            }
        });
    }


    /**
     * 获取外部联系人列表
     */
    public void getExternalMembers(int pageIndex, int member_id, int org_id, HttpCallBack<PageResult<HXOrgExternalMemberModel>> callBack) {
        // Pages of 20 external contacts, with member_id and org_id sent as text.
        ReqOrgExternalMemberListModel reqModel = new ReqOrgExternalMemberListModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setOrg_id(String.valueOf(org_id));

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgExternalMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgExternalMemberModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //查询部门搜索
    public void searchDepts(String dept_name, int pageIndex, int departId, int organId,
                            HttpCallBack<PageResult<HXOrgDeptModel>> callBack) {
        // Builds the same request as getDeptPage with dept_name added, 20 rows per page under
        // departId.
        ReqDeptListModel reqModel = new ReqDeptListModel();
        reqModel.setOrg_id(organId + "");
        reqModel.setDept_id(departId + "");
        reqModel.setDept_name(dept_name);
        reqModel.setRow_count("20");
        reqModel.setPage_index("" + pageIndex);

        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HXOrgDeptModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgDeptModel> hxOrgDeptModelPageResult) {
                if (callBack != null) {
                    callBack.onResponse(hxOrgDeptModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 搜索外部联系人
     */
    public void searchExternalMembers(int pageIndex, int member_id, int org_id, String userName,
                                      HttpCallBack<PageResult<HXOrgExternalMemberModel>> callBack) {
        // Unlike getExternalMembers, row_count is never set here, so the page size is whatever the
        // model or the server uses when the field is absent.
        ReqOrgExternalMemberListModel reqModel = new ReqOrgExternalMemberListModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setUser_name(userName);
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgExternalMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgExternalMemberModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 组合获取部门全称
     */
    public void getDeptFullName(int org_id, int dept_id, String join, HttpCallBack<Map> callBack) {
        // join passes through unchanged, with the two ids as text. The reply is handed over as a
        // raw Map.
        ReqDeptFullNameModel reqModel = new ReqDeptFullNameModel();
        reqModel.setOrg_id(org_id + "");
        reqModel.setDept_id(dept_id + "");
        reqModel.setJoin(join);

        HttpManager.postAsync2(reqModel, new HttpCallBack<Map>() {
            @Override
            public void onResponse(Map map) {
                if (callBack != null) {
                    callBack.onResponse(map);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 搜索组织成员
     */
    public void searchOrgMembersByName(int org_id, String userName, int pageIndex,
                                       HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Only org_id, user_name and the paging fields are set, with no dept_id, unlike
        // searchOrgMembers. Pages hold 20 rows.
        ReqQueryOrgMemberModel reqModel = new ReqQueryOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));

        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setUser_name(userName);
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> hxMemberModelPageResult) {

                // Copies memberId into mainId in place, as searchOrgMembers does, before the page
                // is forwarded.
                List<HXOrgMemberModel> list = hxMemberModelPageResult.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());

                }
                if (callBack != null) {
                    callBack.onResponse(hxMemberModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 添加外部联系人
     */
    public void addExternalMember(HXOrgExternalMemberModel model, HttpCallBack<String> callBack) {

        // An add is sent as a ReqOrgExternalMemberListModel whose data list holds
        // ReqOrgExternalMemberModel entries. It is the same wrapper type that getExternalMembers
        // uses for queries.
        ReqOrgExternalMemberListModel reqModel = new ReqOrgExternalMemberListModel();

        List<ReqOrgExternalMemberModel> list = new ArrayList<>();
        ReqOrgExternalMemberModel listData = new ReqOrgExternalMemberModel();
        // org_id and to_member_id are always sent as text, so an orgId of 0 goes as "0".
        // updateExternalMember leaves org_id out at 0.
        listData.setOrg_id(String.valueOf(model.getOrgId()));
        listData.setTo_member_id(String.valueOf(model.getToMemberId()));

        // The string fields are passed through unchanged, as updateExternalMember does, so a null
        // field is left out of the request.
        listData.setEmail(model.getEmail());
        listData.setCompany(model.getCompany());
        listData.setUser_tel(model.getUserTel());
        listData.setLandline(model.getLandline());
        listData.setUser_name(model.getUserName());
        listData.setDepposition(model.getDepposition());
        listData.setBirthday(model.getBirthday());
        listData.setGender(model.getGender());
        listData.setAuthority(model.getAuthority());
        // Exactly one entry is added, so each call adds one contact, and several contacts need one
        // call each.
        list.add(listData);

        reqModel.setData(list);

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //搜索全部公司数据
    public void searchAllOrgMembersByName(int orgId, String userName,
                                          HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {

        ReqQueryOrgMemberModel reqModel = new ReqQueryOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setPage_index("1");//设置为1第一页
        reqModel.setRow_count("5000");//数据量小于5000全拿
        // Sets only org_id, user_name and the fixed paging. It matches searchOrgMembersByName
        // apart from page 1 and 5000 rows.
        reqModel.setUser_name(userName);

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {

            @Override
            public void onResponse(PageResult<HXOrgMemberModel> result) {

                // Copies memberId into mainId for each member before forwarding. The if below has
                // no braces, so only the onResponse call depends on it.
                List<HXOrgMemberModel> list = result.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());
                }
                if (callBack != null)
                    callBack.onResponse(result);
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //部门成员移动到其他部门
    public void changeMemberDepts(int loginMemberId, int orgId, int memberId,
                                  List<Integer> deptIds, HttpCallBack<String> callBack) {
        // deptIds goes in as the List<Integer> itself through setDept_id, while the other three
        // ids become strings. The request is sent by PUT.
        ReqChangeOrgMemberModel reqModel = new ReqChangeOrgMemberModel();
        reqModel.setLogin_member_id(String.valueOf(loginMemberId));
        reqModel.setMember_id(String.valueOf(memberId));
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setDept_id(deptIds);

        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s) {
                if (callBack != null) {
                    callBack.onResponse(s);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 删除外部联系人信息
     */
    public void deleteExternalMembers(List<Integer> list, HttpCallBack<String> callBack) {
        // The id list is the whole payload: no org id is set, and the list is passed to setData as
        // is.
        ReqDeleteOrgExternalMemberModel reqModel = new ReqDeleteOrgExternalMemberModel();
        reqModel.setData(list);
        HttpManager.deleteAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });

    }

    /**
     * 更新部门成员
     */
    public void updateMember(HXOrgMemberModel memberModel, HttpCallBack<String> callBack) {
        ReqOrgMemberModel reqModel = new ReqOrgMemberModel();
        // The member's memberId becomes the request id, not its mainId.
        reqModel.setId(String.valueOf(memberModel.getMemberId()));
        reqModel.setOrg_id(String.valueOf(memberModel.getOrgId()));
        // Both oldDeptIds and deptIds are turned into string lists, so [2, 9] becomes ["2", "9"],
        // and the request carries the old and new id lists side by side. If either getter returns
        // null, the loop throws before any request is sent.
        List<String> oldList = new ArrayList<>();
        for (int i = 0; i < memberModel.getOldDeptIds().size(); i++) {
            oldList.add(String.valueOf(memberModel.getOldDeptIds().get(i)));
        }
        reqModel.setOld_dept_ids(oldList);

        List<String> list = new ArrayList<>();
        for (int i = 0; i < memberModel.getDeptIds().size(); i++) {
            list.add(String.valueOf(memberModel.getDeptIds().get(i)));
        }
        reqModel.setUser_tel(memberModel.getUserTel());
        reqModel.setTel_code(memberModel.getTelCode());
        reqModel.setDept_ids(list);
        reqModel.setLandline(memberModel.getLandline());
        // A sex of 0 leaves the field unset, so only a non-zero value is sent; 1 goes as "1".
        if (memberModel.getSex() != 0) {
            reqModel.setSex(String.valueOf(memberModel.getSex()));
        }
        reqModel.setExtension_number(memberModel.getExtensionNumber());
        reqModel.setEmail(memberModel.getEmail());
        reqModel.setBirthday(memberModel.getBirthday());
        // is_senior_admin is always sent as text, unlike sex, so even a default value is
        // transmitted.
        reqModel.setIs_senior_admin(String.valueOf(memberModel.getIsSeniorAdmin()));
        reqModel.setJob_number(memberModel.getJobNumber());
        reqModel.setUser_name(memberModel.getUserName());
        reqModel.setPosition(memberModel.getPosition());


        HttpManager.putAsync(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 添加部门成员
     */
    public void addMember(HXOrgMemberModel memberModel, HttpCallBack<String> callBack) {
        // Builds the same ReqOrgMemberModel as updateMember, but sets no id and no old_dept_ids
        // and sends it by POST rather than PUT.
        ReqOrgMemberModel reqModel = new ReqOrgMemberModel();

        reqModel.setOrg_id(memberModel.getOrgId() + "");
        reqModel.setUser_name(memberModel.getUserName());
        reqModel.setPosition(memberModel.getPosition());
        reqModel.setEmail(memberModel.getEmail());
        reqModel.setUser_tel(memberModel.getUserTel());
        reqModel.setTel_code(memberModel.getTelCode());
        // As in updateMember, a sex of 0 is left out of the request.
        if (memberModel.getSex() != 0) {
            reqModel.setSex(String.valueOf(memberModel.getSex()));
        }
        reqModel.setBirthday(memberModel.getBirthday());
        reqModel.setLandline(memberModel.getLandline());
        reqModel.setExtension_number(memberModel.getExtensionNumber());
        reqModel.setJob_number(memberModel.getJobNumber());
        reqModel.setIs_senior_admin(String.valueOf(memberModel.getIsSeniorAdmin()));
        // deptIds becomes a list of strings, so [4] becomes ["4"]. A null deptIds throws here
        // before the request goes out.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < memberModel.getDeptIds().size(); i++) {
            list.add(String.valueOf(memberModel.getDeptIds().get(i)));
        }
        reqModel.setDept_ids(list);
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 移除部门成员
     */
    public void removeMembers(int orgid, int deptid, int memberId, List<String> memberList, HttpCallBack<String> callBack) {
        // memberList is already a list of strings and passes through unchanged. memberId goes in
        // its own field apart from that list, and the request is sent by POST.
        ReqRemoveMemberModel reqModel = new ReqRemoveMemberModel();
        reqModel.setOrg_id(String.valueOf(orgid));
        reqModel.setDept_id(String.valueOf(deptid));
        reqModel.setMember_id(String.valueOf(memberId));
        reqModel.setMember_list(memberList);

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }


    /**
     * 搜索管理员
     */
    public void searchAdmins(int pageIndex, int member_id, String userName,
                             HttpCallBack<PageResult<HXOrgAdminModel>> callBack) {
        // Uses the same ReqAdminModel as getOrgAdmins with user_name added, in pages of 20.
        ReqAdminModel reqModel = new ReqAdminModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setUser_name(userName);
        reqModel.setMember_id(String.valueOf(member_id));

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgAdminModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgAdminModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 在部门里面搜索成员
     */
    public void searchDeptMembers(int org_id, int deptId, String userName, int page,
                                  HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Uses ReqSelectOrgMemberModel as selectOrgMembers does, but sets dept_id and user_name
        // instead of member_id and member_status.
        ReqSelectOrgMemberModel reqModel = new ReqSelectOrgMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setUser_name(userName);
        reqModel.setDept_id(String.valueOf(deptId));
        reqModel.setPageIndex(String.valueOf(page));
        reqModel.setRow_count("20");
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> hxOrgMemberModelPageResult) {
                ///将成员模型的id赋值到mainid上方便使用
                List<HXOrgMemberModel> list = hxOrgMemberModelPageResult.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());

                }
                if (callBack != null) {
                    callBack.onResponse(hxOrgMemberModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //使用邀请码加入企业部门
    public void joinByInviteCode(String inviteCode, HttpCallBack<String> callBack) {
        // Posts only invite_code. joinOrg uses a different model, ReqJoinOrgModel, with a code
        // field.
        ReqInviteDeptModel reqModel = new ReqInviteDeptModel();
        reqModel.setInvite_code(inviteCode);
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取审核列表
     */
    public void getAuditList(int orgId, int pageIndex, HttpCallBack<PageResult<HxAuditModel>> callBack) {
        // Pages of 20 audit entries for one org, sent by POST. searchAuditList adds member_name to
        // the same model.
        ReqAuditListModel reqModel = new ReqAuditListModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setOrg_id(String.valueOf(orgId));

        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HxAuditModel>>() {
            @Override
            public void onResponse(PageResult<HxAuditModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 查询可管理成员
     */
    public void getManageableMembers(int org_id, String userName, int member_id, int page,
                                     HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {

        // Filters by member_id and user_name with no dept_id, in pages of 20.
        // getManageableDeptMembers adds dept_id to the same model.
        ReqOrgManageableMemberModel reqModel = new ReqOrgManageableMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setUser_name(userName);
        reqModel.setPage_index(String.valueOf(page));
        reqModel.setRow_count("20");

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> hxOrgMemberModelPageResult) {

                //将member的主键id赋值给mainId
                List<HXOrgMemberModel> list = hxOrgMemberModelPageResult.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());
                }
                if (callBack != null) {
                    callBack.onResponse(hxOrgMemberModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 审核企业成员
     */
    public void auditMembers(int orgId, List<Integer> audit_ids, int member_id, String status,
                             HttpCallBack<String> callBack) {
        // audit_ids passes through as the List<Integer>, status as the given string, and member_id
        // as text. auditMembersWithStatus builds an identical request.
        ReqAuditModel reqModel = new ReqAuditModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setAudit_ids(audit_ids);
        reqModel.setStatus(status);
        reqModel.setMember_id(String.valueOf(member_id));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 查询部门可管理成员
     */
    public void getManageableDeptMembers(int org_id, int dept_id, String userName,
                                         int member_id, int page, HttpCallBack<PageResult<HXOrgMemberModel>> callBack) {
        // Like getManageableMembers, with dept_id also sent as text; the same mainId copy runs on
        // the reply.
        ReqOrgManageableMemberModel reqModel = new ReqOrgManageableMemberModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setDept_id(String.valueOf(dept_id));
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setUser_name(userName);
        reqModel.setPage_index(String.valueOf(page));
        reqModel.setRow_count("20");

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXOrgMemberModel>>() {
            @Override
            public void onResponse(PageResult<HXOrgMemberModel> hxOrgMemberModelPageResult) {

                //将member的主键id赋值给mainId
                List<HXOrgMemberModel> list = hxOrgMemberModelPageResult.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setMainId(list.get(i).getMemberId());
                }
                if (callBack != null) {
                    callBack.onResponse(hxOrgMemberModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 获取地址（城市）数据
     */
    public void getAreas(int regionId, final HttpCallBack<PageResult<HXAreaModel>> callBack) {
        // The numeric regionId is sent as the text keyword, so 110 becomes "110". The paging
        // setters on this model have no underscores (pageindex, rowcount). Page 1 with 5000 rows
        // returns all matches up to that count in one reply.
        ReqAreaModel reqModel = new ReqAreaModel();
        reqModel.setKeyword(String.valueOf(regionId));
        reqModel.setPageindex("1");
        reqModel.setRowcount("5000");

        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<HXAreaModel>>() {
            @Override
            public void onResponse(PageResult<HXAreaModel> value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }

        });
    }

    //成员离职
    public void departMembers(int org_id, int member_id, List<Integer> member_list,
                              HttpCallBack<Map> callBack) {
        // member_list passes through as a List<Integer>. The request is sent by POST, and the
        // reply arrives as a raw Map.
        ReqDepartOrgMemberModel reqModel = new ReqDepartOrgMemberModel();
        reqModel.setMember_id(String.valueOf(member_id));
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setMember_list(member_list);

        HttpManager.postAsync2(reqModel, new HttpCallBack<Map>() {
            @Override
            public void onResponse(Map map) {
                if (callBack != null) {
                    callBack.onResponse(map);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }

        });
    }

    /*
     *给成员添加权限 */
    public void addAdmin(int org_id, int dept_id, int member_id, String admin_type,
                         HttpCallBack<String> callBack) {
        // The admin grant travels as a one-element data list inside ReqAdminModel, with org_id on
        // the outer model.
        ReqAdminModel reqModel = new ReqAdminModel();
        reqModel.setOrg_id(String.valueOf(org_id));

        ReqAdminDataModel dataModel = new ReqAdminDataModel();
        dataModel.setAdmin_type(admin_type);
        dataModel.setMember_id(String.valueOf(member_id));
        // A dept_id of -1 leaves the field unset; any other value is sent as text, so 8 goes as
        // "8".
        if (dept_id != -1) {
            dataModel.setDept_id(String.valueOf(dept_id));
        }
        List<ReqAdminDataModel> dataModels = new ArrayList<>();
        dataModels.add(dataModel);
        reqModel.setData(dataModels);
        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 删除管理员
     */
    public void deleteAdmin(int org_id, int id, HttpCallBack<String> callBack) {

        // Has the same shape as addAdmin, but the single data entry carries only id, and the
        // request goes through deleteAsync2. updateAdmin, in contrast, puts id on the outer model
        // and sends it by PUT.
        ReqAdminModel reqModel = new ReqAdminModel();
        reqModel.setOrg_id(String.valueOf(org_id));

        ReqAdminDataModel dataModel = new ReqAdminDataModel();
        dataModel.setId(String.valueOf(id));

        List<ReqAdminDataModel> dataModels = new ArrayList<>();
        dataModels.add(dataModel);
        reqModel.setData(dataModels);

        HttpManager.deleteAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });

    }

    //获取企业或者部门扩展属性
    public void getOrgExtends(int dept_id, String iKeys, HttpCallBack<PageResult<HXOrgExtendModel>> callBack) {
        ReqOrgExtendModel reqModel = new ReqOrgExtendModel();
        reqModel.setDeptid(String.valueOf(dept_id));
        reqModel.setIKeys(String.valueOf(iKeys));
        // One Gson instance is made per call and reused for every row in the reply.
        final Gson gson = new Gson();
        // The server's rows arrive as OrgExtendTempModel, whose ivalue is a JSON string. They are
        // rebuilt below into HXOrgExtendModel with ivalue as a parsed list, which is why this
        // callback's type differs from callBack's.
        HttpManager.getAsync(reqModel, new HttpCallBack<PageResult<OrgExtendTempModel>>() {
            @Override
            public void onResponse(PageResult<OrgExtendTempModel> value) {
                List<HXOrgExtendModel> list = new ArrayList<>();
                for (int i = 0; i < value.getList().size(); i++) {
                    HXOrgExtendModel hxOrgExtendModel = new HXOrgExtendModel();

                    hxOrgExtendModel.setIkey(value.getList().get(i).getIkey());
                    hxOrgExtendModel.setDeptId(value.getList().get(i).getDeptId());
                    hxOrgExtendModel.setOrgId(value.getList().get(i).getOrgId());
                    hxOrgExtendModel.setMainId(value.getList().get(i).getMainId());

                    List<HXOrgExtendValueModel> values = new ArrayList<>();
                    String ivalue = value.getList().get(i).getIvalue();
                    // ivalue must hold a JSON array: text of the form [{...},{...}] parses into
                    // two HXOrgExtendValueModel entries. A null ivalue makes Gson return null, and
                    // reading its length then throws.
                    HXOrgExtendValueModel[] hxOrgExtendValueModels = gson
                            .fromJson(ivalue, HXOrgExtendValueModel[].class);
                    for (int j = 0; j < hxOrgExtendValueModels.length; j++) {
                        values.add(hxOrgExtendValueModels[j]);
                    }
                    hxOrgExtendModel.setIvalue(values);
                    list.add(hxOrgExtendModel);
                }

                // The new PageResult gets only the converted list. Paging fields from the original
                // reply are not copied, so callers see just the list.
                PageResult<HXOrgExtendModel> hxOrgExtendModelPageResult = new PageResult<>();
                hxOrgExtendModelPageResult.setList(list);

                if (callBack != null) {
                    callBack.onResponse(hxOrgExtendModelPageResult);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //更新组织码
    public void updateInvite(int id, int dept_id, int validity_type, int org_id, HttpCallBack<String> callBack) {
        // Uses the same ReqInviteModel as createInvite, with id added. validity_type, dept_id and
        // org_id are sent as decimal text by POST.
        ReqInviteModel reqModel = new ReqInviteModel();
        reqModel.setId(String.valueOf(id));
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setValidity_type(String.valueOf(validity_type));
        reqModel.setDept_id(String.valueOf(dept_id));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    //创建组织码
    public void createInvite(int dept_id, int validity_type, int org_id, HttpCallBack<String> callBack) {
        // Sets no id; dept_id, validity_type and org_id go as text by POST.
        ReqInviteModel reqModel = new ReqInviteModel();
        reqModel.setOrg_id(String.valueOf(org_id));
        reqModel.setValidity_type(String.valueOf(validity_type));
        reqModel.setDept_id(String.valueOf(dept_id));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 更新组织码设置
     */
    public void updateInviteSetting(String inviteType, int enableAudit, String memberInviteTo, int orgId, HttpCallBack<String> callBack) {
        // enableAudit becomes text, so 1 becomes "1", while inviteType and memberInviteTo pass
        // through unchanged. The model is built with its no-argument constructor.
        ReqInviteSettingModel reqModel = new ReqInviteSettingModel();
        reqModel.setInvite_type(inviteType);
        reqModel.setEnable_audit(String.valueOf(enableAudit));
        reqModel.setMember_invite_to(memberInviteTo);
        reqModel.setOrg_id(String.valueOf(orgId));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                if (callBack != null) {
                    callBack.onResponse(response);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 搜索审批列表
     */
    public void searchAuditList(int orgId, String memberName, int pageIndex,
                                HttpCallBack<PageResult<HxAuditModel>> callBack) {
        // Same request as getAuditList with member_name added, in pages of 20, sent by POST.
        ReqAuditListModel reqModel = new ReqAuditListModel();
        reqModel.setPage_index(String.valueOf(pageIndex));
        reqModel.setRow_count("20");
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setMember_name(memberName);
        HttpManager.postAsync2(reqModel, new HttpCallBack<PageResult<HxAuditModel>>() {
            @Override
            public void onResponse(PageResult<HxAuditModel> hxAuditModel) {
                if (callBack != null) {
                    callBack.onResponse(hxAuditModel);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 清空企业审批记录
     */
    public void batchAudit(int orgId, List<Integer> audit_ids, HttpCallBack<String> callBack) {
        // Only org_id and audit_ids are set, with no status or member_id, and the request goes
        // through deleteAsync2. That is what separates it from the two audit calls.
        ReqAuditModel reqModel = new ReqAuditModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setAudit_ids(audit_ids);

        HttpManager.deleteAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 审核加入企业申请
     */
    public void auditMembersWithStatus(int orgId, List<Integer> audit_ids, int member_id, String status,
                                       HttpCallBack<String> callBack) {
        // Builds exactly the same request as auditMembers, field for field, by POST.
        ReqAuditModel reqModel = new ReqAuditModel();
        reqModel.setOrg_id(String.valueOf(orgId));
        reqModel.setAudit_ids(audit_ids);
        reqModel.setStatus(status);
        reqModel.setMember_id(String.valueOf(member_id));

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }

    /**
     * 扫码登录
     */
    public void qrCodeLogin(String code, String machineId, String device, String cbRand,
                            HttpCallBack<String> callBack) {
        // The four strings pass through unchanged and none are checked here, so a null code or
        // machineId reaches the request model as null.
        ReqQrCodeLoginModel reqModel = new ReqQrCodeLoginModel();
        reqModel.setCode(code);
        reqModel.setMachineId(machineId);
        reqModel.setDevice(device);
        reqModel.setCbRand(cbRand);

        HttpManager.postAsync2(reqModel, new HttpCallBack<String>() {
            @Override
            public void onResponse(String value) {
                if (callBack != null) {
                    callBack.onResponse(value);
                }
            }

            @Override
            public void onError(HXHttpErrorModel errorModel) {
                if (callBack != null) {
                    callBack.onError(errorModel);
                }
            }
        });
    }
}
