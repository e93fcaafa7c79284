/*
 * Defines named int codes for in-app events, such as returning home, entering a meeting, login
 * results and invitation results. The codes are plain int constants with no type of their own, the
 * same int type that MessageEvent holds as its code.
 */
package com.hx.hxutils;

/**
 * The codes are not contiguous: they run 1 to 9, 16 to 25, 32 to 41, 48 to 57, then 64, with each
 * group starting at a multiple of 16. Nothing here checks for uniqueness, so a new code must be
 * picked by hand to avoid any existing value.
 */
public class MessageConstant {
    /*返回首页*/
    public static final int BACK_HOME = 1;
    /*循环更新*/
    public static final int CYCLE_UPDATE = 2;
    /*详情添加*/
    public static final int DETAIL_UPDATE = 3;
    /*创建会议添加*/
    public static final int CREATE_MEETING_UPDATE = 4;
    /*进入会议*/
    public static final int GOTO_MEETING = 5;
    /*预约会议后推出*/
    public static final int BACK_ORDER_MEETING = 6;
    /*备用主持人预约会议后推出*/
    public static final int BACK_ORDER_MEETING_BY_BACKUPHOST = 7;
    /*邀请返回二维码界面*/
    public static final int BACK_DETAIL_BY_MEMBER = 8;
    /*添加成员进入通讯录*/
    public static final int DIRECT_MEMBER_UPDATE = 9;
    /*聊天信息息传递给会议界面用于聊天*/
    public static final int CHAT_TO_SEND_ID = 16;
    /**
     * Sits right after CHAT_TO_SEND_ID, in the same group that starts at 16.
     */
    public static final int CHAT_TO_AT_ID = 17;
    //会议显示白板界面
    public static final int REPLACE_WHITEBOARD_ID = 18;
    /*邀请回到*/
    public static final int BACK_MEMBER_BY_INVITE = 19;
    /*切换音频和视频呼入*/
    public static final int SWITCH_CALL_TYPE = 20;
    /*切换地区码*/
    public static final int SWITCH_AREA_CODE=21;
    /*指定主持人*/
    public static final int DESIGNATION_HOST=22;
    /*微信登录*/
    public static final int WEIXIN_LOGIN=23;
    /*人机校验*/
    public static final int HUMAN_MACHINE_VERIFCATION=24;
    /*账号安全刷新*/
    public static final int ACCOUNT_AND_SAFE_UPDATE=25;
    /*我的微信关闭*/
    public static final int MY_WECHAT_FINISH=32;
    //视频展示时间
    public static final int SHOW_ELAPSE_TIME=33;
    //隐藏本方视频
    public static final int HIDE_MY_VIDEO=34;
    //隐藏没有视频的用户
    public static final int HIDE_NO_VIDEO_USER=35;
    //在视频上显示名字
    public static final int SHOW_NAME_ON_VIDEO=36;
    //回到会议主界面(刷新)
    public static final int BACK_MEETING_HOME=37;
    /**
     * 退出图片模式
     */
    public static final int EXIT_PICTURE_MODE=38;
    //会议持续时长
    public static final int MEETING_DURATION = 39;
    /**
     * 更新个人封面
     */
    public static final int UPDATE_PERSONAL_COVER=40;
    /**
     * 更新个人头像
     */
    public static final int UPDATE_PERSONAL_AVATAR=41;
    /**
     * 加入会议
     */
    public static final int JOIN_MEETING=48;
    /**
     * 新建会议
     */
    public static final int ADD_MEETING=49;
    /**
     * 获取麦克风权限
     */
    public static final int GET_MIC_PERMISSION=50;
    /**
     * 返回新建带联系人手机号邀请的会
     */
    public static final int BACK_MEMBER_BY_5G_PHONE_INVITE=51;
    /**
     * 返回新建带联系人组织邀请的会
     */
    public static final int BACK_MEMBER_BY_5G_ORG_INVITE=52;
    /**
     * 返回新建带联系人的SIP号码邀请的会
     */
    public static final int BACK_MEMBER_BY_SIP_INVITE=53;
    /**
     * 登录因token过期重新登录
     */
    public static final int SHOW_TOKEN_EXPIRED=54;
    /**
     * 账号在其他设备登录，当前设备被踢出
     */
    public static final int SHOW_ACCOUNT_LOGOUT=55;
    /**
     * 邀请成员,选择手机通讯录刷新
     */
    public static final int PHONE_CONTACT_UPDATE=56;
    /**
     * 邀请成员,手机通讯录进入通话
     */
    public static final int BACK_MEMBER_BY_PHONE_CONTECT_INVITE=57;
    /**
     *SIP邀请
     */
    public static final int SIP_OUT_INVITE=64;
}
