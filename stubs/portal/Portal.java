/*
 * Stand-in for the Liferay 6.2 portal the app talks to (portal, userext, event and push-notifications
 * services; only the commands the app sends). Serves POST /liferay/api/jsonws/invoke (array of commands
 * in, array of results out, Basic auth, failures as a whole-body {"exception", "message"}) and GET of the
 * image paths it hands out, on a loopback port, from in-memory state loaded from portal-data.json.
 * Start: java portal.Portal PORT [DATA_FILE], or Portal.start(port) in-process (0 = a free port).
 */
package portal;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import javax.imageio.ImageIO;

public class Portal {
    public static final String DATA = "stubs/portal/portal-data.json";
    private static final String DUMMY_EMAIL = "@nus_dummy_email.local";
    private static final String UX = "/userext-portlet.userext/", EV = "/event-portlet.", PUSH = "/push-notifications-portlet.pushnotificationsdevice/";
    private static final List<String> OPEN = Arrays.asList(UX + "sign-up", UX + "validate-reset-password", UX + "reset-password");
    // Profile fields that the update-* calls store on the userext, when sent
    private static final String[] EXT = {"nationalityCode", "nationalService_Id", "qualificationId", "qualificationText",
            "schoolId", "schoolText", "positionId", "highSchoolFinalYearExam", "highSchoolFinalYearExamYear",
            "matriculationYearType", "matriculationYear", "interestedFaculties", "interestedInfoIds"};

    private final JsonObject db;
    private final Map<Long, byte[]> portraits = new HashMap<>();
    private long nextId = 900000;

    /** A portal exception, answered as the whole body of the reply. */
    static class Fault extends RuntimeException {
        final String name;
        Fault(String name, String message) {
            super(message);
            this.name = name;
        }
    }

