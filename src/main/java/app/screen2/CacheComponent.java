package app.screen2;

/** A view whose value the screen caches between visits. */
public interface CacheComponent {
}
