/*
 * Small replacement for the showcase library's guide item, written from the app's calls: its text
 * over the screen by its target view, with a button that bears its dismiss text.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends LinearLayout {
    final View target;

    MaterialShowcaseView(Activity activity, View target, String content, String dismissText,
                         final MaterialShowcaseSequence sequence) {
        super(activity);
        this.target = target;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(210, 0, 0, 0));
        setClickable(true);
        TextView text = new TextView(activity);
        text.setText(content);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        addView(text);
        Button button = new Button(activity);
        button.setText(dismissText);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialShowcaseView.this);
                sequence.onItemDismissed(MaterialShowcaseView.this);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Covers the screen and puts the text below the target, or above it when the target lies in
     * the lower half.
     */
    void show(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int padding = 32;
        if (location[1] + target.getHeight() / 2 > root.getHeight() / 2) {
            setGravity(Gravity.BOTTOM);
            setPadding(padding, padding, padding, root.getHeight() - location[1] + padding);
        } else {
            setPadding(padding, location[1] + target.getHeight() + padding, padding, padding);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
