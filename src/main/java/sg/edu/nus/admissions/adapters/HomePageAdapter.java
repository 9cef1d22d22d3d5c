/*
 * Fills a grid of home-page cards, each showing a title and an image. Each card's click opens
 * either a single web page or a list screen. The source of a card's links depends on whether the
 * card carries a bitmap. Cards with a bitmap use HomeData.getCategories(). Other cards use the
 * per-id article lists in DataHolder, read through ViewUtils.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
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
import sg.edu.nus.admissions.common.HomeData;
import sg.edu.nus.admissions.common.URLItem;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.CardItem;
import sg.edu.nus.admissions.data.models.NUSArticle;

public class HomePageAdapter<T> extends BaseAdapter {
	
	private ArrayList<CardItem> cards;
    private int screenHeight, screenWidth;
	
	Activity context;
	
	
	public HomePageAdapter(Activity mContext,List<T> cardsList) {
		this.context = mContext;

		// The type parameter is not checked, so callers must pass an ArrayList whose elements are
		// CardItem, or the cast or later reads fail.
		cards =  (ArrayList<CardItem>)cardsList;

        // The screen size in pixels is read once from the Activity's default display at
        // construction.
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        screenWidth = size.x;
	}
	
	 private class ViewHolder {
	        TextView title;
	        ImageView photo;
	        ConstraintLayout grid_lay;
            ConstraintLayout main;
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
		return i;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		
        final String text = cards.get(position).getTitle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
        // A new grid_item is inflated only when there is no recycled view; otherwise the cached
        // ViewHolder is reused.
        if(v == null){
			v = inflater.inflate(R.layout.grid_item, parent, false);
			holder = new ViewHolder();
            holder.title = v.findViewById(R.id.textView42);
            holder.photo = v.findViewById(R.id.img);
            holder.grid_lay = v.findViewById(R.id.grid_lay);
            holder.main = v.findViewById(R.id.main);

            v.setTag(holder);
        } else{
            holder = (ViewHolder) v.getTag();
        }
        
        holder.title.setText(text);


        // Image choice runs in order: an in-memory bitmap first, then a non-empty URL loaded by
        // Picasso, and otherwise a fixed placeholder.
        if (cards.get(position).getBmp()!=null){
            holder.photo.setImageBitmap(cards.get(position).getBmp());
        }else if (!TextUtils.isEmpty(cards.get(position).getImageUrl())){
            Picasso.get()
                    .load(cards.get(position).getImageUrl())
                    .into(holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.bg_placeholder_event_detail);
        }

		// The listener is set on grid_lay each bind, and position is captured so the click refers
		// to this card.
		holder.grid_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                Intent intent = null;


                int id = cards.get(position).getId();
                // A null bitmap marks a card backed by DataHolder's article map; cards with a
                // bitmap are looked up in HomeData's categories instead.
                if (cards.get(position).getBmp()==null){
                    List<NUSArticle> data = DataHolder.getInstance().getNusLinksMap().get(id);

                    // When the id has no articles, intent stays null and the click does nothing.
                    if (data != null && data.size() > 0){
                        ArrayList<URLItem> templist = new ArrayList<>();
                    	// The URL items are rebuilt through ViewUtils from the id, and the count
                    	// of that list, not of data, decides the screen.
                    	ViewUtils.addNUSArticlesToList(templist, id);

	                    // Exactly one link opens it directly in WebviewActivity; zero or several
	                    // go to General with the card title and id.
	                    if(templist.size()==1){
	                        intent=new Intent(context,WebviewActivity.class);
	                        intent.putExtra("url",templist.get(0).getUrl());
	                        intent.putExtra("title",templist.get(0).getTitle());
	                    }
	                    else{
	                        intent=new Intent(context,General.class);
	                        intent.putExtra("title",cards.get(position).getTitle());
	                        intent.putExtra("id",id);
	                    }
                	}
                } else {

                    ArrayList<URLItem> templist=new ArrayList<>();
                    // The category's URL items for this id are copied into a fresh list before the
                    // count is checked.
                    templist.addAll(HomeData.getCategories().get(id));

                    if(templist.size()==1){
                        intent=new Intent(context,WebviewActivity.class);
                        intent.putExtra("url",templist.get(0).getUrl());
                        intent.putExtra("title",templist.get(0).getTitle());
                    }
                    else{
                        intent=new Intent(context,General.class);
                        intent.putExtra("title",cards.get(position).getTitle());
                        intent.putExtra("id",id);
                        // Only the bitmap branch passes the card's index as "position" to General.
                        intent.putExtra("position", cards.get(position).getIndex());
                    }
                }

                if(intent != null) {
                    context.startActivity(intent);
                }

            }

		});
		
		return v;
	}
}
