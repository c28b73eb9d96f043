/*
 * Stand-in for DanmakuFlameMaster, written for this project: reads comments in the bilibili
 * XML form, <d p="time(s),type,size,color,...">text</d>. Sizes are scaled by the displayer's
 * density less 0.6, colours made opaque; lines of an unknown type or malformed are skipped.
 */
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    String p = parser.getAttributeValue(null, "p");
                    BaseDanmaku item = createItem(p, parser.nextText());
                    if (item != null) {
                        danmakus.addItem(item);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    private BaseDanmaku createItem(String p, String text) {
        if (p == null) {
            return null;
        }
        String[] values = p.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            // This stub's factory gives null for the library's special type 7, so such lines are
            // dropped, while the library's parser builds them.
            BaseDanmaku item = DanmakuFactory.createDanmaku(Integer.parseInt(values[1].trim()));
            if (item == null) {
                return null;
            }
            item.time = (long) (Float.parseFloat(values[0].trim()) * 1000);
            float size = Float.parseFloat(values[2].trim());
            item.textSize = mDisp == null ? size : size * (mDisp.getDensity() - 0.6f);
            item.textColor = 0xff000000 | (int) Long.parseLong(values[3].trim());
            // The library's parser also sets a shadow colour chosen from the text colour; this
            // stub sets only textColor.
            item.text = text;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
