/*
 * Shows the same three-choice picker dialog as the item-click listener, but opens it from
 * onNoItemClicked of DragSortListView.OnNoItemClickListener rather than from a row click. A
 * MyCustomAdapter wraps the caller's selected list, so each pick edits that list in place, while
 * the adapter's copy taken at open time backs the close-to-undo path. The search box narrows rows
 * on a background thread, and the resulting count decides whether the button confirms or resets an
 * empty search. Nothing is shown when multiple is true.
 */
package sg.edu.nus.admissions.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.draglib.DragSortListView;
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;

public class MyNoItemClickListener implements DragSortListView.OnNoItemClickListener{
	
	Context context;
	TextView textView;
	String title;
	String suggestion;
	boolean multiple;
	String[] fields;
	String[] ids;
	String label;
	ArrayList<String> selected;
	AreaOfInterestFragment.onConfirmChoiceCallBack callBack;
	
	public MyNoItemClickListener(Context context, TextView textView,
			String title, String hint, boolean multiple, String[] fields,
			String[] ids, String label, ArrayList<String> selected,
			AreaOfInterestFragment.onConfirmChoiceCallBack callBack) {
		this.context = context;
		this.textView = textView;
		this.title = title;
		this.suggestion = hint;
		this.multiple = multiple;
		this.fields = fields;
		this.ids = ids;
		this.label = label;
		this.selected = selected;
		this.callBack = callBack;
	}

	/**
	 * Every call builds a fresh dialog and adapter, so the undo copy always reflects the selection
	 * at the moment of this call.
	 */
	public void onNoItemClicked() {
		final Dialog custDialog = new Dialog(context);
		custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		custDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT ) );
		
		custDialog.setContentView(R.layout.dropdown_layout);
		
		TextView titleView = custDialog.findViewById(R.id.textView1);
		TextView helpView = custDialog.findViewById(R.id.textView2);
		final ImageView searchBox = custDialog.findViewById(R.id.imageView1);
		ImageView closeBox = custDialog.findViewById(R.id.imageView2);
		
		final AutoCompleteTextView autoCompleteTextView = custDialog.findViewById(R.id.editText1);
		final ListView listView = custDialog.findViewById(R.id.autoListView);
		
		final Button confirmBtn = custDialog.findViewById(R.id.btn1);
		
		final TextView warning = custDialog.findViewById(R.id.warning);
		
		titleView.setText(title);
		helpView.setText(suggestion);
		
		// Only the single-list form is handled; with multiple set, the method returns without
		// showing anything.
		if(!multiple)
		{	
			final MyCustomAdapter adapter = new MyCustomAdapter(context,R.layout.interest_item, fields, selected);
			
			listView.setAdapter(adapter);
			
			autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
			
			autoCompleteTextView.addTextChangedListener(new TextWatcher()
			{

				public void afterTextChanged(Editable s) {
					
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				
					// Filtering runs on another thread, so the list, the warning and the button wait
					// for its count.
					adapter.getFilter().filter(s, found -> {
						listView.setAdapter(adapter);
				
						// A count of zero means no field contains the typed text, for example a
						// query that appears in none of the strings in fields.
						if (found < 1)
						{
							warning.setVisibility(View.VISIBLE);
							confirmBtn.setText("OK");
							// Until tapped, this "OK" handler replaces any confirm handler, so the
							// user cannot confirm while the search matches nothing.
							confirmBtn.setOnClickListener(new View.OnClickListener() {
							
								public void onClick(View arg0) {
									// Setting empty text triggers onTextChanged again, so an empty
									// query also runs from the watcher, in addition to the
									// explicit one below.
									autoCompleteTextView.setText("");
									adapter.getFilter().filter("");
									listView.setAdapter(adapter);
									confirmBtn.setText("Confirm");
									confirmBtn.setOnClickListener(new View.OnClickListener() {
									
										public void onClick(View arg0) {
											MyNoItemClickListener.this.callBack.onConfirmChoice();
											custDialog.dismiss();
										}
									});
								
									warning.setVisibility(View.GONE);
								}
							});
						}
						else
						{
							warning.setVisibility(View.GONE);
							confirmBtn.setText("Confirm");
							confirmBtn.setOnClickListener(new View.OnClickListener() {
						
								public void onClick(View v) {
									MyNoItemClickListener.this.callBack.onConfirmChoice();
									custDialog.dismiss();
								
								}
							});
						}
					});
					
					
				}
				
				
				
			});
			
			autoCompleteTextView.setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View v) {
					
					// The search icon is hidden on the first tap into the box and stays hidden for
					// the dialog's life.
					searchBox.setVisibility(View.GONE);
				}
				
				
				
			});
			
			
			

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					
					
					// getItem reads the filtered list, so pos is the visible row, which can differ
					// from the field's index in fields after a search.
					String result = (String) adapter.getItem(pos);
					
					ArrayList<String> selectedList = adapter.getSelected();
					
					// Changes the mark on the tapped row right away; later rebinds take the mark
					// state from the selection list in getView.
					ImageView mark = view.findViewById(R.id.imageView1);
					
				   	 // Clicking a chosen item again removes it, even at the cap. A fourth new pick
				   	 // is refused with a toast.
				   	 if (selectedList.contains(result)) {
		                 // Example: with ["A","B","C"] chosen, tapping "B" removes it, leaving two
		                 // and allowing one new pick.
		                 selectedList.remove(result);
		                 mark.setVisibility(View.INVISIBLE);
			    		} else if (selectedList.size() >= 3) {
			    			Utils.showToast(MyNoItemClickListener.this.context, "You can only select 3 choices");
			    		} else {
			    			mark.setVisibility(View.VISIBLE);
			    			selectedList.add(result);
			    		}

				}
				
				
				
			});
			
		
			closeBox.setOnClickListener(new View.OnClickListener(){
	
				public void onClick(View v) {
					// Undo path: the selection list is refilled from the open-time copy, so picks
					// made in the dialog are dropped before it closes.
					adapter.setSelected(adapter.getOriginallySelected());
					custDialog.dismiss();
				}
				
				
				
			});
			
			// Initial handler: it commits by calling the callback and then copying the selection
			// into the adapter's snapshot. The first completed filter swaps in a handler that only
			// calls back and dismisses.
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					MyNoItemClickListener.this.callBack.onConfirmChoice();
					adapter.setOriginallySelected(adapter.getSelected());
					custDialog.dismiss();
					
				}
			});
			
	
			
			// Not cancelable, so back and outside touches do nothing; the close icon and the
			// confirm handlers are the only exits.
			custDialog.setCancelable(false);
			
			custDialog.show();
			
	
			
			
		}

	}

}
