package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
