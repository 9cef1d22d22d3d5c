package sg.edu.nus.admissions.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.ContactObject;

/**
 * The e-ticket of an exclusive event the user is going to. It shows the event's title, image,
 * date and time from the intent extras, and the holder's name from the stored contact.
 */
public class ETicket extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        NavigationTemplate navigationTemplate = new NavigationTemplate(this, R.layout.activity_eticket, "E-Ticket", true);
        navigationTemplate.setActionBarColour(Color.parseColor("#f6f3ec"));

        TextView title = findViewById(R.id.eTitle);
        TextView name = findViewById(R.id.name);
        TextView date = findViewById(R.id.date);
        TextView time = findViewById(R.id.time);
        ImageView pic = findViewById(R.id.pic);

        String eventTitle = getIntent().getStringExtra("title");
        if (eventTitle != null) {
            title.setText(Html.fromHtml(eventTitle));
        }
        date.setText(getIntent().getStringExtra("date"));
        time.setText(getIntent().getStringExtra("time"));

        String image = getIntent().getStringExtra("image");
        if (image != null && !image.trim().isEmpty()) {
            Picasso.get().load(image).placeholder(R.drawable.bg_placeholder_event_detail).into(pic);
        }

        ContactObject contact = DataHolder.getInstance().getContactObject();
        name.setText((capFirstLetter(contact.getFirstName()) + " " + capFirstLetter(contact.getLastName())).trim());
    }

    /**
     * Upper-cases the first character and keeps the rest, e.g. "john" gives "John". A null or
     * empty text gives "".
     */
    public static String capFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
