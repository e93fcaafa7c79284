/*
 * Lists four chat states, visible only inside the chat package.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat;

enum CHAT_STATUS {
    ALL,
    SOMEONE,
    HOST,
    WAIT
}
