/*
 * Stand-in for DanmakuFlameMaster, written for this project: the data a loader hands to a
 * parser.
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();

    void release();
}
