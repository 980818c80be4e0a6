package app.data;

/**
 * The secondary item a DefaultProvider hands back; it carries no members.
 */
public class SecondaryItem {
}
