/*
 * Lets the user turn saved points into a Paytm wallet payout, either by typing a rupee amount or
 * by picking a preset row loaded from the server. Both paths check the cost in points, make a
 * fresh order ID and callback URL, and call fetchlist. fetchlist posts the order fields to a
 * checksum URL, then starts a production Paytm transaction with the returned CHECKSUMHASH. A
 * successful Paytm result goes through setCallData, which reports it to a second server URL,
 * stores the returned balance and opens PaytmActivity. Merchant values and all three URLs come
 * from native methods in "native-lib", and the string fields carry order and transaction state
 * between these asynchronous steps.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.WalletAdapter;
import beldevik.luck.spin.Model.WalletDetails;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity extends AppCompatActivity
{
    private Activity activity;
    private Button btnRedeem;
    private EditText etAmount;
    private RecyclerView rvWallet;
    private RelativeLayout relativeLayoutFBADMOB;
    /**
     * Preset payout rows. walletData appends to this list, and the adapter's click handler reads a
     * row by position.
     */
    private ArrayList<WalletDetails> list;
    private WalletAdapter walletAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout adView;
    /**
     * AdMob interstitial, created only inside the Facebook interstitial's onError. startGame
     * dereferences it, so it must not run before that point.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Order and transaction state shared by the click handlers, fetchlist, the Paytm callback and
     * setCallData. strTXN_AMOUNT and strPoint keep their defaults of "1" and "50" until a redeem
     * click overwrites them. The transaction fields are filled only once Paytm replies.
     */
    String strMID,strCUST_ID,strMOBILE_NO,strEMAIL="user@mail.example",strCHANNEL_ID,strTXN_AMOUNT="1", strWEBSITE, strINDUSTRY_TYPE_ID,strGenerateCheck,strCALLBACK_URL,
            strSTATUS,strORDER_ID ="orderID",strTXNAMOUNT,strTXNDATE,strTXNID,strPaytmReply,strCURRENCY,strORDERID,strPoint="50";
    /**
     * Receives the Paytm response JSON as text in onTransactionResponse.
     */
    Button tvBup;

    static{System.loadLibrary("native-lib");}
    /**
     * Ads and the merchant values from the native methods are set up before the views. The adapter
     * is built before walletData runs, so a fast server reply always has a list and adapter to
     * fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        activity = RedeemActivity.this;
        Methods.toolbar(activity, "Redeem", true);
        setFacebookAds();
        // These native-sourced values are read once here and then reused for every order this
        // screen places.
        strMOBILE_NO = Methods.getNumber();
        strMID = MIDFromJNI();
        strCUST_ID = CUSTIDFromJNI();
        strCHANNEL_ID = CHANNELIDFromJNI();
        strWEBSITE = WEBSITEFromJNI();
        strINDUSTRY_TYPE_ID = INDUSTRYTYPEIDFromJNI();
        // The value stored here is not a checksum. fetchlist uses it as the POST URL of the
        // checksum request.
        strGenerateCheck = generateChecksumFromJNI();

        Methods.sharedPreferences("UserData");
        etAmount = findViewById(R.id.etAmount);
        btnRedeem = findViewById(R.id.btnRedeem);
        rvWallet = findViewById(R.id.rvWallet);
        // Keeps the soft keyboard closed when the screen opens, even though an input field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        btnRedeem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Methods.bounceClick(btnRedeem);
                // An empty or blank field stops here with an inline error, so parseInt never sees
                // an empty string.
                if (TextUtils.isEmpty(etAmount.getText().toString().trim()))
                {
                    etAmount.setError("Please enter amount");
                    etAmount.requestFocus();
                    return;
                }
                try
                {
                    // parseInt throws for text such as "abc" or a number beyond int range such as
                    // "3000000000". The catch below turns that into the same "valid amount" error.
                    int amount = Integer.parseInt(etAmount.getText().toString().trim());
                    if (amount <= 0)
                    {
                        etAmount.setError("Please enter valid amount");
                        etAmount.requestFocus();
                        return;
                    }
                    // The user's balance is parsed inside the same try. A non-numeric stored
                    // balance is therefore also reported as an invalid amount.
                    int pointsAll = Integer.parseInt(Methods.getPoints());
                    // Each rupee costs 10 points. An amount of 25 needs 250 points, and the payout
                    // starts only if the balance is at least 250.
                    int pointReq = amount * 10;
                    if (pointsAll >= pointReq)
                    {
                        strTXN_AMOUNT = String.valueOf(amount);
                        strPoint = String.valueOf(pointReq);
                        long curtime = System.currentTimeMillis();
                        Random rand = new Random(System.currentTimeMillis());
                        // The right-hand side is string concatenation, not addition. With curtime
                        // 1700000000000, nextInt(2) giving 1 and nextInt(10000) giving 42, the ID
                        // is "orderID" + "1700000000000" + "20000" + "42". The middle part is
                        // always 10000 or 20000.
                        strORDER_ID = "orderID" + curtime + ((rand.nextInt(2) + 1) * 10000) + rand.nextInt(10000);
                        // The callback URL is the native base URL with this order's ID added, so
                        // the order ID must be set before this line.
                        strCALLBACK_URL = CALLBACKURLFromJNI() + strORDER_ID;
                        fetchlist(strORDER_ID, strTXN_AMOUNT, strCALLBACK_URL);
                    }
                    else
                    {
                        dialogWallet("Insufficient Points", "You don't have sufficient points to redeem.");
                    }
                }
                catch (NumberFormatException e)
                {
                    etAmount.setError("Please enter valid amount");
                    etAmount.requestFocus();
                }
            }
        });
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(activity);
        rvWallet.setLayoutManager(linearLayoutManager);
        walletAdapter = new WalletAdapter(activity, list, new WalletAdapter.CustomItemClickListener() {
            @Override
            public void onButtonYesClick(View v, int position)
            {
                // A preset row supplies both the amount and its point cost directly. No balance
                // check is made on this path before ordering.
                strTXN_AMOUNT = String.valueOf(list.get(position).getValue());
                strPoint = String.valueOf(list.get(position).getPoint());
                long curtime = System.currentTimeMillis();
                Random rand = new Random(System.currentTimeMillis());
                strORDER_ID = "orderID" + curtime + ((rand.nextInt(2) + 1) * 10000) + rand.nextInt(10000);
                strCALLBACK_URL = CALLBACKURLFromJNI() + strORDER_ID;
                fetchlist(strORDER_ID, strTXN_AMOUNT, strCALLBACK_URL);
            }
        });
        walletData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Methods.toolbar(activity, "Redeem", true);
    }

    /**
     * Fetches preset payouts with a GET to SplashActivity.paytmCoinAPI. The reply must be an
     * object with a "data" array of {"coin","value"} items. The progress dialog is closed on
     * success, on a JSON error and on a network error.
     */
    public void walletData()
    {
        Methods.progressDialogShow(activity);
        RequestQueue rq = Methods.requestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, SplashActivity.paytmCoinAPI,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject JsonRootObject = new JSONObject(response);
                            JSONArray jsonArray = JsonRootObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                WalletDetails item = new WalletDetails();
                                JSONObject jsonAPI = (JSONObject) jsonArray.get(i);
                                // optString turns a missing "coin" or "value" into an empty string
                                // instead of throwing, so such an item still gets a row.
                                item.setPoint(jsonAPI.optString("coin"));
                                item.setValue(jsonAPI.optString("value"));
                                list.add(item);
                            }
                            // The adapter is attached only after the list is filled. On a JSON
                            // error it is never attached and the list stays empty.
                            rvWallet.setAdapter(walletAdapter);
                            Methods.progressDialogClose();
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            Methods.progressDialogClose();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println("HHH..." + error.toString());
                Methods.progressDialogClose();
            }
        });
        rq.add(strReq);
    }

    /**
     * Shows a modal message with a title and body. setCancelable(false) means only the OK button
     * can close it, not back or an outside tap.
     */
    public void dialogWallet(String headName, String msg)
    {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        final Button btnOk = dialog.findViewById(R.id.btnOk);

        tvTitle.setText(headName);
        tvDescription.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Methods.bounceClick(btnOk);
                dialog.dismiss();
            }
        });
    }

    /**
     * Step one of a payout. It POSTs the order fields, then feeds the reply's CHECKSUMHASH,
     * together with the same fields, into the Paytm SDK. Inside this method, strORDER_ID,
     * strTXN_AMOUNT and strCALLBACK_URL mean the parameters, not the fields of the same names.
     */
    private void fetchlist(final String strORDER_ID, final String strTXN_AMOUNT, final String strCALLBACK_URL)
    {
        Methods.progressDialogShow(activity);
        RequestQueue rq = Methods.requestQueue();
        final StringRequest strReq = new StringRequest(Request.Method.POST,strGenerateCheck,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // The dialog is closed before parsing, so it also closes when the reply is
                        // not valid JSON.
                        Methods.progressDialogClose();
                        try
                        {
                            System.out.println("onResponsePaytem...........................................1" + response.toString());
                            JSONObject checksumReply = new JSONObject(response);
                            // If the reply has no CHECKSUMHASH, an empty string is used and the
                            // order is still sent to Paytm.
                            String strCHECKSUMHASH = checksumReply.optString("CHECKSUMHASH");
                            // This uses the production Paytm environment, so transactions are
                            // real.
                            PaytmPGService service = PaytmPGService.getProductionService();
                            Map<String, String> paramMap = new HashMap<String, String>();
                            paramMap.put("MID", strMID);
                            paramMap.put("ORDER_ID", strORDER_ID);
                            paramMap.put("CUST_ID", strCUST_ID);
                            paramMap.put("MOBILE_NO", strMOBILE_NO);
                            paramMap.put("EMAIL", strEMAIL);
                            paramMap.put("CHANNEL_ID", strCHANNEL_ID);
                            paramMap.put("TXN_AMOUNT", strTXN_AMOUNT);
                            paramMap.put("WEBSITE", strWEBSITE);
                            paramMap.put("INDUSTRY_TYPE_ID", strINDUSTRY_TYPE_ID);
                            paramMap.put("CALLBACK_URL", strCALLBACK_URL);
                            paramMap.put("CHECKSUMHASH", strCHECKSUMHASH);
                            // paramMap was created as a HashMap, so this cast always succeeds.
                            PaytmOrder order = new PaytmOrder((HashMap<String, String>) paramMap);
                            service.initialize(order, null);
                            // Only onTransactionResponse has a body. UI errors, no network, failed
                            // auth, page-load errors and cancellations all return with nothing
                            // shown.
                            service.startPaymentTransaction(activity, true, true,
                                    new PaytmPaymentTransactionCallback()
                                    {
                                        @Override
                                        public void someUIErrorOccurred(String inErrorMessage)
                                        {
                                        }
                                        @Override
                                        public void onTransactionResponse(Bundle inResponse)
                                        {
                                            try
                                            {
                                                JSONObject jRoot = new JSONObject();
                                                // Copies every Bundle entry into a JSON object. A
                                                // key whose value JSONObject rejects is skipped
                                                // silently, and the rest are still copied.
                                                Set<String> keys = inResponse.keySet();
                                                for (String key : keys)
                                                {
                                                    try
                                                    {
                                                        jRoot.put(key, inResponse.get(key));
                                                    } catch (JSONException e)
                                                    {
                                                    }
                                                }
                                                // optString returns "" for absent keys. A response
                                                // without STATUS therefore fails the TXN_SUCCESS
                                                // check in setCallData, and no report is sent.
                                                strSTATUS = jRoot.optString("STATUS");
                                                strTXNAMOUNT = jRoot.optString("TXNAMOUNT");
                                                strTXNDATE = jRoot.optString("TXNDATE");
                                                strTXNID = jRoot.optString("TXNID");
                                                strORDERID = jRoot.optString("ORDERID");
                                                strCURRENCY = jRoot.optString("CURRENCY");
                                                // The fields above must be set first, because the
                                                // getParams in setCallData reads them later, when
                                                // Volley builds the request.
                                                setCallData(jRoot);
                                                tvBup.setText("" + jRoot);
                                            }
                                            catch (Exception e)
                                            {
                                                System.out.println("" + e.toString());
                                            }
                                        }
                                        @Override
                                        public void networkNotAvailable()
                                        {
                                        }
                                        @Override
                                        public void clientAuthenticationFailed(String inErrorMessage)
                                        {
                                        }
                                        @Override
                                        public void onErrorLoadingWebPage(int iniErrorCode,
                                                                          String inErrorMessage, String inFailingUrl) {
                                        }

                                        @Override
                                        public void onBackPressedCancelTransaction() {
                                        }
                                        @Override
                                        public void onTransactionCancel(String inErrorMessage, Bundle inResponse){}
                                    });
                        }catch (Exception e)
                        {
                            System.out.println("" + e.toString());
                            Methods.Chekedinternet(RedeemActivity.this, "Please Try again later !! server maintenance !!");
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Methods.Chekedinternet(RedeemActivity.this, "Please Try again later !! server maintenance !!");
                        Methods.progressDialogClose();
                    }
                }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("MID", strMID);
                params.put("ORDER_ID", strORDER_ID);
                params.put("CUST_ID", strCUST_ID);
                params.put("MOBILE_NO", strMOBILE_NO);
                params.put("EMAIL", strEMAIL);
                params.put("CHANNEL_ID", strCHANNEL_ID);
                params.put("TXN_AMOUNT", strTXN_AMOUNT);
                params.put("WEBSITE", strWEBSITE);
                params.put("INDUSTRY_TYPE_ID", strINDUSTRY_TYPE_ID);
                params.put("CALLBACK_URL", strCALLBACK_URL);
                System.out.println("onResponsePaytem...........................................0" + params.toString());
                return params;
            }
        };
        rq.add(strReq);
    }

    /**
     * Step two of a payout. It runs only for STATUS "TXN_SUCCESS", reports the transaction and
     * point cost to the native reply URL, then uses the server's reply as the new balance.
     */
    private void setCallData(final JSONObject result)
    {
        try
        {
            // The report URL is read from native code on each call, not cached in onCreate.
            strPaytmReply = paytmReplyFromJNI();
            if (strSTATUS.equals("TXN_SUCCESS"))
            {
                RequestQueue rq = Methods.requestQueue();
                final StringRequest strReq = new StringRequest(Request.Method.POST,strPaytmReply,
                        new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response)
                            {
                                System.out.println("onResponsePaytem...........................................3" + response.toString());
                                try
                                {
                                    JSONObject JsonRootObject = new JSONObject(response);
                                    // The server returns the updated point balance. A missing
                                    // "point" key gives an empty string, which is still stored.
                                    String strPoints = JsonRootObject.optString("point");
                                    Methods.sharedPreferences("UserData");
                                    // The local balance is replaced with the server's value, not
                                    // reduced here by strPoint.
                                    Methods.editor("point", strPoints);
                                    Intent intent = new Intent(activity,PaytmActivity.class);
                                    intent.putExtra("mobile", strMOBILE_NO);
                                    intent.putExtra("dateTime", strTXNDATE);
                                    intent.putExtra("transactionId", strTXNID);
                                    intent.putExtra("amount", strTXNAMOUNT);
                                    intent.putExtra("pointsLeft", strPoints);
                                    startActivity(intent);
                                    // Closing this screen means back from the receipt does not
                                    // return to the redeem form.
                                    finish();
                                }catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener()
                        {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // Paytm already reported success at this point, so the message
                                // says only the server-side record failed.
                                Methods.Chekedinternet(RedeemActivity.this, "Payment done, but the server could not record it !!");
                            }
                        }){
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<>();
                        params.put("STATUS", strSTATUS);
                        params.put("ORDERID", strORDERID);
                        params.put("TXNAMOUNT", strTXNAMOUNT);
                        params.put("TXNDATE", strTXNDATE);
                        params.put("TXNID", strTXNID);
                        params.put("mobile", strMOBILE_NO);
                        // strPoint is the point cost chosen at click time. For example, it is
                        // "250" for a typed amount of 25, or the preset row's coin value.
                        params.put("point", strPoint);
                        params.put("CURRENCY", strCURRENCY);
                        System.out.println("onResponsePaytem...........................................2" + params.toString());
                        return params;
                    }
                };
                rq.add(strReq);
            }
        }catch (Exception e)
        {
            System.out.println("" + e.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The slide-out animation is applied after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Always adds an AdMob banner, then tries a Facebook interstitial. If Facebook fails, an AdMob
     * interstitial is loaded instead. Any exception during setup is swallowed so the screen still
     * opens.
     */
    private void setFacebookAds()
    {
        try
        {
            AdmobBanner();
            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_Interstitial));
            // Set a listener to get notified on changes or when the user interact with the ad.
            interstitialAdFB.setAdListener(new InterstitialAdListener()
            {
                @Override
                public void onError(Ad ad, AdError adError)
                {
                    // Interstitial ad failed to load, fall back to AdMob
                    interstitialAd = new InterstitialAd(RedeemActivity.this);
                    // The AdMob interstitial shows itself as soon as it loads.
                    interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
                    interstitialAd.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdLoaded()
                        {
                            interstitialAd.show();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // An AdMob failure restarts the whole chain, including a new banner
                            // and a new Facebook request. Failures keep looping for as long as
                            // both networks fail.
                            setFacebookAds();
                        }
                        @Override
                        public void onAdOpened() {
                        }
                        @Override
                        public void onAdLeftApplication() {
                        }
                        @Override
                        public void onAdClosed() {
                        }
                    });
                    // Starts loading the AdMob interstitial that was just configured.
                    startGame();
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    // Interstitial ad is loaded and ready to be displayed
                    if (interstitialAdFB == null || !interstitialAdFB.isAdLoaded()) {
                        return;
                    }
                    // Do not show an expired or invalidated ad.
                    if (interstitialAdFB.isAdInvalidated()) {
                        return;
                    }
                    // Show the ad!
                    interstitialAdFB.show();
                }
                @Override
                public void onAdClicked(Ad ad)
                {
                    // Ad clicked callback
                }
                @Override
                public void onLoggingImpression(Ad ad)
                {
                    // Ad impression logged callback
                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                }
            });
            // Loading is asynchronous. The ad appears only through onAdLoaded, and only if it is
            // still loaded and not invalidated.
            interstitialAdFB.loadAd();
        }catch (Exception e)
        {

        }
    }

    private void AdmobBanner()
    {
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.Admob_Banner));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The container is looked up here each time. The field with the same name is not assigned.
        RelativeLayout relativeLayoutFBADMOB = findViewById(R.id.relativeLayoutFBADMOB);
        try {
            // Clearing the container first means repeated calls from the retry loop leave just one
            // banner.
            relativeLayoutFBADMOB.removeAllViews();
        } catch (Exception e) {
        }
        relativeLayoutFBADMOB.addView(mAdView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);
    }
    private void startGame()
    {
        // Skips a new request while one is in flight or an ad is already waiting.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the AdMob interstitial if it is ready, otherwise starts a load. The null check means
     * it can run before onError has created the ad.
     */
    private void showInterstitial()
    {
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();

        }else
        {
            startGame();
        }
    }
    /**
     * These native methods from "native-lib" supply the Paytm merchant values and the callback,
     * checksum and reply URLs used above. Their values are not visible in the Java code.
     */
    public native String CALLBACKURLFromJNI();
    public native String CHANNELIDFromJNI();
    public native String CUSTIDFromJNI();
    public native String INDUSTRYTYPEIDFromJNI();
    public native String MIDFromJNI();
    public native String WEBSITEFromJNI();
    public native String paytmReplyFromJNI();
    public native String generateChecksumFromJNI();
}
