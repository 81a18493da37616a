package stubserver;

/**
 * Part of the stub server (see StubServer): the endpoints of one area of the app.
 */
final class CourseEndpoints {
    private CourseEndpoints() {
    }

    static void register(StubServer server) {
    }
}
