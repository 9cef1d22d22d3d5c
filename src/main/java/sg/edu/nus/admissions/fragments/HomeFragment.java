/*
 * Shows the admissions home screen: a grid of folder cards with an auto-advancing carousel of
 * articles above it. When the view is created, it reuses cards and carousel items cached in
 * DataHolder. Otherwise it fetches folders in the background, but only before the first successful
 * load, and shows an offline dialog guarded by Main.check_popup when there is no connection. A
 * successful fetch sorts the cards by weight and caches them. It then moves the carousel folder's
 * articles into mItems and removes that folder card from the grid list, and binds grid and
 * carousel. Pull-to-refresh repeats the fetch, and carousel items survive recreation under the
 * saved-state key "items".
 */
package sg.edu.nus.admissions.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acbelter.directionalcarousel.CarouselPagerAdapter;
import com.acbelter.directionalcarousel.CarouselViewPager;
import com.acbelter.directionalcarousel.page.OnPageClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.CarouselPageFragment;
import sg.edu.nus.admissions.activities.General;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.adapters.HomePageAdapter;
import sg.edu.nus.admissions.adapters.SwipeListAdapter;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.URLItem;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.Env;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.NUSArticle;
import sg.edu.nus.admissions.receiver.ConnectionDetector;
import sg.edu.nus.admissions.starting_activities.Main;

/**
 * Acts as the carousel's page click listener; populateCarousel2022 registers it on each new
 * adapter, and only single taps do anything.
 */
