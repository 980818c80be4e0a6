// Stand-in for ExoPlayer's Player: its listener and the change set (Player.Events) a listener gets.
package player;

import listeners.Flags;

public final class Playback {

    public interface Listener {
        void onChanged(Playback playback, Changes changes);
    }

    public static final class Changes {
        public final Flags flags;

        public Changes(Flags flags) {
            this.flags = flags;
        }
    }
}
