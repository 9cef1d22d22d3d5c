/*
 * Binds a list of cards into grid tiles that show a title and an image, and open the card's URL in
 * WebviewActivity when tapped. Rows are recycled through a ViewHolder kept in each view's tag, and
 * the image source is chosen again on every bind.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.General;
import sg.edu.nus.admissions.activities.WebviewActivity;
import sg.edu.nus.admissions.data.models.CardItem;

public class PhotoAdapter<T> extends BaseAdapter{

	Activity context;

	/**
	 * The same list the caller passed, never copied, so the caller's changes appear once
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<CardItem> cards;


	public PhotoAdapter(Activity context, List<T> cards) {
		this.context = context;

		// The caller must pass an ArrayList; the cast checks only that, and the elements are first
		// used as CardItem when rows are bound.
		this.cards = (ArrayList<CardItem>) cards;

	}

	public int getCount() {
		return cards.size();
	}

	public Object getItem(int arg0) {
		return cards.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Holds the tile's views so findViewById runs only when a tile is first inflated.
	 */
	class ViewHolder {

		TextView title;
		ImageView photo;
		CardView grid_lay;

	}

	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.e_publication_second, arg2,
					false);

			holder = new ViewHolder();


			holder.title = arg1.findViewById(R.id.title);

			holder.photo = arg1.findViewById(R.id.rounded_user_image);

			holder.grid_lay = arg1.findViewById(R.id.grid_lay);

			arg1.setTag(holder);
		} else {

			holder = (ViewHolder) arg1.getTag();
		}

		holder.title.setText(cards.get(arg0).getTitle());


		CardItem tempItem = cards.get(arg0);
		// Image order: a ready bitmap first, then the image URL loaded through Picasso, then the
		// bundled placeholder scaled from the screen width. A load still pending for the card this
		// row showed before is cancelled, so it cannot overwrite this card's image.
		Picasso.get().cancelRequest(holder.photo);
		if (tempItem.getBmp() != null){

			holder.photo.setImageBitmap(tempItem.getBmp()); 

		} else {
			if (!TextUtils.isEmpty(tempItem.getImageUrl())) {

				Picasso.get().load(tempItem.getImageUrl()).into(holder.photo);
			} else {
				// Decoded on every bind that reaches this branch, since the placeholder bitmap is
				// not kept between binds.
				Bitmap src = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg_placeholder_event_detail);
				holder.photo.setImageBitmap(General.scaleDown(src, Resources.getSystem().getDisplayMetrics().widthPixels, 0.4f, true));

			}
		}

		// Replaced on every bind, so a recycled tile opens the card at its current position.
		holder.grid_lay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(context, WebviewActivity.class);

				// Reads the card from the shared list at click time, using the position captured
				// when the tile was bound.
				i.putExtra("url", cards.get(arg0).getUrl());
				i.putExtra("title", cards.get(arg0).getTitle());
				context.startActivity(i);
			}
		});


		return arg1;
	}



}
