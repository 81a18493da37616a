package stubserver;

/**
 * Part of the stub server (see StubServer): a reply that is a web page, sent as text/html as it is
 * (an endpoint returns it instead of a JSON value).
 */
public final class Html {
    final String body;

    public Html(String body) {
        this.body = body;
    }

    /** The text with the characters that HTML gives a meaning escaped. */
    public static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
