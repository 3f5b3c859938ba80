// Stand-in for the host game framework: the fee table of a pay agent, read from its XML asset.
// Format: <feedata><value name="KEY">VALUE</value>...<item id="1" price="600" code="C" desc="D"/>...</feedata>
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeInfo {

    public static class FeeItem {
        private final int id;
        private final int price;
        private final String code;
        private final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Map<String, String> values = new HashMap<>();
    private final List<FeeItem> items = new ArrayList<>();

    public static FeeInfo parse(InputStream in) throws Exception {
        FeeInfo info = new FeeInfo();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if ("value".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                info.values.put(name, parser.nextText().trim());
            } else if ("item".equals(parser.getName())) {
                info.items.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                        Integer.parseInt(parser.getAttributeValue(null, "price")),
                        parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
            }
        }
        return info;
    }

    /** The value of a <value name="key">, or null. */
    public String getValue(String key) {
        return values.get(key);
    }

    /** The item with this pay id and price, or null. */
    public FeeItem getFeeItem(int payId, int price) {
        for (FeeItem item : items) {
            if (item.id == payId && item.price == price) {
                return item;
            }
        }
        return null;
    }
}
