/*
 * Shows a fixed web page inside a WebView, with a loading overlay, a close button that walks back
 * through the page history, and an offline dialog with retry. The inflated view and its saved
 * state are kept in static fields on Main, so a later onCreateView of this same instance restores
 * the existing WebView instead of inflating again. When online the page loads through getVideo,
 * which also installs a client that keeps links in the view and hands mail and phone links to
 * other apps. A "LOAD_DATA" broadcast, received after a dialog has been shown, dismisses it and
 * reloads. The receiver is registered in the inflating branch of onCreateView and unregistered in
 * onDestroy.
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

public class VideoGalleryFrag extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set only in the inflating branch; the reuse branch returns this same view.
     */
    View rootView;


    RelativeLayout avloadingIndicatorView;
    TextView title, url;
    ConnectionDetector connectionDetector;
    AlertDialog alertDialog;
    ImageView close;
    /**
     * Set when the tab becomes visible while offline, so onCreateView does not open a second
     * offline dialog over the one already shown.
     */
    boolean check_dialog = false;

    private String website = "https://www.youtube.com/nusadmissions/";
    private String mtitle = "NUS Admissions Youtube";

    public VideoGalleryFrag() {
        // Required empty public constructor
    }


    public static VideoGalleryFrag newInstance(String param1, String param2) {
        VideoGalleryFrag fragment = new VideoGalleryFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuse needs both a view stored on Main and this instance's WebView. A new instance has
        // no WebView yet, so it inflates a fresh view and replaces Main.view.
        if (Main.view != null && webview != null) {
            webview.restoreState(Main.savedInstanceState);
            if (!connectionDetector.isConnectingToInternet()) {
                if (check_dialog == false) {
                    showDialog();
                }
            }
        } else {
            Main.savedInstanceState = savedInstanceState;
            // Sets the handler for uncaught exceptions on every thread in the process, not only
            // for this fragment.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
            Main.view = inflater.inflate(R.layout.fragment_video_gallery, container, false);
            rootView = Main.view;

            ButterKnife.bind(this, rootView);

            // Must run before the connection check below, since it creates connectionDetector and
            // finds the views that getVideo uses.
            init_view();

            if (connectionDetector.isConnectingToInternet()) {
                getVideo();
            } else {
                if (check_dialog == false) {
                    showDialog();
                }
            }
            // Main.savedInstanceState was set from this call's bundle above, and the reuse branch
            // later restores from it.
            webview.saveState(Main.savedInstanceState);

            IntentFilter intentFilter = new IntentFilter("LOAD_DATA");
            getActivity().registerReceiver(receiver = new Receiver(), intentFilter);
        }
        return rootView;
    }


    private WebView webview;

    /**
     * Finds this fragment's views in rootView, so rootView must already be inflated; it also fills
     * the fixed title and address.
     */
    private void init_view() {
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
            public void onClick(View v) {
                // Back steps through pages visited inside the view; at the first page it switches
                // Main's tab bar to its first tab instead.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    Main.tabLayout.getTabAt(0).select();
                }
            }
        });

    }


    /**
     * Shows the overlay, sets up the WebView, loads the page and installs the client. Any
     * exception is printed and the overlay is left as it is.
     */
    private void getVideo() {


        try {
            avloadingIndicatorView.setVisibility(View.VISIBLE);
            // A fully transparent color, so the layout behind shows through.
            webview.setBackgroundColor(Color.TRANSPARENT);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // The scale is a percentage, so 1 asks for the smallest start; with wide viewport and
            // overview mode the page opens zoomed out to fit.
            webview.setInitialScale(1);
            webview.getSettings().setDomStorageEnabled(true);

            // HTML entities in the stored address are decoded first, so "&amp;" would become "&".
            String url_website = StringEscapeUtils.unescapeHtml3(website);
            webview.loadUrl(url_website);

            webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {

                    // The page's own title is used only when mtitle is blank.
                    if (mtitle.trim().isEmpty()) {
                        title.setText(view.getTitle());
                    }
                    // A new timer starts for each finished page and hides the overlay three
                    // seconds later. The null check covers a view that has been released by then.
                    new CountDownTimer(3000, 3000) {

                        @Override
                        public void onTick(long milisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (avloadingIndicatorView != null)
                                avloadingIndicatorView.setVisibility(View.GONE);
                        }
                    }.start();
                }

                // Older platforms call this string form and newer ones call the request form
                // below. Both return true, so the WebView never loads by itself: mail and phone
                // links open another app, and any other address is loaded into this view
                // explicitly.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //overide link
                    if (url.startsWith("mailto:")) {
                        Utils.startLink(getActivity(), new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } else if (url.startsWith("tel:")) {
                        Utils.startLink(getActivity(), new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else {
                        view.loadUrl(url);
                    }

                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final Uri uri = request.getUrl();

                    if (uri.toString().startsWith("mailto:")) {
                        Utils.startLink(getActivity(), new Intent(Intent.ACTION_SENDTO, uri));
                    } else if (uri.toString().startsWith("tel:")) {
                        Utils.startLink(getActivity(), new Intent(Intent.ACTION_DIAL, uri));
                    } else {
                        view.loadUrl(uri.toString());
                    }
                    return true;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds and shows a new dialog and stores it in alertDialog. The receiver and the
     * retry button therefore act on the latest one.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.custom_internet_dialog, null, false);
        builder.setView(dialogView);
        TextView no = dialogView.findViewById(R.id.textView47);
        TextView message = dialogView.findViewById(R.id.textView49);
        TextView retry = dialogView.findViewById(R.id.textView48);

        alertDialog = builder.create();
        ((TextView) dialogView.findViewById(R.id.textView46)).setText("Server Error");
        message.setText("The Internet connection appears to be offline.");

        // Only touches outside are ignored; the dialog can still be closed by its buttons or by
        // the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Retry checks the connection again: online reloads the page, offline opens a
                // fresh dialog.
                if (connectionDetector.isConnectingToInternet()) {
                    getVideo();
                } else {
                    showDialog();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // connectionDetector is null until the view is set up, so a hint before that shows no
        // dialog.
        if (isVisibleToUser && connectionDetector != null && !connectionDetector.isConnectingToInternet()) {
            check_dialog = true;
            showDialog();
        }

    }

    /** Registered once per fragment, by the view creation that inflates; released in onDestroy. */
    private Receiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when this instance registered a receiver, then drops it so the receiver
        // is never unregistered twice.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        receiver = null;
    }

    private class Receiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // Without a dialog ever created, the broadcast is ignored and nothing reloads;
            // otherwise the dialog is closed and the page loads again.
            if (alertDialog != null) {
                alertDialog.dismiss();
                getVideo();
            }
        }
    }


}
