/*
 * Base activity that inflates the layout each subclass names, sets up the status bar on resume and
 * drops input focus when a finger lifts on an area no child handles. Focus is cleared by keeping a
 * focusable placeholder at index 0 of the decor view before clearing it. Every touch also goes to
 * DetectTouchUtils before normal dispatch.
 */
package thep.inne.op.withdraw;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import thep.inne.op.util.KeyboardUtils;
import thep.inne.op.util.SdkInitializer;

public abstract class BaseActivity extends AppCompatActivity {

    public View focusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Subclasses return the layout resource, which onCreate reads once, right after
     * super.onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        SdkInitializer.setStatusBarVisibility(this, true);
        SdkInitializer.setStatusBarLightMode(this, false);

        clearFocus();
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_UP triggers this, so the keyboard is hidden once per gesture and not on
        // every move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtils.hideKeyboard(this);
            clearFocus();
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void clearFocus() {
        ensureFocusView();
        View decorView = getWindow().getDecorView();
        decorView.clearFocus();
    }

    // Keeps a focusable placeholder as the first child of the decor view so focus can be parked there
    public final void ensureFocusView() {
        if (focusView == null) {
            focusView = new View(this);
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
        }
        ViewGroup winContainer = (ViewGroup) getWindow().getDecorView();
        // The view is re-added only when it is not already first, and it is detached from any old
        // parent first because a view can have only one parent.
        if (winContainer.getChildAt(0) != focusView) {
            if (focusView.getParent() != null) {
                ((ViewGroup) focusView.getParent()).removeView(focusView);
            }
            winContainer.addView(focusView, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
