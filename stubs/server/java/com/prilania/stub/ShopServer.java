// Stand-in for the shop's web service, used by the tests and the start command. The real service
// cannot be had, so this small HTTP server on 127.0.0.1 answers every web service the app calls:
// a form-encoded POST to any path whose WebService field names the operation, answered with the
// JSON keys the app's parsers read (place_order answers an HTML page). GET /image/... answers one
// placeholder PNG for every cover and banner. State is kept in memory, per instance.
package com.prilania.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final ShopStore store;
    private final byte[] placeholder;

    private ShopServer(int port) throws IOException, JSONException {
        placeholder = resource("/placeholder.png");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new ShopStore(new Catalog(new String(resource("/catalog.json"), StandardCharsets.UTF_8), url()));
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("catalog.json", e);
        }
    }

    /** "http://127.0.0.1:PORT/", the address the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && exchange.getRequestURI().getPath().startsWith("/image/")) {
                send(exchange, 200, "image/png", placeholder);
            } else if (method.equals("POST")) {
                Map<String, String> fields = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String webService = ShopStore.field(fields, "WebService");
                String answer;
                synchronized (store) {
                    answer = dispatch(webService, fields);
                }
                send(exchange, 200, webService.equals("place_order") ? "text/html; charset=utf-8"
                        : "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String dispatch(String webService, Map<String, String> f) throws JSONException {
        switch (webService) {
            case "login":
                return store.login(f).toString();
            case "registration":
                return store.registration(f).toString();
            case "social_registration":
                return store.socialRegistration(f).toString();
            case "home_page_display":
                return store.homePage().toString();
            case "menu":
                return store.menu().toString();
            case "search_display":
                return store.search(f).toString();
            case "book_display":
                return store.bookDisplay(f).toString();
            case "book_review":
                return store.bookReview(f).toString();
            case "seller_review":
                return store.sellerReview(f).toString();
            case "add_to_cart":
                return store.addToCart(f).toString();
            case "shopping_cart":
                return store.shoppingCart(f).toString();
            case "update_shopping_cart":
                return store.updateShoppingCart(f).toString();
            case "add_wishlist":
                return store.addWishList(f).toString();
            case "wish_list_details":
                return store.wishListDetails(f).toString();
            case "manage_address_book":
                return store.manageAddressBook(f).toString();
            case "add_address":
                return store.addAddress(f).toString();
            case "add_shipping_and_payment_mode":
                return store.shippingAndPaymentMode(f).toString();
            case "order_list":
                return store.orderList(f).toString();
            case "place_order":
                return store.placeOrder(f);
            default:
                return ShopStore.error("99", "Unknown web service: " + webService).toString();
        }
    }

    /**
     * The app sends most values with FormBody.addEncoded, that is not encoded by the client, so a
     * value may hold a raw '@', space or '%': a value that does not decode is kept as it came.
     */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(decode(name), decode(value));
        }
        return fields;
    }

    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
