package sg.edu.nus.admissions.residemenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.starting_activities.StudentMyProfile;

/**
 * Side menu laid over an activity's whole window: the profile photo and the menu items in a panel
 * on the right, over a background image. It stays hidden until openMenu. The menu has one side,
 * the right; the direction arguments name it as the callers do.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private ImageView imageViewBackground;
    private ImageView profilePhoto;
    private LinearLayout layoutMenu;

    public ResideMenu(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.residemenu, this);
        imageViewBackground = findViewById(R.id.reside_background);
        profilePhoto = findViewById(R.id.reside_profile_photo);
        layoutMenu = findViewById(R.id.reside_menu_items);
        setVisibility(View.GONE);

        // A tap beside the panel closes the menu. The panel itself is clickable, so taps on it
        // stay there.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        profilePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                context.startActivity(new Intent(context, StudentMyProfile.class));
            }
        });
    }

    /**
     * Adds the menu over the activity's content view, so it covers the whole screen when open.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        imageViewBackground.setImageResource(imageResource);
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        layoutMenu.addView(menuItem);
    }

    public void openMenu(int direction) {
        setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        setVisibility(View.GONE);
    }

    /**
     * The menu opens only through openMenu: it has no swipe gesture, so no direction needs
     * turning off.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    /**
     * Shows the photo at url, or the upload placeholder when there is none.
     */
    public void setProfilePhoto(String url) {
        if (TextUtils.isEmpty(url)) {
            profilePhoto.setImageResource(R.drawable.btn_upload_profile_photo_normal);
        } else {
            Picasso.get().load(url)
                    .placeholder(R.drawable.btn_upload_profile_photo_normal)
                    .error(R.drawable.btn_upload_profile_photo_normal).into(profilePhoto);
        }
    }
}
