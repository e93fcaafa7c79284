/*
 * Holds fixed palettes of hex color strings and swaps them into the skin-support user theme at
 * runtime. One shared instance is built when the class loads. Each setTheme method writes one
 * palette's strings onto matching R.color ids through SkinCompatUserThemeManager, then calls
 * notifyUpdateSkin and apply. The brand methods write only the brand10 to brand100 ids, and the
 * Black and Light methods write only the black, white and TertiaryColor ids. So a brand theme and
 * a dark or light mode are chosen by separate calls, and each leaves the other's ids as they were.
 */
package cn.sellatec.wohuiyi;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatUserThemeManager;

public class HxColor {
    /**
     * Built eagerly when the class is loaded, so getInstance needs no lock and every caller shares
     * this object and its field values.
     */
    private static final HxColor singleTonInstance = new HxColor();
    /************琥珀橙*******************/
    public String brand10_amber = "#FFF5E5";
    /**
     * The palette fields are public and not final, and each setTheme method reads them at call
     * time, so a caller can change a value before calling the matching method and the changed
     * value is what gets applied. In this palette the colors go from pale FFF5E5 at brand10 to
     * FF9C08 at brand100, with darker E58C07 and CC7C05 beyond.
     */
    public String brand20_amber = "#FFECCE";
    public String brand30_amber = "#FFE2B5";
    public String brand40_amber = "#FFD89C";
    public String brand50_amber = "#FFCE84";
    public String brand60_amber = "#FFC46B";
    public String brand70_amber = "#FFBA52";
    public String brand80_amber = "#FFB039";
    public String brand90_amber = "#FFA620";
    public String brand100_amber = "#FF9C08";
    public String brand120_amber = "#E58C07";
    public String brand140_amber = "#CC7C05";

    /************翡翠绿*******************/
    public String brand10_green = "#E5FAEE";
    /**
     * Read by setThemeGreen, which maps brand10_green to R.color.brand10 and so on up to
     * brand100_green.
     */
    public String brand20_green = "#CCF4DC";
    public String brand30_green = "#B2EFCC";
    public String brand40_green = "#99E9BB";
    public String brand50_green = "#80E3AA";
    public String brand60_green = "#66DE98";
    public String brand70_green = "#4BD987";
    public String brand80_green = "#34D376";
    public String brand90_green = "#18CE64";
    public String brand100_green = "#00C852";
    public String brand120_green = "#00B44A";
    public String brand140_green = "#01A041";

    /************日落橙*******************/
    public String brand10_orange = "#FFEEE6";
    /**
     * Read by setThemeOrange; the values step from FFEEE6 at brand10 to FF5E08 at brand100.
     */
    public String brand20_orange = "#FFDFCE";
    public String brand30_orange = "#FFCFB5";
    public String brand40_orange = "#FFBE9D";
    public String brand50_orange = "#FFAF84";
    public String brand60_orange = "#FE9F6B";
    public String brand70_orange = "#FF8E52";
    public String brand80_orange = "#FF7F39";
    public String brand90_orange = "#FF6E21";
    public String brand100_orange = "#FF5E08";
    public String brand120_orange = "#E55409";
    public String brand140_orange = "#CC4B05";

    /************薰衣草紫*******************/
    public String brand10_purple = "#F5E5FF";
    /**
     * Read by setThemePurple, mapped level by level onto the brand ids.
     */
    public String brand20_purple = "#ECCEFF";
    public String brand30_purple = "#E2B5FF";
    public String brand40_purple = "#D89DFF";
    public String brand50_purple = "#CE84FF";
    public String brand60_purple = "#C46AFF";
    public String brand70_purple = "#BA52FF";
    public String brand80_purple = "#B039FF";
    public String brand90_purple = "#A521FF";
    public String brand100_purple = "#9C08FF";
    public String brand120_purple = "#8C08E5";
    public String brand140_purple = "#7C05CC";

    /************热情红*******************/
    public String brand10_blue = "#fbe9e8";
    /**
     * Read by setThemeBlue and mapped onto brand10 through brand100 like the other palettes.
     */
    public String brand20_blue = "#f8d3d2";
    public String brand30_blue = "#f3bdba";
    public String brand40_blue = "#f0a8a4";
    public String brand50_blue = "#ec928d";
    public String brand60_blue = "#e97c77";
    public String brand70_blue = "#e56660";
    public String brand80_blue = "#e15149";
    public String brand90_blue = "#dd3a32";
    public String brand100_blue = "#ff4c02";
    public String brand120_blue = "#c7241c";
    public String brand140_blue = "#b4241c";

    /************能量橙*******************/
    public String brand10_cu0 = "#FFEDE6";
    /**
     * Read by setThemeCU0 and mapped level by level onto the brand ids.
     */
    public String brand20_cu0 = "#FFDBCC";
    public String brand30_cu0 = "#FFCAB7";
    public String brand40_cu0 = "#FFB799";
    public String brand50_cu0 = "#FFA889";
    public String brand60_cu0 = "#FF9367";
    public String brand70_cu0 = "#FF824E";
    public String brand80_cu0 = "#FF6933";
    public String brand90_cu0 = "#FF5E1B";
    public String brand100_cu0 = "#FF4C02";
    public String brand120_cu0 = "#F44800";
    public String brand140_cu0 = "#E64100";

