/*
 * A MessageObject for posts that adds two reference labels with their links and a description. If
 * the app bundles a drawable named "post" followed by the post id, the constructor adds that
 * resource name to the message's image list. It reads resources through theApp.getAppContext(), so
 * that context must be available whenever a post is built.
 */
package sg.edu.nus.admissions.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import sg.edu.nus.admissions.theApp;

public class PostObject extends MessageObject {

    /**
     * The two labels are fixed after construction, while the links and desc have setters.
     */
    private String ref1, ref2, ref1Link, ref2Link, desc;

    public PostObject(String id, String title, String text, String from, String senderPhoto, MESSAGE_TYPE type, boolean isRead, String time, String ref1, String ref2, String ref1Link, String ref2Link, String desc) {
        super(id, title, text, from, senderPhoto, type, isRead, time);
        this.ref1 = ref1;
        this.ref2 = ref2;
        this.ref1Link = ref1Link;
        this.ref2Link = ref2Link;
        this.desc = desc;

        Context context = theApp.getAppContext();
        // getIdentifier returns 0 when no such resource exists. For id "12" it looks for drawable
        // post12; if found, the name "post12" is appended to the images list, which is created
        // first if null. Only the name is stored, not the resource id.
        int drawableId = context.getResources().getIdentifier("post" + id, "drawable", context.getPackageName());
        if(drawableId != 0)
        {
            if(getImages() == null)
                setImages(new ArrayList<>());
            getImages().add("post" + id);
        }
        else
        {
            Log.d("PostObject", "no image for post " + id);
        }
    }

    public String getRef1() {
        return ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public String getRef1Link() {
        return ref1Link;
    }

    public void setRef1Link(String ref1Link) {
        this.ref1Link = ref1Link;
    }

    public String getRef2Link() {
        return ref2Link;
    }

    public void setRef2Link(String ref2Link) {
        this.ref2Link = ref2Link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
