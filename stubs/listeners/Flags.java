// Stand-in for ExoPlayer's FlagSet: the set of event flags a listener is told of.
package listeners;

public final class Flags {
}
