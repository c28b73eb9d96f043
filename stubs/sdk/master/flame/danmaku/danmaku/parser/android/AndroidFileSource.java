/*
 * Stand-in for DanmakuFlameMaster, written for this project: a data source over a stream.
 */
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream stream;

    public AndroidFileSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream data() {
        return stream;
    }

    @Override
    public void release() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // already unusable; nothing more to release
            }
            stream = null;
        }
    }
}
