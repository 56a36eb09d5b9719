package thep.inne.op.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.multidex.MultiDex;

import com.adjust.sdk.AdjustAttribution;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.HashUtil;
import thep.inne.op.util.JsonUtil;
import thep.inne.op.util.LocaleHelper;
import thep.inne.op.constants.AppConfig;
import thep.inne.op.net.ResponseCallback;
import thep.inne.op.text.StringDecoder;
import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.deviceinfo.DeviceInfo;
import thep.inne.op.deviceinfo.NotificationHelper;

import we.f.iok.bean.net_answer.AccountResponse;
import we.f.iok.bean.net_answer.ParamResponse;
import we.f.iok.bean.net_answer.ProfitResponse;
import we.f.iok.bean.net_answer.RewardResponse;
import we.f.iok.bean.net_answer.WithdrawResponse;
import we.f.iok.bean.net_ask.AttributionRequest;
import we.f.iok.bean.net_ask.BaseRequest;
import we.f.iok.bean.net_ask.ParamRequest;
import we.f.iok.bean.net_ask.ProfitRequest;
import we.f.iok.bean.net_ask.ZeusEvent;
import we.f.iok.bean.work.DefaultConfigBean;

public class RewardManager {

    public static ConcurrentHashMap<String, ProfitResponse> profitCache = new ConcurrentHashMap<>();

    public static double pendingReward = 0;

    public static AtomicBoolean requestPending;

