/*
 * Pull-parses an XML file from assets, walking events until the first start tag at any depth whose
 * name equals key, and returns that element's trimmed text. Open and parse errors are logged and
 * end in "", as does reaching the end of the document; the stream is closed in finally on every
 * path, the early return included.
 */
package com.gartavia.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 读取assets下的xml配置，如 juhe_config.xml:
 * &lt;config&gt;&lt;JuHe_AppId&gt;1001&lt;/JuHe_AppId&gt;&lt;/config&gt;
 */
public class JuHeXmlTools {

    /**
     * 返回assets/fileName中名为key的节点文本，文件或节点不存在时返回""
     */
    public static String readXmlMsg(Context context, String fileName, String key) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getName())) {
                    // nextText throws when the element holds child tags, which lands in the catch
                    // and gives ""; for the sample above with key JuHe_AppId it returns "1001".
                    return parser.nextText().trim();
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("JuHeXmlTools", "read " + fileName + " failed", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return "";
    }
}
