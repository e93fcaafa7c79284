/*
 * Bundles the beauty-filter settings as one object: an on/off flag plus five integer levels for
 * skin smoothing, whitening, pinkness, face thinning and eye enlargement. Setters store values
 * unchanged with no range check, and every level stays 0 until set.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXBeautyParam implements IProguard {
    /**
     * The five levels are kept even while this flag is false, so switching the filter off does not
     * reset them.
     */
    private boolean isEnable; //美颜功能的打开和关闭 true打开 false关闭
    private int grindingSkin; //磨皮
    private int skinWhitening; //美白
    private int powderBlusher; //粉嫩
    private int thinFace; //瘦脸
    private int bigeyelevel; //大眼

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public int getGrindingSkin() {
        return grindingSkin;
    }

    public void setGrindingSkin(int grindingSkin) {
        this.grindingSkin = grindingSkin;
    }

    public int getSkinWhitening() {
        return skinWhitening;
    }

    public void setSkinWhitening(int skinWhitening) {
        this.skinWhitening = skinWhitening;
    }

    public int getPowderBlusher() {
        return powderBlusher;
    }

    public void setPowderBlusher(int powderBlusher) {
        this.powderBlusher = powderBlusher;
    }

    public int getThinFace() {
        return thinFace;
    }

    public void setThinFace(int thinFace) {
        this.thinFace = thinFace;
    }

    public int getBigeyelevel() {
        return bigeyelevel;
    }

    public void setBigeyelevel(int bigeyelevel) {
        this.bigeyelevel = bigeyelevel;
    }
}
