/*
 * Otto bus that delivers every post on the main thread and skips duplicate registrations. Posts
 * from other threads are re-queued on a main-looper Handler, and the registered list makes
 * register and unregister ignore repeats and unknown objects.
 */
package app.screen2;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.List;

public final class MainThreadBus extends com.squareup.otto.Bus {
    public MainThreadBus instance;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus() {
        // ANY lets Otto accept any thread; post does the main-thread routing.
        super(ThreadEnforcer.ANY);
    }

    public List registered = new ArrayList();
    @Override
    public final void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MainThreadBus.super.post(event);
        } else {
            // re-post from the main thread
            mHandler.post(new Runnable() {
                public final void run() {
                    // Now on the main looper, this call takes the direct branch.
                    MainThreadBus.this.post(event);
                }
            });
        }
    }

    @Override
    public final void register(Object object) {
        if (!this.registered.contains(object)) {
            this.registered.add(object);
            super.register(object);
        }
    }

    @Override
    public final void unregister(Object object) {
        if (this.registered.contains(object)) {
            this.registered.remove(object);
            super.unregister(object);
        }
    }
}
