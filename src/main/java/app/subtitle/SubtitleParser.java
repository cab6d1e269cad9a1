/*
 * Reads subtitle text block by block: a caption number, a timing line, then text lines up to a
 * blank line. Each accepted block becomes a Caption keyed in result.captions by its start time in
 * milliseconds. Rejected blocks are skipped and described in result.warnings.
 */
package app.subtitle;

import model.Caption;
import model.SubtitleResult;
import model.Timestamp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class SubtitleParser {
    public SubtitleResult parse(InputStream in, final String encoding) throws IOException {

        SubtitleResult result = new SubtitleResult();
        Caption caption = new Caption();
        // The block number the parser expects next, which advances only when a block's number
        // equals it.
        int captionNumber = 1;
        int lineCounter = 0;

        String line, buffer;
        boolean acceptable;

        BufferedReader br = new BufferedReader(new InputStreamReader(in, Charset.forName(encoding)));
        line = br.readLine();
        try {
            while (line != null) {

                acceptable = false;

                // strip replacement characters, byte order marks and NULs from UTF-8 input
                if (encoding.equals("UTF-8")
                        && (line.contains("\uFFFD") || line.contains("\uFEFF") || line.contains("\0"))) {
                    line = line.replaceAll("\uFFFD", "");
                    line = line.replace("\0", "");
                    line = line.replace("\uFEFF", "");
                }

                lineCounter++;

                if (!line.isEmpty()) {
                    // caption number
                    try {
                        // The number line is not trimmed, so surrounding spaces make parseInt fail
                        // and the block is rejected.
                        int num = Integer.parseInt(line);
                        if (num == captionNumber) {
                            captionNumber++;
                            acceptable = true;
                        } else throw new Exception();
                    } catch (Exception e) {
                        result.warnings += captionNumber + " expected at line " + lineCounter;
                        result.warnings += "\n skipping to next line\n\n";
                    }

                    // timing line
                    if (acceptable) {
                        try {
                            lineCounter++;
                            line = br.readLine().trim();
                            // Start and end are the first and last 12 characters. For example,
                            // 00:00:01,000 --> 00:00:04,500 yields 00:00:01,000 and 00:00:04,500.
                            // A shorter line throws and is reported.
                            String beg = line.substring(0, 12), fin = line.substring(line.length() - 12, line.length());
                            caption.start = new Timestamp("hh:mm:ss,ms", beg);
                            caption.end = new Timestamp("hh:mm:ss,ms", fin);
                        } catch (Exception e) {
                            result.warnings += "incorrect time format at line " + lineCounter;
                            acceptable = false;
                        }
                    }

                    // text lines up to the next blank line
                    if (acceptable) {
                        lineCounter++;
                        line = br.readLine().trim();
                        buffer = "";

                        while (!line.isEmpty()) {
                            // Every text line gets a trailing break, so the lines Hi and there
                            // give Hi<br />there<br />.
                            buffer += line + "<br />";
                            line = br.readLine().trim();
                            ++lineCounter;
                        }

                        caption.content = buffer;
                        int ptr = caption.start.millis;

                        // A start time that is already taken is bumped by one millisecond until it
                        // is free, so a second caption at 1000 is stored at 1001.
                        while (result.captions.containsKey(ptr)) {
                            ptr++;
                        }
                        if (ptr != caption.start.millis) {
                            result.warnings += "caption with same start time found...\n\n";
                        }
                        result.captions.put(ptr, caption);
                    }

                    // skip the rest of the block
                    while (!line.isEmpty()) {
                        // After an accepted block, line is already blank. For a rejected block,
                        // this loop consumes its remaining lines.
                        line = br.readLine().trim();
                        ++lineCounter;
                    }
                    // A fresh Caption for each block keeps the one stored in the map from being
                    // overwritten.
                    caption = new Caption();
                }
                line = br.readLine();
            }
        } catch (NullPointerException npe) {
            // At end of input, readLine returns null and trim on it throws. The parse then ends
            // here with the captions gathered so far.
            result.warnings += "unexpected end of file, maybe last caption is not complete.\n\n";
        } finally {
            // The caller's stream is closed on every exit, including when an IOException
            // propagates.
            if (in != null) in.close();
        }

        return result;
    }
}
