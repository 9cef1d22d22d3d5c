/*
 * Builds and shows a grid of link cards chosen by the intent's title, id and position extras. With
 * a position, the cards come from the fixed category list for id, each with a bundled drawable.
 * Without one, they come from the article list that DataHolder holds for id, sorted by weight.
 * initGrid then hands the shared mItems list to either a photo grid or an icon grid, and
 * initIndicators adds one dot per card. The static scaleDown helper fits a bitmap into a box sized
 * from the screen width, and MessageDetail uses it too.
 */
package sg.edu.nus.admissions.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.acbelter.directionalcarousel.CarouselPagerAdapter;
import com.acbelter.directionalcarousel.CarouselViewPager;
import com.acbelter.directionalcarousel.page.OnPageClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.adapters.ApplyNowAdapter;
import sg.edu.nus.admissions.adapters.PhotoAdapter;
import sg.edu.nus.admissions.common.ExceptionHandler;
import sg.edu.nus.admissions.common.HomeData;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.URLItem;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.NUSArticle;

public class General extends AppCompatActivity implements OnPageClickListener<CardItem>  {
    /**
     * Shown as the navigation header title. It also decides, in initGrid, which of the two grids
     * is used.
     */
    private String title = "";
    private int id;
    /**
     * The default of -1 means no category, which sends onCreate down the article branch.
     */
    private int position = -1;
    /**
     * Indexed by id in the category branch.
     */
    ArrayList<ArrayList<URLItem>> categories;

    ConstraintLayout child_lay;
    ConstraintLayout header_lay;
    GridView gridView_icon_lay;
    GridView gridview_photo_lay;

    private CarouselViewPager mViewPager;
    private CarouselPagerAdapter<CardItem> mPagerAdapter;
    /**
     * Both grid adapters read this list, and initIndicators reads its size. If no branch in
     * onCreate fills it, it stays empty.
     */
    private ArrayList<CardItem> mItems = new ArrayList<>();
    /**
     * Holds one dot per card. initIndicators clears it before refilling, so calling that method
     * again does not add duplicate dots.
     */
    ArrayList<ImageView> indicators = new ArrayList<>();
    ImageView indicator;

