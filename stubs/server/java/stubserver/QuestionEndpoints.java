package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class QuestionEndpoints {
    private QuestionEndpoints() {
    }

    static void register(StubServer server) {
    }
}
