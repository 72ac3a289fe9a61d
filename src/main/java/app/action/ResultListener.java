package app.action;

/** Receives the reply of a dispatched request or script; null when there is none. */
public interface ResultListener {
    void onResult(String result);
}
