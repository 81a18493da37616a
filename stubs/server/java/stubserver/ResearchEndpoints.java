package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class ResearchEndpoints {
    private ResearchEndpoints() {
    }

    static void register(StubServer server) {
    }
}
