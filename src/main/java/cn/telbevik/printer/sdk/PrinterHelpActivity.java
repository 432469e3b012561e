/*
 * Shows the printer help screen and closes it when the back image is tapped. Callers open it
 * through companion.start, which builds an explicit intent from the given activity. Views are
 * looked up by id once and kept in a lazily created map.
 */
package cn.telbevik.printer.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

public final class PrinterHelpActivity extends Activity {
    public HashMap viewCache;

    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }


        public final void start(Activity activity) {
            Intent intent = new Intent(activity, PrinterHelpActivity.class);
            activity.startActivity(intent);
        }
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_help);
        ((ImageView) findCachedView(R.id.back)).setOnClickListener(v -> finish());

    }

    /**
     * Caches findViewById results by id; a null result is stored too, but the next call looks it
     * up again because null reads as a miss.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }
}
