package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class MyResourceEndpoints {
    private MyResourceEndpoints() {
    }

    static void register(StubServer server) {
    }
}
