package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class ContactEndpoints {
    private ContactEndpoints() {
    }

    static void register(StubServer server) {
    }
}