public class HomeFragment extends Fragment implements OnPageClickListener<CardItem> {
    private PreferenceManager preferenceManager;
    ArrayAdapter<CardItem> arrayAdapter;
    @BindView(R.id.indicator)
    ImageView indicator;
    @BindView(R.id.progress)
    LinearLayout progressIndicator;
    ArrayList<ImageView> indicators;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.avloadingIndicatorView1)
    RelativeLayout avloadingIndicatorView;
    AlertDialog alertDialog;
    boolean check_dialog = false;
    ConnectionDetector connectionDetector;
    /**
     * Cards shown in the grid, sorted by ascending weight after a fetch; onDataSuccess replaces
     * the list rather than editing it, or it is taken from DataHolder when a cached list exists.
     */
    List<CardItem> cards;

    @BindView(R.id.carousel2022_pager)
    CarouselViewPager carousel2022ViewPager;

    private CarouselPagerAdapter<CardItem> mPagerAdapter;
    private CarouselViewPager mViewPager;
    /**
     * Carousel items; null until extracted from the carousel folder or read back from saved state,
     * and written to the saved state under "items" whenever non-null.
     */
    private ArrayList<CardItem> mItems = null;

    @BindView(R.id.grid)
    GridView grid;

    private Bundle savedInstanceStateFromOnCreateView;

    /**
     * Handed to the carousel pager in populateCarousel2022; stays null unless setTabBarViewPager
     * ran before the carousel was populated.
     */
    private ViewPager tabBarViewPager;

    /** Runs the carousel's auto-advance loop; onDestroy ends the loop. */
    private Handler carouselHandler;

    /**
     * Both lists start empty rather than null, so the size checks and loops over cards need no
     * null guard.
     */
    public HomeFragment() {
        cards = new ArrayList<>();
        indicators = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Main onResume", "HomeFragment onResume");
        debug_NUSA_257();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept so extractAndSetCarousel2022items can restore the carousel items from this bundle
        // instead of extracting them again, until the user pulls to refresh.
        savedInstanceStateFromOnCreateView = savedInstanceState;

        Log.d("Home fragment", "onCreateView, savedInstanceState is "
                + (savedInstanceState == null ? "(null)" : savedInstanceState.toString()));
        Log.d("Home fragment", "onCreateView, mItems is "
                + (mItems == null ? "(null)" : mItems.toString()));
        Log.d("Home fragment", "onCreateView, mViewPager is "
                + (mViewPager == null ? "(null)" : mViewPager.toString()));
        Log.d("Home fragment", "onCreateView, mPagerAdapter is "
                + (mPagerAdapter == null ? "(null)" : mPagerAdapter.toString()));
        Log.d("Home fragment", "onCreateView, carouselconfig is "
                + (mPagerAdapter == null ? "(null)" : mPagerAdapter.toString()));

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The bound view fields are null until this bind, so every step below that touches a view
        // must come after it.
        ButterKnife.bind(this, view);

        connectionDetector = new ConnectionDetector(getActivity());
        // The DataHolder cache wins over this instance's own mItems, which lasts only as long as
        // this fragment object does, as when just its view is rebuilt. The cast needs the cached
        // list to be an ArrayList at run time.
        if (DataHolder.getInstance().getCarousel2022items() != null && DataHolder.getInstance().getCarousel2022items().size() > 0) {
            mItems = (ArrayList) DataHolder.getInstance().getCarousel2022items();
            populateCarousel2022();
        } else if (mItems != null && mItems.size() > 0) {
            Log.d("Home fragment", "onCreateView, let's restore 2022 carousel");
            populateCarousel2022();
        }
        // Cached cards skip the network here; on this path a fetch happens only through
        // pull-to-refresh.
        if (DataHolder.getInstance().getHomeCards() != null && DataHolder.getInstance().getHomeCards().size() > 0) {
            cards = DataHolder.getInstance().getHomeCards();//reteriving data
            populateView();
        } else if (!Main.homeLoaded) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // The connectivity check and the fetch start run on the AsyncTask's worker
                    // thread; results reach the views through runOnUiThread in the callbacks, and
                    // showDialog switches threads itself.
                    if (connectionDetector.isConnectingToInternet()) {
                        retrieveNUSFolders();
                    } else {
                        // Main.check_popup is shared, so setting it before showDialog keeps this
                        // path and pull-to-refresh from stacking a second offline dialog; the
                        // dialog's buttons reset it.
                        if (Main.check_popup.equals("")) {

                            Main.check_popup = "1";
                            showDialog();
                        }
                    }

                    return null;
                }
            }.execute();
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_app,
                R.color.orange_app);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks for fresh content, so the carousel is extracted from it again
                // rather than restored from the state the view was created with.
                savedInstanceStateFromOnCreateView = null;
                if (connectionDetector.isConnectingToInternet()) {
                    // The overlay is hidden again in onDataSuccess or onDataFailure.
                    avloadingIndicatorView.setVisibility(View.VISIBLE);
                    retrieveNUSFolders();
                } else {
                    if (Main.check_popup.equals("")) {

                        Main.check_popup = "1";
                        showDialog();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Logs the bound pager, the working pager reference, the adapter and the carousel items,
     * writing "null" for any that is absent.
     */
    public void debug_NUSA_257() {
        Log.d("Main onResume HomeFrag", "HomeFragment's CarouselViewPager : " + (carousel2022ViewPager == null ? "null" : carousel2022ViewPager.toString()));
        Log.d("Main onResume HomeFrag", "HomeFragment's CarouselViewPager : " + (mViewPager == null ? "null" : mViewPager.toString()));
        Log.d("Main onResume HomeFrag", "HomeFragment's CarouselPagerAdapter : " + (mPagerAdapter == null ? "null" : mPagerAdapter.toString()));
        Log.d("Main onResume HomeFrag", "HomeFragment's Carousel items : " + (mItems == null ? "null" : mItems.toString()));
    }

    /**
     * On success, builds the card list and switches to the UI thread. There it sorts, caches,
     * pulls out the carousel folder, then fills the grid. Extraction must come before populateView
     * because it removes the carousel folder card from the grid list. On failure the spinner and
     * the overlay are hidden. An answer that comes after the fragment has left Main is dropped.
     */
    private void retrieveNUSFolders() {
        Utils.getNUSFolders(new Utils.DataCallBack() {
            @Override
            public void onDataSuccess() {
                if (getActivity() == null) return;
                // The new list is filled off the UI thread and only swapped into cards on it, so
                // the list the grid currently shows is not modified in the background.
                final List<CardItem> newCards = new ArrayList<>();
                ViewUtils.addNUSFolderToList(newCards);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment.this.cards = newCards;
                        // Ascending by weight: weights 5, 1, 3 become 1, 3, 5. Collections.sort is
                        // stable, so equal weights keep the order the fetch produced.
                        Collections.sort(cards, new Comparator<CardItem>() {
                            @Override
                            public int compare(CardItem object1, CardItem object2) {
                                return Integer.valueOf(object1.getWeight())
                                        .compareTo(Integer.valueOf(object2
                                                .getWeight()));
                            }
                        });
                        DataHolder.getInstance().setHomeCards(cards);
                        extractAndSetCarousel2022items(cards);
                        swipeRefreshLayout.setRefreshing(false);
                        avloadingIndicatorView.setVisibility(View.GONE);
                        populateView();

                        // Only the first successful load starts the auto-advance loop; later
                        // refreshes see Main.homeLoaded set and leave the running loop alone.
                        if (!Main.homeLoaded) {
                            if (mItems != null && mItems.size() > 0) {
                                // Auto-advance the carousel every 3 seconds with a fake drag
                                final Handler taskHandler = carouselHandler = new NonLeakyHandler(HomeFragment.this);
                                // The first advance comes 3000 ms after load, and each run reposts
                                // itself on the same handler every 3000 ms until onDestroy.
                                taskHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each tick hands the drag to the main looper as a
                                        // separate message.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // beginFakeDrag returns false, for example while a
                                                // drag is already under way; that tick is skipped
                                                // but the loop still reschedules.
                                                if (mViewPager.beginFakeDrag()) {
                                                    Log.d("NUSA-261", "fake drag successfully begun, length will be "
                                                            + mViewPager.reasonableLengthOfFakeDrag());
                                                    // A negative offset drags the pages leftward, toward
                                                    // the next page.
                                                    mViewPager.fakeDragBy((-1) * mViewPager.reasonableLengthOfFakeDrag());
                                                    mViewPager.endFakeDrag();
                                                }else{
                                                    Log.d("NUSA-261", "Failed to begin fake drag");
                                                }
                                                // The identity check ends the loop once onDestroy
                                                // nulls carouselHandler, or once a later load
                                                // installs a different handler, so an old loop does
                                                // not keep running beside a new one.
                                                if (taskHandler == carouselHandler) taskHandler.postDelayed(this, 3000);
                                            }
                                        });
                                    }
                                }, 3000);
                            }
                        }
                        // Set after the check above, so the first success can still start the
                        // loop; it also stops views created later from fetching in onCreateView.
                        Main.homeLoaded = true;
                    }
                });
            }

            @Override
            public void onDataFailure() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The grid and the carousel keep what they showed before the failed fetch.
                        swipeRefreshLayout.setRefreshing(false);
                        avloadingIndicatorView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the carousel's auto-advance loop, which would otherwise keep reposting itself and
        // this fragment with it.
        if (carouselHandler != null) carouselHandler.removeCallbacksAndMessages(null);
        carouselHandler = null;
    }

    /**
     * Recycles the old card bitmaps before clearing, so every card in cards must hold a bitmap. Then
     * it builds nine fixed cards with ids and weights 0 to 8. Images are scaled to 60% of the
     * screen width.
     */
    private void retrieveMockFolders() {
        if (cards.size() > 0) {
            for (CardItem item : cards) {
                item.getBmp().recycle();
            }
        }
        cards.clear();
        System.gc();
        Resources r = getResources();
        int px = Resources.getSystem().getDisplayMetrics().widthPixels;
        cards.add(new CardItem(0, 0, getString(R.string.apply_now), getString(R.string.apple_now_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.apply_now_home_page), px, 0.6f, true)));
        cards.add(new CardItem(1, 1, getString(R.string.new_offerings_in_2019), getString(R.string.new_offerings_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.newoffering_home), px, 0.6f, true)));
        cards.add(new CardItem(2, 2, getString(R.string.nus_beyond), getString(R.string.nus_beyond_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.nus_beyond_home), px, 0.6f, true)));
        cards.add(new CardItem(3, 3, getString(R.string.nus_open_day), getString(R.string.nus_open_day_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.nus_openday_home), px, 0.6f, true)));
        cards.add(new CardItem(4, 4, getString(R.string.ask_admissions), getString(R.string.ask_admissions_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.asking_admission_home), px, 0.6f, true)));
        cards.add(new CardItem(5, 5, getString(R.string.e_publications), getString(R.string.e_publications_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.e_publicaions_home), px, 0.6f, true)));
        cards.add(new CardItem(6, 6, getString(R.string.experiences_at_nus), getString(R.string.experiences_at_nus_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.experience_home), px, 0.6f, true)));
        cards.add(new CardItem(7, 7, getString(R.string.latest_at_nus), getString(R.string.latest_at_nus_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.latest_nus_home), px, 0.6f, true)));
        cards.add(new CardItem(8, 8, getString(R.string.we_are_social), getString(R.string.we_are_social_desc),
                General.scaleDown(BitmapFactory.decodeResource(r, R.drawable.socialmedia_home), px, 0.6f, true)));

        DataHolder.getInstance().setHomeCards(cards);
        extractAndSetCarousel2022items(cards);

        populateView();
    }

    /**
     * Without saved state, it finds the card whose id equals the configured carousel folder id and
     * builds mItems from that folder's articles, sorted by weight and cached in DataHolder. It
     * then removes that card from items. With saved state, it reads mItems back from it instead
     * and removes nothing. Either way the carousel is rebuilt at the end. If no card matches,
     * items and mItems stay as they were.
     */
    private void extractAndSetCarousel2022items(List<CardItem> items) {
        if (savedInstanceStateFromOnCreateView == null) {
            CardItem extractedItem = null;
            for (CardItem item : items) {
                ArrayList<URLItem> urlItems = new ArrayList<>();
                if (item.getId().intValue() == Env.getEnv().getCarousel2022folderId()) {
                    int folder = (int) Env.getEnv().getCarousel2022folderId();
                    // The articles come from DataHolder's link map keyed by the same folder id; if
                    // there are none, the card is still removed below and mItems keeps its
                    // previous value.
                    List<NUSArticle> articles = DataHolder.getInstance().getNusLinksMap().get(folder);
                    if (articles != null && articles.size() > 0) {
                        ViewUtils.addNUSArticlesToList(urlItems, folder);

                        mItems = new ArrayList<>();
                        for (int i = 0; i < urlItems.size(); ++i) {
                            CardItem card;
                            // Articles without an image get the placeholder, scaled to fit 40% of
                            // the screen width; the rest keep their image string as given.
                            if (TextUtils.isEmpty(urlItems.get(i).getImage())) {
                                card = new CardItem(urlItems.get(i).getTitle(), urlItems.get(i).getUrl(),
                                        scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.bg_placeholder_event_detail), Resources.getSystem().getDisplayMetrics().widthPixels, 0.4f, true),
                                        urlItems.get(i).getWeight());
                            } else {
                                card = new CardItem(urlItems.get(i).getTitle(), urlItems.get(i).getUrl(),
                                        urlItems.get(i).getImage(),
                                        urlItems.get(i).getWeight());
                            }
                            mItems.add(card);
                        }
                        // Same ascending weight order as the grid cards.
                        Collections.sort(mItems, new Comparator<CardItem>() {
                            @Override
                            public int compare(CardItem object1, CardItem object2) {
                                return Integer.valueOf(object1.getWeight())
                                        .compareTo(Integer.valueOf(object2
                                                .getWeight()));
                            }
                        });
                        DataHolder.getInstance().setCarousel2022items(mItems);
                    }
                    // Recorded and removed after the loop because removing from items while
                    // iterating over it would throw ConcurrentModificationException; if several
                    // cards matched, only the last is removed.
                    extractedItem = item;
                }
            }
            if (extractedItem != null) {
                items.remove(extractedItem);
            }
        } else {
            // Reads what onSaveInstanceState stored; a bundle without "items" gives null here.
            mItems = savedInstanceStateFromOnCreateView
                    .getParcelableArrayList("items");
        }
        populateCarousel2022();
    }

    /**
     * Fits the bitmap inside a square of maxImageSize times multiplier, keeping its aspect ratio;
     * a multiplier of zero or less leaves the size as given. On a 1080 px screen with 0.4 the box
     * is 432, so 800x400 gives ratio min(0.54, 1.08) = 0.54 and becomes 432x216. Smaller images
     * are scaled up: 200x100 also becomes 432x216. Callers must not use realImage afterwards,
     * since it is recycled when a new bitmap comes back.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, float multiplier, boolean filter) {
        if (multiplier > 0) {
            maxImageSize = maxImageSize * multiplier;
        }
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
            // createScaledBitmap can return the source itself when no resize is needed, and
            // recycling that would destroy the result.
            if (realImage != newBitmap) {
                realImage.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If scaling throws, the original, unrecycled bitmap is returned.
            newBitmap = realImage;
        }

        return newBitmap;
    }

    /**
     * Builds a fresh adapter over mItems on every call and attaches it to the bound pager, with
     * this fragment as tap listener and the tab bar pager passed along. mViewPager, which the
     * auto-advance loop drags, is set to the bound pager here.
     */
    private void populateCarousel2022() {
        if ((mViewPager = carousel2022ViewPager) != null && mPagerAdapter != null) {
            mPagerAdapter = new CarouselPagerAdapter<>(getChildFragmentManager(),
                    CarouselPageFragment.class, R.layout.page_layout,
                    mItems);
        } else {
            mPagerAdapter = new CarouselPagerAdapter<>(getFragmentManager(),
                    CarouselPageFragment.class, R.layout.page_layout,
                    mItems);
        }
        mPagerAdapter.setOnPageClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setTabBarViewPager(tabBarViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when items exist; extractAndSetCarousel2022items reads the same key back.
        if (mItems != null) {
            Log.d("Home Fragment", "saving instance state, putting items: "
                    + mItems.toString());
            outState.putParcelableArrayList("items", mItems);
        }
    }

    /**
     * Opens the tapped page in WebviewActivity, passing its URL and title as the "url" and "title"
     * extras.
     */
    @Override
    public void onSingleTap(View page, CardItem item) {
        Intent intent = new Intent(getActivity().getApplicationContext(), WebviewActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        startActivity(intent);
    }

    @Override
    public void onDoubleTap(View page, CardItem item) {

    }

    /**
     * Rebinds the grid with a new adapter over the current cards list, so it must run after cards
     * is replaced and after the carousel card is removed.
     */
    private void populateView() {
        arrayAdapter = new SwipeListAdapter<>(getActivity(), R.layout.swipecard_layout, cards);
        HomePageAdapter homePageAdapter = new HomePageAdapter<>(getActivity(), cards);
        grid.setAdapter(homePageAdapter);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty grid has no first child, so the refresh state is left unchanged.
                if (grid.getChildAt(0) != null) {

                    // Pull-to-refresh is enabled only when the first row sits fully at the top and
                    // the carousel is not scrolling, so scrolling the grid back up or swiping the
                    // carousel is not taken as a refresh pull.
                    swipeRefreshLayout.setEnabled(grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() == 0 && !carousel2022ViewPager.isScrollingCarousel());
                }
            }
        });


        arrayAdapter.notifyDataSetChanged();

    }

    private void initIndicators() {
        progressIndicator.removeAllViews();
        indicators.clear();
        preferenceManager = new PreferenceManager(getContext());
        int top = preferenceManager.getTopCardMargin();
        for (int i = 0; i < cards.size(); i++) {

            ImageView image = new ImageView(getActivity());
            image.setLayoutParams(indicator.getLayoutParams());
            image.setBackgroundResource(R.drawable.round_corner_peach);
            progressIndicator.addView(image);
            indicators.add(image);

        }
        if (indicators.size() > 0) {
            indicators.get(Main.cardNum % indicators.size()).setBackgroundResource(R.drawable.round_corner_orange);
        }
        progressIndicator.setPadding(0, top, 0, 0);
    }

    /**
     * May be called from a background thread, so the dialog is built on the UI thread. The retry
     * button clears the flag and retries, and shows a new dialog if still offline. The cancel button
     * only clears the flag and dismisses. The message is shown in the message TextView.
     */
    public void showDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                final LayoutInflater inflater = LayoutInflater.from(getActivity());

                final View dialogView = inflater.inflate(R.layout.custom_internet_dialog, null, false);
                builder.setView(dialogView);

                TextView tv_cancel = dialogView.findViewById(R.id.textView47);
                TextView tv_message = dialogView.findViewById(R.id.textView49);
                TextView tv_retry = dialogView.findViewById(R.id.textView48);
                alertDialog = builder.create();

                TextView title = dialogView.findViewById(R.id.textView46);
                title.setText("Server Error");
                tv_message.setText("The Internet connection appears to be offline.");
                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.show();


                tv_retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dismissed before retrying, so a retry that is still offline replaces it
                        // with a fresh dialog instead of stacking one on top.
                        alertDialog.dismiss();
                        Main.check_popup = "";
                        if (connectionDetector.isConnectingToInternet()) {
                            retrieveNUSFolders();
                        } else {

                            showDialog();
                        }

                    }


                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main.check_popup = "";
                        alertDialog.dismiss();

                    }


                });

            }
        });
    }

    /**
     * Takes effect at the next populateCarousel2022 call.
     */
    public void setTabBarViewPager(ViewPager tabBarViewPager) {
        this.tabBarViewPager = tabBarViewPager;
    }

    /**
     * Being static, it holds no implicit reference to the fragment; the reference it keeps is
     * weak.
     */
    private static class NonLeakyHandler extends Handler {
        private final WeakReference<HomeFragment> homeFragmentWeakReference;

        public NonLeakyHandler(HomeFragment homeFragment) {
            homeFragmentWeakReference = new WeakReference<>(homeFragment);
        }
    }
}
