/*
 * Drives the personal particulars page of a sign-up flow, which collects full name, date of birth,
 * gender, national service (NS) status for male applicants only, nationality and email. On view
 * creation it binds the widgets, wires their listeners and then fills the form. The values come
 * from the StudentDetail cached in DataHolder if this page saved one earlier, or otherwise from
 * the user and contact JSON held there. The next-step arrow validates the fields in a fixed order
 * before asking the host activity to advance. When the view is destroyed the fields are written
 * back to that StudentDetail, with blanks stored as "empty" so the next restore can flag them red.
 */
package sg.edu.nus.admissions.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.ViewUtils;
import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.data_management.DataHolder;
import sg.edu.nus.admissions.data.models.ContactObject;
import sg.edu.nus.admissions.data.models.StudentDetail;
import sg.edu.nus.admissions.data.models.UserExtObject;

public class PersonalParticularFragment extends Fragment{
	public static final String TAG = "PersonalParticularFragment";
	/**
	 * Set in onAttach from the host activity and stays null when the context is not an Activity.
	 * The next-step click calls onNextPage on it.
	 */
	private OnPageNavigation mCallback;
	@BindView(R.id.textView1)
	TextView welcomeMessage;
	@BindView(R.id.textView3)
	TextView fullNameText;
	@BindView(R.id.textView5)
	TextView genderText;
	@BindView(R.id.editText3)
	TextView nationality;
	@BindView(R.id.editText5)
	EditText email;
	@BindView(R.id.image_next_step)
	ImageView nextStep;
	// widgets
	@BindView(R.id.text_view_date_of_birth)
	TextView dateOfBirth;
	@BindView(R.id.radio_male)
	RadioButton male;
	@BindView(R.id.radio_female)
	RadioButton female;
	@BindView(R.id.editText1)
	EditText fullName;
	@BindView(R.id.textView6)
	TextView emailText;
	@BindView(R.id.dateOfBirthText) TextView dateOfBirthText;
	@BindView(R.id.textView4)
	TextView nationalityText;
	//National Service
	@BindView(R.id.linearLayout1) LinearLayout nationalServiceLayout;
	@BindView(R.id.textView7)
	TextView nationalServiceText;
	/**
	 * These four buttons form the NS status group, saved as codes 1 to 4 in this order. Their
	 * click listeners in initView keep exactly one of them checked by clearing the other three.
	 */
	@BindView(R.id.radio_service1) RadioButton currentlyEnlist;
	@BindView(R.id.radio_service2) RadioButton goingToEnlist;
	@BindView(R.id.radio_service3) RadioButton completed;
	@BindView(R.id.radio_service4) RadioButton NA;

	/**
	 * The host activity must implement this. onNextPage is called from the next-step arrow only
	 * after checkRequiredField returns true.
	 */
	public interface OnPageNavigation {
		void onNextPage();

		void onPreviousPage();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity a;

		// A non-Activity context leaves a null, and casting null succeeds. mCallback then stays
		// null and only a debug log records it.
		if (context instanceof Activity) {
			a = (Activity) context;
		} else {
			a = null;
		}

		try {
			if (a == null) {
                Log.d(Const.TAG_APP, "Activity null");
            }
			mCallback = (OnPageNavigation) a;
		} catch (ClassCastException e) {
			// Rethrows with the host's name so a host that lacks OnPageNavigation fails at attach
			// time, not at the first navigation.
			throw new ClassCastException(a.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_personal_particular,
				container, false);
		// Binding must come first because every listener and fill step below dereferences the
		// bound fields. initView must also run before initViewData. initView hides the NS layout
		// at its end, and initViewData reopens it for a restored male applicant; reversing the two
		// calls would leave that section hidden.
		ButterKnife.bind(this,rootView);
		initView();
		initViewData();
		return rootView;
	}

