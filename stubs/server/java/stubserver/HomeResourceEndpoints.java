package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class HomeResourceEndpoints {
    private HomeResourceEndpoints() {
    }

    static void register(StubServer server) {
    }
}
