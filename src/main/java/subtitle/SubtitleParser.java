/*
 * Turns a subtitle stream into a SubtitleResult whose captions are keyed by start time in
 * milliseconds. The format is chosen from the extension of the path's last segment: ASS and WebVTT
 * are parsed here, STL and TTML go to StlTtmlParser, and SRT and every other extension go to
 * app.subtitle.SubtitleParser. The text encoding is detected first from the remote address or the
 * local path, falling back to UTF-8, and it decodes the ASS, WebVTT and fallback input.
 */
package subtitle;

import android.text.TextUtils;
import android.util.Log;

import com.b.utils.subtitle.exception.FatalParsingException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Objects;

import app.charset.AntlrCharsetDetector;
import app.charset.AsciiCharsetDetector;
import app.charset.BomCharsetDetector;
import app.charset.CharsetDetectorProxy;
import app.charset.MozillaCharsetDetector;
import model.Caption;
import model.SubtitleResult;
import model.SubtitleStyle;
import model.Timestamp;
import parser.StlTtmlParser;
import app.subtitle.ZipExtractor;

public final class SubtitleParser {
    public static final int param;

    /**
     * Marker type with no methods; the parse tasks cast it to ParseCallback before calling
     * onSuccess or onError.
     */
    public interface ParseListener {
    }

    static {
        param = 0;
    }

    /**
     * Returns the charset name found for a local path or an http(s) address, "UTF-8" when no
     * detector finds one, and null when anything throws.
     */
    public static String detectEncoding(String str) {
        boolean detected = false;
        try {
            // Detector singletons are created on first use and registered on the shared proxy
            // instance on each call.
            if (CharsetDetectorProxy.instance == null) {
                CharsetDetectorProxy.instance = new CharsetDetectorProxy();
            }
            CharsetDetectorProxy charsetDetector = CharsetDetectorProxy.instance;
            charsetDetector.addDetector(new AntlrCharsetDetector());
            if (MozillaCharsetDetector.instance == null) {
                MozillaCharsetDetector.instance = new MozillaCharsetDetector();
            }
            charsetDetector.addDetector(MozillaCharsetDetector.instance);
            if (AsciiCharsetDetector.instance == null) {
                AsciiCharsetDetector.instance = new AsciiCharsetDetector();
            }
            charsetDetector.addDetector(AsciiCharsetDetector.instance);
            if (BomCharsetDetector.instance == null) {
                BomCharsetDetector.instance = new BomCharsetDetector();
            }
            charsetDetector.addDetector(BomCharsetDetector.instance);
            Charset charset = null;
            if (str.startsWith("http://") || str.startsWith("https://")) {
                charset = charsetDetector.detect(new URL(str));
                if (charset != null) {
                    detected = true;
                }
            } else {
                File file = new File(str);
                charset = charsetDetector.detect(file.toURI().toURL());
                if (charset != null) {
                    detected = true;
                }
            }
            if (detected) {
                return charset.name();
            }
            return "UTF-8";
        } catch (Exception e) {
            e.printStackTrace();
            // parse replaces a null result with "UTF-8" before decoding.
            return null;
        }
    }

