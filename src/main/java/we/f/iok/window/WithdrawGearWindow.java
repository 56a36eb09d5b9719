/*
 * Wraps a focusable, wrap-content PopupWindow inflated from withdraw_gear_window, with its icon
 * and amount views exposed as fields. Callers set an icon resource and an Amount, whose amount
 * string fills the text. They then call show, which centers the popup in the anchor's window. The
 * anchor supplies only the window to attach to; its own position is ignored.
 */
package we.f.iok.window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.megan.lucky.balls.R;

import we.f.iok.bean.net_answer.WithdrawResponse;

/**
 * The selected gear: its icon and amount, over the withdraw screen.
 */
public class WithdrawGearWindow {
    public final PopupWindow popupWindow;
    public final ImageView icon;
    public final TextView amountText;

    public WithdrawGearWindow(Activity activity) {
        View content = activity.getLayoutInflater().inflate(R.layout.withdraw_gear_window, null);
        icon = content.findViewById(R.id.gear_window_icon);
        amountText = content.findViewById(R.id.gear_window_amount);
        // The final true makes the popup focusable, so it takes key events such as back while
        // showing.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even an empty ColorDrawable, is what lets outside touches dismiss
        // the popup on older Android releases; setOutsideTouchable relies on it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    public void setIconRes(int resId) {
        icon.setImageResource(resId);
    }

    public void setAmount(WithdrawResponse.Amount amount) {
        amountText.setText(amount.getAmount());
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
