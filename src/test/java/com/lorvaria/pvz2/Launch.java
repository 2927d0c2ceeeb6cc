package com.lorvaria.pvz2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (the host's part): mvn -q test -Dtest=Launch [-Dactivity=Name] [-Dseconds=3].
 * Starts the stub server, starts the named activity (a fragment is added to a plain
 * FragmentActivity), follows the activities that it starts, then prints the front one's texts and
 * writes target/launch.png. This host starts no tab's activity, so for a TabActivity in front it
 * starts the current tab's content as a device's TabHost would, and shows that page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** Before the application is created, so that its start-up requests reach the stub. */
	@BeforeClass
	public static void serverUp() {
		Stub.up();
	}

	@Test
	public void launch() throws Exception {
		// The start-up requests answer, as they would while the splash shows.
		Stub.idle(1000);
		String name = System.getProperty("activity", "HomeActivity");
		Class<?> start = Class.forName(name.startsWith("com.") ? name : "com.lorvaria.pvz2." + name);
		Activity front;
		if (Fragment.class.isAssignableFrom(start)) {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			host.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, (Fragment) start.getDeclaredConstructor().newInstance()).commit();
			front = host;
		} else {
			front = Robolectric.buildActivity(start.asSubclass(Activity.class)).setup().get();
		}
		long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("seconds", "3"));
		while (System.currentTimeMillis() < end) {
			Stub.idle(50);
			Intent next = shadowOf(front).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(front.getPackageName())) {
				front = open(next);
			}
		}
		System.out.println("front: " + front.getClass().getName());
		if (front instanceof TabActivity) {
			TabHost.TabSpec tab = shadowOf(((TabActivity) front).getTabHost()).getCurrentTabSpec();
			Intent content = shadowOf(tab).getContentAsIntent();
			front = open(content);
			System.out.println("tab " + tab.getTag() + ": " + front.getClass().getName());
			Stub.idle(500);
		}
		View root = front.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/launch.png");
	}

	/** Starts the activity that the intent names, with the intent. */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
