/*
 * Stand-in for the NewsKit server (the calls of NewsKitService and NewskitAccountType), which
 * cannot be had here. It runs in-process on localhost (okhttp's MockWebServer): it signs devices
 * in with the app's API key (an OAuth token each) and checks their tokens, serves in the REST3
 * wire format (see com.selvara.rest3.Rest3) the news that a run or a test has added (all of them,
 * or those published after a time) with a placeholder icon, and keeps what the devices post: the
 * news they read, their push tokens and their profiles.
 */
package standins;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsKitServer extends StandInServer {
    private static final Pattern TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");
    private static final Pattern NEWS = Pattern.compile("/api/1\\.0/news/mine/([0-9]+)/");
    private static final Pattern READ = Pattern.compile("/api/1\\.0/news/([0-9]+)/read/");

    private static final class News {
        String title;
        String pushTitle;
        String html;
        long publishTime;
    }

    private final String apiKey;
    private final Map<Long, News> news = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token key: device id
    private final Map<String, Map<String, String>> profiles = new HashMap<>(); // device id: profile
    private final Set<Long> read = new LinkedHashSet<>();
    private final List<String> pushTokens = new ArrayList<>();
    private long nextId = 1;

    /** The app's API key, which the sign-in names. */
    public NewsKitServer(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * A news item published at that time (to the second): its title, the title its notification
     * gives and its HTML body. Answers its id.
     */
    public synchronized long addNews(String title, String pushTitle, String html, long publishTime) {
        News item = new News();
        item.title = title;
        item.pushTitle = pushTitle;
        item.html = html;
        item.publishTime = publishTime / 1000 * 1000;
        news.put(nextId, item);
        return nextId++;
    }

    /** The ids of the news that a device has read. */
    public synchronized Set<Long> getReadNews() {
        return new LinkedHashSet<>(read);
    }

    /** The push tokens that the devices have sent, oldest first. */
    public synchronized List<String> getPushTokens() {
        return new ArrayList<>(pushTokens);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            String path = request.getRequestUrl().encodedPath();
            if (path.equals("/icons/news.png")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(icon()));
            }
            if (path.equals("/api/1.0/accounts/login/") && "POST".equals(request.getMethod())) {
                Map<String, String> form = form(request);
                if (!apiKey.equals(form.get("api_key")) || form.get("device_id") == null) {
                    return new MockResponse().setResponseCode(401).setBody("{\"detail\": \"unknown API key\"}");
                }
                String key = UUID.randomUUID().toString();
                tokens.put(key, form.get("device_id"));
                return json(new JSONObject().put("token_key", key).put("token_secret", UUID.randomUUID().toString())
                        .put("identifier", form.get("device_id")));
            }
            String authorization = String.valueOf(request.getHeader("Authorization"));
            Matcher token = TOKEN.matcher(authorization);
            String device = token.find() ? tokens.get(URLDecoder.decode(token.group(1), "UTF-8")) : null;
            if (!authorization.contains("oauth_consumer_key=\"" + apiKey + "\"")) {
                return new MockResponse().setResponseCode(401);
            }
            if (device == null) {
                return new MockResponse().setResponseCode(401);
            }
            if (path.equals("/api/1.0/accounts/ping/")) {
                return new MockResponse().setResponseCode(200);
            }
            String base = request.getRequestUrl().resolve("/").toString();
            if (path.equals("/api/1.0/news/mine/")) {
                String after = request.getRequestUrl().queryParameter("after");
                long from = after == null ? Long.MIN_VALUE : utc(after);
                JSONArray resources = new JSONArray();
                for (Map.Entry<Long, News> item : news.entrySet()) {
                    if (item.getValue().publishTime > from) {
                        resources.put(resource(item.getKey(), item.getValue(), base));
                    }
                }
                return rest3(resources);
            }
            Matcher one = NEWS.matcher(path);
            if (one.matches() && news.containsKey(Long.valueOf(one.group(1)))) {
                long id = Long.parseLong(one.group(1));
                return rest3(new JSONArray().put(resource(id, news.get(id), base)));
            }
            Matcher read = READ.matcher(path);
            if (read.matches() && "POST".equals(request.getMethod()) && news.containsKey(Long.valueOf(read.group(1)))) {
                this.read.add(Long.valueOf(read.group(1)));
                return json(new JSONObject());
            }
            if (path.equals("/api/1.0/news/push-token/") && "POST".equals(request.getMethod())) {
                String pushToken = form(request).get("token");
                if (pushToken == null) {
                    return new MockResponse().setResponseCode(400);
                }
                pushTokens.remove(pushToken);
                pushTokens.add(pushToken);
                return json(new JSONObject());
            }
            if (path.equals("/api/1.0/news/profile/") && "POST".equals(request.getMethod())) {
                profiles.put(device, form(request));
                return json(new JSONObject());
            }
            return new MockResponse().setResponseCode(404).setBody("{\"detail\": \"not found\"}");
        } catch (ParseException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static JSONObject resource(long id, News item, String base) throws JSONException {
        JSONObject fields = new JSONObject()
                .put("title", item.title)
                .put("push_title", item.pushTitle)
                .put("icon_url", base + "icons/news.png")
                .put("content_html", item.html)
                .put("publish_time", time(item.publishTime));
        return resource("newskit.news", id, fields);
    }

    /** A time as the app writes it: UTC, e.g. 2024-05-01T08:00:00.000+0000. */
    private static long utc(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(time).getTime();
    }

    /** The icon of every news item: a placeholder, a solid blue-grey square. */
    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x546E7A));
        g.fillRect(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
