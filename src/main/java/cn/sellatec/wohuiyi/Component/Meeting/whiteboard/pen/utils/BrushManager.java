/*
 * Supplies whiteboard pen presets: colour strings in opaque and half-alpha forms, ready-made brush
 * configurations, the fixed list of brush textures, and decoding of a texture into a bitmap.
 * getDefaultBrushRes builds the texture with id "1" that both configurations use and that heads
 * the list. Each call creates new objects, so callers never share a preset. isAgainSetTexture
 * returns null when an id already matches a config's texture.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import cn.sellatec.hxsdk.R;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean.BrushInfoConfig;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean.BrushRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 画笔资源管理器
 */
public class BrushManager {

    public final static String PEN_COLOR_BLACK = "#FF000000";
    public final static String PEN_COLOR_RED = "#FFFF2108";
    public final static String PEN_COLOR_ORANGE = "#FFFF9C08";
    public final static String PEN_COLOR_GREEN = "#FF00C853";
    public final static String PEN_COLOR_BLUE = "#FF0869FF";

    /**
     * Each translucent variant keeps the RGB of its opaque colour and swaps the alpha byte FF for
     * 80, about half opacity.
     */
    public final static String PEN_COLOR_BLACK_TRANSLUCENCY = "#80000000";
    public final static String PEN_COLOR_RED_TRANSLUCENCY = "#80FF2108";
    public final static String PEN_COLOR_ORANGE_TRANSLUCENCY = "#80FF9C08";
    public final static String PEN_COLOR_GREEN_TRANSLUCENCY = "#8000C853";
    public final static String PEN_COLOR_BLUE_TRANSLUCENCY = "#800869FF";

    /**
     * Matches by exact, case-sensitive string equality, so any other input falls back to
     * translucent black, including black itself; for example "#ff2108" in lowercase gives
     * "#80000000". A null color throws NullPointerException.
     */
    public static String getTranslucencyColor(String color) {
        if (color.equals(PEN_COLOR_RED))
            return PEN_COLOR_RED_TRANSLUCENCY;
        else if (color.equals(PEN_COLOR_ORANGE))
            return PEN_COLOR_ORANGE_TRANSLUCENCY;
        else if (color.equals(PEN_COLOR_GREEN))
            return PEN_COLOR_GREEN_TRANSLUCENCY;
        else if (color.equals(PEN_COLOR_BLUE))
            return PEN_COLOR_BLUE_TRANSLUCENCY;
        else
            return PEN_COLOR_BLACK_TRANSLUCENCY;
    }

    public final static String B_COLOR_WHITE = "#FFFFFFFF";
    public final static String B_COLOR_BLACK = "#FF000000";
    public final static String B_COLOR_GREEN = "#FF106D4E";

    /**
     * Red colour int, width 15, out type 0 and the id "1" texture, built fresh on each call.
     */
    public static BrushInfoConfig getDefaultBrushInfoConfig() {
        BrushInfoConfig brushInfoConfig = new BrushInfoConfig();

        brushInfoConfig.setRes(getDefaultBrushRes());
        brushInfoConfig.setCurrColorInt(Color.RED);
        brushInfoConfig.setBrushWidth(15);
        brushInfoConfig.setOutType(0);

        return brushInfoConfig;
    }

    /**
     * Same as the default config except the colour int is fully transparent.
     */
    public static BrushInfoConfig getTransparentBrushInfoConfig() {
        BrushInfoConfig brushInfoConfig = new BrushInfoConfig();

        brushInfoConfig.setRes(getDefaultBrushRes());
        brushInfoConfig.setCurrColorInt(Color.TRANSPARENT);
        brushInfoConfig.setBrushWidth(15);
        brushInfoConfig.setOutType(0);

        return brushInfoConfig;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id also yields null when the current
     * texture's id is null. A null config or a config with a null res throws NullPointerException.
     */
    public static BrushRes isAgainSetTexture(String id, BrushInfoConfig brushInfoConfig) {
        if (TextUtils.equals(id, brushInfoConfig.getRes().getId()))
            return null;
        else
            return brushInfoConfig.getRes();
    }

    private static BrushRes getDefaultBrushRes() {
        return new BrushRes("1", R.drawable.brush_paint_normal_128);
    }

    public static List<BrushRes> getBrushList() {
        List<BrushRes> brushResList = new ArrayList<>();
        brushResList.add(getDefaultBrushRes());
        brushResList.add(new BrushRes("2", R.drawable.brush_paint_crayon2_128));
        // Id "3" is the only preset that turns rotation off.
        brushResList.add(new BrushRes("3", R.drawable.brush_paint_marker_128, false));
        brushResList.add(new BrushRes("4", R.drawable.brush_paint_blur_128));
        brushResList.add(new BrushRes("5", R.drawable.brush_paint_crayon_128));
        return brushResList;
    }

    /**
     * Returns null for a null brushRes; otherwise decodes the drawable into a new Bitmap on every
     * call.
     */
    public static Bitmap getBrushBitmap(Resources resources, BrushRes brushRes) {
        if (brushRes != null)
            return BitmapFactory.decodeResource(resources, brushRes.getResBrush());
        return null;
    }

}
