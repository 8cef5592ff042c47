/*
 * Stand-in for the app's server (URLs.BASE_URL, the "medical/..." paths of
 * retrofit/ApiEndpointInterface), which can't be had. A small HTTP server on the JDK's HttpServer
 * with Gson: it reads the multipart forms the app sends and answers with the JSON that the app's
 * models and raw-body readers read. The seed catalog is stubs/backend/catalog.json (system property
 * medicalhub.catalog); users, addresses, carts, orders, refills, uploads and messages live in
 * memory while it runs. Run: java backend.BackendServer [port] (default 8080; prints the base URL).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    public static final String MEDICAL_ID = "15";
    static final String[] LIST = {"medicine_id", "medicine_name", "medicine_price", "medicine_discount_price", "medicine_photo"};
    static final String[] DETAIL = {"medicine_id", "medicine_name", "medicine_price", "medicine_discount_price", "medicine_company",
            "medicine_composition", "medicine_package", "prescription_need", "medicine_photo"};
    static final String[] ADDR = {"name", "mobile", "street", "landmark", "city", "state", "pincode", "address_type"};
    static final String[] TRACK = {"order_status", "order_date", "order_time", "verified_datetime", "confirmed_datetime",
            "shipped_datetime", "delivered_datetime", "cancelled_datetime"};
    static final List<String> STAGES = List.of("Verified", "Confirmed", "Shipped", "Delivered");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** catalog.json as read. */
    public static class Catalog {
        public List<Map<String, String>> categories, medicines, products, offers;
        public Map<String, String> coupons;
        public List<String> top_selling, popular, seasonal;
        public String wallet_start, refill_discount;
    }

    public final Catalog catalog;
    /** Medicines and OTC products by medicine_id; medicine_type "g" (general medicine) or "c" (OTC product). */
    public final Map<String, Map<String, String>> items = new LinkedHashMap<>();
    /** user_id -> user_id, name, email, mobile, password, device_id, profile_image, wallet, logged_in. */
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** user_address_id -> user_address_id, user_id, name, mobile, street, landmark, city, state, pincode, address_type. */
    public final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
    /** user_id -> lines: tmp_cart_id, medicine_id, qty, medicine_type. */
    public final Map<String, List<Map<String, String>>> carts = new LinkedHashMap<>();
    /** order_id -> the TRACK keys, order_no, user_id, address_id, amounts (cart_total, coupon_code, discount,
     *  discount_price, wallet_price, pay_amount as sent; wallet_used, pay_total as charged), prescription_*. */
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    /** order_id -> lines: medicine_id, medicine_name, price, qty, total, medicine_type. */
    public final Map<String, List<Map<String, String>>> orderLines = new LinkedHashMap<>();
    /** order_id -> order_prescription_id, prescription_image (a name in uploads). */
    public final Map<String, List<Map<String, String>>> orderPrescriptions = new LinkedHashMap<>();
    /** refill_order_id -> the refill fields as sent, refill_no, user_id, address_id, refill_order_status
     *  (Enable/Disable), disabled_on, refill_order_cart_total, refill_order_discount, refill_order_pay_total. */
    public final Map<String, Map<String, String>> refills = new LinkedHashMap<>();
    /** refill_order_id -> lines: medicine_id, medicine_name, medicine_discount_price, medicine_photo, medicine_type, qty. */
    public final Map<String, List<Map<String, String>>> refillLines = new LinkedHashMap<>();
    /** refill_order_id -> names in uploads. */
    public final Map<String, List<String>> refillPrescriptions = new LinkedHashMap<>();
    /** Stored name of every uploaded file -> the kept file under uploadDir. */
    public final Map<String, Path> uploads = new LinkedHashMap<>();
    /** kind (pharmacist, feedback, support, medicine_request, forgot_password), date and the fields sent. */
    public final List<Map<String, String>> messages = new ArrayList<>();
    public final Path uploadDir;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private int seq = 1000;

    private BackendServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("medicalhub.catalog", "stubs/backend/catalog.json")))) {
            catalog = gson.fromJson(r, Catalog.class);
        }
        for (Map<String, String> m : catalog.medicines) {
            m.put("medicine_type", "g");
            m.putIfAbsent("category_id", "0");
            items.put(m.get("medicine_id"), m);
        }
        for (Map<String, String> m : catalog.products) {
            m.put("medicine_type", "c");
            items.put(m.get("medicine_id"), m);
        }
        uploadDir = Files.createTempDirectory("backend-uploads");
        uploadDir.toFile().deleteOnExit();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/ws/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/ws/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        new CountDownLatch(1).await();
    }

    /** Moves an order on as the pharmacy would: Verified, Confirmed, Shipped, Delivered (earlier stages get
     *  their time too), or Cancelled / Rejected. */
    public synchronized void setOrderStatus(String orderId, String status) {
        Map<String, String> o = orders.get(orderId);
        String t = now("yyyy-MM-dd hh:mm a");
        o.put("order_status", status);
        int i = STAGES.indexOf(status);
        for (int j = 0; j <= i; j++) o.merge(STAGES.get(j).toLowerCase() + "_datetime", t, (a, b) -> a.isEmpty() ? b : a);
        if (i < 0 && !status.equals("Pending")) o.put("cancelled_datetime", t);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object r;
        int code = 200;
        try {
            Map<String, String> f = new HashMap<>();
            List<Map.Entry<String, byte[]>> files = new ArrayList<>();
            readForm(ex, f, files);
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                r = path.startsWith("/ws/medical/") ? route(path.substring(12), f, files.isEmpty() ? null : files.get(0)) : null;
            }
            if (r == null) {
                code = 404;
                r = fail("Unknown endpoint " + path);
            }
        } catch (Exception e) {
            code = 500;
            r = fail("Server error: " + e);
        }
        byte[] out = gson.toJson(r).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private Object route(String ep, Map<String, String> f, Map.Entry<String, byte[]> file) throws IOException {
        if (f.containsKey("medical_id") && !MEDICAL_ID.equals(v(f, "medical_id")))
            return fail("Unknown medical store " + v(f, "medical_id") + ".");
        String uid = v(f, "user_id");
        Map<String, String> u = users.get(uid), o, r;
        switch (ep) {
            /* users */
            case "register_user": {
                String name = v(f, "name"), email = v(f, "email"), mobile = mobile(v(f, "mobile")), pw = v(f, "password");
                if (name.isEmpty()) return fail("Please enter your name.");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address.");
                if (mobile.length() != 10) return fail("Please enter a valid 10 digit mobile number.");
                if (pw.length() < 6) return fail("Password must be at least 6 characters.");
                if (find(users, "mobile", mobile) != null) return fail("This mobile number is already registered.");
                if (find(users, "email", email) != null) return fail("This email is already registered.");
                u = rec("user_id", id(), "name", name, "email", email, "mobile", mobile, "password", pw, "device_id", v(f, "device_id"),
                        "profile_image", "", "wallet", catalog.wallet_start, "logged_in", "yes");
                users.put(u.get("user_id"), u);
                return userInfo(u, "Registered successfully.");
            }
            case "user_login":
                u = find(users, "mobile", mobile(v(f, "mobile")));
                if (u == null) return fail("This mobile number is not registered.");
                if (!u.get("password").equals(v(f, "password"))) return fail("Wrong password.");
                u.put("device_id", v(f, "device_id"));
                u.put("logged_in", "yes");
                return userInfo(u, "Logged in successfully.");
            case "forgot_password": {
                String email = v(f, "email");
                if (email.isEmpty()) return fail("Please enter your email.");
                if (find(users, "email", email) == null) return fail("No account is registered with this email.");
                messages.add(rec("kind", "forgot_password", "email", email, "date", now("yyyy-MM-dd hh:mm a")));
                return ok("msg", "Password reset instructions have been sent to " + email + ".");
            }
        }
        // a user_id that is sent must be known; these endpoints need one
        if (u == null && (uid.length() > 0 || ep.matches("logout|user_wallet|get_user_cart_count|get_user_profile|edit_user_.*"
                + "|get_cart_details|tmp_user_cart_data|order_place.*|get_orders_list|user_address|refill_order")))
            return ep.equals("get_user_cart_count") ? fail("Unknown user.", "cart_count", "0") : fail("Unknown user, please login again.");
        switch (ep) {
            case "logout":
                u.put("logged_in", "no");
                return ok("msg", "Logged out successfully.");
            case "user_wallet":
                return ok("wallet", u.get("wallet"));
            case "get_user_cart_count":
                return ok("cart_count", "" + cart(uid).size());
            case "get_user_profile":
                return ok("profile_photo", u.get("profile_image"), "name", u.get("name"), "email", u.get("email"), "mobile", u.get("mobile"));
            case "edit_user_details": {
                String name = v(f, "name"), email = v(f, "email");
                if (name.isEmpty()) return fail("Please enter your name.");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address.");
                Map<String, String> other = find(users, "email", email);
                if (other != null && other != u) return fail("This email is already registered.");
                u.put("name", name);
                u.put("email", email);
                return userInfo(u, "Profile updated successfully.");
            }
            case "edit_user_profile":
                if (file == null) return fail("No image received.");
                u.put("profile_image", keep(file));
                return ok("msg", "Profile photo updated.", "image", u.get("profile_image"));

            /* addresses */
            case "user_address":
                for (String k : new String[]{"name", "mobile", "street", "city", "state", "pincode"})
                    if (v(f, k).isEmpty()) return fail("Please enter the " + k + ".");
                if (!v(f, "pincode").matches("\\d{6}")) return fail("Please enter a valid 6 digit pincode.");
                r = pick(f, ADDR);
                r.merge("address_type", "Home", (a, b) -> a.isEmpty() ? b : a);
                r.put("user_address_id", id());
                r.put("user_id", uid);
                addresses.put(r.get("user_address_id"), r);
                return ok("msg", "Address saved successfully.", "user_address_id", r.get("user_address_id"));
            case "get_shipping_address_list":
                return Map.of("user_address_list", addresses.values().stream().filter(a -> uid.equals(a.get("user_id"))).map(a -> {
                    Map<String, String> m = pick(a, ADDR);
                    m.put("user_address_id", a.get("user_address_id"));
                    return m;
                }).collect(Collectors.toList()));

            /* catalog */
            case "search_general_medicine": {
                String k = v(f, "keyword").toLowerCase();
                return ok("medicine_list", items.values().stream().filter(i -> !k.isEmpty() && i.get("medicine_name").toLowerCase().contains(k))
                        .map(i -> rec("medicine_id", i.get("medicine_id"), "medicine_name", i.get("medicine_name"),
                                "medicine_package", i.get("medicine_package"), "g", i.get("medicine_type"))).collect(Collectors.toList()));
            }
            case "get_general_medicine_details":
            case "get_product_details": {
                Map<String, String> i = items.get(v(f, "medicine_id"));
                boolean g = ep.contains("general");
                if (i == null) return fail(g ? "Medicine not found." : "Product not found.");
                return ok("msg", i.get("medicine_name"), g ? "medicine_details" : "product_details", List.of(pick(i, DETAIL)));
            }
            case "get_substitutes":
            case "get_category_substitutes": {
                String id = v(f, "medicine_id"), type = ep.contains("category") ? "c" : "g";
                String comp = v(f, "medicine_composition").isEmpty() && items.containsKey(id)
                        ? items.get(id).get("medicine_composition") : v(f, "medicine_composition");
                if (comp.isEmpty()) return fail("No composition given.");
                return ok("substitu_details", items.values().stream().filter(i -> type.equals(i.get("medicine_type"))
                        && !id.equals(i.get("medicine_id")) && comp.equalsIgnoreCase(i.get("medicine_composition").trim())).map(i -> {
                    Map<String, String> m = pick(i, DETAIL);
                    m.put("medical_id", MEDICAL_ID);
                    m.put("category_id", i.get("category_id"));
                    return m;
                }).collect(Collectors.toList()));
            }
            case "top_selling_product_list":
                return ok("top_selling_list", listed(catalog.top_selling));
            case "popular_product_list":
                return ok("popular_product_list", listed(catalog.popular));
            case "seasonal_product_list":
                return ok("seasonal_product_list", listed(catalog.seasonal));
            case "offers_list":
                return ok("offers_list", catalog.offers);
            case "get_category_list":
                return ok("category_list", catalog.categories);
            case "get_category_product_list": {
                String c = v(f, "category_id");
                if (catalog.categories.stream().noneMatch(x -> c.equals(x.get("category_id")))) return fail("Category not found.");
                return ok("category_product_list", items.values().stream().filter(i -> c.equals(i.get("category_id")))
                        .map(i -> pick(i, LIST)).collect(Collectors.toList()));
            }

            /* messages */
            case "ask_pharmacist":
                return note(f, "pharmacist", "question", "Thank you, our pharmacist will answer your question soon.");
            case "send_feedback":
                return note(f, "feedback", "feedback", "Thank you for your feedback.");
            case "customer_support":
                return note(f, "support", "details", "Thank you, our support team will contact you soon.");
            case "request_medicine":
                return note(f, "medicine_request", "medicine", "Thank you, we will let you know when the medicine is available.");

            /* cart */
            case "tmp_user_cart_data": {
                Map<String, String> i = items.get(v(f, "medicine_id"));
                if (i == null) return fail("Medicine not found.");
                int q = (int) num(v(f, "qty"));
                if (q < 1) return fail("Please select a valid quantity.");
                List<Map<String, String>> c = carts.computeIfAbsent(uid, k -> new ArrayList<>());
                Map<String, String> line = c.stream().filter(l -> l.get("medicine_id").equals(i.get("medicine_id"))).findFirst().orElse(null);
                if (line != null) line.put("qty", "" + q);
                else c.add(rec("tmp_cart_id", id(), "medicine_id", i.get("medicine_id"), "qty", "" + q, "medicine_type", i.get("medicine_type")));
                return ok("msg", line != null ? "Cart updated." : "Added to cart.", "cart_count", "" + c.size());
            }
            case "get_cart_details":
                return ok("medicine_cart", cartView(uid, "g"), "product_cart", cartView(uid, "c"));
            case "cart_remove_product":
                for (List<Map<String, String>> c : carts.values())
                    if (c.removeIf(l -> l.get("tmp_cart_id").equals(v(f, "cart_id"))))
                        return ok("msg", "Item removed from cart.", "cart_count", "" + c.size());
                return fail("Cart item not found.");
            case "get_verify_couponcode": {
                String p = coupon(v(f, "couponcode"));
                if (p == null) return fail("Invalid coupon code.");
                return ok("msg", "Coupon applied.", "discount", p, "discount_amount", fmt(num(v(f, "cart_total")) * num(p) / 100));
            }

            /* orders */
            case "order_place":
            case "order_place_prescription": {
                boolean byCart = ep.equals("order_place");
                String code = v(f, "coupon_code");
                if (!ownAddress(uid, v(f, "address_id"))) return fail("Please select a delivery address.");
                if (!code.isEmpty() && coupon(code) == null) return fail("Invalid coupon code.");
                List<Map<String, String>> lines = new ArrayList<>();
                for (Map<String, String> c : byCart ? cart(uid) : List.<Map<String, String>>of()) {
                    Map<String, String> i = items.get(c.get("medicine_id"));
                    lines.add(rec("medicine_id", c.get("medicine_id"), "medicine_name", i.get("medicine_name"), "price", i.get("medicine_discount_price"),
                            "qty", c.get("qty"), "total", fmt(num(i.get("medicine_discount_price")) * num(c.get("qty"))), "medicine_type", c.get("medicine_type")));
                }
                if (byCart && lines.isEmpty()) lines = info(v(f, "medicine_details"));
                if (byCart && lines.isEmpty()) return fail("Your cart is empty.");
                boolean presc = !byCart || "yes".equalsIgnoreCase(v(f, "prescription_required"))
                        || lines.stream().anyMatch(l -> "yes".equalsIgnoreCase(items.getOrDefault(l.getOrDefault("medicine_id", ""), Map.of()).get("prescription_need")));
                o = newOrder(uid, v(f, "address_id"), lines, presc ? "yes" : "no");
                for (String k : new String[]{"cart_total", "coupon_code", "discount", "discount_price", "wallet_price", "pay_amount"})
                    if (!v(f, k).isEmpty()) o.put(k, v(f, k));
                double total = sum(lines, "price"), disc = code.isEmpty() ? 0 : total * num(coupon(code)) / 100;
                double used = Math.max(0, Math.min(num(v(f, "wallet_price")), Math.min(num(u.get("wallet")), total - disc)));
                u.put("wallet", fmt(num(u.get("wallet")) - used));
                o.put("wallet_used", fmt(used));
                o.put("pay_total", fmt(total - disc - used));
                if (byCart) carts.remove(uid);
                return ok("msg", "Order placed successfully.", "order_id", o.get("order_id"), "order_no", o.get("order_no"));
            }
            case "upload_prescription":
                o = orders.get(v(f, "order_id"));
                if (o == null || !o.get("user_id").equals(uid)) return fail("Order not found.");
                if (file == null) return fail("No prescription image received.");
                String img = keep(file);
                orderPrescriptions.get(o.get("order_id")).add(rec("order_prescription_id", id(), "prescription_image", img));
                o.put("prescription_flag", v(f, "prescription_flag"));
                if (o.get("prescription_required").equals("yes") && !o.get("prescription_status").equals("Valid"))
                    o.put("prescription_status", "Pending");
                return ok("msg", "Prescription uploaded successfully.", "prescription_image", img);
            case "get_orders_list": {
                List<Object> l = orders.values().stream().filter(x -> uid.equals(x.get("user_id"))).map(x -> pick(x, "order_id", "order_no",
                        "pay_total", "order_date", "order_time", "order_status", "prescription_required", "prescription_status")).collect(Collectors.toList());
                Collections.reverse(l);
                return ok("orders_list", l);
            }
            case "get_orders_details":
                o = orders.get(v(f, "order_id"));
                if (o == null) return fail("Order not found.");
                return ok("orders_deliveryaddress_details", List.of(pick(addresses.get(o.get("address_id")), ADDR)),
                        "cart_details", orderLines.get(o.get("order_id")).stream().map(l -> pick(l, "medicine_name", "price", "qty")).collect(Collectors.toList()),
                        "track_order", List.of(pick(o, TRACK)), "prescription_details", orderPrescriptions.get(o.get("order_id")));
            case "cancel_order":
                o = orders.get(v(f, "order_id"));
                if (o == null) return fail("Order not found.");
                if (!List.of("Pending", "Verified", "Confirmed").contains(o.get("order_status")))
                    return fail("This order is " + o.get("order_status") + " and can't be cancelled.");
                setOrderStatus(o.get("order_id"), "Cancelled");
                users.get(o.get("user_id")).merge("wallet", o.get("wallet_used"), (a, b) -> fmt(num(a) + num(b)));
                return ok("msg", "Order cancelled successfully.");
            case "order_again": {
                o = orders.get(v(f, "order_id"));
                if (o == null) return fail("Order not found.");
                List<Map<String, String>> lines = orderLines.get(o.get("order_id")).stream().map(LinkedHashMap::new).collect(Collectors.toList());
                Map<String, String> n = newOrder(o.get("user_id"), o.get("address_id"), lines, o.get("prescription_required"));
                for (Map<String, String> p : orderPrescriptions.get(o.get("order_id")))
                    orderPrescriptions.get(n.get("order_id")).add(rec("order_prescription_id", id(), "prescription_image", p.get("prescription_image")));
                return ok("msg", "Order placed again.", "order_id", n.get("order_id"), "order_no", n.get("order_no"));
            }

            /* refills */
            case "refill_order": {
                String aid = v(f, "address_id");
                if (!ownAddress(uid, aid)) return fail("Please select a shipping address.");
                if (v(f, "patient_name").isEmpty()) return fail("Please enter the patient name.");
                try {
                    LocalDate.parse(v(f, "refill_start_date"), DMY);
                } catch (RuntimeException e) {
                    return fail("Please select a valid refill start date.");
                }
                if (num(v(f, "refill_cycle")) < 1) return fail("Please select a valid refill cycle.");
                List<Map<String, String>> lines = new ArrayList<>();
                for (Map<String, String> l : info(v(f, "medicine_details"))) {
                    Map<String, String> i = items.get(l.get("medicine_id"));
                    if (i == null) return fail("Medicine " + l.get("medicine_id") + " not found.");
                    if (num(l.get("qty")) < 1) return fail("Please select a valid quantity of " + i.get("medicine_name") + ".");
                    Map<String, String> m = pick(i, "medicine_id", "medicine_name", "medicine_discount_price", "medicine_photo", "medicine_type");
                    m.put("qty", "" + (int) num(l.get("qty")));
                    lines.add(m);
                }
                double total = sum(lines, "medicine_discount_price");
                String pct = total > 0 ? catalog.refill_discount : "0", rid = id();
                r = pick(f, "patient_name", "patient_relationship", "all_medicine_from_prescription", "from_prescription_comment",
                        "refill_start_date", "refill_cycle");
                r.putAll(rec("refill_order_id", rid, "refill_no", "RF" + rid, "user_id", uid, "address_id", aid, "refill_order_status", "Enable",
                        "disabled_on", "", "refill_order_cart_total", fmt(total), "refill_order_discount", pct,
                        "refill_order_pay_total", fmt(total - total * num(pct) / 100)));
                refills.put(rid, r);
                refillLines.put(rid, lines);
                refillPrescriptions.put(rid, new ArrayList<>());
                return ok("msg", "Refill order placed successfully.", "refill_order_id", rid, "refill_no", r.get("refill_no"));
            }
            case "get_refill_order_list": {
                List<Object> l = refills.values().stream().filter(x -> uid.equals(x.get("user_id"))).map(x -> pick(x, "refill_order_id", "refill_no",
                        "patient_name", "refill_start_date", "patient_relationship", "refill_cycle", "refill_order_status")).collect(Collectors.toList());
                Collections.reverse(l);
                return Map.of("refill_orders_list", l);
            }
        }
        r = refills.get(v(f, "refill_order_id"));
        if (!ep.matches("get_refill_order_details|get_refill_order_date_status|change_refill_order_status|refill_prescription")) return null;
        if (r == null) return fail("Refill order not found.");
        String rid = r.get("refill_order_id");
        switch (ep) {
            case "get_refill_order_details":
                Map<String, String> d = pick(r, "refill_no", "patient_name", "refill_start_date", "patient_relationship", "refill_cycle",
                        "all_medicine_from_prescription", "from_prescription_comment", "refill_order_pay_total", "refill_order_discount", "refill_order_cart_total");
                d.put("refill_order_status_main", r.get("refill_order_status"));
                return ok("general_medicine_list", refillView(rid, "g"), "category_medicine_list", refillView(rid, "c"),
                        "shipping_address", List.of(pick(addresses.get(r.get("address_id")), ADDR)),
                        "refill_prescription_list", refillPrescriptions.get(rid).stream().map(p -> rec("prescription", p)).collect(Collectors.toList()),
                        "refill_order_details", List.of(d));
            case "get_refill_order_date_status": {
                // one delivery per cycle from the start date, up to today (or the day it was disabled)
                LocalDate end = r.get("disabled_on").isEmpty() ? LocalDate.now() : LocalDate.parse(r.get("disabled_on"), DMY);
                List<Object> l = new ArrayList<>();
                for (LocalDate x = LocalDate.parse(r.get("refill_start_date"), DMY); !x.isAfter(end); x = x.plusDays((long) num(r.get("refill_cycle"))))
                    l.add(rec("end_order_refill_date", x.format(DMY)));
                return ok("refill_date_wise_status", l);
            }
            case "change_refill_order_status": {
                String s = v(f, "refill_order_status");
                if (!s.matches("(?i)enable|disable")) return fail("Unknown refill status " + s + ".");
                boolean on = s.equalsIgnoreCase("enable");
                if (on) r.put("disabled_on", "");
                else if (r.get("refill_order_status").equals("Enable")) r.put("disabled_on", LocalDate.now().format(DMY));
                r.put("refill_order_status", on ? "Enable" : "Disable");
                return ok("msg", "Refill order " + (on ? "enabled." : "disabled."));
            }
            default: // refill_prescription
                if (file == null) return fail("No prescription image received.");
                String p = keep(file);
                refillPrescriptions.get(rid).add(p);
                return ok("msg", "Prescription uploaded successfully.", "prescription", p);
        }
    }

    /* ---- state helpers ---- */

    private Map<String, String> newOrder(String uid, String addressId, List<Map<String, String>> lines, String presc) {
        String id = id(), total = fmt(sum(lines, "price"));
        Map<String, String> o = rec("order_id", id, "order_no", "ORD" + id, "user_id", uid, "address_id", addressId,
                "order_status", "Pending", "order_date", now("yyyy-MM-dd"), "order_time", now("hh:mm a"), "verified_datetime", "",
                "confirmed_datetime", "", "shipped_datetime", "", "delivered_datetime", "", "cancelled_datetime", "",
                "prescription_required", presc, "prescription_status", presc.equals("yes") ? "Pending" : "", "prescription_flag", "",
                "cart_total", total, "coupon_code", "", "discount", "", "discount_price", "0", "wallet_price", "0", "pay_amount", "",
                "wallet_used", "0", "pay_total", total);
        orders.put(id, o);
        orderLines.put(id, lines);
        orderPrescriptions.put(id, new ArrayList<>());
        return o;
    }

    private List<Map<String, String>> cart(String uid) {
        return carts.getOrDefault(uid, List.of());
    }

    private List<Object> cartView(String uid, String type) {
        return cart(uid).stream().filter(l -> type.equals(l.get("medicine_type"))).map(l -> {
            Map<String, String> m = pick(items.get(l.get("medicine_id")), "medicine_name", "medicine_discount_price", "medicine_photo", "prescription_need");
            m.putAll(l);
            return m;
        }).collect(Collectors.toList());
    }

    private List<Object> refillView(String rid, String type) {
        return refillLines.get(rid).stream().filter(l -> type.equals(l.get("medicine_type")))
                .map(l -> pick(l, "medicine_name", "medicine_discount_price", "qty", "medicine_photo")).collect(Collectors.toList());
    }

    private List<Object> listed(List<String> ids) {
        return ids.stream().map(items::get).filter(Objects::nonNull).map(i -> pick(i, LIST)).collect(Collectors.toList());
    }

    private boolean ownAddress(String uid, String aid) {
        Map<String, String> a = addresses.get(aid);
        return a != null && uid.equals(a.get("user_id"));
    }

    private String coupon(String code) {
        return catalog.coupons.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(code.trim())).map(Map.Entry::getValue).findFirst().orElse(null);
    }

    private Object note(Map<String, String> f, String kind, String key, String msg) {
        if (v(f, key).isEmpty()) return fail("Please enter the " + key + ".");
        Map<String, String> m = rec("kind", kind, "date", now("yyyy-MM-dd hh:mm a"));
        m.putAll(f);
        messages.add(m);
        return ok("msg", msg);
    }

    private Object userInfo(Map<String, String> u, String msg) {
        return ok("msg", msg, "user_details", List.of(pick(u, "user_id", "name", "email", "profile_image")));
    }

    /** Keeps an uploaded file under uploadDir; answers its stored name. */
    private String keep(Map.Entry<String, byte[]> file) throws IOException {
        String n = id() + "_" + file.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        Path p = uploadDir.resolve(n);
        Files.write(p, file.getValue());
        p.toFile().deleteOnExit();
        uploads.put(n, p);
        return n;
    }

    /** The "medicine_info" array of a medicine_details part as string maps; none when absent or not JSON. */
    private List<Map<String, String>> info(String json) {
        List<Map<String, String>> l = new ArrayList<>();
        try {
            JsonElement a = gson.fromJson(json, JsonObject.class).get("medicine_info");
            if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) {
                Map<String, String> m = new LinkedHashMap<>();
                e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), x.getValue().isJsonNull() ? "" : x.getValue().getAsString()));
                l.add(m);
            }
        } catch (RuntimeException ignored) {
        }
        return l;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    /* ---- small helpers ---- */

    static String v(Map<String, String> f, String k) {
        String s = f.get(k);
        return s == null ? "" : s.trim();
    }

    static String mobile(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static Map<String, String> find(Map<String, Map<String, String>> m, String k, String value) {
        return m.values().stream().filter(x -> value.equalsIgnoreCase(x.get(k))).findFirst().orElse(null);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double sum(List<Map<String, String>> lines, String price) {
        return lines.stream().mapToDouble(l -> num(l.get(price)) * num(l.get("qty"))).sum();
    }

    /** 27 -> "27", 22.5 -> "22.5", rounded to paise. */
    static String fmt(double d) {
        d = Math.round(d * 100) / 100.0;
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> pick(Map<String, String> src, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, src == null || src.get(k) == null ? "" : src.get(k));
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "success");
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String msg, Object... kv) {
        Map<String, Object> m = ok(kv);
        m.put("status", "failed");
        m.put("msg", msg);
        return m;
    }

    /* ---- request bodies: multipart/form-data (text and file parts), url-encoded, query string ---- */

    static void readForm(HttpExchange ex, Map<String, String> f, List<Map.Entry<String, byte[]>> files) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        query(ex.getRequestURI().getRawQuery(), f);
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) {
            if (ct.contains("urlencoded")) query(new String(raw, UTF_8), f);
            return;
        }
        byte[] b = new byte[raw.length + 2], d = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1), end = "\r\n\r\n".getBytes(ISO_8859_1);
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(raw, 0, b, 2, raw.length);
        for (int p = indexOf(b, d, 0), s, h, n; p >= 0; p = n) {
            s = p + d.length;
            if (s + 1 >= b.length || b[s] == '-' && b[s + 1] == '-') break;
            h = indexOf(b, end, s);
            n = indexOf(b, d, s);
            if (h < 0 || n < h) break;
            String head = new String(b, s, h - s, UTF_8), name = attr(head, "name"), fn = attr(head, "filename");
            byte[] val = Arrays.copyOfRange(b, h + 4, n);
            if (fn != null) files.add(Map.entry(fn, val));
            else if (name != null) f.put(name, new String(val, UTF_8));
        }
    }

    static String attr(String head, String k) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + k + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void query(String q, Map<String, String> f) {
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }
}
