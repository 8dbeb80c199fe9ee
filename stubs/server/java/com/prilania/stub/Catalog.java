// Stand-in for the shop's web service, used by the tests and the start command: the catalogue it
// serves (books, categories, facets, sellers, banners, states, shipping types, payment modes), read
// from catalog.json, with the search and the book answers computed from it.
package com.prilania.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Catalog {

    static final int PAGE_SIZE = 10;

    final JSONObject data;
    final String base;
    final Map<String, JSONObject> books = new LinkedHashMap<>();

    Catalog(String json, String base) throws JSONException {
        this.data = new JSONObject(json);
        this.base = base;
        JSONArray list = data.getJSONArray("books");
        for (int i = 0; i < list.length(); i++) {
            books.put(list.getJSONObject(i).getString("seller_book_id"), list.getJSONObject(i));
        }
    }

    JSONObject book(String sellerBookId) {
        return books.get(sellerBookId);
    }

    String image(JSONObject entry, String key) throws JSONException {
        return base + entry.getString(key);
    }

    /** The entry of a catalogue list (formats, states, ...) whose idKey is id, or null. */
    JSONObject entry(String list, String idKey, String id) throws JSONException {
        JSONArray entries = data.getJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString(idKey).equals(id)) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }

    String name(String list, String id) throws JSONException {
        JSONObject entry = entry(list, "id", id);
        return entry == null ? "" : entry.getString("name");
    }

    JSONObject seller(String sellerId) throws JSONException {
        return entry("sellers", "seller_id", sellerId);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int number(JSONObject entry, String key) {
        return number(entry.optString(key));
    }

    static String authorNames(JSONObject book) throws JSONException {
        JSONArray authors = book.getJSONArray("authors");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < authors.length(); i++) {
            names.append(i == 0 ? "" : ", ").append(authors.getJSONObject(i).getString("author_name"));
        }
        return names.toString();
    }

    /** "4.5" lies in the band 4 - 5, "4.0" in 3 - 4; the band is named by its upper end. */
    static int ratingBand(JSONObject book) {
        return Math.max(1, (int) Math.ceil(Double.parseDouble(book.optString("rating", "0"))));
    }

    static String average(JSONArray reviews) throws JSONException {
        double sum = 0;
        for (int i = 0; i < reviews.length(); i++) {
            sum += number(reviews.getJSONObject(i), "rating");
        }
        return String.format(Locale.ROOT, "%.1f", reviews.length() == 0 ? 0 : sum / reviews.length());
    }

    static JSONObject userRating(JSONArray reviews) throws JSONException {
        int[] stars = new int[6];
        for (int i = 0; i < reviews.length(); i++) {
            stars[Math.min(5, Math.max(1, number(reviews.getJSONObject(i), "rating")))]++;
        }
        return new JSONObject().put("five_star", stars[5]).put("four_star", stars[4])
                .put("three_star", stars[3]).put("two_star", stars[2]).put("one_star", stars[1]);
    }

    // ---- home page and menu ----

    void putHomePage(JSONObject answer) throws JSONException {
        JSONArray banners = new JSONArray();
        JSONArray bannerData = data.getJSONArray("banners");
        for (int i = 0; i < bannerData.length(); i++) {
            JSONObject banner = bannerData.getJSONObject(i);
            banners.put(new JSONObject()
                    .put("banner_image", image(banner, "banner_image"))
                    .put("banner_title", banner.getString("banner_title"))
                    .put("category_id", banner.getString("category_id"))
                    .put("seller_book_id", banner.getString("seller_book_id")));
        }
        JSONArray categories = new JSONArray();
        JSONArray categoryData = data.getJSONArray("categories");
        for (int i = 0; i < categoryData.length(); i++) {
            String id = categoryData.getJSONObject(i).getString("id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject book : books.values()) {
                if (book.getString("category_id").equals(id)) {
                    found.add(book);
                }
            }
            found.sort(Comparator.comparingInt((JSONObject b) -> number(b, "popularity")).reversed());
            JSONArray bookInfo = new JSONArray();
            for (JSONObject book : found) {
                bookInfo.put(bookItem(book, false));
            }
            categories.put(new JSONObject().put("category_id", id)
                    .put("category_name", categoryData.getJSONObject(i).getString("name"))
                    .put("book_info", bookInfo));
        }
        answer.put("banner_info", banners).put("category_info", categories);
    }

    JSONObject menu() throws JSONException {
        JSONArray categories = new JSONArray();
        JSONArray categoryData = data.getJSONArray("categories");
        for (int i = 0; i < categoryData.length(); i++) {
            String id = categoryData.getJSONObject(i).getString("id");
            int count = 0;
            for (JSONObject book : books.values()) {
                if (book.getString("category_id").equals(id)) {
                    count++;
                }
            }
            categories.put(new JSONObject().put("category_id", id)
                    .put("category_name", categoryData.getJSONObject(i).getString("name"))
                    .put("number_of_books", "" + count));
        }
        return new JSONObject().put("category", categories);
    }

    // ---- books ----

    /** A book as the home page (withAuthor false) and the search list (true) show it. */
    JSONObject bookItem(JSONObject book, boolean withAuthor) throws JSONException {
        JSONObject item = new JSONObject();
        if (withAuthor) {
            item.put("author", book.getJSONArray("authors"));
        }
        return item.put("book_image", image(book, "cover"))
                .put("book_price", book.getString("price"))
                .put("book_title", book.getString("title"))
                .put("discount_percent", book.getString("discount"))
                .put("rating", book.getString("rating"))
                .put("review_count", "" + book.getJSONArray("reviews").length())
                .put("sale_price", book.getString("sale_price"))
                .put("seller_book_id", book.getString("seller_book_id"));
    }

    JSONObject bookDetail(JSONObject book, int stock) throws JSONException {
        JSONObject seller = seller(book.getString("seller_id"));
        JSONArray sellerReviews = seller.getJSONArray("reviews");
        return new JSONObject()
                .put("author", book.getJSONArray("authors"))
                .put("book_price", book.getString("price"))
                .put("book_id", book.getString("book_id"))
                .put("book_image", image(book, "cover"))
                .put("book_title", book.getString("title"))
                .put("discount_percent", book.getString("discount"))
                .put("large_description", book.getString("description"))
                .put("new_book", "1")
                .put("new_book_minimum_price", book.getString("sale_price"))
                .put("quantity", "" + stock)
                .put("rating", book.getString("rating"))
                .put("review_count", "" + book.getJSONArray("reviews").length())
                .put("sale_price", book.getString("sale_price"))
                .put("seller_book_id", book.getString("seller_book_id"))
                .put("seo_title", book.getString("title") + " by " + authorNames(book))
                .put("used_book", "0")
                .put("used_book_minimum_price", "0")
                .put("seller_info", new JSONObject()
                        .put("seller_id", seller.getString("seller_id"))
                        .put("seller_name", seller.getString("seller_name"))
                        .put("seller_rating", average(sellerReviews))
                        .put("seller_review", "" + sellerReviews.length())
                        .put("is_certified_seller", seller.getString("is_certified_seller")));
    }

    JSONObject specification(JSONObject book) throws JSONException {
        JSONObject specification = new JSONObject(book.getJSONObject("specification").toString());
        return specification.put("format", name("formats", book.getString("format_id")))
                .put("language", name("languages", book.getString("language_id")));
    }

    JSONObject bookReview(JSONObject book) throws JSONException {
        JSONArray reviews = book.getJSONArray("reviews");
        return new JSONObject()
                .put("book_title", book.getString("title"))
                .put("rating", book.getString("rating"))
                .put("review_count", "" + reviews.length())
                .put("book_price", book.getString("price"))
                .put("discount_percent", book.getString("discount"))
                .put("sale_price", book.getString("sale_price"))
                .put("author", book.getJSONArray("authors"))
                .put("user_rating", userRating(reviews))
                .put("user_review", reviews);
    }

    JSONObject sellerReview(JSONObject seller) throws JSONException {
        JSONArray reviews = seller.getJSONArray("reviews");
        return new JSONObject()
                .put("about_seller", seller.getString("about_seller"))
                .put("rating", average(reviews))
                .put("review_count", "" + reviews.length())
                .put("seller_name", seller.getString("seller_name"))
                .put("is_certified_seller", seller.getString("is_certified_seller"))
                .put("user_rating", userRating(reviews))
                .put("user_review", reviews);
    }

    // ---- search ----

    /** Fills a search_display answer: the page of matching books and the facets counted from them. */
    void search(Map<String, String> f, JSONObject answer) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject book : books.values()) {
            if (matches(book, f)) {
                found.add(book);
            }
        }
        String orderBy = f.getOrDefault("OrderBy", "");
        if (orderBy.equals("Popularity")) {
            found.sort(Comparator.comparingInt((JSONObject b) -> number(b, "popularity")).reversed());
        } else if (orderBy.equals("Price")) {
            Comparator<JSONObject> byPrice = Comparator.comparingInt(b -> number(b, "sale_price"));
            found.sort(f.getOrDefault("OrderDesc", "").equalsIgnoreCase("Desc") ? byPrice.reversed() : byPrice);
        } else if (orderBy.equals("Discount")) {
            found.sort(Comparator.comparingInt((JSONObject b) -> number(b, "discount")).reversed());
        }

        int page = Math.max(1, number(f.getOrDefault("Page", "")));
        int total = found.size();
        int from = Math.min(total, (page - 1) * PAGE_SIZE);
        int to = Math.min(total, from + PAGE_SIZE);
        JSONArray bookInfo = new JSONArray();
        for (JSONObject book : found.subList(from, to)) {
            bookInfo.put(bookItem(book, true));
        }
        answer.put("start_item", "" + (to > from ? from + 1 : 0))
                .put("end_item", "" + to)
                .put("total_count", "" + total)
                .put("current_page", "" + page)
                .put("total_pages", "" + (total + PAGE_SIZE - 1) / PAGE_SIZE);

        JSONObject facet = new JSONObject();
        facet.put("parent_category", new JSONArray().put(data.getJSONObject("parent_category")));
        facet.put("category", facet(found, "categories", "category_id", "category_id", "category_name"));
        facet.put("discount", ranges(found, "discount_ranges", "discount", "discount_from", "discount_to"));
        facet.put("offers", facet(found, "offers", "offer_id", "offer_id", "offer_name"));
        facet.put("price", ranges(found, "price_ranges", "sale_price", "price_from", "price_to"));
        JSONArray ratings = new JSONArray();
        for (int band = 5; band >= 1; band--) {
            int count = 0;
            for (JSONObject book : found) {
                if (ratingBand(book) == band) {
                    count++;
                }
            }
            if (count > 0) {
                ratings.put(new JSONObject().put("rating_from", "" + (band - 1)).put("rating_to", "" + band)
                        .put("number_of_books", "" + count));
            }
        }
        facet.put("rating", ratings);
        facet.put("format", facet(found, "formats", "format_id", "format_id", "format_name"));
        facet.put("language", facet(found, "languages", "language_id", "language_id", "language_name"));
        facet.put("specialization", facet(found, "specializations", "specialization_id", "specialization_id", "specialization_name"));
        facet.put("semester", facet(found, "semesters", "semester_id", "semester_id", "semester_name"));
        facet.put("university", facet(found, "universities", "university_id", "university_id", "university_name"));
        answer.put("facet", facet).put("book_info", bookInfo);
    }

    private boolean matches(JSONObject book, Map<String, String> f) throws JSONException {
        String query = f.getOrDefault("SearchQuery", "").trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            String text = (book.getString("title") + " " + authorNames(book)).toLowerCase(Locale.ROOT);
            for (String word : query.split("\\s+")) {
                if (!text.contains(word)) {
                    return false;
                }
            }
        }
        int category = number(f.getOrDefault("Category", ""));
        if (category != 0 && number(book, "category_id") != category
                && number(data.getJSONObject("parent_category"), "category_id") != category) {
            return false;
        }
        int author = number(f.getOrDefault("Author", ""));
        if (author != 0) {
            boolean written = false;
            JSONArray authors = book.getJSONArray("authors");
            for (int i = 0; i < authors.length(); i++) {
                written |= number(authors.getJSONObject(i), "author_id") == author;
            }
            if (!written) {
                return false;
            }
        }
        if (!same(book, "offer_id", f, "Offer") || !same(book, "language_id", f, "Language")
                || !same(book, "format_id", f, "Format") || !same(book, "university_id", f, "University")
                || !same(book, "semester_id", f, "Semester") || !same(book, "specialization_id", f, "Specialization")) {
            return false;
        }
        int ratingTo = number(f.getOrDefault("RatingTo", ""));
        if (ratingTo != 0 && ratingBand(book) != ratingTo) {
            return false;
        }
        return within(number(book, "sale_price"), f, "PriceFrom", "PriceTo")
                && within(number(book, "discount"), f, "DiscountFrom", "DiscountTo");
    }

    private static boolean same(JSONObject book, String key, Map<String, String> f, String field) {
        int wanted = number(f.getOrDefault(field, ""));
        return wanted == 0 || number(book, key) == wanted;
    }

    /** From and To both 0 mean no filter; To 0 alone means no upper end. */
    private static boolean within(int value, Map<String, String> f, String fromField, String toField) {
        int from = number(f.getOrDefault(fromField, ""));
        int to = number(f.getOrDefault(toField, ""));
        return value >= from && (to == 0 || value <= to);
    }

    private JSONArray facet(List<JSONObject> found, String list, String bookKey, String idKey, String nameKey)
            throws JSONException {
        JSONArray entries = data.getJSONArray(list);
        JSONArray facet = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            String id = entries.getJSONObject(i).getString("id");
            int count = 0;
            for (JSONObject book : found) {
                if (book.getString(bookKey).equals(id)) {
                    count++;
                }
            }
            if (count > 0) {
                facet.put(new JSONObject().put(idKey, id).put(nameKey, entries.getJSONObject(i).getString("name"))
                        .put("number_of_books", "" + count));
            }
        }
        return facet;
    }

    private JSONArray ranges(List<JSONObject> found, String list, String bookKey, String fromKey, String toKey)
            throws JSONException {
        JSONArray entries = data.getJSONArray(list);
        JSONArray facet = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            int from = number(entries.getJSONObject(i), "from");
            int to = number(entries.getJSONObject(i), "to");
            int count = 0;
            for (JSONObject book : found) {
                if (number(book, bookKey) >= from && number(book, bookKey) <= to) {
                    count++;
                }
            }
            if (count > 0) {
                facet.put(new JSONObject().put(fromKey, "" + from).put(toKey, "" + to)
                        .put("number_of_books", "" + count));
            }
        }
        return facet;
    }
}
