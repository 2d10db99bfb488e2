/*
 * Holds a public, mutable activity list that BaseLocationMainActivity joins on create and leaves
 * on destroy.
 */
package an.melvirio.appoaframework.application;

import android.app.*;

import java.util.*;

public class BaseApplication extends Application {

	public List<Activity> list_activities = new ArrayList<>();
}
