package sg.edu.nus.admissions.data.data_management;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the XML content of a portal web-content article into its fields, in document order.
 */
public class HandleXML {

    /**
     * One field of the article: type is its name (description, image, link, weight ...), value
     * its text.
     */
    public static class Entry {
        private String type;
        private String value;

        public Entry(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Every element that holds text gives one entry named after the element. A structure field
     * (dynamic-element) is named by its name attribute, and its text is that of its
     * dynamic-content. Whitespace between elements is skipped.
     */
    public List<Entry> parseFolder(InputStream in) throws XmlPullParserException, IOException {
        List<Entry> entries = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        String type = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if (parser.getName().equals("dynamic-element")) {
                    type = parser.getAttributeValue(null, "name");
                } else if (!parser.getName().equals("dynamic-content")) {
                    type = parser.getName();
                }
            } else if (event == XmlPullParser.TEXT && type != null && !parser.getText().trim().isEmpty()) {
                entries.add(new Entry(type, parser.getText()));
            }
            event = parser.next();
        }
        in.close();
        return entries;
    }
}
