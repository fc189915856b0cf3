/*
 * Connects a Unity game to the Mimo ad SDK and the HyDJ payment SDK. Unity-side code calls the
 * public methods on the one activity instance, and results go back through
 * UnityPlayer.UnitySendMessage to the AdBanner and GameEngine objects. onCreate stores the
 * instance and builds two workers: an interstitial worker attached to the decor view, and a banner
 * worker attached to a LinearLayout that floats at the bottom of the window through WindowManager.
 * Ad calls are posted to a main-looper Handler, so they can be invoked from any thread. The banner
 * is shown or hidden by adding or removing its layout from the window, and onDestroy detaches the
 * layout and recycles both workers.
 */
package com.mq.FishCN.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import java.util.ArrayList;
import java.util.List;

public class AdMobUnityActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate. Static methods such as PurchaseItem and UserRate use it instead of their
     * Context argument, so onCreate must have run before they are called.
     */
    private static AdMobUnityActivity _instance;
    /**
     * Keeps InitAds from running twice. It is reset to false when either worker fails to build, so
     * the next ShowMiBanner call retries the whole setup.
     */
    boolean   adsInited = false;
    static final String TAG = "MiSDK";

    private static final String MI_ADS_INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";

    private static final String MI_ADS_BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";
    private static Context context;

    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread, where the views
     * and ad workers are touched.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    IAdWorker mBannerAd;
    IAdWorker mInterstitialAd;

    public static AdMobUnityActivity instance() {
        return _instance;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        Log.d(TAG, "onCreate  enter  ==");
        super.onCreate(bundle);
        _instance = this;
        InitAds();
        Log.d(TAG, "onCreate  leave");
    }

    /**
     * Builds the interstitial worker and starts its first load, then sets up the floating banner
     * window and its worker. Each part has its own try block, so a failure in one does not skip
     * the other, but a failure in either clears adsInited.
     */
    void InitAds()
    {
        if(!adsInited)
        {
            Log.d(TAG, "InitAds &*  enter");
            adsInited = true;
            try {
                mInterstitialAd = AdWorkerFactory.getAdWorker(this, (ViewGroup) this.getWindow().getDecorView(), new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        Log.e(TAG, "Interstitial onAdPresent");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e(TAG, "Interstitial onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e(TAG, "Interstitial onAdDismissed");
                        // Queues the next interstitial as soon as one closes, so a ready ad is
                        // usually waiting for showMiInterstitial.
                        loadMiInterstitial();
                    }

                    @Override
                    public void onAdFailed(String s) {
                        Log.e(TAG, "Interstitial onAdFailed");
                        // The third argument is a fixed string, so Unity learns what happened only
                        // from the method name.
                        UnityPlayer.UnitySendMessage("AdBanner", "NotifyMiInterstitialFailed", "Test");
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, "Interstitial ad loaded");
                        UnityPlayer.UnitySendMessage("AdBanner", "NotifyMiInterstitialLoaded", "Test");
                    }
                }, AdType.AD_INTERSTITIAL);

                loadMiInterstitial();
            }
            catch(Exception e)
            {
                Log.e(TAG, "OnCreate Interstitial  init  exception");
                adsInited = false;
                e.printStackTrace();
            }

            try {
                mWindowManager = (WindowManager) _instance.getSystemService(WINDOW_SERVICE);
                mWmParams = new WindowManager.LayoutParams();
                // Not focusable and not touch-modal, so key input and touches outside the banner
                // still reach the game.
                mWmParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mWmParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
                mWmParams.width= WindowManager.LayoutParams.MATCH_PARENT;

                mWmParams.alpha = 1.0f;
                mWmParams.format= PixelFormat.RGBA_8888;
                mWmParams.gravity = Gravity.BOTTOM;
                // The layout is reused across InitAds retries and is attached only when it has no
                // parent, because adding a view that is already in a window would throw.
                if (miBannerlayout == null)
                    miBannerlayout = new LinearLayout(_instance);
                if (miBannerlayout.getParent() == null)
                    mWindowManager.addView(miBannerlayout, mWmParams);

                mBannerAd = AdWorkerFactory.getAdWorker(getApplicationContext(), miBannerlayout, new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        Log.e(TAG, "Banner onAdPresent");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e(TAG, "Banner onAdClick");
                   }

                    @Override
                    public void onAdDismissed() {
                        Log.e(TAG, "Banner onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String s) {
                        Log.e(TAG, "Banner onAdFailed");
                        UnityPlayer.UnitySendMessage("AdBanner", "NotifyMiBannerFailed", "Test");
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, "Banner onAdLoaded");
                    }
                }, AdType.AD_BANNER);
            }
            catch(Exception e)
            {
                Log.e(TAG, "OnCreate Banner  init  exception");
                adsInited = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy  enter  ==");
        try {
            // Either worker may be null if init failed, so each is checked. Any exception is
            // swallowed so super.onDestroy always runs.
            if (miBannerlayout != null && miBannerlayout.getParent() != null)
                mWindowManager.removeView(miBannerlayout);
            if (mBannerAd != null)
                mBannerAd.recycle();
            if (mInterstitialAd != null)
                mInterstitialAd.recycle();
        }
        catch(Exception e)
        {

        }
        super.onDestroy();
    }

    /**
     * If an interstitial is ready it is shown. Otherwise this call only starts a load, and the ad
     * appears on a later call, after onAdLoaded has told Unity it is loaded.
     */
    public void showMiInterstitial()
    {
        Log.d(TAG, "showMiInterstitial  enter  ==");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mInterstitialAd.isReady()) {
                        mInterstitialAd.show();
                    }
                    else
                    {
                        mInterstitialAd.load(MI_ADS_INTERSTITIAL_POSITION_ID);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
     }


    /**
     * Skips the load when an ad is already ready, so repeated calls from onAdDismissed and from
     * Unity do not request again.
     */
    public void loadMiInterstitial()
    {
        Log.d(TAG, "loadMiInterstitial  enter  ==");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mInterstitialAd.isReady()) {
                        mInterstitialAd.load(MI_ADS_INTERSTITIAL_POSITION_ID);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The Baidu methods, showBanner and hideBanner only log and change no state.
     */
    public void showBaiduInterstitial()
    {
        Log.d(TAG, "showBaiduInterstitial  enter  ==");
    }

    public void loadBaiduInterstitial()
    {
        Log.d(TAG, "loadBaiduInterstitial  enter  ==");
    }

    private LinearLayout miBannerlayout;
    private View miBannerView;

    /**
     * Runs InitAds first, so a banner request retries setup after an earlier failure. It then
     * reattaches the layout if it was hidden and asks the worker to load and show into that
     * layout.
     */
    public void ShowMiBanner() {
        Log.d(TAG,  "ShowMiBanner  enter");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                InitAds();
                try {
                    Log.d(TAG,  "ShowMiBanner  request ads");
                    // A banner hidden by hideMiBanner gets its window back.
                    if (miBannerlayout.getParent() == null)
                        mWindowManager.addView(miBannerlayout, mWmParams);
                    mBannerAd.loadAndShow(MI_ADS_BANNER_POSITION_ID);
                } catch (Exception e) {
                    Log.d(TAG,  "ShowMiBanner  exception  e="+e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Hiding only detaches the layout from the window. The banner worker stays alive, so
     * ShowMiBanner can reattach the layout and reload.
     */
    public void hideMiBanner() {
        Log.d(TAG,  "hideMiBanner  enter");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (miBannerlayout!= null && miBannerlayout.getParent() != null)
                    mWindowManager.removeView(miBannerlayout);
            }
        });
    }

    public void hideBaiduBanner() {
        Log.d(TAG,  "hideBaiduBanner  enter");

    }

    public void hideBanner()
    {
        Log.d(TAG, "hideBanner  enter");
    }

    public void ShowBaiduBanner() {
        Log.d(TAG,  "ShowBaiduBanner  enter");

    }

    public void showBanner()
    {
        Log.d(TAG, "showBanner  enter");
    }


    private LinearLayout   miInterstitiallayout;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private WindowManager.LayoutParams	mInterstitialParams;

    /**
     * duration is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void showTipsInUiThread(final String str, final int duration){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_instance, str, duration).show();
            }
        });
    }

    /**
     * A shared static that onSuccess reads when the callback fires, so it reports the id from the
     * most recent PurchaseItem call.
     */
    private static String purchaseId;
    private static long userId;

    /**
     * Starts a HyDJ wxPay purchase for the charge code id; _context, price, productName and
     * productDesc are not used. The result goes to Unity's GameEngine.PurchaseCorns as either FAIL
     * or the purchased id.
     */
    public static void PurchaseItem(Context _context, String id, String price, String productName, String productDesc)
    {
        Log.d(TAG, "PurchaseItem  new order id pay purchase called id="+id);
        purchaseId = id;
        RepeatPurchase repeatPurchase = new RepeatPurchase();
        // The client order id is the current time in milliseconds written as a decimal string, for
        // example 1700000000000 becomes "1700000000000".
        repeatPurchase.setCpOrderId(System.currentTimeMillis()+"");
        repeatPurchase.setChargeCode(id);
        HyDJ.getInstance().wxPay(_instance, repeatPurchase, new PayResultCallback() {
            @Override
            public void onError(int i, String s) {
                // Shows the SDK message with the error code appended, for example message "x" with
                // code 5 gives "x:5".
                Toast.makeText(_instance, s+":"+i, Toast.LENGTH_LONG).show();
                UnityPlayer.UnitySendMessage("GameEngine", "PurchaseCorns", "FAIL");

            }

            @Override
            public void onSuccess(String s) {
                Toast.makeText(_instance, "\u93c0\ue219\u7caf\u93b4\u612c\u59db", Toast.LENGTH_LONG).show();
                UnityPlayer.UnitySendMessage("GameEngine", "PurchaseCorns", purchaseId);
            }
        });
    }

    /**
     * If the market package is installed, opens this app's detail page in it by targeting its
     * detail activity directly. Otherwise it shows a short toast. The con argument is not used.
     */
    public static void UserRate(Context con) {
        Log.d(TAG, "doComment   enter");

        if (isAvilible(_instance, "com.xiaomi.market")) {
            Log.d(TAG, "doComment   xiaomi exist   jump URL  1231");

            Intent intent = new Intent(Intent.ACTION_VIEW);

            ComponentName cn = new ComponentName("com.xiaomi.market",
                    "com.xiaomi.market.ui.AppDetailActivity");

            intent.setComponent(cn);

            intent.setData(Uri.parse("market://details?id=" + "com.mq.FishCN.mi"));

            _instance.startActivity(intent);
        } else {
            Log.d(TAG, "doComment   xiaomi not exist");
            Toast.makeText(_instance.getApplicationContext(), "\u7487\u8702\u7b05\u675e\u85c9\u76ac\u7eeb\u51b2\u7c32\u9422\u3125\u6662\u6434\ufffd", Toast.LENGTH_SHORT).show();
        }

        Log.d(TAG, "doComment   leave");
    }

    /**
     * Collects the names of all installed packages and checks for an exact match. A null list from
     * PackageManager gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        Log.d(TAG, "isAvilible   enter");

        final PackageManager packageManager = context.getPackageManager();
        // Flags of 0 request no extra package details; only packageName is read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }

        return pName.contains(packageName);
    }
}
