package we.f.iok.ui_activity;

import thep.inne.op.withdraw.SplashActivity;

/**
 * The balance notification's target when no activity is current: it runs the splash flow.
 */
public class OpenActivity extends SplashActivity {
}
