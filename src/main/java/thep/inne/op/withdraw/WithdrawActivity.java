/*
 * Withdraw screen that shows a balance, a level label and a three-column grid of withdrawal
 * amounts. Amount data arrives in onCreate by two paths: an encrypted cached copy read from
 * AppPrefs, and a fresh network reply from loadParams. Both are posted to the main-thread handler
 * as message 256, which fills the adapter, selects the first item and redraws the balance.
 * loadParams also stores the balance, level and currency unit in PreferenceStore, and
 * refreshBalance reads them on every resume. Tapping an amount opens a WithdrawGearWindow, and
 * other clicks switch tabs, submit the account text or show the selected amount's toast.
 */
package thep.inne.op.withdraw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.megan.lucky.balls.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import thep.inne.op.adapter.GearAdapter;
import thep.inne.op.ads.EventReporter;
import thep.inne.op.ads.NetRequest;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.net.ResponseCallback;
import thep.inne.op.constants.StringConstants;
import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.deviceinfo.ClickBinder;
import thep.inne.op.deviceinfo.ClickThrottle;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.JsonUtil;
import thep.inne.op.util.SdkInitializer;
import thep.inne.op.util.SessionManager;

import we.f.iok.bean.net_answer.ParamResponse;
import we.f.iok.bean.net_answer.WithdrawResponse;
import we.f.iok.bean.net_ask.BaseRequest;
import we.f.iok.bean.net_ask.ParamRequest;
import we.f.iok.window.LoadingWindow;
import we.f.iok.window.WithdrawGearWindow;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout rightTab;
    public RelativeLayout leftTab;
    public RelativeLayout headerLayout;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView balanceText;
    public TextView subtitleText;
    public RecyclerView gearList;
    public LinearLayout bottomBar;
    public EditText accountInput;
    public GearAdapter gearAdapter;
    public WithdrawGearWindow gearWindow;

    // 256: withdraw data ready for the gear list, 257: retry the balance refresh
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256:
                    try {
                        // The cast and the getters sit inside a try that swallows any Throwable,
                        // so a null msg.obj skips both the list update and refreshBalance.
                        WithdrawResponse data = (WithdrawResponse) msg.obj;
                        // An empty or missing list leaves the grid's visibility and old items
                        // unchanged, and only the balance is refreshed.
                        if (data.getAmounts() != null && data.getAmounts().size() != 0) {
                            gearList.setVisibility(View.VISIBLE);
                            gearAdapter.setItems(data.getAmounts());
                            // The first amount is marked selected as soon as the list fills, and
                            // the R.id.pd click reads that selection through getSelectedAmount.
                            gearAdapter.selectIndex(0);
                        }
                        refreshBalance();
                    } catch (Throwable ignored) {
                    }
                    break;
                case 257:
                    refreshBalance();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitializer.initSdk(this);
        initViews();
        updateIcons();
        // The request starts before gearAdapter is created below. Its result only reaches the
        // adapter through handler messages, and those run after onCreate returns.
        loadParams();
        if (StringResolver.decode("", "").equalsIgnoreCase(StringResolver.decode("", ""))) {
            bottomBar.setVisibility(View.VISIBLE);
        }

        gearAdapter = new GearAdapter();
        // With three columns, positions 0-2 form the first row and 3-5 the second, and the icon
        // switch in initTabs gives both cells in a column the same icon.
        GridLayoutManager layoutManager = new GridLayoutManager(WithdrawActivity.this, 3);
        gearList.setLayoutManager(layoutManager);
        gearList.setAdapter(gearAdapter);
        initTabs();

        // This reads with the same key expression that loadParams writes the encrypted response
        // under. The data is decrypted, parsed and queued as message 256, so the cached amounts
        // show until the network reply replaces them.
        String gearCache = AppPrefs.getString(StringResolver.decode("", ""), "");
        if (!TextUtils.isEmpty(gearCache)) {
            WithdrawResponse data = JsonUtil.fromJson(AesCrypto.decryptText(gearCache), WithdrawResponse.class);
            Message gearMsg = Message.obtain(handler, 256, data);
            handler.sendMessage(gearMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after BaseActivity.onResume, so the balance reflects whatever PreferenceStore
        // holds each time the screen returns.
        refreshBalance();
    }

    public final void initTabs() {
        // The screen starts with the right tab on mipmap d and the left on mipmap c, the same
        // state that an R.id.h8 click sets.
        rightTab.setBackgroundResource(R.mipmap.d);
        leftTab.setBackgroundResource(R.mipmap.c);
        gearAdapter.setOnGearClickListener((v, pos) -> {
            try {
                gearAdapter.selectIndex(pos);
                // The window is created on the first tap and reused after that. Each tap only
                // swaps its icon and amount before showing it with the tapped view.
                if (gearWindow == null) {
                    gearWindow = new WithdrawGearWindow(this);
                }
                // The icon follows the column, so pos 4 gets the same icon as pos 1. Positions
                // above 5 match no case and keep the icon from the previous tap.
                switch (pos) {
                    case 0:
                    case 3:
                        gearWindow.setIconRes(R.mipmap.af);
                        break;
                    case 1:
                    case 4:
                        gearWindow.setIconRes(R.mipmap.ag);
                        break;
                    case 2:
                    case 5:
                        gearWindow.setIconRes(R.mipmap.ah);
                        break;
                }
                // This is read after selectIndex(pos), so it is the tapped item's amount.
                WithdrawResponse.Amount amount = gearAdapter.getSelectedAmount();
                gearWindow.setAmount(amount);
                gearWindow.show(v);
            } catch (Throwable ignored) {
            }
        });
    }

    public final void initViews() {
        headerLayout = findViewById(R.id.ii);
        // The header's height is set to the status bar height so it sits under the status bar that
        // BaseActivity.onResume makes visible.
        headerLayout.getLayoutParams().height = SdkInitializer.getStatusBarHeight();
        rightTab = findViewById(R.id.h8);
        leftTab = findViewById(R.id.h9);
        leftIcon = findViewById(R.id.fe);
        rightIcon = findViewById(R.id.ff);
        balanceText = findViewById(R.id.fx);
        gearList = findViewById(R.id.pc);
        subtitleText = findViewById(R.id.fz);
        bottomBar = findViewById(R.id.fr);
        accountInput = findViewById(R.id.dc);
        // Clicks on these five ids are routed to onClick, which has a branch for each one.
        ClickBinder.bindClick(this, R.id.bn, R.id.h8, R.id.h9, R.id.pd, R.id.ow);
    }

    public final void updateIcons() {
        // One of eight icon pairs is picked from a stored string. Comparisons ignore case, the
        // first match wins, and a value matching none falls to the final else.
        String channel = AppPrefs.getString(StringResolver.decode("", ""), "");
        if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.m);
            rightIcon.setImageResource(R.mipmap.a0);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.n);
            rightIcon.setImageResource(R.mipmap.u);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.y);
            rightIcon.setImageResource(R.mipmap.q);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.w);
            rightIcon.setImageResource(R.mipmap.a2);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.o);
            rightIcon.setImageResource(R.mipmap.a1);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.t);
            rightIcon.setImageResource(R.mipmap.v);
        } else if (channel.equalsIgnoreCase(StringResolver.decode("", ""))) {
            leftIcon.setImageResource(R.mipmap.l);
            rightIcon.setImageResource(R.mipmap.x);
        } else {
            leftIcon.setImageResource(R.mipmap.z);
            rightIcon.setImageResource(R.mipmap.j);
        }
    }

    public void refreshBalance() {
        DebugLog.log(PreferenceStore.getCurrencyUnit() + PreferenceStore.getBalanceText());
        // If the views are not bound yet, the refresh is retried through message 257 every 300 ms
        // until balanceText exists.
        if (balanceText == null) {
            handler.sendEmptyMessageDelayed(257, 300L);
            return;
        }

        String content = PreferenceStore.getCurrencyUnit() + RewardManager.formatBalance();
        // Text longer than 10 characters shrinks 1sp per character from 34, with a floor of 8. For
        // example, 12 characters gives 22sp and 26 or more gives 8sp, while 10 or fewer characters
        // use 26sp.
        if (!TextUtils.isEmpty(content) && content.length() > 10) {
            int textSize = Math.max((34 - content.length()), 8);
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } else {
            balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
        balanceText.setText(content);

        int count = PreferenceStore.getLevel();
        // A level of 0 hides the subtitle completely.
        if (count != 0) {
            String txt = PreferenceStore.getLevelPrefix() + PreferenceStore.getLevel();
            // The same rule applies on a smaller scale: over 6 characters gives 16 minus the
            // length, with a floor of 5, so 8 characters gives 8sp. Otherwise the size is 12sp.
            if (!TextUtils.isEmpty(txt) && txt.length() > 6) {
                int textSize = Math.max((16 - txt.length()), 5);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            } else {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(txt);
        } else {
            subtitleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so one burst cannot finish the
        // screen or submit more than once.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bn) {
            WithdrawActivity.this.finish();
        } else if (id == R.id.ow) {
            // Because the text is trimmed, whitespace-only input counts as empty and submitAccount
            // stores nothing.
            submitAccount(accountInput.getText().toString().trim());
        } else if (id == R.id.h8) {
            // The two tab ids only swap which tab shows mipmap d and which shows mipmap c, and
            // nothing else changes.
            rightTab.setBackgroundResource(R.mipmap.d);
            leftTab.setBackgroundResource(R.mipmap.c);
        } else if (id == R.id.h9) {
            rightTab.setBackgroundResource(R.mipmap.c);
            leftTab.setBackgroundResource(R.mipmap.d);
        } else if (id == R.id.pd) {
            try {
                // If getSelectedAmount or getRuleGroup returns null, the exception is swallowed
                // and neither the toast nor the event is sent.
                WithdrawResponse.Amount amount = gearAdapter.getSelectedAmount();
                ToastUtils.showShort(amount.getRuleGroup().getBtn_toast());
                EventReporter.reportDetail(StringResolver.decode("", ""), StringResolver.decode("", ""),
                        StringResolver.decode("", "") + amount.getAmount() + StringResolver.decode("", "") + amount.getRuleGroup().getBtn_toast());
            } catch (Throwable ignored) {
            }
        }
    }

    public final void submitAccount(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The account is saved only when this comparison holds. Otherwise the input is ignored and
        // no feedback is given.
        if (StringResolver.decode("", "").equalsIgnoreCase(StringResolver.decode("", ""))) {
            AppPrefs.setFlag(true);
            AppPrefs.putStringFlagged(StringConstants.decodedC, content, true);

            SessionManager.setSessionActive(true);
        }
    }

    public final void loadParams() {
        BaseRequest request = new ParamRequest();
        request.setM(StringResolver.decode("", ""));
        // The loading window is hidden first thing in both onNext and onError, so either outcome
        // dismisses it.
        LoadingWindow.show();
        NetRequest.requestWithCommonParams(request, new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse response) {
                LoadingWindow.hide();
                // The response data arrives encrypted. It is decrypted here for parsing, while the
                // still-encrypted string is what gets cached below.
                String json = AesCrypto.decryptText(response.getData());
                WithdrawResponse data = JsonUtil.fromJson(json, WithdrawResponse.class);
                PreferenceStore.storeBalanceText(String.valueOf(data.getAccountDollar()));
                PreferenceStore.storeLevel(data.getLevel());
                // The unit is taken from the first amount. An empty or missing list throws here
                // and is caught, so the stored unit stays unchanged and the rest of onNext still
                // runs.
                try {
                    PreferenceStore.storeCurrencyUnit(data.getAmounts().get(0).getUnit());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Posting to the handler keeps the view updates on the main looper, whatever
                // thread this callback runs on.
                Message gearMsg = Message.obtain(handler, 256, data);
                handler.sendMessage(gearMsg);

                // The data is cached only after parsing and storing succeed, so a reply that
                // throws earlier in onNext is never saved.
                AppPrefs.putString(StringResolver.decode("", ""), response.getData());

                DebugLog.log(json);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                LoadingWindow.hide();
            }
        }, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
