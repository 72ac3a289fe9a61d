/*
 * Posts one status through the composer's client on a background thread, then sends resultHandler
 * what 0 on success or 1 after any exception, whose text is stored in errorMessage before sending.
 */
package app.twitter;

public final class TweetThread extends Thread {
    public final TweetComposer composer;
    public final String statusText;

    public TweetThread(TweetComposer tweetComposer, String statusText) {
        super();
        this.composer = tweetComposer;
        this.statusText = statusText;
    }

    @Override
    public final void run() {
        int what;
        try {
            TweetComposer.getClient(this.composer).updateStatus(this.statusText);
            what = 0;
        } catch (Exception e) {
            new StringBuilder("Exception in postToTwitter() e = ").append(e);
            this.composer.errorMessage = e.toString();
            what = 1;
        }
        TweetComposer.getResultHandler(this.composer).sendMessage(TweetComposer.getResultHandler(this.composer).obtainMessage(what));
    }
}
