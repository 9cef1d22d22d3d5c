/*
 * Backs a selectable list of strings: it shows a filtered view of a fixed string array, draws a
 * mark on each row whose text is in a shared selection list, and keeps a separate snapshot of that
 * selection so callers can roll back or commit changes. Rows are bound from filteredList, which
 * starts as every field and is replaced wholesale when the filter publishes results. The selection
 * list is the caller's own object, so getSelected and setSelected read and change it in place.
 */
package sg.edu.nus.admissions.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.edu.nus.admissions.R;

public class MyCustomAdapter extends BaseAdapter implements Filterable{
	
	/**
	 * Full, unfiltered item set; the filter always searches this array rather than the current
	 * filteredList, so each new query starts again from all items.
	 */
	private String[] fields;
	/**
	 * Same list object the constructor received; setSelected clears and refills it instead of
	 * reassigning, so the caller sees every change.
	 */
	private ArrayList<String> selected;
	/**
	 * Independent copy of the selection, taken in the constructor; it changes only through
	 * setOriginallySelected.
	 */
	private ArrayList<String> originallySelected;
	private Context context;
	private ItemFilter mFilter = new ItemFilter();
	private ArrayList<String> filteredList = new ArrayList<String>();
	
	/**
	 * Copies data into filteredList so the filter can later replace that list without touching the
	 * array, and snapshots selected into originallySelected.
	 */
	public MyCustomAdapter(Context context,int Source, String[] data, ArrayList<String> selected) {
		for (String str : data) {
			filteredList.add(str);
		}
		this.context = context;
		this.fields = data;
		this.selected = selected;
		originallySelected = new ArrayList<String>();
		for (String str : selected) {
			originallySelected.add(str);
		}
	}
	
	public int getCount() {
		return filteredList.size();
	}
	
	public Object getItem(int arg0) {
		return filteredList.get(arg0);
	}
	
	/**
	 * The id is the position in the filtered list, so the same string gets a different id after a
	 * search narrows the rows.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public View getView(int pos, View view, ViewGroup arg2) {
		LayoutInflater mInflater = (LayoutInflater) context
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Holder holder;
		 // A recycled row already carries its Holder in its tag, so the findViewById lookups run
		 // only when a row is first inflated.
		 if (view == null) {
			 view = mInflater.inflate(R.layout.interest_item, arg2, false);
			 holder = new Holder(view);
			 view.setTag(holder);
		 } else {
			 holder = (Holder) view.getTag();
		 }
		 
		 holder.textView.setText(filteredList.get(pos));
		
		 
		 // Visibility is set on every bind because row views are recycled. View.INVISIBLE
		 // hides the mark but keeps its layout space.
		 if (!selected.contains(filteredList.get(pos))) {
			 holder.imageView.setVisibility(View.INVISIBLE);
    		} else {
	    		holder.imageView.setVisibility(View.VISIBLE);
	    	}
		 
		 
	     return view;
	}
	
	public String[] getFields() {
		return this.fields;
	}
	
	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public ArrayList<String> getSelected() {
		return this.selected;
	}
	
	public ArrayList<String> getOriginallySelected() {
		return this.originallySelected;
	}
	
	/**
	 * Copies element by element so the snapshot stays a separate list; later edits to
	 * newlySelected do not reach it.
	 */
	public void setOriginallySelected(ArrayList<String> newlySelected) {
		this.originallySelected.clear();
		for (String str : newlySelected) {
			this.originallySelected.add(str);
		}
	}
	
	/**
	 * A null argument simply leaves the selection empty.
	 */
	public void setSelected(ArrayList<String> newlySelected) {
		this.selected.clear();
		if(newlySelected != null){
			for (String str : newlySelected) {
				this.selected.add(str);
			} 
		}
	}
	
	public Filter getFilter() {
		return mFilter;
	}
	
	class Holder {
		
		ImageView imageView;
		TextView textView;
		
		public Holder(View tempView) {
			imageView = tempView.findViewById(R.id.imageView1);
			textView = tempView.findViewById(R.id.textView1);
		}
	}
	
	// Case-insensitive substring match against all fields
	class ItemFilter extends Filter{
		
		/**
		 * Example: fields {"Law","Medicine"} with constraint "LA" gives "la"; only "law" contains
		 * it, so the results hold ["Law"] with count 1. An empty constraint matches every field,
		 * because each string contains "".
		 */
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase();
			
			FilterResults results = new FilterResults();
			List<String> tempList = Arrays.asList(fields);
			int count = tempList.size();
			
			ArrayList<String> nList = new ArrayList<String>(count);
			for (int i = 0;i<count;i++)
			{
				if(tempList.get(i).toLowerCase().contains(filterString))
				{
					nList.add(tempList.get(i));
				}
			}
			
			results.values = nList;
			results.count = nList.size();
			
			return results;
		}


		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread; the list is replaced, not merged, and notifyDataSetChanged
			// makes the ListView rebind its rows from it.
			filteredList = (ArrayList<String>) results.values;
			MyCustomAdapter.this.notifyDataSetChanged();
		}
		
	}

}
