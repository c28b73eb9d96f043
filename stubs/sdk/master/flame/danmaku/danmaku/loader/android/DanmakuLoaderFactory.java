/*
 * Stand-in for DanmakuFlameMaster, written for this project: makes the loader for a comment
 * format; only the bilibili one (TAG_BILI), which hands its stream on as it is.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliLoader();
        }
        return null;
    }

    private static class BiliLoader implements ILoader {
        private AndroidFileSource dataSource;

        @Override
        public IDataSource<?> getDataSource() {
            return dataSource;
        }

        @Override
        public void load(InputStream stream) throws IllegalDataException {
            if (stream == null) {
                throw new IllegalDataException("no comment data");
            }
            dataSource = new AndroidFileSource(stream);
        }
    }
}
