/*
 * Stand-in for DanmakuFlameMaster, written for this project: a list of comments kept in time
 * order.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    public final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    public void addItem(BaseDanmaku item) {
        int index = items.size();
        while (index > 0 && items.get(index - 1).time > item.time) {
            index--;
        }
        items.add(index, item);
    }

    /** The comments whose time is at or after start and before end. */
    public Danmakus sub(long start, long end) {
        Danmakus danmakus = new Danmakus();
        for (BaseDanmaku item : items) {
            if (item.time >= start && item.time < end) {
                danmakus.items.add(item);
            }
        }
        return danmakus;
    }

    public int size() {
        return items.size();
    }
}
