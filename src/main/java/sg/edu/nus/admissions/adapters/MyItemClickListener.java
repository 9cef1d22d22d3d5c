/*
 * Opens a search-and-pick dialog when an item of an AdapterView is clicked, letting the user
 * choose up to three strings from fields. The choice lives in a MyCustomAdapter built around the
 * caller's selected list, so picks change that list directly, while the adapter's snapshot from
 * when the dialog opened is what the close button restores and what confirm overwrites. Typing
 * filters the rows in the background and, once the count is known, switches the button between a
 * normal confirm and an "OK" that clears an empty search. The dialog is built only when multiple
 * is false; otherwise the click does nothing.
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
import sg.edu.nus.admissions.fragments.AreaOfInterestFragment;

public class MyItemClickListener implements AdapterView.OnItemClickListener{
	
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
	
	public MyItemClickListener(Context context, TextView textView,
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
	 * A new dialog and adapter are built on each click, so the snapshot used for rollback is
	 * always the selection as it stood when this dialog opened.
	 */
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		
		final Dialog custDialog = new Dialog(context);
		custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// A transparent window background, so only the shapes drawn by dropdown_layout itself
		// show.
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
				
						// found is the match count; zero means the search hid every row.
						if (found < 1)
						{
							warning.setVisibility(View.VISIBLE);
							confirmBtn.setText("OK");
							confirmBtn.setOnClickListener(new View.OnClickListener() {
							
								public void onClick(View arg0) {
									// Clearing the text also fires onTextChanged, so an
									// empty-query filter runs from the watcher as well as the
									// explicit one below; both bring back every field.
									autoCompleteTextView.setText("");
									adapter.getFilter().filter("");
									listView.setAdapter(adapter);
									confirmBtn.setText("Confirm");
									confirmBtn.setOnClickListener(new View.OnClickListener() {
									
										public void onClick(View arg0) {
											MyItemClickListener.this.callBack.onConfirmChoice();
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
									MyItemClickListener.this.callBack.onConfirmChoice();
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
					
					// Hides the search icon once the user taps into the text box; nothing here
					// shows it again.
					searchBox.setVisibility(View.GONE);
				}
				
				
				
			});
			
			
			

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					
					
					// The item comes from the adapter's filtered list, so pos refers to the
					// visible row, not to the index in fields.
					String result = (String) adapter.getItem(pos);
					
					ArrayList<String> selectedList = adapter.getSelected();
					
					// The mark is toggled directly on the tapped row so it changes at once;
					// getView redraws marks from the selection list on later binds.
					ImageView mark = view.findViewById(R.id.imageView1);
					
				   	 // A second click on a chosen item removes it, even when 3 are already chosen.
				   	 // New picks beyond 3 are refused with a toast.
				   	 if (selectedList.contains(result)) {
		                 // remove(Object) drops the first equal string, and contains has just
		                 // confirmed that one exists.
		                 selectedList.remove(result);
		                 mark.setVisibility(View.INVISIBLE);
			    		} else if (selectedList.size() >= 3) {
			    			Utils.showToast(MyItemClickListener.this.context, "You can only select 3 choices");
			    		} else {
			    			mark.setVisibility(View.VISIBLE);
			    			selectedList.add(result);
			    		}

				}
				
				
				
			});
			
		
			closeBox.setOnClickListener(new View.OnClickListener(){
	
				public void onClick(View v) {
					// Rolls back: the selection is refilled from the snapshot taken when the
					// dialog opened, discarding picks made since.
					adapter.setSelected(adapter.getOriginallySelected());
					custDialog.dismiss();
				}
				
				
				
			});
			
			// Tells the callback first, then makes the current selection the new snapshot. This
			// handler holds only until the first completed filter replaces it.
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					MyItemClickListener.this.callBack.onConfirmChoice();
					adapter.setOriginallySelected(adapter.getSelected());
					custDialog.dismiss();
					
				}
			});
			
	
			
			// Back presses and outside taps cannot dismiss the dialog, so it ends only through the
			// close icon or a confirm handler.
			custDialog.setCancelable(false);
			
			custDialog.show();
			
	
			
			
		}


	}

}
