/*
 * Shows a single birthday greeting, post, message or event ticket. onCreate may play the birthday
 * tune, leaves at once when there is no id, and sets the "Posts" or "My Messages" header. It then
 * either builds the birthday card or turns the "object" JSON extra into a MessageObject or
 * PostObject and fills the views from it. A message without an event id shows linked text, where
 * each link opens in WebviewActivity. One with an event id shows a ticket with a button to
 * EventDetail and a cover the user swipes away. The torn state is saved in both DataHolder and
 * UserPreferenceManager, so a torn cover stays hidden on later visits.
 */
package sg.edu.nus.admissions.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.OnSwipeTouchListener;
import sg.edu.nus.admissions.common.PostObject;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.ContactObject;

/**
 * Shows one message, post, birthday card or event ticket. The content comes from the intent's JSON
 * extra, or from the user's contact data when id is the birthday message's "1" + user ext id.
 */
public class MessageDetail extends AppCompatActivity {

    /**
     * Set only by getMessage. It stays null on the birthday path.
     */
    private MessageObject message;
    ImageView pic,img1;
    TextView title, from,text,related1,related2;
    NavigationTemplate navigationTemplate ;
    LinearLayout postsLayout;
    /**
     * Compared with the birthday id, and used as the key for an invitation's torn state.
     */
    String id;
    /**
     * The cover's left and top at swipe time, used as the start of its slide.
     */
    private float xCurrentPos;
    private float yCurrentPos;
    /**
     * Only the presence of the "isPost" extra counts, not its value.
     */
    private Boolean isPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        // Set before any extra is read, so it is false unless the "isPost" extra is found below.
        isPost = false;
        if(getIntent().hasExtra("sound")){
            // Only sound type 2 plays the birthday notification
            if (getIntent().getIntExtra("sound",-1) == 2){
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.happy_birthday_notification);
                // The player is released once the tune ends.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        }
        // Without an id, the screen shows a toast, goes back and returns before any layout is
        // inflated.
        if(!getIntent().hasExtra("id")){
            Toast.makeText(getApplicationContext(),"Message not found",Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        if(getIntent().hasExtra("isPost")){
            isPost = true;
        }
        // The id has to arrive as a String extra, because getStringExtra is used.
        id = getIntent().getStringExtra("id");
        if(isPost) {
            navigationTemplate = new NavigationTemplate(this, R.layout.activity_message_detail, "Posts", true);
            navigationTemplate.setActionBarColour(Color.parseColor("#f6f3ec"));
        } else {
            navigationTemplate = new NavigationTemplate(this, R.layout.activity_message_detail, "My Messages", true);
            navigationTemplate.setActionBarColour(Color.parseColor("#f6f3ec"));
        }
        // Must run before showBirthdayCard or getMessage, because both write into the views it
        // looks up.
        initViews();
        // The comparison trims both sides and ignores case. For example, user ext id "E123" gives
        // "1E123", which matches an id of " 1e123 ".
        if ((id.trim()).equalsIgnoreCase(("1" + DataHolder.getInstance().getUserExtId()).trim())) {
            showBirthdayCard();
        } else {
            getMessage();
        }
        // Hides each related line whose reference is empty. The cast holds because getMessage
        // deserializes a PostObject whenever isPost is set.
        if(isPost){
            if(((PostObject)message).getRef1().equalsIgnoreCase(""))
                related1.setVisibility(View.GONE);
            if(((PostObject)message).getRef2().equalsIgnoreCase(""))
                related2.setVisibility(View.GONE);
        }

    }

    /**
     * related1, related2 and postsLayout are looked up only for posts and stay null otherwise.
     * Every use of them is guarded by isPost.
     */
    private void initViews() {
        pic = findViewById(R.id.pic);
        img1 = findViewById(R.id.img1);
        title = findViewById(R.id.mtitle);
        from = findViewById(R.id.from);
        text = findViewById(R.id.text);

        if(isPost) {
            postsLayout = findViewById(R.id.post);
            postsLayout.setVisibility(View.VISIBLE);
            related1 = findViewById(R.id.related1);
            related2 = findViewById(R.id.related2);
        }


    }

    /**
     * The loader shown here is hidden again at the end of populateViews.
     */
    private void getMessage() {
        showProgressDialog();
        if(isPost){
            Gson gson = new Gson();
            // The class chosen from isPost is what makes the later PostObject casts valid.
            message = gson.fromJson(getIntent().getStringExtra("object"),PostObject.class);
        } else
        {
            Gson gson = new Gson();
            message = gson.fromJson(getIntent().getStringExtra("object"),MessageObject.class);
        }
        populateViews();
    }

    /**
     * If message is null, no view is filled, but the loader is still dismissed at the end.
     */
    private void populateViews() {
        if (message != null) {
            LinearLayout eTixLayout;
            // Once there is a non-empty last login, the title is shown as given. Before that, any
            // title containing "Welcome" is replaced with a fixed greeting. Titles are rendered as
            // HTML.
            if(new PreferenceManager(this).getLastLogin()!=null &&
                    !new PreferenceManager(this).getLastLogin().equals("")) {
                title.setText(Html.fromHtml(message.getTitle()));
            } else if(message.getTitle().contains("Welcome") ){
                title.setText(Html.fromHtml("Welcome to NUS"));
            } else {
                title.setText(Html.fromHtml(message.getTitle()));
            }
            from.setText(Html.fromHtml(message.getFrom()));
            // A null event id means a plain message or post. Otherwise the e-ticket layout is
            // used.
            if(message.getEventID() == null) {
                text.setText(message.getText());
                if(new PreferenceManager(this).getLastLogin()!=null &&
                        !new PreferenceManager(this).getLastLogin().equals("")) {
                    text.setText(message.getText());
                } else if(message.getTitle().contains("Welcome") ){
                    text.setText("Thank you for downloading our NUS Undergraduate Admissions Mobile App! We wish you a wonderful time exploring this app! You can view our publications, go through the latest news in NUS" +
                            " or " +
                            "find out what are the upcoming events taking place. Have fun!");
                } else {
                    text.setText(message.getText());
                }
                // Linkify turns URLs and other patterns into links. The BetterLinkMovementMethod
                // listener opens each tap in WebviewActivity, titled with the message title, and
                // returns true to mark the tap as handled.
                Linkify.addLinks(text, Linkify.ALL);
                text.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener((textView, url) -> {
                    Intent i = new Intent(MessageDetail.this, WebviewActivity.class);
                    i.putExtra("url", url);
                    i.putExtra("title", message.getTitle());
                    startActivity(i);
                    return true;
                }));
                text.setVisibility(View.VISIBLE);
                // The sender photo is loaded only when it is non-blank. Otherwise pic keeps its
                // layout image.
                if(message.getSenderPhoto()!=null && !message.getSenderPhoto().trim().isEmpty()) {
                    Glide.with(this)
                         .load(message.getSenderPhoto() )
                         .into(pic);
                }
                if(message.getImages()!=null && message.getImages().size()>0) {
                    // The first image entry is a drawable name, resolved to a resource id inside
                    // this app's package. getIdentifier returns 0 when no drawable has that name.
                    Glide.with(this)
                            .load(getResources().getIdentifier(message.getImages().get(0), "drawable", getPackageName()))
                            .into(img1);
                }
                // Made visible whether or not an image was loaded.
                img1.setVisibility(View.VISIBLE);
                if(isPost)
                {
                   if(!((PostObject)message).getRef1().equalsIgnoreCase("")) {
                       // relatedFormat is filled with the reference title and its link. A tapped
                       // link opens in WebviewActivity under the reference title.
                       related1.setText(getString(R.string.relatedFormat,
                               ((PostObject) message).getRef1(), ((PostObject) message).getRef1Link()));
                       Linkify.addLinks(related1, Linkify.ALL);

                       related1.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener((textView, url) -> {
                           Intent i = new Intent(MessageDetail.this, WebviewActivity.class);
                           i.putExtra("url", url);
                           i.putExtra("title", ((PostObject) message).getRef1());
                           startActivity(i);
                           return true;
                       }));
                   }

                    // Same handling as the first reference, using the second reference's title and
                    // link.
                    if(!((PostObject)message).getRef2().equalsIgnoreCase("")) {
                        related2.setText(getString(R.string.relatedFormat,
                                ((PostObject) message).getRef2(),((PostObject) message).getRef2Link()));
                        Linkify.addLinks(related2, Linkify.ALL);
                        related2.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener((textView, url) -> {
                            Intent i = new Intent(MessageDetail.this, WebviewActivity.class);
                            i.putExtra("url", url);
                            i.putExtra("title", ((PostObject) message).getRef2());
                            startActivity(i);
                            return true;
                        }));

                    }

                }
            } else{
                // Any of these ticket views may be missing from the layout, so each one is
                // null-checked before use.
                eTixLayout = findViewById(R.id.eTix);
                TextView btn = findViewById(R.id.button);
                TextView name = findViewById(R.id.name);
                ImageView tixHead = findViewById(R.id.tixHead);
                ImageView tixBg = findViewById(R.id.cover);

                if(eTixLayout!=null)
                    eTixLayout.setVisibility(View.VISIBLE);

                // Only the last-name part is trimmed. The two names are joined with a single
                // space.
                ContactObject contact = DataHolder.getInstance().getContactObject();
                if(name!=null) {
                    name.setText(ETicket.capFirstLetter(contact.getFirstName()) + " " +
                            ETicket.capFirstLetter(contact.getLastName()).trim());
                }
                if(btn!=null) {
                    // Opens EventDetail titled "Invitation", with this message's event id as the
                    // id extra.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), EventDetail.class);
                            intent.putExtra("title", "Invitation");
                            intent.putExtra("id", message.getEventID());
                            startActivity(intent);
                        }
                    });
                }
                // A non-blank sender photo marks an event status update: the cover is hidden, the
                // button is relabelled, the name is cleared and a status icon is shown.
                if(message.getSenderPhoto()!=null && !message.getSenderPhoto().trim().isEmpty()){
                    //event status update
                    if(tixBg!=null)
                        tixBg.setVisibility(View.INVISIBLE);
                    if(btn!=null)
                        btn.setText("View event details");
                    if(name!=null)
                        name.setText("");
                    if(tixHead!=null) {
                        // A scale of 1.0 makes the box the full screen width, for example 1080 px.
                        Bitmap bitmap = General.scaleDown(
                                BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_event_status_update), Resources.getSystem().getDisplayMetrics().widthPixels, (float) 1.0, true);
                        tixHead.setImageBitmap(bitmap);
                    }
                } else {
                    //invitation
                    if (tixBg != null) {
                        // For an invitation already torn under this id, the cover is hidden at
                        // once and no swipe listener is attached.
                        if (new UserPreferenceManager(this).invitationIsTorn(id)) {
                            tixBg.setVisibility(View.INVISIBLE);
                        } else {
                            // A swipe slides the cover sideways by its own width over 500 ms.
                            // Fill-after holds it at the end position until onAnimationEnd hides
                            // it and removes the touch listener, so it cannot be torn twice.
                            tixBg.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
                                public void onSwipeRight() {
                                    // The torn state is saved when the swipe starts, before the
                                    // animation runs.
                                    setTicketTorn();
                                    xCurrentPos = tixBg.getLeft();
                                    yCurrentPos = tixBg.getTop();
                                    Animation slide = new TranslateAnimation(xCurrentPos, xCurrentPos + tixBg.getWidth(), yCurrentPos, yCurrentPos);
                                    slide.setDuration(500);
                                    slide.setFillAfter(true);
                                    slide.setFillEnabled(true);
                                    slide.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            tixBg.setClickable(false);
                                            tixBg.setOnTouchListener(null);
                                            tixBg.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    tixBg.startAnimation(slide);
                                }

                                // Mirror of onSwipeRight: the cover slides left by its width.
                                public void onSwipeLeft() {
                                    setTicketTorn();
                                    xCurrentPos = tixBg.getLeft();
                                    yCurrentPos = tixBg.getTop();
                                    Animation slide = new TranslateAnimation(xCurrentPos, xCurrentPos - tixBg.getWidth(), yCurrentPos, yCurrentPos);
                                    slide.setDuration(500);
                                    slide.setFillAfter(true);
                                    slide.setFillEnabled(true);
                                    slide.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            tixBg.setClickable(false);
                                            tixBg.setOnTouchListener(null);
                                            tixBg.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    tixBg.startAnimation(slide);
                                }
                            });
                        }
                    }
                }
            }
        }
        // Runs on every path through this method, including when message is null.
        dismissProgressDialog();
    }

    /**
     * Plays the tearing sound, freeing the player when it finishes. It then marks id as torn in
     * DataHolder's exclusive invitations and stores it in UserPreferenceManager, which the
     * invitationIsTorn check reads on later visits.
     */
    private void setTicketTorn() {
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.ticket_tearing_sound_edited);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        DataHolder.getInstance().addExclusiveInvitations(id,true);
        new UserPreferenceManager(this).addInvitationTorn(id);
    }

    /**
     * Needs navigationTemplate, which onCreate sets before getMessage calls this method.
     */
    public void showProgressDialog() {
        navigationTemplate.hideKeyboard();
        findViewById(R.id.templateLoader).setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        findViewById(R.id.templateLoader).setVisibility(View.GONE);
    }

    /**
     * Builds the greeting from the contact's capitalized first name and fits the card image to the
     * screen width. This path never calls populateViews and never shows the loader.
     */
    private void showBirthdayCard() {
        title.setText("Happy Birthday "+ ETicket.capFirstLetter(DataHolder.getInstance().getContactObject().getFirstName()) + "!");
        from.setText("NUS");
        ImageView birthdayCard = findViewById(R.id.birthday);
        birthdayCard.setVisibility(View.VISIBLE);
        Bitmap bitmap = General.scaleDown(
                BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_birthday_greeting), Resources.getSystem().getDisplayMetrics().widthPixels, (float) 1.0, true);
        birthdayCard.setImageBitmap(bitmap);
    }

}
