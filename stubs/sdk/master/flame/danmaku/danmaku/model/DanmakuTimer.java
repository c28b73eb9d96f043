/*
 * Stand-in for DanmakuFlameMaster, written for this project: the overlay's clock, in
 * milliseconds.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
