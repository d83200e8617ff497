/*
 * Read-only set view of a map's entries, whose membership, size and hash code all come from the
 * map returned by backingMap.
 */
package unnamed;

import java.util.Map;

abstract class EntrySetView extends AbstractImmutableSet {

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        Object v = backingMap().get(entry.getKey());
        // A null lookup counts as absent, so an entry whose value is null never matches.
        return v != null && v.equals(entry.getValue());
    }

    @Override
    public final int hashCode() {
        return SetHashing.hashCodeImpl(backingMap().entries());
    }

    @Override
    final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return backingMap().size();
    }

    abstract ReadOnlyMap backingMap();
}
