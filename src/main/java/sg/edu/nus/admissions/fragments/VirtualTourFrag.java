/*
 * Shows a fixed web page in a WebView, under a title bar with a close button, and asks the user to
 * retry when there is no connection. onCreateView inflates the layout, or reuses the WebView state
 * saved in the shared Main.view and Main.savedInstanceState. It then runs init_view and starts
 * getVirtualTour when connected, or shows the offline dialog through showDialog. A "LOAD_DATA"
 * broadcast receiver, registered during inflation and unregistered in onDestroy, dismisses any
 * offline dialog and reloads. setUserVisibleHint also shows the dialog when the fragment becomes
 * visible offline, and sets check_dialog so that later onCreateView calls skip showing it again.
 */
package sg.edu.nus.admissions.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringEscapeUtils;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.ExceptionHandler;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.receiver.ConnectionDetector;
import sg.edu.nus.admissions.starting_activities.Main;

public class VirtualTourFrag extends Fragment {
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public VirtualTourFrag() {
    }

    /**
     * Puts both strings into the argument bundle rather than the constructor, because the
     * framework recreates fragments through the no-argument constructor and keeps only the
     * arguments; onCreate reads them back.
     */
    public static VirtualTourFrag newInstance(String param1, String param2) {
        VirtualTourFrag fragment = new VirtualTourFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Holds the layout returned by onCreateView; in the restore branch this is the value this
     * instance set when it first inflated.
     */
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation happens only when Main.view is unset or this instance has no WebView yet;
        // otherwise the existing WebView is restored from the shared bundle and the layout is not
        // rebuilt.
        if(Main.view != null){
            if(webview != null) {
                webview.restoreState(Main.savedInstanceState);
                // Coming back offline shows the dialog unless check_dialog is already set by
                // setUserVisibleHint, so only one dialog appears for that case.
                if(!connectionDetector.isConnectingToInternet()){
                    if(!check_dialog) showDialog();
                }
            }else{
                Main.savedInstanceState = savedInstanceState;
                // Replaces the process-wide default uncaught exception handler each time the
                // layout is inflated.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
                rootView = Main.view = inflater.inflate(R.layout.fragment_video_gallery, container, false);
                ButterKnife.bind(this,rootView);
                // init_view must run before the connection check, because it creates
                // connectionDetector and finds the views that getVirtualTour uses.
                init_view();
                if(connectionDetector.isConnectingToInternet()){
                    getVirtualTour();
                }else{
                    if(!check_dialog) showDialog();
                }
                // Writes the WebView state into the shared bundle, which the restore branch reads
                // on a later onCreateView.
                webview.saveState(Main.savedInstanceState);
                IntentFilter intentFilter = new IntentFilter("LOAD_DATA");
                // The field keeps the receiver so that onDestroy can unregister it.
                getActivity().registerReceiver(receiver = new Receiver(), intentFilter);
            }
        }else{
            Main.savedInstanceState = savedInstanceState;
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
            rootView = Main.view = inflater.inflate(R.layout.fragment_video_gallery, container, false);
            ButterKnife.bind(this,rootView);
            init_view();
            if(connectionDetector.isConnectingToInternet()){
                getVirtualTour();
            }else{
                if(!check_dialog) showDialog();
            }
            webview.saveState(Main.savedInstanceState);
            IntentFilter intentFilter = new IntentFilter("LOAD_DATA");
            getActivity().registerReceiver(receiver = new Receiver(), intentFilter);
        }
        return rootView;
    }

