/*
 * Binds a list of card items to grid cells. getView reuses an inflated cell through a ViewHolder
 * kept in the view's tag, then sets the cell's title and image and attaches a click handler. A
 * click opens WebviewActivity with the card's url and title as extras. The card list is the
 * caller's own object, so the caller's changes appear after notifyDataSetChanged.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.General;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.data.models.CardItem;

/**
 * The type parameter only shapes the constructor's argument; the stored list and every read treat
 * the elements as CardItem.
 */
public class ApplyNowAdapter<T> extends BaseAdapter {

    Activity context;
    private ArrayList<CardItem> cards;

    private int screenWidth, screenHeight;

    /**
     * The list is cast, not copied, so it must be an ArrayList whose elements are CardItem, and
     * the adapter and the caller then share that one list.
     */
    public ApplyNowAdapter(Activity context, List<T> cards) {

        this.context = context;

        this.cards = (ArrayList<CardItem>) cards;

    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so an id follows the slot, not the card.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ApplyNowAdapter.ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);



        // A new cell is inflated and its child views are looked up once; a recycled cell reads
        // them back from its tag instead.
        if (view == null) {
            view = mInflater.inflate(R.layout.apply_now_data_lay, viewGroup, false);

            holder = new ApplyNowAdapter.ViewHolder();

            holder.title = view.findViewById(R.id.textView42);

            holder.photo = view.findViewById(R.id.img);

            holder.grid_lay = view.findViewById(R.id.grid_lay);
            view.setTag(holder);

        } else {
            holder = (ApplyNowAdapter.ViewHolder) view.getTag();
        }


        // Either spelling of this one title is shown with a line break before "Module", so it
        // wraps at a fixed point. A null title skips the check and goes to setText as is.
        if (cards.get(position).getTitle() != null && (cards.get(position).getTitle().equals("Design-Your_own_Module(DYOM)") || cards.get(position).getTitle().equals("Design-Your_own_Module( DYOM)"))) {
            holder.title.setText("Design-Your_own_\nModule(DYOM)");

        } else {
            holder.title.setText(cards.get(position).getTitle());

        }

        CardItem card = cards.get(position);
        // Images are chosen in this order: the bitmap already held, then the URL through Picasso,
        // then the placeholder scaled to the screen width. A load still pending for the card this
        // cell showed before is cancelled, so it cannot overwrite this card's image.
        Picasso.get().cancelRequest(holder.photo);
        if (card.getBmp() != null) {
            holder.photo.setImageBitmap(card.getBmp());
        } else if (!TextUtils.isEmpty(card.getImageUrl())) {
            Picasso.get().load(card.getImageUrl()).into(holder.photo);
        } else {
            holder.photo.setImageBitmap(General.scaleDown(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_placeholder_event_detail),
                    Resources.getSystem().getDisplayMetrics().widthPixels, (float) 0.4, true));
        }


        // A new listener is set on each bind, so a recycled cell opens the card at its current
        // position, not the one it showed before.
        holder.grid_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", cards.get(position).getUrl());
                intent.putExtra("title", cards.get(position).getTitle());
                context.startActivity(intent);


            }
        });


        return view;
    }


    /**
     * Holds one cell's child views and is stored in that cell's tag.
     */
    class ViewHolder {
        TextView title;
        ImageView photo;
        ConstraintLayout main, grid_lay;

    }
}
