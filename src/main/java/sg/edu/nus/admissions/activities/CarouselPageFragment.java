package sg.edu.nus.admissions.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acbelter.directionalcarousel.page.PageFragment;
import com.squareup.picasso.Picasso;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.models.CardItem;

/**
 * One page of the home carousel: the card's image and title. A tap goes to the carousel's click
 * listener, which opens the card's link.
 */
public class CarouselPageFragment extends PageFragment<CardItem> {

    @Override
    protected void setupPage(View page, CardItem item) {
        ImageView img = page.findViewById(R.id.img);
        ((TextView) page.findViewById(R.id.title)).setText(item.getTitle());
        // Same order as the grids: the bitmap held, then the image URL, then the placeholder.
        if (item.getBmp() != null) {
            img.setImageBitmap(item.getBmp());
        } else if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get().load(item.getImageUrl()).into(img);
        } else {
            img.setImageResource(R.drawable.bg_placeholder_event_detail);
        }
    }
}
