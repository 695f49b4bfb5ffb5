package com.soltebex.testing;

import backend.BackendServer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.TxCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUser;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * The backend stand-in for tests: started once, its data reset for each test; and waiting for the
 * answers that reach the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts the stand-in if needed, drops earlier tests' changes, and logs the app out. The
     * services ServiceFactory keeps from an earlier test's application are dropped too, so that
     * settle() watches the client their calls go through.
     */
    public static BackendServer fresh() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Field cache = ServiceFactory.class.getDeclaredField("serviceCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // ButterKnife's click guard is static, and re-opens from the main loop: a click whose
        // re-opening an earlier test never ran leaves it shut.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Glide is kept the same way: a load that an earlier test left unfinished answers on that
        // test's main loop, which is gone, and a later load of the same picture waits on it.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        UserManager.getInstance().saveToken(TxApp.getInstance().getContext(), "");
        UserManager.getInstance().setUser(null);
        return server;
    }

    public static JsonObject data() throws IOException {
        return BackendServer.start().data();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the shared client has no call under way and their answers have run, including
     * the calls that those answers start.
     */
    public static void settle() {
        await(() -> {
            boolean idle = TxApp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            ShadowLooper.idleMainLooper();
            return idle && TxApp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
        });
    }

    /**
     * A rule that settles at the end of each test: an answer still under way would otherwise reach
     * the main looper while the next test's application is being set up.
     */
    public static TestRule settledAtEnd() {
        return new ExternalResource() {
            @Override
            protected void after() {
                settle();
            }
        };
    }

    /**
     * Lays a list out whole and gives its last row's text: the state its load-more footer shows,
     * or "" while the footer is not laid out yet.
     */
    public static String lastRowText(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return last != null && last.itemView instanceof TextView ? ((TextView) last.itemView).getText().toString() : "";
    }

    /** Logs in through UserManager.login as the app does, and waits for the answer. */
    public static TxUser login(String userName, String password) {
        final TxUser[] user = new TxUser[1];
        final TxException[] error = new TxException[1];
        UserManager.login(userName, password, new TxCallback<TxUser>() {
            @Override
            public void onSuccess(TxUser txUser) {
                user[0] = txUser;
            }

            @Override
            public void onError(TxException e) {
                error[0] = e;
            }
        });
        await(() -> user[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0].getMessage());
        }
        return user[0];
    }
}
