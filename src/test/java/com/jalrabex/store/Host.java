package com.jalrabex.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.ShopBackend;

/** The host's part in tests: the backend stand-in, and the main looper run until an answer came. */
final class Host {

    static void startBackend() {
        ShopBackend.start(URI.create(MyConfig.URL).getPort());
    }

    static void runUntil(BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Asks again after each answer, until data holds one that passes: earlier requests may still be under way. */
    static <T> T askUntil(Runnable ask, MutableLiveData<T> data, Predicate<T> ok) {
        data.setValue(null);
        Object[] last = {null};
        ask.run();
        runUntil(() -> {
            T value = data.getValue();
            if (value == null || value == last[0]) return false;
            if (ok.test(value)) return true;
            last[0] = value;
            ask.run();
            return false;
        });
        return data.getValue();
    }

    /** Lays a view out on a tall screen, so that a list shows all its rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
