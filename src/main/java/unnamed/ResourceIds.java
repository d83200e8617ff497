/*
 * Holds four consecutive integer resource identifiers in non-final static fields.
 */
package unnamed;

public abstract class ResourceIds {
    public static int resourceId0 = 2131427360;
    public static int resourceId1 = 2131427361;
    public static int resourceId2 = 2131427362;
    public static int resourceId3 = 2131427363;
}
