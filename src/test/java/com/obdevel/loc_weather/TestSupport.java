package com.obdevel.loc_weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obdevel.loc_weather.util.AdUtil;
import com.obdevel.loc_weather.util.TimeUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

final class TestSupport {

    /** Runs the main looper until the condition holds, for work that ends on another thread. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    private static HttpServer server;

    /** Starts the stub server once and points the app's plain-http requests at it, as its proxy. */
    static void serve() throws IOException {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    /** A later launch on the day after the first one: ads are on. */
    static void adsOn(Context context) {
        AdUtil.setCurrentVer(context);
        context.getSharedPreferences("ad_util", Context.MODE_PRIVATE).edit()
                .putString("init_date", TimeUtil.getYearDate(-1)).apply();
    }
}
