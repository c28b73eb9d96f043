/*
 * Stand-in for DanmakuFlameMaster, written for this project: the overlay's settings, holding
 * what the app sets. With no renderer nothing draws with them.
 */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {
    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    public int danmakuStyle;
    public float[] danmakuStyleValues;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1.0f;

    public DanmakuGlobalConfig setDanmakuStyle(int style, float... values) {
        this.danmakuStyle = style;
        this.danmakuStyleValues = values;
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuGlobalConfig setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }
}
