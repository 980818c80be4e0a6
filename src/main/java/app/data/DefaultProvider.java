/*
 * Holds one primary item, one secondary item, a config and a timestamp, all set once in the
 * constructor. The Provider getters return the two items unchanged, and the public final fields
 * expose the same values directly.
 */
package app.data;

import model.PrimaryItem;

public class DefaultProvider implements Provider {

    public final ProviderConfig config;
    public final PrimaryItem primary;
    public final SecondaryItem secondary;
    public final long timestamp;

    public DefaultProvider(
            long timestamp,
            ProviderConfig config,
            PrimaryItem primary,
            SecondaryItem secondary,
            int reserved,
            int spare
    ) {
        this.timestamp = timestamp;
        this.config = config;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public PrimaryItem getPrimary() {
        return primary;
    }

    @Override
    public SecondaryItem getSecondary() {
        return secondary;
    }
}
