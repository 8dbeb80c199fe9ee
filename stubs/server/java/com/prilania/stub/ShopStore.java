// Stand-in for the shop's web service, used by the tests and the start command: the shop's state
// kept in memory (accounts and tokens, carts, stock, wish lists, addresses, orders) and the answer
// of each web service, computed from the request, that state and the catalogue.
package com.prilania.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopStore {

    static final String EMPTY_CART = "57";

    static class Account {
        String id, email, password, name;
        final List<JSONObject> wishList = new ArrayList<>();
        final List<JSONObject> addresses = new ArrayList<>();
        final List<JSONObject> orders = new ArrayList<>();
    }

    final Catalog catalog;
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> bySocialId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    /** cart id -> seller book id -> quantity, in the order the books were added */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId, lastCartId, lastWishId, lastAddressId, lastOrderId;

    ShopStore(Catalog catalog) {
        this.catalog = catalog;
        for (JSONObject book : catalog.books.values()) {
            stock.put(book.optString("seller_book_id"), Catalog.number(book, "quantity"));
        }
    }

    static String field(Map<String, String> f, String name) {
        return f.getOrDefault(name, "");
    }

    static JSONObject error(String code, String text) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("text", text));
    }

    static JSONObject ok() throws JSONException {
        return error("0", "");
    }

    private Account user(Map<String, String> f) {
        return byToken.get(field(f, "Token"));
    }

    // ---- accounts ----

    private JSONObject signedIn(Account account) throws JSONException {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        byToken.put(token.toString(), account);
        return ok().put("user", new JSONObject().put("id", account.id).put("name", account.name)
                .put("token", token.toString()));
    }

    private Account newAccount(String email, String password, String name) {
        Account account = new Account();
        account.id = "" + ++lastUserId;
        account.email = email;
        account.password = password;
        account.name = name;
        if (!email.isEmpty()) {
            byEmail.put(email.toLowerCase(Locale.ROOT), account);
        }
        return account;
    }

    /** login: the answer also carries the home page, which the app stores as its dashboard data. */
    JSONObject login(Map<String, String> f) throws JSONException {
        String email = field(f, "EmailAddress").trim();
        String password = field(f, "Password");
        Account account = byEmail.get(email.toLowerCase(Locale.ROOT));
        JSONObject answer;
        if (email.isEmpty() || password.isEmpty()) {
            answer = error("11", "Please enter your e-mail address and password.");
        } else if (account == null || account.password == null || !account.password.equals(password)) {
            answer = error("10", "The e-mail address or password is incorrect.");
        } else {
            answer = signedIn(account);
        }
        catalog.putHomePage(answer);
        return answer;
    }

    JSONObject registration(Map<String, String> f) throws JSONException {
        String email = field(f, "EmailAddress").trim();
        String password = field(f, "Password");
        String name = (field(f, "FirstName").trim() + " " + field(f, "LastName").trim()).trim();
        if (email.isEmpty() || password.isEmpty()) {
            return error("11", "Please enter your e-mail address and password.");
        }
        if (byEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            return error("12", "This e-mail address is already registered.");
        }
        return signedIn(newAccount(email, password, name.isEmpty() ? email : name));
    }

    /** Finds the account of the social id, else of the e-mail address, else creates it. */
    JSONObject socialRegistration(Map<String, String> f) throws JSONException {
        String email = field(f, "EmailAddress").trim();
        String socialUserId = field(f, "SocialUserId").trim();
        String socialKey = field(f, "SocialTypeId").trim() + ":" + socialUserId;
        JSONObject answer;
        if (email.isEmpty() && socialUserId.isEmpty()) {
            answer = error("13", "Please sign in with an account that has an e-mail address.");
        } else {
            Account account = socialUserId.isEmpty() ? null : bySocialId.get(socialKey);
            if (account == null) {
                account = byEmail.get(email.toLowerCase(Locale.ROOT));
            }
            if (account == null) {
                String name = field(f, "ContactName").trim();
                account = newAccount(email, null, name.isEmpty() ? email : name);
            }
            if (!socialUserId.isEmpty()) {
                bySocialId.put(socialKey, account);
            }
            answer = signedIn(account);
        }
        catalog.putHomePage(answer);
        return answer;
    }

    // ---- catalogue ----

    JSONObject homePage() throws JSONException {
        JSONObject answer = ok();
        catalog.putHomePage(answer);
        return answer;
    }

    JSONObject menu() throws JSONException {
        return ok().put("menu", catalog.menu());
    }

    JSONObject search(Map<String, String> f) throws JSONException {
        JSONObject answer = ok();
        catalog.search(f, answer);
        return answer;
    }

    JSONObject bookDisplay(Map<String, String> f) throws JSONException {
        JSONObject book = catalog.book(field(f, "SellerBookId"));
        if (book == null) {
            return error("30", "This book is not available.");
        }
        if (field(f, "IsBookSpecification").equals("1")) {
            return ok().put("book_specification", catalog.specification(book));
        }
        return ok().put("book", catalog.bookDetail(book, stock.get(book.getString("seller_book_id"))));
    }

    JSONObject bookReview(Map<String, String> f) throws JSONException {
        JSONObject book = catalog.book(field(f, "SellerBookId"));
        if (book == null) {
            return error("30", "This book is not available.");
        }
        return ok().put("book_review", catalog.bookReview(book));
    }

    JSONObject sellerReview(Map<String, String> f) throws JSONException {
        JSONObject seller = catalog.seller(field(f, "SellerId"));
        if (seller == null) {
            return error("31", "This seller was not found.");
        }
        return ok().put("seller_review", catalog.sellerReview(seller));
    }

    // ---- cart ----

    private JSONObject outOfStock(JSONObject book) throws JSONException {
        return error("32", "Only " + stock.get(book.getString("seller_book_id")) + " copies of "
                + book.getString("title") + " are in stock.");
    }

    /** CartId "0" (or a cart this server does not know) opens a new cart. */
    JSONObject addToCart(Map<String, String> f) throws JSONException {
        JSONObject book = catalog.book(field(f, "SellerBookId"));
        if (book == null) {
            return error("30", "This book is not available.");
        }
        String cartId = field(f, "CartId");
        Map<String, Integer> cart = carts.get(cartId);
        String sellerBookId = book.getString("seller_book_id");
        int quantity = (cart == null ? 0 : cart.getOrDefault(sellerBookId, 0)) + 1;
        if (quantity > stock.get(sellerBookId)) {
            return outOfStock(book);
        }
        if (cart == null) {
            cartId = "" + ++lastCartId;
            cart = new LinkedHashMap<>();
            carts.put(cartId, cart);
        }
        cart.put(sellerBookId, quantity);
        return ok().put("cart_info", new JSONObject().put("cart_id", cartId));
    }

    private JSONObject cartInfo(String cartId, Map<String, Integer> cart) throws JSONException {
        int total = 0;
        int count = 0;
        JSONArray lines = new JSONArray();
        for (Map.Entry<String, Integer> line : cart.entrySet()) {
            JSONObject book = catalog.book(line.getKey());
            int lineTotal = Catalog.number(book, "sale_price") * line.getValue();
            total += lineTotal;
            count += line.getValue();
            lines.put(new JSONObject()
                    .put("book_image", catalog.image(book, "cover"))
                    .put("book_price", book.getString("price"))
                    .put("book_title", book.getString("title"))
                    .put("cart_quantity", "" + line.getValue())
                    .put("discount_percent", book.getString("discount"))
                    .put("mobile_discount", "0")
                    .put("sale_price", book.getString("sale_price"))
                    .put("seller_book_id", line.getKey())
                    .put("total_price", "" + lineTotal)
                    .put("used_book_id", "0")
                    .put("seller_name", catalog.seller(book.getString("seller_id")).getString("seller_name")));
        }
        return new JSONObject()
                .put("cart_sub_total", "" + total)
                .put("cash_point_discount", "0")
                .put("coupon_discount", "0")
                .put("grand_total", "" + total)
                .put("promotional_discount", "0")
                .put("store_credits_discount", "0")
                .put("cart_id", cartId)
                .put("cart_count", "" + count)
                .put("book_info", lines);
    }

    private Map<String, Integer> filledCart(Map<String, String> f) {
        Map<String, Integer> cart = carts.get(field(f, "CartId"));
        return cart == null || cart.isEmpty() ? null : cart;
    }

    private static JSONObject emptyCart() throws JSONException {
        return error(EMPTY_CART, "Your shopping cart is empty.");
    }

    JSONObject shoppingCart(Map<String, String> f) throws JSONException {
        Map<String, Integer> cart = filledCart(f);
        if (cart == null) {
            return emptyCart();
        }
        return ok().put("cart_info", cartInfo(field(f, "CartId"), cart));
    }

    /** ActionType 1 sets the Quantity of the line, 2 removes the line. */
    JSONObject updateShoppingCart(Map<String, String> f) throws JSONException {
        Map<String, Integer> cart = filledCart(f);
        if (cart == null) {
            return emptyCart();
        }
        String sellerBookId = field(f, "SellerBookId");
        if (!cart.containsKey(sellerBookId)) {
            return error("33", "This book is not in your cart.");
        }
        String action = field(f, "ActionType");
        if (action.equals("2")) {
            cart.remove(sellerBookId);
        } else if (action.equals("1")) {
            int quantity = Catalog.number(field(f, "Quantity"));
            if (quantity < 1) {
                return error("34", "Please enter a quantity of at least 1.");
            }
            if (quantity > stock.get(sellerBookId)) {
                return outOfStock(catalog.book(sellerBookId));
            }
            cart.put(sellerBookId, quantity);
        } else {
            return error("35", "Unknown cart action.");
        }
        return ok();
    }

    // ---- wish list ----

    private JSONObject wishList(Account account) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject entry : account.wishList) {
            JSONObject book = catalog.book(entry.getString("seller_book_id"));
            list.put(new JSONObject()
                    .put("wish_list_book_id", entry.getString("wish_list_book_id"))
                    .put("seller_book_id", entry.getString("seller_book_id"))
                    .put("book_title", book.getString("title"))
                    .put("book_image", catalog.image(book, "cover"))
                    .put("rating", book.getString("rating"))
                    .put("review_count", "" + book.getJSONArray("reviews").length())
                    .put("book_price", book.getString("price"))
                    .put("discount_percent", book.getString("discount"))
                    .put("sale_price", book.getString("sale_price"))
                    .put("author", Catalog.authorNames(book)));
        }
        return ok().put("wish_list", list);
    }

    /** Answers the whole list, which the app stores as its wish list. */
    JSONObject addWishList(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("20", "Please log in to use your wish list.");
        }
        JSONObject book = catalog.book(field(f, "SellerBookId"));
        if (book == null) {
            return error("30", "This book is not available.");
        }
        boolean listed = false;
        for (JSONObject entry : account.wishList) {
            listed |= entry.getString("seller_book_id").equals(book.getString("seller_book_id"));
        }
        if (!listed) {
            account.wishList.add(new JSONObject().put("wish_list_book_id", "" + ++lastWishId)
                    .put("seller_book_id", book.getString("seller_book_id")));
        }
        return wishList(account);
    }

    /** DeleteBookId, when given, removes that entry first. */
    JSONObject wishListDetails(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("20", "Please log in to see your wish list.");
        }
        String deleteId = field(f, "DeleteBookId");
        account.wishList.removeIf(entry -> entry.optString("wish_list_book_id").equals(deleteId));
        return wishList(account);
    }

    // ---- addresses ----

    private JSONObject address(Account account, String addressId) throws JSONException {
        for (JSONObject address : account.addresses) {
            if (address.getString("user_address_id").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /** StateId "" answers the states and the user's addresses, a state id its cities; DeleteId deletes. */
    JSONObject manageAddressBook(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("21", "Please log in to manage your addresses.");
        }
        JSONObject deleted = address(account, field(f, "DeleteId"));
        if (deleted != null) {
            account.addresses.remove(deleted);
        }
        String stateId = field(f, "StateId");
        if (stateId.isEmpty()) {
            JSONArray states = new JSONArray();
            JSONArray stateData = catalog.data.getJSONArray("states");
            for (int i = 0; i < stateData.length(); i++) {
                states.put(new JSONObject().put("state_id", stateData.getJSONObject(i).getString("state_id"))
                        .put("state_name", stateData.getJSONObject(i).getString("state_name")));
            }
            return ok().put("state_list", states).put("address_list", new JSONArray(account.addresses));
        }
        JSONObject state = catalog.entry("states", "state_id", stateId);
        if (state == null) {
            return error("41", "Please select a state.");
        }
        return ok().put("city_list", state.getJSONArray("cities"));
    }

    /** AddressBookId 0 adds an address, another id edits that address. */
    JSONObject addAddress(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("21", "Please log in to manage your addresses.");
        }
        String addressId = field(f, "AddressBookId");
        JSONObject address = null;
        if (!addressId.equals("0") && !addressId.isEmpty()) {
            address = address(account, addressId);
            if (address == null) {
                return error("40", "This address was not found.");
            }
        }
        JSONObject state = catalog.entry("states", "state_id", field(f, "StateId"));
        JSONObject city = null;
        JSONArray cities = state == null ? new JSONArray() : state.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("city_id").equals(field(f, "CityId"))) {
                city = cities.getJSONObject(i);
            }
        }
        if (city == null) {
            return error("41", "Please select a state and a city.");
        }
        if (address == null) {
            address = new JSONObject().put("user_address_id", "" + ++lastAddressId);
            account.addresses.add(address);
        }
        JSONObject country = catalog.data.getJSONObject("country");
        address.put("user_name", field(f, "UserName").trim())
                .put("address1", field(f, "Address1").trim())
                .put("address2", "")
                .put("city", city.getString("city_name"))
                .put("state", state.getString("state_name"))
                .put("country", field(f, "CountryId").equals(country.getString("country_id"))
                        ? country.getString("country_name") : field(f, "CountryId"))
                .put("zip_code", field(f, "PinCode").trim())
                .put("mobile", field(f, "Mobile").trim());
        return ok().put("user_address", new JSONArray(account.addresses));
    }

    // ---- checkout and orders ----

    /** The checkout summary: the cart's totals and lines, shipping types, payment modes and the address. */
    JSONObject shippingAndPaymentMode(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("22", "Please log in to check out.");
        }
        Map<String, Integer> cart = filledCart(f);
        if (cart == null) {
            return emptyCart();
        }
        JSONObject address = address(account, field(f, "UserAddressId"));
        if (address == null) {
            return error("40", "Please choose a delivery address.");
        }
        return ok().put("cart_info", cartInfo(field(f, "CartId"), cart)
                .put("shipping_type", catalog.data.getJSONArray("shipping_types"))
                .put("payment_mode", catalog.data.getJSONArray("payment_modes"))
                .put("user_address_info", address));
    }

    JSONObject orderList(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return error("23", "Please log in to see your orders.");
        }
        int page = Math.max(1, Catalog.number(field(f, "Page")));
        int total = account.orders.size();
        int totalPages = (total + Catalog.PAGE_SIZE - 1) / Catalog.PAGE_SIZE;
        JSONArray orders = new JSONArray();
        // newest first
        for (int i = total - 1 - (page - 1) * Catalog.PAGE_SIZE; i >= 0 && i >= total - page * Catalog.PAGE_SIZE; i--) {
            orders.put(new JSONObject(account.orders.get(i).toString())
                    .put("current_page", "" + page).put("total_pages", "" + totalPages));
        }
        return ok().put("order_info", orders);
    }

    /** Turns the cart into an order with a tracking code and empties the cart; answers an HTML page. */
    String placeOrder(Map<String, String> f) throws JSONException {
        Account account = user(f);
        if (account == null) {
            return page("Order not placed", "<p>Please log in to place your order.</p>");
        }
        Map<String, Integer> cart = filledCart(f);
        if (cart == null) {
            return page("Order not placed", "<p>Your shopping cart is empty.</p>");
        }
        JSONObject address = address(account, field(f, "UserAddressId"));
        JSONObject shipping = catalog.entry("shipping_types", "shipping_type_id", field(f, "ShippingTypeId"));
        JSONObject payment = catalog.entry("payment_modes", "payment_mode_id", field(f, "PaymentModeId"));
        if (address == null || shipping == null || payment == null) {
            return page("Order not placed", "<p>Please choose "
                    + (address == null ? "a delivery address" : shipping == null ? "a shipping type" : "a payment mode")
                    + ".</p>");
        }
        for (Map.Entry<String, Integer> line : cart.entrySet()) {
            if (line.getValue() > stock.get(line.getKey())) {
                return page("Order not placed", "<p>" + escape(outOfStock(catalog.book(line.getKey()))
                        .getJSONObject("error").getString("text")) + "</p>");
            }
        }

        int orderNo = 10000 + ++lastOrderId;
        String orderNumber = "PR" + orderNo;
        String trackingCode = "PT" + orderNo + "IN";
        int amount = 0;
        JSONArray products = new JSONArray();
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, Integer> line : cart.entrySet()) {
            JSONObject book = catalog.book(line.getKey());
            amount += Catalog.number(book, "sale_price") * line.getValue();
            stock.put(line.getKey(), stock.get(line.getKey()) - line.getValue());
            products.put(new JSONObject()
                    .put("book_image", catalog.image(book, "cover"))
                    .put("book_title", book.getString("title"))
                    .put("is_cancelled", "0")
                    .put("is_confirmed", "1")
                    .put("is_delivered", "0")
                    .put("is_packed", "0")
                    .put("is_shipped", "0")
                    .put("seller_book_id", line.getKey())
                    .put("tracking_code", trackingCode));
            items.append("<li>").append(escape(book.getString("title"))).append(" &times; ")
                    .append(line.getValue()).append("</li>");
        }
        account.orders.add(new JSONObject()
                .put("order_id", "" + lastOrderId)
                .put("order_number", orderNumber)
                .put("order_date", LocalDate.now().toString())
                .put("order_amount", "" + amount)
                .put("is_payment_pending", "0")
                .put("product_details", products));
        cart.clear();

        return page("Order " + orderNumber + " placed",
                "<p>Thank you, " + escape(account.name) + ". Your order " + orderNumber + " is placed.</p>"
                        + "<p>Tracking code: <b>" + trackingCode + "</b></p>"
                        + "<ul>" + items + "</ul>"
                        + "<p>Amount: &#8377; " + amount + " (" + escape(payment.getString("payment_mode_name")) + ")</p>"
                        + "<p>" + escape(shipping.getString("shipping_type_name")) + " to "
                        + escape(address.getString("user_name")) + ", " + escape(address.getString("address1")) + ", "
                        + escape(address.getString("city")) + " " + escape(address.getString("zip_code")) + "</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n"
                + "<body><h1>" + escape(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
