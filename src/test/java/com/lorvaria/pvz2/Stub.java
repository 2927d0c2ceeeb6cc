package com.lorvaria.pvz2;

import com.lorvaria.stub.StubServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The tests' one stub server, the proxy settings that point the app at it, and the looper. */
public final class Stub {

	public static final StubServer SERVER = start(new File("stubs/server/data"));

	public static StubServer start(File data) {
		try {
			StubServer server = new StubServer(0, data);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Points the app at the shared server again. */
	public static void up() {
		System.setProperty("http.proxyPort", String.valueOf(SERVER.port()));
	}

	/** Points the app at a port where nothing listens. */
	public static void down() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			idle(20);
		}
	}

	/** Lets background work run for the given time, then runs the main looper. */
	public static void idle(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		ShadowLooper.idleMainLooper();
	}
}