	private void initView() {

		// Without a sign-up type the welcome view keeps whatever text the layout gives it.
		if (!TextUtils.isEmpty(DataHolder.getInstance().getSignUpType())) {
			welcomeMessage.setText("Welcome "
					+ DataHolder.getInstance().getSignUpType() + "!");
		}

		// The picker result goes to the text view stored in DataHolder, not to dateOfBirth
		// directly. The date is formatted as zero-padded dd/MM/yyyy because monthOfYear is
		// zero-based. For example, year 2000, month 0, day 5 gives "05/01/2000". This is the same
		// pattern checkPreData prints.
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePickerDialog view, int year,
					int monthOfYear, int dayOfMonth) {
				String date = String.format("%02d", dayOfMonth) + "/"
						+ String.format("%02d", (monthOfYear + 1)) + "/"
						+ String.format("%04d", year);
				DataHolder.getInstance().getDateTextView().setText(date);
			}
		};
		dateOfBirth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the picker clears any red error styling left by checkRequiredField on
				// the label and the field.
				ViewUtils.setOrangeColor(getActivity().getApplicationContext(), dateOfBirthText);
				ViewUtils.setNormalBackground(dateOfBirth);
				Calendar now = Calendar.getInstance();

				// The dialog starts on 1 January 2000 (month 0 is January) and is capped at today,
				// so a future birth date cannot be picked.
				DatePickerDialog dpd = DatePickerDialog.newInstance(listener,
						2000, 0, 1);
				dpd.setMaxDate(now);
				dpd.setAccentColor(getActivity().getResources().getColor(
						R.color.orange_app));
				dpd.showYearPickerFirst(true);
				dpd.show(getActivity().getSupportFragmentManager(),
						"Datepickerdialog");
				// Registered after show() but before the user can confirm, so the listener above
				// always finds this view.
				DataHolder.getInstance().setDateTextView(dateOfBirth);

			}
		});
		nextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d(Const.TAG_APP, "click next step on personal particular");
				if (checkRequiredField()) {
					mCallback.onNextPage();
				}
			}
		});
		// Choosing male reveals the NS section, which checkRequiredField then makes mandatory.
		// Choosing female hides it without clearing any NS choice; saveDataOnDestroyView ignores
		// that choice for female applicants.
		male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				male.setChecked(true);
				female.setChecked(false);
				nationalServiceLayout.setVisibility(View.VISIBLE);
				ViewUtils.setOrangeColor(getActivity(), genderText);
			}
		});
		female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nationalServiceLayout.setVisibility(View.GONE);
				female.setChecked(true);
				male.setChecked(false);
				ViewUtils.setOrangeColor(getActivity(), genderText);
			}
		});
		
		currentlyEnlist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentlyEnlist.setChecked(true);
				goingToEnlist.setChecked(false);
				completed.setChecked(false);
				NA.setChecked(false);
				ViewUtils.setOrangeColor(getActivity(), nationalServiceText);
			}
		});
		
		goingToEnlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentlyEnlist.setChecked(false);
				goingToEnlist.setChecked(true);
				completed.setChecked(false);
				NA.setChecked(false);
				ViewUtils.setOrangeColor(getActivity(), nationalServiceText);
			}
		});
		
		completed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentlyEnlist.setChecked(false);
				goingToEnlist.setChecked(false);
				completed.setChecked(true);
				NA.setChecked(false);
				ViewUtils.setOrangeColor(getActivity(), nationalServiceText);
			}
		});
		
		NA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentlyEnlist.setChecked(false);
				goingToEnlist.setChecked(false);
				completed.setChecked(false);
				NA.setChecked(true);
				ViewUtils.setOrangeColor(getActivity(), nationalServiceText);
			}
		});
		
		// Builds one region-only Locale per ISO country code so that names come out in the
		// device's display language.
		final ArrayList<Locale> countryList = new ArrayList<Locale>();
		String[] isoCountryCodes = Locale.getISOCountries();
		for (String isoCountry : isoCountryCodes) {
			Locale local = new Locale("", isoCountry);
			countryList.add(local);
		}
		// Singapore sorts first and all other countries sort case-insensitively by display name.
		// The match is on the display name, so it only takes effect when the current language
		// renders that name as "Singapore".
		Collections.sort(countryList, new Comparator<Locale>() {

			@Override
			public int compare(Locale lhs, Locale rhs) {

				if (lhs.getDisplayCountry().trim()
						.equalsIgnoreCase("Singapore")) {
					return -1;
				} else if (rhs.getDisplayCountry().trim()
						.equalsIgnoreCase("Singapore")) {
					return 1;
				}
				return lhs.getDisplayCountry().compareToIgnoreCase(
						rhs.getDisplayCountry());
			}
		});
		// These are parallel arrays, so index i in both refers to the same country after sorting.
		String[] countryNames, countryIds;
		countryNames = new String[countryList.size()];
		countryIds = new String[countryList.size()];
		for (int i = 0; i < countryList.size(); i++) {
			countryNames[i] = countryList.get(i).getDisplayCountry();
			countryIds[i] = countryList.get(i).getCountry();
		}

		// Opens the single-choice searchable country dialog. On a pick it writes the country name
		// into nationality and turns nationalityText orange.
		nationality.setOnClickListener(new CustomOnClickListener(getActivity(),
				nationality, nationalityText, "Nationalities*",
				"Please select from the list of countries", false,
				countryNames, countryIds, ""));
		// Hidden by default. initViewData or checkPreData shows it again when the stored gender is
		// male.
		nationalServiceLayout.setVisibility(View.GONE);
		// This and the email watcher only clear error styling once the text is non-empty. Erasing
		// the text does not restore the red state; that happens on the next validation.
		fullName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!TextUtils.isEmpty(arg0.toString())) {
					ViewUtils.setOrangeColor(getActivity(), fullNameText);
					ViewUtils.setNormalBackground(fullName);
				}
			}
		});
		email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())) {
					ViewUtils.setOrangeColor(getActivity(), emailText);
					ViewUtils.setNormalBackground(email);
				}
			}
		});
	}

	/**
	 * Checks the fields top to bottom and stops at the first failure. The failing field's label
	 * turns red (and its background too, except for gender and NS), the field takes focus, a toast
	 * explains the problem and the method returns false. For example, a filled name with an empty
	 * date flags only the date. The NS check applies only when male is checked. The email is
	 * trimmed only for the pattern match, not for the emptiness check.
	 */
	private boolean checkRequiredField() {
		if (TextUtils.isEmpty(fullName.getText().toString())) {
			ViewUtils.setRedColor(fullNameText);
			ViewUtils.setRedBackGround(fullName);
			fullName.requestFocus();
			Utils.showToast(getActivity(), "Please enter your full name");
			return false;
		} else if (TextUtils.isEmpty(dateOfBirth.getText().toString())) {
			ViewUtils.setRedColor(dateOfBirthText);
			ViewUtils.setRedBackGround(dateOfBirth);
			dateOfBirth.requestFocus();
			Utils.showToast(getActivity(), "Please enter your date of birth");
			return false;
		} else if (!male.isChecked() && !female.isChecked()) {
			ViewUtils.setRedColor(genderText);
			male.requestFocus();
			Utils.showToast(getActivity(), "Please select your gender");
			return false;
		} else if (male.isChecked() && !currentlyEnlist.isChecked() && !goingToEnlist.isChecked()
				&& !completed.isChecked() && !NA.isChecked()) {
			ViewUtils.setRedColor(nationalServiceText);
			nationalServiceText.requestFocus();
			Utils.showToast(getActivity(), "Please select your NS status");
			return false;
		} else if (TextUtils.isEmpty(nationality.getText().toString())) {
			ViewUtils.setRedColor(nationalityText);
			ViewUtils.setRedBackGround(nationality);
			nationality.requestFocus();
			Utils.showToast(getActivity(), "Please select your nationality");
			return false;
		} else if (TextUtils.isEmpty(email.getText().toString())) {
			ViewUtils.setRedColor(emailText);
			ViewUtils.setRedBackGround(email);
			email.requestFocus();
			Utils.showToast(getActivity(), "Please enter your email address");
			return false;
		} else if (!Const._emailAddressPattern.matcher(
				email.getText().toString().trim()).matches()) {
			ViewUtils.setRedColor(emailText);
			ViewUtils.setRedBackGround(email);
			email.requestFocus();
			Utils.showToast(getActivity(), "Invalid email address");
			return false;
		}
		return true;
	}

	/*
	 * fill the form from previously loaded user and contact data, if any
	 */

	private void checkPreData() {
		// if user do pick type then skip this step
		if (getActivity().getIntent().hasExtra("fromPickType")) {
			return;
		}
		JSONObject userExt = DataHolder.getInstance().getUserExtObject();
		JSONObject primConObj = DataHolder.getInstance().getContact();

		// Prefilling needs both the user extension and the contact JSON. Each is turned into its
		// model with Gson.
		if (userExt != null && primConObj != null) {
			try {
				UserExtObject userExtObject = null;
				ContactObject contactObject = null;
				Gson gson = new Gson();
				userExtObject = gson.fromJson(userExt.toString(),
						UserExtObject.class);
				contactObject = gson.fromJson(primConObj.toString(),
						ContactObject.class);
				if (contactObject.isMale()) {
					male.setChecked(true);
					nationalServiceLayout.setVisibility(View.VISIBLE);
					// The stored NS id is narrowed to int and uses the same codes 1 to 4 as
					// saveDataOnDestroyView. Any other value leaves no NS option checked, so
					// validation will ask for one.
					switch ((int)userExtObject.getNationalServiceId()) {
					case 1:
						currentlyEnlist.setChecked(true);
						break;
					case 2:
						goingToEnlist.setChecked(true);
						break;
					case 3:
						completed.setChecked(true);
						break;
					case 4:
						NA.setChecked(true);
						break;
					}
				} else {
					female.setChecked(true);
					nationalServiceLayout.setVisibility(View.GONE);					
				}
				// The user object's trimmed firstName wins, and the contact's first name is used
				// only when that is empty.
				if (!TextUtils.isEmpty(DataHolder.getInstance().getUserObject()
						.getString("firstName"))) {
					fullName.setText(DataHolder.getInstance().getUserObject()
							.getString("firstName").trim());
				} else if (!TextUtils
						.isEmpty(contactObject.getFirstName())) {
					fullName.setText(contactObject.getFirstName());
				}
				// The contact birthday is converted with Joda's DateTime and printed as
				// dd/MM/yyyy, the same format the date picker produces.
				DateTime dateOfBirtday = new DateTime(
						contactObject.getBirthday());
				String birthday = DateTimeFormat.forPattern("dd/MM/yyyy")
						.print(dateOfBirtday);
				dateOfBirth.setText(birthday);
				nationality.setText(getNationality(userExtObject
						.getNationalityCode()));
				// Addresses containing the placeholder domain are never shown. The contact's
				// address is tried only if the user object's address is empty or a placeholder.
				if (!TextUtils.isEmpty(DataHolder.getInstance()
						.getUserObject()
						.getString("emailAddress"))
						&& !DataHolder.getInstance().getUserObject()
								.getString("emailAddress")
								.contains("@nus_dummy_email.local")) {
					email.setText(DataHolder.getInstance().getUserObject()
							.getString("emailAddress").trim());
				} else if (!TextUtils.isEmpty(contactObject
						.getEmailAddress())
						&& !contactObject.getEmailAddress().contains(
								"@nus_dummy_email.local")) {
					email.setText(contactObject.getEmailAddress());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Matches natCode case-insensitively against the ISO country list and returns that country's
	 * display name. For example, "sg" matches "SG", and Locale normalises it, giving "Singapore"
	 * in an English locale. An unknown or null code matches nothing and returns "".
	 */
	private String getNationality(String natCode) {
		String[] isoCountryCodes = Locale.getISOCountries();
		for (String isoCountry : isoCountryCodes) {
			if (isoCountry.equalsIgnoreCase(natCode)) {
				Locale local = new Locale("", natCode);
				return local.getDisplayCountry();
			}
		}
		return "";
	}

	private void initViewData() {

		StudentDetail student = DataHolder.getInstance().getSignUpStudent();
		// Before this page has saved once, the form is filled from the server-side user and
		// contact data. Afterwards it is filled from the values saved in onDestroyView.
		if (!student.isPersonalParticularLoaded())
			checkPreData();
		else {
			if (!TextUtils.isEmpty(student.getFullName())) {
				// "empty" is the marker saveDataOnDestroyView stores for a blank field. It
				// restores as a blank field with red styling instead of the literal word. The same
				// rule applies to the date, nationality and email below.
				if (student.getFullName().equalsIgnoreCase("empty")) {
					ViewUtils.setRedColor(fullNameText);
					ViewUtils.setRedBackGround(fullName);
				} else {
					fullName.setText(student.getFullName());
				}
			}
			if (!TextUtils.isEmpty(student.getDataOfBirth())) {
				if (student.getDataOfBirth().equalsIgnoreCase("empty")) {
					ViewUtils.setRedColor(dateOfBirthText);
					ViewUtils.setRedBackGround(dateOfBirth);
				} else {
					dateOfBirth.setText(student.getDataOfBirth());
				}
			}

			if (!TextUtils.isEmpty(student.getNationality())) {
				if (student.getNationality().equalsIgnoreCase("empty")) {
					ViewUtils.setRedColor(nationalityText);
					ViewUtils.setRedBackGround(nationality);
				} else {
					nationality.setText(student.getNationality());
				}
			}

			if (!TextUtils.isEmpty(student.getEmail())) {
				if (student.getEmail().equalsIgnoreCase("empty")) {
					ViewUtils.setRedColor(emailText);
					ViewUtils.setRedBackGround(email);
				} else if (!TextUtils.isEmpty(student.getEmail())
						&& !student.getEmail().contains(
								"@nus_dummy_email.local")) {
					email.setText(student.getEmail());
					if (!Const._emailAddressPattern
							.matcher(email.getText().toString().trim())
							.matches()) {
						ViewUtils.setRedColor(emailText);
						ViewUtils.setRedBackGround(email);
					}
				}
			}

			// Gender codes are 1 for male and 2 for female. Code 3, which is saved when neither
			// button was checked, reaches the default branch and marks the gender label red. Code
			// 0 or below skips gender entirely.
			if (student.getGender() > 0) {
				switch (student.getGender()) {
				case 1:
					male.setChecked(true);
					nationalServiceLayout.setVisibility(View.VISIBLE);
					if(student.getNationalService() > 0)
					{
						switch (student.getNationalService()) {
						case 1:
							currentlyEnlist.setChecked(true);
							break;
						case 2:
							goingToEnlist.setChecked(true);
							break;
						case 3:
							completed.setChecked(true);
							break;
						case 4:
							NA.setChecked(true);
							break;
						// NS code 5 is saved for a male applicant with no status chosen. It lands
						// here and marks the NS label red.
						default:
							ViewUtils.setRedColor(nationalServiceText);
							break;
						}
					}
					break;
				case 2:
					female.setChecked(true);
					nationalServiceLayout.setVisibility(View.GONE);
					break;
				default:
					ViewUtils.setRedColor(genderText);
					break;
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Saving happens before the superclass call while the bound views still hold the user's
		// input. That input survives moving between pages of the flow.
		saveDataOnDestroyView();
		super.onDestroyView();
	}

	private void saveDataOnDestroyView() {
		// Creates the cached StudentDetail on first save so later pages and the next restore share
		// one object.
		if (DataHolder.getInstance().getSignUpStudent() == null)
			DataHolder.getInstance().setSignUpStudent(new StudentDetail());
		StudentDetail student = DataHolder.getInstance().getSignUpStudent();
		// Blank checks trim the text, but non-blank values are stored untrimmed. Blank values
		// become "empty".
		if (!fullName.getText().toString().trim().isEmpty()) {
			student.setFullName(fullName.getText().toString());
		} else {
			student.setFullName("empty");
		}
		if (!dateOfBirth.getText().toString().trim().isEmpty()) {
			student.setDataOfBirth(dateOfBirth.getText().toString());
		} else {
			student.setDataOfBirth("empty");
		}
		if (!email.getText().toString().trim().isEmpty()) {
			student.setEmail(email.getText().toString());
		} else {
			student.setEmail("empty");
		}
		if (!nationality.getText().toString().trim().isEmpty()) {
			student.setNationality(nationality.getText().toString());
		} else {
			student.setNationality("empty");
		}
		// Codes saved: gender 1 male, 2 female, 3 none. NS is 1 to 4 for the checked option and 5
		// for a male applicant with none checked. Female or no gender always stores NS 4.
		if (male.isChecked()) {
			student.setGender(1);
			if(this.currentlyEnlist.isChecked())
				student.setNationalService(1);
			else if(this.goingToEnlist.isChecked())
				student.setNationalService(2);
			else if(this.completed.isChecked())
				student.setNationalService(3);
			else if(this.NA.isChecked())
				student.setNationalService(4);
			else
                student.setNationalService(5);
		} else if (female.isChecked()) {
			student.setGender(2);	
			student.setNationalService(4);
		} else {
			student.setGender(3);
			student.setNationalService(4);
		}
		// Setting this flag makes initViewData restore from this object from now on and skip
		// checkPreData.
		student.setPersonalParticularLoaded(true);
	}

	/**
	 * Opens a dialog with a searchable list of fields, writes the chosen entry into textView, and
	 * turns the optional titleText orange. The ids array and extra are stored alongside the names.
	 */
	public static class CustomOnClickListener implements View.OnClickListener {
		Context context;
		TextView textView, titleText;
		String title, suggestion;
		String[] fields, ids;
		String extra;
		boolean multiple;

		public CustomOnClickListener(Context cont, TextView textV,
				TextView textTV, String tit, String suggestion,
				boolean multi, String[] fname, String[] fid, String extra) {
			context = cont;
			textView = textV;
			titleText = textTV;
			title = tit;
			this.suggestion = suggestion;
			multiple = multi;
			fields = fname;
			ids = fid;
			this.extra = extra;
		}

		@Override
		public void onClick(View v) {
			final Dialog custDialog = new Dialog(context);
			custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			custDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			custDialog.setContentView(R.layout.dropdown_layout);
			TextView title2 = custDialog.findViewById(R.id.textView1);
			TextView suggest2 = custDialog.findViewById(R.id.textView2);
			ImageView smallSearch = custDialog.findViewById(R.id.imageView1);
			ImageView cross = custDialog.findViewById(R.id.imageView2);
			final AutoCompleteTextView bigSearch = custDialog
					.findViewById(R.id.editText1);
			final ListView listview = custDialog
					.findViewById(R.id.autoListView);
			Button btnOK = custDialog.findViewById(R.id.btn1);
			title2.setText(title);
			suggest2.setText(suggestion);
			// Only the single-choice case fills the list and wires selection. In that case the OK
			// button is hidden because tapping a row both selects and closes.
			if (!multiple) {
				btnOK.setVisibility(View.GONE);
				// Rows are restyled to white 16sp text over the dialog's transparent background.
				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						context, android.R.layout.select_dialog_item,
						fields) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						TextView textView = v
								.findViewById(android.R.id.text1);
						textView.setTextColor(Color.WHITE);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						return v;
					}
				};
				listview.setAdapter(arrayAdapter);
				bigSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
				bigSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// ArrayAdapter's filter narrows the rows to names matching the typed text.
						// The adapter is then set on the list again.
						arrayAdapter.getFilter().filter(s);
						listview.setAdapter(arrayAdapter);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				bigSearch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping into the search field hides the small search icon.
						smallSearch.setVisibility(View.GONE);
					}
				});

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The item is read from the adapter, not from fields[arg2], so the
						// position refers to the filtered list and stays correct after searching.
						String item = (String) arg0.getAdapter()
								.getItem(arg2);
						textView.setText(item);
						ViewUtils.setNormalBackground(textView);
						// titleText may be null for callers that have no label to recolour.
						if (titleText != null) {
							ViewUtils.setOrangeColor(context, titleText);
						}
						custDialog.dismiss();					
					}
				});
			}
			cross.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					custDialog.dismiss();
				}
			});
			// The dialog ignores back presses and outside taps. The cross, and in single-choice
			// mode a row tap, are the ways to close it.
			custDialog.setCancelable(false);
			custDialog.show();
		}
	}

}
