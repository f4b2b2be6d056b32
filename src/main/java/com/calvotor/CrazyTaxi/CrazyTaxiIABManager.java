/*
 * Manages one non-consumable in-app product through the Play in-app billing service (API version
 * 3) and keeps the app's premium flag in step with it. A lazily created singleton is wired up by
 * InitIABHelper, which stores the bound billing service and the activity, builds a Games API
 * client and makes this object its own QueryProductCallbacks. QueryListProducts fetches product
 * details and, when the product is found, calls back into queryProductCompleted, which runs
 * RestoreProducts to read owned purchases into hasPuchased and shared preferences.
 * PurchaseProducts either launches the buy flow, defers itself in pending_action until the Games
 * client connects (onConnected then runs continuePendingAction), or ends through FinishPurchase.
 */
package com.calvotor.CrazyTaxi;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CrazyTaxiIABManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, QueryProductCallbacks {
    /**
     * The only SKU queried, bought and matched against the owned-items lists.
     */
    public static final String PRODUCT_ID = "crazytaxi_removeads";
    /**
     * Request code for the buy flow's startIntentSenderForResult; the activity's result handler
     * sees the purchase outcome under this code.
     */
    public static int PICK_IAP = 1001;
    private static boolean mIsInitialized = false;
    private static boolean mIsCheckedInventory = false;
    /**
     * Set only by OnlineCheckOwnProduct, and only to true.
     */
    private static boolean mIsPremiumFromInventory = false;
    private static CrazyTaxiIABManager __instance = null;
    /**
     * Holds "purchase" or "restore" while waiting for the Games client to connect;
     * continuePendingAction runs it and resets it, and onConnectionFailed clears it unless sign-in
     * is required.
     */
    public String pending_action = "";
    /**
     * Request code handed to BaseGameUtils.resolveConnectionFailure for sign-in resolution.
     */
    public static int RC_SIGN_IN = 9001;
    private String LOG = "IAB_CrazyTaxi";// Tag used on log messages.
    private String TAG = "IAB_CrazyTaxi";// Tag used on log messages.
    /**
     * Cutoff set in InitIABHelper and compared with the package's first install time in
     * CheckFirstTimeInstall.
     */
    private Date dateOfReleaseApp;
    private QueryProductCallbacks mQueryProductCallback;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private GL2JNIActivity mActivity;

    /**
     * Becomes true only when QueryListProducts finds PRODUCT_ID in the details list; purchase and
     * restore both depend on it.
     */
    private boolean isProductAvailable = false;
    /**
     * Blocks a second buy flow while one is running; only FinishPurchase clears it.
     */
    private boolean isPurchasing = false;
    private GoogleApiClient mGoogleApiClient = null;
    GoogleApiClient.Builder mGoogleApiClientBuilder = null;
    /**
     * In-memory purchase state, written only by SavePurchasedProduct and read by
     * IsPurchasedProduct while online.
     */
    private boolean hasPuchased = false;
    private boolean mResolvingConnectionFailure = false;


    public boolean getIsProductAvailable() {
        return isProductAvailable;
    }

    private CrazyTaxiIABManager() {

    }

    /**
     * Creates the instance on first use with nothing wired up, so InitIABHelper must run before
     * any billing method, since those use mService, mActivity and mGoogleApiClient directly.
     */
    public static CrazyTaxiIABManager getInstance() {
        if (null == __instance) {
            __instance = new CrazyTaxiIABManager();
        }
        return __instance;
    }

    public void setActivity(GL2JNIActivity actv) {

        mActivity = actv;
    }

    /**
     * The parameters shadow the fields of the same names, hence the explicit this on each
     * assignment.
     */
    public void InitIABHelper(IInAppBillingService mService, ServiceConnection mServiceConn, GL2JNIActivity mActivity) {
        this.mService = mService;
        this.mServiceConn = mServiceConn;
        this.mActivity = mActivity;

        // Built with the deprecated year-offset Date constructor; the fixed value only serves as
        // the install-date cutoff in CheckFirstTimeInstall.
        this.dateOfReleaseApp = new Date(117, 4, 1);
        Log.i(LOG, "dateOfReleaseApp = " + this.dateOfReleaseApp.getTime() + " - string : " + this.dateOfReleaseApp.toString());

        // The client is only built here; connect() is called later from PurchaseProducts and
        // onConnectionSuspended, and its callbacks come back to this object.
        mGoogleApiClient = new GoogleApiClient.Builder(this.mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).build();
        this.mQueryProductCallback = this;

        mIsInitialized = true;
    }

    /**
     * Makes a separate builder with this object as both connection listeners and keeps it in
     * mGoogleApiClientBuilder; mGoogleApiClient is not replaced.
     */
    public GoogleApiClient.Builder createApiClientBuilder() {
        Log.d(TAG, "GoogleAPIClien - createApiClientBuilder");
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        Games.GamesOptions.builder().build();

        mGoogleApiClientBuilder = builder;
        return builder;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "google api client on connected");
        continuePendingAction();
    }

    /**
     * QueryListProducts is synchronous, so when it finds the product, isProductAvailable is
     * already true when the deferred purchase or restore runs just below. Resetting pending_action
     * afterwards stops a later reconnect from repeating it.
     */
    public void continuePendingAction() {
        Log.d(TAG, "continue pending action " + pending_action);
        if (!isProductAvailable) {
            QueryListProducts();
        }
        if (pending_action == "purchase") {
            PurchaseProducts();
        } else if (pending_action == "restore") {
            RestoreProducts(true);
        }
        pending_action = "";
    }

    private boolean isGooglePlayServicesAvailable() {
        boolean isGap = false;
        Log.d(TAG, "GoogleAPIClien - isGooglePlayServicesAvailable");
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        // Any status other than SUCCESS shows Play Services' own error dialog with request code 0
        // and reports false.
        if (status != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(status, mActivity, 0).show();
            Log.d(TAG, "GoogleAPIClien - isGooglePlayServicesAvailable = false");
            isGap = false;
        } else {
            Log.d(TAG, "GoogleAPIClien - isGooglePlayServicesAvailable = true");
            isGap = true;
        }
        return isGap;
    }

    /**
     * Asks the billing service for details of PRODUCT_ID only; RESPONSE_CODE 0 means success and
     * each DETAILS_LIST entry is a JSON string with productId and price. Other codes go to
     * parseErrorCode, and remote or JSON errors are only printed, leaving isProductAvailable
     * unchanged.
     */
    public void QueryListProducts() {
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(PRODUCT_ID);

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        try {
            Log.d(LOG, mActivity.getPackageName());
            Bundle skuDetails = mService.getSkuDetails(3, mActivity.getPackageName(), "inapp", querySkus);

            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                Log.i(LOG, "Success");
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : responseList) {
                    JSONObject object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    String price = object.getString("price");
                    if (sku.equals(PRODUCT_ID)) {
                        Log.i(LOG, "product = " + sku + " price = " + price);
                        isProductAvailable = true;
                        // The callback runs RestoreProducts before the price string is handed to
                        // the ad manager.
                        mQueryProductCallback.queryProductCompleted();
                        CrazyTaxiAdvertisementManager.setPriceStringIAP(price);
                    }
                }
            } else {
                parseErrorCode(response);
            }


        } catch (RemoteException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * GL2JNILib.startPurchase is paired with endPurchase inside FinishPurchase; the reconnect
     * branch and a successfully launched buy flow return without calling FinishPurchase.
     */
    public void PurchaseProducts() {
        Log.d(TAG, "IAB Purchase Product called");
        GL2JNILib.startPurchase();

        if (!AppStatus.getInstance(mActivity).haveNetworkConnection()) {
            FinishPurchase();
        } else {
            // If the product is unknown, the Games client is connected and the purchase is retried
            // from onConnected; if a purchase is already running, the user gets an alert and this
            // call ends.
            if (!isProductAvailable || isPurchasing) {
                if (!isProductAvailable) {
                    Log.d(TAG, "IAB Purchase Product - Reconnect");
                    mGoogleApiClient.connect();
                    pending_action = "purchase";

                } else {
                    showAlertDialogIAP(mActivity.getResources().getString(R.string.invalid_purchase_item));
                    FinishPurchase();
                }
            } else {
                Log.d(TAG, "IAB Purchase Product passed isProductAvailable isPurchasing");
                // The network is up on this branch, so IsPurchasedProduct returns hasPuchased, the
                // value last written by SavePurchasedProduct.
                if (!IsPurchasedProduct()) {
                    Log.d(TAG, "IAB Purchase Product start purchasing");
                    try {
                        Bundle buyIntentBundle = null;
                        // Set before the remote call so a repeat call is refused; every failure
                        // branch below clears it again through FinishPurchase.
                        isPurchasing = true;


                        // The last argument is a fixed developer payload string passed along with
                        // the purchase request.
                        buyIntentBundle = mService.getBuyIntent(3, mActivity.getPackageName(),
                                PRODUCT_ID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

                        int response = buyIntentBundle.getInt("RESPONSE_CODE");
                        if (response == 0) {
                            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                            // Launches the Play purchase UI; its outcome returns to the activity
                            // under PICK_IAP, with no fill-in intent flags.
                            mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), PICK_IAP, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
                        } else {
                            parseErrorCode(response);


                            FinishPurchase();
                        }

                    } catch (RemoteException e) {
                        Log.d(TAG, "IAB Purchase Product failed " + e.toString());
                        e.printStackTrace();
                        FinishPurchase();
                    } catch (IntentSender.SendIntentException e) {
                        Log.d(TAG, "IAB Purchase Product failed " + e.toString());
                        e.printStackTrace();
                        FinishPurchase();

                    } catch (Exception e) {
                        Log.d(TAG, "IAB Purchase Product failed " + e.toString());
                        e.printStackTrace();
                        FinishPurchase();
                    }
                } else {
                    // Already owned: the saved state is set to true and the user is told instead
                    // of being charged again.
                    SavePurchasedProduct(true);
                    showAlertDialogIAP(mActivity.getResources().getString(R.string.already_purchase));
                    FinishPurchase();
                }
            }
        }
    }

    /**
     * Ends the purchase state both here and on the native side.
     */
    public void FinishPurchase() {
        isPurchasing = false;
        GL2JNILib.endPurchase();
    }


    /**
     * Runs the owned-items query only when the product is known to be available; otherwise only
     * the final check runs on whatever state was last stored. getPurchases with a null
     * continuation token returns the first page, and the three lists are parallel by index.
     */
    public void RestoreProducts(boolean isEndOfGame) {
        Log.d(TAG, "IAB restore product called");
        boolean mIsPremium = false;

        if (isProductAvailable) {
            Log.d(TAG, "IAB restore product called 1");
            try {
                Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), "inapp", null);
                int response = ownedItems.getInt("RESPONSE_CODE");
                Log.d(TAG, "IAB restore product called s11: " + response);
                if (response == 0) {

                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList =
                            ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken =
                            ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);

                        // A match marks the user premium and hides the remove-ads button; if
                        // nothing matches, the saved flag is set to false below.
                        if (ownedSkus.get(i).equals(PRODUCT_ID)) {
                            mIsPremium = true;
                            mActivity.HideRemoveAdsButton();
                            SavePurchasedProduct(true);
                            break;

                        }
                    }

                    if (mIsPremium) {
                        SavePurchasedProduct(true);
                    } else {
                        SavePurchasedProduct(false);
                    }

                } else {
                    parseErrorCode(response);
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        Log.d(TAG, "IAB restore product called 2");
        // Also reached when the product is unavailable: offline this reads the saved preference,
        // online the in-memory flag.
        if (IsPurchasedProduct()) {
            GL2JNILib.setPremiumUserInfo();
        }

    }

    /**
     * The flag goes to "MyPreferences" under NO_AD_SAVE with apply, which writes in the
     * background, and is mirrored in hasPuchased so online reads see it at once.
     */
    public void SavePurchasedProduct(boolean isPurchase) {
        SharedPreferences pref = mActivity.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(GL2JNIActivity.NO_AD_SAVE, isPurchase);

        editor.apply();

        hasPuchased = isPurchase;

        if (isPurchase) {
            GL2JNILib.setPremiumUserInfo();
        }

    }

    /**
     * Returns false when no activity is set.
     */
    public boolean IsPurchasedProduct() {
        boolean isPur = false;
        if (mActivity != null) {
            // Offline: fall back to the saved purchase state
            if (!AppStatus.getInstance(mActivity).haveNetworkConnection()) {
                SharedPreferences pref = mActivity.getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);
                isPur = pref.getBoolean(
                        GL2JNIActivity.NO_AD_SAVE,
                        false);
            } else {
                isPur = hasPuchased;
            }
        }

        return isPur;
    }

    /**
     * Same owned-items scan as RestoreProducts, but it only records a match in
     * mIsPremiumFromInventory and returns; a non-zero response or remote error gives false.
     */
    private boolean OnlineCheckOwnProduct() {
        Log.d(TAG, "OnlineCheckOwnProduct");
        mIsCheckedInventory = true;

        try {
            Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.d(TAG, "IAB OnlineCheckOwnProduct : " + response);
            if (response == 0) {

                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken =
                        ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);

                    if (ownedSkus.get(i).equals(PRODUCT_ID)) {
                        mIsPremiumFromInventory = true;
                        return true;
                    }
                }

                return false;
            } else {
                parseErrorCode(response);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        return false;
    }

    /**
     * True when the package was first installed before dateOfReleaseApp; a missing package name
     * gives false. dateOfReleaseApp is set only in InitIABHelper, which must therefore run first.
     */
    public boolean CheckFirstTimeInstall() {
        boolean isOldUser = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);


            Date publishDate = new Date(packageInfo.firstInstallTime);
            Log.d(LOG, "Installed: " + publishDate.toString());
            Date updateDate = new Date(packageInfo.lastUpdateTime);
            Log.d(LOG, "Updated: " + updateDate.toString());
            // Installed before the release date: treat as an existing user
            if (publishDate.before(this.dateOfReleaseApp)) {
                Log.d(LOG, "Pair user identify");
                isOldUser = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isOldUser;
    }

    /**
     * Logs known billing response codes; 0 and unlisted codes are ignored. Code 7 (item already
     * owned) also runs RestoreProducts(false) to bring the stored state up to date.
     */
    private void parseErrorCode(int responseCode) {
        switch (responseCode) {
            case 1:
                Log.i(LOG, "User pressed back or canceled a dialog");
                break;
            case 3:
                Log.i(LOG, "Billing API version is not supported for the type requested");
                break;
            case 4:
                Log.i(LOG, "Requested product is not available for purchase");
                break;
            case 5:
                Log.i(LOG, "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                break;
            case 6:
                Log.i(LOG, "Fatal error during the API action");
                break;
            case 7:
                Log.i(LOG, "Failure to purchase since item is already owned");
                RestoreProducts(false);
                break;
            case 8:
                Log.i(LOG, "Failure to consume since item is not owned");
                break;
            case 2:
                Log.i(LOG, "Network connection is down");
                break;
        }
    }

    /**
     * Posted with runOnUiThread, so it can be called from any thread; the OK button only dismisses
     * the dialog.
     */
    public void showAlertDialogIAP(final String content) {
        Log.d(TAG, "IAB show Alert Dialog " + QHelper.getInstance().printStackTrace());
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setMessage(content)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "google api client on Connection Suspended");
        // Reconnects immediately so a pending action can still run in onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "google api client onConnectionFailed");
        // A deferred purchase or restore is kept only when the failure is SIGN_IN_REQUIRED, so it
        // can run once sign-in succeeds.
        if (connectionResult.getErrorCode() != ConnectionResult.SIGN_IN_REQUIRED) {
            pending_action = "";
        }
        Log.i(TAG, "onConnectionFailed:" + connectionResult.getErrorCode() + "," +
                connectionResult.getErrorMessage());

        // BaseGameUtils tries to resolve the failure under RC_SIGN_IN; the string resource is the
        // message it shows if resolution is not possible.
        if (!BaseGameUtils.resolveConnectionFailure(mActivity, mGoogleApiClient, connectionResult,
                RC_SIGN_IN, mActivity.getResources().getString(R.string.invalid_purchase_item))) {
            mResolvingConnectionFailure = false;
        }

    }

    /**
     * Called from QueryListProducts once PRODUCT_ID is found, so owned purchases are re-read after
     * each successful product query.
     */
    @Override
    public void queryProductCompleted() {

        RestoreProducts(true);
    }
}
