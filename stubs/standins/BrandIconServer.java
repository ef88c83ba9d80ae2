/*
 * Stand-in for the brand icons host (the images that stations and the brand picker show), which
 * cannot be had here. It runs in-process on localhost (okhttp's MockWebServer) and serves, for
 * each icons/<brand>.png, a placeholder: a solid disc in a colour of its own for each brand.
 */
package standins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BrandIconServer extends StandInServer {
    private static final Pattern ICON = Pattern.compile("/icons/([a-z0-9_-]+)\\.png");

    /** Where a brand's icon is, for a server that hands it out. */
    public static String iconPath(String brand) {
        return "icons/" + brand.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9_-]", "_") + ".png";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Matcher icon = ICON.matcher(request.getRequestUrl().encodedPath());
        if (!icon.matches()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(icon.group(1))));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static byte[] png(String brand) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((brand.hashCode() & 0xFFFF) / 65536f, 0.75f, 0.7f));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
