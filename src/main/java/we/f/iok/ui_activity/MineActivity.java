/*
 * A plain class, not an Activity subclass; its one static call starts WithdrawActivity from
 * whatever Context it is given.
 */
package we.f.iok.ui_activity;

import android.content.Context;
import android.content.Intent;

import thep.inne.op.withdraw.WithdrawActivity;

public class MineActivity {

    public static void onWithdrawEvent(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }
}
