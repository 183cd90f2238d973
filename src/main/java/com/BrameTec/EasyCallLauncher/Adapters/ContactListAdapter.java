/*
 * Binds each ContactDescription to a contact_list_item row showing photo, name, phone and a
 * checkbox that mirrors whether the shared Model has that contact enabled. Tapping a row toggles
 * the contact in the Model and saves it using the activity as context. Without a purchase,
 * enabling past MAX_FREE_CONTACT_COUNT calls the hosting activity's purchaseApp instead, so the
 * activity passed in must implement PurchasingActivity. Checkbox state is read from the Model on
 * every getView, so selectAllContacts and deselectAllContacts only change the Model and call
 * notifyDataSetChanged to redraw the rows.
 */
package com.BrameTec.EasyCallLauncher.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Application.LauncherApplication;
import com.BrameTec.EasyCallLauncher.Contacts.ContactDescription;
import com.BrameTec.EasyCallLauncher.Interfaces.PurchasingActivity;
import com.BrameTec.EasyCallLauncher.R;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactDescription> {
	
	/**
	 * Upper limit on enabled contacts while the app is unpaid.
	 */
	private static final int MAX_FREE_CONTACT_COUNT = 5;
	private Context mActivity;
	private LauncherApplication mLauncherApplication;

	public ContactListAdapter(Activity activity, LauncherApplication application, int resource, 
			List<ContactDescription> contactDescriptions) {
		
		super(activity, resource, contactDescriptions);
		this.mActivity = activity;
		this.mLauncherApplication = application;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ContactDescription contactDescription = getItem(position);
		
		View resultView;
		// A recycled row still shows the previous contact, so every field below is set again
		// whichever branch runs.
		if (convertView != null) {
			resultView = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) mActivity.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			resultView = inflater.inflate(R.layout.contact_list_item, parent, false);
		}
		
		ImageView contactImage = (ImageView) resultView.findViewById(R.id.contactListItem_contactPhoto);
		if (contactDescription.getPhotoUri() != null) {
			contactImage.setImageURI(contactDescription.getPhotoUri());
		} else {
			// Clears any photo URI left on a recycled row before the placeholder drawable is set.
			contactImage.setImageURI(null);
			contactImage.setImageResource(R.drawable.no_contact_image);
		}
		
		TextView contactNameText = (TextView) resultView.findViewById(R.id.contactListItem_contactName);
		contactNameText.setText(contactDescription.getName());
		
		TextView contactPhoneText = (TextView) resultView.findViewById(R.id.contactListItem_contactPhone);
		contactPhoneText.setText(contactDescription.getPhoneNumber());
		
		CheckBox checkBox = (CheckBox) resultView.findViewById(R.id.contactListItem_checkBox);
		
		boolean checked = mLauncherApplication.getModel().isContactEnabled(contactDescription.getId());
		checkBox.setChecked(checked);
		
		View layout = resultView.findViewById(R.id.contactListItem_contentLayout);
		// The listener is replaced on every bind so it captures the contact now shown in the row.
		// Unchecking always succeeds; checking succeeds only when canSelectMoreContacts allows it,
		// otherwise the box stays unchecked and the purchase flow opens.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox box = (CheckBox) v.findViewById(R.id.contactListItem_checkBox);
				if (box.isChecked()) {
					box.setChecked(false);
					mLauncherApplication.getModel().disableContactAndSave(contactDescription.getId(),
							mActivity);
				} else {
					if (canSelectMoreContacts()) {
						box.setChecked(true);
						mLauncherApplication.getModel().enableContactAndSave(contactDescription.getId(),
								mActivity);
					}
				}
			}
		});
		
		return resultView;
	}
	
	public void selectAllContacts() {
		if (canSelectAllContacts()) {
			mLauncherApplication.getModel().enableAllContactsAndSave(mActivity);
			notifyDataSetChanged();
		}
	}
	
	public void deselectAllContacts() {
		mLauncherApplication.getModel().disableAllContactsAndSave(mActivity);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Counts contacts already enabled, so the check runs before the new one is added: with 4
	 * enabled the fifth is allowed, with 5 enabled an unpaid user is sent to purchase and false is
	 * returned. Paid users are never blocked.
	 */
	private boolean canSelectMoreContacts() {
		if (mLauncherApplication.getModel().getEnabledContactArray().size() >= 
				MAX_FREE_CONTACT_COUNT) {
			if (!mLauncherApplication.isAppPayed()) {
				launchPurchaseHandler();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Compares the total number of contacts with a strict greater-than: 5 contacts in all can be
	 * enabled for free, 6 trigger the purchase flow.
	 */
	private boolean canSelectAllContacts() {
		if (mLauncherApplication.getModel().getAllContactArray().size() > MAX_FREE_CONTACT_COUNT) {
			if (!mLauncherApplication.isAppPayed()) {
				launchPurchaseHandler();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Rethrows the cast failure with a message naming the activity that lacks PurchasingActivity.
	 */
	private void launchPurchaseHandler() {
		try {
			PurchasingActivity purchasingActivity = (PurchasingActivity) mActivity;
			purchasingActivity.purchaseApp();
		} catch (ClassCastException e) {
			throw new ClassCastException(mActivity.toString() + " must implement PurchasingActivity");
		}
	}
}