    Portal(String dataFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Portal stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a fresh portal on 127.0.0.1:port (0 picks a free port); getAddress().getPort() and stop(0) on the result. */
    public static HttpServer start(int port) throws IOException {
        return start(port, DATA);
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        Portal portal = new Portal(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", portal::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] out = null;
        String type = "image/png";
        if ("POST".equals(x.getRequestMethod()) && path.equals("/liferay/api/jsonws/invoke")) {
            out = invoke(x).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        } else if ("GET".equals(x.getRequestMethod()) && path.contains("/image/")) {
            out = image(path, x.getRequestURI().getQuery());
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    private synchronized String invoke(HttpExchange x) throws IOException {
        JsonArray results = new JsonArray();
        try {
            JsonArray commands = JsonParser.parseReader(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject me = authenticate(x.getRequestHeaders().getFirst("Authorization"));
            for (JsonElement command : commands) {
                Map.Entry<String, JsonElement> c = command.getAsJsonObject().entrySet().iterator().next();
                if (me == null && !OPEN.contains(c.getKey())) {
                    throw new Fault("java.lang.SecurityException", "Authenticated access required");
                }
                results.add(call(c.getKey(), c.getValue().getAsJsonObject(), me));
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("exception", e instanceof Fault ? ((Fault) e).name : e.getClass().getName());
            error.addProperty("message", String.valueOf(e.getMessage()));
            return error.toString();
        }
        return results.toString();
    }

    /** The user of the Basic credentials, null without credentials; wrong ones are refused. */
    private JsonObject authenticate(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] login = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        JsonObject user = find("users", "screenName", login[0]);
        // The password is compared as plain text with the stored value, whereas Liferay 6.2 keeps
        // only an encrypted password for each user and checks the sent password against that.
        if (user == null || login.length < 2 || !login[1].equals(s(user, "password"))) {
            throw new Fault("java.lang.SecurityException", "Authenticated access required");
        }
        return user;
    }

    private JsonElement call(String cmd, JsonObject p, JsonObject me) {
        long now = System.currentTimeMillis();
        switch (cmd) {
            case "/group/get-user-sites-groups": {
                JsonArray groups = new JsonArray();
                // Every caller gets the single group stored in the data file, whatever the user,
                // while the portal's call lists the sites the signed-in user belongs to.
                groups.add(db.get("group"));
                return groups;
            }
            case "/user/get-user-by-screen-name":
                // The portal's lookup is scoped by a companyId parameter, but this stub never
                // reads it and matches the screen name across all stored users.
                return pub(get("users", "screenName", s(p, "screenName")));
            case "/user/get-user-by-id":
                return pub(get("users", "userId", s(p, "userId")));
            case "/contact/get-contact":
                return get("contacts", "contactId", s(p, "contactId"));
            case "/user/update-portrait": {
                JsonObject user = get("users", "userId", s(p, "userId"));
                long portraitId = nextId++;
                portraits.put(portraitId, bytes(s(p, "bytes")));
                user.addProperty("portraitId", portraitId);
                return pub(user);
            }
            case "/journalfolder/get-folders":
                return where("folders", "groupId", s(p, "groupId"));
            case "/journalarticle/get-articles": {
                JsonArray articles = new JsonArray();
                for (JsonObject a : rows("articles")) {
                    if (same(a, "groupId", s(p, "groupId")) && same(a, "folderId", s(p, "folderId"))) articles.add(article(a));
                }
                return articles;
            }
            case UX + "sign-up": {
                String name = s(p, "username");
                if (find("users", "screenName", name) != null) {
                    throw new Fault("com.liferay.portal.DuplicateUserScreenNameException", name);
                }
                checkPasswords(p);
                String email = isEmpty(s(p, "emailAddress")) ? name + DUMMY_EMAIL : s(p, "emailAddress");
                long userId = nextId++, contactId = nextId++;
                long companyId = db.getAsJsonObject("group").get("companyId").getAsLong();
                JsonObject user = obj("userId", userId, "contactId", contactId, "companyId", companyId, "screenName", name,
                        "password", s(p, "password"), "emailAddress", email, "firstName", "", "lastName", "", "portraitId", 0,
                        "uuid", UUID.randomUUID().toString());
                user.add("userGroupIds", new JsonArray());
                db.getAsJsonArray("users").add(user);
                db.getAsJsonArray("contacts").add(obj("contactId", contactId, "userId", userId, "companyId", companyId,
                        "emailAddress", email, "firstName", "", "lastName", "", "male", true, "birthday", 0, "prefixId", 0));
                JsonObject ext = obj("userExtId", nextId++, "userId", userId, "username", name, "userTypeId", 0);
                db.getAsJsonArray("userExts").add(ext);
                return ext;
            }
            case UX + "get-user-ext-by-user-id":
                return get("userExts", "userId", s(p, "userId"));
            case UX + "get-user-group-ids": {
                JsonElement ids = get("users", "userId", s(p, "userId")).get("userGroupIds");
                return ids == null ? new JsonArray() : ids;
            }
            case UX + "get-missing-fields":
                return missingFields(get("userExts", "userExtId", s(p, "userExtId")));
            case UX + "get-interested-faculties":
                return interests(p, "interestedFaculties", "faculties", "facultyId");
            case UX + "get-interested-informations":
                return interests(p, "interestedInfoIds", "informations", "informationId");
            case UX + "update-student":
                return update(p, 1);
            case UX + "update-user":
                return update(p, n(p, "userTypeId"));
            case UX + "update-parent":
                return update(p, 2);
            case UX + "update-visitor":
                return update(p, 4);
            case UX + "validate-reset-password":
                return new JsonPrimitive(resetUser(p) != null);
            case UX + "reset-password": {
                JsonObject user = resetUser(p);
                if (user == null) throw new Fault("com.liferay.portal.NoSuchUserException", "No user matches these details");
                checkPasswords(p);
                user.addProperty("password", s(p, "password"));
                return JsonNull.INSTANCE;
            }
            case "/userext-portlet.faculty/find-all":
                return page(db.getAsJsonArray("faculties"), p);
            case "/userext-portlet.information/find-all":
                return page(db.getAsJsonArray("informations"), p);
            case "/userext-portlet.qualification/find-all":
                return page(db.getAsJsonArray("qualifications"), p);
            case "/userext-portlet.school/find-all":
                return page(db.getAsJsonArray("schools"), p);
            case "/userext-portlet.userinbox/find-user-inboxs-by-user-id2": {
                JsonArray inbox = new JsonArray();
                for (JsonObject m : rows("userInboxes")) {
                    if (!same(m, "userId", s(p, "userId"))) continue;
                    JsonObject item = m.deepCopy();
                    item.addProperty("json", m.get("json").toString());
                    inbox.add(item);
                }
                return page(inbox, p);
            }
            case EV + "evententry/get-latest-public-event-entries": {
                JsonArray entries = new JsonArray();
                for (JsonObject e : rows("eventEntries")) {
                    if (!isPast(e)) entries.add(entry(e, me));
                }
                return page(entries, p);
            }
            case EV + "evententry/get-event-entries": {
                JsonArray entries = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("eventEntryIds")) {
                    entries.add(entry(get("eventEntries", "eventEntryId", id.getAsString()), me));
                }
                return entries;
            }
            case EV + "evententry/get-event-entry":
                return entry(get("eventEntries", "eventEntryId", s(p, "eventEntryId")), me);
            case EV + "evententry/get-event-entries-cover-ur-ls": {
                JsonObject urls = new JsonObject();
                for (JsonElement id : p.getAsJsonArray("eventEntryIds")) {
                    JsonObject e = get("eventEntries", "eventEntryId", id.getAsString());
                    for (String k : new String[]{"coverId", "cover2Id"}) {
                        if (n(e, k) > 0) urls.addProperty(s(e, k), "/image/event_cover?img_id=" + s(e, k));
                    }
                }
                return urls;
            }
            case EV + "eventlocation/get-event-location":
                return get("eventLocations", "eventLocationId", s(p, "eventLocationId"));
            case EV + "eventsession/get-event-sessions":
                return where("eventSessions", "eventEntryId", s(p, "eventEntryId"));
            case EV + "userevent/get-signed-up-events":
                return page(userEvents(p, false, 2, 4), p);
            case EV + "userevent/get-saved-events":
                return page(userEvents(p, false, 1), p);
            case EV + "userevent/get-past-events":
                return page(userEvents(p, true, 1, 2, 4), p);
            case EV + "userevent/get-user-event-by-owner-user-id-and-event-entry-id": {
                JsonObject ue = userEvent(n(p, "ownerUserId"), n(p, "eventEntryId"));
                if (ue == null) throw new Fault("NoSuchUserEventException", "No user event for this user and event entry");
                return ue;
            }
            case EV + "userevent/save-event":
                return book(p, 1, now);
            case EV + "userevent/sign-up-event":
                return book(p, 2, now);
            case EV + "userevent/decline-event":
                return book(p, 3, now);
            case EV + "userevent/wait-event":
                return book(p, 4, now);
            case PUSH + "add-push-notifications-device": {
                JsonObject old = find("pushNotificationsDevices", "token", s(p, "token"));
                if (old != null) db.getAsJsonArray("pushNotificationsDevices").remove(old);
                JsonObject device = obj("pushNotificationsDeviceId", nextId++, "userId", n(me, "userId"), "createDate", now,
                        "platform", s(p, "platform"), "token", s(p, "token"));
                db.getAsJsonArray("pushNotificationsDevices").add(device);
                return device;
            }
            case PUSH + "delete-push-notifications-device": {
                JsonObject device = get("pushNotificationsDevices", "token", s(p, "token"));
                db.getAsJsonArray("pushNotificationsDevices").remove(device);
                return device;
            }
            default:
                throw new Fault("java.lang.RuntimeException", "No JSON web service action with path " + cmd);
        }
    }

    // Profiles

    private JsonObject update(JsonObject p, long userTypeId) {
        JsonObject ext = get("userExts", "userExtId", s(p, "userExtId"));
        JsonObject user = get("users", "userId", s(p, "userId"));
        JsonObject contact = get("contacts", "contactId", s(user, "contactId"));
        String email = s(p, "emailAddress");
        if (!isEmpty(email)) {
            JsonObject other = find("users", "emailAddress", email);
            if (other != null && other != user) throw new Fault("com.liferay.portal.DuplicateUserEmailAddressException", email);
            user.addProperty("emailAddress", email);
            contact.addProperty("emailAddress", email);
        }
        if (s(p, "firstName") != null) {
            user.addProperty("firstName", s(p, "firstName"));
            contact.addProperty("firstName", s(p, "firstName"));
        }
        if (p.has("dateOfBirth")) contact.add("birthday", p.get("dateOfBirth"));
        if (p.has("isMale")) contact.add("male", p.get("isMale"));
        if (p.has("prefixId")) contact.add("prefixId", p.get("prefixId"));
        for (String k : EXT) {
            if (p.has(k)) ext.add(k, p.get(k));
        }
        ext.addProperty("userTypeId", userTypeId);
        return ext;
    }

    /** Names of the fields the user's type needs that are not stored yet. */
    private JsonArray missingFields(JsonObject ext) {
        JsonObject user = get("users", "userId", s(ext, "userId"));
        JsonObject contact = get("contacts", "contactId", s(user, "contactId"));
        long type = n(ext, "userTypeId");
        JsonArray missing = new JsonArray();
        if (type == 0) missing.add("userTypeId");
        if (isEmpty(s(user, "emailAddress")) || s(user, "emailAddress").endsWith(DUMMY_EMAIL)) missing.add("emailAddress");
        if (isEmpty(s(user, "firstName"))) missing.add("firstName");
        if (type == 1 && n(contact, "birthday") == 0) missing.add("dateOfBirth");
        if (type == 1 && isEmpty(s(ext, "nationalityCode"))) missing.add("nationalityCode");
        if (type == 1 && n(ext, "qualificationId") <= 0 && isEmpty(s(ext, "qualificationText"))) missing.add("qualificationId");
        if ((type == 1 || type == 3) && n(ext, "schoolId") <= 0 && isEmpty(s(ext, "schoolText"))) missing.add("schoolId");
        if (type == 3 && n(ext, "positionId") <= 0) missing.add("positionId");
        return missing;
    }

    private JsonArray interests(JsonObject p, String key, String table, String idKey) {
        JsonElement ids = get("userExts", "userExtId", s(p, "userExtId")).get(key);
        JsonArray result = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject item = find(table, idKey, id.getAsString());
                if (item != null) result.add(item);
            }
        }
        return result;
    }

    /** The user whose screen name, email and birthday (same calendar day) match, else null. */
    private JsonObject resetUser(JsonObject p) {
        JsonObject user = find("users", "screenName", s(p, "username"));
        if (user == null || !String.valueOf(s(p, "emailAddress")).equalsIgnoreCase(s(user, "emailAddress"))) return null;
        JsonObject contact = get("contacts", "contactId", s(user, "contactId"));
        return n(contact, "birthday") != 0 && day(n(contact, "birthday")).equals(day(n(p, "dateOfBirth"))) ? user : null;
    }

    private void checkPasswords(JsonObject p) {
        if (isEmpty(s(p, "password")) || !s(p, "password").equals(s(p, "confirmPassword"))) {
            throw new Fault("com.liferay.portal.UserPasswordException", "Passwords are empty or do not match");
        }
    }

    // Events

    /** A copy of the entry whose eventStatus is the signed-in user's userEventType for it (0 for none). */
    private JsonObject entry(JsonObject e, JsonObject me) {
        JsonObject copy = e.deepCopy();
        JsonObject ue = me == null ? null : userEvent(n(me, "userId"), n(e, "eventEntryId"));
        copy.addProperty("eventStatus", ue == null ? 0 : n(ue, "userEventType"));
        return copy;
    }

    /** An entry is past once all of its sessions have ended. */
    private boolean isPast(JsonObject e) {
        JsonArray sessions = where("eventSessions", "eventEntryId", s(e, "eventEntryId"));
        for (JsonElement session : sessions) {
            if (n(session.getAsJsonObject(), "endTime") >= System.currentTimeMillis()) return false;
        }
        return sessions.size() > 0;
    }

    private JsonObject userEvent(long ownerUserId, long eventEntryId) {
        for (JsonObject ue : rows("userEvents")) {
            if (n(ue, "userId") == ownerUserId && n(ue, "eventEntryId") == eventEntryId) return ue;
        }
        return null;
    }

    private JsonArray userEvents(JsonObject p, boolean past, long... types) {
        JsonArray result = new JsonArray();
        for (JsonObject ue : rows("userEvents")) {
            long type = n(ue, "userEventType");
            if (n(ue, "userId") == n(p, "ownerUserId") && Arrays.stream(types).anyMatch(t -> t == type)
                    && isPast(get("eventEntries", "eventEntryId", s(ue, "eventEntryId"))) == past) {
                result.add(ue);
            }
        }
        return result;
    }

    /**
     * Sets the one user event of this user and entry to type (1 saved, 2 going, 3 not going, 4 waiting).
     * Going books a seat in the session and any earlier seat of the user is given back.
     */
    private JsonObject book(JsonObject p, long type, long now) {
        JsonObject e = get("eventEntries", "eventEntryId", s(p, "eventEntryId"));
        long closing = n(e, "registrationClosingDate");
        if ((type == 2 || type == 4) && closing > 0 && closing < now) {
            throw new Fault("EventEntryClosedException", "Registration for " + s(e, "name") + " has closed");
        }
        JsonObject ue = p.has("userEventId") ? find("userEvents", "userEventId", s(p, "userEventId")) : null;
        if (ue == null) ue = userEvent(n(p, "ownerUserId"), n(e, "eventEntryId"));
        JsonObject session = type == 2 || type == 4 ? find("eventSessions", "eventSessionId", s(p, "eventSessionId")) : null;
        boolean held = ue != null && n(ue, "userEventType") == 2 && session != null && n(ue, "eventSessionId") == n(session, "eventSessionId");
        if (type == 2 && session != null && !held && n(session, "noOfAttendees") >= n(session, "maxOfAttendees")) {
            throw new Fault("EventSessionFullException", "Session " + s(session, "eventSessionId") + " is full");
        }
        if (ue != null && n(ue, "userEventType") == 2) {
            JsonObject old = find("eventSessions", "eventSessionId", s(ue, "eventSessionId"));
            if (old != null) old.addProperty("noOfAttendees", n(old, "noOfAttendees") - 1);
        }
        if (type == 2 && session != null) session.addProperty("noOfAttendees", n(session, "noOfAttendees") + 1);
        if (ue == null) {
            ue = obj("userEventId", nextId++, "userId", n(p, "ownerUserId"), "eventEntryId", n(e, "eventEntryId"), "createDate", now);
            db.getAsJsonArray("userEvents").add(ue);
        }
        ue.addProperty("userEventType", type);
        ue.addProperty("eventSessionId", session == null ? 0 : n(session, "eventSessionId"));
        ue.addProperty("modifiedDate", now);
        JsonElement attributes = p.get("serviceContext.attributes");
        if (attributes != null && attributes.isJsonObject()) {
            for (String k : new String[]{"mobileNumber", "remarks"}) {
                if (attributes.getAsJsonObject().has(k)) ue.add(k, attributes.getAsJsonObject().get(k));
            }
        }
        return ue;
    }

    // Journal and images

    /** The article as the portal hands it out: its fields become web-content XML in "content". */
    private JsonObject article(JsonObject a) {
        JsonObject copy = a.deepCopy();
        // Each field becomes an element named after itself directly under root, with its text
        // escaped. Liferay 6.2 structured web content instead nests each value in dynamic-element
        // and dynamic-content elements.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><root>");
        for (String k : new String[]{"description", "image", "link", "weight"}) {
            JsonElement v = copy.remove(k);
            if (v != null) {
                xml.append('<').append(k).append('>').append(v.getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</").append(k).append('>');
            }
        }
        copy.addProperty("content", xml.append("</root>").toString());
        copy.addProperty("titleCurrentValue", s(a, "title"));
        return copy;
    }

    /** Portraits serve the stored picture; other image paths a small solid PNG whose colour follows the id. */
    private synchronized byte[] image(String path, String query) throws IOException {
        String q = query == null ? "" : query.replaceAll("^(.*&)?img_id=(\\d+).*$|.*", "$2");
        long id = q.isEmpty() ? 0 : Long.parseLong(q);
        if (path.endsWith("_portrait")) return portraits.get(id);
        if (id <= 0) return null;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, (int) (id * 2654435761L) & 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    // Helpers on the in-memory tables

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (same(o, key, value)) return o;
        }
        return null;
    }

    private JsonObject get(String table, String key, String value) {
        JsonObject o = find(table, key, value);
        if (o == null) throw new Fault("NoSuch" + table.substring(0, 1).toUpperCase() + table.substring(1).replaceAll("ies$", "y").replaceAll("s$", "") + "Exception", key + "=" + value);
        return o;
    }

    private JsonArray where(String table, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonObject o : rows(table)) {
            if (same(o, key, value)) result.add(o);
        }
        return result;
    }

    /** Rows start to end-1; -1 for either means all. */
    private static JsonArray page(JsonArray all, JsonObject p) {
        int start = (int) n(p, "start"), end = (int) n(p, "end");
        if (!p.has("start") || start < 0 || end < 0) return all;
        JsonArray result = new JsonArray();
        for (int i = start; i < Math.min(end, all.size()); i++) result.add(all.get(i));
        return result;
    }

    private static JsonObject pub(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static byte[] bytes(String list) {
        String[] items = list.replaceAll("[\\[\\]\\s]", "").split(",");
        byte[] b = new byte[items[0].isEmpty() ? 0 : items.length];
        for (int i = 0; i < b.length; i++) b[i] = Byte.parseByte(items[i]);
        return b;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value != null && value.equalsIgnoreCase(s(o, key));
    }

    private static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static long n(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
