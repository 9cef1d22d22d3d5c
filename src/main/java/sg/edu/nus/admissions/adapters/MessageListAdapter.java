/*
 * Shows either messages or posts in a ListView, chosen by isForPosts, with case-insensitive title
 * filtering like a standard Filterable adapter. Tapping a row marks it read, saves the id through
 * UserPreferenceManager, refreshes the badge on the host Main activity, and opens MessageDetail. A
 * long press opens a dialog to mark the item unread, archive it or delete it. Each action changes
 * the in-memory lists, the stored preferences and the badge together. originalList holds every
 * item and is used for badge counts; filteredList is the visible subset that row positions index
 * into.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.MessageDetail;
import sg.edu.nus.admissions.common.MessageObject;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.PostObject;
import sg.edu.nus.admissions.common.PreferenceManager;
import sg.edu.nus.admissions.common.UserPreferenceManager;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.starting_activities.Main;

public class MessageListAdapter extends BaseAdapter implements Filterable {

    /**
     * The layout passed in must contain the ids title, text, read, TimeStamp, surface and
     * swipeLayout that getView and setupSwipeLayout look up.
     */
    int layoutResource;
    Activity mContext;
    ArrayList<MessageObject> originalList;
    ArrayList<MessageObject> filteredList;

    private ItemFilter mFilter = new ItemFilter();
    /**
     * When true, every item must be a PostObject, and read, archive and delete state is stored
     * with the post methods instead of the message ones.
     */
    private Boolean isForPosts;


    public MessageListAdapter(Activity mContext, ArrayList<MessageObject> originalList, int custom_layout, Boolean isForPosts){
        this.mContext = mContext;
        this.layoutResource = custom_layout;
        this.originalList = originalList;
        filteredList = new ArrayList<>();
        this.isForPosts = isForPosts;

        // The copy is kept separate so that a filter result can replace filteredList without
        // touching originalList.
        for(int i=0; i<originalList.size(); i++)//to initialize, add all elements
            filteredList.add(originalList.get(i));
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // ViewHolder for list items, optimizing speed of scrolling list
    private class ViewHolder {
        ImageView read;
        TextView title;
        TextView text;
        TextView time;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup){

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        if(view == null){
            view = inflater.inflate(this.layoutResource, viewGroup, false);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.text = view.findViewById(R.id.text);
            holder.read = view.findViewById(R.id.read);
            holder.time = view.findViewById(R.id.TimeStamp);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are re-attached on every bind because a recycled view may now show a different
        // position.
        setupSwipeLayout(view, position);

        if(filteredList.size() >= position) {
            // before the first login the welcome message gets a generic title and text
            if (new PreferenceManager(mContext).getLastLogin()==null||new PreferenceManager(mContext).getLastLogin()
                    .equals("")) {
                if (filteredList.get(position).getTitle().contains("Welcome"))
                    holder.title.setText("Welcome to NUS");
                else holder.title.setText(filteredList.get(position).getTitle());
            }
            else
                holder.title.setText(filteredList.get(position).getTitle());

            if(isForPosts) {
                // The cast assumes the adapter was built with PostObject items whenever isForPosts
                // is true.
                PostObject postObject = (PostObject) filteredList.get(position);
                holder.text.setText(postObject.getDesc());
            } else {
                if (new PreferenceManager(mContext).getLastLogin()==null||new PreferenceManager(mContext).getLastLogin()
                        .equals("")) {
                    if (filteredList.get(position).getTitle().contains("Welcome"))
                        holder.text.setText("Thank you for downloading our NUS Undergraduate Admissions Mobile App! We wish you a wonderful time exploring this app! You can view our publications, go through the latest news in NUS or find out what are the upcoming events taking place. Have fun!");
                    else holder.text.setText(filteredList.get(position).getText());
                }
                else
                    holder.text.setText(filteredList.get(position).getText());
            }

            String time = filteredList.get(position).getTime();
            if(time != null) {

                // The stored time is a string of epoch milliseconds, formatted as day/month/year,
                // then two spaces, then a 12-hour clock time with an AM/PM marker; a null time is
                // passed straight to setText.
                time = getDate(Long.parseLong(filteredList.get(position).getTime()), "dd/MM/yyyy  hh:mmaa");

            }
            holder.time.setText(time);

            // Both branches set visibility so a recycled row does not keep the previous item's
            // unread dot.
            if(filteredList.get(position).isRead()==false)
                holder.read.setVisibility(View.VISIBLE);
            else
                holder.read.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private void setupSwipeLayout(View view, int pos) {
        // The position is captured when the row is bound and indexes filteredList when a listener
        // fires later.
        final int position = pos;

        LinearLayout surface = view.findViewById(R.id.surface);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    final MessageObject message = filteredList.get(position);

                    // Order matters: mark read in memory, save the id, refresh rows so the dot
                    // hides, then recount the badge over originalList, so the count includes items
                    // hidden by the filter.
                    message.setRead(true);

                    if(isForPosts) {
                        new UserPreferenceManager(mContext).addPostRead(message.getId());
                    } else {
                        new UserPreferenceManager(mContext).addMsgRead(message.getId());
                    }

                    notifyDataSetChanged();

                    // The cast requires the hosting Activity to be Main.
                    if(isForPosts) {
                        ((Main)mContext).setPostsBadge(originalList);
                    } else {
                        ((Main)mContext).setMessageBadge(originalList);
                    }

                    Intent intent = new Intent(mContext, MessageDetail.class);

                    // The "sound" extra is 1 when the message has an event ID. Otherwise it is 2
                    // when the numeric message id equals "1" followed by the user's ext id, e.g.
                    // ext id 234 gives 1234, and 0 for any other id.
                    if(message.getEventID() == null){
                        int extnId = Integer.parseInt("1" + DataHolder.getInstance().getUserExtId());

                        if(Integer.parseInt(message.getId()) == extnId) {
                            intent.putExtra("sound", 2);
                        } else {
                            intent.putExtra("sound", 0);
                        }
                    }else{
                        intent.putExtra("sound", 1);
                    }


                    intent.putExtra("id", message.getId());
                    // The whole message is sent as a Gson JSON string along with its id.
                    intent.putExtra("object", new Gson().toJson(message));

                    if(isForPosts) {
                        intent.putExtra("isPost", true);
                    }
                    mContext.startActivity(intent);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }});

        surface.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog has no title bar and a transparent window background, so only the
                // message_popup_layout content is visible.
                final Dialog cust_dialog = new Dialog(mContext);
                cust_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cust_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cust_dialog.setContentView(R.layout.message_popup_layout);
                TextView title = cust_dialog.findViewById(R.id.title);
                RelativeLayout unread = cust_dialog.findViewById(R.id.unread);
                RelativeLayout archive = cust_dialog.findViewById(R.id.archive);
                RelativeLayout delete = cust_dialog.findViewById(R.id.delete);
                ImageView close = cust_dialog.findViewById(R.id.close);

                title.setText(filteredList.get(position).getTitle());
                unread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Mark-unread reverses the tap path: clear the flag, remove the saved read
                        // id, update the badge, then refresh the rows.
                        filteredList.get(position).setRead(false);

                        if(isForPosts) {
                            new UserPreferenceManager(mContext).removePostRead(filteredList.get(position).getId());

                            ((Main)mContext).setPostsBadge(originalList);
                        } else {
                            new UserPreferenceManager(mContext).removeMsgRead(filteredList.get(position).getId());

                            ((Main)mContext).setMessageBadge(originalList);
                        }

                        notifyDataSetChanged();
                        cust_dialog.dismiss();
                    }
                });

                archive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is set to ARCHIVED first. The item is removed from both lists
                        // and saved to the archive only when the current view is not the archive;
                        // inside the archive view only the in-memory type changes.
                        filteredList.get(position).setMessageType(MessageObject.MESSAGE_TYPE.ARCHIVED);
                        if (NavigationTemplate.messageType != MessageObject.MESSAGE_TYPE.ARCHIVED)
                        {
                            MessageObject message = filteredList.get(position);
                            originalList.remove(message);
                            // The int overload removes by index from filteredList, while
                            // originalList.remove(message) removes the first element equal to that
                            // object.
                            filteredList.remove(position);

                            if(isForPosts) {
                                new UserPreferenceManager(mContext).addPostToArchive(message.getId());
                            } else {
                                new UserPreferenceManager(mContext).addMsgToArchive(message.getId());
                            }

                            notifyDataSetChanged();
                            Toast.makeText(mContext, "Moved to Archive", Toast.LENGTH_SHORT).show();
                        }
                        cust_dialog.dismiss();
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageObject message = filteredList.get(position);
                        originalList.remove(message);
                        // Both lists are edited because after the constructor or a filter they are
                        // distinct ArrayLists.
                        filteredList.remove(position);

                        UserPreferenceManager manager = new UserPreferenceManager(mContext);
                        if(isForPosts) {
                            manager.deletePost(message.getId());
                            // Deleting also records the id as read, and the badge is then
                            // recounted from the shortened originalList.
                            manager.addPostRead(message.getId());
                            ((Main)mContext).setPostsBadge(originalList);
                        } else {
                            manager.deleteMsg(message.getId());
                            manager.addMsgRead(message.getId());
                            ((Main)mContext).setMessageBadge(originalList);
                        }

                        notifyDataSetChanged();
                        Toast.makeText(mContext, "Message successfully deleted", Toast.LENGTH_SHORT).show();
                        cust_dialog.dismiss();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        cust_dialog.dismiss();
                    }
                });

                cust_dialog.show();
                // Cancelable lets the back key dismiss the dialog as well as the close button.
                cust_dialog.setCancelable(true);

                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        SwipeLayout swipeLayout = view.findViewById(R.id.swipeLayout);
        // Swiping is turned off, so the only interactions on a row are tap and long press.
        swipeLayout.setSwipeEnabled(false);

    }

    /**
     * Formats an epoch-millisecond value with the given SimpleDateFormat pattern, using the
     * default locale and time zone.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private class ItemFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Same rule as the event list: a case-insensitive substring match on the title, where
            // an empty constraint keeps every item.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<MessageObject> list = originalList;

            if (list != null) {
                int count = list.size();
                final ArrayList<MessageObject> nlist = new ArrayList<>(count);

                String filterableString ;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getTitle();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // The reference is swapped on the UI thread, and the click handlers then use the
                // new list for their captured positions.
                filteredList = (ArrayList<MessageObject>) results.values;
            }
            notifyDataSetChanged();
        }

    }

}
