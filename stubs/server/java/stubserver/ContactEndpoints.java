package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): the IM contact book. A teacher's book holds his schools, the
 * classes he teaches, and the people of both: the other teachers of those schools and classes (the seeded
 * teachers, parents left out, and the staff rows of "contact_people" with a school_id) and the students of
 * those classes ("students" and the rows of "contact_people" with a class_id). People are sorted by the
 * initial of their name (the pinyin initial for a Chinese name), then by name, as the contact list shows
 * them grouped under their letter.
 */
final class ContactEndpoints {
    /** ContactBean.role_code as the contact list reads it. */
    private static final int ROLE_STUDENT = 1;
    private static final int ROLE_TEACHER = 2;
    private static final String PARENT_ROLE = "102";
    /** The first character (in Chinese collation order) of each pinyin initial's characters. */
    private static final String INITIAL_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator CHINESE = Collator.getInstance(Locale.CHINA);

    private ContactEndpoints() {
    }

    static void register(StubServer server) {
        server.on("v1/jc/public/contactBookForIm", r -> {
            String userId = r.get("user_id") != null ? r.get("user_id") : r.userId;
            JsonObject teacher = server.teacherById(userId);
            if (teacher == null) {
                return StubServer.error(1, "no such user");
            }
            return StubServer.ok(contactBook(server, userId, teacher.getAsJsonArray("schools")));
        });
    }

    private static JsonObject contactBook(StubServer server, String userId, JsonArray schoolIds) {
        JsonArray schools = new JsonArray();
        for (JsonElement element : server.list("schools")) {
            JsonObject row = element.getAsJsonObject();
            if (schoolIds.contains(row.get("id"))) {
                JsonObject school = new JsonObject();
                school.add("school_id", row.get("id"));
                school.add("school_name", row.get("name"));
                school.add("school_logo", row.get("logo"));
                schools.add(school);
            }
        }
        JsonArray classes = new JsonArray();
        Map<String, JsonObject> people = new LinkedHashMap<>();
        JsonArray classTeachers = new JsonArray();
        for (JsonElement element : PublicEndpoints.classesOf(server, userId, null, null)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject theClass = new JsonObject();
            for (String key : new String[]{"class_id", "class_name", "class_logo", "school_id", "school_name",
                    "grade_info", "class_xd"}) {
                theClass.add(key, row.get(key));
            }
            theClass.add("grade_stage", row.get("nj"));
            classes.add(theClass);
            classTeachers.addAll(row.getAsJsonArray("teachers"));
            String classId = row.get("class_id").getAsString();
            for (JsonElement student : server.filter("students", "class_id", classId)) {
                JsonObject s = student.getAsJsonObject();
                people.put(s.get("user_id").getAsString(), person(s.get("user_id"), s.get("user_id"), s.get("user_name"),
                        s.get("user_avatar"), ROLE_STUDENT));
            }
            for (JsonElement extra : server.filter("contact_people", "class_id", classId)) {
                people.put(extra.getAsJsonObject().get("user_id").getAsString(), person(extra.getAsJsonObject(), ROLE_STUDENT));
            }
        }
        for (JsonElement element : server.list("teachers")) {
            JsonObject t = element.getAsJsonObject();
            boolean sharesSchool = false;
            for (JsonElement school : t.getAsJsonArray("schools")) {
                sharesSchool |= schoolIds.contains(school);
            }
            if (!t.get("user_id").getAsString().equals(userId) && !PARENT_ROLE.equals(t.get("role_code").getAsString())
                    && (sharesSchool || classTeachers.contains(t.get("user_id")))) {
                people.put(t.get("user_id").getAsString(), person(t.get("user_id"), t.get("user_name"), t.get("user_realname"),
                        t.get("icon"), ROLE_TEACHER));
            }
        }
        for (JsonElement element : server.list("contact_people")) {
            JsonObject staff = element.getAsJsonObject();
            if (staff.has("school_id") && schoolIds.contains(staff.get("school_id"))) {
                people.put(staff.get("user_id").getAsString(), person(staff, ROLE_TEACHER));
            }
        }
        List<JsonObject> sorted = new ArrayList<>(people.values());
        sorted.sort(Comparator.comparing((JsonObject p) -> initial(p.get("real_name").getAsString()).replace("#", "~"))
                .thenComparing(p -> p.get("real_name").getAsString(), CHINESE));
        JsonArray contacts = new JsonArray();
        sorted.forEach(contacts::add);
        JsonObject book = new JsonObject();
        book.add("schools", schools);
        book.add("classes", classes);
        book.add("contacets", contacts);
        return book;
    }

    private static JsonObject person(JsonElement userId, JsonElement userName, JsonElement realName, JsonElement icon, int role) {
        JsonObject person = new JsonObject();
        person.add("user_id", userId);
        person.add("user_name", userName);
        person.add("real_name", realName);
        person.add("icon", icon);
        person.addProperty("role_code", role);
        return person;
    }

    private static JsonObject person(JsonObject row, int role) {
        JsonObject person = person(row.get("user_id"), row.get("user_id"), row.get("real_name"), row.get("icon"), role);
        person.add("sex", row.get("sex"));
        return person;
    }

    /**
     * The index letter of a name: its first letter upper-cased, the pinyin initial of a Chinese first
     * character, "#" (after Z) for anything else.
     */
    static String initial(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (first < 0x80) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        if (Character.UnicodeScript.of(first) != Character.UnicodeScript.HAN) {
            return "#";
        }
        int found = 0;
        for (int i = 0; i < INITIAL_BOUNDS.length(); i++) {
            if (CHINESE.compare(String.valueOf(first), String.valueOf(INITIAL_BOUNDS.charAt(i))) >= 0) {
                found = i;
            }
        }
        return String.valueOf(INITIALS.charAt(found));
    }
}
