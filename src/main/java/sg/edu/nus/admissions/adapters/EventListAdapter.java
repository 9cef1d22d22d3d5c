/*
 * Binds a list of events to an Android ListView, one row per event, and supports filtering the
 * rows by title. The constructor copies every event into filteredList. getCount, getItem and
 * getView then read only that copy. The inner ItemFilter searches originalList and swaps in a new
 * filteredList when it publishes. Tapping a row opens EventDetail for that event's id.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.common.EventObject;

public class EventListAdapter extends BaseAdapter implements Filterable {

    /**
     * originalList holds every event and is only read here; filteredList is the subset currently
     * shown, and row positions index into it.
     */
    Activity mContext;
    ArrayList<EventObject> originalList;
    ArrayList<EventObject> filteredList;

    private ItemFilter mFilter = new ItemFilter();

    /**
     * Row background colours cycle by position, e.g. row 4 uses index 4 % 3 = 1, the turquoise
     * pair; colorsAlpha uses the same index for the type badge.
     */
    int[] colors = new int[]{R.color.orange_app, R.color.turquoise_app, R.color.green_app};
    int[] colorsAlpha = new int[]{R.color.orange_alpha, R.color.turquoise_alpha, R.color.green_alpha};;

    public EventListAdapter(Activity mContext, ArrayList<EventObject> originalList) {
        this.mContext=mContext;
        this.originalList=originalList;

        // A separate list is built so that a later filter result can replace filteredList without
        // altering originalList.
        filteredList = new ArrayList<>();
        for(int i=0;i<originalList.size();i++)//to initialize, add all elements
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
        // The id is just the position in filteredList, so the same event can get a different id
        // after filtering.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
        // stored in the tag avoids repeated findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.event_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.eTitle);
            holder.date = view.findViewById(R.id.eDate);
            holder.time=view.findViewById(R.id.eTime);
            holder.venue=view.findViewById(R.id.eVenue);
            holder.type = view.findViewById(R.id.eType);
            holder.photo = view.findViewById(R.id.eventPic);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final EventObject event = filteredList.get(i);


        holder.title.setText(event.getTitle());
        holder.date.setText(event.getDate());
        holder.time.setText(event.getTime());
        holder.venue.setText(event.getVenue());

        // only the first of several comma-separated types is shown
        String text = event.getType();
        if(text.contains(",")){
            String[] split = text.split(",");
            // For example "Paid, Talk" becomes "Paid", while a type with no comma is shown
            // unchanged.
            text = split[0].trim();
        }
        holder.type.setText(text);

        final View typeBg = view.findViewById(R.id.typeBg);
        typeBg.setBackgroundResource( colorsAlpha[i % colorsAlpha.length]);
        // The check runs on the shortened text, so "Talk, Paid" shows "Talk" and hides the paid
        // icon.
        if(text.contains("Paid")){
            // Both branches set visibility because a recycled row may still show the previous
            // event's icon state.
            view.findViewById(R.id.paidIcon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.paidIcon).setVisibility(View.GONE);
        }

        View mainBg = view.findViewById(R.id.main);
        mainBg.setBackgroundResource(colors[i % colors.length]);

        // A null or whitespace-only URL skips Picasso and shows the placeholder directly, after
        // cancelling any load still pending for the event this row showed before.
        if(event.getImagePortrait() != null && !event.getImagePortrait().trim().isEmpty()) {
            Picasso.get()
                    .load(event.getImagePortrait())
                    .placeholder(R.drawable.ic_placeholder_event_list)
                    .into(holder.photo);
        } else {
            Picasso.get().cancelRequest(holder.photo);
            holder.photo.setImageResource(R.drawable.ic_placeholder_event_list);
        }


        // The id is captured in a final local so the click listener, replaced on every bind, opens
        // the event currently in this row.
        final String id=event.getId();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(mContext,EventDetail.class);
                intent.putExtra("id",id);
                intent.putExtra("title", "Events");
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ViewHolder {
        TextView title;
        TextView date;
        TextView time;
        TextView venue;
        ImageView photo;
        TextView type;
    }

    private class ItemFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the title; an empty constraint
            // matches every event.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // UI thread, so filteredList is only replaced on the UI thread.
            final List<EventObject> list = originalList;

            if (list != null) {
                int count = list.size();
                final ArrayList<EventObject> nlist = new ArrayList<>(count);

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
                // The list reference is replaced rather than edited, and notifyDataSetChanged
                // makes the ListView re-query getCount and getView.
                filteredList = (ArrayList<EventObject>) results.values;
            }
            notifyDataSetChanged();
        }

    }

}
