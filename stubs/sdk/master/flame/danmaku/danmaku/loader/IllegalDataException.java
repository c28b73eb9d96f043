/*
 * Stand-in for DanmakuFlameMaster, written for this project: thrown by a loader given no
 * usable data.
 */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }
}