    /**
     * These hold the same strings as the cu0 fields, so setThemeCU0 and setThemeCU1 give the same
     * colors unless a caller changes one set of fields.
     */
    public String brand10_cu1 = "#FFEDE6";
    public String brand20_cu1 = "#FFDBCC";
    public String brand30_cu1 = "#FFCAB7";
    public String brand40_cu1 = "#FFB799";
    public String brand50_cu1 = "#FFA889";
    public String brand60_cu1 = "#FF9367";
    public String brand70_cu1 = "#FF824E";
    public String brand80_cu1 = "#FF6933";
    public String brand90_cu1 = "#FF5E1B";
    public String brand100_cu1 = "#FF4C02";
    public String brand120_cu1 = "#F44800";
    public String brand140_cu1 = "#E64100";

    /******************黑暗模式************/
    public String black10_black = "#1A1A1A";
    /**
     * Dark-mode grays step about a tenth of 255 per level, so higher numbers are lighter here. For
     * example, black10 is 1A (26 of 255) and black50 is 80 (128 of 255, about half), ending at
     * pure white for black100.
     */
    public String black20_black = "#333333";
    public String black30_black = "#4D4D4D";
    public String black40_black = "#666666";
    public String black50_black = "#808080";
    public String black60_black = "#999999";
    public String black70_black = "#B3B3B3";
    public String black80_black = "#CCCCCC";
    public String black90_black = "#E6E6E6";
    public String black100_black = "#FFFFFF";
    /**
     * Dark mode writes black into the resource named white, so anything that draws R.color.white
     * through the skin turns black.
     */
    public String white_black = "#000000";
    /**
     * With eight hex digits the first pair is alpha, so 99 is 153 of 255, about 60% opacity over
     * the RGB value that follows.
     */
    public String TertiaryColor_black = "#99E6F0FF";//次要文本

    //灰色
    public String black10_light = "#F7F7F7";
    /**
     * Light-mode grays run the other way: black10 F7F7F7 is near white and black100 000000 is
     * black, so each level swaps its brightness when the mode flips.
     */
    public String black20_light = "#F0F0F0";
    public String black30_light = "#EEEEEE";
    public String black40_light = "#E6E6E6";
    public String black50_light = "#CCCCCC";
    public String black60_light = "#999999";
    public String black70_light = "#666666";
    public String black80_light = "#333333";
    public String black90_light = "#121212";
    public String black100_light = "#000000";
    /**
     * Puts white back into R.color.white after dark mode has set it to black.
     */
    public String white_light = "#FFFFFF";
    /**
     * Carries the same 99 alpha, about 60% opacity, as the dark-mode value.
     */
    public String TertiaryColor_light = "#992E3847";//次要文本



    /**
     * There is no reset, so any field change made through this instance lasts for the rest of the
     * process.
     */
    public static HxColor getInstance() {
        return singleTonInstance;
    }

    /**
     * Private, so the static field stays the sole instance.
     */
    private HxColor() {
    }



    //琥珀橙主题
    public void setThemeAmber() {
        // The ten ids brand10 to brand100 are written first, then the skin manager is notified and
        // the theme applied; any color id not in this list keeps whatever color it had before.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_amber);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_amber);
        // Called once, after all ten colors are registered, so the skin update is triggered once
        // per theme switch rather than once per color.
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }
    //翡翠绿主题
    public void setThemeGreen() {
        // Same ten-step sequence as setThemeAmber, reading the green fields.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_green);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_green);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    //日落橙主题
    public void setThemeOrange() {
        // Same sequence with the orange fields.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_orange);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_orange);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    //薰衣草紫主题
    public void setThemePurple() {
        // Same sequence with the purple fields.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_purple);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_purple);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    //热情红主题
    public void setThemeBlue() {
        // Same sequence with the blue fields.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_blue);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_blue);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    //能量橙主题
    public void setThemeCU0() {
        // Same sequence with the cu0 fields.
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_cu0);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_cu0);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    /**
     * Differs from setThemeCU0 only in which set of fields it reads.
     */
    public void setThemeCU1() {
        SkinCompatUserThemeManager.get().addColorState(R.color.brand10,brand10_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand20,brand20_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand30,brand30_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand40,brand40_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand50,brand50_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand60,brand60_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand70,brand70_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand80,brand80_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand90,brand90_cu1);
        SkinCompatUserThemeManager.get().addColorState(R.color.brand100,brand100_cu1);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

    //黑暗模式
    public void setThemeBlack() {
        // Dark mode writes twelve ids, black10 to black100 plus white and TertiaryColor, and no
        // brand id, so the current brand palette stays in place.
        SkinCompatUserThemeManager.get().addColorState(R.color.black10,black10_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black20,black20_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black30,black30_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black40,black40_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black50,black50_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black60,black60_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black70,black70_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black80,black80_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black90,black90_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.black100,black100_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.white,white_black);
        SkinCompatUserThemeManager.get().addColorState(R.color.TertiaryColor,TertiaryColor_black);

        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }



    public void setThemeLight() {
        // Writes the same twelve ids as setThemeBlack with the light values, so calling it after
        // setThemeBlack replaces every color that dark mode set.
        SkinCompatUserThemeManager.get().addColorState(R.color.black10,black10_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black20,black20_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black30,black30_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black40,black40_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black50,black50_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black60,black60_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black70,black70_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black80,black80_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black90,black90_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.black100,black100_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.white,white_light);
        SkinCompatUserThemeManager.get().addColorState(R.color.TertiaryColor,TertiaryColor_light);
        SkinCompatManager.getInstance().notifyUpdateSkin();
        SkinCompatUserThemeManager.get().apply();
    }

}
