package cn.sellatec.wohuiyi.Core;

/**
 * Background colour of the whiteboard.
 */
public enum WhiteBoardBgColor {
    white, black, green
}
