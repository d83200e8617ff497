/*
 * Holds a list of page items plus flag, index, options and unknown-field state, with one default
 * instance built at class load and registered with its base class. J dispatches on an integer code
 * to return the memoized flag, a descriptor built from the default instance, a new instance, a new
 * builder or the default instance, while other codes set the flag. addPages appends to a given
 * instance's list in place.
 */
package unnamed;

public final class PageList extends tW1 implements PageListOrBuilder {
    /**
     * Starts at 2 until J's default branch stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    private PageList() {
        this.pages = tW1.y();
        this.emptyUnknownFields = IV1.b;
        this.unknownFields = emptyUnknownFields;

    }

    private int flags;
    private int initialPageIndex;
    CW1 pages;
    private IV1 unknownFields;
    private IV1 emptyUnknownFields;
    private PageListOptions options;

    static final PageList DEFAULT_INSTANCE;

    static {
        PageList defaultInstance = new PageList();
        DEFAULT_INSTANCE = defaultInstance;
        tW1.E(PageList.class, defaultInstance);
    }

    public static PageListBuilder newBuilder() {
        return (PageListBuilder) DEFAULT_INSTANCE.l();
    }

    static void addPages(PageList message, PageItem value) {
        // getClass throws NullPointerException on a null value, so a null never reaches the list.
        value.getClass();
        CW1 currentPages = message.pages;
        // The list is copied first when it is not modifiable.
        if (!currentPages.zzc()) {
            message.pages = tW1.z(currentPages);
        }
        message.pages.add(value);
    }

    @Override
    protected final Object J(int method, Object arg1, Object arg2) {
        // Codes are shifted by one: method 1 reaches case 0, and method 2 falls to default because
        // there is no case 1.
        switch (method - 1) {
            case 0 -> {
                return memoizedIsInitialized;
            }
            case 2 -> {

                Object[] objects = {
                        "",
                        "",
                        "",
                        PageItem.class,
                        "",
                        "",
                        ""
                };
                return tW1.B(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            }
            case 3 -> {
                return new PageList();
            }
            case 4 -> {
                return new PageListBuilder(null);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            default -> {
                // A non-null arg1 stores 1 and a null one stores 0.
                memoizedIsInitialized = (byte) (arg1 == null ? 0 : 1);
                return null;
            }
        }
    }
}
