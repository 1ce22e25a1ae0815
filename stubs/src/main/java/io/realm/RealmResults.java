/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The results of one query: a new list each time, sorted into a new list.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> values = Comparator.nullsFirst((a, b) -> ((Comparable<Object>) a).compareTo(b));
        Comparator<E> byField = (a, b) -> values.compare(RealmQuery.read(a, fieldName), RealmQuery.read(b, fieldName));
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        sorted.sort(byField);
        return sorted;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(this));
    }
}
