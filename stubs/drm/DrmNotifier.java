// Stand-in for ExoPlayer's DRM session event dispatch: the target that is told of a DRM error.
package drm;

public final class DrmNotifier {

    public interface Target {
        void onError(Exception error);
    }
}
