package g.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Deep-link router: maps a link's "//host/path" to the name of the activity that opens it.
 */
public class DeepLinkRouter {
    private static final String TAG = "gsdk_router";
    private static final Map<String, String> ROUTES = new ConcurrentHashMap<>();

    private final Context context;
    private final String url;

    private DeepLinkRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Keeps the routes (path such as "//gmrn" -> activity class name), added to those kept before.
     */
    public static void addRoutes(Context context, Map<String, String> routes) {
        // A later route for the same path replaces the earlier one; the context is not read.
        // ConcurrentHashMap throws on a null key or value.
        ROUTES.putAll(routes);
    }

    /**
     * A route request for the url; {@link #open()} opens it.
     */
    public static DeepLinkRouter build(Context context, String url) {
        return new DeepLinkRouter(context, url);
    }

    /**
     * Starts the activity mapped to the url's "//host/path" (query left out), with the url as the
     * intent's data. Logs when no route matches or the activity cannot be started.
     */
    public void open() {
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        String path = uri.getEncodedPath();
        String key = "//" + (authority == null ? "" : authority) + (path == null ? "" : path);
        String className = ROUTES.get(key);
        if (className == null) {
            Timber.tag(TAG).w("no route for %s", url);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.setData(uri);
        // Android throws when a non-activity context starts an activity without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ActivityNotFoundException when the class is not a declared activity.
            Timber.tag(TAG).e(e, "cannot open %s for %s", className, url);
        }
    }
}
