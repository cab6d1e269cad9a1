package parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import model.Caption;
import model.SubtitleResult;
import model.Timestamp;

/**
 * Reads .ttml and .stl subtitles. TTML (XML) cues are the p elements with begin and end times
 * ("hh:mm:ss.ms" or "hh:mm:ss:ff" at 25 fps); STL (Spruce) cues are lines "hh:mm:ss:ff ,
 * hh:mm:ss:ff , text" at 25 fps, with "|" as line break.
 */
public final class StlTtmlParser {

    public SubtitleResult parse(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append('\n');
        }
        String content = text.toString().replace("\uFEFF", "").trim();
        SubtitleResult result = new SubtitleResult();
        if (content.startsWith("<")) {
            parseTtml(content, result);
        } else {
            parseStl(content, result);
        }
        result.finish();
        return result;
    }

    private static void parseStl(String content, SubtitleResult result) {
        for (String line : content.split("\n")) {
            String[] parts = line.split(",", 3);
            // Lines starting with "$" set options; they and other non-cue lines are skipped.
            if (parts.length < 3 || line.startsWith("$") || line.startsWith("//")) continue;
            try {
                Caption caption = new Caption();
                caption.start = new Timestamp("hh:mm:ss:ff/25", parts[0]);
                caption.end = new Timestamp("hh:mm:ss:ff/25", parts[1]);
                caption.content = parts[2].trim().replace("|", "<br />");
                put(result, caption);
            } catch (RuntimeException e) {
                result.warnings += "incorrect cue: " + line + "\n\n";
            }
        }
    }

    private static void parseTtml(String content, SubtitleResult result) throws IOException {
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader(content));
            Caption caption = null;
            StringBuilder body = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "p".equals(xml.getName())) {
                    caption = new Caption();
                    caption.start = time(xml.getAttributeValue(null, "begin"));
                    caption.end = time(xml.getAttributeValue(null, "end"));
                    body = new StringBuilder();
                } else if (event == XmlPullParser.START_TAG && "br".equals(xml.getName()) && body != null) {
                    body.append("<br />");
                } else if (event == XmlPullParser.TEXT && body != null) {
                    body.append(xml.getText().trim());
                } else if (event == XmlPullParser.END_TAG && "p".equals(xml.getName()) && caption != null) {
                    caption.content = body.toString();
                    if (caption.start != null) put(result, caption);
                    caption = null;
                    body = null;
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private static Timestamp time(String value) {
        if (value == null) return null;
        return value.split(":").length == 4 ? new Timestamp("hh:mm:ss:ff/25", value) : new Timestamp("hh:mm:ss.ms", value);
    }

    // Cues starting at the same time get the next free millisecond as key.
    private static void put(SubtitleResult result, Caption caption) {
        int key = caption.start.millis;
        while (result.captions.containsKey(key)) key++;
        result.captions.put(key, caption);
    }
}
