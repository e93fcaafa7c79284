/*
 * Recipient scopes for waiting-room chat; the fragment stores HOST whenever a host or co-host
 * becomes the recipient.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat;

enum CHAT_STATUS {
    ALL,
    SOMEONE,
    HOST
}
