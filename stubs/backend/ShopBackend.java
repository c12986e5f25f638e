/*
 * Stand-in for the shop's backend server: the app's endpoints over state kept in-memory,
 * loopback only, for tests and the README's start command.
 */
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ShopBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<Map<String, Object>> products = new ArrayList<>(), categories = new ArrayList<>(),
            orders = new ArrayList<>(), cart = new ArrayList<>(), recent = new ArrayList<>();
    private static final List<String> STATUSES =
            List.of("cancelled", "pending", "accepted", "declined", "inprogress", "ready", "delivered", "karigar");
    private static final Set<Object> wishlist = new LinkedHashSet<>();
    private static Map<String, String> q; // current request's params (guarded by the class lock)
    private static int nextCart = 1;
    private static HttpServer server;

    static {
        Object[] p = {"Gold Ring", 1500, 2.5, "22K", "Silver Chain", 800, 10, "925",
                "Diamond Earrings", 4200, 3.75, "18K", "Gold Bangle", 3100, 12.25, "22K"};
        for (int i = 1; i <= 4; i++)
            products.add(map("p_id", "" + i, "pro_name", p[i * 4 - 4], "pp_total", f3(p[i * 4 - 3]),
                    "pro_weight", f3(p[i * 4 - 2]), "purity", p[i * 4 - 1]));
        String[] c = {"Rings", "Necklaces", "Earrings", "Gold Rings", "Diamond Rings"};
        for (int i = 1; i <= 5; i++)
            categories.add(map("cat_id", "" + i, "cat_name", c[i - 1], "cat_image", c[i - 1].toLowerCase()
                    .replace(' ', '_') + ".png", "parent", "" + i / 4, "level", "" + (i / 4 + 1)));
        LocalDate today = LocalDate.now();
        for (int i = 1; i <= 12; i++) {
            // 1, 6, 11 are due within 3 days; 2 is due later, but its karigar date is tomorrow
            LocalDate due = today.plusDays(i % 5 == 1 ? 2 : 10 + i);
            orders.add(0, map("co_id", "" + i, "pro_name", "Custom " + p[i % 4 * 4], "weight", f3(2 + i * 0.6),
                    "count", "" + (i % 3 + 1), "count_type", i % 2 == 0 ? "pair" : "pcs", "order_status", STATUSES.get(i % 8),
                    "ordered_at", String.format("%tF %<tT", today.minusDays(13 - i).atTime(9, i)), "due_date", "" + due,
                    "karigar_due_date", "" + (i == 2 ? today.plusDays(1) : due.minusDays(i % 2 + 1)),
                    "image", map("image", i + ".jpg")));
        }
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return; // served by another class loader's copy
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ShopBackend::handle);
        server.start();
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            q = parse(ex.getRequestURI().getRawQuery());
            q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            body = route(ex.getRequestURI().getPath().replaceFirst("^/customer-(app|products)/", ""));
        } catch (RuntimeException e) {
            code = e instanceof NoSuchElementException ? 404 : 400;
            body = map("message", e.getMessage());
        }
        byte[] out = GSON.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Object route(String path) {
        Map<String, Object> p, l;
        switch (path) {
        case "get_custom_orders": // orders is kept newest first
            String status = q.getOrDefault("status", "");
            if (!status.isEmpty() && !STATUSES.contains(status)) throw new IllegalArgumentException("unknown status " + status);
            int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            return map("data", orders.stream().filter(o -> status.isEmpty() || status.equals(o.get("order_status")))
                    .skip((page - 1) * 10L).limit(10).toList());
        case "add_custom_order":
            orders.add(0, p = map("co_id", "" + (orders.size() + 1), "pro_name", req("pro_name"),
                    "weight", q.getOrDefault("weight", "0.000"), "count", q.getOrDefault("count", "1"),
                    "count_type", q.getOrDefault("count_type", "pcs"), "order_status", "pending",
                    "ordered_at", String.format("%tF %<tT", LocalDateTime.now()), "due_date", q.get("due_date"),
                    "karigar_due_date", null, "image", null));
            return p;
        case "get_cart":
            double price = 0, weight = 0, count = 0;
            for (var c : cart) {
                int n = Integer.parseInt((String) c.get("cc_count"));
                var cp = (Map<?, ?>) c.get("product");
                price += n * Double.parseDouble((String) cp.get("pp_total"));
                weight += n * Double.parseDouble((String) cp.get("pro_weight"));
                count += n;
            }
            return map("total_price", f3(price), "total_weight", f3(weight), "total_count", "" + (int) count,
                    "data", cart);
        case "add_to_cart", "move_to_cart":
            p = find(products, "p_id", "p_id");
            cart.add(l = map("cc_id", "" + nextCart++, "cc_count", "" + Integer.parseInt(q.getOrDefault("count", "1")),
                    "cc_purity", q.getOrDefault("purity", (String) p.get("purity")),
                    "cc_comment", q.getOrDefault("comment", ""), "product", p));
            if (path.endsWith("move_to_cart")) wishlist.remove(p);
            return l;
        case "update_cart":
            l = find(cart, "cc_id", "cart_id");
            l.put("cc_count", "" + Integer.parseInt(req("count")));
            if (q.containsKey("comment")) l.put("cc_comment", q.get("comment"));
            return l;
        case "remove_cart", "move_to_wishlist":
            cart.remove(l = find(cart, "cc_id", "cart_id"));
            if (path.equals("remove_cart")) return l;
            wishlist.add(l.get("product"));
            return map("data", wishlist);
        case "add_to_wishlist":
            wishlist.add(find(products, "p_id", "p_id"));
            return map("data", wishlist);
        case "remove_from_wishlist":
            wishlist.remove(find(products, "p_id", "p_id"));
            return map("data", wishlist);
        case "get_wishlist":
            return map("data", wishlist);
        case "get_recent_view":
            return map("data", recent);
        case "get_product_details":
            p = find(products, "p_id", "p_id");
            recent.remove(p);
            recent.add(0, p);
            l = new LinkedHashMap<>(p); // a copy: seed state stays as is
            for (var c : cart) {
                if (c.get("product") != p) continue;
                var line = new LinkedHashMap<>(c);
                line.remove("product");
                l.put("cart", line);
                break;
            }
            return l;
        case "get_catalogues":
            return map("data", categories.stream().filter(c -> c.get("parent").equals(q.get("parent"))
                    && c.get("level").equals(q.get("level"))).toList());
        default:
            throw new NoSuchElementException("no such endpoint");
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> all, String key, String param) {
        String id = req(param);
        return all.stream().filter(m -> id.equals(m.get(key))).findFirst()
                .orElseThrow(() -> new NoSuchElementException("unknown " + param + " " + id));
    }

    private static String req(String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException(name + " is required");
        return v;
    }

    private static Map<String, String> parse(String s) {
        var m = new HashMap<String, String>();
        for (String kv : s == null ? new String[0] : s.split("&")) {
            String[] a = kv.split("=", 2);
            m.put(URLDecoder.decode(a[0], UTF_8), a.length > 1 ? URLDecoder.decode(a[1], UTF_8) : "");
        }
        return m;
    }

    private static String f3(Object d) { return String.format(Locale.US, "%.3f", Double.parseDouble("" + d)); }

    private static Map<String, Object> map(Object... kv) {
        var m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
