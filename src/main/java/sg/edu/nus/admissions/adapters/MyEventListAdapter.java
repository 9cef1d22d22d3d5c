/*
 * Lists events as clickable rows showing title, date and time, with a search over titles. The
 * adapter keeps the list it was given as originalList and binds rows from filteredList, a copy
 * that the filter replaces with each query's matches. Tapping a row starts EventDetail for that
 * row's event id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.activities.EventDetail;
import sg.edu.nus.admissions.common.EventObject;

public class MyEventListAdapter extends BaseAdapter implements Filterable{
	
	Activity mContext;
	/**
	 * Held by reference, not copied; the filter reads it afresh on each query, so changes to the
	 * caller's list show up after the next filter run but not in filteredList before then.
	 */
	ArrayList<EventObject> originalList;
	ArrayList<EventObject> filteredList;
	boolean isSignUp;
	
	private ItemFilter mFilter = new ItemFilter();

	
	public MyEventListAdapter(Activity context, ArrayList<EventObject> events, boolean isSignUp){
		
		this.mContext = context;
		this.isSignUp = isSignUp;
		this.originalList = events;
		// A separate list, so replacing filteredList never changes originalList.
		this.filteredList = new ArrayList<EventObject>();
		for (int i = 0;i<originalList.size();i++)
		{
			filteredList.add(originalList.get(i));
		}
	
		
	}
	
	public int getCount() {
		return filteredList.size();
	}

	public Object getItem(int arg0) {
		return filteredList.get(arg0);
	}
	
	/**
	 * Position within filteredList, not within originalList.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Caches the row's child views in the row's tag so recycled rows skip the lookups.
	 */
	private class ViewHolder{
		TextView title;
		TextView date;
		TextView time;
		LinearLayout waitListView;
	}
	
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		
		ViewHolder holder;
		final String eventId;
		
		LayoutInflater mInflater = (LayoutInflater) mContext
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.my_event_list_item, arg2, false);
			holder = new ViewHolder();
			holder.title = arg1.findViewById(R.id.eTitle);
			holder.date = arg1.findViewById(R.id.eDate);
			holder.time = arg1.findViewById(R.id.eTime);
			holder.waitListView = arg1.findViewById(R.id.waitListView);
			arg1.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) arg1.getTag();
		}	
		
		EventObject temp = filteredList.get(arg0);
		holder.title.setText(temp.getTitle());
		holder.date.setText(temp.getDate());
		holder.time.setText(temp.getTime());
		// Captured on each bind, and the click listener below is replaced on every bind, so a
		// recycled row opens the event it now shows rather than the one it showed before.
		eventId = temp.getId();
		
		arg1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent i = new Intent(mContext.getApplicationContext(),EventDetail.class);
				i.putExtra("id", eventId);
				// The title extra is the fixed text "My Events" for every row.
				i.putExtra("title", "My Events");
				
				mContext.startActivity(i);
				
			}
		});

		
		
		
		return arg1;
		
	}
	
	public Filter getFilter() {
		return mFilter;
	}
	
	
	private class ItemFilter extends Filter{
		
		/**
		 * Matches titles only, case-insensitively; date and time are not searched. Example: titles
		 * "Open House" and "Campus Tour" with constraint "tour" keep only "Campus Tour".
		 */
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase();
			
			FilterResults results = new FilterResults();
			List<EventObject> tempList = originalList;
			
			if (tempList != null)
			{
				int count = tempList.size();
				
				ArrayList<EventObject> nList = new ArrayList<EventObject>(count);
				
				for (int i = 0;i<count;i++)
				{
					if(tempList.get(i).getTitle().toLowerCase().contains(filterString))
					{
						nList.add(tempList.get(i));
					}
				}
				
				results.values = nList;
				results.count = nList.size();
			}
			
			return results;
		}


		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			
			if (results != null)
			{
				// Replaces the bound list wholesale; notifyDataSetChanged then redraws the rows
				// from it.
				filteredList = (ArrayList<EventObject>) results.values;
			}
			
			MyEventListAdapter.this.notifyDataSetChanged();
		}
		
	}

}
