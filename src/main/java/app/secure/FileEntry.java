/*
 * Plain mutable record holding a path, an array of names and four integer fields.
 */
package app.secure;

public final class FileEntry {
    public String path;
    public String[] names;
    public int start, end, flags, kind;
}
