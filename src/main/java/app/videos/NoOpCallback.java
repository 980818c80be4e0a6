package app.videos;

/**
 * Stateless callback that ignores its event. One shared INSTANCE serves every caller.
 */
public final class NoOpCallback implements y5.c_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void a(y5.b_2 eventData) {
    }
}
