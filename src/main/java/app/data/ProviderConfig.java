package app.data;

/**
 * The configuration a DefaultProvider is built with; it carries no members.
 */
public class ProviderConfig {
}
