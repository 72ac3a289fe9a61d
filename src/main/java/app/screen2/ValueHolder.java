/*
 * A plain mutable record holding a value, its name and an enabled flag.
 */
package app.screen2;

public final class ValueHolder {
    public String value;
    public String name;
    public boolean enabled;
}
