package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

/**
 * Reactions a user can send; ordinal() follows this declaration order.
 */
public enum Emoji_Type {
    emoji_applause,//鼓掌
    emoji_like,//点赞
    emoji_heart,//爱心
    emoji_tears_of_joy,//笑哭
    emoji_query,//疑问
    emoji_celebrate,//庆祝
}
