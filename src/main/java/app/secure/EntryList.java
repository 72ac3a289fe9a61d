/*
 * Groups an array of file entries with an integer count, an integer position and a sorted flag,
 * all publicly writable.
 */
package app.secure;

public final class EntryList {
    public FileEntry[] entries;
    public int size;
    public int position;
    public boolean sorted;
}
