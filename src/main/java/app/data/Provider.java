/*
 * Exposes a primary item and a secondary item to callers through two getters.
 */
package app.data;

import model.PrimaryItem;

public interface Provider {
    PrimaryItem getPrimary();
    SecondaryItem getSecondary();
}