    public static void evaluateScript(final String script){
        try {
            DebugLog.log(StringDecoder.decode("", "") + script);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString(script);
                    } catch (Throwable ex) {
                        DebugLog.log(StringDecoder.decode("", "") + ex.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public synchronized static void reportPendingCounts() {
        int count = PreferenceStore.getNetErrorCount();
        int cnt = PreferenceStore.getRetryCount();
        if (count > 0) {
            PreferenceStore.storeNetErrorCount(0);
            PreferenceStore.storeRetryCount(0);
            EventReporter.reportDetail(StringDecoder.decode("", ""), "" + count, "");
            EventReporter.reportDetail(StringDecoder.decode("", ""), "" + cnt, "");
        }
    }

    public static void attachMultiDex(Application context) {
        MultiDex.install(context);
    }
	

    public static void flushPendingReward() {
        if (pendingReward > 0) {
            reportRewardJson("" + pendingReward, StringDecoder.decode("", ""));
        } else {
            storeBalance(0);
        }
        pendingReward = -1;
    }

    public static void loadProfitParams() {
        DebugLog.log(StringDecoder.decode("", ""));
        if (requestPending == null) {
            requestPending = new AtomicBoolean();
            requestPending.set(true);
        }
        if (!requestPending.get()) {
            return;
        }
        requestPending.set(false);
        BaseRequest bean = new ParamRequest();
        bean.setM(StringDecoder.decode("", ""));
        NetRequest.requestWithCommonParams(bean, new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse s) {
                final String data = AesCrypto.decryptText(s.getData());
                ProfitResponse profitResponse = JsonUtil.fromJson(data, ProfitResponse.class);
                DebugLog.log(data);
                if (getProfitCache() == null) {
                    setProfitCache(new ConcurrentHashMap<String, ProfitResponse>());
                }
                getProfitCache().put(StringDecoder.decode("", ""), profitResponse);
            }

            @Override
            public void onError(Throwable t) {
                if (requestPending == null) {
                    requestPending = new AtomicBoolean();
                }
                requestPending.set(true);
            }
        }, true);
    }

    public static void refreshAccountBalance(){
        BaseRequest bean = new ParamRequest();
        bean.setM(StringDecoder.decode("", ""));
        NetRequest.request(bean, new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse s) {
                try {
                    final String data = AesCrypto.decryptText(s.getData());
                    DebugLog.log(data);
                    AccountResponse accountResponse = JsonUtil.fromJson(data, AccountResponse.class);
                    PreferenceStore.storeBalanceText(String.valueOf(accountResponse.getAccountDollar()));
                }catch (Throwable ignore){

                }
            }
        });
    }

    public static String stripSpaces(String amount) {

        return Pattern.compile(StringDecoder.decode("", "")).matcher(amount).replaceAll("").trim();
    }

    // Counts qualifying ad revenue during the first 300 minutes; once the target count is reached, Adjust is initialised.
    public static void reportAdRevenue(double amount) {
        try {
            if(AppPrefs.getBoolean(StringDecoder.decode("", ""), false)){
                return;
            }
            long startTime = AppPrefs.getLong(StringDecoder.decode("", ""), 0);
            long currentTime = System.currentTimeMillis();
            long minuteDiff = (currentTime - startTime) / 60000L;
            if (minuteDiff > 300) {
                return;
            }
            double realMoney = amount * 1000;
            double min = AppPrefs.getFloat(StringDecoder.decode("", ""),1f);
            if (realMoney < min) {
                return;
            }
            int counter = AppPrefs.getInt(StringDecoder.decode("", ""), 0) + 1;
            AppPrefs.putInt(StringDecoder.decode("", ""), counter);
            double target = AppPrefs.getFloat(StringDecoder.decode("", ""),1f);
            if(counter < target){
                EventReporter.reportDetail(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")+ realMoney + StringDecoder.decode("", "") + min + StringDecoder.decode("", "")
                                +target+StringDecoder.decode("", "")+counter, StringDecoder.decode("", "") + minuteDiff);
                return;
            }
            AdjustTracker.getInstance().init(CurrentActivityTracker.getApplication());
            PreferenceStore.storeEnabled(true);
            EventReporter.reportDetail(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + realMoney
                            + StringDecoder.decode("", "") + min, StringDecoder.decode("", "") + minuteDiff);
        } catch (Throwable t) {

        }
    }

    public static void sendBalanceScript(String amount){
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode("", ""), Double.parseDouble(amount));
            evaluateScript(StringDecoder.decode("", "")+ obj.toString()+StringDecoder.decode("", ""));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // Picks the smallest stored withdraw amount that still lies above the stored value.
    public static int findNearestAmount() {
        String value = AppPrefs.getString(StringDecoder.decode("", ""), "");
        String unit = AppPrefs.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        int min = 2000;
        if (!TextUtils.isEmpty(value)) {
            WithdrawResponse withdrawResponse = JsonUtil.fromJson(AesCrypto.decryptText(value), WithdrawResponse.class);
            if (withdrawResponse.getAmounts() == null || withdrawResponse.getAmounts().isEmpty()) {
                return min;
            }
            double storedValue = 0;
            try {
                storedValue = Double.parseDouble(AppPrefs.getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            double diff = Integer.MAX_VALUE;
            for (WithdrawResponse.Amount item : withdrawResponse.getAmounts()) {
                int amount = min;
                try {
                    amount = Integer.parseInt(stripSpaces(item.getAmount()));
                    if (unit.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                        amount *= 1000;
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                double delta = amount - storedValue;
                if(delta <= 0){
                    continue;
                }
                if(diff > delta){
                    min = amount;
                    diff = delta;
                }
            }

        }
        if(unit.equalsIgnoreCase(StringDecoder.decode("", ""))){
            min += 1;
        }
        return min;
    }


    public static void handleReward(final int adBonus, String extData) {
        if (profitCache == null) {
            profitCache = new ConcurrentHashMap<>();
        }
        ProfitResponse profitResponse = profitCache.get(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(extData) && null == profitResponse && profitCache.containsKey(StringDecoder.decode("", ""))) {
            profitResponse = profitCache.get(StringDecoder.decode("", ""));
            profitCache.remove(StringDecoder.decode("", ""));
        }
        if (profitResponse == null) {
            evaluateEmpty();
            loadProfitParams();
            return;
        }
        int counter = AppPrefs.getInt(StringDecoder.decode("", ""), 0) + 1;
        AppPrefs.putInt(StringDecoder.decode("", ""), counter);
        profitCache.remove(StringDecoder.decode("", ""));
        profitCache.put(StringDecoder.decode("", ""), profitResponse);
        try {
            try {
                JSONObject object = new JSONObject();
                if(TextUtils.isEmpty(extData)){
                    object.put(StringDecoder.decode("", ""), profitResponse.getRewardDollar());
                    object.put(StringDecoder.decode("", ""), profitResponse.getShowAdv());
                }
                object.put(StringDecoder.decode("", ""), extData);
                object.put(StringDecoder.decode("", ""), profitResponse.getIsNew());
                evaluateScript(StringDecoder.decode("", "") + object.toString()+StringDecoder.decode("", ""));
            }catch (Throwable ex){
                evaluateEmpty();
            }
            double money = profitResponse.getRewardDollar();
            if(profitResponse.getIsNew() == 1){
                profitCache.remove(StringDecoder.decode("", ""));
                PreferenceStore.storeBalanceText("" + profitResponse.getRewardDollar());
                Map<String, Object> data = new HashMap<>();
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                data.put(StringDecoder.decode("", ""), "");
                data.put(StringDecoder.decode("", ""), profitResponse.getExtData());

                ProfitRequest req = new ProfitRequest();
                req.setM(StringDecoder.decode("", ""));
                req.setData(data);
                EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter
                        +StringDecoder.decode("", "")+profitResponse.getRewardDollar(), ""+counter);
                fetchRewardData(JsonUtil.toJson(req));
            }
            if(TextUtils.isEmpty(extData) && 0 == profitResponse.getShowAdv() && profitResponse.getIsNew() == 0){
                PreferenceStore.addToBalance(money);
                sendPlainReward(StringDecoder.decode("", ""),0);
            }
        }catch (Throwable e){

        }

        if(TextUtils.isEmpty(extData)){
            ZeusEvent zeusEvent = new ZeusEvent();
            zeusEvent.setEvent(StringDecoder.decode("", ""));
            zeusEvent.setMoney(String.valueOf( profitResponse.getRewardDollar()));
            EventReporter.reportEvent(zeusEvent);
        }

        if (profitResponse.getIsNew() != 1 && TextUtils.isEmpty(extData)) {
            EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter
                    +StringDecoder.decode("", "")+profitResponse.getRewardDollar(), StringDecoder.decode("", "")+profitResponse.getShowAdv());
        }
    }


    public static void loadWithdrawConfig() {
        BaseRequest bean = new ParamRequest();
        bean.setM(StringDecoder.decode("", ""));
        NetRequest.request(bean, new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse s) {
                final String data = AesCrypto.decryptText(s.getData());
                WithdrawResponse withdrawResponse = JsonUtil.fromJson(data, WithdrawResponse.class);
                PreferenceStore.storeBalanceText(String.valueOf(withdrawResponse.getAccountDollar()));
                PreferenceStore.storeLevel(withdrawResponse.getLevel());
                try {
                    PreferenceStore.storeCurrencyUnit(withdrawResponse.getAmounts().get(0).getUnit());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    PreferenceStore.storeCurrencyUnit("");
                }
                AppPrefs.putString(StringDecoder.decode("", ""), s.getData());
                DebugLog.log(data);
            }
        });
    }


    public static String formatBalance() {
        double value = 0;
        String szValue = PreferenceStore.getBalanceText();
        try {
            value = Double.parseDouble(szValue);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();

        String appWithdrawUnit = AppPrefs.getString(StringDecoder.decode("", ""), "");
        if (appWithdrawUnit.equalsIgnoreCase(StringDecoder.decode("", ""))) {
            builder.append(String.format(StringDecoder.decode("", ""), value / 1000)).append(StringDecoder.decode("", ""));
        } else {
            builder.append(String.format(StringDecoder.decode("", ""), value));
        }
        return builder.toString().replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }


    public static void reportAttribution(AdjustAttribution attribution) {
        try {
            if (attribution == null ||
                    AppPrefs.getBoolean(StringDecoder.decode("", ""), false)){
                return;
            }
            final AttributionRequest attributionRequest = new AttributionRequest();
            attributionRequest.setM(StringDecoder.decode("", ""));
            attributionRequest.setFbInstallReferrer(attribution.fbInstallReferrer);
            attributionRequest.setAdgroup(attribution.adgroup);
            attributionRequest.setAdid(attribution.adid);
            attributionRequest.setCampaign(attribution.campaign);
            attributionRequest.setClickLabel(attribution.clickLabel);
            if (Double.isNaN(attribution.costAmount)){
                attributionRequest.setCostAmount(0.0);
            } else {
                attributionRequest.setCostAmount(attribution.costAmount);
            }
            attributionRequest.setCostCurrency(attribution.costCurrency);
            attributionRequest.setCostType(attribution.costType);
            attributionRequest.setCreative(attribution.creative);

            attributionRequest.setEvent(StringDecoder.decode("", ""));

            attributionRequest.setNetwork(attribution.network);
            attributionRequest.setTrackerName(attribution.trackerName);
            attributionRequest.setTrackerToken(attribution.trackerToken);
            attributionRequest.setDeepLinkUrl("");
            attributionRequest.setGgClickTime("");
            PreferenceStore.storeAttributionNetwork(attribution.network);
            PreferenceStore.storeAttributionAdgroup(attribution.adgroup);
            NetRequest.request(attributionRequest, new ResponseCallback<String>() {
                @Override
                public void onNext(String s) {
                    AppPrefs.putBoolean(StringDecoder.decode("", ""), true);
                    AdManager.getInstance().loadBaseInfo();
                    EventReporter.reportDetail(StringDecoder.decode("", ""),
                            JsonUtil.toJson(attributionRequest), s);
                }
            });
        }catch (Throwable ignore){

        }
    }

    public static void claimReward(String extData, double realBonus, boolean silently) {
        sendRewardRequest(extData, realBonus, silently, true,false);
    }

    public static void reportRewardJson(String amount, String extData) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), extData);
            object.put(StringDecoder.decode("", ""), Double.parseDouble(amount));
            evaluateScript(StringDecoder.decode("", "") + object+ StringDecoder.decode("", ""));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void initSession(){
        AdManager.getInstance().loadBaseInfo();
        refreshAccountBalance();
        loadWithdrawConfig();
    }

    public static void initDeviceInfo(Context context) {
        try {
            if(TextUtils.isEmpty(PreferenceStore.getUserId())){
                PreferenceStore.saveDeviceInfo();
            }
            AppPrefs.putString(StringDecoder.decode("", ""), DeviceInfo.getNetworkType(context));
        }catch (Throwable t){

        }
        AdManager.getInstance().initialize(context);
    }
	

    public static void sendPlainReward(String extData, double realBonus) {
        sendRewardRequest(extData, realBonus, false, false, false);
    }

    public static void requestNewReward(){
        final int counter = AppPrefs.getInt(StringDecoder.decode("", ""), 0) + 1;
        AppPrefs.putInt(StringDecoder.decode("", ""), counter);
        BaseRequest bean = new ParamRequest();
        bean.setM(StringDecoder.decode("", ""));
        NetRequest.requestWithCommonParams(bean, new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse s) {
                final String rewardResponseData = AesCrypto.decryptText(s.getData());
                DebugLog.log(rewardResponseData);
                final ProfitResponse rewardResponse = JsonUtil.fromJson(rewardResponseData, ProfitResponse.class);
                try {
                    if (rewardResponse.getIsNew() == 1) {
                        PreferenceStore.storeBalanceText("" + rewardResponse.getRewardDollar());
                        Map<String, Object> data = new HashMap<>();
                        data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        data.put(StringDecoder.decode("", ""), "");
                        data.put(StringDecoder.decode("", ""), rewardResponse.getExtData());

                        ProfitRequest req = new ProfitRequest();
                        req.setM(StringDecoder.decode("", ""));
                        req.setData(data);
                        EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter+StringDecoder.decode("", "")+rewardResponse.getRewardDollar(), ""+counter);
                        requestRewardFor(JsonUtil.toJson(req));
                    }
                }catch (Throwable ignore){

                }
                if (getProfitCache() == null) {
                    setProfitCache(new ConcurrentHashMap<String, ProfitResponse>());
                }
                getProfitCache().put(StringDecoder.decode("", ""), rewardResponse);

                if(0 == rewardResponse.getShowAdv() && rewardResponse.getIsNew() == 0){
                    sendPlainReward(StringDecoder.decode("", ""),0);
                }


                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode("", ""), rewardResponse.getRewardDollar());
                    object.put(StringDecoder.decode("", ""), rewardResponse.getIsNew());
                    object.put(StringDecoder.decode("", ""), rewardResponse.getShowAdv());
                    evaluateScript(StringDecoder.decode("", "") + object.toString()+StringDecoder.decode("", ""));
                }catch (Throwable ex){
                    ex.printStackTrace();
                    evaluateEmpty();
                }

                ZeusEvent zeusEvent = new ZeusEvent();
                zeusEvent.setEvent(StringDecoder.decode("", ""));
                zeusEvent.setMoney(String.valueOf( rewardResponse.getRewardDollar()));
                EventReporter.reportEvent(zeusEvent);
                if (rewardResponse.getIsNew() != 1) {
                    EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter
                            +StringDecoder.decode("", "")+rewardResponse.getRewardDollar(), StringDecoder.decode("", "")+rewardResponse.getShowAdv());
                }
            }

            @Override
            public void onError(Throwable t) {


                ZeusEvent zeusEvent = new ZeusEvent();
                zeusEvent.setEvent(StringDecoder.decode("", ""));
                zeusEvent.setMoney(StringDecoder.decode("", ""));
                EventReporter.reportEvent(zeusEvent);
                EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + counter,t.getMessage());
                evaluateEmpty();

            }
        }, true);
    }

    public static void storeBalance(double balance){
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), balance);
            evaluateScript(StringDecoder.decode("", "") + object.toString()+ StringDecoder.decode("", ""));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static ConcurrentHashMap getProfitCache() {
        return profitCache;
    }

    public static ConcurrentHashMap setProfitCache(ConcurrentHashMap profitCache) {
        RewardManager.profitCache = profitCache;
        return profitCache;
    }


    public static void requestRewardFor(String sigStr) {
        fetchRewardData(sigStr);
    }

    public static String randomSeedString() {
        double value = Math.random() + 1d;
        if (value > 1.5) value -= 0.5d;
        String seed = String.format(StringDecoder.decode("", ""), value);
        seed = seed.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return seed;
    }


    public static void notifyRewardFlush() {
        AdManager.getInstance().cancelPendingMessages();
    }


    public static void fetchRewardData(String sigStr) {
        NetRequest.requestWithCommonParams(AesCrypto.encryptText(sigStr), new ResponseCallback<ParamResponse>() {
            @Override
            public void onNext(ParamResponse s) {
                final String rewardResponseData = AesCrypto.decryptText(s.getData());
                DebugLog.log(rewardResponseData);
                RewardResponse rewardResponse = JsonUtil.fromJson(rewardResponseData, RewardResponse.class);

                int cnt = AppPrefs.getInt(StringDecoder.decode("", ""), 0);
                EventReporter.reportDetail(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + cnt + StringDecoder.decode("", "") + rewardResponse.getAccountDollar(), "");
                if(AppConfig.enabled){
                    if (requestPending == null) {
                        requestPending = new AtomicBoolean();
                    }
                    requestPending.set(true);
                    loadProfitParams();
                }
                PreferenceStore.storeBalanceText(rewardResponse.getAccountDollar());


                sendBalanceScript(rewardResponse.getRewardDollar());


                ZeusEvent zeusEvent = new ZeusEvent();
                zeusEvent.setEvent(StringDecoder.decode("", ""));
                zeusEvent.setMoney(rewardResponse.getRewardDollar());
                EventReporter.reportEvent(zeusEvent);
            }

            @Override
            public void onError(Throwable t) {

                ZeusEvent zeusEvent = new ZeusEvent();
                zeusEvent.setEvent(StringDecoder.decode("", ""));
                zeusEvent.setMoney(t.getMessage());
                EventReporter.reportEvent(zeusEvent);
                if(AppConfig.enabled){
                    if (requestPending == null) {
                        requestPending = new AtomicBoolean();
                    }
                    requestPending.set(true);
                    loadProfitParams();
                }
            }
        }, true);
    }

    public static String buildSignature(long timestamp, String nonce) {
        String result = "";
        try {
            StringBuilder builder = new StringBuilder();
            String id = PreferenceStore.getUserId();
            if (!TextUtils.isEmpty(id)) {
                builder.append(id);
            }
            builder.append(PreferenceStore.getStorageKey()).append(timestamp).append(nonce);
            String source = builder.toString().toUpperCase();
            result = HashUtil.hash(source);
        } catch (Exception ignore) {

        }
        return result;
    }


    public static void initConfig(Application application, DefaultConfigBean configBean) {
        try {
            PreferenceStore.storeChannel(configBean.getChannel());
            PreferenceStore.storeAppCode(configBean.getAppCode());
            PreferenceStore.storeAppVersionCode(configBean.getAppVersionCode());
            PreferenceStore.storeAppVersionName(configBean.getAppVersionName());
            AppPrefs.putString(StringDecoder.decode("", ""), configBean.getAppName());
            AppPrefs.putBoolean(StringDecoder.decode("", ""), configBean.isDebug());
            DebugLog.getConfig().setEnabled(false);
            DebugLog.getConfig().setTag(StringDecoder.decode("", ""));
            DebugLog.getConfig().setLogLevel(3);
            DebugLog.getConfig().setMode(1);
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
            PreferenceStore.storeRandomUuid();
            PreferenceStore.incrementLaunchCount();
            NotificationHelper.getInstance().updateText();
        }catch (Throwable t){

        }
        EventReporter.reportSessionStart();
        if(AppPrefs.getLong(StringDecoder.decode("", ""), 0) == 0){
            AppPrefs.putLong(StringDecoder.decode("", ""), System.currentTimeMillis());
        }
    }

    public static Map<String, Object> buildRequestParams() {
        Map<String, Object> data = new HashMap<>();
        data.put(StringDecoder.decode("", ""), PreferenceStore.getStorageKey());
        long timeMillis = System.currentTimeMillis();
        data.put(StringDecoder.decode("", ""), timeMillis);
        String nonce = UUID.randomUUID().toString();
        data.put(StringDecoder.decode("", ""), nonce);
        data.put(StringDecoder.decode("", ""), PreferenceStore.getUserId());
        data.put(StringDecoder.decode("", ""), buildSignature(timeMillis, nonce));
        data.put(StringDecoder.decode("", ""), PreferenceStore.getStoredAppName());
        data.put(StringDecoder.decode("", ""), DeviceInfo.getCurrentHourOfDay());
        data.put(StringDecoder.decode("", ""), PreferenceStore.getStoredLabel());
        data.put(StringDecoder.decode("", ""), PreferenceStore.getOrCreateUuid());
        data.put(StringDecoder.decode("", ""), Locale.getDefault().getLanguage());
        return data;
    }

    public static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode("", ""), PreferenceStore.getStorageKey());
        return headers;
    }

    public static String currentLanguage() {
        String language = StringDecoder.decode("", "");
        try {
            Locale locale = LocaleHelper.getCurrentLocale();
            language = locale.getLanguage().toLowerCase(Locale.ROOT);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        DebugLog.log(language);
        return language;

    }

    public static void evaluateEmpty(){
        try {
            evaluateScript(StringDecoder.decode("", ""));
        }catch (Throwable ignore){

        }
    }


    public static void sendRewardRequest(final String extData, final double realBonus, final boolean silently, final boolean autoShow, final boolean newUser) {
        try {
            if(RewardManager.profitCache != null && RewardManager.profitCache.containsKey(extData)
                    && RewardManager.profitCache.get(extData) != null){
                ProfitResponse profitResponse = RewardManager.profitCache.get(extData);
                RewardManager.profitCache.remove(extData);
                Map<String, Object> data = new HashMap<>();
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                data.put(StringDecoder.decode("", ""), realBonus);
                if(newUser){
                    data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                double money = 0;
                if(null != profitResponse){
                     data.put(StringDecoder.decode("", ""), profitResponse.getExtData());
                     money = profitResponse.getRewardDollar();
                }
                if(AppConfig.enabled && autoShow && !newUser){
                    PreferenceStore.addToBalance(money);
                    RewardManager.pendingReward = money;
                }
                ProfitRequest req = new ProfitRequest();
                req.setM(StringDecoder.decode("", ""));
                req.setData(data);
                NetRequest.requestWithCommonParams(req, new ResponseCallback<ParamResponse>() {
                    @Override
                    public void onNext(ParamResponse s) {

                        if (requestPending == null) {
                            requestPending = new AtomicBoolean();
                        }
                        requestPending.set(true);
                        if(newUser){
                            if(AppConfig.enabled){
                                RewardManager.loadProfitParams();
                            }
                            return;
                        }

                        final String data = AesCrypto.decryptText(s.getData());
                        DebugLog.log(data);
                        RewardResponse rewardResponse = JsonUtil.fromJson(data, RewardResponse.class);
                        PreferenceStore.storeBalanceText(rewardResponse.getAccountDollar());

                        String rewardDollar = rewardResponse.getRewardDollar();
                        if(!AppConfig.enabled && autoShow){
                            if (silently) {
                                reportRewardJson(rewardDollar, randomSeedString());
                            }else{
                                reportRewardJson(rewardDollar, StringDecoder.decode("", ""));
                            }
                        }


                        ZeusEvent zeusEvent = new ZeusEvent();
                        zeusEvent.setEvent(StringDecoder.decode("", ""));
                        zeusEvent.setMoney(rewardResponse.getRewardDollar());
                        EventReporter.reportEvent(zeusEvent);
                        int cnt = AppPrefs.getInt(StringDecoder.decode("", ""), 0);
                        EventReporter.reportDetail(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cnt +StringDecoder.decode("", "")+rewardDollar, StringDecoder.decode("", "")+realBonus);
                        if(AppConfig.enabled){
                            RewardManager.loadProfitParams();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        if(!newUser){
                            ZeusEvent zeusEvent = new ZeusEvent();
                            zeusEvent.setEvent(StringDecoder.decode("", ""));
                            zeusEvent.setMoney(t.getMessage());
                            EventReporter.reportEvent(zeusEvent);
                            if(!AppConfig.enabled && autoShow){
                                storeBalance(0);
                            }
                        }

                        if(AppConfig.enabled){
                            if (requestPending == null) {
                                requestPending = new AtomicBoolean();
                            }
                            requestPending.set(true);
                            RewardManager.loadProfitParams();
                        }
                    }
                }, true);
            }else{
                if(AppConfig.enabled){
                    if (requestPending == null) {
                        requestPending = new AtomicBoolean();
                    }
                    requestPending.set(true);
                    loadProfitParams();
                    storeBalance(0);
                    EventReporter.reportDetail(StringDecoder.decode("", ""),StringDecoder.decode("", ""),"");
                }
            }
        }catch (Throwable ignore){

        }
    }

}