    /**
     * path supplies the extension and, for local input, the file to probe; subtitlePath decides
     * whether detection goes to the network instead. Read and parse exceptions propagate to the
     * caller.
     */
    public static SubtitleResult parse(InputStream inputStream, String path, String subtitlePath) throws IOException, FatalParsingException {
        SubtitleResult result;
        // "/subs/movie.en.srt" gives fileName "movie.en.srt" and ccFormat ".srt"; a name with no
        // dot gives an empty ccFormat.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String ccFormat = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
        String detectEncoding;
        if (subtitlePath.startsWith("http://") || subtitlePath.startsWith("https://")) {
            detectEncoding = detectEncoding(subtitlePath);
        } else {
            detectEncoding = detectEncoding(path);
        }
        if (detectEncoding == null) {
            detectEncoding = "UTF-8";
        }
        Log.d("TAG", "ccFormat: " + detectEncoding);
        // SRT skips this whole block and is handled by the same parser as unknown extensions.
        if (!".srt".equalsIgnoreCase(ccFormat)) {
            if (".ass".equalsIgnoreCase(ccFormat)) {
                // ASS/SSA: sections are recognised by lines starting with "["; lines outside a
                // known section are skipped one by one.
                ZipExtractor zipExtractor = new ZipExtractor();
                SubtitleResult subtitleResult = new SubtitleResult();
                // Set by "Script Type: v4.00+" or by a plus-style section header, and passed on to
                // style parsing.
                boolean isV4Plus = false;
                // Lines are decoded with the detected charset; an unknown charset name makes
                // Charset.forName throw before any line is read.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName(detectEncoding));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    try {
                        String readLine = bufferedReader.readLine();
                        int lineNumber = 1;
                        // Timer percentage handed to parseDialogue; it stays 100 unless [Script
                        // Info] gives one.
                        float timer = 100.0f;
                        while (readLine != null) {
                            String trim = readLine.trim();
                            if (trim.startsWith("[")) {
                                if (trim.equalsIgnoreCase("[Script info]")) {
                                    lineNumber++;
                                    // Consumes lines up to the next section header, which is left
                                    // in readLine so the continue below re-examines it as a
                                    // header.
                                    for (readLine = bufferedReader.readLine().trim(); !readLine.startsWith("["); readLine = bufferedReader.readLine().trim()) {
                                        if (readLine.startsWith("Title:")) {
                                            // Title and Original Script are only checked to have a
                                            // value after the colon.
                                            Objects.requireNonNull(readLine.split(":", 2)[1]);
                                        } else if (readLine.startsWith("Original Script:")) {
                                            Objects.requireNonNull(readLine.split(":", 2)[1]);
                                        } else if (readLine.startsWith("Script Type:")) {
                                            if (readLine.split(":", 2)[1].trim().equalsIgnoreCase("v4.00+")) {
                                                isV4Plus = true;
                                            } else if (!readLine.split(":", 2)[1].trim().equalsIgnoreCase("v4.00")) {
                                                // Reached for any version other than v4.00 and
                                                // v4.00+; parsing carries on.
                                                subtitleResult.warnings += "Script version is older than 4.00, it may produce parsing errors.";
                                            }
                                        } else if (readLine.startsWith("Timer:")) {
                                            // Accepts a comma as the decimal separator: "Timer:
                                            // 100,0000" gives 100.0.
                                            timer = Float.parseFloat(readLine.split(":", 2)[1].trim().replace(',', '.'));
                                        }
                                        lineNumber++;
                                    }
                                    continue;
                                }
                                if (trim.equalsIgnoreCase("[v4 Styles]") || trim.equalsIgnoreCase("[v4 Styles+]") || trim.equalsIgnoreCase("[v4+ Styles]")) {
                                    // A header with "+" switches to v4+ style parsing even when
                                    // Script Type said otherwise, and adds a warning.
                                    if (trim.contains("+") && !isV4Plus) {
                                        subtitleResult.warnings += "ScriptType should be set to v4:00+ in the [Script Info] section.\n\n";
                                        isV4Plus = true;
                                    }
                                    lineNumber++;
                                    String trim2 = bufferedReader.readLine().trim();
                                    if (!trim2.startsWith("Format:")) {
                                        subtitleResult.warnings += "Format: (format definition) expected at line " + trim2 + " for the styles section\n\n";
                                        // Lines before the Format line are skipped; an end of file
                                        // here surfaces as the NullPointerException caught below.
                                        while (!trim2.startsWith("Format:")) {
                                            lineNumber++;
                                            trim2 = bufferedReader.readLine().trim();
                                        }
                                    }
                                    // "Format: Name, Fontname" gives ["Name", " Fontname"]: only
                                    // the whole list is trimmed, not each field name.
                                    String[] split = trim2.split(":")[1].trim().split(",");
                                    readLine = bufferedReader.readLine().trim();
                                    lineNumber++;
                                    // Style lines are parsed against the Format field names and
                                    // stored by style name, a repeated name replacing the earlier
                                    // style; the loop stops at the next header.
                                    while (!readLine.startsWith("[")) {
                                        if (readLine.startsWith("Style:")) {
                                            SubtitleStyle style = zipExtractor.parseStyle(readLine.split(":")[1].trim().split(","), split, lineNumber, isV4Plus, subtitleResult.warnings);
                                            subtitleResult.styles.put(style.styleName, style);
                                        }
                                        lineNumber++;
                                        readLine = bufferedReader.readLine().trim();
                                    }
                                } else if (trim.trim().equalsIgnoreCase("[Events]")) {
                                    lineNumber++;
                                    // Every [Events] section adds the same warning about
                                    // non-dialogue events.
                                    String trim4 = bufferedReader.readLine().trim();
                                    subtitleResult.warnings += "Only dialogue events are considered, all other events are ignored.\n\n";
                                    if (!trim4.startsWith("Format:")) {
                                        subtitleResult.warnings += "Format: (format definition) expected at line " + trim4 + " for the events section\n\n";
                                        while (!trim4.startsWith("Format:")) {
                                            lineNumber++;
                                            trim4 = bufferedReader.readLine().trim();
                                        }
                                    }
                                    String[] split2 = trim4.split(":")[1].trim().split(",");
                                    lineNumber++;
                                    readLine = bufferedReader.readLine().trim();
                                    // Unlike the other sections, an end of file ends this loop
                                    // normally, so finish() runs.
                                    while (readLine != null && !(readLine = readLine.trim()).startsWith("[")) {
                                        if (readLine.startsWith("Dialogue:")) {
                                            // At most ten fields are split off, so commas inside
                                            // the dialogue text, the last field, stay intact.
                                            Caption parseDialogue = zipExtractor.parseDialogue(readLine.split(":", 2)[1].trim().split(",", 10), split2, timer, subtitleResult);
                                            // Captions starting at the same time get the next free key
                                            int key = parseDialogue.start.millis;
                                            // Three dialogues starting at 5000 ms get keys 5000,
                                            // 5001 and 5002, so none is lost.
                                            while (subtitleResult.captions.containsKey(key)) {
                                                key++;
                                            }
                                            subtitleResult.captions.put(key, parseDialogue);
                                        }
                                        lineNumber++;
                                        readLine = bufferedReader.readLine();
                                    }
                                } else if (trim.trim().equalsIgnoreCase("[Fonts]") || trim.trim().equalsIgnoreCase("[Graphics]")) {
                                    // Only the header line is consumed here; the section's body
                                    // lines are then skipped as non-header lines.
                                    subtitleResult.warnings += "The section " + trim.trim() + " is not supported for conversion, all information there will be lost.\n\n";
                                    readLine = bufferedReader.readLine().trim();
                                } else {
                                    subtitleResult.warnings += "Unrecognized section: " + trim.trim() + " all information there is ignored.";
                                    readLine = bufferedReader.readLine().trim();
                                }
                                continue;
                            }
                            // Lines outside any section header are read past without being stored.
                            readLine = bufferedReader.readLine();
                            lineNumber++;
                        }
                        // Reached when the file ends outside any section or inside the events
                        // section; an end of file inside another section skips finish().
                        subtitleResult.finish();
                    } catch (NullPointerException unexpectedEnd) {
                        // readLine() returning null makes the chained trim() throw, which is how
                        // an end of file mid-section is detected; the captions parsed so far are
                        // kept in the result.
                        subtitleResult.warnings += "unexpected end of file, maybe last caption is not complete.\n\n";
                    }
                } finally {
                    // Closed on every path out of the ASS branch, including the caught end of
                    // file.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                result = subtitleResult;
            } else if (".stl".equalsIgnoreCase(ccFormat)) {
                // STL and TTML read the raw stream without the detected encoding.
                result = new StlTtmlParser().parse(inputStream);
            } else if (".ttml".equalsIgnoreCase(ccFormat)) {
                result = new StlTtmlParser().parse(inputStream);
            } else if (".vtt".equalsIgnoreCase(ccFormat)) {
                SubtitleResult subtitleResult2 = new SubtitleResult();
                // WebVTT: the whole stream is buffered before decoding, stopping when read returns
                // no bytes.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr, 0, bArr.length);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                String byteArrayOutputStream2 = byteArrayOutputStream.toString(detectEncoding);
                // Empty text yields a null result, which the requireNonNull below turns into an
                // exception.
                if (TextUtils.isEmpty(byteArrayOutputStream2) || byteArrayOutputStream2 == null) {
                    subtitleResult2 = null;
                } else {
                    // A block is used only if its first line, or the line after a cue identifier,
                    // is "start --> end" and a further line follows; header and note blocks are
                    // skipped.
                    for (String split3 : byteArrayOutputStream2.replace("\r\n", "\n").split("\n\n")) {
                        String[] split4 = split3.split("\n", 2);
                        String[] split5 = split4[0].split(" --> ", 2);
                        // For "1\n00:01.000 --> 00:02.000\nHi" the first line "1" has no arrow, so
                        // the second line becomes the timing line and "Hi" the content.
                        if (split5.length < 2 && split4.length >= 2) {
                            split4 = split4[1].split("\n", 2);
                            split5 = split4[0].split(" --> ", 2);
                        }
                        Caption caption = new Caption();
                        if (split4.length >= 2 && split5.length == 2) {
                            Timestamp start;
                            Timestamp end;
                            // Three colon parts mean hours are present: "1:02:03.500" uses
                            // h:mm:ss.ms, "01:02:03.500" uses hh:mm:ss.ms, and "02:03.500" falls
                            // to mm:ss.ms.
                            if (split5[0].split(":").length == 3) {
                                start = split5[0].split(":")[0].length() == 1 ? new Timestamp("h:mm:ss.ms", split5[0]) : new Timestamp("hh:mm:ss.ms", split5[0]);
                                end = split5[1].split(":")[0].length() == 1 ? new Timestamp("h:mm:ss.ms", split5[1]) : new Timestamp("hh:mm:ss.ms", split5[1]);
                            } else {
                                start = new Timestamp("mm:ss.ms", split5[0]);
                                // The end time is checked on its own, so a start without hours may
                                // pair with an end that has them.
                                end = split5[1].split(":").length == 3 ? split5[1].split(":")[0].length() == 1 ? new Timestamp("h:mm:ss.ms", split5[1]) : new Timestamp("hh:mm:ss.ms", split5[1]) : new Timestamp("mm:ss.ms", split5[1]);
                            }
                            caption.start = start;
                            caption.end = end;
                            // Content is every line after the timing line, with its newlines kept.
                            caption.content = split4[1];
                            // Keyed by start millis; a later cue with the same start replaces the
                            // earlier one, unlike in the ASS branch.
                            subtitleResult2.captions.put(start.millis, caption);
                        }
                    }
                }
                Objects.requireNonNull(subtitleResult2);
                result = subtitleResult2;
            } else {
                // Any other extension, including none, goes to the general parser with the
                // detected encoding.
                result = new app.subtitle.SubtitleParser().parse(inputStream, detectEncoding);
            }
            return result;
        }
        result = new app.subtitle.SubtitleParser().parse(inputStream, detectEncoding);
        return result;
    }
}
