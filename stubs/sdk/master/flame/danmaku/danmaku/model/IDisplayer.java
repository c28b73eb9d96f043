/*
 * Stand-in for DanmakuFlameMaster, written for this project: what a parser knows of the
 * screen it parses for.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    float getDensity();
}
