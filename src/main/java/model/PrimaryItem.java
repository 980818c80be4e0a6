package model;

/**
 * The primary item a DefaultProvider hands back; it carries no members.
 */
public class PrimaryItem {
}