    LinearLayout progressIndicator;
    public static int desiredWidth,desiredHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        categories = HomeData.getCategories();
        if(getIntent().hasExtra("title"))
            title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id",0);
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position",-1);
        }
        // Built before the view lookups below, with the activity_general layout and the title read
        // above.
        new NavigationTemplate(this, R.layout.activity_general, title,true);

        //Process Intent Details
        // The cards are built on recreation too: their decoded bitmaps are too large to keep in
        // the saved state.
        //If category
        if(position > -1){
            // id picks the category list and position picks the drawable row in categoryImages, so the
            // two are independent indices. Without an id extra, id stays 0.
            ArrayList<URLItem> urlItems = categories.get(id);
            mItems = new ArrayList<>();
            for (int index = 0; index < urlItems.size(); index ++) {
                // Row categoryImages[position] must hold at least as many drawables as this category
                // has items, or the lookup throws. Each image is fitted into a box of 40% of
                // the screen width, for example 432 px on a 1080 px screen.
                CardItem cardItem = new CardItem(urlItems.get(index).getTitle(), urlItems.get(index).getUrl(),
                        scaleDown(BitmapFactory.decodeResource(getResources(), categoryImages[position][index]), Resources.getSystem().getDisplayMetrics().widthPixels, (float)0.4, true), 0);
                mItems.add(cardItem);
            }
        } else {
            // If id has no entry, or its list is empty, mItems stays the empty list from the field
            // initializer.
            List<NUSArticle> nusArticles = DataHolder.getInstance().getNusLinksMap().get(id);
            if(nusArticles != null && nusArticles.size() > 0){
                ArrayList<URLItem> articles = new ArrayList<>();
                // The cards are built from the URLItems this fills for id, not from nusArticles
                // directly. nusArticles only gates the branch.
                ViewUtils.addNUSArticlesToList(articles, id);
                mItems = new ArrayList<>();

                for(int ii = 0; ii < articles.size(); ii++){
                    // An empty image string gets the placeholder drawable, scaled to 40% of the
                    // screen width. Otherwise the image string goes to CardItem unchanged. Either
                    // way the card keeps the article's weight.
                    CardItem cardItem = TextUtils.isEmpty(articles.get(ii).getImage()) ?
                            new CardItem(articles.get(ii).getTitle(), articles.get(ii).getUrl(),
                                    scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.bg_placeholder_event_detail), Resources.getSystem().getDisplayMetrics().widthPixels, (float)0.4, true), articles.get(ii).getWeight())
                        : new CardItem(articles.get(ii).getTitle(), articles.get(ii).getUrl(), articles.get(ii).getImage(), articles.get(ii).getWeight());
                    mItems.add(cardItem);
                }
                // Sorts in ascending order of weight, for example weights 3, 1, 2 become 1, 2, 3.
                // Collections.sort is stable, so cards with equal weights keep the order in which
                // they were added.
                Collections.sort(mItems, new Comparator<CardItem>() {
                    @Override
                    public int compare(CardItem firstItem, CardItem secondItem) {
                        return Integer.valueOf(firstItem.getWeight())
                                .compareTo(secondItem.getWeight());
                    }
                });
            }
        }
        child_lay = findViewById(R.id.child_lay);
        header_lay = findViewById(R.id.header_lay);
         gridView_icon_lay = findViewById(R.id.grid);
         gridview_photo_lay = findViewById(R.id.grid_photo);
        // The header, child layout and accent background are shown only when a title extra was
        // passed.
        if (getIntent().hasExtra("title")) {
            child_lay.setVisibility(View.VISIBLE);
            header_lay.setVisibility(View.VISIBLE);
            findViewById(R.id.relativeLayout).setBackgroundColor(
                    getResources().getColor(R.color.colorAccent));

        }
        // initGrid must run first, because initIndicators reads progressIndicator and
        // indicator, which it looks up.
        initGrid();
        initIndicators();

    }


    /**
     * Fits the bitmap inside a square of maxImageSize * scale and keeps its aspect ratio; a scale
     * of 0 or less leaves the box at maxImageSize. For example, 2000x1000 with 1080 and 0.4 gives
     * a 432 box and a ratio of min(0.216, 0.432) = 0.216, so the result is 432x216. Smaller images
     * are enlarged the same way.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   float scale, boolean filter) {
        float ratio = 0;
        if (scale > 0) {
            maxImageSize *= scale;
        }
        ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        try {
            Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
            // createScaledBitmap can return the same instance when the size does not change.
            // Recycling it in that case would destroy the bitmap being returned.
            if (realImage != newBitmap) {
                realImage.recycle();

            }
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // If scaling fails, the original bitmap comes back unscaled and not recycled.
            return realImage;
        }
    }

    /**
     * Fills one of the two grids. The photo grid is used for two fixed
     * titles and the icon grid for any other title. The else pairs with the inner check, so
     * without a title extra neither grid gets an adapter.
     */
    private void initGrid() {
        progressIndicator = findViewById(R.id.progress);
        // Only a template dot: initIndicators copies its layout params onto each new dot.
        indicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.carousel_pager);
        if(getIntent().hasExtra("title"))
        if(getIntent().getStringExtra("title").equals("E-publications")||getIntent().getStringExtra("title").equals("Experiences at NUS")){
            gridview_photo_lay.setVisibility(View.VISIBLE);
            gridView_icon_lay.setVisibility(View.GONE);
            // Photo layout for the two fixed titles. Both adapters take the same mItems list.
            PhotoAdapter photoAdapter= new PhotoAdapter(this,mItems);
            gridview_photo_lay.setAdapter(photoAdapter);
            progressIndicator.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {

            ApplyNowAdapter applyNowAdapter = new ApplyNowAdapter(this, mItems);
            gridView_icon_lay.setAdapter(applyNowAdapter);
            progressIndicator.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            gridview_photo_lay.setVisibility(View.GONE);
            gridView_icon_lay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSingleTap(View v, CardItem item) {
        Intent intent = new Intent(getApplicationContext(),WebviewActivity.class);
        intent.putExtra("url",item.getUrl());
        intent.putExtra("title",item.getTitle());
        startActivity(intent);
    }

    @Override
    public void onDoubleTap(View v, CardItem item) {

    }

    /**
     * Rebuilds the dots from scratch: one peach dot per card, then the first turns orange. With no
     * cards, no dot is highlighted.
     */
    private void initIndicators() {
        progressIndicator.removeAllViews();
        indicators.clear();
        for (int i = 0; i < mItems.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setLayoutParams(this.indicator.getLayoutParams());
            indicator.setBackgroundResource(R.drawable.round_corner_peach);
            progressIndicator.addView(indicator);
            indicators.add(indicator);
        }
        if(indicators.size()> 0) {
            indicators.get(0).setBackgroundResource(R.drawable.round_corner_orange);
        }
    }

    /**
     * Rows are indexed by position and columns by item index within the category. Rows 2, 3, 4 and
     * 7 are empty, so any card lookup with those positions throws unless the category for id has
     * no items.
     */
    int categoryImages [][] =  {
            {R.drawable. singapore_cambridge_gce_a_level, R.drawable.polytechnic_diploma, R.drawable.international_baccalaureate_diploma, R.drawable.sg_citizens_prs_with_international_qualifications, R.drawable.international_qualifications, R.drawable.indian_standard_12, R.drawable.nus_scholarships, R.drawable.financial_aid},
            {R.drawable. ppe, R.drawable.e_scholars, R.drawable.engineering_multidisciplinary_specialisations, R.drawable.first_choice_bonus_points_scheme, R.drawable.stephen_riady_young_entrepreneur_scholarship, R.drawable.design_your_own_module},
            {},
            {},
            {},
            {R.drawable. undergraduate_viewbook, R.drawable.scholarship_and_financial_aid_brochure, R.drawable.international_prospectus},
            {R.drawable. live_chat, R.drawable.student_led_campus_tours, R.drawable.campus_explorer_app},
            {},
            {R.drawable. facebook, R.drawable.instagram, R.drawable.twitter},
    };
}
