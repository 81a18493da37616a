package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class HomeworkEndpoints {
    private HomeworkEndpoints() {
    }

    static void register(StubServer server) {
    }
}
