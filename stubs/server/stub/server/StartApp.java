// Stand-in for the device that starts the app: runs the API server stand-in on 127.0.0.1 with its data file, logs in
// as a user of that data the way the missing login leaves Global, launches MainActivity under Robolectric, then opens
// every entry of MainActivity and prints what each screen shows. Run: mvn -B test -Dtest=StartApp (see README).
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.entity.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start(new File(System.getProperty("start.data", "stubs/server/data.json")),
				Integer.getInteger("start.port", 8360));
		Global.SERVER = server.url();
		Global.UserID = System.getProperty("start.user", "1001");
		Global.PHPSESSID = System.getProperty("start.session", "sess1001");
		System.out.println("server stand-in at " + server.url() + ", user " + Global.UserID);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		print(main);
		for (View entry : buttons((ViewGroup) main.findViewById(android.R.id.content), new ArrayList<View>())) {
			entry.performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("== " + ((TextView) entry).getText() + " -> " + screen.getClass().getSimpleName());
			print(screen);
		}
		server.stop();
	}

	private static List<View> buttons(ViewGroup group, List<View> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) {
				found.add(child);
			} else if (child instanceof ViewGroup) {
				buttons((ViewGroup) child, found);
			}
		}
		return found;
	}

	private static void print(Activity activity) {
		StringBuilder shown = new StringBuilder();
		collect(activity.getWindow().getDecorView(), shown);
		System.out.println(shown);
	}

	private static void collect(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append('[').append(((TextView) view).getText()).append("] ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
