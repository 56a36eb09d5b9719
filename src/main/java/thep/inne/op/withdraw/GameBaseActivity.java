package thep.inne.op.withdraw;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen's base: the Cocos activity that makes itself the current activity once it is created.
 */
public class GameBaseActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity();
    }

    public void setActivity() {
    }
}
