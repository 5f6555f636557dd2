/*
 * Stand-in for the listings web service (the PHP scripts under http://listings.example/webservice/),
 * which can't be had here. A JDK HttpServer on 127.0.0.1 port 80 answers the calls the app makes,
 * computing each answer from the request and the data in listings.json beside this file.
 * stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points listings.example at this machine.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

public class WebService {

	static final String BASE = "http://listings.example/webservice/";
	static final String DB_NAME = "classifiedsdb_1";
	static final String NONE = "No Records Found";

	private static Map<String, List<Map<String, Object>>> data;

	/** Starts the server once per JVM; later calls do nothing. */
	@SuppressWarnings("unchecked")
	public static synchronized void start() throws IOException {
		if (System.getProperty("webservice.started") != null)
			return;
		data = new ObjectMapper().readValue(new File("stubs/webservice/listings.json"), Map.class);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/webservice/", WebService::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("webservice.started", "true");
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String script = ex.getRequestURI().getPath().substring("/webservice/".length());
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod()))
				q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
			if (script.startsWith("images/")) {
				send(ex, "image/png", png(script));
				return;
			}
			Object answer = DB_NAME.equals(q.get("dbname")) ? answer(script, q) : null;
			if (answer == null) {
				send(ex, "text/plain", new byte[0], 404);
				return;
			}
			boolean empty = answer instanceof List && ((List<?>) answer).isEmpty();
			byte[] body = empty ? NONE.getBytes(StandardCharsets.UTF_8)
					: new ObjectMapper().writeValueAsBytes(answer);
			send(ex, empty ? "text/plain" : "application/json", body);
		} catch (Exception e) {
			send(ex, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), 500);
		}
	}

	private static Object answer(String script, Map<String, String> q) {
		switch (script) {
		case "srvc_Area.php":
			List<Map<String, Object>> areas = new ArrayList<>();
			for (Map<String, Object> c : data.get("categories")) {
				Map<String, Object> row = new LinkedHashMap<>(c);
				row.put("display", "1");
				row.put("flgupdate", "0");
				row.put("update_date", "2026-11-01");
				areas.add(row);
			}
			return areas;
		case "srvc_CategoryNews.php":
			return data.get("newspapers");
		case "srvc_CategoryProperty.php":
			return data.get("types");
		case "srvc_ManageProperty.php":
		case "srvc_FeaturedProduct.php":
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> p : data.get("properties"))
				if (matches(p, q))
					found.add(listing(p));
			return found;
		case "srvc_Propartydetail.php":
			List<Map<String, Object>> detail = new ArrayList<>();
			for (Map<String, Object> p : data.get("properties"))
				if (p.get("property_id").equals(q.get("pid")))
					detail.add(detail(p));
			return detail;
		default:
			return null;
		}
	}

	/** "-1", empty or missing form values match any property. */
	private static boolean matches(Map<String, Object> p, Map<String, String> q) {
		String area = (String) p.get("area");
		String city = parent(area);
		String[][] filters = { { "area", area }, { "city", city }, { "state", parent(city) },
				{ "Property_type", (String) p.get("type") }, { "newstype", (String) p.get("news") },
				{ "property_commerce_type", (String) p.get("commerce") },
				{ "property_featured", (String) p.get("featured") } };
		for (String[] f : filters) {
			String want = q.get(f[0]);
			if (want != null && !want.isEmpty() && !want.equals("-1") && !want.equals(f[1]))
				return false;
		}
		return true;
	}

	private static String parent(String id) {
		for (Map<String, Object> c : data.get("categories"))
			if (c.get("id").equals(id))
				return (String) c.get("parent");
		return null;
	}

	private static String filename(Map<String, Object> p) {
		return "property_" + p.get("property_id") + ".png";
	}

	private static Map<String, Object> listing(Map<String, Object> p) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (String key : new String[] { "property_id", "property_date", "property_title", "property_price",
				"property_agent" })
			row.put(key, p.get(key));
		row.put("property_filename", filename(p));
		row.put("property_photo_fullpath", BASE + "images/" + filename(p));
		row.put("property_featured", p.get("featured"));
		return row;
	}

	private static Map<String, Object> detail(Map<String, Object> p) {
		Map<String, Object> row = listing(p);
		String[][] keys = { { "property_address", "address" }, { "property_bed", "bed" },
				{ "property_bathroom", "bathroom" }, { "property_age", "age" },
				{ "property_furnished", "furnished" }, { "property_area", "size" },
				{ "property_area_unit", "unit" }, { "property_desc", "desc" },
				{ "property_d_hospital", "hospital" }, { "property_d_school", "school" },
				{ "property_d_rstation", "rstation" }, { "property_d_market", "market" },
				{ "property_userid", "property_agent" } };
		for (String[] k : keys)
			row.put(k[0], p.get(k[1]));
		row.put("property_photo", row.get("property_photo_fullpath"));
		List<Map<String, String>> gallery = new ArrayList<>();
		for (int i = 1; i <= (Integer) p.get("photos"); i++)
			gallery.add(Map.of("path", BASE + "images/gallery_" + p.get("property_id") + "_" + i + ".png"));
		row.put("property_photo_gallery", gallery);
		return row;
	}

	/** A small plain PNG whose colour follows from its name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				img.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new HashMap<>();
		if (form == null || form.isEmpty())
			return values;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(key, StandardCharsets.ISO_8859_1),
					URLDecoder.decode(value, StandardCharsets.ISO_8859_1));
		}
		return values;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		send(ex, type, body, 200);
	}

	private static void send(HttpExchange ex, String type, byte[] body, int status) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
