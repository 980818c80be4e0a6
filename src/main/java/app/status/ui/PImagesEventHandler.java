package app.status.ui;

public final class PImagesEventHandler implements y5.c_2 {
    public static final PImagesEventHandler INSTANCE =new PImagesEventHandler();
    /**
     * Ignores the event; INSTANCE is the one shared handler.
     */
    @Override
    public final void a(y5.b_2 event) {
    }
}
