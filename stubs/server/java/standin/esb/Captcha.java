// Stand-in server (see EsbStandIn): the picture code that pm_secure_getsmscode asks for, drawn as
// seven-segment digits into a PNG (no fonts needed) and sent as a data URL.
package standin.esb;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Turns a string of digits into a PNG data URL. dataUrl marks each digit's bars in a pixel grid
 * that is 40 pixels high and 24 pixels wide per digit. png writes the rows as filter-0 8-bit RGB
 * scanlines into a deflated IDAT. chunk frames each chunk with its length and CRC32.
 */
class Captcha {
    // segments a..g of each digit, as bits 0..6
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static String dataUrl(String digits) {
        int w = 24 * digits.length() + 8, h = 40;
        int[][] px = new int[h][w];
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'];
            int x = 6 + i * 24, y = 4;
            if ((s & 1) != 0) fill(px, x + 2, y, 12, 3);
            if ((s & 2) != 0) fill(px, x + 14, y + 2, 3, 14);
            if ((s & 4) != 0) fill(px, x + 14, y + 18, 3, 14);
            if ((s & 8) != 0) fill(px, x + 2, y + 30, 12, 3);
            if ((s & 16) != 0) fill(px, x - 1, y + 18, 3, 14);
            if ((s & 32) != 0) fill(px, x - 1, y + 2, 3, 14);
            if ((s & 64) != 0) fill(px, x + 2, y + 15, 12, 3);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png(px, w, h));
    }

    private static void fill(int[][] px, int x, int y, int w, int h) {
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                px[j][i] = 1;
            }
        }
    }

    private static byte[] png(int[][] px, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int[] row : px) {
                    z.write(0);
                    for (int v : row) {
                        int c = v == 1 ? 0x20 : 0xF4;
                        z.write(c);
                        z.write(c);
                        z.write(v == 1 ? 0x60 : 0xF4);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
