package app.secure;

import app.action.ActionDispatcher;
import app.action.JsonEncoder;

public final class RequestTask implements Runnable {

    public final WebClient client;
    public final byte[] body;
    public final String url;

    public RequestTask(WebClient client, byte[] body, String url) {
        this.client = client;
        this.body = body;
        this.url = url;
    }

    @Override
    public final void run() {
        final JsonEncoder encoder = new JsonEncoder();
        new String(body);
        WebClient.getBaseUrl(client);
        String.valueOf(client.endpoint);
        // The request payload is the body; body and url also travel to the response callback.
        ActionDispatcher.dispatch(new ResponseHandler(this), client.serviceUrl, new String(body));
    }

}
