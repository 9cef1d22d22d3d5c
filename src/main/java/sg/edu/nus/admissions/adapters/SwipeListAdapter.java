/*
 * Binds a list of CardItem objects to stacked card views and turns a tap on a card's more button
 * into an activity launch. getView reuses each row through a ViewHolder kept in the view's tag. It
 * pads the card by its position and sizes the card and photo from the screen size read in the
 * constructor. The photo comes from the card's bitmap, a placeholder or a Picasso download. The
 * tap handler takes links from DataHolder for cards without a bitmap and from HomeData's fixed
 * lists for cards with one, opening a single link in WebviewActivity and several through General.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.General;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.common.HomeData;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.URLItem;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.NUSArticle;

/**
 * The type T is only nominal: the constructor casts the list to ArrayList<CardItem>, so callers
 * must pass an ArrayList of CardItem.
 */
public class SwipeListAdapter<T> extends ArrayAdapter<T> {

    private Activity mContext;
    /**
     * Same list object the superclass was given; getCount and getView read it directly.
     */
    private ArrayList<CardItem> cards;
    /**
     * Pixel size of the default display, read once at construction, so card sizes follow the size
     * at that moment.
     */
    private int screenHeight, screenWidth;
    private PreferenceManager preferenceManager;

    private int[] placeholders = {R.drawable.bg_apply_now, R.drawable.bg_new_offerings_in_2019,
            R.drawable.bg_nus_beyond, R.drawable.bg_nus_open_day, R.drawable.bg_ask_admissions,
            R.drawable.bg_e_publications, R.drawable.bg_experiences_at_nus,
            R.drawable.bg_latest_at_nus, R.drawable.bg_we_are_social};

    public SwipeListAdapter(Activity context, int resource, List<T> objects) {
        super(context, resource, objects);
        mContext = context;
        // Unchecked cast: an argument that is not an ArrayList throws ClassCastException here,
        // while wrong element types fail only when getView reads them.
        cards = (ArrayList<CardItem>) objects;

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        screenWidth = size.x;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the card.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        String title = cards.get(position).getTitle();
        int depth;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back through the tag.
        if(convertView == null){
            convertView = inflater
                    .inflate(R.layout.swipecard_layout, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.desc = convertView.findViewById(R.id.desc);
            holder.photo = convertView.findViewById(R.id.img);
            holder.indicator = convertView.findViewById(R.id.indicator);
            holder.progress = convertView.findViewById(R.id.progress);
            holder.main = convertView.findViewById(R.id.main);
            holder.more = convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // depth falls from 6 at position 0 to 0 at position 6 and stays 0 after; mainPadding is
        // 10dp × (depth − 1), so it turns negative at depth 0.
        depth = 6 - position;

        if(depth < 0){
            depth = 0;
        }

        // Padding varies with the card's position so the cards look stacked
        int positionPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10 * (position + 1), mContext.getResources().getDisplayMetrics());

        int mainPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10 * (depth -1), mContext.getResources().getDisplayMetrics());

        int basePadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, mContext.getResources().getDisplayMetrics());

        // Left and top shrink with position while right and bottom grow: position 0 gets 60dp
        // left/top and 10dp right/bottom, position 5 gets 10dp and 60dp, and position 6 onward
        // gets 0dp left/top because the −10dp cancels the 10dp base.
        holder.main.setPadding(basePadding + mainPadding, basePadding + mainPadding,
                positionPadding, positionPadding);

        holder.title.setText(title);

        // A null or blank description empties the text the view showed for an earlier card.
        if(cards.get(position).getDesc() != null && !cards.get(position).getDesc().trim().isEmpty()){
            holder.desc.setText(cards.get(position).getDesc());
        } else {
            holder.desc.setText("");
        }

        // The card takes 75.5% of the screen height and 95% of its width, the photo 48% of the
        // card height: on a 2000 px tall screen the card is 1510 px and the photo 724 px (1510 ×
        // 0.48 = 724.8, truncated).
        holder.main.getLayoutParams().height = (int)(screenHeight * .755);

        holder.main.getLayoutParams().width = (int)(screenWidth * .95);

        holder.photo.getLayoutParams().height = (int)(holder.main.getLayoutParams().height * 0.48);

        // A new PreferenceManager is built on every bind, and the stored top card margin is the
        // same 75.5% height given to the card.
        preferenceManager = new PreferenceManager(getContext());
        preferenceManager.setTopCardMargin((int)(screenHeight * .755));

        // Image priority: the in-memory bitmap first, then the placeholder when there is no URL,
        // else a download scaled to fit the photo box. A download still pending for the card this
        // view showed before is cancelled, so it cannot replace this card's image.
        Picasso.get().cancelRequest(holder.photo);
        if(cards.get(position).getBmp() != null){
            holder.photo.setImageBitmap(cards.get(position).getBmp());
        }
        else if(TextUtils.isEmpty(cards.get(position).getImageUrl())){
            holder.photo.setImageResource(R.drawable.bg_placeholder_event_detail);
        }
        else{
            // The download is resized to the card width by the photo height, and centerInside
            // keeps its aspect ratio within that box.
            Picasso
                    .get()
                    .load(cards.get(position)
                            .getImageUrl())
                    .resize(holder.main.getLayoutParams().width
                            , holder.photo.getLayoutParams().height)
                    .centerInside()
                    .into(holder.photo);
        }

        // The indicator is hidden on every bind, so no card shows it.
        holder.indicator.setVisibility(View.GONE);

        // A new listener is set on each bind so a recycled view acts on its current position, not
        // the one it was built for.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = cards.get(position).getId();

                Intent i = null;

                // Cards without a bitmap look up DataHolder's map by card id; if it has no
                // articles for that id, i stays null and the tap does nothing.
                if(cards.get(position).getBmp() == null)
                {
                    DataHolder dataHolder = DataHolder.getInstance();

                    List<NUSArticle> articles = dataHolder.getNusLinksMap().get(id);

                    if(articles != null && articles.size() > 0){

                        ArrayList<URLItem> links = new ArrayList<>();

                        // ViewUtils fills links from the id; the size check below uses that list,
                        // not articles.
                        ViewUtils.addNUSArticlesToList(links, id);

                        if(links.size() == 1){
                            i = new Intent(mContext, WebviewActivity.class);

                            i.putExtra("url", links.get(0).getUrl());
                            i.putExtra("title", links.get(0).getTitle());
                        }
                        else {
                            i = new Intent(mContext, General.class);
                            i.putExtra("title", cards.get(position).getTitle());
                            i.putExtra("id", id);
                        }
                    }
                }
                else{

                    // Cards with a bitmap index HomeData's lists by id, so the id must lie in 0..8
                    // or get throws IndexOutOfBoundsException.
                    ArrayList<ArrayList<URLItem>> categories = HomeData.getCategories();

                    ArrayList<URLItem> links = categories.get(id);

                    if(links.size() == 1){
                        i = new Intent(mContext, WebviewActivity.class);

                        i.putExtra("url", links.get(0).getUrl());
                        i.putExtra("title", links.get(0).getTitle());
                    }
                    else {
                        i = new Intent(mContext, General.class);
                        i.putExtra("title", cards.get(position).getTitle());
                        i.putExtra("id", id);
                        i.putExtra("position", cards.get(position).getIndex());
                    }
                }

                if(i != null){
                    mContext.startActivity(i);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views; inside this adapter it shadows the package's top-level
     * ViewHolder.
     */
    private class ViewHolder{
        TextView title, desc;
        ImageView photo, indicator, more;
        LinearLayout progress;
        LinearLayout main;
    }
}
