/*
 * Checks that DefaultProvider returns the very primary and secondary objects it was built with,
 * compared by identity rather than by equality.
 */
package app.data;

import static org.junit.Assert.assertSame;

import model.PrimaryItem;

import org.junit.Test;

public class DefaultProviderTest {

    @Test
    public void providerHandsBackWhatItWasBuiltWith() {
        PrimaryItem primary = new PrimaryItem();
        SecondaryItem secondary = new SecondaryItem();
        Provider provider = new DefaultProvider(1L, new ProviderConfig(), primary, secondary, 0, 0);
        assertSame(primary, provider.getPrimary());
        assertSame(secondary, provider.getSecondary());
    }
}
