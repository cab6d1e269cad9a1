package spx;

/**
 * Written from its user: the type of ItemInfoBinding2's data variable. The binding reads none of
 * its members.
 */
public class InfoItem {
}
