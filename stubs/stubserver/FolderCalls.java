/*
 * Stands in for the backend's My Artists, folder and invitation calls, computed from the server's state.
 * My Artists of a recruiter: the JsonObject "my_talents" on its user record, talent id -> {rating, add_date}.
 * Folders: srv.table("tags"), rows {tag_id, owner, tag_name, tag_color, talent_ids:[talent ids], created_at}.
 * Invitations to the app: srv.table("app_invitations"), rows {invite_id, owner, contact, type, status, date}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.BackendServer.phoneKey;
import static stubserver.BackendServer.reply;
import static stubserver.BackendServer.str;

class FolderCalls {

    /** The folder colours the client knows, in the order of its colour dots (colorPosition = index + 1). */
    static final List<String> COLORS = Arrays.asList("color_amber", "color_orange", "color_pink", "color_purple",
            "color_brown", "color_red", "color_green", "color_light_green", "color_light_brown", "color_yellow",
            "color_indigo", "color_blue");

    private final BackendServer srv;

    FolderCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
        calls.put("getTagList", this::tagList);
        calls.put("AddTag", this::addTag);
        calls.put("RenameTag", this::renameTag);
        calls.put("DeleteTag", this::deleteTag);
        calls.put("ChangeTagColor", this::changeTagColor);
        calls.put("SuggestTagList", this::suggestTagList);
        calls.put("MoveTalentFromFolder", this::moveTalents);
        calls.put("deleteTalentFromFolder", this::deleteTalentsFromFolders);
        calls.put("UserShortList", this::addMyTalent);
        calls.put("RemoveUserShortList", this::removeMyTalent);
        calls.put("BulkInvitations", this::bulkInvitations);
        calls.put("ManualInvitation", this::manualInvitation);
    }

    /** "1" when the talent is in the recruiter's My Artists, else "0": the isMyTalent of every talent payload. */
    static String isMyTalent(JsonObject recruiter, String talentId) {
        JsonObject mine = recruiter == null ? null : recruiter.getAsJsonObject("my_talents");
        return mine != null && mine.has(talentId) ? "1" : "0";
    }

    /** The recruiter's folders, oldest first. */
    List<JsonObject> folders(JsonObject recruiter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tag : srv.table("tags")) {
            if (recruiter != null && str(tag, "owner").equals(str(recruiter, "user_id"))) {
                out.add(tag);
            }
        }
        return out;
    }

    private JsonObject tagList(BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return reply(true, "Please sign in again.");
        }
        JsonArray tags = new JsonArray();
        for (JsonObject tag : folders(u)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(tag, "tag_id"));
            o.addProperty("tagName", str(tag, "tag_name"));
            o.addProperty("selectedHexColor", str(tag, "tag_color"));
            o.addProperty("colorPosition", COLORS.indexOf(str(tag, "tag_color")) + 1);
            o.add("artist_id", tag.getAsJsonArray("talent_ids").deepCopy());
            o.addProperty("no_of_Artist", String.valueOf(tag.getAsJsonArray("talent_ids").size()));
            tags.add(o);
        }
        JsonObject o = reply(false, tags.isEmpty() ? "You have no folders yet." : "");
        o.add("tags", tags);
        return o;
    }

    /** A new folder named tag_name holding selected_talent_ids, which also get the selected/minus folder rules. */
    private JsonObject addTag(BackendServer.Req r) {
        JsonObject u = r.user();
        String name = r.s("tag_name").trim();
        String problem = u == null ? "Please sign in again." : checkName(u, name, "");
        if (problem != null) {
            return reply(true, problem);
        }
        List<String> talents = talents(r);
        if (talents == null) {
            return reply(true, "Unknown artist.");
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tag_id", srv.nextId("tags", "tag_id"));
        tag.addProperty("owner", str(u, "user_id"));
        tag.addProperty("tag_name", name);
        tag.addProperty("tag_color", COLORS.get(folders(u).size() % COLORS.size()));
        tag.add("talent_ids", new JsonArray());
        tag.addProperty("created_at", now());
        srv.table("tags").add(tag);
        if (!talents.isEmpty()) {
            List<String> selected = ids(r, "selected_Folders");
            selected.add(str(tag, "tag_id"));
            move(u, talents, selected, ids(r, "minus_Folders"));
        }
        JsonObject o = reply(false, "Folder '" + name + "' created.");
        o.addProperty("tag_id", str(tag, "tag_id"));
        return o;
    }

    private JsonObject renameTag(BackendServer.Req r) {
        JsonObject tag = ownFolder(r);
        String name = r.s("tag_name").trim();
        String problem = tag == null ? "Folder not found." : checkName(r.user(), name, str(tag, "tag_id"));
        if (problem != null) {
            return reply(true, problem);
        }
        tag.addProperty("tag_name", name);
        return reply(false, "Folder renamed to '" + name + "'.");
    }

    private JsonObject deleteTag(BackendServer.Req r) {
        JsonObject tag = ownFolder(r);
        if (tag == null) {
            return reply(true, "Folder not found.");
        }
        srv.table("tags").remove(tag);
        return reply(false, "Folder '" + str(tag, "tag_name") + "' deleted.");
    }

    private JsonObject changeTagColor(BackendServer.Req r) {
        JsonObject tag = ownFolder(r);
        if (tag == null) {
            return reply(true, "Folder not found.");
        }
        if (!COLORS.contains(r.s("tag_color"))) {
            return reply(true, "Unknown colour.");
        }
        tag.addProperty("tag_color", r.s("tag_color"));
        return reply(false, "Colour changed.");
    }

    /** Category names and every recruiter's folder names that start with the typed text, each once. */
    private JsonObject suggestTagList(BackendServer.Req r) {
        String typed = r.s("tag_name").trim().toLowerCase(Locale.ROOT);
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement c : srv.seed.getAsJsonArray("categories")) {
            names.add(str(c.getAsJsonObject(), "cat_name"));
        }
        for (JsonObject tag : srv.table("tags")) {
            names.add(str(tag, "tag_name"));
        }
        JsonArray tags = new JsonArray();
        for (String name : names) {
            if (typed.length() >= 3 && name.toLowerCase(Locale.ROOT).startsWith(typed)) {
                tags.add(name);
            }
        }
        JsonObject o = reply(tags.isEmpty(), tags.isEmpty() ? "No suggestions." : "");
        o.add("tags", tags);
        return o;
    }

    /** For each talent: into every selected folder, kept in minus folders, out of the recruiter's other folders. */
    private JsonObject moveTalents(BackendServer.Req r) {
        JsonObject u = r.user();
        List<String> talents = talents(r);
        if (u == null || talents == null || talents.isEmpty()) {
            return reply(true, u == null ? "Please sign in again." : "Please select an artist.");
        }
        List<String> selected = ids(r, "selected_Folders");
        for (String id : selected) {
            if (folder(u, id) == null) {
                return reply(true, "Folder not found.");
            }
        }
        move(u, talents, selected, ids(r, "minus_Folders"));
        return reply(false, selected.isEmpty() ? "Folders updated." : "Added to " + selected.size() + " folder(s).");
    }

    private JsonObject deleteTalentsFromFolders(BackendServer.Req r) {
        JsonObject u = r.user();
        List<String> talents = talents(r);
        List<String> folderIds = ids(r, "selected_Folders");
        if (u == null || talents == null || talents.isEmpty() || folderIds.isEmpty()) {
            return reply(true, "Please select artists and a folder.");
        }
        int removed = 0;
        for (String id : folderIds) {
            JsonObject tag = folder(u, id);
            for (String t : tag == null ? new ArrayList<String>() : talents) {
                removed += tag.getAsJsonArray("talent_ids").remove(new JsonPrimitive(t)) ? 1 : 0;
            }
        }
        return reply(false, removed + " artist(s) removed from the folder(s).");
    }

    private JsonObject addMyTalent(BackendServer.Req r) {
        JsonObject u = r.user();
        String talentId = talentId(r);
        if (u == null || !isTalent(srv.users.get(talentId))) {
            return reply(true, u == null ? "Please sign in again." : "Unknown artist.");
        }
        boolean already = "1".equals(isMyTalent(u, talentId));
        addMine(u, talentId, r.s("rating"));
        return reply(false, str(srv.users.get(talentId), "name") + (already ? " is already in My Artists." : " added to My Artists."));
    }

    /** Takes the talent out of My Artists and so out of every folder of the recruiter. */
    private JsonObject removeMyTalent(BackendServer.Req r) {
        JsonObject u = r.user();
        String talentId = talentId(r);
        JsonObject mine = u == null ? null : u.getAsJsonObject("my_talents");
        if (mine == null || !mine.has(talentId)) {
            return reply(true, "This artist is not in My Artists.");
        }
        mine.remove(talentId);
        for (JsonObject tag : folders(u)) {
            tag.getAsJsonArray("talent_ids").remove(new JsonPrimitive(talentId));
        }
        return reply(false, str(srv.users.get(talentId), "name") + " removed from My Artists.");
    }

    /** Phones (digits) from the phone's contacts: each invited once; people already on the app are not. */
    private JsonObject bulkInvitations(BackendServer.Req r) {
        JsonObject u = r.user();
        List<String> phones = ids(r, "users_phone");
        if (u == null || phones.isEmpty()) {
            return reply(true, u == null ? "Please sign in again." : "Please select the contacts to invite.");
        }
        int sent = 0;
        int skipped = 0;
        for (String phone : new LinkedHashSet<>(phones)) {
            if (phoneKey(phone).length() == 10 && invite(u, phoneKey(phone), "phone")) {
                sent++;
            } else {
                skipped++;
            }
        }
        return reply(sent == 0, sent == 0 ? "No invitation sent: these contacts are on the app or invited already."
                : "Invitation sent to " + sent + " contact(s)." + (skipped > 0 ? " " + skipped + " skipped." : ""));
    }

    private JsonObject manualInvitation(BackendServer.Req r) {
        JsonObject u = r.user();
        String data = r.s("user_data").trim();
        boolean phone = "phone".equals(r.s("type"));
        boolean valid = phone ? phoneKey(data).length() == 10 : data.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (u == null || !valid) {
            return reply(true, u == null ? "Please sign in again." : "Please enter a valid phone number or e-mail.");
        }
        String contact = phone ? phoneKey(data) : data.toLowerCase(Locale.ROOT);
        if (!invite(u, contact, phone ? "phone" : "email")) {
            return reply(true, data + " is already on the app or invited.");
        }
        return reply(false, "Invitation sent to " + data + ".");
    }

    /** Records an invitation unless the contact is a user already or was invited by this recruiter. */
    private boolean invite(JsonObject u, String contact, String type) {
        for (JsonObject x : srv.users.values()) {
            if (contact.equals("phone".equals(type) ? phoneKey(str(x, "phone")) : str(x, "email").toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        List<JsonObject> invitations = srv.table("app_invitations");
        for (JsonObject x : invitations) {
            if (str(x, "owner").equals(str(u, "user_id")) && str(x, "contact").equals(contact)) {
                return false;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("invite_id", srv.nextId("app_invitations", "invite_id"));
        o.addProperty("owner", str(u, "user_id"));
        o.addProperty("contact", contact);
        o.addProperty("type", type);
        o.addProperty("status", "sent");
        o.addProperty("date", now());
        invitations.add(o);
        return true;
    }

    private void move(JsonObject u, List<String> talents, List<String> selected, List<String> minus) {
        for (String t : talents) {
            addMine(u, t, null);
            for (JsonObject tag : folders(u)) {
                JsonArray in = tag.getAsJsonArray("talent_ids");
                JsonElement id = new JsonPrimitive(t);
                if (selected.contains(str(tag, "tag_id"))) {
                    if (!in.contains(id)) {
                        in.add(id);
                    }
                } else if (!minus.contains(str(tag, "tag_id"))) {
                    in.remove(id);
                }
            }
        }
    }

    private void addMine(JsonObject u, String talentId, String rating) {
        if (!u.has("my_talents")) {
            u.add("my_talents", new JsonObject());
        }
        JsonObject mine = u.getAsJsonObject("my_talents");
        if (!mine.has(talentId)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("rating", rating == null ? "" : rating);
            entry.addProperty("add_date", now());
            mine.add(talentId, entry);
        } else if (rating != null && !rating.isEmpty()) {
            mine.getAsJsonObject(talentId).addProperty("rating", rating);
        }
    }

    /** Why the name can't be used for a folder of the recruiter (except its folder exceptId), or null. */
    private String checkName(JsonObject u, String name, String exceptId) {
        if (name.isEmpty()) {
            return "Please enter tag name";
        }
        for (JsonObject tag : folders(u)) {
            if (str(tag, "tag_name").equalsIgnoreCase(name) && !str(tag, "tag_id").equals(exceptId)) {
                return "You already have a folder named '" + str(tag, "tag_name") + "'.";
            }
        }
        return null;
    }

    private JsonObject ownFolder(BackendServer.Req r) {
        return folder(r.user(), r.s("tag_id"));
    }

    private JsonObject folder(JsonObject u, String id) {
        for (JsonObject tag : folders(u)) {
            if (str(tag, "tag_id").equals(id)) {
                return tag;
            }
        }
        return null;
    }

    /** selected_talent_ids as talent ids, or null when one is not a talent. */
    private List<String> talents(BackendServer.Req r) {
        List<String> ids = ids(r, "selected_talent_ids");
        for (String id : ids) {
            if (!isTalent(srv.users.get(id))) {
                return null;
            }
        }
        return ids;
    }

    /** The talent of a single-talent call: talent_id, else user_id when logged_user_id names the recruiter. */
    private static String talentId(BackendServer.Req r) {
        return !r.s("talent_id").isEmpty() ? r.s("talent_id") : r.s("logged_user_id").isEmpty() ? "" : r.s("user_id");
    }

    /** A list of ids sent as a JSON array, as the text of one ("[\"1\",\"2\"]") or as "1,2". */
    static List<String> ids(BackendServer.Req r, String key) {
        JsonElement e = r.body.get(key);
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            try {
                e = s.startsWith("[") ? JsonParser.parseString(s) : null;
            } catch (RuntimeException bad) {
                e = null;
            }
            if (e == null) {
                e = new JsonArray();
                for (String part : s.split(",")) {
                    e.getAsJsonArray().add(part.trim());
                }
            }
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String id = x.isJsonPrimitive() ? x.getAsString().trim() : "";
                if (!id.isEmpty() && !out.contains(id)) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    private static boolean isTalent(JsonObject u) {
        return u != null && "talent".equals(str(u, "type")) && !"yes".equals(str(u, "is_user_deleted"));
    }

    private static String now() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }
}
