// Stand-in for the app's own backend server: the files it serves besides JSON. A placeholder
// image for every /img/ path, the captcha image (its digits drawn as seven-segment bars), and
// subtitle archives: a zip built in memory holding one .srt made from data.json's subtitle lines;
// the one-packet MPEG-TS segment the stand-in's HLS playlists name.
package backend;

import com.google.gson.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;
import javax.imageio.ImageIO;

final class Media {

    private static byte[] placeholder;

    /** One MPEG-TS null packet: sync byte, PID 0x1FFF, payload only, then stuffing. */
    static byte[] tsPacket() {
        byte[] ts = new byte[188];
        java.util.Arrays.fill(ts, (byte) 0xFF);
        ts[0] = 0x47; ts[1] = 0x1F; ts[3] = 0x10;
        return ts;
    }

    static synchronized byte[] placeholderPng() {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 2; x++) for (int y = 0; y < 3; y++) img.setRGB(x, y, 0x404050);
            placeholder = png(img);
        }
        return placeholder;
    }

    // Segments a..g lit for each digit (bit 0 = a), and each segment's x, y, w, h in a 16 x 30 cell.
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {
            {0, 0, 16, 3}, {13, 0, 3, 15}, {13, 15, 3, 15}, {0, 27, 16, 3}, {0, 15, 3, 15}, {0, 0, 3, 15}, {0, 14, 16, 3}};

    static byte[] captchaPng(String code) {
        BufferedImage img = new BufferedImage(10 + 26 * code.length(), 46, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int k = 0; k < code.length(); k++)
            for (int seg = 0; seg < 7; seg++) {
                int[] r = SEGMENTS[seg];
                if ((DIGITS[code.charAt(k) - '0'] & 1 << seg) != 0) g.fillRect(8 + 26 * k + r[0], 8 + r[1], r[2], r[3]);
            }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Where one episode's subtitle in one language is served (a film is season 1, episode 1). */
    static String subtitleUrl(String base, int videoId, int season, int episode, String lan) {
        return base + "/subtitle/" + videoId + "/" + season + "/" + episode + "/"
                + URLEncoder.encode(lan, StandardCharsets.UTF_8).replace("+", "%20") + ".zip";
    }

    /** The zip for /subtitle/{video}/{season}/{episode}/{lan}.zip, or null when there is none. */
    static byte[] subtitleZip(Store store, String path) {
        String[] p = path.substring("/subtitle/".length()).split("/");
        if (p.length != 4 || !p[3].endsWith(".zip") || !String.join("/", p).matches("\\d{1,9}/\\d{1,4}/\\d{1,4}/.+")) return null;
        int season = Integer.parseInt(p[1]), episode = Integer.parseInt(p[2]);
        String lan = URLDecoder.decode(p[3].substring(0, p[3].length() - 4), StandardCharsets.UTF_8);
        JsonObject video = store.video(Integer.parseInt(p[0]));
        JsonObject lines = store.data.getAsJsonObject("subtitle_lines");
        if (video == null || !lines.has(lan) || !Store.hasEpisode(video, season, episode)) return null;
        String title = Store.s(video, "title");
        StringBuilder srt = new StringBuilder();
        int n = 0;
        for (JsonElement line : lines.getAsJsonArray(lan)) {
            int start = 1 + 3 * n++;   // one cue per line, three seconds apart
            srt.append(n).append('\n').append(time(start)).append(",000 --> ").append(time(start + 2)).append(",500\n")
                    .append(line.getAsString().replace("{title}", title).replace("{season}", "" + season)
                            .replace("{episode}", "" + episode)).append("\n\n");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(String.format("%s.S%02dE%02d.%s.srt",
                        title.replaceAll("[^A-Za-z0-9]+", "."), season, episode, lan)));
                zip.write(srt.toString().getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String time(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
