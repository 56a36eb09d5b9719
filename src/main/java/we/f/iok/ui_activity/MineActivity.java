package we.f.iok.ui_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import thep.inne.op.withdraw.WithdrawActivity;

public class MineActivity {

    public static void onWithdrawEvent(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
