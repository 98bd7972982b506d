/*
 * Small replacement for the showcase library's guide, written from the app's calls: it shows its
 * items one after another, reports each dismissed item's position to the listener, and shows the
 * next after the config's delay.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemDismissedListener listener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new MaterialShowcaseView(activity, target, content, dismissText, this));
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.listener = listener;
    }

    /** Shows the first item after the config's delay, once the screen is laid out. */
    public void start() {
        showAfterDelay(0);
    }

    void onItemDismissed(MaterialShowcaseView item) {
        int position = items.indexOf(item);
        if (listener != null) {
            listener.onDismiss(item, position);
        }
        showAfterDelay(position + 1);
    }

    private void showAfterDelay(final int position) {
        if (position < items.size()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    items.get(position).show(activity);
                }
            }, config.delay);
        }
    }
}
