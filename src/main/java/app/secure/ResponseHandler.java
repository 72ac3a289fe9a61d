/*
 * Passes a network reply to the task's WebClient through handleResponse, together with the
 * original request's url and body.
 */
package app.secure;

import app.action.ResultListener;

public final class ResponseHandler implements ResultListener {
    public final RequestTask task;

    public ResponseHandler(RequestTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(String response) {
        task.client.handleResponse(task.url, response, task.body);
    }
}