    private boolean closeClicked = false;
    /**
     * Finds the child views in rootView, so it needs the layout already inflated; it also creates
     * the connection checker and shows the fixed title and address.
     */
    private void init_view(){
        webview = rootView.findViewById(R.id.webviewV);
        avloadingIndicatorView = rootView.findViewById(R.id.avloadingIndicatorViewV);

        connectionDetector = new ConnectionDetector(getActivity());
        title = rootView.findViewById(R.id.titleV);
        url = rootView.findViewById(R.id.urlV);
        close = rootView.findViewById(R.id.closeV);
        title.setText(mtitle);
        url.setText(website);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button acts as Back while the WebView has history; only when there is
                // no history left does it switch to the first tab.
                if (webview.canGoBack()) {
                    webview.goBack();
                }else {
                    Main.tabLayout.getTabAt(0).select();
                }
            }
        });
    }

    private WebView webview;
    RelativeLayout avloadingIndicatorView;
    ConnectionDetector connectionDetector;
    AlertDialog alertDialog;
    TextView title, url;
    ImageView close;
    private String website = "https://university.example/admissions/campustour/virtualtours";
    private String mtitle = "360° Virtual Tour";

    /**
     * Shows the loading overlay, configures the WebView, starts loading and installs the client.
     * loadUrl returns before the page finishes, so the client installed right after it still
     * receives onPageFinished.
     */
    private void getVirtualTour(){
        try {
            avloadingIndicatorView.setVisibility(View.VISIBLE);
            webview.setBackgroundColor(Color.TRANSPARENT);
            webview.getSettings().setJavaScriptEnabled(true); // enable javascript
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // Together with the wide viewport and overview mode, the smallest initial scale makes
            // the page open zoomed out to its full width.
            webview.setInitialScale(1);
            webview.getSettings().setDomStorageEnabled(true);
            // Decodes HTML entities in the address, for example "&amp;" becomes "&".
            String url_website = StringEscapeUtils.unescapeHtml3(website);
            webview.loadUrl(url_website);

            webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, final String url) {
                    // With the default title "360° Virtual Tour" this never runs; it only takes
                    // the page's own title when mtitle is blank.
                    if(mtitle.trim().isEmpty()){
                        title.setText(view.getTitle());
                    }
                    // The interval equals the total, so onTick does nothing and the overlay is
                    // hidden 3000 ms after each page finishes.
                    new CountDownTimer(3000, 3000) {
                        public void onTick(long millisUntilFinished) { }
                        public void onFinish() {
                            if(avloadingIndicatorView != null) avloadingIndicatorView.setVisibility(View.GONE);
                        }
                    }.start();
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.startsWith("mailto:")){
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        Utils.startLink(getActivity(), intent);
                    }else if(url.startsWith("tel:")){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        Utils.startLink(getActivity(), intent);
                    }else  view.loadUrl(url);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    if(uri.toString().startsWith("mailto:")){
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        Utils.startLink(getActivity(), intent);
                    }else if(uri.toString().startsWith("tel:")){
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        Utils.startLink(getActivity(), intent);
                    }else view.loadUrl(uri.toString());

                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set only by setUserVisibleHint and never cleared here; once true, onCreateView no longer
     * shows the offline dialog.
     */
    boolean check_dialog = false;
    /**
     * Each call builds a new dialog and overwrites alertDialog, so Retry, Cancel and the receiver
     * act on the latest one. Retry reloads when connected and otherwise calls this method again.
     * Touching outside the dialog does not dismiss it.
     */
    public void showDialog(){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.custom_internet_dialog, null, false);

        alertDialogBuilder.setView(view);
        TextView txtviewCancel = view.findViewById(R.id.textView47);
        TextView txtMessage = view.findViewById(R.id.textView49);
        TextView txtviewRetry = view.findViewById(R.id.textView48);
        alertDialog = alertDialogBuilder.create();

        TextView txtTitle = view.findViewById(R.id.textView46);
        txtTitle.setText("Server Error");
        txtMessage.setText("The Internet connection appears to be offline.");
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        txtviewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if(connectionDetector.isConnectingToInternet()){
                    getVirtualTour();
                }else{
                    showDialog();
                }
            }
        });
        txtviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Before init_view runs, connectionDetector is null, so a visibility change before the
        // view exists shows no dialog.
        if(visible && connectionDetector != null && !connectionDetector.isConnectingToInternet()) {
            check_dialog = true;
            showDialog();
        }
    }

    /** Registered once per fragment, by the view creation that inflates; released in onDestroy. */
    private Receiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering keeps a second onDestroy from unregistering
        // twice.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * On any "LOAD_DATA" broadcast it dismisses the last dialog and reloads, but only if a dialog
     * has been created; otherwise the broadcast is ignored.
     */
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(alertDialog != null){
                alertDialog.dismiss();
                getVirtualTour();
            }
        }
    }
}
